package com.briteren.cards.game.move;

import deck.CardBid;

import cards.game.state.DetailedState;

/**
 * Text form is "bm:<player>:<bid>", with the bid's own toString.
 */
public final class BidMove extends Move {
   public BidMove(int playerIndex, DetailedState gameState, CardBid bid) {
      super(playerIndex, gameState);
      this.bid = bid;
   }

   public final CardBid bid;

   @Override
   public final String toString() {
      return "bm:" + playerIndex + ":" + bid;
   }
}
