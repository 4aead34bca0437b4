/*
 * Three image scale options: plain graphic, large graphic and large font.
 */
package app.cards;

public enum ImageScale {

	GRAPHIC,
	LARGE_GRAPHIC,
	LARGE_FONT

}
