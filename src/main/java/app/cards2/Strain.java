/*
 * Maps bidding strains (the four suits, notrump and jokers) to and from short letter codes and to
 * the card Suit enum, and ranks them by their declared index. toString reads the strs array by
 * index, while fromString uses a separate immutable map. fromSuit and toCardSuit go through a pair
 * of maps built in a static initializer, in which NOTRUMP has no card suit. The comparison methods
 * order strains by index, so clubs rank lowest and jokers highest.
 */
package app.cards2;

import java.util.List;
import java.util.Map;

import com.google.common.collect.ImmutableList;
import com.google.common.collect.ImmutableMap;

public enum Strain 
{ 
	CLUBS (0), 
	DIAMONDS (1), 
	HEARTS (2), 
	SPADES (3), 
	NOTRUMP (4),
	JOKERS (5);

	/**
	 * JOKERS is left out, so this is the five strains a contract can be bid in.
	 */
	public static final List<Strain> SUITS_WITH_NOTRUMP = ImmutableList.of(CLUBS, DIAMONDS, HEARTS, SPADES, NOTRUMP);

	public static Strain fromIndex(final int index)
	{
		// Relies on the declared index matching the ordinal; any index outside 0..5 throws
		// ArrayIndexOutOfBoundsException.
		return Strain.values()[index];
	}
	
	public String toString()
	{
		// strs is indexed by the constant's index, so its codes must stay in declaration order;
		// NOTRUMP prints as "NT".
		return strs[index];
	}

	public boolean isNotrump()
	{
		return equals(NOTRUMP);
	}

	public boolean isMajor()
	{
		return equals(SPADES) || equals(HEARTS);
	}

	public boolean isMinor()
	{
		return equals(CLUBS) || equals(DIAMONDS);
	}

	public boolean isSuit()
	{
		return equals(SPADES) || equals(HEARTS) || equals(CLUBS) || equals(DIAMONDS);
	}

	public static Strain fromString(final String s)
    {
        // Codes are case-sensitive, so "c" or "N" returns null.
        return stringToSuitMap.get(s);
    }

    public int getIndex()
    {
        return index;
    }

    public static Strain fromSuit(final Suit suit)
    {
        if (suit == null)
        {
			// A null card suit stands for notrump, the only strain with no matching card suit.
			return NOTRUMP;
        }
        else
        {
        	return cardSuitToSuitMap.get(suit);
        }
    }

    public Suit toCardSuit()
    {
        // NOTRUMP has no entry in the map, so it yields null.
        return suitToCardSuitMap.get(this);
    }

    public boolean isTrump(final Card card)
    {
    	// Under NOTRUMP the right side is null, so no card with a non-null suit counts as trump.
    	return card.getSuit() == toCardSuit();
    }
    
    public boolean isGreaterThan(final Strain s)
    {
    	// Compares declared indexes: SPADES (3) is greater than HEARTS (2), and NOTRUMP (4) is
    	// greater than every suit.
    	return getIndex() > s.getIndex();
    }

    public boolean isLessThan(final Strain s)
    {
    	return getIndex() < s.getIndex();
    }

    public boolean isGreaterThanOrEqualTo(final Strain s)
    {
    	return getIndex() >= s.getIndex();
    }

    public boolean isLessThanOrEqualTo(final Strain s)
    {
    	return getIndex() <= s.getIndex();
    }


	private Strain(int index) 
	{
		this.index = index;
	}
	
	private final int index;

	static private Map<String, Strain> stringToSuitMap;

	static
	{
        ImmutableMap.Builder<String, Strain> mb = new ImmutableMap.Builder<>();

		mb.put("C", CLUBS);
		mb.put("H", HEARTS);
		mb.put("D", DIAMONDS);
		mb.put("S", SPADES);
        mb.put("NT", NOTRUMP);
		mb.put("J", JOKERS);

        stringToSuitMap = mb.build();
	}

	static private Map<Strain, Suit> suitToCardSuitMap;
	static private Map<Suit, Strain> cardSuitToSuitMap;

	static private String[] strs = {"C", "D", "H", "S", "NT", "J" };

	static
	{
		// NOTRUMP is kept out of both maps because it has no card suit.
		suitToCardSuitMap = ImmutableMap.of(
				CLUBS, Suit.CLUBS,
				HEARTS, Suit.HEARTS,
				DIAMONDS, Suit.DIAMONDS,
				SPADES, Suit.SPADES,
				JOKERS, Suit.JOKERS
				);

		cardSuitToSuitMap = ImmutableMap.of(
				Suit.CLUBS, Strain.CLUBS,
				Suit.HEARTS, Strain.HEARTS,
				Suit.DIAMONDS, Strain.DIAMONDS,
				Suit.SPADES, Strain.SPADES,
				Suit.JOKERS, Strain.JOKERS
				);
	}

}
