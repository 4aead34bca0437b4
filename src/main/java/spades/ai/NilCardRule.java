/*
 * Six options for how many cards go with nil and blind nil bids.
 */
package spades.ai;

public enum NilCardRule {
    ONE_CARD_ON_ALL_NILS, NONE, TWO_CARDS_ON_ALL_NILS,
    ONE_CARD_ON_BLIND_NIL, TWO_CARDS_ON_BLIND_NIL, ONE_CARD_ON_NIL_TWO_CARDS_ON_BLIND_NIL
}
