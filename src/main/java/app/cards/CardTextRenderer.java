/*
 * Draws a card's corner markings onto a Canvas. rank holds the rank followed by a one-letter suit
 * code. drawCard splits it and picks labels and fractional positions, drawCardLabel picks a colour
 * from the suit, and drawText configures the shared Paint and places the text scaled by textScale.
 * Typefaces are loaded from assets on first use and kept in static fields shared by every
 * instance, and rank and textScale must be set before drawing.
 */
package app.cards;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;

import com.briteren.android.spades.R;
import com.briteren.android.spades.SpadesApplication;

import androidx.core.content.ContextCompat;

public final class CardTextRenderer {

	/**
	 * Reset at the start of every drawText call, so no setting carries over from one label to the
	 * next.
	 */
	public final Paint paint = new Paint();
    public static Typeface suitFont;
    public static Typeface alphanumericFont;

    /**
     * Any code other than S, C, H or D falls back to the heart symbol.
     */
    public static String suitSymbol(String suit)
    {
        return switch (suit) {
            case "S" -> "♠";
            case "C" -> "♣";
            case "H" -> "♥";
            case "D" -> "♦";
            default -> "♥";
        };
    }

	public String rank;
	public float textScale;
	public float spacing;

	public final void drawCardLabel(Canvas canvas, String label, float offsetX, float offsetY, float size) {
        Context ctx = SpadesApplication.getAppContext();
        String suit = getSuit();
        int red = ContextCompat.getColor(ctx, R.color.card_red_color);
        int black = ContextCompat.getColor(ctx, R.color.card_black_color);
        // Spades and clubs are black, and a joker is red only when rank starts with "R". Hearts,
        // diamonds and any unknown code are red.
        int color = switch (suit) {
            case "S", "C" -> black;
            case "J" -> !rank.substring(0, 1).equals("R") ? black : red;
            default -> red;
        };
        drawText(canvas, label, offsetX, offsetY, size, color);
    }

	public final void drawText(Canvas canvas, String text, float offsetX, float offsetY, float size, int color) {
		Paint fp = paint;
		fp.reset();
		fp.setFlags(Paint.ANTI_ALIAS_FLAG);
		// The font is chosen by the first character, so letters and digits use one face and suit
		// symbols the other; empty text throws at charAt(0).
		if (Character.isLetterOrDigit(text.charAt(0))) {
			if (alphanumericFont == null) {
				alphanumericFont = Typeface.createFromAsset(
						SpadesApplication.instance.getAssets(), "fonts/alphanumeric.ttf");
			}
			fp.setTypeface(alphanumericFont);
		} else {
			if (suitFont == null) {
				suitFont = Typeface.createFromAsset(
						SpadesApplication.instance.getAssets(), "fonts/suits.otf");
			}
			fp.setTypeface(suitFont);
		}
		fp.setStyle(Paint.Style.FILL);
		fp.setColor(color);
		fp.setTextAlign(Paint.Align.LEFT);
        float ts = size * textScale;
        fp.setTextSize(ts);
        Rect tmp = new Rect();
        fp.getTextBounds(text, 0, text.length(), tmp);
        int w = tmp.width();
        int h = tmp.height();
        // Offsets are fractions scaled by textScale, and the text is centred on them with its
        // baseline one half-height below the centre. For example, with offsetY 0.2, textScale 100
        // and h 30, y is 20 - 15 + 30 = 35; w / 2 is integer division, so a width of 31 shifts x
        // by 15.
        float x = offsetX * textScale - (w / 2);
        float y = offsetY * textScale - (h / 2) + h;
        fp.setTextSize(ts);
        canvas.drawText(text, x, y, fp);
	}

	public final void drawCard(Canvas canvas) {
		boolean isJoker = getSuit().equals("J");
		if (isJoker) {
			String label = "Joker";
			// The five letters of "Joker" are stacked down the card at y = 0.17 + 0.18·i, which
			// runs from 0.17 to 0.89.
			for (int i = 0; i < 5; i++) {
				String letter = label.substring(i, i + 1);
				float y = 0.17f + (i * 0.18f);
				drawCardLabel(canvas, letter, 0.12f, y, 0.25f);
			}
			return;
		}

		String rn = this.rank;
		// This is the rank without its suit letter, so "QH" gives "Q" and "10S" gives "10"; both
		// "10" and "T" take the two-digit branch below.
		String number = rn.substring(0, rn.length() - 1);
		String suit = getSuit();
		String suitSymbol = suitSymbol(suit);
		if (number.length() > 1 || number.equals("T")) {
			// a ten is drawn as two separate digits
			float xd = 0.045f;
			float yd = 0.2f;
			drawCardLabel(canvas, "1", xd, yd, 0.45f);

            float x2 = 0.225f;
            drawCardLabel(canvas, "0", x2, yd, 0.45f);
        } else {
			float x = 0.155f;
			float y = 0.2f;
			if (number.equals("Q")) {
				y = 0.17f;
			}
			drawCardLabel(canvas, number, x, y, 0.45f);
		}
		// The symbol size is 0.25 times the row spacing, which is 0.275 for most suits and 0.3 for
		// diamonds, and diamonds also sit left at x 0.8·0.155 = 0.124 instead of 0.155.
		float s = 0.25f * this.getRowSpacing();
		float x = 1.0f;

		float y = 0.52f;

		String suit3 = getSuit();
		switch (suit3) {
			case "S" -> {
			}
			case "C" -> x *= 1.0f;
			case "H" -> x *= 1.0f;
			case "D" -> x *= 0.8f;
			default -> {
			}
		}
		x *= 0.155f;
		drawCardLabel(canvas, suitSymbol, x, y, s);
	}

	public final float getRowSpacing() {
		// some different treatment for diamonds
		String suit = getSuit();
		switch (suit) {
			case "S", "H" -> {
                return 1.1f;
            }
			case "D" -> {
                return 1.2f;
            }
			case "C" -> {
                return 1.1f;
            }
			default -> {
                return 1.1f;
            }
		}
	}

	/**
	 * The suit is the last character of rank, so an empty rank throws.
	 */
	public final String getSuit() {
		return rank.substring(rank.length() - 1);
	}

}
