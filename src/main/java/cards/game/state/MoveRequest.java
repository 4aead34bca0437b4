/*
 * Pairs a seat's table with the options read from that table's hand field at construction.
 */
package cards.game.state;

/** A request for a seat's move: the table as that seat sees it, and the game's options. */
public final class MoveRequest {
   public final GameTable state;
   public final GameOverSettings hand;

   public MoveRequest(GameTable state) {
      this.state = state;
      this.hand = state.hand;
   }
}
