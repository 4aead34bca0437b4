/*
 * Maps a bid to display text, checking the three special bids first.
 */
package spades.bids;

import com.briteren.spades.common.Bid;

/**
 * A bid as the table, the bid dialog and the score screens show it: the number of tricks, "Nil"
 * or "Blind Nil" ("" for show cards, which is no bid).
 */
public final class BidText {
    public static String format(Bid bid) {
        switch (bid) {
            case NIL:
                return "Nil";
            case BLIND_NIL:
                return "Blind Nil";
            case SHOW_CARDS:
                return "";
            default:
                // Any other bid shows its trick count, for example a value of 4 as "4".
                return Integer.toString(bid.getValue());
        }
    }
}
