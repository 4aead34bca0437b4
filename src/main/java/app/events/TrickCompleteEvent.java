package app.events;

/** Posted after every fourth move. */
public final class TrickCompleteEvent implements GameEvent {
}
