// Stand-in for the com.nip push SDK (protobuf messages) (not the real SDK): only the members this app calls, no network.
package com.nip.proto;

public final class PushProto {
    private PushProto() {
    }

    public static final class AndroidCustomData {
        private AndroidCustomData() {
        }

        /** What a click on a push does: an action type and its URL. */
        public static final class Action {
            private final ActionType actionType;
            private final String actionUrl;

            public Action(ActionType actionType, String actionUrl) {
                this.actionType = actionType;
                this.actionUrl = actionUrl;
            }

            public boolean hasActionType() {
                return actionType != null;
            }

            public ActionType getActionType() {
                return actionType != null ? actionType : ActionType.OTHER;
            }

            public boolean hasActionUrl() {
                return actionUrl != null;
            }

            public String getActionUrl() {
                return actionUrl != null ? actionUrl : "";
            }

            public enum ActionType {
                CUSTOM_TAB, WEBVIEW, DEEPLINK, STORE_LINK, PKG_NAME, BROWSER, OTHER
            }
        }
    }
}
