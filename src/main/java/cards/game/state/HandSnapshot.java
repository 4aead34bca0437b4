/*
 * Captures hands, a value hand and a card list in final fields, converting to and from a
 * ';'-separated text of up to three parts. Equality and hashing cover all three fields, so two
 * snapshots parsed from equivalent text compare equal.
 */
package cards.game.state;

import java.io.Serializable;
import java.util.Collections;
import java.util.List;
import java.util.Objects;

import app.ads.SharedUtils;
import app.cards2.Card;
import app.cards2.Hand;
import app.cards2.Hands;

public final class HandSnapshot implements Serializable {
   public final Hands hand;
   public final Hand value;
   public final List cards;

   /**
    * Creates a snapshot from a ';'-separated string as produced by toString.
    */
   public HandSnapshot(String text) {
      // The -1 limit keeps trailing empty parts, so "h;;c" still yields three parts with an empty
      // middle, which becomes an empty Hand.
      String[] parts = text.split(";", -1);
      this.hand = new Hands(parts[0]);
      this.value = parts.length >= 2 && !parts[1].isEmpty() ? new Hand(parts[1]) : new Hand();
      this.cards = parts.length >= 3 && !parts[2].isEmpty() ? Card.cardListFromString(parts[2]) : Collections.emptyList();
   }

   public final boolean equals(Object other) {
      if (this == other) {
         return true;
      } else if (!(other instanceof HandSnapshot)) {
         return false;
      } else {
         HandSnapshot snapshot = (HandSnapshot)other;
         Hands ownHand = this.hand;
         Hands otherHand = snapshot.hand;
         return ownHand.equals(otherHand) && this.value.equals(snapshot.value) && this.cards.equals(snapshot.cards);
      }
   }

   public final int hashCode() {
      return Objects.hash(this.hand, this.value, this.cards);
   }

   public final String toString() {
      Hand valueHand = this.value;
      int valueSize = valueHand.size;
      Hands hands = this.hand;
      List cardList = this.cards;
      // Trailing empty parts are dropped: both extras empty prints just the hands, no cards prints
      // "hands;value", and an empty value with cards prints "hands;;cards", which the constructor
      // parses back.
      if (valueSize == 0 && cardList.size() == 0) {
         return hands.toString();
      } else {
         String valueText = this.value.size > 0 ? this.value.toString() : "";
         return cardList.size() == 0
               ? SharedUtils.concatThree(hands.toString(), ";", valueText)
               : hands.toString() + ';' + valueText + ';' + Card.cardListToString(cardList);
      }
   }
}
