/*
 * Lays out one CardView child per card of a hand at positions taken from a CardTable built by a
 * CardTableFactory. setCards sorts the input with the HandSorter and then either rebuilds every
 * child or only removes the views of cards that left. onMeasure and onLayout look up bounds by
 * child index, so the children must stay in the table's order. Three lists, playable, dimmed and
 * unplayable, are turned by updateCardStates into each child's selectable flag and highlight.
 * Every touch is intercepted and hit-tested here, hovering selectable cards on down or move and
 * clicking them on up.
 */
package com.briteren.android.cards.layout;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;

import com.briteren.android.spades.R;
import com.briteren.android.spades.SpadesApplication;

import arrangement.CardArrangement;
import app.cards2.Card;
import app.cards2.Direction;
import app.cards2.Hand;
import app.cards2.Strain;
import app.cards.CardHighlightType;
import app.cards.CardLayoutHost;
import app.cards.CardRenderer;
import app.cards.PackingMode;
import app.cards.ResultCallback;
import app.cards.UnplayableCardHighlight;
import geometry.BitmapSize;
import geometry.Bounds;
import app.ui.CardTapListener;
import util.DirectionTables;
import placement.CardTable;
import placement.CardTableFactory;
import placement.RowLayout;
import app.ui.AppPreferences;
import bridge.suitorder.ComparatorAdapter;
import bridge.suitorder.HandSortType;
import bridge.suitorder.HandSorter;
import bridge.suitorder.SuitOrderResolver;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class HandLayout extends RelativeLayout {

    public static final int DEFAULT_DIRECTION = 0;
    /**
     * The sorted hand, null until the first setCards; children and cardLayout are derived from it.
     */
    public ArrayList cards;
    /**
     * When non-null, the next touch event first reapplies card states from the lists.
     */
    public ResultCallback activeTouch;
    public int selectedCount;
    /**
     * Playable cards become selectable, dimmed cards get DIM, and unplayable cards get EXTRA_DIM,
     * which wins over dimming; all lookups go through contains.
     */
    public List playableCards = new ArrayList();
    public List dimmedCards = new ArrayList();
    public List unplayableCards = new ArrayList();
    /**
     * Rebuilt whenever the cards, the view size or the packing mode change.
     */
    public CardTable cardLayout;
    public float cardSpacing;
    public HandSortType sortType;
    public HandSorter handSorter;
    public int direction;
    public CardTableFactory layoutStrategy;
    public PackingMode displayType;
    /**
     * Starts at 100x100 and becomes the whole layout's size on the first changed layout.
     */
    public BitmapSize cardSize;
    /**
     * The card aspect ratio; createLayout throws unless it is positive.
     */
    public float scale;
    public UnplayableCardHighlight highlightType = UnplayableCardHighlight.DISABLED;

    public HandLayout(Context context, AttributeSet attrs) {
        super(context, attrs);

        CardRenderer.getInstance();
        scale = CardRenderer.getCardAspectRatio();

        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.HandLayout);

        PackingMode packingMode;
        ArrayList hand = new ArrayList();

        // A hand is read from the hand attribute only in the layout editor; at runtime the layout
        // starts empty.
        if (isInEditMode()) {
            String handText = typedArray.getString(R.styleable.HandLayout_hand);
            hand = new Hand(handText == null ? "" : handText).toList();
        }

        String directionName = typedArray.getString(R.styleable.HandLayout_cardDirection);
        int d = directionName == null ? DEFAULT_DIRECTION : (Integer) DirectionTables.directionIndex.get(directionName);
        float f = typedArray.getFloat(R.styleable.HandLayout_cardSpacing, 0.1f);

        String displayMode = typedArray.getString(R.styleable.HandLayout_handDisplayMode);
        if (displayMode == null) {
            displayMode = "single_row_half_card_max_spacing";
        }

        // Only these three names are accepted and any other throws. The fourth packing mode can be
        // reached only through setHandDisplayType.
        if (displayMode.equals("two_rows_when_needed_standard_packing")) {
            packingMode = PackingMode.TWO_ROWS_WHEN_NEEDED_STANDARD_PACKING;
        } else if (displayMode.equals("two_rows_when_needed_close_packing")) {
            packingMode = PackingMode.TWO_ROWS_WHEN_NEEDED_CLOSE_PACKING;
        } else if (displayMode.equals("single_row_half_card_max_spacing")) {
            packingMode = PackingMode.SINGLE_ROW_HALF_CARD_MAX_SPACING;
        } else {
            throw new IllegalArgumentException();
        }

        typedArray.recycle();

        direction = d;
        cardSpacing = f;

        AppPreferences gamePreferences = SpadesApplication.appComponent;

        // The trump strain is fixed at NOTRUMP, and alternating red and black suits defaults to
        // off.
        sortType = new HandSortType(
                gamePreferences.getRankSortType(),
                gamePreferences.getSuitSortType(),
                gamePreferences.getTrumpLocationType(),
                Strain.NOTRUMP,
                gamePreferences.prefs.getBoolean("handSortingAlternateRedAndBlackSuits", false));

        handSorter = new HandSorter(sortType);

        // displayType and cardSize must be set before createLayout, and layoutStrategy before
        // setCards, because rebuildChildren calls layoutStrategy.create.
        displayType = packingMode;
        cardSize = new BitmapSize(100, 100);
        layoutStrategy = createLayout();
        setCards(hand);
    }

    /**
     * Cards in unplayableCards are skipped and keep EXTRA_DIM; every other card becomes
     * unselectable and normal. With dimming on and animate true, a card that is not playable fades
     * back through NORMAL_ANIMATE. dimmedCards is left unchanged, and playableCards is emptied
     * only after the loop.
     */
    public final void resetCardStates(boolean animate) {
        activeTouch = null;
        int numChildren = getChildCount();
        for (int i = 0; i < numChildren; i++) {
            CardView cardView = ((CardView) getChildAt(i));
            Card card = cardView.getCard();

            if (unplayableCards.contains(card)) {
                continue;
            }

            boolean playable = playableCards.contains(card);
            boolean shouldDim = !playable && (highlightType == UnplayableCardHighlight.DIM_UNPLAYABLE_CARDS || highlightType == UnplayableCardHighlight.ANIMATE_DIM_UNPLAYABLE_CARDS);
            CardHighlightType highlightStateToSet = (!shouldDim || !animate) ? CardHighlightType.NORMAL : CardHighlightType.NORMAL_ANIMATE;
            cardView.setState(highlightStateToSet);
            cardView.setCardSelectable(false);

        }

        selectedCount = 0;
        playableCards = new ArrayList();
    }

    /**
     * Clears all three lists first, so the non-animated update leaves every child NORMAL and
     * unselectable.
     */
    public final void reset() {
        selectedCount = 0;
        activeTouch = null;
        playableCards = new ArrayList();
        dimmedCards = new ArrayList();
        unplayableCards = new ArrayList();
        updateCardStates(false);
    }

    public final CardTableFactory createLayout() {
        CardTableFactory.Builder builder;
        // Cases follow the ordinals of PackingMode.
        switch (displayType.ordinal()) {
            // Cases 0 and 1 both wrap into two rows and differ only in minVisible, 0.16 versus
            // 0.3. Cases 2 and 3 keep one row, with a maximum spacing of 0.5 and 1.1.
            case 0:
                builder = new CardTableFactory.Builder();
                builder.rowLayout = RowLayout.TWO_ROWS_WHEN_NEEDED;
                builder.maxSpacing = 1.1f;
                builder.minVisible = 0.16f;
                break;
            case 1:
                builder = new CardTableFactory.Builder();
                builder.rowLayout = RowLayout.TWO_ROWS_WHEN_NEEDED;
                builder.maxSpacing = 1.1f;
                builder.minVisible = 0.3f;
                break;
            case 2:
                builder = new CardTableFactory.Builder();
                builder.rowLayout = RowLayout.ONE_ROW_ALWAYS;
                builder.maxSpacing = 0.5f;
                break;
            case 3:
                builder = new CardTableFactory.Builder();
                builder.rowLayout = RowLayout.ONE_ROW_ALWAYS;
                builder.maxSpacing = 1.1f;
                break;
            default:
                throw new IllegalStateException();
        }

        builder.direction = Direction.get(direction);
        builder.size = cardSize;
        builder.aspectRatio = scale;
        builder.spacing = cardSpacing;

        // A negative spacing falls back to 0.1 instead of failing, while a non-positive aspect
        // ratio throws.
        if ((Float) builder.aspectRatio <= 0) {
            throw new IllegalArgumentException();
        }
        if ((Float) builder.spacing < 0) {
            builder.spacing = 0.1f;
        }

        switch ((RowLayout) builder.rowLayout) {
            case ONE_ROW_ALWAYS:
                // One-row builders must leave minVisible unset, because the factory is given a
                // fixed 0.001.
                if ((Float) builder.minVisible != null) {
                    throw new IllegalArgumentException();
                }
                return new CardTableFactory(
                        (Direction) builder.direction,
                        (BitmapSize) builder.size,
                        (Float) builder.aspectRatio,
                        (Float) builder.spacing,
                        (Float) builder.maxSpacing,
                        0.001f);
            case TWO_ROWS_WHEN_NEEDED:
                return new CardTableFactory(
                        (Direction) builder.direction,
                        (BitmapSize) builder.size,
                        (Float) builder.aspectRatio,
                        (Float) builder.spacing,
                        (Float) builder.maxSpacing,
                        (Float) builder.minVisible);
            default:
                throw new IllegalArgumentException();
        }

    }

    /**
     * Builds a separate table for the given list, leaving cardLayout and the children untouched.
     */
    public final CardArrangement createAnimation(List list) {
        CardTable table = layoutStrategy.create(list);
        return new CardArrangement(this, table);
    }

    /**
     * Keeps hand order and drops anything contained in list; for example, cards [A,B,C] with list
     * [B] gives [A,C].
     */
    public final ArrayList excludeCards(List list) {
        ArrayList remaining = new ArrayList();
        ArrayList arrayList = cards;
        int size = arrayList.size();
        for (int i = 0; i < size; i++) {
            Object obj = arrayList.get(i);
            if (!list.contains(obj)) {
                remaining.add(obj);
            }
        }
        return remaining;
    }

    /**
     * Every new CardView shares one tap listener and has zero width here, so its face is drawn
     * only after layout. States come from the current lists without animation.
     */
    public final void rebuildChildren() {
        removeAllViews();

        cardLayout = layoutStrategy.create(cards);
        CardTapListener listener = new CardTapListener(this);

        for (int i = 0; i < cards.size(); i++) {
            Card card = cardLayout.cardAt(i);
            CardView cardView = new CardView(getContext());
            cardView.setCardAndDirection(card, direction);
            cardView.setOnClickListener(listener);
            addView(cardView);
        }

        updateCardStates(false);
    }

    public final void updateCardStates(boolean animate) {
        // A card's selectable flag is recomputed from playableCards on every pass, independent of
        // its highlight.
        for (int i = 0; i < getChildCount(); i++) {
            CardView cardView = (CardView) getChildAt(i);
            cardView.setCardSelectable(playableCards.contains(cardView.getCard()));

            if (unplayableCards.contains(cardView.getCard())) {
                cardView.setState(CardHighlightType.EXTRA_DIM);
            } else {
                boolean shouldDim = dimmedCards.contains(cardView.getCard());

                if (animate) {
                    cardView.setState(shouldDim ? CardHighlightType.DIM_ANIMATE : CardHighlightType.NORMAL_ANIMATE);
                } else {
                    cardView.setState(shouldDim ? CardHighlightType.DIM : CardHighlightType.NORMAL);
                }
            }
        }
    }

    /**
     * Wraps the current cardLayout, so it reflects the last table that was computed.
     */
    public CardLayoutHost getAnimationHelper() {
        return new CardArrangement(this, cardLayout);
    }

    public BitmapSize getCardSize() {
        return cardLayout.getSize();
    }

    public List<Card> getCards() {
        return cards;
    }

    public int getDirection() {
        return direction;
    }

    public HandSorter getHandSorter() {
        return handSorter;
    }

    /**
     * Counts child views, not entries in cards.
     */
    public int getNumCards() {
        return getChildCount();
    }

    /**
     * Collects the cards of selected children, in child order, into a new Hand.
     */
    public Hand getSelectedCards() {
        Hand hand = new Hand();
        for (int i = 0; i < getChildCount(); i++) {
            CardView cardView = (CardView) getChildAt(i);
            if (cardView.selected) {
                hand.addCard(cardView.getCard());
            }
        }

        return hand;
    }


    /**
     * With either dim mode, every card that is not playable is dimmed; for example, cards [A,B,C]
     * with playable [A] give dimmed [B,C]. Otherwise the dimmed list is empty. States are updated
     * only when the list changes, and animated only in ANIMATE_DIM mode.
     */
    public final void refreshDimmedCards() {
        ArrayList arrayList = new ArrayList();
        if (highlightType == UnplayableCardHighlight.DIM_UNPLAYABLE_CARDS
                || highlightType == UnplayableCardHighlight.ANIMATE_DIM_UNPLAYABLE_CARDS) {
            arrayList = excludeCards(playableCards);
        }

        boolean animate = highlightType == UnplayableCardHighlight.ANIMATE_DIM_UNPLAYABLE_CARDS;
        if (!dimmedCards.equals(arrayList)) {
            dimmedCards = arrayList;
            updateCardStates(animate);
        }
    }

    @Override
    public final boolean onInterceptTouchEvent(MotionEvent motionEvent) {
        // Taking every touch keeps the children from handling it themselves; clicks reach them
        // only through performClick in onTouchEvent.
        return true;
    }

    @Override
    public final void onLayout(boolean changed, int left, int top, int right, int bottom) {
        // A size change rebuilds the factory and table, so card positions follow the new bounds.
        if (changed) {
            cardSize = new BitmapSize(right - left, bottom - top);
            layoutStrategy = createLayout();
            cardLayout = layoutStrategy.create(cards);
        }
        int childCount = getChildCount();
        for (int i = 0; i < childCount; i++) {
            CardView cardView = (CardView) getChildAt(i);
            if (cardView.getVisibility() != View.GONE) {
                Bounds bounds;
                // While hovered, a card is placed as if its selected flag were flipped.
                if (cardView.getState() == CardHighlightType.HOVER) {
                    bounds = cardLayout.boundsAt(i, !cardView.selected);
                } else {
                    bounds = cardLayout.boundsAt(i, cardView.selected);
                }
                // Shift by the difference of opposite paddings.
                int offsetY = getPaddingTop() - getPaddingBottom();
                int offsetX = getPaddingLeft() - getPaddingRight();
                cardView.layout(
                        bounds.left + offsetX,
                        bounds.top + offsetY,
                        bounds.right + offsetX,
                        bounds.bottom + offsetY);
            }
        }
    }

    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        // Children are measured exactly to the same bounds onLayout uses, including the hover
        // flip, so measured and laid-out sizes agree.
        for (int i = 0; i < getChildCount(); i++) {
            CardView cardView = (CardView) getChildAt(i);
            if (cardView.getVisibility() != View.GONE) {
                Bounds boundsAt;
                if (cardView.getState() == CardHighlightType.HOVER) {
                    boundsAt = cardLayout.boundsAt(i, !cardView.selected);
                } else {
                    boundsAt = cardLayout.boundsAt(i, cardView.selected);
                }

                cardView.measure(
                        MeasureSpec.makeMeasureSpec(boundsAt.width, MeasureSpec.EXACTLY),
                        MeasureSpec.makeMeasureSpec(boundsAt.height, MeasureSpec.EXACTLY)
                );
            }
        }
    }

    @Override
    public final boolean onTouchEvent(MotionEvent motionEvent) {
        if (activeTouch != null) {
            updateCardStates(false);
        }

        int action = motionEvent.getAction();
        boolean consumed = false;

        // Scanning from the last child means the card added last wins where cards overlap. The
        // scan stops at the first card under the point, even when that card is not selectable.
        for (int i = getChildCount() - 1; i >= 0; i--) {
            CardView cardView = (CardView) getChildAt(i);

            float x = motionEvent.getX();
            float y = motionEvent.getY();

            int left = cardView.getLeft();
            int top = cardView.getTop();

            if (x >= left && x < left + cardView.getWidth() && y >= top &&
                    y < top + cardView.getHeight()) {
                if (cardView.selectable) {
                    if (action == MotionEvent.ACTION_DOWN || action == MotionEvent.ACTION_MOVE) {
                        cardView.setState(CardHighlightType.HOVER);
                        consumed = true;
                    } if (action == MotionEvent.ACTION_UP) {
                        cardView.performClick();
                        consumed = true;
                    }
                }
                break;
            }
        }

        // The layout is redone so a hovered card moves to its flipped bounds. Returning false on a
        // down event means the rest of that gesture is not delivered here.
        if (consumed) {
            requestLayout();
        }

        return consumed;
    }

    public void setCards(List<Card> inputCards) {
        ArrayList<Card> sortedCards = new ArrayList<>(inputCards);

        // A copy is sorted, so the caller's list is not reordered.
        Collections.sort(sortedCards, new ComparatorAdapter(
                0,
                new SuitOrderResolver(handSorter, inputCards)));

        // An empty hand always takes the full rebuild path, which leaves no children.
        if (sortedCards.size() == 0) {
            removeAllViews();
            cards = sortedCards;
            rebuildChildren();
            return;
        }

        ArrayList oldCards = cards;
        if (oldCards == null) {
            cards = sortedCards;
            rebuildChildren();
            return;
        }

        // An unchanged sorted hand keeps the existing views and states.
        if (sortedCards.equals(oldCards)) {
            return;
        }

        // Collect views whose cards are gone while the remaining order still matches.
        ArrayList viewsToRemove = new ArrayList();
        int sortedIndex = 0;

        for (int i = 0; i < cards.size(); i++) {
            if (sortedIndex != sortedCards.size() &&

                    cards.get(i) == sortedCards.get(sortedIndex)) {

                sortedIndex++;
            } else {
                CardView cardView = (CardView) getChildAt(i);
                viewsToRemove.add(cardView);
            }
        }

        // Any sorted card left unmatched means a new card or a new order. For example, old
        // [A,B,C,D] and new [A,C,D] remove only B's view, while new [A,C,E] leaves E unmatched and
        // rebuilds.
        boolean hasAddedCards = sortedIndex != sortedCards.size();

        if (hasAddedCards) {
            cards = sortedCards;
            rebuildChildren();
            return;
        }

        for (CardView view : (ArrayList<CardView>) viewsToRemove) {
            removeView(view);
        }

        // Only removals reach here, so the kept views keep their states and the table is
        // recomputed for the shorter hand.
        this.cards = sortedCards;
        cardLayout = layoutStrategy.create(cards);
        requestLayout();
    }

    public void setDimmedCards(List<Card> list) {
        if (!dimmedCards.equals(list)) {
            // Stores the caller's list itself, and updates without animation.
            dimmedCards = list;
            updateCardStates(false);
        }
    }

    public void setHandDisplayType(PackingMode display) {
        if (displayType != display) {
            displayType = display;
            // Rebuilds the factory and table for the existing children without recreating the
            // views.
            layoutStrategy = createLayout();
            cardLayout = layoutStrategy.create(cards);
            requestLayout();
        }
    }

    public void setHandSortType(HandSortType sortType) {
        if (!this.sortType.equals(sortType)) {
            this.sortType = sortType;
            handSorter = new HandSorter(sortType);
            // A new order leaves some sorted card unmatched in setCards, which then rebuilds every
            // child.
            setCards(getCards());
        }
    }

    public void setHighlightPlayableCardsType(UnplayableCardHighlight value) {
        if (highlightType != value) {
            highlightType = value;
            refreshDimmedCards();
        }
    }

    public void setSelectedCards(List<Card> list) {
        for (int i = 0; i < getChildCount(); i++) {
            CardView cardView = (CardView) getChildAt(i);
            // Only the selected flags change; requestLayout moves the selected cards into their
            // selected bounds.
            cardView.setCardSelected(list.contains(cardView.getCard()));
        }
        requestLayout();
    }

    public void setUnplayableCards(List<Card> list) {
        if (!unplayableCards.equals(list)) {
            // Stores the caller's list itself, and updates without animation.
            unplayableCards = list;
            updateCardStates(false);
        }
    }
}
