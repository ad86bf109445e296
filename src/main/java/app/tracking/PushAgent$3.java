package app.tracking;

import com.nip.opa.huawei.agent.push.handler.EnableReceiveNotifyMsgHandler;

class PushAgent$3
implements EnableReceiveNotifyMsgHandler {
    final PushAgent this$0;

    PushAgent$3(PushAgent pushAgent) {
        this$0 = pushAgent;
    }
}
