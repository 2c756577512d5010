// Stand-in for AgentWeb's com.just.agentweb.AgentWebUIControllerImplBase: the base of the app's web UI controller.
package com.just.agentweb;

public class AgentWebUIControllerImplBase {
}
