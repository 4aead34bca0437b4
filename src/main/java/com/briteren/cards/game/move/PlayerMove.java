/*
 * Records one player action during play: playing a card, or a claim, claim answer, trump reveal or
 * early finish. The card constructor always sets type playCard; the other two leave card null and
 * set numTricks only when it is given, otherwise 0. toString encodes "pm:", the player index and a
 * code for the type.
 */
package com.briteren.cards.game.move;

import app.ads.SharedUtils;
import app.cards2.Card;

import cards.game.state.DetailedState;

import stats.StatisticsViewHelper;

public final class PlayerMove extends Move {
   public final MoveType type;
   public final Card card;
   public final int numTricks;

   public PlayerMove(int playerIndex, DetailedState gameState, Card card) {
      super(playerIndex, gameState);
      this.card = card;
      type = MoveType.playCard;
      numTricks = 0;
   }

   /**
    * numTricks is stored for any type, but toString uses it only for claim.
    */
   public PlayerMove(int playerIndex, DetailedState gameState, MoveType type, int numTricks) {
      super(playerIndex, gameState);
      this.card = null;
      this.type = type;
      this.numTricks = numTricks;
   }

   public PlayerMove(int playerIndex, DetailedState gameState, MoveType type) {
      super(playerIndex, gameState);
      this.card = null;
      this.type = type;
      this.numTricks = 0;
   }

   @Override
   public final String toString() {
      // Each type has its own suffix: "fe", "pc:" plus the card, "c:" plus numTricks, "cr", "ca"
      // and "rt". A null type throws at the switch.
      switch (type) {
         case finishHandEarly:
            return StatisticsViewHelper.concat("pm:", playerIndex, ":fe");
         case playCard:
            return "pm:" + playerIndex + ":pc:" + card.toString();
         case claim:
            return SharedUtils.concatTwoPairs("pm:", playerIndex, ":c:", numTricks);
         case claimReject:
            return StatisticsViewHelper.concat("pm:", playerIndex, ":cr");
         case claimAccept:
            return StatisticsViewHelper.concat("pm:", playerIndex, ":ca");
         case revealTrump:
            return StatisticsViewHelper.concat("pm:", playerIndex, ":rt");
      }

      // All six current constants return above, so this is reached only for a constant not listed
      // in the switch.
      throw new UnsupportedOperationException();
   }
}
