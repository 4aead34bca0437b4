package com.briteren.cards.game.move;

import deck.BidChoice;

import stats.StatisticsViewHelper;

/**
 * bidChoice is not written; the text always ends in ":null".
 */
public final class BidChoiceMove extends Move {
   public BidChoice bidChoice;

   @Override
   public final String toString() {
      return StatisticsViewHelper.concat("bcm:", playerIndex, ":null");
   }

   /**
    * Always player 0 with no game state.
    */
   protected BidChoiceMove() {
      super(0, null);
   }
}
