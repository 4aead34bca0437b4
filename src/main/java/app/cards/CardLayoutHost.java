/*
 * Gives callers a card's source and target bounds, its index, and its view by position.
 */
package app.cards;

import android.view.View;

import geometry.Bounds;
import app.cards2.Card;

public interface CardLayoutHost {
    public Bounds getSourceRect(int index);
    public Bounds getTargetRect(int index);
    int indexOfCard(Card c);
    public View getCardView(int i);
}
