/*
 * Enum with the single constant TURN_FINISH.
 */
package app.tracking;

public enum TurnEvent {
    TURN_FINISH
}
