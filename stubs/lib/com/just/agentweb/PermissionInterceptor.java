// Stand-in for AgentWeb's com.just.agentweb.PermissionInterceptor: lets the app veto a permission use.
package com.just.agentweb;

public interface PermissionInterceptor {
    boolean intercept(String url, String[] permissions, String action);
}
