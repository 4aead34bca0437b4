/*
 * A move asking to undo, with undoType saying how far back; undoType can be reassigned after
 * construction. toString gives "um:<player>:" plus a short code.
 */
package com.briteren.cards.game.move;

import cards.game.state.DetailedState;

import stats.StatisticsViewHelper;

public final class UndoMove extends Move {
   public UndoType undoType;

   public UndoMove(int playerIndex, DetailedState gameState, UndoType undoType) {
      super(playerIndex, gameState);
      this.undoType = undoType;
   }

   @Override
   public final String toString() {
      // lastMove maps to "lt", startHand to "sh", startPlay to "sp" and skipHand to "skh". A null
      // undoType throws at the switch, and any other constant reaches the default throw.
      switch (undoType) {
         case lastMove:
            return StatisticsViewHelper.concat("um:", playerIndex, ":lt");
         case startHand:
            return StatisticsViewHelper.concat("um:", playerIndex, ":sh");
         case startPlay:
            return StatisticsViewHelper.concat("um:", playerIndex, ":sp");
         case skipHand:
            return StatisticsViewHelper.concat("um:", playerIndex, ":skh");

         default:
            throw new UnsupportedOperationException();
      }
   }
}
