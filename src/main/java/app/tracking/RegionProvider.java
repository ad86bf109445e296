package app.tracking;

import android.content.Context;

/**
 * Supplies RegionResolver with a context, the code/tag of each region, and, when
 * isOverrideEnabled() is true, values that replace the detected ones (null keeps the detected
 * value).
 */
public interface RegionProvider {

    Context getContext();

    RegionInfo getRegionInfo(Region region);

    boolean isOverrideEnabled();

    Object getOperatorOverrides();

    Object getLocaleOverrides();

    Object getRegionOverrides();

    Object getCodeOverrides(Region region);

    Object getTagOverrides(Region region);
}
