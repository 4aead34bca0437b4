/*
 * Holds one trick of a card game: its trump suit, number, up to four cards, the winner's index,
 * and the doubled, redoubled and lead markers. It reads and writes a colon-separated text form.
 * The String constructor parses the fields by position, toString writes them back while omitting
 * unneeded trailing fields, and parseTricks splits a bracketed comma list into tricks. addCard
 * clears the winner, so the winner must be set after the fourth card is added. getWinner, equals
 * and hashCode throw IllegalStateException on a full trick with no winner, and equals ignores
 * doubled, redoubled and lead.
 */
package app.cards2;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import com.google.common.collect.ImmutableBiMap;

public final class Trick
        implements SerialTagJ, Serializable
    {
        public final int       number;
        public final Suit      trumpSuit;
        public final ArrayList cards;
        public final boolean   doubled;

        public boolean redoubled = false;
        /**
         * -1 means no lead has been recorded.
         */
        public int lead = -1;

        /**
         * null means the winner is not yet known.
         */
        public Integer winner;

        /**
         * JOKERS has no letter here, so a jokers trump can only be parsed by its enum name and
         * prints as null. LETTER_SUITS is the inverse map used by toString.
         */
        public final static ImmutableBiMap SUIT_LETTERS = ImmutableBiMap.of(
                "S", Suit.SPADES,
                "H", Suit.HEARTS,
                "D", Suit.DIAMONDS,
                "C", Suit.CLUBS
        );

        public final static ImmutableBiMap LETTER_SUITS = SUIT_LETTERS.inverse();

        public final static int MAX_CARDS = 4;

        public static ArrayList parseTricks(String s)
        {
            if (s.equals(""))
            {
                return new ArrayList();
            }
            else
            {
                // Brackets are stripped and the text is split on commas, so each trick's text must
                // contain no comma. toString ensures this by removing commas from the card list.
                s = s.replaceAll("[\\[\\]]", "");

                final String[] tokens = s.split(",");

                final ArrayList tricks = new ArrayList();

                for (String token : tokens)
                {
                    tricks.add(new Trick(token.trim()));
                }

                return tricks;
            }
        }

        // Format: suit:number:cards[:winner[:doubled[:lead[:redoubled]]]]
        public Trick(final String s)
        {
            cards = new ArrayList();

            if (s.equals(""))
            {
                throw new IllegalStateException();
            }

            final String[] tricks = s.split(":");

            final String trumpSuitString = tricks[0];

            // The trump field accepts a letter such as "S", an enum name such as "SPADES", or
            // empty for no trump; anything else makes valueOf throw IllegalArgumentException.
            trumpSuit = (trumpSuitString.equals("")) ? null : SUIT_LETTERS.get(trumpSuitString) != null ? (Suit)SUIT_LETTERS.get(trumpSuitString) : Suit.valueOf(trumpSuitString);
            // String.split drops trailing empty strings, so "S:1::" parses exactly like "S:1". A
            // text with no number field throws ArrayIndexOutOfBoundsException.
            number = Integer.parseInt(tricks[1]);

            if (tricks.length > 2)
            {
                cards.addAll(Card.cardListFromString(tricks[2]));
                winner = null;

                if (cardCount() > MAX_CARDS)
                {
                    throw new RuntimeException("Too many cards on trick");
                }
            }

            if (tricks.length > 3)
            {
                // An empty winner field, as toString writes before later fields, parses as null.
                winner = tricks[3].isEmpty() ? null : Integer.parseInt(tricks[3]);

                if (tricks.length > 4)
                {
                    doubled = tricks[4].equals("1");

                    if (tricks.length > 5)
                    {
                        lead = tricks[5].isEmpty() ? -1 : Integer.parseInt(tricks[5]);

                        if (tricks.length > 6)
                        {
                            redoubled = tricks[6].equals("1");
                        }
                    }
                }
                else
                {
                    doubled = false;
                }
            }
            else
            {
                doubled = false;

                // With three or fewer fields there is no winner field, so a full four-card trick
                // is rejected.
                if ((cards.size() == 4) && (winner == null))
                {
                    throw new IllegalStateException();
                }
            }
        }

        public Trick(final int number, final Strain strain, final boolean doubled)
        {
            final List noCards = Collections.emptyList();

            cards = new ArrayList();

            this.number = number;

            // For NOTRUMP, toCardSuit returns null, which gives a trick with no trump suit.
            trumpSuit = strain.toCardSuit();

            this.doubled = doubled;

            redoubled = false;

            this.cards.addAll(noCards);

            winner = null;

            if (cardCount() > MAX_CARDS)
            {
                throw new RuntimeException("Too many cards on trick");
            }
        }

        public final boolean addCard(Card card)
        {
            boolean retval = cards.add(card);

            // Any added card invalidates a previously set winner.
            winner = null;

            if (cardCount() > MAX_CARDS)
            {
                // The card has already been added when this throws.
                throw new RuntimeException("Too many cards on trick");
            }

            return retval;
        }

        public final Integer getWinner()
        {
            // Only a full trick must have a winner; a partial trick returns null.
            if ((winner == null) && (cardCount() == 4))
            {
                throw new IllegalStateException();
            }

            return winner;
        }

        public final int cardCount()
        {
            return cards.size();
        }

        public final boolean equals(Object object)
        {
            if (this == object)
            {
                return true;
            }

            if ((object == null) || (getClass() != object.getClass()))
            {
                return false;
            }

            final Trick trick = (Trick)object;

            if (number != trick.number)
            {
                return false;
            }

            if (!cards.equals(trick.cards))
            {
                return false;
            }

            if (trumpSuit != trick.trumpSuit)
            {
                return false;
            }

            // Goes through getWinner, so comparing a full trick that has no winner throws
            // IllegalStateException.
            return (getWinner() != null) ? getWinner().equals(trick.getWinner()) : trick.getWinner() == null;
        }

        public final int hashCode()
        {
            int retval;

            retval = cards.hashCode();
            retval = 31 * retval + number;
            retval = 31 * retval + ((trumpSuit != null) ? trumpSuit.hashCode() : 0);
            // Uses the same four fields as equals, so equal tricks hash alike.
            retval = 31 * retval + ((getWinner() != null) ? getWinner().hashCode() : 0);

            return retval;
        }

        // Trailing fields are written only when a later field needs them.
        public final String toString()
        {
            String retval = (trumpSuit == null) ? "" : (String)LETTER_SUITS.get(trumpSuit);
            // The regex character class removes brackets and commas from the printed card list.
            retval = retval + ":" + number + ":" + ((ArrayList)cards).toString().replaceAll("[],\\[]", "");

            // True when any field after the winner has to be written, which forces an empty winner
            // slot.
            boolean hasWinnerOrExtra = doubled || (lead >= 0) || redoubled;

            if (cardCount() == MAX_CARDS)
            {
                if (winner != null)
                {
                    retval += ":" + winner;
                }
                else if (hasWinnerOrExtra)
                {
                    // An empty winner slot keeps the later fields in their positions.
                    retval += ":";
                }
            }
            else if (hasWinnerOrExtra)
            {
                retval += ":";
            }

            // For a doubled partial trick with no lead, the output is "S:3:cards::1", which parses
            // back with a null winner and doubled set. With a lead of 3 and no double, the output
            // is "S:3:cards:::3".
            if (hasWinnerOrExtra)
            {
                retval += ":" + (doubled ? "1" : "");

                if ((lead >= 0) || redoubled)
                {
                    retval += ":" + (lead == -1 ? "" : lead);
                }

                if (redoubled)
                {
                    // This branch runs only when redoubled is set, so it always writes "1".
                    retval += ":" + (redoubled ? "1" : "");
                }
            }

            return retval;
        }
    };
