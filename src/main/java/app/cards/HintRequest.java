/*
 * A plain mutable holder for one hint computation. requestHint builds it with the local seat's
 * table, a computer picker and the activity, reads move in its completion step, and sendMove sets
 * cancelled.
 */
package app.cards;

import com.briteren.cards.game.move.Move;

import cards.game.state.GameTable;
import cards.game.state.MovePicker;

/**
 * A hint being worked out: the table as the local seat sees it, the computer player asked, the
 * screen, and the move it chose. Cancelled once the player moves first.
 */
public final class HintRequest {
    public boolean cancelled;
    public final GameTable table;
    public final MovePicker picker;
    public final Object activity;
    public Move move;

    public HintRequest(GameTable table, MovePicker picker, Object activity) {
        this.table = table;
        this.picker = picker;
        this.activity = activity;
    }
}
