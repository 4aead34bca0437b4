package cards.game.state;

/** Watches a seat's moves on the screen (the computer seats' ComputerMoveObserver). */
public interface MoveObserver {
}
