package app.ui;

import com.briteren.android.cards.PlayActivity;

import cards.game.state.MoveObserver;
import logging.AppLogger;
import logging.AppLoggerFactory;

import java.util.concurrent.CountDownLatch;

/**
 * Per-seat state for one computer move. ComputerMoveTask counts down the latch in its final phase.
 */
public final class ComputerMoveObserver implements MoveObserver {
  public static final AppLogger LOG = AppLoggerFactory.forClass(ComputerMoveObserver.class);

  public long startTime;

  public long endTime;

  public final int seat;

  public CountDownLatch latch;

  public final PlayActivity activity;

  public ComputerMoveObserver(int seat, PlayActivity activity) {
    this.seat = seat;
    this.activity = activity;
  }
}
