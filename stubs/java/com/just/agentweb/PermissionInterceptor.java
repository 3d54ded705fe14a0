/*
 * Stand-in for AgentWeb's PermissionInterceptor (AgentWeb is served by no reachable registry):
 * returning true stops the action (here: a download) that needs the permissions.
 */
package com.just.agentweb;

public interface PermissionInterceptor {

    boolean intercept(String url, String[] permissions, String action);
}
