/*
 * Pairs a seat number with its MoveRequest. The handler uses the seat to index its pickers and
 * observers.
 */
package app.events;

import cards.game.state.MoveRequest;

/** Asks a seat for its move. */
public final class MoveRequestEvent implements GameEvent {
    public final int seat;
    public final MoveRequest request;

    public MoveRequestEvent(int seat, MoveRequest request) {
        this.seat = seat;
        this.request = request;
    }
}
