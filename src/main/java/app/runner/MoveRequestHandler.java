/*
 * Subscribes to the session's event bus and acts only on MoveRequestEvent. For each request it
 * asks that seat's picker for a move and posts it back as a MoveEvent. For a seat with an
 * observer, it first stamps timing on the UI thread, then pads the think time to the preferred
 * minimum. It then shows the move on the UI thread and blocks until that work counts the latch
 * down. Because the session bus runs on one thread, no other event is handled while this waits.
 */
package app.runner;

import android.content.SharedPreferences;

import com.briteren.android.spades.SpadesApplication;
import com.briteren.cards.game.move.Move;
import com.google.common.eventbus.EventBus;
import com.google.common.eventbus.Subscribe;

import app.events.GameEvent;
import app.events.MoveEvent;
import app.events.MoveRequestEvent;
import app.session.GameSession;
import app.ui.AppPreferences;
import app.ui.ComputerMoveObserver;
import app.ui.ComputerMoveTask;

import cards.game.state.MoveObserver;
import cards.game.state.MovePicker;
import cards.game.state.MoveRequest;

import java.util.List;
import java.util.concurrent.CountDownLatch;

/**
 * On the engine thread, answers each move request with the seat's picker. A computer seat's move
 * is paced and shown on the screen before it is posted.
 */
public final class MoveRequestHandler {
	public final GameSession session;
	public final List pickers;
	public final MoveObserver[] observers;

	/**
	 * pickers and observers are indexed by seat, so both need an entry for every seat that can be
	 * asked. Registering here means every event posted on the session bus reaches accept.
	 */
	public MoveRequestHandler(GameSession session, List pickers, MoveObserver[] observers) {
		this.session = session;
		this.pickers = pickers;
		this.observers = observers;
		session.eventBus.register(this);
	}

	@Subscribe
	public final void accept(GameEvent o) {
		MoveRequestHandler holder = this;
		GameEvent event = (GameEvent) o;
		holder.getClass();
		if (event instanceof MoveRequestEvent) {
			MoveRequestEvent info = (MoveRequestEvent) event;
			int seat = info.seat;
			MoveRequest request = info.request;
			// Calling getClass on a null request throws NullPointerException before any picker or
			// UI work.
			request.getClass();
			// A seat with no observer gets no pacing or UI work, and its move is posted
			// right after it is chosen.
			MoveObserver slot = ((MoveObserver[]) holder.observers)[seat];
			if (slot != null) {
				ComputerMoveObserver observer = (ComputerMoveObserver) slot;
				// startTime is written on the UI thread. The rest of this method runs on the bus
				// thread.
				Runnable runnable = () -> observer.startTime = observer.activity.requestIdTracker.startRequest();
				observer.activity.runOnUiThread(runnable);
				// The time taken to choose the move is measured from this stamp.
				observer.endTime = System.currentTimeMillis();
			}
			// The picker works on the request's state, and its time counts toward the elapsed time
			// below.
			Move move = ((MovePicker) holder.pickers.get(seat)).chooseMove(seat, request.state);
			EventBus sink = holder.session.eventBus;
			if (slot != null) {
				ComputerMoveObserver observer = (ComputerMoveObserver) slot;
				// A fresh latch is made per move. This thread blocks on it below, so the
				// MoveEvent is posted only after it is counted down.
				observer.latch = new CountDownLatch(1);
				if (move.isPlayCard() || move instanceof com.briteren.cards.game.move.BidMove
						|| move instanceof com.briteren.cards.game.move.BidChoiceMove) {
					// Elapsed is the time since the endTime stamp, which is mostly the picker's
					// choose time.
					long elapsed = System.currentTimeMillis() - observer.endTime;
					boolean isPlay = move.isPlayCard();
					long minThink = 0L;
					if (isPlay) {
						SharedPreferences prefs = SpadesApplication.appComponent.prefs;
						// The preference holds an index into ANIMATION_SPEED_DELAYS, not a
						// time. If the key is absent, there is no minimum.
						if (prefs.contains("minPlayCardComputerThinkTime")) {
							int index = prefs.getInt("minPlayCardComputerThinkTime", 0);
							// An index outside ANIMATION_SPEED_DELAYS throws
							// ArrayIndexOutOfBoundsException.
							minThink = AppPreferences.ANIMATION_SPEED_DELAYS[index];
						}
					} else {
						SharedPreferences prefs = SpadesApplication.appComponent.prefs;
						if (prefs.contains("minBidComputerThinkTime")) {
							int index = prefs.getInt("minBidComputerThinkTime", 0);
							minThink = AppPreferences.ANIMATION_SPEED_DELAYS[index];
						}
					}
					// Pads the pause up to the minimum: with a minimum of 800 and 300
					// elapsed, it sleeps 500. An interrupt only cuts the pause short.
					// Moves other than plays and bids are never delayed.
					if (elapsed < minThink) {
						try {
							Thread.sleep(minThink - elapsed);
						} catch (InterruptedException e) {
							e.printStackTrace();
						}
					}
				}
				ComputerMoveTask task = new ComputerMoveTask(observer, move, 0);
				// The task gets the observer, so it can reach the latch this thread waits on.
				observer.activity.runOnUiThread(task);
				try {
					observer.latch.await();
				} catch (InterruptedException e) {
					// If the wait is interrupted, it logs a warning and the move is still posted.
					ComputerMoveObserver.LOG.warn("interrupted");
				}
			}
			// On the async bus this post is queued. The session records the move after this
			// handler returns.
			sink.post(new MoveEvent(move));
		}
	}
}
