package app.tracking;

import android.app.Application;

/**
 * Page types of the page timing records (PageTimingTracker, ActivityCheck): the kind of a tracked
 * page, plus the record types count and all_duration. Companion.resolve gives the type a page
 * name stands for: pages listed as "fluyt" activities (R.array.fluyt_activity_list) are fluyt,
 * every other page keeps the type the caller names.
 */
public enum ActivityResolver {
    activity,
    fluyt,
    fragment,
    count,
    all_duration;

    public static final Companion Companion = new Companion();

    public static final class Companion {
        private Companion() {
        }

        public final String resolve(String pageName, ActivityResolver fallback) {
            if (pageName != null && isFluytPage(pageName)) {
                return fluyt.name();
            }
            return fallback != null ? fallback.name() : activity.name();
        }

        private boolean isFluytPage(String pageName) {
            Application app = AppHost.INSTANCE.getApplication();
            if (app == null) {
                return false;
            }
            String simpleName = pageName.substring(pageName.lastIndexOf('.') + 1);
            try {
                for (String name : app.getResources().getStringArray(R.array.fluyt_activity_list)) {
                    if (simpleName.equals(name)) {
                        return true;
                    }
                }
            } catch (RuntimeException e) {
                return false;
            }
            return false;
        }
    }
}
