/*
 * Builds order-list requests under mpGetOrderList. Three shortcut builders feed the general build,
 * which adds the device id, a session id, the page number and, only when non-empty, invoiceStatus.
 * A non-empty invoiceId switches the page size from 20 to 100 and is sent along with it.
 */
package cn.calsato.http.request.calsato;

import android.text.TextUtils;

import cn.calsato.config.ApplicationSet;

import com.dorroza.lawlib.util.JsonCreater;

/***
 * 获取订单列表
 */
public class GetOrderListCalsatoApi extends BaseCalsatoApi {

    public static final String CSTR_INVOICE_STATUS_ENABLE = "0";

    public static class Builder{
        private JsonCreater creater;

        public Builder(){

        }

        public GetOrderListCalsatoApi buildGetAbleInvoiceList(int pageNo){
            // Sends invoiceStatus "0" with page size 20 and no invoiceId.
            return build(pageNo,CSTR_INVOICE_STATUS_ENABLE,null);
        }

        public GetOrderListCalsatoApi buildGetOderList(int pageNo){
            return build(pageNo,null,null);
        }

        public GetOrderListCalsatoApi buildGetInvoicedList(String invoiceId){
            // Always asks for page 1. For example, buildGetInvoicedList("a1") sends pageNo 1,
            // pageSize 100 and invoiceId a1, with no invoiceStatus.
            return build(BaseCalsatoApi.CINT_PAGENO_START,null,invoiceId);
        }

        public GetOrderListCalsatoApi build(int nextPageNo,String invoiceStatus,String invoiceId) {
            creater =JsonCreater.startJson(ApplicationSet.getInstance().getDevId());
            creater.setParam("sessionId",ApplicationSet.getInstance().getCalsatoAppsid(creater.getId()));
            creater.setParam("pageNo",nextPageNo);
            // TextUtils.isEmpty is true for null and "", so the null arguments from the shortcut
            // builders leave these keys out.
            if(!TextUtils.isEmpty(invoiceStatus)){
                creater.setParam("invoiceStatus",invoiceStatus);
            }
            if(!TextUtils.isEmpty(invoiceId)){
                creater.setParam("pageSize",100);
                creater.setParam("invoiceId",invoiceId);
            }else{
                creater.setParam("pageSize",20);
            }
            return new GetOrderListCalsatoApi(creater.createJson("mpGetOrderList"));
        }
    }

    public GetOrderListCalsatoApi(String request) {
        super(request);
    }
}
