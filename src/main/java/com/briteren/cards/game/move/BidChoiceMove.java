/*
 * A move that carries a bidChoice set after construction; toString always writes "bcm:", the
 * player index and ":null", whatever bidChoice holds.
 */
package com.briteren.cards.game.move;

import app.cards2.SerialTagI;

import cards.game.state.DetailedState;

import stats.StatisticsViewHelper;

public final class BidChoiceMove extends Move {
   public SerialTagI bidChoice;

   @Override
   public final String toString() {
      return StatisticsViewHelper.concat("bcm:", playerIndex, ":null");
   }

   public BidChoiceMove(int playerIndex, DetailedState gameState) {
      super(playerIndex, gameState);
   }
}
