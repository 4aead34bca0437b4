/*
 * Coarse game phases; each DetailedState step points to one through its main field.
 */
package cards.game.state;

/** Top-level game phases */
public enum MainState {
   preinitialize,
   initialize,
   startGame,
   startHand,
   deal,
   bid,
   bidChoice,
   kitty,
   pass,
   discard,
   stockDiscard,
   play,
   waitForDuplicate,
   surrender,
   meld,
   score,
   shoot,
   endHand,
   endGame
}
