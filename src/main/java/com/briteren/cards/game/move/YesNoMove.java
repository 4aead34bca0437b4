/*
 * A move recording a yes or no answer; toString gives "ynm:<player>:y" or "ynm:<player>:n".
 */
package com.briteren.cards.game.move;

import cards.game.state.DetailedState;

public final class YesNoMove extends Move {
   public YesNoMove(int playerIndex, DetailedState gameState, boolean yes) {
      super(playerIndex, gameState);
      this.yes = yes;
   }

   public final boolean yes;

   @Override
   public final String toString() {
      return "ynm:" + playerIndex + ":" + (yes ? "y" : "n");
   }
}
