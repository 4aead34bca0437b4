/*
 * How far an undo reaches; UndoMove.toString maps each constant to its own short code.
 */
package com.briteren.cards.game.move;

public enum UndoType {
   lastMove,
   startHand,
   startPlay,
   skipHand
}
