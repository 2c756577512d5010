package cn.calsato.http.request;

/**
 * 获取律政客知识库应用合集 type 0：业务知识库 1：法律知识库 2：法规工具 3：裁判文书
 */
public class GetKnowledgeAppListAppMarketApi extends BaseAppMarketApi{
    public GetKnowledgeAppListAppMarketApi() {
        super("com.dorroza.lam.web.parse.dto.LamAppRegisterDto@getKnowledgeAppListV2");
    }
}
