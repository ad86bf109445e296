package app.tracking;

public final class ChannelInfo {

    @JsonField(value = "channel")
    private String channel;

    public final String getChannel() {
        return this.channel;
    }
}
