// Stand-in for AgentWeb's com.just.agentweb.PreAgentWeb: the created AgentWeb before its first page.
package com.just.agentweb;

public class PreAgentWeb {
    private final AgentWeb mAgentWeb;

    PreAgentWeb(AgentWeb agentWeb) {
        mAgentWeb = agentWeb;
    }

    public PreAgentWeb ready() {
        mAgentWeb.ready();
        return this;
    }

    public AgentWeb go(String url) {
        mAgentWeb.ready();
        mAgentWeb.getWebCreator().getWebView().loadUrl(url);
        return mAgentWeb;
    }
}
