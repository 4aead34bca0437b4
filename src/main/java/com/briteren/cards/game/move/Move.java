/*
 * Base of every move record, holding the acting player's index and the DetailedState the move was
 * made in, both fixed at construction.
 */
package com.briteren.cards.game.move;

import cards.game.state.DetailedState;

public abstract class Move {
   public final int playerIndex;
   public final DetailedState gameState;

   public Move(int playerIndex, DetailedState gameState) {
      this.playerIndex = playerIndex;
      this.gameState   = gameState;
   }

   /**
    * True only for a PlayerMove whose type is playCard; every other move, including claims, gives
    * false.
    */
   public final boolean isPlayCard() {
      return this instanceof PlayerMove && ((PlayerMove)this).type == MoveType.playCard;
   }
}
