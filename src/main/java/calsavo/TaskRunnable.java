/*
 * Performs one of several deferred UI and game actions, chosen by an int kind, with target and
 * argument cast to whatever types that case expects. If the kind and the object types do not
 * match, the cast throws a ClassCastException. Some cases run a callback only while the fragment
 * or activity is still alive. Others clear a hand, detach a card view, queue a single move,
 * animate a finished trick into the winner's hand, show a rate prompt, or check a pass-card
 * selection. Several cases read or write shared CardGameFragment state such as pendingMoves,
 * lastMoveWasUndo and passDialog.
 */
package calsavo;

import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;

import com.briteren.android.cards.layout.CardView;
import com.briteren.android.cards.layout.HandLayout;
import com.briteren.android.spades.SpadesApplication;
import com.briteren.cards.game.move.Move;
import com.briteren.cards.game.move.UndoMove;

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
import app.cards.CardGameFragment;
import app.cards.LayoutResetRunnable;
import app.cards.PassCardsDialog;
import app.cards2.Direction;
import app.cards2.Hand;
import app.cards2.Trick;
import geometry.Point;
import app.util.RatePrompt;
import logging.Logger;

import java.util.ArrayList;

/**
 * Holds no state besides its three final fields, so an instance can be posted once and then run
 * later on the UI thread.
 */
public final class  TaskRunnable implements Runnable {

        /*
            Task kind, selecting the case that run() performs.
        */
        public final int kind;
        /**
         * Main object acted on; each case casts it to a different type, for example a fragment, a
         * layout, a view or a callback holder.
         */
        public final Object target;
        /**
         * Secondary input for the case, such as a follow-up Runnable, a Move, a parent ViewGroup
         * or the selected Hand; may be null where a case allows it.
         */
        public final Object argument;

        /**
         * Takes target first and kind second, which is not the order the fields are declared in.
         */
        public TaskRunnable(Object target, int kind, Object argument) {
            this.kind = kind;
            this.target = target;
            this.argument = argument;
        }

        @Override
        public final void run() {
            switch (kind) {
                case 16: {
                    CardGameFragment gameTable = (CardGameFragment) target;
                    Runnable runnable = (Runnable) argument;
                    // If the fragment is already closing, the callback is dropped without any log.
                    if (!gameTable.isClosing()) {
                        runnable.run();
                    }
                }
                break;
                case 13: {
                    HandLayout handLayout = (HandLayout) target;
                    Runnable runnable = (Runnable) argument;

                    // Clears the hand before the optional follow-up, so the follow-up sees an
                    // empty layout; a null argument skips the follow-up.
                    handLayout.setCards(new ArrayList<>());
                    if (runnable != null) {
                        runnable.run();
                    }
                }
                break;
                case 12: {
                    CardView cardView = (CardView) target;
                    ViewGroup viewGroup = (ViewGroup) argument;
                    // A view that is already detached is skipped, so running this twice does
                    // nothing extra.
                    if (cardView.getParent() != null) {
                        viewGroup.removeView(cardView);
                    }
                }
                break;
                case 15: {
                    CardGameFragment gameTable = (CardGameFragment) target;
                    Move move = (Move) argument;

                    Logger.log("PlayFragment", gameTable.gameState.name + " move: " + move.toString());
                    // The undo flag is set before the queue check, so it is updated even when the
                    // check below throws.
                    if (move instanceof UndoMove) {
                        gameTable.lastMoveWasUndo = true;
                    } else {
                        gameTable.lastMoveWasUndo = false;
                    }

                    // At most one move may be pending. A second move arriving before the first is
                    // consumed is logged together with the queued move and then fails hard.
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
                    CardGameFragment gameTable = (CardGameFragment) target;
                    BaseGameTableLayout layout = (BaseGameTableLayout) argument;
                    gameTable.onTrickComplete();
                    // The winner index selects the hand that the four trick cards fly toward.
                    int winnerIndex = ((Trick) gameTable.gameState.getTrick()).getWinner();
                    GameStepRunnable gsr = new GameStepRunnable(gameTable, 12);
                    layout.setMode(3);
                    HandLayout hand = layout.getHandLayout(winnerIndex);
                    Point viewCenter = new Point((hand.getLeft() + hand.getRight()) / 2, (hand.getTop() + hand.getBottom()) / 2);
                    Direction player = layout.getPlayerForHandLayout(winnerIndex);
                    // West and north targets are shifted by one card width or one card height away
                    // from the hand's centre.
                    if (player == Direction.WEST) {
                        viewCenter = new Point(viewCenter.x - hand.getCardSize().width, viewCenter.y);
                    }

                    if (player == Direction.NORTH) {
                        viewCenter = new Point(viewCenter.x, viewCenter.y - hand.getCardSize().height);
                    }

                    // The two numbers passed here are handed to the preferences object, which
                    // returns the duration used for every animation below.
                    int duration = layout.getAppPreferences().getAnimationDuration(400, 100);
                    // Completion chain: postTrickRunnable (kind 1) runs cleanTrickLayout (kind 0),
                    // which then runs the game step gsr. Because cleanTrickLayout is also
                    // registered in pendingHandSet, the layout can reach it as well.
                    LayoutResetRunnable cleanTrickLayout = new LayoutResetRunnable(layout, gsr, 0);
                    LayoutResetRunnable postTrickRunnable = new LayoutResetRunnable(layout, cleanTrickLayout, 1);
                    layout.pendingHandSet.add(cleanTrickLayout);

                    final float msx = 0.5f;
                    final float msy = 0.5f;

                    // counts the four finished animations before running the follow-up
                    CountdownRunnable cr = new CountdownRunnable(4, new ActionRunnable(2, postTrickRunnable));
                    // Assumes exactly four trick card views and four bid bounds. The countdown
                    // only fires after four animation ends.
                    for (int i = 0; i < 4; i++) {
                        AnimationSet animation = new AnimationSet(true);

                        View bidTextView = (View) layout.trickLayout.cardViews.get(i);
                        // Offset from the centre of bid view i to the target point.
                        Point translate = viewCenter.subtract(layout.getBidViewBounds(i).getCenter());

                        // Each offset is divided by the 0.5 scale factor, so an offset of (20, 10)
                        // is passed as (40, 20). That is the same factor given to the
                        // ScaleAnimation added with it.
                        animation.addAnimation(new TranslateAnimation(0, translate.x / msx, 0, translate.y / msy));
                        animation.addAnimation(new ScaleAnimation(1.0f, msx, 1.0f, msy));

                        Animation fadeOut = new AlphaAnimation(1.0f, 0.0f);
                        // With a 400 ms duration, the fade starts after 320 ms.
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
                    // The prompt appears only when an activity argument is given and the
                    // fragment's activity is not finishing.
                    if (playServicesActivity != null) {
                        if (!gameOverFragment.getActivity().isFinishing()) {
                            RatePrompt.show(gameOverFragment.getActivity(), 4);
                        }
                    }
                }
                break;
                case 10: {
                    PlayServicesActivity playServicesActivity = (PlayServicesActivity) target;
                    Runnable runnable = (Runnable) argument;
                    // A callback that arrives after the activity is finishing or destroyed is
                    // logged and dropped instead of being run.
                    if (playServicesActivity.isFinishingOrDestroyed()) {
                        Logger.log(playServicesActivity.logTag(), "ad returned when activity finishing");
                    } else {
                        runnable.run();
                    }
                }
                break;
                // Every kind not listed above lands here, not only one specific value.
                default:
                    DeferredCallback deferredCallback = (DeferredCallback) target;
                    Hand hand = (Hand) argument;
                    CardGameFragment game = deferredCallback.game;
                    Move move = (Move) game.getPendingMove();
                    // Legal cards are computed for the pending move, and the selection is checked
                    // for that move's player.
                    Hand legalPatterns = new Hand(game.getLegalCards(move));
                    if (game.isValidSelection(move.playerIndex, hand, legalPatterns)) {
                        // A valid selection is forwarded to the next callback, and the dialog
                        // reference is cleared.
                        deferredCallback.next.onResult(hand);
                        game.passDialog = null;
                    } else {
                        // On an invalid selection, the callback is marked pending, the dialog is
                        // reset and flagged, and the player is prompted to pass again.
                        deferredCallback.pending = true;
                        game.passDialog.reset();
                        PassCardsDialog passCardsDialog = game.passDialog;
                        if (passCardsDialog instanceof PassCardsDialog) {
                            passCardsDialog.invalidSelection = true;
                        }
                        game.promptPass();
                    }
                    break;
            }
        }
    }
