package app.events;

/** Posted when a finished group of moves leaves the game over. */
public final class GameOverEvent implements GameEvent {
}
