package calsavo;

import android.app.job.JobParameters;
import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;

import com.google.android.datatransport.runtime.scheduling.jobscheduling.JobInfoSchedulerService;
import com.briteren.android.cards.layout.CardView;
import com.briteren.android.cards.layout.HandLayout;
import com.briteren.android.spades.SpadesApplication;
import com.briteren.cards.game.move.Move;
import com.briteren.cards.game.move.UndoMove;

import app.ads.MultiSourceHolder;
import app.ui.ActionRunnable;
import app.ui.AdType;
import app.ui.EntitlementState;
import app.ui.GameOverFragment;
import app.ui.PlayServicesActivity;
import app.ui.RemoveAdsCheck;
import app.cards.BaseGameTableLayout;
import app.cards.CountdownRunnable;
import app.cards.DeferredCallback;
import app.cards.GameStepRunnable;
import app.cards.GameTable;
import app.cards.LayoutResetRunnable;
import app.cards.PassCardsDialog;
import app.cards2.Direction;
import app.cards2.Hand;
import app.cards2.Trick;
import app.geometry.Point;
import app.util.DirectionTables;
import app.util.Logger;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.CountDownLatch;

/**
 * A single Runnable whose run() dispatches on kind; target and argument are cast to the types that
 * kind expects.
 */
public final class  TaskRunnable implements Runnable {

        /*
            Task kind, selecting the case that run() performs.
        */
        public final int kind;
        /**
         * Object acted on; its type depends on kind.
         */
        public final Object target;
        /**
         * Extra input for the action; its type depends on kind and may be null where the case
         * allows it.
         */
        public final Object argument;

        /**
         * Serial executor task: runs the runnable, then lets the executor schedule its next task.
         */
        public TaskRunnable(SerialExecutor executor, Runnable runnable) {
            kind = 3;
            argument = runnable;
            target = executor;
        }

        public TaskRunnable(Object target, int kind, Object argument) {
            this.kind = kind;
            this.target = target;
            this.argument = argument;
        }

        @Override
        public final void run() {
            switch (kind) {
                case 1:
                    z.n_2 fontRequestCallback = (z.n_2) target;
                    Typeface typeface = (Typeface) argument;
                    fontRequestCallback.k(typeface);
                    break;
                case 16: {
                    GameTable gameTable = (GameTable) target;
                    Runnable runnable = (Runnable) argument;
                    // The step is skipped once the table is closing.
                    if (!gameTable.isClosing()) {
                        runnable.run();
                    }
                }
                break;
                case 13: {
                    HandLayout handLayout = (HandLayout) target;
                    Runnable runnable = (Runnable) argument;

                    handLayout.setCards(new ArrayList<>());
                    // The callback is optional; null only clears the hand.
                    if (runnable != null) {
                        runnable.run();
                    }
                }
                break;
                case 12: {
                    CardView cardView = (CardView) target;
                    ViewGroup viewGroup = (ViewGroup) argument;
                    // Only a view that is still attached is removed, so running this twice does
                    // nothing the second time.
                    if (cardView.getParent() != null) {
                        viewGroup.removeView(cardView);
                    }
                }
                break;
                case 15: {
                    GameTable gameTable = (GameTable) target;
                    Move move = (Move) argument;

                    Logger.log("PlayFragment", gameTable.gameState.name + " move: " + move.toString());
                    // The undo flag is updated before the pending check, so it reflects this move
                    // even when the check throws.
                    if (move instanceof UndoMove) {
                        gameTable.lastMoveWasUndo = true;
                    } else {
                        gameTable.lastMoveWasUndo = false;
                    }

                    // Only one move may be pending at a time; a second arrival before the first is
                    // consumed fails loudly instead of being queued.
                    if (gameTable.pendingMoves.size() > 0) {
                        Move moveTop = gameTable.pendingMoves.peek();
                        String msg = "issue: " + gameTable.gameState.name + " move: " + move.toString() + " moves[0]: " + moveTop.toString();
                        Logger.log("PlayFragment", msg);
                        throw new IllegalStateException(msg);
                    }

                    gameTable.pendingMoves.add(move);
                }
                break;
                case 14: {
                    GameTable gameTable = (GameTable) target;
                    BaseGameTableLayout layout = (BaseGameTableLayout) argument;
                    gameTable.onTrickComplete();
                    int winnerIndex = ((Trick) gameTable.gameState.getTrick()).getWinner();
                    GameStepRunnable gsr = new GameStepRunnable(gameTable, 12);
                    layout.setMode(3);
                    HandLayout hand = layout.getHandLayout(winnerIndex);
                    Point viewCenter = new Point((hand.getLeft() + hand.getRight()) / 2, (hand.getTop() + hand.getBottom()) / 2);
                    Direction player = layout.getPlayerForHandLayout(winnerIndex);
                    // West and north targets are moved one card width left or one card height up
                    // from the hand's center.
                    if (player == Direction.WEST) {
                        viewCenter = new Point(viewCenter.x - hand.getCardSize().width, viewCenter.y);
                    }

                    if (player == Direction.NORTH) {
                        viewCenter = new Point(viewCenter.x, viewCenter.y - hand.getCardSize().height);
                    }

                    int duration = layout.getAppPreferences().getAnimationDuration(400, 100);
                    // Completion chain: after all four animations, postTrickRunnable runs, then
                    // cleanTrickLayout, then game step 12.
                    LayoutResetRunnable cleanTrickLayout = new LayoutResetRunnable(layout, gsr, 0);
                    LayoutResetRunnable postTrickRunnable = new LayoutResetRunnable(layout, cleanTrickLayout, 1);
                    // Registered before any animation starts, so the reset is already recorded
                    // while the cards are still moving.
                    layout.pendingHandSet.add(cleanTrickLayout);

                    final float msx = 0.5f;
                    final float msy = 0.5f;

                    // counts the four finished animations before running the follow-up
                    CountdownRunnable cr = new CountdownRunnable(4, new ActionRunnable(2, postTrickRunnable));
                    // Assumes the trick layout holds four card views, one per bid view index 0 to
                    // 3.
                    for (int i = 0; i < 4; i++) {
                        AnimationSet animation = new AnimationSet(true);

                        View bidTextView = (View) layout.trickLayout.cardViews.get(i);
                        Point translate = viewCenter.subtract(layout.getBidViewBounds(i).getCenter());

                        // Translation is divided by the scale factors; with 0.5 each way, an
                        // offset of (100, 60) becomes a translation of (200, 120).
                        animation.addAnimation(new TranslateAnimation(0, translate.x / msx, 0, translate.y / msy));
                        animation.addAnimation(new ScaleAnimation(1.0f, msx, 1.0f, msy));

                        Animation fadeOut = new AlphaAnimation(1.0f, 0.0f);
                        // The fade begins at 80% of the run, so with 400 ms it starts at 320 ms
                        // and lasts the final 80 ms.
                        fadeOut.setStartOffset((long) (duration * 0.8));
                        animation.addAnimation(fadeOut);

                        animation.setDuration(duration);
                        animation.setInterpolator(new AccelerateInterpolator(8.0f));
                        animation.setAnimationListener(cr);
                        bidTextView.startAnimation(animation);
                    }
                }
                break;
                case 11: {
                    GameOverFragment gameOverFragment = (GameOverFragment) target;
                    PlayServicesActivity playServicesActivity = (PlayServicesActivity) argument;
                    // A null activity, or one that is finishing, shows nothing.
                    if (playServicesActivity != null) {
                        if (!gameOverFragment.o().isFinishing()) {
                            DirectionTables.show(gameOverFragment.o(), 4);
                        }
                    }
                }
                break;
                case 10: {
                    PlayServicesActivity playServicesActivity = (PlayServicesActivity) target;
                    Runnable runnable = (Runnable) argument;
                    // A callback arriving after the activity started finishing is logged and
                    // dropped.
                    if (playServicesActivity.isFinishingOrDestroyed()) {
                        Logger.log(playServicesActivity.logTag(), "ad returned when activity finishing");
                    } else {
                        runnable.run();
                    }
                }
                break;
                case 8: {
                    i6.b_2 transportInitializer = (i6.b_2) target;
                    CountDownLatch countDownLatch = (CountDownLatch) argument;
                    transportInitializer.getClass();
                    d2.b_2 priority = d2.b_2.HIGHEST;
                    g2.n_2 transport = transportInitializer.g;
                    if (!(transport instanceof g2.n_2)) {
                        throw new IllegalArgumentException("Expected instance of TransportImpl.");
                    }
                    g2.i_2 transportContext = transport.a.c(priority);
                    g2.p.a().d.a(transportContext, 1);
                    // The latch is released only after the schedule call returns, so a throw above
                    // leaves waiters blocked.
                    countDownLatch.countDown();
                }
                break;
                case 6: {
                    y5.q_2 deferredSet = (y5.q_2) target;
                    t6.c_2 providerValue = (t6.c_2) argument;
                    synchronized (deferredSet) {
                        // While the resolved set is still null, the provider itself is queued;
                        // afterwards its value is added directly.
                        if (deferredSet.b == null) {
                            deferredSet.a.add(providerValue);
                        } else {
                            deferredSet.b.add(providerValue.get());
                        }
                    }
                }
                break;
                case 5: {
                    y5.s_2 onceProvider = (y5.s_2) target;
                    t6.c_2 providerValue = (t6.c_2) argument;
                    // The value may be set only once; any value other than the initial marker
                    // means it was already provided.
                    if (onceProvider.b != y5.s_2.d) {
                        throw new IllegalStateException("provide() can be called only once.");
                    } else {
                        t6.a_2 providerListener;
                        synchronized (onceProvider) {
                            // The listener is taken and cleared under the lock but notified
                            // outside it, so its callback never runs while holding this monitor.
                            providerListener = onceProvider.a;
                            onceProvider.a = null;
                            onceProvider.b = providerValue;
                        }

                        providerListener.c(providerValue);
                    }
                }
                break;
                case 4: {
                    JobInfoSchedulerService jobInfoSchedulerService = (JobInfoSchedulerService) target;
                    JobParameters jobParameters = (JobParameters) argument;
                    // Passing false tells JobScheduler not to reschedule this job.
                    jobInfoSchedulerService.jobFinished(jobParameters, false);
                }
                break;
                case 3: {
                    Runnable runnable = (Runnable) argument;
                    SerialExecutor serialExecutor = (SerialExecutor) target;
                    // The finally block schedules the next queued task even when this one throws,
                    // so one failing task cannot stall the executor.
                    try {
                        runnable.run();
                    } finally {
                        serialExecutor.scheduleNext();
                    }
                }
                break;
                case 2: {
                    b1.q_2 roomDatabase = (b1.q_2) target;
                    String[] strArr = (String[]) argument;

                    b1.l_2 invalidationTracker = roomDatabase.b;
                    invalidationTracker.getClass();
                    String[] tableNames = Arrays.copyOf(strArr, strArr.length);
                    synchronized (invalidationTracker.j) {
                        Iterator iterator = invalidationTracker.j.iterator();
                        while (iterator.hasNext()) {
                            Map.Entry entry = (Map.Entry) iterator.next();
                            b1.n_2 observer = (b1.n_2) entry.getKey();
                            observer.getClass();
                        }

                        break;
                    }
                }
                case 0: {
                    SerialExecutor serialExecutor = (SerialExecutor) target;
                    Runnable runnable = (Runnable) argument;
                    // Same rule as kind 3: the next task is scheduled whatever the outcome of this
                    // one.
                    try {
                        runnable.run();
                    } finally {
                        serialExecutor.scheduleNext();
                    }
                }
                break;
                default:
                    DeferredCallback deferredCallback = (DeferredCallback) target;
                    Hand hand = (Hand) argument;
                    GameTable game = deferredCallback.game;
                    Move move = (Move) game.pendingRequest.move;
                    Hand legalPatterns = new Hand(game.getLegalCards(move));
                    // A valid selection is handed on and the pass dialog released; an invalid one
                    // resets the dialog, marks it invalid and prompts again.
                    if (game.isValidSelection(move.playerIndex, hand, legalPatterns)) {
                        deferredCallback.next.onResult(hand);
                        game.passCardsDialog = null;
                    } else {
                        // Marks the callback as still waiting for a selection.
                        deferredCallback.pending = true;
                        game.passCardsDialog.reset();
                        PassCardsDialog passCardsDialog = game.passCardsDialog;
                        if (passCardsDialog instanceof PassCardsDialog) {
                            passCardsDialog.invalidSelection = true;
                        }
                        game.promptPass();
                    }
                    break;
            }
        }
    }
