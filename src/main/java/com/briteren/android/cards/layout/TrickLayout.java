/*
 * Shows one trick of up to four cards in four card views laid out by compass direction and, when a
 * pending game is set, highlights the card that wins the trick. The constructor reads the leader,
 * the initial cards and the showToPlay and clockwise flags from XML attributes into a Trick,
 * inflates the four views, sets their aspect ratios and then draws once. updateCardViews maps each
 * play position to a view through getSeatIndex, so trickState, dealerOffset and the player's
 * playAsDirection together decide where each card lands. It must be called again after any of them
 * change.
 */
package com.briteren.android.cards.layout;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.ui.AppPreferences;
import app.ui.HighlightTrickWinnerType;
import app.cards2.Card;
import app.cards2.Strain;
import app.cards2.SerialTagJ;
import app.cards2.Trick;
import app.cards.CardHighlightType;
import app.cards.CardRenderer;
import com.briteren.android.spades.R;
import com.briteren.android.spades.SpadesApplication;
import com.briteren.spades.ai.SpadesCppAiWrapper;
import cards.game.state.GameOverSettings;
import spades.ai.SpadesAiOptions;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class TrickLayout extends ConstraintLayout {

	public static final int START_INDEX = 0;

	/**
	 * Views in fixed compass order north, east, south, west, the order in which the constructor
	 * looks up their ids; getSeatIndex returns an index into this list.
	 */
	public ArrayList<CardView> cardViews;

	// These are set to a certain direction (north, east, south and west), not
	// me, left and right. Index 0 for the north CardView, 1 for the east
	// CardView... etc.
	public ArrayList<Integer> directions;

	/**
	 * Declared as SerialTagJ, but every method here casts it to Trick, so anything assigned to it
	 * must be a Trick or those methods throw ClassCastException.
	 */
	public SerialTagJ trickState;

	// Set by the table's callers (false for an empty trick); the layout does not read it.
	public boolean trickInProgress;

	public boolean showToPlay = true;

	/**
	 * Added into the seat rotation in getSeatIndex; each +1 moves every card one view further
	 * along cardViews, wrapping mod 4.
	 */
	public int dealerOffset = 0;

	public TrickLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		// these come from xml attributes
		TypedArray ta = context.obtainStyledAttributes(attrs,
				R.styleable.TrickLayout);
		try {
			int leader = ta.getInt(R.styleable.TrickLayout_leader, 0);
			String cardsStr = ta.getString(R.styleable.TrickLayout_trickCards);
			List<Card> initialCards = Card
					.cardListFromString(cardsStr != null ? cardsStr : "");
			showToPlay = ta.getBoolean(R.styleable.TrickLayout_showToPlay, true);
			// The clockwise attribute becomes the Trick's doubled flag, which getSeatIndex and the
			// winner loop read to walk the seats in reverse order.
			boolean doubled = ta.getBoolean(R.styleable.TrickLayout_clockwise, false);
			trickState = new Trick(leader, Strain.NOTRUMP, doubled);
			for (Card card : initialCards) {
				((Trick) trickState).addCard(card);
			}
		} finally {
			// Recycled in finally so the TypedArray is returned even if parsing the card string
			// throws.
			ta.recycle();
		}

		inflate(this.getContext(), R.layout.trick_layout, this);
		// Lets the card views draw beyond their own bounds instead of being clipped to them.
		setClipChildren(false);

		cardViews = new ArrayList<>();
		for (Integer cardViewId : Arrays.asList(
				R.id.trick_layout_north_card_view,
				R.id.trick_layout_east_card_view,
				R.id.trick_layout_south_card_view,
				R.id.trick_layout_west_card_view)) {
			cardViews.add((CardView) findViewById(cardViewId));
		}

		// Set up aspect ratios for the CardViews
		float cardRatio = CardRenderer.getInstance().getCardAspectRatio();
		for (int i = 0; i < 4; i++) {
			LayoutParams params = (LayoutParams) cardViews.get(
					i).getLayoutParams();
			// Even indices are north and south, drawn upright as width:height = ratio:1; east and
			// west get 1:ratio, so a ratio of 0.7 yields "0.7:1" and "1:0.7", a card turned on its
			// side.
			if (i % 2 == 0) {
				// Ratio is the ratio of width to height
				params.dimensionRatio = cardRatio + ":1";
			} else {
				params.dimensionRatio = "1:" + cardRatio;
			}
		}

		// Starts as the identity map, with view i facing direction i, until setCardDirection
		// changes an entry.
		directions = new ArrayList<>();
		for (int i = 0; i < 4; i++) {
			directions.add(i);
		}

		// Runs last because it needs both cardViews and directions to be built.
		updateCardViews(false);
	}

	private List<Card> getCards() {
		return new ArrayList<>(((Trick) trickState).cards);
	}

	private int getLeader() {
		return ((Trick) trickState).number;
	}

	/**
	 * Maps play position i (0 for the first card of the trick) to a view index. Example with
	 * number 1, dealerOffset 0 and playAsDirection 0: normal order gives (1+2+0+4)%4 = 3 (west)
	 * for i=0 and 0 (north) for i=1, while doubled gives (1+2-1+8)%4 = 2 (south) for i=1. The +4
	 * and +8 terms offset the subtracted ones, and the sum must stay non-negative because Java's %
	 * keeps a negative sign.
	 */
	public final int getSeatIndex(int i) {
		int playAsDirection = isInEditMode() ? 0 : SpadesApplication.appComponent
				.getPlayAsDirection();
		if (((Trick) trickState).doubled) {
			return (getLeader() + dealerOffset - playAsDirection
					+ 2 - i + 8)
					% 4;
		} else {
			return (getLeader() + dealerOffset - playAsDirection
					+ 2 + i + 4)
					% 4;
		}
	}

	/**
	 * Keeps the directions list and the view in step; updateCardViews reapplies directions.get for
	 * played cards, so both must change together.
	 */
	public final void setCardDirection(int index0, int direction) {
		directions.set(index0, direction);
		cardViews.get(index0).setDirection(direction);
	}

	/**
	 * Each play position i shows card i in its mapped view, raised above the others, or a
	 * transparent card with normal highlight if that card is not yet played; the arrow and the
	 * winner highlights are then layered on top.
	 */
	public final void updateCardViews(boolean animate) {
		for (int i = START_INDEX; i < 4; i++) {
			int cardViewIndex0 = getSeatIndex(i);
			final CardView cardView = cardViews.get(cardViewIndex0);
			if (getCards().size() > i) {
				cardView.setCardAndDirection(getCards().get(i), directions.get(cardViewIndex0));
				cardView.bringToFront();
			} else {
				cardView.setState(CardHighlightType.NORMAL);
				cardView.setCard(Card.transparent);
			}
		}
		// The arrow marks the view of the next player, at position cards.size(); with four cards
		// played there is no next player and no arrow.
		if (showToPlay && getCards().size() < 4) {
			int cardViewIndex0 = getSeatIndex(getCards().size());
			cardViews.get(cardViewIndex0).setCardAndDirection(
					Card.arrow,
					cardViewIndex0);
		}

		// BEGIN BOT CALCULATE WINNER CODE SECTION
		final AppPreferences appPreferences = SpadesApplication.appComponent;
		final GameOverSettings settings = isInEditMode() ? null : appPreferences.pendingGame;

		// Winner highlighting runs only when a pending game exists; in edit mode settings is null,
		// so the layout editor never calls the AI wrapper.
		if (settings != null) {
			SpadesCppAiWrapper cppAiWrapper = new SpadesCppAiWrapper();
			// The cast assumes pendingGame is a SpadesAiOptions; any other GameOverSettings type
			// would throw here.
			cppAiWrapper.setMove(((SpadesAiOptions) settings));

			Runnable resetHighlights = () -> {
				for (int i = START_INDEX; i < getCards().size(); i++) {
					cardViews.get(getSeatIndex(i)).setState(CardHighlightType.NORMAL);
				}
			};
			HighlightTrickWinnerType highlightType = appPreferences.getHighlightTrickWinner();

			switch (highlightType) {
			case DISABLED:
				resetHighlights.run();
				break;
			case AS_CARDS_ARE_PLAYED:
			case ONLY_WHEN_TRICK_IS_FULLY_PLAYED:
				boolean onlyWhenTrickIsFullyPlayed = (appPreferences
						.getHighlightTrickWinner() == HighlightTrickWinnerType.ONLY_WHEN_TRICK_IS_FULLY_PLAYED);
				// In this mode a partial trick only clears the highlights; with exactly four
				// cards, or in as-played mode at any count, the winner is computed.
				if (onlyWhenTrickIsFullyPlayed
						&& ((Trick) trickState).cardCount() != 4) {
					resetHighlights.run();
				} else {
					// The wrapper is asked with the "cw|" prefix plus the trick's string form and
					// answers with a trick string. Only that trick's winner is used, and a null
					// winner leaves the highlights as they were.
					String check = "cw|" + trickState.toString();
					Trick responseTrick = new Trick(cppAiWrapper.getResponse(check));
					Integer showWinner = responseTrick.getWinner();
					if (showWinner != null) {
						int winner = showWinner;
						// Dim every played card except the winner's.
						for (int i = START_INDEX; i < 4 && i < getCards().size(); i++) {
							int index0 = getSeatIndex(i);
							CardView cv = cardViews.get(index0);
							// This is the seat that played card i, counted from number in play
							// order. Not doubled, number 2 and i 3 give (2+3)%4 = 1; doubled, they
							// give (2-3+4)%4 = 3.
							int playerNum = ((Trick) trickState).doubled ? (getLeader() - i + 4)
									% 4 : (getLeader() + i) % 4;
							// The animate flag picks the *_ANIMATE states; the winner's card stays
							// normal and every other played card is dimmed.
							if (animate) {
								cv.setState(playerNum == winner ? CardHighlightType.NORMAL_ANIMATE
										: CardHighlightType.DIM_ANIMATE);
							} else {
								cv.setState(playerNum == winner ? CardHighlightType.NORMAL
										: CardHighlightType.DIM);
							}
						}
					}
				}
				break;
			default:
				break;
			}
		}
		// END BOT CALCULATE WINNER CODE SECTION
	}

	/**
	 * Redraws only when the flag actually changes, so repeated calls with the same value do no
	 * work.
	 */
	public void setShowToPlay(boolean shouldDisplay) {
		if (this.showToPlay != shouldDisplay) {
			this.showToPlay = shouldDisplay;
			updateCardViews(false);
		}
	}
}
