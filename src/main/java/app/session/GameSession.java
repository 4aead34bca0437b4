/*
 * Owns one game's tracker and its event bus. The bus runs every subscriber on a single executor
 * thread, one event at a time. The session subscribes itself: MoveEvents are buffered and recorded
 * in groups of four, and every fourth move posts a TrickCompleteEvent. That event then clears the
 * current trick and may post GameOverEvent. MoveRequestHandler shares this bus and posts the
 * MoveEvents handled here.
 */
package app.session;

import com.briteren.cards.game.move.Move;
import com.briteren.cards.game.move.UndoMove;
import com.google.common.eventbus.AsyncEventBus;
import com.google.common.eventbus.EventBus;
import com.google.common.eventbus.Subscribe;

import android.util.Log;

import app.events.GameEvent;
import app.events.GameOverEvent;
import app.events.MoveEvent;
import app.events.TrickCompleteEvent;

import cards.game.state.DetailedState;
import cards.game.state.GameTracker;

import java.util.ArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The session of one game: its tracker, the move recorder, and the event bus whose one thread
 * (the engine thread) applies moves and lets the computer players choose theirs.
 */
public final class GameSession {
	public final GameTracker tracker;
	/**
	 * Holds up to four moves; it is emptied each time a group is recorded.
	 */
	public final ArrayList pendingMoves = new ArrayList();
	/**
	 * Counts every MoveEvent seen and is never reset here.
	 */
	public int moveCount;
	public final ExecutorService executor = Executors.newSingleThreadExecutor();
	/**
	 * An exception thrown by a subscriber is logged by this handler and is not passed back to the
	 * poster.
	 */
	public final EventBus eventBus = new AsyncEventBus(executor, (e, context) -> Log.e("GameSession", "event", e));

	public GameSession(GameTracker tracker) {
		this.tracker = tracker;
		// Receives every GameEvent, since the subscriber takes the base type.
		eventBus.register(this);
	}

	/** Records the moves: each group of four as one line. */
	@Subscribe
	public final void accept(GameEvent event) {
		boolean isMove = event instanceof MoveEvent;
		GameTracker state = tracker;
		if (isMove) {
			Move move = ((MoveEvent) event).move;
			ArrayList moves = pendingMoves;
			moves.add(move);
			// Moves are buffered in fours. At the fourth, the group is recorded as one
			// line, for example "a|b|c|d". Any UndoMove in it clears the pending undo, and
			// then the trick and the buffer are reset.
			if (moves.size() == 4) {
				ArrayList list = new ArrayList<>();
				for (Move item : (ArrayList<Move>) moves) {
					list.add(item.toString());
					if (item instanceof UndoMove) {
						state.pendingUndo = null;
					}
				}
				String joined = String.join("|", list);
				// The recorder gets one string per group of four, not one per move.
				state.recorder.add(joined);
				state.currentTrick.clear();
				moves.clear();
			}
			// The counter covers every move, so a TrickCompleteEvent goes out on each
			// fourth move. It stays in step with the buffer only if both start from zero.
			if (++moveCount % 4 == 0) {
				// Posting from inside a handler only queues the event. It is handled after this
				// call returns.
				eventBus.post(new TrickCompleteEvent());
			}
		} else if (event instanceof TrickCompleteEvent) {
			// Game over is checked only after a trick is finished, against the state at
			// index 0.
			finishTrick();
			if (state.stateAt(0).state == DetailedState.endGame) {
				eventBus.post(new GameOverEvent());
			}
		}
	}

	public final void finishTrick() {
		// Clears the same list that the fourth-move branch clears, so a trick is cleared again
		// when the event arrives.
		tracker.currentTrick.clear();
	}
}
