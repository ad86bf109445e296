/*
 * Builds a table from each AdProto action type's ordinal to a small case number, so a switch can
 * branch on action types by ordinal; any type not listed keeps 0 because the array starts zeroed.
 */
package app.tracking;

import com.nip.proto.AdProto;

public final class ActionTypeMapping {

    // Maps each action type's ordinal to its switch case index.
    public static final int[] actionTypeCases = new int[AdProto.AndroidCustomData.Action.ActionType.values().length];

    static {
        // These assignments run once during class initialization, before any code can read the
        // table; CUSTOM_TAB gets 1, up to OTHER at 7.
        actionTypeCases[AdProto.AndroidCustomData.Action.ActionType.CUSTOM_TAB.ordinal()] = 1;
        actionTypeCases[AdProto.AndroidCustomData.Action.ActionType.WEBVIEW.ordinal()] = 2;
        actionTypeCases[AdProto.AndroidCustomData.Action.ActionType.DEEPLINK.ordinal()] = 3;
        actionTypeCases[AdProto.AndroidCustomData.Action.ActionType.STORE_LINK.ordinal()] = 4;
        actionTypeCases[AdProto.AndroidCustomData.Action.ActionType.PKG_NAME.ordinal()] = 5;
        actionTypeCases[AdProto.AndroidCustomData.Action.ActionType.BROWSER.ordinal()] = 6;
        actionTypeCases[AdProto.AndroidCustomData.Action.ActionType.OTHER.ordinal()] = 7;
    }

}
