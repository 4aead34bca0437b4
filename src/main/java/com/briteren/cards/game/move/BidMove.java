/*
 * A move recording one player's bid; toString gives "bm:<player>:<bid>", using the bid's own
 * toString.
 */
package com.briteren.cards.game.move;

import app.cards2.SerialTagH;

import cards.game.state.DetailedState;

public final class BidMove extends Move {
   public BidMove(int playerIndex, DetailedState gameState, SerialTagH bid) {
      super(playerIndex, gameState);
      this.bid = bid;
   }

   public final SerialTagH bid;

   @Override
   public final String toString() {
      return "bm:" + playerIndex + ":" + bid;
   }
}
