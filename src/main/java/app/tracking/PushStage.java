package app.tracking;

/** Stage of a push status report: an event of the task (delivered/blocked) or a user action on it. */
public enum PushStage {
    EVENT,
    ACTION
}
