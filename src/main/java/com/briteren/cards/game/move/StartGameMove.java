/*
 * A move marking the start of a game; toString builds "gm:" followed by the player index through
 * SharedUtils.
 */
package com.briteren.cards.game.move;

import app.ads.SharedUtils;

import cards.game.state.DetailedState;

public final class StartGameMove extends Move {
   @Override
   public final String toString() {
      return SharedUtils.concatStringAndInt("gm:", playerIndex);
   }

   public StartGameMove(int playerIndex, DetailedState gameState) {
      super(playerIndex, gameState);
   }
}
