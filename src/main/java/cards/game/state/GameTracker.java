/*
 * Wraps one SpadesCppAiWrapper. apply records each move in currentTrick and passes the move's text
 * to setMode, stateAt parses the wrapper's table or per-seat string with SpadesEngine.readTable,
 * and save returns the wrapper's summary. The synchronized methods share this object's monitor, so
 * a move is never applied while a table is being read.
 */
package cards.game.state;

import com.briteren.cards.game.move.Move;
import com.briteren.cards.game.move.UndoMove;
import com.briteren.spades.ai.SpadesCppAiWrapper;
import com.briteren.spades.ai.SpadesEngine;

import app.cards2.Trick;

import java.util.ArrayList;

/**
 * The engine of one game. The engine thread applies moves and steps; the screen reads each seat's
 * view of the table and saves the game, so every call holds the lock.
 */
public final class GameTracker {
   public final SpadesCppAiWrapper game = new SpadesCppAiWrapper();
   public final String name = "Spades";
   public final ArrayList<String> recorder = new ArrayList<>();
   public final ArrayList<Move> currentTrick = new ArrayList<>();
   public Move pendingUndo;

   /** The table as a seat sees it (-1: all of it). */
   public synchronized GameTable stateAt(int seat) {
      return SpadesEngine.readTable(seat < 0 ? game.getTableState() : game.getPlayerString(seat));
   }

   public synchronized void apply(Move move) {
      if (move instanceof UndoMove) {
         // An undo move is remembered in pendingUndo, yet it is still recorded and applied like
         // any other move.
         pendingUndo = move;
      }
      currentTrick.add(move);
      game.setMode(move.toString());
   }

   public synchronized String save() {
      return game.getSummary();
   }

   /** The last trick of the hand, the one in progress or just won. */
   public Trick getTrick() {
      // Reads the full table; scoreSummary must hold at least one trick, or get(-1) throws.
      ArrayList tricks = stateAt(-1).scoreSummary;
      return (Trick) tricks.get(tricks.size() - 1);
   }
}
