/*
 * Request object that changes the user's nickname and sex; the chained setters fill the public
 * fields, and sex defaults to 0 when it is not set.
 */
package cn.calsato.http.request;

/**
 * 修改用户昵称及性别
 */
public class ChangeUserInfoAppMarketApi extends BaseAppMarketApi {

    //昵称
    public String nickName;
    //性别 0：先生 1：女士
    public int sex;

    public ChangeUserInfoAppMarketApi() {
        super("com.dorroza.lam.web.parse.dto.LamUserDto@changeUserInfo");
    }

    public ChangeUserInfoAppMarketApi setNickname(String nickname) {
        this.nickName = nickname;
        return this;
    }

    public ChangeUserInfoAppMarketApi setSex(int sex) {
        this.sex = sex;
        return this;
    }
}
