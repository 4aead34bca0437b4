/*
 * Picks the suit order for sorting a hand once, in the constructor. The choice uses the sort mode,
 * trump strain, configured order and alternation flag of the given settings, together with the
 * suits that are absent from the cards. The constructor first finds the void suits and then
 * switches on the sort mode. RIGHT and LEFT use trump-based orders and fall back to resolveOrder
 * for no-trump, jokers or unmatched void suits, while SUIT_SORT_ORDER adjusts the configured
 * order. resolveOrder reads only the settings and the void fields, which are assigned before it is
 * called, so it can be called from inside the constructor.
 */
package bridge.suitorder;

import app.cards2.Card;
import app.cards2.Strain;
import app.cards2.Suit;

import java.util.HashSet;
import java.util.List;

/**
 * Resolves the suit order used to sort a hand, based on the user's settings and on the suits that are
 * missing from the given cards.
 */
public final class SuitOrderResolver {

    /**
     * Supplies sortMode, trump, suitOrder and alternateColors. Each is cast when read, so a value
     * of another type throws ClassCastException.
     */
    public final HandSorter settings;
    /**
     * Computed once in the constructor, so later changes to settings do not alter it.
     */
    public final SuitOrder sortOrder;

    // the suit missing from the cards (if any) and whether exactly one suit is missing
    public final Suit voidSuit;
    public final boolean singleVoid;

    public SuitOrderResolver(HandSorter settings, List<Card> allCards)
    {
        this.settings = settings;

        // Starts from the non-joker suits and removes the suit of each card, so what remains is
        // the set of suits the cards lack. An empty card list leaves every starting suit in place,
        // so singleVoid is false.
        var voidSuits = new HashSet<Suit>(Suit.SUITS_WITHOUT_JOKERS);
        for(var card : allCards) voidSuits.remove(card.getSuit());
        // voidSuit is null when every suit appears, and it is an arbitrary member of the set when
        // several suits are missing. This class only reads it when singleVoid is true, so that
        // arbitrary pick never affects the result.
        voidSuit = voidSuits.size() == 0 ? null : voidSuits.iterator().next();
        singleVoid = voidSuits.size() == 1;

        // the order is only adjusted for the void suit when exactly one suit is missing and the
        // alternation setting is enabled
        var isAlternating = singleVoid && settings.alternateColors;

        sortOrder = switch ((SortMode) settings.sortMode) {
            // In RIGHT mode, without alternation each trump has one fixed order; for example,
            // clubs trump gives CHSD. With alternation the single void suit selects a replacement,
            // and any other suit value goes to resolveOrder.
            case RIGHT -> switch ((Strain) settings.trump) {
                case CLUBS -> {
                    if(!isAlternating) yield SuitOrder.CHSD;
                    // isAlternating implies exactly one void suit, so every inner switch on
                    // voidSuit here sees a non-null value. Switching on a null voidSuit would
                    // throw NullPointerException.
                    yield switch(voidSuit) {
                        case DIAMONDS -> SuitOrder.CHSD;
                        case HEARTS -> SuitOrder.CDSH;
                        case CLUBS -> SuitOrder.CHSD;
                        case SPADES -> SuitOrder.SHCD;
                        default -> resolveOrder();
                    };
                }
                case DIAMONDS -> {
                    if(!isAlternating) yield SuitOrder.DSHC;
                    yield switch(voidSuit) {
                        case DIAMONDS -> SuitOrder.DSHC;
                        case HEARTS -> SuitOrder.HSDC;
                        case CLUBS -> SuitOrder.DSHC;
                        case SPADES -> SuitOrder.DCHS;
                        default -> resolveOrder();
                    };
                }
                case HEARTS -> {
                    if(!isAlternating) yield SuitOrder.HSDC;
                    yield switch(voidSuit) {
                        case HEARTS -> SuitOrder.HSDC;
                        case DIAMONDS -> SuitOrder.SHDC;
                        case CLUBS -> SuitOrder.HSDC;
                        case SPADES -> SuitOrder.SHCD;
                        default -> resolveOrder();
                    };
                }
                case SPADES -> {
                    if(!isAlternating) yield SuitOrder.SHCD;
                    yield switch(voidSuit) {
                        case SPADES -> SuitOrder.SHCD;
                        case DIAMONDS -> SuitOrder.SHCD;
                        case CLUBS -> SuitOrder.HSDC;
                        case HEARTS -> SuitOrder.HSDC;
                        default -> resolveOrder();
                    };
                }
                // There is no trump suit to base the order on, so the order comes from the
                // configured one through resolveOrder.
                case NOTRUMP, JOKERS -> resolveOrder();
            };

            // LEFT mode uses its own table per trump in the same shape. For example, hearts trump
            // gives CDSH, unless a single void suit changes it: a diamonds void gives CHSD and a
            // spades void gives DCHS.
            case LEFT -> switch ((Strain) settings.trump) {
                case CLUBS -> {
                    if(!isAlternating) yield SuitOrder.DSHC;
                    yield switch(voidSuit) {
                        case SPADES -> SuitOrder.DCHS;
                        case DIAMONDS -> SuitOrder.DSHC;
                        case HEARTS -> SuitOrder.SHDC;
                        case CLUBS -> SuitOrder.DSHC;
                        default -> resolveOrder();
                    };
                }
                case DIAMONDS -> {
                    if(!isAlternating) yield SuitOrder.CHSD;
                    yield switch(voidSuit) {
                        case SPADES -> SuitOrder.SHCD;
                        case DIAMONDS -> SuitOrder.CHSD;
                        case HEARTS -> SuitOrder.CDSH;
                        case CLUBS -> SuitOrder.CHSD;
                        default -> resolveOrder();
                    };
                }
                case HEARTS -> {
                    if(!isAlternating) yield SuitOrder.CDSH;
                    yield switch(voidSuit) {
                        case HEARTS -> SuitOrder.CDSH;
                        case DIAMONDS -> SuitOrder.CHSD;
                        case CLUBS -> SuitOrder.CDSH;
                        case SPADES -> SuitOrder.DCHS;
                        default -> resolveOrder();
                    };
                }
                case SPADES -> {
                    if(!isAlternating) yield SuitOrder.DCHS;
                    yield switch(voidSuit) {
                        case SPADES -> SuitOrder.DCHS;
                        case DIAMONDS -> SuitOrder.DCHS;
                        case CLUBS -> SuitOrder.DSHC;
                        case HEARTS -> SuitOrder.CDSH;
                        default -> resolveOrder();
                    };
                }
                case NOTRUMP, JOKERS -> resolveOrder();
            };
            case SUIT_SORT_ORDER -> {
                // use the configured suit order, unless it has to be adjusted for the void suit
                if(!isAlternating) yield (SuitOrder) settings.suitOrder;
                // Each configured order has a four-entry table indexed by the void suit's index,
                // so that index must be 0 to 3. For example, configured CDSH with a void suit of
                // index 1 yields CHSD. HSDC and SHCD share one table.
                yield switch((SuitOrder) settings.suitOrder) {
                    case CDHS -> {
                        SuitOrder[] orders = { SuitOrder.CDSH, SuitOrder.CDHS, SuitOrder.CDHS, SuitOrder.DCHS };
                        yield orders[voidSuit.getIndex()];
                    }
                    case CDSH -> {
                        SuitOrder[] orders = { SuitOrder.CDSH, SuitOrder.CHSD, SuitOrder.CDSH, SuitOrder.DCHS };
                        yield orders[voidSuit.getIndex()];
                    }
                    case DCHS -> {
                        SuitOrder[] orders = { SuitOrder.CDSH, SuitOrder.CHSD, SuitOrder.CDHS, SuitOrder.DCHS };
                        yield orders[voidSuit.getIndex()];
                    }
                    case HSDC, SHCD -> {
                        SuitOrder[] orders = { SuitOrder.HSDC, SuitOrder.SHCD, SuitOrder.HSDC, SuitOrder.SHCD };
                        yield orders[voidSuit.getIndex()];
                    }
                    case SHDC -> {
                        SuitOrder[] orders = { SuitOrder.CHSD, SuitOrder.SHDC, SuitOrder.SHDC, SuitOrder.SHCD };
                        yield orders[voidSuit.getIndex()];
                    }
                    case CHSD -> {
                        SuitOrder[] orders = { SuitOrder.CHSD, SuitOrder.CHSD, SuitOrder.CDSH, SuitOrder.SHCD };
                        yield orders[voidSuit.getIndex()];
                    }
                    case DSHC -> {
                        SuitOrder[] orders = { SuitOrder.DSHC, SuitOrder.DSHC, SuitOrder.HSDC, SuitOrder.DCHS };
                        yield orders[voidSuit.getIndex()];
                    }
                    case HDCS -> {
                        SuitOrder[] orders = { SuitOrder.HSDC, SuitOrder.CHSD, SuitOrder.CDSH, SuitOrder.SHCD };
                        yield orders[voidSuit.getIndex()];
                    }
                    case SCDH -> {
                        SuitOrder[] orders = { SuitOrder.DSHC, SuitOrder.SHCD, SuitOrder.HSDC, SuitOrder.DCHS };
                        yield orders[voidSuit.getIndex()];
                    }
                    default -> throw new IllegalStateException();
                };
            }
        };
    }

    /**
     * Resolves the suit order from the configured one, adjusting it when the alternation setting is
     * enabled.
     *
     * @return The suit order to use
     */
    public final SuitOrder resolveOrder()
    {
        // Without alternation the configured order is returned unchanged, whatever suits are void.
        if(!settings.alternateColors) return (SuitOrder) settings.suitOrder;

        // With exactly one void suit, each configured order maps the void suit to an adjusted
        // order; for example, configured SHCD with hearts void gives HSDC. The CHSD, DSHC and HDCS
        // mappings return a value for any suit, while the other mappings throw
        // IllegalStateException for a suit outside their listed cases.
        if(singleVoid) {
            return switch ((SuitOrder) settings.suitOrder) {
                case CDHS, DCHS, SHDC -> switch (voidSuit) {
                    case CLUBS, HEARTS -> SuitOrder.CDSH;
                    case DIAMONDS, SPADES -> SuitOrder.DCHS;
                    default -> throw new IllegalStateException();
                };
                case CDSH -> switch (voidSuit) {
                    case CLUBS, HEARTS -> SuitOrder.CDSH;
                    case DIAMONDS -> SuitOrder.CDHS;
                    case SPADES -> SuitOrder.DCHS;
                    default -> throw new IllegalStateException();
                };
                case HSDC -> switch (voidSuit) {
                    case CLUBS, HEARTS -> SuitOrder.HSDC;
                    case DIAMONDS -> SuitOrder.DSHC;
                    case SPADES -> SuitOrder.SHCD;
                    default -> throw new IllegalStateException();
                };
                case SHCD -> switch (voidSuit) {
                    case CLUBS, HEARTS -> SuitOrder.HSDC;
                    case DIAMONDS, SPADES -> SuitOrder.SHCD;
                    default -> throw new IllegalStateException();
                };
                // Only a hearts or spades void changes the order here. A clubs or diamonds void
                // gives CHSD for both configured orders.
                case CHSD, DSHC -> switch (voidSuit) {
                    case HEARTS -> SuitOrder.CDHS;
                    case SPADES -> SuitOrder.SHCD;
                    default -> SuitOrder.CHSD;
                };
                case HDCS -> switch (voidSuit) {
                    case CLUBS -> SuitOrder.HSDC;
                    case HEARTS, DIAMONDS -> SuitOrder.CDHS;
                    default -> SuitOrder.SHCD;
                };
                case SCDH -> switch (voidSuit) {
                    case CLUBS -> SuitOrder.HSDC;
                    case HEARTS, DIAMONDS -> SuitOrder.SHDC;
                    case SPADES -> SuitOrder.SHCD;
                    default -> throw new IllegalStateException();
                };
            };
        }

        // This is reached when alternation is on but zero, or two or more, suits are void. Each
        // configured order maps to a fixed order: CDHS becomes CDSH, SHDC and SCDH become SHCD,
        // and HDCS becomes HSDC. CDSH, DCHS, SHCD, HSDC, CHSD and DSHC stay unchanged.
        return switch((SuitOrder) settings.suitOrder) {
            case CDSH -> SuitOrder.CDSH;
            case DCHS -> SuitOrder.DCHS;
            case SHCD -> SuitOrder.SHCD;
            case HSDC -> SuitOrder.HSDC;
            case CDHS -> SuitOrder.CDSH;
            case SHDC -> SuitOrder.SHCD;
            case CHSD -> SuitOrder.CHSD;
            case DSHC -> SuitOrder.DSHC;
            case HDCS -> SuitOrder.HSDC;
            case SCDH -> SuitOrder.SHCD;
        };
    }
}
