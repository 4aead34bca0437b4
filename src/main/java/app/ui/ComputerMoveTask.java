/*
 * Handles a computer player's move in two phases. Phase 0 checks the activity is not finishing,
 * logs the move, releases the pending id keyed by the observer's start time, and passes a phase-1
 * copy of itself to the content fragment's displayMove when a fragment exists and display is not
 * paused. Any other phase logs the move again and counts down the observer's latch.
 */
package app.ui;

import com.briteren.android.cards.PlayActivity;
import com.briteren.cards.game.move.Move;

import logging.Logger;

public final class ComputerMoveTask implements Runnable {
  public final int phase;
  public final ComputerMoveObserver observer;
  public final Move move;

  public ComputerMoveTask(ComputerMoveObserver observer, Move move, int phase) {
    this.phase = phase;
    this.observer = observer;
    this.move = move;
  }

  @Override
  public final void run() {
    switch (phase) {
      case 0: {
        final PlayActivity activity = observer.activity;
        if (!activity.isFinishing()) {
          if (ComputerMoveObserver.LOG.isDebugEnabled()) {
            ComputerMoveObserver.LOG.debug(
                "{}: move: {}", observer.seat, move);
          }
          activity.releasePendingId(observer.startTime);
          // The follow-up task keeps the same observer and move and differs only in phase.
          final ComputerMoveTask next = new ComputerMoveTask(observer, move, 1);
          if (activity.contentFragment != null && !activity.isDisplayPaused()) {
            // Display the move on the screen
            activity.contentFragment.displayMove(move, next);
          }
        }
        break;
      }
      default: {
        Logger.log("ComputerMoveObserver: ", observer.seat + ": move: " + move);
        // Releases any thread waiting on this latch; a null latch here throws
        // NullPointerException.
        observer.latch.countDown();
        break;
      }
    }
  }
}
