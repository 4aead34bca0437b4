/*
 * Base view for a four-player card table: it finds the trick view and the four hand views after
 * inflation, rotates seat indexes so the local player's hand lands in the south view, and redraws
 * everything from a GameTable snapshot. setTableState is the main entry point. It resets every
 * hand, reapplies display and sort preferences, and picks which cards to show for the current
 * DetailedState. It then fills or empties the trick and hands off to the subclass for game info
 * and scores. onFinishInflate must run before any other method, because every path reads the view
 * lists it fills.
 */
package app.cards;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.cards2.Card;
import app.cards2.Direction;
import app.cards2.Hands;
import app.cards2.SerialTagJ;
import app.cards2.Strain;
import app.cards2.Trick;
import app.ui.AppPreferences;
import bridge.suitorder.HandSortType;
import bridge.suitorder.RankSortOrder;
import bridge.suitorder.SortMode;
import bridge.suitorder.SuitOrder;
import cards.game.state.DetailedState;
import cards.game.state.GameTable;
import cards.game.state.MainState;
import com.briteren.android.cards.layout.HandLayout;
import com.briteren.android.cards.layout.TrickLayout;
import com.briteren.android.spades.R;
import com.google.common.collect.ImmutableList;
import com.google.common.collect.ImmutableMap;
import geometry.Bounds;
import spades.ai.GameType;
import util.DirectionTables;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;

public abstract class BaseGameTableLayout extends ConstraintLayout {

    public static final int ZERO_INDEX = 0;
    public TrickLayout trickLayout;
    /**
     * Filled in onFinishInflate in north, east, south, west order, so a position in this list is
     * an absolute seat; seat indexes relative to the local player go through
     * getHandLayoutsPlayerIndexOrdered.
     */
    public ArrayList<HandLayout> handLayouts;
    /**
     * The last snapshot passed to setTableState; getHandOverDisplayHands reads its previous move.
     */
    public GameTable gamePlayState;
    /**
     * Bid view ids in the same north, east, south, west order as the hand views.
     */
    public final int[] bidViewIds = new int[]{
            R.id.north_bid_view, R.id.east_bid_view, R.id.south_bid_view, R.id.west_bid_view
    };

    static {
        ImmutableList.of(R.id.trump_card_north, R.id.trump_card_east, R.id.trump_card_south, R.id.trump_card_west);
    }

    public final HashSet pendingHandSet = new HashSet<>();
    public ImmutableMap<GameType, String> settings;

    /** Set by the trick collection (TaskRunnable kind 14); the layout does not read it. */
    public int mode;

    public BaseGameTableLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public GameTable getGamePlayState() {
        return gamePlayState;
    }

    public final int getMyPlayerIndex() {
        // if in edit mode, then show as being South
        if (isInEditMode()) return 2;
        return getAppPreferences().getPlayAsDirection();
    }

    public final int getPartnerPlayerIndex() {
        // The partner sits two seats away; for example, seat 3 gives (3 + 2) % 4 = 1.
        return (getMyPlayerIndex() + 2) % 4;
    }

    public List<HandLayout> getHandLayoutsPlayerIndexOrdered() {
        ArrayList<HandLayout> indexedHandLayouts = new ArrayList<>();
        // Entry i of the result is the view for seat i. With the local player at seat 3 and i = 0,
        // (0 + 2 - 3 + 4) % 4 = 3, the west view; the + 4 keeps the sum non-negative before the
        // modulo. At seat 2 every i maps to itself.
        for (int i = 0; i < 4; ++i) {
            // rotate so that the local player's hand sits at the south position
            int layoutIndex = (i + 2 - getMyPlayerIndex() + 4) % 4;
            indexedHandLayouts.add(handLayouts.get(layoutIndex));
        }
        return indexedHandLayouts;
    }

    /**
     * Builds the whole rotated list on each call and then picks one entry, so playerIndex must be
     * 0 to 3.
     */
    public final HandLayout getHandLayout(int playerIndex) {
        return (HandLayout) getHandLayoutsPlayerIndexOrdered().get(playerIndex);
    }

    /**
     * Maps a seat back to the Direction whose ordinal indexes the same view in handLayouts,
     * comparing views by identity. With the local player at seat 0, seat 0 resolves to the view at
     * position 2, so the result is the Direction with ordinal 2. If no Direction matches, it
     * throws.
     */
    public final Direction getPlayerForHandLayout(int relativePlayerIndex) {
        HandLayout handLayout = (HandLayout) getHandLayoutsPlayerIndexOrdered().get(relativePlayerIndex);
        for (Direction player : Direction.values()) {
            if (handLayouts.get(player.ordinal()) == handLayout) {
                return player;
            }
        }
        throw new RuntimeException("bad playerIndex: " + relativePlayerIndex);
    }

    /**
     * Bounds of the trick card view for that seat, in this layout's coordinates. The rect starts
     * at the view's own origin, and offsetDescendantRectToMyCoords shifts it by every parent
     * offset up to here. Before layout the width and height are 0, giving an empty rectangle.
     */
    public final Bounds getBidViewBounds(int relativePlayerIndex) {
        int absolutePlayerIndex = getPlayerForHandLayout(relativePlayerIndex).ordinal();
        View cardView = (View) trickLayout.cardViews.get(absolutePlayerIndex);
        Rect rect = new Rect(0, 0, cardView.getWidth(), cardView.getHeight());
        offsetDescendantRectToMyCoords(cardView, rect);
        return new Bounds(rect.left, rect.top, rect.right, rect.bottom);
    }

    public abstract AppPreferences getAppPreferences();

    @Override
    public final void onFinishInflate() {
        super.onFinishInflate();

        trickLayout = findViewById(R.id.trick);

        handLayouts = new ArrayList<>();
        int[] ids = new int[]{
                R.id.north_hand, R.id.east_hand, R.id.south_hand, R.id.west_hand
        };

        for (int i = 0; i < 4; ++i) {
            HandLayout handLayout = findViewById(ids[i]);
            handLayouts.add(handLayout);
        }

        // Lets children draw past their own bounds instead of being clipped to them.
        setClipChildren(false);

        // Skipped in the layout editor preview. At runtime each hand starts empty and the trick
        // view shows an empty no-trump trick until setTableState is called.
        if (!isInEditMode()) {
            for (HandLayout handLayout : handLayouts) {
                handLayout.reset();
                handLayout.setCards(Collections.emptyList());
            }
            Trick emptyTrick = new Trick(0, Strain.NOTRUMP, false);
            trickLayout.trickInProgress = false;
            trickLayout.trickState = emptyTrick;
            trickLayout.dealerOffset = 0;
            trickLayout.updateCardViews(false);
        }
        // Each trick slot takes the direction of the hand view at the same position; this step
        // also runs in the editor preview.
        trickLayout.setCardDirection(0, handLayouts.get(0).getDirection());
        trickLayout.setCardDirection(1, handLayouts.get(1).getDirection());
        trickLayout.setCardDirection(3, handLayouts.get(3).getDirection());
        trickLayout.setCardDirection(2, handLayouts.get(2).getDirection());
    }

    public final void showToast(int resourceID) {
        Context context = getContext();
        Activity activity;
        // walk up the wrapped contexts to find the hosting activity
        while (true) {
            // An Activity is itself a ContextWrapper, so this test ends the walk only at a context
            // outside the wrapper chain, leaving activity null.
            if (!(context instanceof ContextWrapper)) {
                activity = null;
                break;
            }
            if (context instanceof Activity) {
                activity = (Activity) context;
                break;
            }
            // Unwrap one level and test again.
            context = ((ContextWrapper) context).getBaseContext();
        }
        DirectionTables.showToast(activity, resourceID);
    }

    public void setHands(List<List<Card>> handCards) {
        // Null or empty input becomes four empty lists, so every hand view is cleared. Any other
        // list must hold at least four entries, one per seat, or get throws
        // IndexOutOfBoundsException.
        if (handCards == null || handCards.size() == 0) {
            handCards = new ArrayList<>();
            for (int j = 0; j < 4; ++j) {
                handCards.add(new ArrayList<>());
            }
        }

        for (int playerIndex = 0; playerIndex < 4; ++playerIndex) {
            // Entries are seat-relative: entry i goes to the view that getHandLayout(i) picks, not
            // to position i of handLayouts.
            HandLayout handLayout = getHandLayout(playerIndex);
            handLayout.setCards(handCards.get(playerIndex));
        }
    }

    public HandLayout getKittyHandLayout() {
        // findViewById returns null when this layout has no kitty view, which is why callers test
        // the result.
        return findViewById(R.id.kitty);
    }

    public void setKitty(List<Card> kitty) {
        // Unlike the other kitty calls, this one does not check for null, so it needs a layout
        // that has a kitty view.
        getKittyHandLayout().setCards(kitty);
    }

    public final void applyDisplaySettings(GameTable gamePlayState) {
        // Only the fixed south view gets the hand display type; after rotation that view holds the
        // local player's hand.
        HandLayout southHandLayout = handLayouts.get(Direction.SOUTH.ordinal());
        southHandLayout.setHandDisplayType(getAppPreferences().getHandDisplay());

        for (HandLayout handLayout : handLayouts) {
            // The preference is read again for each hand. Any value outside these three cases
            // leaves that hand's highlight type unchanged.
            switch (getAppPreferences().getHighlightPlayableCards()) {
                case YES:
                    handLayout.setHighlightPlayableCardsType(UnplayableCardHighlight.DIM_UNPLAYABLE_CARDS);
                    break;
                case NO:
                    handLayout.setHighlightPlayableCardsType(UnplayableCardHighlight.DISABLED);
                    break;
                case YES_ANIMATE:
                    handLayout.setHighlightPlayableCardsType(UnplayableCardHighlight.ANIMATE_DIM_UNPLAYABLE_CARDS);
                    break;
            }
        }
        setupSortOrderOfHands(gamePlayState);
    }

    public void setupSortOrderOfHands(GameTable gamePlayState) {
        // Sorts with spades as trump whatever the table state holds. The method is not final, so a
        // subclass can pick another trump.
        setupSortOrderOfHands(Strain.SPADES);
    }

    public final void setupSortOrderOfHands(Strain trumpSuit) {
        // A missing trump suit sorts as no-trump.
        if (trumpSuit == null) {
            trumpSuit = Strain.NOTRUMP;
        }

        AppPreferences appPreferences = getAppPreferences();
        RankSortOrder rankSortOrder = appPreferences.getRankSortType();
        SuitOrder suitSortOrder = appPreferences.getSuitSortType();
        SortMode sortMode = appPreferences.getTrumpLocationType();

        // Read straight from the shared preferences under this key, defaulting to false when it
        // was never set.
        boolean sortAlternateRedAndBlackSuits = appPreferences.prefs.getBoolean("handSortingAlternateRedAndBlackSuits", false);
        // One sort object is shared by all four hands and the kitty, so they all sort alike.
        HandSortType handSortType = new HandSortType(
                rankSortOrder, suitSortOrder, sortMode, trumpSuit, sortAlternateRedAndBlackSuits);

        for (HandLayout handLayout : handLayouts) {
            handLayout.setHandSortType(handSortType);
        }
        if (getKittyHandLayout() != null) {
            getKittyHandLayout().setHandSortType(handSortType);
        }
    }

    public void setTableState(GameTable gamePlayState) {
        this.gamePlayState = gamePlayState;

        DetailedState state = gamePlayState.state;
        for (HandLayout handLayout : handLayouts) {
            handLayout.reset();
        }

        HandLayout kittyHandLayout = getKittyHandLayout();
        if (kittyHandLayout != null) {
            kittyHandLayout.reset();
        }

        applyDisplaySettings(gamePlayState);

        // Empty hands are shown before any move has been made and in the two end-of-hand states,
        // endHandAd and endHandEnd.
        boolean showEmptyHands = gamePlayState.previousMove == null ||
                state == DetailedState.endHandAd || state == DetailedState.endHandEnd;

        // Hands are refilled except at playEndPlay and in score-phase states other than
        // scoreScore. In those states the views keep whatever reset left in them.
        if (state != DetailedState.playEndPlay &&
                (state.main != MainState.score || state == DetailedState.scoreScore)) {
            List<List<Card>> handCards;
            boolean showAllHands = getAppPreferences().isShowAllHands();
            boolean isHandOverStart = state == DetailedState.endHandStart;

            // Order matters here. The empty case wins over endHandStart, so endHandStart with no
            // previous move shows empty hands. It also means getHandOverDisplayHands runs only
            // once previousMove is known to be non-null.
            if (showEmptyHands) {
                Hands emptyHands = new Hands(4);
                handCards = GameTable.collectCards(emptyHands, emptyHands, true);
            } else if (isHandOverStart) {
                handCards = getHandOverDisplayHands();
            } else {
                // Otherwise the cards come from the current and pending moves, with the
                // show-all-hands preference passed through.
                handCards = GameTable.collectCards(gamePlayState.currentMove.hand,
                        gamePlayState.pendingMove.hand, showAllHands);
            }
            setHands(handCards);

            if (getKittyHandLayout() != null) {
                // The kitty is emptied whenever the hands are refilled.
                setKitty(Collections.emptyList());
            }
        }

        // The trick view shows the last trick only during playPlayTrick and playEndTrick; every
        // other state shows an empty no-trump trick, as after inflation.
        if (state == DetailedState.playPlayTrick || state == DetailedState.playEndTrick) {
            SerialTagJ trick = gamePlayState.getLastTrick();
            trickLayout.trickInProgress = true;
            trickLayout.trickState = trick;
            trickLayout.dealerOffset = 0;
            trickLayout.updateCardViews(false);
        } else {
            Trick emptyTrick = new Trick(0, Strain.NOTRUMP, false);
            trickLayout.trickInProgress = false;
            trickLayout.trickState = emptyTrick;
            trickLayout.dealerOffset = 0;
            trickLayout.updateCardViews(false);
        }

        // The subclass hooks run last, after the hand and trick views hold the new state.
        setGameInfo(gamePlayState);
        setTotalScores(gamePlayState);
    }

    public abstract void setGameInfo(GameTable gamePlayState);

    public abstract void setTotalScores(GameTable gamePlayState);

    /**
     * Returns new Hands with the same count, where entry i is copied from hands only if the mask's
     * hand i has cards. For mask sizes 0, 3, 0, 0, only hand 1 is copied and the others stay as
     * new Hands made them.
     */
    public static Hands filterHand(Hands hands, Hands mask) {
        Hands result = new Hands(hands.hands.size());
        for (int i = 0; i < hands.hands.size(); ++i) {
            if (mask.getHand(i).size > 0) {
                result.hands.set(i, hands.getHand(i));
            }
        }
        return result;
    }

    public List<List<Card>> getHandOverDisplayHands() {
        // Passes the previous move's hands as both arguments, with the flag set to true;
        // previousMove must be non-null.
        Hands handOverHands = gamePlayState.previousMove.hand;
        return GameTable.collectCards(handOverHands, handOverHands, true);
    }

    public void setTrickOnClickListener(View.OnClickListener listener) {
        trickLayout.setOnClickListener(listener);
    }

    public void setMode(int mode) {
        this.mode = mode;
    }
}
