/*
 * Two side values, BOTTOM and TOP.
 */
package app.cards;

public enum SeatSide {

	BOTTOM,

	TOP

}
