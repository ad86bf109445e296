package app.tracking;

import android.content.Context;

/**
 * Base of the region providers (ContextProvider2): the subclass supplies the context and resolves
 * config requests through the host's ConfigProvider. Each region's code and tag are resolved
 * under the region's name (code = the result's key, tag = its value); nothing is overridden.
 */
public abstract class BaseProvider implements RegionProvider {

    @Override
    public abstract Context getContext();

    public abstract ResolveResult createRequest(ResolveRequest request);

    @Override
    public RegionInfo getRegionInfo(Region region) {
        ResolveResult result = createRequest(new ResolveRequest(region.name()));
        return result != null ? new RegionInfo(result.getKey(), result.getValue()) : new RegionInfo(null, null);
    }

    @Override
    public boolean isOverrideEnabled() {
        return false;
    }

    @Override
    public Object getOperatorOverrides() {
        return null;
    }

    @Override
    public Object getLocaleOverrides() {
        return null;
    }

    @Override
    public Object getRegionOverrides() {
        return null;
    }

    @Override
    public Object getCodeOverrides(Region region) {
        return null;
    }

    @Override
    public Object getTagOverrides(Region region) {
        return null;
    }
}
