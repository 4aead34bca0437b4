/*
 * Holds per-seat state for a computer player's move: the seat, the owning activity, start and end
 * times, and a latch that ComputerMoveTask counts down.
 */
package app.ui;

import com.briteren.android.cards.PlayActivity;

import cards.game.state.MoveObserver;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import java.util.concurrent.CountDownLatch;

public final class ComputerMoveObserver implements MoveObserver {
  public static final Logger LOG = LoggerFactory.getLogger(ComputerMoveObserver.class);

  public long startTime;

  public long endTime;

  public final int seat;

  /**
   * Must be set before a phase-1 ComputerMoveTask runs, since that phase calls countDown on it.
   */
  public CountDownLatch latch;

  public final PlayActivity activity;

  public ComputerMoveObserver(int seat, PlayActivity activity) {
    this.seat = seat;
    this.activity = activity;
  }
}
