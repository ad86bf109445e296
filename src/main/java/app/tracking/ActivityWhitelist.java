/*
 * Keeps a fixed list of activity class names and answers whether an activity, or a canonical class
 * name, is on it. Callers reach the single instance through the companion's getInstance. That
 * method returns the value of a synchronized lazy, and ActivityWhitelistInitializer fills the lazy
 * by calling the marker constructor. The list is therefore built when the instance is first
 * requested.
 */
package app.tracking;

import java.util.ArrayList;

public final class ActivityWhitelist {

    public static final ActivityWhitelistCompanion companion = new ActivityWhitelistCompanion(null);

    /**
     * Created in LazyMode.SYNCHRONIZED, and its initializer runs the private constructor. The list
     * is filled on the first getInstance call, not when the class loads.
     */
    private static final LazyValue instanceLazy = LazyFactory.create(LazyMode.SYNCHRONIZED, (ResultBlock) ActivityWhitelistInitializer.INSTANCE);
    private final ArrayList<String> allowedActivities = new ArrayList<>();

    /**
     * Adds twenty-five decoded entries. Lookups compare them by exact string equality with
     * canonical class names, so each entry must match getCanonicalName output. A duplicate entry
     * does not change any contains result.
     */
    private ActivityWhitelist() {
        allowedActivities.add(StringDecoder.decode(""));
        allowedActivities.add(StringDecoder.decode(""));
        allowedActivities.add(StringDecoder.decode(""));
        allowedActivities.add(StringDecoder.decode(""));
        allowedActivities.add(StringDecoder.decode(""));
        allowedActivities.add(StringDecoder.decode(""));
        allowedActivities.add(StringDecoder.decode(""));
        allowedActivities.add(StringDecoder.decode(""));
        allowedActivities.add(StringDecoder.decode(""));
        allowedActivities.add(StringDecoder.decode(""));
        allowedActivities.add(StringDecoder.decode(""));
        allowedActivities.add(StringDecoder.decode(""));
        allowedActivities.add(StringDecoder.decode(""));
        allowedActivities.add(StringDecoder.decode(""));
        allowedActivities.add(StringDecoder.decode(""));
        allowedActivities.add(StringDecoder.decode(""));
        allowedActivities.add(StringDecoder.decode(""));
        allowedActivities.add(StringDecoder.decode(""));
        allowedActivities.add(StringDecoder.decode(""));
        allowedActivities.add(StringDecoder.decode(""));
        allowedActivities.add(StringDecoder.decode(""));
        allowedActivities.add(StringDecoder.decode(""));
        allowedActivities.add(StringDecoder.decode(""));
        allowedActivities.add(StringDecoder.decode(""));
        allowedActivities.add(StringDecoder.decode(""));
    }

    /**
     * Entry point used by the lazy initializer. The marker argument is ignored, and the call only
     * delegates to the private constructor.
     */
    public ActivityWhitelist(ConstructorMarker constructorMarker) {
        this();
    }

    public static final LazyValue getInstanceLazy() {
        return instanceLazy;
    }

    /** Whether the activity is one of the listed ad screens (the resume ad skips them). */
    public final boolean isExcluded(android.app.Activity activity) {
        // A null activity gives false. For anonymous and local classes getCanonicalName returns
        // null, and contains(null) is then true only if a null entry was added.
        return activity != null && isAllowed(activity.getClass().getCanonicalName());
    }

    /**
     * Linear scan with ArrayList.contains, using case-sensitive String.equals.
     */
    public final boolean isAllowed(String activityName) {
        return allowedActivities.contains(activityName);
    }

    public static final class ActivityWhitelistCompanion {
        static final PropertyRef[] delegates = {(PropertyRef) Reflection.property(new PropertyReference(Reflection.classOf(ActivityWhitelistCompanion.class), StringDecoder.decode(""),
                StringDecoder.decode("")))};

        private ActivityWhitelistCompanion() {
        }

        public ActivityWhitelistCompanion(ConstructorMarker constructorMarker) {
            this();
        }

        /**
         * The result is the lazy's value cast to ActivityWhitelist, so repeated calls return the
         * same object once it exists.
         */
        public final ActivityWhitelist getInstance() {
            LazyValue lazyValue = ActivityWhitelist.getInstanceLazy();
            PropertyRef propertyRef = delegates[0];
            return (ActivityWhitelist) lazyValue.getValue();
        }
    }
}
