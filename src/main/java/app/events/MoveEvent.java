/*
 * Carries a chosen Move from the move request handler to the session.
 */
package app.events;

import com.briteren.cards.game.move.Move;

/** A seat's move, chosen and ready to be applied. */
public final class MoveEvent implements GameEvent {
    public final Move move;

    public MoveEvent(Move move) {
        this.move = move;
    }
}
