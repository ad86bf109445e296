// Stand-in for the com.nip push SDK (Huawei agent) (not the real SDK): only the members this app calls, no network.
package com.nip.opa.huawei.agent.push.handler;

public interface EnableReceiveNotifyMsgHandler {
}
