package app.tracking;

/** The sampling loader Bootstrap keeps (SamplingLoaderImpl: loads the events stored by earlier runs). */
public interface BatteryService {
}
