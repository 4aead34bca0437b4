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
public final class AppConstants {
	public static final int DEFAULT_INDEX = 0;
	public final GameTracker tracker;
	public final ArrayList pendingMoves = new ArrayList();
	public int moveCount;
	public final ExecutorService executor = Executors.newSingleThreadExecutor();
	public final EventBus eventBus = new AsyncEventBus(executor, (e, context) -> Log.e("GameSession", "event", e));

	public AppConstants(GameTracker tracker) {
		this.tracker = tracker;
		eventBus.register(this);
	}

	/** Records the moves: each group of four as one line. */
	@Subscribe
	public final void accept(GameEvent o) {
		AppConstants constants = this;
		GameEvent event = (GameEvent) o;
		int constant = AppConstants.DEFAULT_INDEX;
		constants.getClass();
		boolean isMove = event instanceof MoveEvent;
		GameTracker state = constants.tracker;
		if (isMove) {
			Move move = ((MoveEvent) event).move;
			ArrayList moves = constants.pendingMoves;
			moves.add(move);
			// Moves are buffered in fours. At the fourth, the group is recorded as one
			// line, for example "a|b|c|d". Any UndoMove in it clears the pending undo, and
			// then the trick and the buffer are reset.
			if (moves.size() == 4) {
				state.getClass();
				ArrayList list = new ArrayList<>();
				for (Move item : (ArrayList<Move>) moves) {
					list.add(item.toString());
					if (item instanceof UndoMove) {
						state.pendingUndo = null;
					}
				}
				String joined = String.join("|", list);
				state.recorder.add(joined);
				state.currentTrick.clear();
				moves.clear();
			}
			// The counter covers every move, so a TrickCompleteEvent goes out on each
			// fourth move. It stays in step with the buffer only if both start from zero.
			if (++constants.moveCount % 4 == 0) {
				constants.eventBus.post(new TrickCompleteEvent());
			}
		} else if (event instanceof TrickCompleteEvent) {
			// Game over is checked only after a trick is finished, against the state at
			// index 0.
			constants.finishTrick();
			if (state.stateAt(0).state == DetailedState.endGame) {
				constants.eventBus.post(new GameOverEvent());
			}
		}
	}

	public final void finishTrick() {
		tracker.currentTrick.clear();
	}
}
