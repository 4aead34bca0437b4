/*
 * Defines card suits with one-letter codes and a fixed rank order (clubs, diamonds, hearts,
 * spades, then jokers), plus helpers for bidding relations such as majors and minors, same-colour
 * partners, and the suits above, below or between a given suit. The declared index equals the
 * ordinal. getSuitsUpToIncluding and toString go by index, while the comparisons and
 * getSuitsBetween go by ordinal. toString(Collection) and listFromString convert between a suit
 * list and text such as "C H". The range helpers walk SUITS_WITHOUT_JOKERS, so JOKERS falls
 * outside their ranking.
 */
package app.cards2;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import com.google.common.collect.ImmutableList;
import com.google.common.collect.ImmutableMap;

public enum Suit {

    CLUBS (0),
    DIAMONDS (1),
    HEARTS (2),
    SPADES (3),
    JOKERS (4);
 
    private final int index;

    static public final int NUM_SUITS_WITHOUT_JOKERS = 4;
    static public final int NUM_SUITS_WITH_JOKERS = 5;

    static public final List<Suit> MAJORS = ImmutableList.of(HEARTS, SPADES);
    static public final List<Suit> MINORS = ImmutableList.of(CLUBS, DIAMONDS);
    static public final List<Suit> SUITS_WITHOUT_JOKERS = ImmutableList.of(CLUBS, DIAMONDS, HEARTS, SPADES);
    static public final List<Suit> SUITS_WITH_JOKERS = ImmutableList.of(CLUBS, DIAMONDS, HEARTS, SPADES, JOKERS);

    static public Collection<Suit> getMajors(final Set<Suit> suits)
    {
        // Collected into a HashSet, so the input's order is not kept.
        Collection<Suit> retval = new HashSet<>();

        for (Suit suit : suits)
        {
            if (suit.isMajor())
            {
                retval.add(suit);
            }
        }

        return retval;
    }

    static public List<Suit> getSuitsUpToIncluding(final Suit suitIncluding)
    {
        // HEARTS (index 2) gives subList(0, 3), which is CLUBS, DIAMONDS, HEARTS. JOKERS (index 4)
        // asks for five elements of a four-element list and throws IndexOutOfBoundsException.
        return SUITS_WITHOUT_JOKERS.subList(0, suitIncluding.getIndex() + 1);
    }

    static public Suit otherMajor(final Suit suit)
    {
        // Every suit other than SPADES, minors and jokers included, maps to SPADES.
        return suit == SPADES ? HEARTS : SPADES;
    }

    static public Suit otherMinor(final Suit suit)
    {
        // Every suit other than CLUBS, majors and jokers included, maps to CLUBS.
        return suit == CLUBS ? DIAMONDS : CLUBS;
    }

    public String toString()
    {
        return suitStrings[index];
    }

    static public String toString(final Collection<Suit> suits)
    {
        String s = suits.toString();

        // A list prints as "[C, H]"; removing the commas and brackets leaves "C H", with the
        // single spaces kept between codes.
        s = s.replaceAll("[,\\[\\]]", "");

        return s.trim();
    }

    static public List<Suit> listFromString(final String s)
    {
        // Brackets, commas and spaces all split, so both "C H" and "[C, H]" parse. Adjacent
        // separators produce empty tokens, which the loop skips.
        final String[] strings = s.split("[\\[, \\]]");

        final List<Suit> retval = new ArrayList<>();

        final List<String> suitStringList = Arrays.asList(suitStrings);

        for (String tok : strings)
        {
            if (!tok.equals(""))
            {
                final int index = suitStringList.indexOf(tok);

                if (index == -1)
                {
                    // An unknown code such as "X" throws IndexOutOfBoundsException, not
                    // IllegalArgumentException.
                    throw new IndexOutOfBoundsException("bad suit: " + tok);
                }

                // The position in suitStrings is used as an index into values(), which only works
                // while suitStrings follows the declaration order.
                retval.add(values()[index]);
            }
        }

        return retval;
    }

    static private final Map<String, Suit> stringToSuitMap = ImmutableMap.of
            (
                    "C", CLUBS,
                    "H", HEARTS,
                    "D", DIAMONDS,
                    "S", SPADES,
                    "J", JOKERS
            );

    static public Suit fromString(final String s)
    {
        return stringToSuitMap.get(s);
    }

    public int getIndex()
    {
        return index;
    }

    public Suit getOtherMajorMinor()
    {
        switch(this)
        {
            case SPADES:
                return HEARTS;

            case HEARTS:
                return SPADES;

            case CLUBS:
                return DIAMONDS;

            case DIAMONDS:
                return CLUBS;

            default:
                // JOKERS has no partner suit.
                throw new UnsupportedOperationException();
        }
    }

    public Suit getOtherSuitOfSameColor()
    {
        switch(this)
        {
            case SPADES:
                return CLUBS;

            case HEARTS:
                return DIAMONDS;

            case CLUBS:
                return SPADES;

            case DIAMONDS:
                return HEARTS;

            default:
                throw new UnsupportedOperationException();
        }
    }

    public List<Suit> getSuitsAbove()
    {
        List<Suit> retval = new ArrayList<>();
        // found is set only after the add check, so the suit itself is excluded. DIAMONDS gives
        // HEARTS and SPADES. JOKERS never matches an element, so it gives an empty list.
        boolean found = false;

        for (Suit suit : SUITS_WITHOUT_JOKERS)
        {
            if (found)
            {
                retval.add(suit);
            }

            if (equals(suit))
            {
                found = true;
            }
        }

        return retval;
    }

    public List<Suit> getSuitsBelow()
    {
        List<Suit> retval = new ArrayList<>();
        // found starts true and is switched off on reaching this suit, so only lower suits are
        // collected. HEARTS gives CLUBS and DIAMONDS. JOKERS never matches, so it gives all four
        // suits.
        boolean found = true;

        for (Suit suit : SUITS_WITHOUT_JOKERS)
        {
            if (equals(suit))
            {
                found = false;
            }

            if (found)
            {
                retval.add(suit);
            }
        }

        return retval;
    }

    // Suits strictly between this suit and the given one, wrapping around past spades.
    public List<Suit> getSuitsBetween(final Suit suit)
    {
        final List<Suit> retval = new ArrayList<>();

        final int min = this.ordinal();
        // Adding 4 when the target is at or below this suit unrolls the wrap. For SPADES (3) to
        // DIAMONDS (1), max is 5: i=1 gives position 4, which is below 5 and yields CLUBS; i=2
        // gives position 5, which is not below 5. For the same suit, max is min+4, so the result
        // is the other three suits.
        final int max = suit.ordinal() + (suit.ordinal() <= this.ordinal() ? 4 : 0);

        for (int i = 1; i < 4; ++i)
        {
            if ((min + i) < max)
            {
                // Taking the position modulo 4 maps the unrolled positions past spades back onto
                // clubs and diamonds.
                retval.add(SUITS_WITHOUT_JOKERS.get((min + i) % 4));
            }
        }

        return retval;
    }

    public boolean isAbove(final Suit suit)
    {
        return ordinal() > suit.ordinal();
    }

    public boolean isBelow(final Suit suit)
    {
        return ordinal() < suit.ordinal();
    }

    public boolean isMajor()
    {
        return MAJORS.contains(this);
    }

    public boolean isMinor()
    {
        return MINORS.contains(this);
    }

    public boolean isRed()
    {
        return this == HEARTS || this == DIAMONDS;
    }

    public boolean isBlack()
    {
        return this == SPADES || this == CLUBS;
    }

    /**
     * Both toString and listFromString index this array, so its order must match the declaration
     * order.
     */
    static private final String[] suitStrings = {"C", "D", "H", "S", "J"};

    private Suit(int index)
    {
        this.index = index;
    }
}
