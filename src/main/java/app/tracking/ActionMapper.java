package app.tracking;

import com.nip.proto.PushProto;

import java.util.Locale;

/** Maps the action type of a clicked push message to the status reported for the click. */
public final class ActionMapper {
    public static final Companion Companion = new Companion();

    private final BlockMessage.Info actStatusInfo;

    private ActionMapper(PushProto.AndroidCustomData.Action.ActionType type) {
        this.actStatusInfo = new BlockMessage.Info(type.name().toLowerCase(Locale.US));
    }

    public final BlockMessage.Info getActStatusInfo() {
        return actStatusInfo;
    }

    public static final class Companion {
        private Companion() {
        }

        public final ActionMapper forType(PushProto.AndroidCustomData.Action.ActionType type) {
            return new ActionMapper(type);
        }
    }
}
