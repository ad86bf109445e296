/*
 * Request body reporting a channel type and token, together with app info and optional trigger
 * info, on top of the common parameters. Equality and hashing cover all four fields plus the
 * superclass state, and only `triggerInfo` is compared null-safely. Flattening to a map is not
 * supported.
 */
package app.tracking;

import com.google.gson.annotations.SerializedName;
import androidx.annotation.NonNull;

import java.util.Map;

public final class ChannelReport extends CommonParams {

    @SerializedName(value = "channel_type")
    protected String channelType;
    @SerializedName(value = "channel_token")
    protected String channelToken;
    @SerializedName(value = "app")
    protected AppInfo appInfo;

    @SerializedName(value = "trigger_info")
    protected String triggerInfo;

    /**
     * `channelType` and `channelToken` must be non-null because `equals` and `hashCode`
     * dereference them directly.
     */
    public ChannelReport(@NonNull String channelType, @NonNull String channelToken, String triggerInfo) {
        this.channelType = channelType;
        this.channelToken = channelToken;
        this.appInfo = new AppInfo();
        this.triggerInfo = triggerInfo;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof ChannelReport)) return false;
        if (!super.equals(o)) return false;

        ChannelReport that = (ChannelReport) o;

        if (!channelType.equals(that.channelType)) return false;
        if (!channelToken.equals(that.channelToken)) return false;
        if (!appInfo.equals(that.appInfo)) return false;
        // A null `triggerInfo` equals only another null `triggerInfo`.
        return triggerInfo != null ? triggerInfo.equals(that.triggerInfo) : that.triggerInfo == null;
    }

    @Override
    public int hashCode() {
        int result = super.hashCode();
        result = 31 * result + channelType.hashCode();
        result = 31 * result + channelToken.hashCode();
        result = 31 * result + appInfo.hashCode();
        result = 31 * result + (triggerInfo != null ? triggerInfo.hashCode() : 0);
        return result;
    }

    @Override
    public Map<String, Object> toMap() {
        // Any call to `toMap` on this type throws `UnsupportedOperationException` instead of
        // returning a map.
        throw new UnsupportedOperationException(StringDecoder.decode(""));
    }
}
