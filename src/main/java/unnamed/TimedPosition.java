/*
 * Exposes a position state with its timestamp and an operation that moves to a given state.
 */
package unnamed;

public interface TimedPosition {

    PositionState getPosition();

    long getTimestamp();

    PositionState moveTo(PositionState browserPosition);
}
