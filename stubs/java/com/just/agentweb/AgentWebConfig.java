/*
 * Stand-in for AgentWeb's AgentWebConfig (AgentWeb is served by no reachable registry): debug() has
 * nothing to switch on.
 */
package com.just.agentweb;

public class AgentWebConfig {

    public static void debug() {
    }
}
