/*
 * Chooses the opening move for a table, then later moves per player.
 */
package cards.game.state;

import com.briteren.cards.game.move.Move;

public interface MovePicker {
   Move chooseFirstMove(GameTable table);

   Move chooseMove(int player, GameTable table);
}
