/*
 * Keeps game-state entries together with the seated players and the seats allowed to act, storing
 * the given lists without copying.
 */
package cards.game.state;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import spades.ai.GameStateRecord;

public final class TrickRecord implements Serializable {
   public final List entries;
   public final List players;
   public final List allowedSeats;

   public TrickRecord(ArrayList entries, List players, List allowedSeats) {
      this.entries = entries;
      this.players = players;
      this.allowedSeats = allowedSeats;
   }

   public final GameStateRecord getLastEntry() {
      List list = this.entries;
      return list.size() > 0 ? (GameStateRecord)list.get(list.size() - 1) : null;
   }

   public final boolean isAllowedSeat(int seat) {
      boolean twoPlayers = this.players.size() == 2;
      // With two players, seats fold by parity, so seat 3 checks whether 1 is allowed.
      Integer key = twoPlayers ? seat % 2 : seat;
      return this.allowedSeats.contains(key);
   }
}
