/*
 * A move recording the cards dealt to one player; toString gives "dm:<player>:<cards>", so cards
 * must not be null.
 */
package com.briteren.cards.game.move;

import app.cards2.Hand;

import cards.game.state.DetailedState;

public final class DealMove extends Move {
   public DealMove(int playerIndex, DetailedState gameState, Hand cards) {
      super(playerIndex, gameState);
      this.cards = cards;
   }

   public final Hand cards;

   @Override
   public final String toString() {
      return "dm:" + playerIndex + ":" + cards.toString();
   }
}
