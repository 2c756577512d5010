/*
 * Assembles the invoice application as a JSON string through JsonCreater and hands it to
 * BaseCalsatoApi. build starts the JSON with the device id, adds a session id and the seven caller
 * values, then closes it under mpApplyInvoice.
 */
package cn.calsato.http.request.calsato;

import cn.calsato.config.ApplicationSet;

import com.dorroza.lawlib.util.JsonCreater;

public class ApplyInvoiceCalsatoApi extends BaseCalsatoApi {

    public static class Builder{
        private JsonCreater creater;

        public Builder(){

        }

        public ApplyInvoiceCalsatoApi build(String orderId, String companyType, String companyName, String taxIdentity, String project, String amount, String email) {
            creater =JsonCreater.startJson(ApplicationSet.getInstance().getDevId());
            // The session id is derived from the id of the creater that was just started, so
            // startJson must run before this line. Each build call replaces the stored creater.
            creater.setParam("sessionId",ApplicationSet.getInstance().getCalsatoAppsid(creater.getId()));
            creater.setParam("orderId",orderId);
            creater.setParam("companyType",companyType);
            creater.setParam("companyName",companyName);
            creater.setParam("taxIdentity",taxIdentity);
            creater.setParam("project",project);
            creater.setParam("amount",amount);
            creater.setParam("email",email);
            return new ApplyInvoiceCalsatoApi(creater.createJson("mpApplyInvoice"));
        }
    }


    public ApplyInvoiceCalsatoApi(String request) {
        super(request);
    }
}
