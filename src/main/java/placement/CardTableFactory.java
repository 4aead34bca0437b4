/*
 * Computes one CardTable from a hand and fixed settings. create first sizes a card for one row,
 * switches to two rows when the one-row step would show less than minVisible of each card, then
 * places every card through place. cardHeight and step serve both passes, and step is worked out
 * again per row from that row's card count.
 */
package placement;

import java.util.List;

import app.cards2.Card;
import app.cards2.Direction;
import geometry.BitmapSize;
import geometry.Bounds;

/**
 * Lays a hand out in a view of the given size: a row along the view's long side (north and south
 * across, east and west down), cards overlapping as much as they must, centred, and split into a
 * back and a front row when one row would show too little of each card.
 */
public final class CardTableFactory {
    /** In two rows, the front row starts this share of a card height below the back row. */
    public static final float ROW_SHIFT = 0.4f;

    public final Direction direction;
    public final BitmapSize size;
    /** Card width divided by card height. */
    public final float aspectRatio;
    /** How far a selected card moves toward the table, as a share of the card height. */
    public final float spacing;
    /** The widest step from one card to the next, in card widths. */
    public final float maxSpacing;
    /** Below this share of a card width showing in one row, the hand takes two rows. */
    public final float minVisible;

    /**
     * Each Float is unboxed here, so a null setting throws NullPointerException.
     */
    public CardTableFactory(Direction direction, BitmapSize size, Float aspectRatio, Float spacing, Float maxSpacing, Float minVisible) {
        this.direction = direction;
        this.size = size;
        this.aspectRatio = aspectRatio;
        this.spacing = spacing;
        this.maxSpacing = maxSpacing;
        this.minVisible = minVisible;
    }

    public CardTable create(List<Card> cards) {
        int n = cards.size();
        boolean across = direction == Direction.NORTH || direction == Direction.SOUTH;
        // "along" runs with the row, "deep" from the edge of the screen toward the table
        int along = across ? size.width : size.height;
        int deep = across ? size.height : size.width;
        int rows = 1;
        // Example: SOUTH in 1000 by 300, aspect 0.7, spacing 0.2, maxSpacing 0.5, minVisible 0.3,
        // 13 cards: height 300 / 1.2 = 250, width 175, step min(87.5, 825 / 12 = 68.75) = 68.75,
        // above the 0.3 * 175 = 52.5 limit, so one row stays. With a length of 600 the step drops
        // to about 35.4, so two rows of height 300 / 1.6 = 187.5 follow.
        float cardHeight = cardHeight(deep, 1, along);
        if (n > 1 && step(along, cardHeight, n) < minVisible * cardHeight * aspectRatio) {
            rows = 2;
            cardHeight = cardHeight(deep, 2, along);
        }
        float cardWidth = cardHeight * aspectRatio;
        // The back row takes the larger half: 13 cards give 7 behind and 6 in front.
        int backRow = (n + rows - 1) / rows;
        boolean towardLow = direction == Direction.SOUTH || direction == Direction.EAST;
        float lift = spacing * cardHeight;
        Bounds[] bounds = new Bounds[n];
        Bounds[] selectedBounds = new Bounds[n];
        for (int i = 0; i < n; i++) {
            int row = i < backRow ? 0 : 1;
            int inRow = row == 0 ? backRow : n - backRow;
            int position = row == 0 ? i : i - backRow;
            float step = step(along, cardHeight, inRow);
            float start = (along - (cardWidth + step * (inRow - 1))) / 2 + position * step;
            // For SOUTH and EAST a card rests lift deeper and selection subtracts lift; for NORTH
            // and WEST it rests at the row's depth and selection adds lift, so the moved card
            // stays within the depth that cardHeight reserved.
            float depth = row * ROW_SHIFT * cardHeight + (towardLow ? lift : 0);
            float moved = depth + (towardLow ? -lift : lift);
            bounds[i] = place(across, start, depth, cardWidth, cardHeight);
            selectedBounds[i] = place(across, start, moved, cardWidth, cardHeight);
        }
        int w = Math.round(cardWidth);
        int h = Math.round(cardHeight);
        return new CardTable(cards, bounds, selectedBounds, across ? new BitmapSize(w, h) : new BitmapSize(h, w));
    }

    /** The tallest card that fits the depth with the given rows and room to rise, and the length. */
    public final float cardHeight(int deep, int rows, int along) {
        // The depth must hold one card, ROW_SHIFT more card heights per extra row and spacing for
        // the lift; the second term caps the height so one card's width still fits the length.
        float height = deep / (1 + (rows - 1) * ROW_SHIFT + spacing);
        return Math.min(height, along / aspectRatio);
    }

    public final float step(int along, float cardHeight, int count) {
        float cardWidth = cardHeight * aspectRatio;
        if (count < 2) {
            return 0;
        }
        // The step is capped at maxSpacing card widths so a small hand stays together, and never
        // goes below 0.
        return Math.max(0, Math.min(maxSpacing * cardWidth, (along - cardWidth) / (count - 1)));
    }

    public static Bounds place(boolean across, float start, float depth, float cardWidth, float cardHeight) {
        // Each value is rounded on its own, so an edge is the rounded start plus the rounded size.
        // When not across, depth becomes the first coordinate and width and height swap.
        int a = Math.round(start);
        int d = Math.round(depth);
        int w = Math.round(cardWidth);
        int h = Math.round(cardHeight);
        return across ? new Bounds(a, d, a + w, d + h) : new Bounds(d, a, d + h, a + w);
    }

    /**
     * The settings of a factory, filled in one by one (HandLayout.createLayout).
     */
    public static final class Builder {
        public Direction direction;
        public BitmapSize size;
        public Float aspectRatio;
        public Float spacing;
        public Float minVisible;
        public Float maxSpacing;
        public RowLayout rowLayout;
    }
}
