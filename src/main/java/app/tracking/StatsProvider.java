package app.tracking;

public interface StatsProvider {
    void init();

    EventLogger3 createLogger(String placement);

    AdEventSender getSender();
}
