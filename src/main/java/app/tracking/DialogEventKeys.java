/*
 * Keeps the dialog event names and the type key private and exposes them only through getters on
 * the static Companion instance. For example, DialogEventKeys.Companion.getShownEvent() yields
 * "dialog_shown".
 */
package app.tracking;

/** Event names and the dialog-type key used when dialog events are logged (EventLogger5). */
public final class DialogEventKeys {
    /**
     * The only Companion instance, created through the marker constructor with null.
     */
    public static final Companion Companion = new Companion(null);

    private static final String TYPE_KEY = "dialog_type";
    private static final String SHOWN_EVENT = "dialog_shown";
    private static final String CONFIRMED_EVENT = "dialog_confirmed";
    private static final String DISMISSED_EVENT = "dialog_dismissed";
    private static final String ERROR_EVENT = "dialog_error";
    private static final String DETAIL_EVENT = "dialog_detail";

    private DialogEventKeys() {
    }

    public static final class Companion {
        private Companion() {
        }

        /**
         * The marker argument is ignored; this constructor just delegates to the private one so
         * the outer class can build the Companion.
         */
        public Companion(ConstructorMarker marker) {
            this();
        }

        public final String getTypeKey() {
            return TYPE_KEY;
        }

        public final String getShownEvent() {
            return SHOWN_EVENT;
        }

        public final String getConfirmedEvent() {
            return CONFIRMED_EVENT;
        }

        public final String getDismissedEvent() {
            return DISMISSED_EVENT;
        }

        public final String getErrorEvent() {
            return ERROR_EVENT;
        }

        public final String getDetailEvent() {
            return DETAIL_EVENT;
        }
    }
}
