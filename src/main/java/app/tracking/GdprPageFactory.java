/*
 * Creates the GDPR page's tracking logger: invoke asks the host services for "coin+_gdpr_page",
 * and GdprPage's lazy value uses INSTANCE.
 */
package app.tracking;

import kotlin.jvm.internal.Lambda;

final class GdprPageFactory extends Lambda implements ResultBlock<EventLogger3> {

    public static final GdprPageFactory INSTANCE = new GdprPageFactory();

    @Override
    public final EventLogger3 invoke() {
        return AppHost.host.services().create("coin+_gdpr_page");
    }

    GdprPageFactory() {
        super(0);
    }
}
