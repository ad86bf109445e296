/*
 * Gson-mapped holder for the value under the JSON key channel.
 */
package app.tracking;

import com.google.gson.annotations.SerializedName;

public final class ChannelInfo {

    @SerializedName(value = "channel")
    private String channel;

    public final String getChannel() {
        return this.channel;
    }
}
