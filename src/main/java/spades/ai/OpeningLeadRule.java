/*
 * Three options for how the opening lead is decided.
 */
package spades.ai;

public enum OpeningLeadRule {
    LEFT_OF_DEALER, LOW_CLUB_LEADS, EVERYONE_PLAYS_LOWEST_CLUB
}
