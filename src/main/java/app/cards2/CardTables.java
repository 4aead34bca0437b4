package app.cards2;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import com.google.common.collect.ImmutableList;
import tables.LookupTables;

/**
 * Shared lookup tables for card operations.
 */
public final class CardTables {
    static {
        // Loading Hand runs its static initializer, which builds the shared instance through
        // getInstance while this class is still initializing.
        new Hand("23456789TJQKA.23456789TJQKA.23456789TJQKA.23456789TJQKA");
    }

    public static CardTables instance;

    public int version;

    public final LookupTables tables;

    /**
     * Builds the lookup tables for 5 suit indexes and 20 rank indexes.
     */
    public CardTables() {
        // Add all cards - in suit order!
        ArrayList c = new ArrayList<Card>();

        for (int i = 0; i < 5; ++i) {
            for (int j = 0; j < 20; ++j) {
                final Card card = Card.get(j, i);

                c.add(card);
            }
        }

        ImmutableList.copyOf(c);

        tables = new LookupTables();

        // Input mask covering all rank bits of one suit.
        tables.allRanksMask = 0xFFFFF;
        // Rank index 19 is the top bit of the 20-bit suit mask.
        tables.aceBit = 1 << 19;
        // Per rank: mask of that rank and all above it, and of all ranks below it.
        tables.rankMasks = new int[20];
        tables.lowerRankMasks = new int[20];

        // Sum of rank values for each 7-bit mask.
        tables.rankValueSums = new byte[128];

        // Per suit mask: index of the highest set rank.
        tables.highestRanks = new byte[1048576];

        // Per suit mask: index of the lowest set rank.
        tables.lowestRanks = new byte[1048576];

        // Per suit mask: the ranks below the ace in reversed order, ranks from the ace up unchanged.
        tables.reversedLowRanks = new int[1048576];

        // Per suit mask: number of set ranks.
        tables.bitCounts = new byte[1048576];

        // Index 0 is skipped, so its entries stay 0. Example: 22 = 0b10110 gives 3 set bits,
        // highest rank 4 and lowest rank 1.
        for (int num = 1; num < 1048576; ++num) {
            byte nob = 0;
            byte bit_length = 0;

            for (int i = num; i > 0; i >>= 1) {
                if ((i & 1) == 1) {
                    ++nob;
                }
                ++bit_length;
            }

            byte trailing_zeros = 0;
            int shifted = num;

            while (shifted != 0 && (shifted & 1) == 0) {
                shifted >>= 1;
                ++trailing_zeros;
            }

            ((byte[])tables.highestRanks)[num] = (byte)(bit_length - 1);
            ((byte[])tables.bitCounts)[num] = nob;
            ((byte[])tables.lowestRanks)[num] = trailing_zeros;
        }

        // After i steps the mask holds rank bits i..19. Example for i = 3: rankMasks 0xFFFF8 and
        // lowerRankMasks 0x7.
        int suit_mask = tables.allRanksMask;

        // iterate over ranks
        for (int i = 0; i < 20; ++i) {
            ((int[])tables.rankMasks)[i] = suit_mask;
            ((int[])tables.lowerRankMasks)[i] = (suit_mask ^ tables.allRanksMask) & tables.allRanksMask;

            suit_mask = (suit_mask << 1) & tables.allRanksMask;
        }

        // Reverse the bits of the ranks below the ace, keep the rest
        final int top_ranks_bits = Rank.ACE.getIndex();
        // Keeps the bits from the ace index up unchanged.
        final int upper_ranks_mask = 0xfffff ^ ((1 << top_ranks_bits) - 1);
        for (int i = 0; i < 1048576; ++i) {
            int flip_bits = 0;

            for (int j = 0; j < top_ranks_bits; ++j) {
                int bit_mask = 1 << j;

                if ((bit_mask & i) != 0) {
                    // Bit j of the low part moves to bit (ace index - 1 - j). With ace index k,
                    // bit 0 becomes bit k-1.
                    flip_bits |= (1 << top_ranks_bits - 1) >> j;
                }
            }

            ((int[])tables.reversedLowRanks)[i] = flip_bits | (i & upper_ranks_mask);
        }

        // Calculate rank mask lookup

        final int[] rank_bit_value = {1, 2, 3, 4, 5, 6, 7};

        // Bit b adds b+1. Example: 0b101 gives 1 + 3 = 4. The largest sum is 28, which fits in a
        // byte.
        for (int r = 0; r < 128; ++r) {
            int sum = 0;

            for (int b2 = 0; b2 < 7; ++b2) {
                if ((r & (1 << b2)) != 0) {
                    sum += rank_bit_value[b2];
                }
            }

            ((byte[])tables.rankValueSums)[r] = (byte)sum;
        }

        new Hand();
    }

    /**
     * Return the shared instance, creating it on first use.
     *
     * @return shared CardTables instance
     */
    public static CardTables getInstance() {
        // Creates the instance lazily on first call. Later calls return the same object.
        if (instance == null) {

            instance = new CardTables();

            instance.version = 1;
        }

        return instance;
    }

    /**
     * Parse list of hands from string.<p>
     *
     * @param hands_string string list of hands
     * @return arraylist of hands
     */
    public static ArrayList parseHands(final String hands_string) {
        CardTables.getInstance();

        ArrayList hand_matches = new ArrayList();

        List handStrings;

        // With ':', the string is split into one hand per part. Otherwise each bracketed list of
        // two-character tokens counts as a hand.
        if (hands_string.contains(":")) {
            handStrings = Arrays.asList(hands_string.split(":"));
        } else {
            // Find hands
            Pattern p = Pattern.compile("\\[\\s*(\\w\\w,?\\s*)*]");
            Matcher m = p.matcher(hands_string);

            while (m.find()) {
                hand_matches.add(m.group());
            }

            // A non-empty string with no bracketed list is parsed as one hand. An empty string
            // gives no hands.
            if (hand_matches.size() == 0 && hands_string.length() > 0) {
                // Must be a single hand passed in
                hand_matches.add(hands_string);
            }

            handStrings = hand_matches;
        }

        int num_hands = handStrings.size();

        ArrayList hands = new ArrayList();
        for (int i = 0; i < num_hands; ++i) {
            String new_hand_string = (String) handStrings.get(i);
            final Hand hand = new Hand(new_hand_string);

            hands.add(hand);
        }

        ArrayList draw_holdings = new ArrayList();
        for (Object new_raw_hand : hands) {
            draw_holdings.add((Hand) new_raw_hand);
        }

        return draw_holdings;
    }

    /**
     * Format list of hands for saving, output etc.<p>
     *
     * Hands are separated by ':'.
     *
     * @param hands hands to format for output
     * @return string representation of hands
     */
    public static String formatHands(final List hands) {
        CardTables.getInstance();

        int hand_count = hands.size();

        ArrayList treeholdings = new ArrayList();
        for (int i = 0; i < hand_count; ++i) {
            Hand fullhand = (Hand) hands.get(i);
            // Rebuilds each hand card by card from its iterator.
            Hand presort = new Hand((Collection) fullhand);

            treeholdings.add(presort);
        }

        StringBuilder sb = new StringBuilder();

        {
            int count = 0;

            // Create string representations of hands
            for (Object t : treeholdings) {
                Hand presort = (Hand) t;

                sb.append(presort.toString());

                // ':' goes only between hands, never after the last one.
                if (count != treeholdings.size() - 1) {
                    sb.append(":");
                }

                ++count;
            }
        }

        return sb.toString();
    }
}
