package app.tracking;

import com.nip.opa.huawei.agent.common.handler.ConnectHandler;

class PushAgent$1
implements ConnectHandler {
    final PushAgent this$0;

    PushAgent$1(PushAgent pushAgent) {
        this$0 = pushAgent;
    }
}
