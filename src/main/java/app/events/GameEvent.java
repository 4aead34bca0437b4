package app.events;

/** What the engine session posts on its event bus. */
public interface GameEvent {
}
