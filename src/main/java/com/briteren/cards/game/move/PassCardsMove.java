/*
 * A move recording the cards a player passes; toString gives "psm:<player>:<cards>", so cards must
 * not be null.
 */
package com.briteren.cards.game.move;

import app.cards2.Hand;

import cards.game.state.DetailedState;

public final class PassCardsMove extends Move {
   public PassCardsMove(int playerIndex, DetailedState gameState, Hand cards) {
      super(playerIndex, gameState);
      this.cards = cards;
   }

   public final Hand cards;

   @Override
   public final String toString() {
      return "psm:" + playerIndex + ":" + cards.toString();
   }
}
