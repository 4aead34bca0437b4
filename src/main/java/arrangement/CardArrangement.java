/*
 * Gives card positions for a hand layout from its CardTable. Target rects are in the hand's own
 * coordinates. Source rects are shifted into the parent's coordinates for animations between
 * hands. It gives no card views and takes card indexes from the hand's card layout.
 */
package arrangement;

import android.view.View;

import com.briteren.android.cards.layout.HandLayout;

import app.cards.CardLayoutHost;
import app.cards2.Card;
import geometry.BitmapSize;
import geometry.Bounds;
import placement.CardTable;

/**
 * Where the cards of a hand layout's table are, in the hand's own coordinates (target) and in its
 * parent's (source), for animating cards within and between hands.
 */
public final class CardArrangement implements CardLayoutHost {
  public final HandLayout hand;
  public final CardTable table;

  public CardArrangement(HandLayout hand, CardTable table) {
    this.hand = hand;
    this.table = table;
  }

  @Override
  public final Bounds getTargetRect(int index) {
    // The false argument is passed to boundsAt for every index.
    return table.boundsAt(index, false);
  }

  @Override
  public final Bounds getSourceRect(int index) {
    // Same bounds as getTargetRect, shifted by the hand layout's left and top offsets.
    final Bounds bounds = getTargetRect(index);
    return new Bounds(
            bounds.left + hand.getLeft(),
            bounds.top + hand.getTop(),
            new BitmapSize(bounds.width, bounds.height));
  }

  @Override
  public final View getCardView(int index) {
    // Always throws, so callers of this host must never ask for a card view.
    throw new UnsupportedOperationException();
  }

  @Override
  public final int indexOfCard(Card card) {
    // The index comes from the hand's card layout, not from the table.
    return hand.cardLayout.indexOf(card);
  }
}
