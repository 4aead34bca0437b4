/*
 * Keeps an ordered list of Hand objects and converts it to and from text, with ':' between hands
 * in both directions. Parsing chooses between a ':'-separated list and bracketed card lists. Each
 * resulting piece goes to the Hand string constructor.
 */
package app.cards2;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class Hands implements Iterable<Hand>, Serializable {
    public final ArrayList hands;

    public Hands(final int totalHands) {
        hands = new ArrayList();

        for (int i = 0; i < totalHands; ++i) {
            hands.add(new Hand());
        }
    }

    public Hands(final String formatted_holdings) {
        List handStrings;

        if(formatted_holdings.contains(":")) {
            handStrings = Arrays.asList(formatted_holdings.split(":"));
        } else {
            // Find hands
            Pattern p = Pattern.compile("\\[\\s*(\\w\\w,?\\s*)*]");
            // Without a ':', each '[' ... ']' group of two-character tokens becomes one hand; the
            // tokens may be separated by commas and spaces. For example, the text "[ab, cd] [ef]"
            // gives two matches.
            Matcher m = p.matcher(formatted_holdings);

            ArrayList hand_matches = new ArrayList();

            while (m.find()) {
                hand_matches.add(m.group());
            }

            // With no bracketed group, a non-empty string is taken as a single hand, and an empty
            // string gives no hands.
            if (hand_matches.size() == 0 && formatted_holdings.length() > 0) {
                // Must be a single hand passed in
                hand_matches.add(formatted_holdings);
            }

            handStrings = hand_matches;
        }

        int num_hands = handStrings.size();

        this.hands = new ArrayList();
        for (int i = 0; i < num_hands; ++i) {
            String new_hand_string = (String) handStrings.get(i);
            final Hand hand = new Hand(new_hand_string);

            this.hands.add(hand);
        }
    }

    /**
     * Copies each hand, so the new Hands shares no masks with src.
     */
    public Hands(final Hands src) {
        hands = new ArrayList();

        for (Object o : src) {
            Hand h = (Hand)o;

            hands.add(new Hand(h));
        }
    }

    public Hand getHand(int handIndex) {
        return (Hand)hands.get(handIndex);
    }

    @Override
    public boolean equals(Object srcObj) {
        if (this == srcObj) {
            return true;
        }
        if (srcObj == null) {
            return false;
        }

        if (this.getClass() != srcObj.getClass()) {
            return false;
        }

        Hands src = (Hands) srcObj;

        // The lists compare element by element in order, so the same hands in a different order
        // are not equal.
        if (hands == null) {
            if (src.hands != null) {
                return false;
            }
        } else if (!hands.equals(src.hands)) {
            return false;
        }

        return true;
    }

    @Override
    public int hashCode() {
        final int prime = 31;
        int result = 1;
        result = prime * result + ((hands == null) ? 0 : hands.hashCode());
        return result;
    }

    public Iterator iterator() {
        return hands.iterator();
    }

    @Override
    public String toString() {
        StringBuilder s = new StringBuilder();

        int count = 0;
        for (Object o : hands) {
            Hand h = (Hand)o;

            s.append(h.toString());

            // No ':' follows the last hand; for example, three hands A, B and C print as A:B:C.
            if (count != hands.size() - 1) {
                s.append(":");
            }

            ++count;
        }

        return s.toString();
    }
}
