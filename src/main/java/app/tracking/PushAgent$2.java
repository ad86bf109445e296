package app.tracking;

class PushAgent$2 {
    final PushAgent this$0;

    PushAgent$2(PushAgent pushAgent) {
        this$0 = pushAgent;
    }
}
