/*
 * Represents a set of cards as one rank bit mask per suit index in a SuitMasks, plus a size
 * counter that addCard and remove change only when a bit actually flips. Hands are parsed from
 * '.'-separated rank strings or card lists, and printed back in the dotted form. Iteration runs
 * through CardIterator over a copy of the masks. The shared CardTables lookups, indexed by a suit
 * mask, answer lowest-rank and bit-count questions.
 */
package app.cards2;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.Set;

final public class Hand implements Set, Serializable {
    /**
     * Forces the shared lookup tables to exist before any mask lookup below uses them.
     */
    public static final CardTables tables = CardTables.getInstance();

    public int size;
    public final SuitMasks masks;

    public Hand() {
        size = 0;
        masks = new SuitMasks();
    }

    public Hand(final Hand src) {
        size = src.size;
        masks = new SuitMasks(src.masks);
    }

    public Hand(final Collection list) {
        this();
        addAll(list);
    }

    public Hand(final String str) {
        this();
        // In the dotted form, the i-th piece holds the ranks of the i-th suit of
        // SUITS_WITH_JOKERS, one character per rank.
        if (str.contains(".")) {
            String[] handStrings = str.split("\\.");
            for (int i = 0; i < handStrings.length; ++i) {
                Suit curSuit = Suit.SUITS_WITH_JOKERS.get(i);
                String[] rankStrings = handStrings[i].split("");
                for (String curRank : rankStrings) {
                    if (curRank.equals("")) { continue; }
                    else if (curRank.equals("z")) {
                        // 'z' fills the suit from the lowest rank already held in it through rank
                        // index 19, or from index 0 when the suit is still empty, so its position
                        // within the piece matters.
                        Card low = this.lowestCardInSuit(curSuit);

                        int firstRank = low == null ? 0 : low.getRankIndex();

                        for (int j = firstRank; j < 20; ++j) {
                            addCard(Card.get(Rank.get(j), curSuit));
                        }
                    } else {
                        addCard(Card.get(Rank.fromString(curRank), curSuit));
                    }
                }
            }
        } else {
            // Without dots, the whole string is handed to Card.cardListFromString as a list of
            // cards.
            this.addAll(Card.cardListFromString(str));
        }
    }

    /**
     * Adopts the given masks without copying and trusts size to match their number of set bits.
     */
    public Hand(final SuitMasks masks, final int size) {
        this.masks = masks;
        this.size = size;
    }

    @Override
    public boolean add(Object e) {
        Card c = (Card)e;
        return addCard(c);
    }

    @Override
    public boolean addAll(Collection clctn) {
        boolean changed = false;

        for (Object c : clctn) {
            changed |= addCard((Card)c);
        }

        return changed;
    }

    public boolean addCard(Card card) {
        int suitIndex = card.getSuitIndex();

        // Only a card not yet present sets its bit and raises size, which keeps size equal to the
        // number of set bits.
        if ((masks.masks[suitIndex] & (1 << card.getRankIndex())) == 0) {
            int rankIndex = card.getRankIndex();
            int cardSuitIndex = card.getSuitIndex();
            masks.masks[cardSuitIndex] = (1 << rankIndex) | masks.masks[cardSuitIndex];
            ++size;

            return true;
        }
        else return false;
    }

    @Override
    public void clear() {
        for (int i = 0; i < masks.masks.length; ++i) {
            masks.masks[i] = 0;
        }

        size = 0;
    }

    @Override
    public boolean contains(Object o) {
        Card c = (Card)o;

        int suitMask = masks.masks[c.getSuitIndex()];

        return ((1 << c.getRankIndex()) & suitMask) != 0;
    }

    @Override
    public boolean containsAll(Collection clctn) {
        // Only another Hand is accepted. The subset test is then one comparison per suit: every
        // bit set in theirs must also be set in ours.
        if (!(clctn instanceof Hand)) {
            throw new UnsupportedOperationException("for efficiency, use Cards");
        }

        SuitMasks them = ((Hand)clctn).masks;

        for (int i = 0; i < masks.masks.length; ++i) {
            int m = them.masks[i];

            if (m != (masks.masks[i] & m)) {
                return false;
            }
        }

        return true;
    }

    /**
     * Returns the card with the lowest suit index first, then the lowest rank index, or null for
     * an empty hand.
     */
    public Card firstCard() {
        for (int s = 0; s < masks.masks.length; ++s) {
            long m = masks.masks[s];

            int i = 0;
            if (m <= 0) {
                continue; // empty suit
            } else {
                while (m > 0) {
                    if ((m & 1) == 1) {
                        return Card.get(i, s);
                    }

                    m >>= 1;
                    ++i;
                }
            }
        }

        return null;
    }

    @Override
    public boolean equals(Object otherObj) {
        if (this == otherObj) {
            return true;
        }
        if (otherObj == null) {
            return false;
        }
        if (this.getClass() != otherObj.getClass()) {
            return false;
        }

        Hand other = (Hand)otherObj;

        if (this.size != other.size) {
            return false;
        }

        return masks.equals(other.masks);
    }

    public Card lowestCardInSuit(final Suit s) {
        final int mask = masks.masks[s.getIndex()];
        // lowestRanks maps a suit mask to the index of its lowest set bit. For example, mask
        // 0b1100 gives rank index 2.
        return mask == 0 ? null : Card.get(((byte[]) tables.tables.lowestRanks)[mask], s.getIndex());
    }

    public ArrayList toList() {
        ArrayList cards = new ArrayList();

        Iterator it = this.iterator();

        while (it.hasNext()) {
            cards.add((Card) it.next());
        }

        return cards;
    }

    @Override
    public Object[] toArray() {
        return toList().toArray();
    }

    @Override
    public Object[] toArray(Object[] a) {
        return toList().toArray(a);
    }

    @Override
    public int hashCode() {
        // Built from the same fields that equals compares, so equal hands hash alike.
        return size * 31 + masks.hashCode();
    }

    @Override
    public boolean isEmpty() {
        for (int i = 0; i < masks.masks.length; ++i) {
            if (masks.masks[i] != 0) {
                return false;
            }
        }

        return true;
    }

    @Override
    public Iterator iterator() {
        // The iterator works on a copy of the masks, so changes made to this hand afterwards are
        // not seen.
        return new CardIterator(masks);
    }

    @Override
    public boolean remove(Object o) {
        Card c = (Card)o;

        int suitIndex = c.getSuitIndex();
        int bit = 1 << c.getRankIndex();
        int suitMask = masks.masks[suitIndex];

        // Size drops only if the bit was set, so removing an absent card changes nothing.
        boolean removed = (suitMask & bit) != 0;

        if (removed) {
            masks.masks[suitIndex] = bit ^ suitMask;
        }

        if (removed) {
            --size;
        }

        return removed;
    }

    @Override
    public boolean removeAll(Collection clctn) {
        boolean changed = false;

        for (Object c : clctn) {
            changed |= remove(c);
        }

        return changed;
    }

    @Override
    public boolean retainAll(Collection clctn) {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    @Override
    public int size() {
        return size;
    }

    /**
     * Format hand for output.<p>
     *
     * Suits are separated by '.'.
     *
     * @return string representation
     */
    @Override
    public String toString() {
        int output_count = 0;

        StringBuilder output = new StringBuilder();

        for (Suit s : Suit.SUITS_WITH_JOKERS) {
            int raw_suit_mask = masks.masks[s.getIndex()];

            // bitCounts gives the number of cards in this suit, so the one-suit hand gets a
            // consistent size.
            byte size = ((byte[]) tables.tables.bitCounts)[raw_suit_mask];

            // A hand holding only this suit lets CardIterator list its ranks in ascending rank
            // index order.
            Hand suit_hand = new Hand(new SuitMasks(), size);
            suit_hand.masks.masks[s.getIndex()] = raw_suit_mask;

            if (output_count != 0) {
                // A '.' precedes every suit after the first, except the JOKERS suit when it is
                // empty, so an empty JOKERS suit adds nothing to the output.
                if (s != Suit.JOKERS || suit_hand.size != 0) {
                    output.append(".");
                }
            }

            ++output_count;

            for (Iterator it = suit_hand.iterator(); it.hasNext();) {
                final Card c = (Card)it.next();

                final String rankString = c.getRank().toString();
                output.append(rankString);
            }
        }

        return output.toString();
    }
}
