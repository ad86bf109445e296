// Stand-in for the com.nip push SDK (protobuf messages) (not the real SDK): only the members this app calls, no network.
package com.nip.proto;

public final class AdProto {
    private AdProto() {
    }

    public static final class AndroidCustomData {
        private AndroidCustomData() {
        }

        public static final class Action {
            private Action() {
            }

            public enum ActionType {
                CUSTOM_TAB, WEBVIEW, DEEPLINK, STORE_LINK, PKG_NAME, BROWSER, OTHER
            }
        }
    }
}
