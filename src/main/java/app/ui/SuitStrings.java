/*
 * Holds a class-level logger and a static initializer that runs once, when the class is first
 * initialized. The initializer passes resource pairs for four suits and for five strains, NOTRUMP
 * included, in alternating key and value order. The class is abstract, so it cannot be
 * instantiated directly.
 */
package app.ui;

import app.cards2.Strain;
import app.cards2.Suit;
import com.briteren.android.spades.R;

public abstract class SuitStrings {
    public static final k9.b_2 LOG = k9.d_2.b(SuitStrings.class);

    // suit and strain name resources
    static {
        s5.e0_2.j(
            Suit.CLUBS, R.string.generic_clubs,
                Suit.DIAMONDS, R.string.generic_diamonds,
                Suit.HEARTS, R.string.generic_hearts,
                Suit.SPADES, R.string.generic_spades
        );

        s5.e0_2.i(
            Strain.CLUBS, R.string.generic_clubs,
                Strain.DIAMONDS, R.string.generic_diamonds,
                Strain.HEARTS, R.string.generic_hearts,
                Strain.SPADES, R.string.generic_spades,
                Strain.NOTRUMP, R.string.generic_notrump
        );
    }
}
