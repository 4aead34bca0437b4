/*
 * Holds the public, mutable state of one card table: the current DetailedState step, move
 * snapshots, seat cards, kitty, discards and seat indices such as dealer. Its helpers read those
 * fields directly, so getSeatHands needs dealer set and getMaxTrickNumber needs currentMove set
 * first.
 */
package cards.game.state;

import java.util.ArrayList;
import java.util.List;

import app.cards2.Card;
import app.cards2.Hand;
import app.cards2.Hands;
import app.cards2.SerialTagH;
import app.cards2.Trick;
import app.codec.MapCodec;
import app.deal.DealSequenceHost;
import spades.ai.CardSequence;
import spades.ai.GameStateRecord;

public abstract class GameTable {
   public static final Card blankCard;
   public DetailedState state;
   public GameOverSettings hand;
   public HandSnapshot previousMove;
   public HandSnapshot currentMove;
   public HandSnapshot pendingMove;
   public List seatCards;
   public ArrayList history;
   public CardSequence scores;
   public MapCodec bids;
   public SeatConfig rules;
   public ArrayList scoreSummary;
   public Hand kitty;
   public List discards;
   public GameStateRecord cardSet;

   public Long seed = null;

   public Integer dealer;
   public Integer declarer;
   public Integer leader;
   public Integer trickCount;

   public DealSequenceHost timer;

   public Animation animation;

   public TrickRecord trickState;

   public GameTable() {
      new ArrayList();
      new ArrayList();
      this.dealer = null;
      this.declarer = null;
      this.leader = null;
      this.trickCount = null;
      this.timer = null;
      this.animation = null;
      this.trickState = null;
   }

   /**
    * With allCards, returns each hand of sizeHands as a list; otherwise, for seats 0 to 3, returns
    * the cards known from cardHands padded with blankCard up to the count sizeHands gives, e.g. a
    * seat sized 13 with 2 known cards yields those 2 plus 11 card backs.
    */
   public static ArrayList collectCards(Hands sizeHands, Hands cardHands, boolean allCards) {
      if (allCards) {
         ArrayList result = new ArrayList();

         for (Hand hand : sizeHands) {
            result.add(hand.toList());
         }

         return result;
      } else {
         ArrayList result = new ArrayList();

         for (int seat = 0; seat < 4; seat++) {
            int size = sizeHands.getHand(seat).size;
            ArrayList cards = cardHands.getHand(seat).toList();

            // pad unknown cards with card backs
            while (cards.size() < size) {
               cards.add(blankCard);
            }

            result.add(cards);
         }

         return result;
      }
   }

   /**
    * Returns the seat entries indexed by seat; the stored list starts with the seat after the dealer.
    */
   public final ArrayList getSeatHands() {
      if (this.seatCards == null) {
         return null;
      } else {
         ArrayList seatHands = new ArrayList();
         int roundDeckSize = this.seatCards.size();

         for (int i = 0; i < 4; i++) {
            // Rotates so the seat after the dealer reads entry 0: with dealer 2, seat 3 gets entry
            // 0, seat 0 entry 1, seat 1 entry 2, seat 2 entry 3; seats whose entry lies past the
            // list's end get null.
            int j = (i - (this.dealer + 1) + 4) % 4;
            seatHands.add(j < roundDeckSize ? (SerialTagH)this.seatCards.get(j) : null);
         }

         return seatHands;
      }
   }

   public final Trick getLastTrick() {
      return this.scoreSummary == null ? null : (Trick)this.scoreSummary.get(this.scoreSummary.size() - 1);
   }

   public final int getMaxTrickNumber() {
      int max = -1;

      // Largest hand size across the current move's hands, e.g. sizes 5, 5, 4, 5 give 5; with no
      // hands the result stays -1.
      for (Hand hand : this.currentMove.hand) {
         max = Math.max(max, hand.size);
      }

      return max;
   }

   static {
      blankCard = Card.cardBack;
   }
}
