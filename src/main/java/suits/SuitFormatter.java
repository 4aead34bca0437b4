/*
 * Builds the short text for cards in the play log. cardName and jokerName name a single card from
 * the suit symbols, and formatSeatLabel finds the card a seat played in a trick, renames high
 * spades by the deck variant, then adds lead and winner markers and pads the result. State comes
 * only from the two fields set at construction, so one instance can format any trick.
 */
package suits;

import app.cards2.Card;
import app.cards2.Rank;
import app.cards2.SerialTagJ;
import app.cards2.Strain;
import app.cards2.Suit;
import app.cards2.Trick;

import spades.ai.DeckVariant;

/**
 * Names cards for the play log: primary holds the suit symbols by suit index, secondary the deck
 * variant, whose high cards are stored as shifted spade ranks.
 */
public final class SuitFormatter {
  public final String[] primary;
  public final DeckVariant secondary;

  public SuitFormatter(String[] primary, DeckVariant secondary) {
    this.primary = primary;
    this.secondary = secondary;
  }

  /**
   * Jokers appear either as the JOKERS suit, where TWO is the big one, or as ranks above ACE,
   * where RANK_THIRTEEN is the big one. Other cards are the rank's pretty string plus primary's
   * entry for the suit index.
   */
  public final String cardName(Card card) {
    Suit suit = card.getSuit();
    if (suit == Suit.JOKERS) {
      return jokerName(card.getRank() == Rank.TWO);
    } else {
      Rank rank = card.getRank();
      if (rank.isGreaterThan(Rank.ACE)) {
        return jokerName(rank == Rank.RANK_THIRTEEN);
      } else {
        // Plain cards need primary to hold an entry at every suit index the deck uses.
        return card.getRank().toPrettyString() + ((String[]) primary)[card.getSuitIndex()];
      }
    }
  }

  public final String jokerName(boolean big) {
    // The big joker gets "B" and the other "R", followed by the symbol at the JOKERS index.
    String RJ = big ? "B" : "R";
    String JK = ((String[]) primary)[Suit.JOKERS.getIndex()];
    return RJ + JK;
  }

  /**
   * Returns a padded "-" when state is null or the seat has no card yet; a non-null state must be
   * a Trick or the cast throws ClassCastException.
   */
  public final String formatSeatLabel(final SerialTagJ state, int seat) {
    String label = "-";

    Card card = null;
    if (state != null) {
      Trick trick = (Trick) state;
      // Adding MAX_CARDS keeps the difference non-negative before the modulo. With a MAX_CARDS of
      // 4, seat 0 and number 2 give (0 - 2 + 4) % 4 = 2. When doubled is set, the offset runs the
      // other way.
      int index = ((trick.doubled ? trick.number - seat : seat - trick.number) + Trick.MAX_CARDS) % Trick.MAX_CARDS;
      // A seat whose offset reaches past the cards played so far has no card, so card stays null.
      if (index < trick.cardCount()) {
        card = (Card) trick.cards.get(index);
      }
      if (card != null) {

        Strain.fromSuit(trick.trumpSuit);

        Rank rank = card.getRank();
        Suit suit = card.getSuit();

        // Only spades are relabelled, because each deck variant stores its high cards as shifted
        // spade ranks.
        if (suit == Suit.SPADES) {
          switch ((DeckVariant) secondary) {
            case STANDARD:
            case JOKERS_REMOVE_2C_2H:
              // These variants show spades as stored.
              label = cardName(card);
              break;
            case JOKERS_WITH_2S_HIGH_REMOVE_2C_2H:
              int index2 = suit.getIndex();
              final Rank ace = Rank.ACE;
              // ACE is shown as the two. Ranks below ACE are shown one rank higher. Ranks above
              // ACE keep their rank, so cardName names them through jokerName.
              Card card2 = Card.get(rank == ace ? Rank.TWO.getIndex() : rank.isLessThan(ace) ? rank.getIndex() + 1 : rank.getIndex(), index2);
              label = cardName(card2);
              break;
            case JOKERS_WITH_2S_AND_2D_HIGH_REMOVE_2C_2H:
              int index3 = suit.getIndex();
              // ACE, 13, 14 and 15 map to the two of spades, the two of diamonds, 13 of spades and
              // 14 of spades. The last two reach jokerName in cardName. Every other rank moves up
              // one.
              Card card3 = rank == Rank.ACE ? Card.twoOfSpades : (rank == Rank.RANK_THIRTEEN ? Card.twoOfDiamonds : (rank == Rank.RANK_FOURTEEN ? Card.thirteenOfSpades : (rank == Rank.RANK_FIFTEEN ? Card.fourteenOfSpades : Card.get(rank.getIndex() + 1, index3))));
              label = cardName(card3);
              break;
            case TWOS_HIGH:
              int index4 = suit.getIndex();
              // The four ranks from ACE upward become the twos of spades, diamonds, clubs and
              // hearts. Every other rank moves up one.
              Card card4 = rank == Rank.ACE ? Card.twoOfSpades : (rank == Rank.RANK_THIRTEEN ? Card.twoOfDiamonds : (rank == Rank.RANK_FOURTEEN ? Card.twoOfClubs : (rank == Rank.RANK_FIFTEEN ? Card.twoOfHearts : Card.get(rank.getIndex() + 1, index4))));
              label = cardName(card4);
              break;
            default:
              // Any other deck variant is rejected here instead of falling back to a plain name.
              throw new UnsupportedOperationException();
          }
        } else {
          // Cards of other suits are named as stored under every variant, so the exception above
          // can only come from a spade.
          label = cardName(card);
        }
      }
    }

    String before = " ";
    String after = " ";

    // The seat equal to number gets a ">" marker. If that seat has no card yet, the marker itself
    // becomes the label.
    if (state != null && seat == ((Trick) state).number) {
      before = ">";
      if (card == null) {
        before = " ";
        label = ">";
      }
    }

    // "*" marks the winner, and only once the trick holds all MAX_CARDS cards.
    if (state == null || ((Trick) state).cardCount() != Trick.MAX_CARDS || seat != ((Trick) state).getWinner().intValue()) {
      after = " ";
    } else {
      after = "*";
    }

    // Padding keeps every label of 1 to 3 characters at width 5. "-" becomes "  -  ", a
    // 2-character label gets two spaces before it and one after, and 3 characters get one space on
    // each side.
    if (label.length() == 2) {
      before = " " + before;
    } else if (label.length() == 1) {
      after += " ";
      before = " " + before;
    }

    // Example: the seat equal to number holds a 3-character name in an unfinished trick, giving
    // ">" + name + " "; a 2-character winning card at another seat gives two spaces, the name and
    // "*".
    return before + label + after;
  }
}
