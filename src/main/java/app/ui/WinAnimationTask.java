/*
 * A Runnable whose work depends on kind, with target and data cast per kind. The win-animation
 * branch lays each card over the deck view and flies it to a random point just outside a container
 * edge. Each card rotates and shrinks as it moves, and start times are staggered so the whole set
 * fits the given duration. The other branches size a TextView, or hand a MoveRequest to a
 * CardGameFragment that is not yet waiting for a move.
 */
package app.ui;

import android.content.Context;
import android.view.animation.AnimationSet;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.RotateAnimation;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.cards.CountdownRunnable;
import app.cards.CardGameFragment;
import app.cards2.Card;
import geometry.BitmapSize;
import geometry.Bounds;
import geometry.Point;
import cards.game.state.MoveRequest;
import logging.Logger;

import com.briteren.android.cards.layout.CardView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Random;

/**
 * Kind 0 runs the win animation, kind 1 resizes a text view, and kind 2 sets a CardGameFragment
 * up to wait for a human move.
 */
public final class WinAnimationTask implements Runnable {
    public final int kind;
    public final Object target;
    public final int duration;
    public final Object data;

    public WinAnimationTask(CardGameFragment gameTable, int i, MoveRequest moveRequest) {
        this.kind = 2;
        this.target = gameTable;
        this.duration = i;
        this.data = moveRequest;
    }

    /**
     * The argument order differs from the field order: target, data, duration, then kind.
     */
    public WinAnimationTask(Object obj, Object obj2, int i, int i2) {
        this.kind = i2;
        this.target = obj;
        this.data = obj2;
        this.duration = i;
    }

    @Override // java.lang.Runnable
    public final void run() {
        int nextInt2;
        switch (this.kind) {
            case 0:
                WinAnimationFragment winAnimationFragment = (WinAnimationFragment) this.target;
                List list = (List) this.data;
                long j = this.duration;
                int i2 = GameOverFragment.DEFAULT_MODE;
                // A non-empty animatedViews means an earlier run still has views in the container;
                // the message names cancelAnimation as the cleanup that must come first.
                if (winAnimationFragment.animatedViews.size() > 0) {
                    throw new RuntimeException("need to call cancelAnimation to clean up when activity is paused");
                }
                Logger.log("WinAnimationFragment", "animateStart");
                winAnimationFragment.pendingViews = new ArrayList(list);
                winAnimationFragment.state = AnimationState.ANIMATING;
                int left = winAnimationFragment.container.getLeft();
                int top = winAnimationFragment.container.getTop();
                int right = winAnimationFragment.container.getRight();
                int bottom = winAnimationFragment.container.getBottom();
                int i3 = right - left;
                int i4 = bottom - top;
                BitmapSize bitmapSize = new BitmapSize(winAnimationFragment.deck.getWidth(), winAnimationFragment.deck.getHeight());
                int left2 = winAnimationFragment.deck.getLeft();
                int top2 = winAnimationFragment.deck.getTop();
                // Both expressions reduce to the deck's own width and height, so every card view
                // starts at the deck's size and position.
                int width = (winAnimationFragment.deck.getWidth() + left2) - left2;
                int height = (winAnimationFragment.deck.getHeight() + top2) - top2;
                Context context = winAnimationFragment.container.getContext();
                SharedRandom margins = WinAnimationFragment.random;
                ArrayList arrayList = winAnimationFragment.pendingViews;
                synchronized (margins) {
                    Random random;
                    synchronized (margins) {
                        random = margins.random;
                    }
                    Collections.shuffle(arrayList, random);
                }
                int size = winAnimationFragment.pendingViews.size();
                // Each card runs for d ms and starts 5% of d after the previous one, so the last
                // card finishes at about the total. With 3000 ms and 52 cards, d = 3000 / 3.55 =
                // 845.07. Each card then lasts 845 ms with starts 42 ms apart, and the last ends
                // at 51 * 42 + 845 = 2987 ms.
                double d = ((float) j) / ((((size - 1) * 0.05d) + 1.0d) * 1.0d);
                int i5 = (int) d;
                int i6 = (int) (0.05d * d);
                // This counter is built with the card count and given the fragment's
                // DelayedRunnable; every card's animation listener below wraps it.
                CountdownRunnable countdownRunnable = new CountdownRunnable(size, new DelayedRunnable(winAnimationFragment, null, 0));
                for (int i7 = 0; i7 < size; i7++) {
                    Bounds bounds;
                    // An empty container is logged and falls back to fixed bounds, so no random
                    // offset is drawn from a zero width or height.
                    if (i3 < 1 || i4 < 1) {
                        Logger.error(new IllegalArgumentException("WinAnimationFragemnt problem visible rect has size 0"));
                        bounds = new Bounds(0, 0, 10, 10);
                    } else {
                        // Pick the side the card flies out to: 3 = left, 1 = right, 0 = top
                        synchronized (margins) {
                            nextInt2 = new Integer[]{3, 1, 0, 0, 0}[margins.nextInt(5)];
                        }
                        switch (nextInt2) {
                            case 0:
                                // For the top edge, x is a random offset across the width and y is
                                // one card height above the container top.
                                bounds = new Bounds(margins.nextInt(i3), top - bitmapSize.height, bitmapSize);
                                break;
                            case 1:
                                // For the right and left edges, the card sits at the right edge or
                                // one card width left of the left edge, at a random height.
                                bounds = new Bounds(right, margins.nextInt(i4), bitmapSize);
                                break;
                            case 2:
                                bounds = new Bounds(margins.nextInt(i3), bottom, bitmapSize);
                                break;
                            case 3:
                                bounds = new Bounds(left - bitmapSize.width, margins.nextInt(i4), bitmapSize);
                                break;
                            default:
                                throw new RuntimeException("bad dir");
                        }
                    }
                    Card card = (Card) winAnimationFragment.pendingViews.get(i7);
                    CardView cardView = new CardView(context);
                    cardView.setCardAndDirection(card, 2);
                    RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(width, height);
                    layoutParams.leftMargin = left2;
                    layoutParams.topMargin = top2;
                    winAnimationFragment.animatedViews.add(cardView);
                    winAnimationFragment.container.addView(cardView, layoutParams);
                    AnimationSet animationSet = new AnimationSet(true);
                    // Rotation pivots on the view's own centre (type 1 is RELATIVE_TO_SELF, with
                    // 0.5) and turns one full circle while the card halves in size.
                    RotateAnimation rotateAnimation = new RotateAnimation(0.0f, 360.0f, 1, 0.5f, 1, 0.5f);
                    animationSet.setInterpolator(new DecelerateInterpolator());
                    animationSet.addAnimation(rotateAnimation);
                    animationSet.addAnimation(new ScaleAnimation(1.0f, 0.5f, 1.0f, 0.5f));
                    Point point = bounds.toPoint();
                    // The deltas are relative to the deck position the view was laid out at, so
                    // the view moves from where it sits to the target point.
                    animationSet.addAnimation(new TranslateAnimation(left2 - left2, point.x - left2, top2 - top2, point.y - top2));
                    animationSet.setDuration(i5);
                    animationSet.setStartOffset(i7 * i6);
                    // fillAfter keeps each card at its end position after its animation stops.
                    animationSet.setFillAfter(true);
                    animationSet.setAnimationListener(new CountdownRunnable(1, new ActionRunnable(0, countdownRunnable)));
                    cardView.startAnimation(animationSet);
                }
                return;
            case 1:
                ((TextView) this.target).setLayoutParams((LinearLayout.LayoutParams) this.data);
                ((TextView) this.target).setTextSize(0, (float) (this.duration * 0.85d));
                return;
            default:
                CardGameFragment gameTable = (CardGameFragment) this.target;
                MoveRequest moveRequest = (MoveRequest) this.data;
                // Nothing happens when the table is already waiting for a move. Otherwise the
                // pending id is released first, and then the human move state and the move
                // context's hand are set from the request.
                if (!gameTable.isWaitingForMove()) {
                    ((PlayServicesActivity) gameTable.getActivity()).releasePendingId(gameTable.pendingId);
                    CardGameFragment.LOG.info("getMove() - setting wait for human move");
                    gameTable.waitingForHuman = true;
                    gameTable.humanMoveState = moveRequest;
                    gameTable.getMoveContext().hand = moveRequest.hand;
                    gameTable.updateMoveState();
                    return;
                }
                return;
        }
    }
}
