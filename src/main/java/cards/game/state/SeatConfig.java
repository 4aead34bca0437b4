/*
 * Represents one seat's configuration as an index, an enabled flag, four hands and a score map,
 * read in that fixed order from seven fields. equals and hashCode both use all seven fields, so
 * configs built from the same text compare and hash alike.
 */
package cards.game.state;

import java.util.Arrays;
import java.util.HashMap;

import app.cards2.Hand;
import app.codec.MapCodec;
import java.util.Objects;

import util.SqlUtil;

/**
 * Parsed from a ':'-separated string.
 */
public final class SeatConfig {
   public final int index;
   public final boolean enabled;
   public final Hand cardA;
   public final Hand cardB;
   public final Hand cardC;
   public final Hand cardD;
   public final HashMap scoreMap;

   public SeatConfig(String text) {
      // Keeping empty trailing fields with -1 means an empty last field still reaches
      // parseScoreMap; fewer than seven fields throws ArrayIndexOutOfBoundsException, and a
      // non-numeric first field throws NumberFormatException.
      String[] parts = text.split(":", -1);
      this.index = Integer.parseInt(parts[0]);
      this.enabled = SqlUtil.decodeBoolean(parts[1]);
      this.cardA = new Hand(parts[2]);
      this.cardB = new Hand(parts[3]);
      this.cardC = new Hand(parts[4]);
      this.cardD = new Hand(parts[5]);
      this.scoreMap = MapCodec.parseScoreMap(parts[6]);
   }

   public final boolean equals(Object other) {
      if (this == other) {
         return true;
      } else if (!(other instanceof SeatConfig)) {
         return false;
      } else {
         SeatConfig config = (SeatConfig)other;
         int ownIndex = this.index;
         int otherIndex = config.index;
         return ownIndex == otherIndex
               && this.enabled == config.enabled
               && Objects.equals(this.cardA, config.cardA)
               && Objects.equals(this.cardB, config.cardB)
               && Objects.equals(this.cardC, config.cardC)
               && Objects.equals(this.cardD, config.cardD)
               && Objects.equals(this.scoreMap, config.scoreMap);
      }
   }

   public final int hashCode() {
      return Arrays.hashCode(
            new Object[]{
                  Integer.valueOf(this.index), Boolean.valueOf(this.enabled), this.cardA, this.cardB, this.cardC, this.cardD, this.scoreMap
            }
      );
   }
}
