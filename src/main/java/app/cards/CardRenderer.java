/*
 * Turns card identities into Android drawables for the table. A static block builds one map from
 * game Card values to CardFace keys, and two maps from each face to a drawable resource, one per
 * deck style. createCardDrawable picks the source by face first and image scale second. Arrow,
 * transparent and card back come straight from the theme or resources; LARGE_GRAPHIC and the
 * default scale look up the alternate or standard map; LARGE_FONT paints a new bitmap through the
 * shared static CardTextRenderer. getCardAspectRatio reads only the bounds of the first image of
 * the chosen deck, and getInstance hands out one lazily created renderer.
 */
package app.cards;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import com.briteren.android.spades.R;
import com.briteren.android.spades.SpadesApplication;

import app.cards2.Card;
import app.ui.PlayerColor;
import com.google.common.collect.ImmutableMap;
import geometry.BitmapSize;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Every member the shown code uses is static, so callers can work through the class itself or
 * through the object that getInstance returns.
 */
public final class CardRenderer {

    /**
     * Holds the lazily created singleton; it is public and not final, so code elsewhere can
     * replace or clear it, and the next getInstance call then creates a new one.
     */
    public static CardRenderer instance;

    /**
     * Standard deck resources in the same order the drawable map below uses: per suit (clubs,
     * diamonds, hearts, spades), two through king come first and the ace comes last. The ace
     * entries are c0, c13, c26 and c39, which is why those ids sit out of sequence. The two jokers
     * (c53, c52), c54, the arrow and the transparent image follow. Index 0 is the two of clubs,
     * the only entry getCardAspectRatio reads.
     */
    public static final int[] frontCardIds = {R.drawable.c1, R.drawable.c2, R.drawable.c3, R.drawable.c4, R.drawable.c5, R.drawable.c6, R.drawable.c7,
            R.drawable.c8, R.drawable.c9, R.drawable.c10, R.drawable.c11, R.drawable.c12, R.drawable.c0, R.drawable.c14, R.drawable.c15, R.drawable.c16, R.drawable.c17,
            R.drawable.c18, R.drawable.c19, R.drawable.c20, R.drawable.c21, R.drawable.c22, R.drawable.c23, R.drawable.c24, R.drawable.c25, R.drawable.c13, R.drawable.c27, R.drawable.c28, R.drawable.c29,
            R.drawable.c30, R.drawable.c31, R.drawable.c32, R.drawable.c33, R.drawable.c34, R.drawable.c35, R.drawable.c36, R.drawable.c37, R.drawable.c38, R.drawable.c26, R.drawable.c40, R.drawable.c41, R.drawable.c42,
            R.drawable.c43, R.drawable.c44, R.drawable.c45, R.drawable.c46, R.drawable.c47, R.drawable.c48, R.drawable.c49, R.drawable.c50, R.drawable.c51, R.drawable.c39, R.drawable.c53, R.drawable.c52, R.drawable.c54,
            R.drawable.arrow, R.drawable.transparent
    };

    /**
     * Alternate-deck counterpart of frontCardIds with the same positions, so an index picks the
     * same card in either set; the arrow and transparent entries are shared with the standard set.
     */
    public static final int[] alternateCardIds = {R.drawable.ca1, R.drawable.ca2, R.drawable.ca3, R.drawable.ca4, R.drawable.ca5, R.drawable.ca6, R.drawable.ca7,
            R.drawable.ca8, R.drawable.ca9, R.drawable.ca10, R.drawable.ca11, R.drawable.ca12, R.drawable.ca0, R.drawable.ca14, R.drawable.ca15, R.drawable.ca16, R.drawable.ca17,
            R.drawable.ca18, R.drawable.ca19, R.drawable.ca20, R.drawable.ca21, R.drawable.ca22, R.drawable.ca23, R.drawable.ca24, R.drawable.ca25, R.drawable.ca13, R.drawable.ca27, R.drawable.ca28, R.drawable.ca29,
            R.drawable.ca30, R.drawable.ca31, R.drawable.ca32, R.drawable.ca33, R.drawable.ca34, R.drawable.ca35, R.drawable.ca36, R.drawable.ca37, R.drawable.ca38, R.drawable.ca26, R.drawable.ca40, R.drawable.ca41, R.drawable.ca42,
            R.drawable.ca43, R.drawable.ca44, R.drawable.ca45, R.drawable.ca46, R.drawable.ca47, R.drawable.ca48, R.drawable.ca49, R.drawable.ca50, R.drawable.ca51, R.drawable.ca39, R.drawable.ca53, R.drawable.ca52, R.drawable.ca54,
            R.drawable.arrow, R.drawable.transparent
    };

    public static final Logger log = LoggerFactory.getLogger(CardRenderer.class);

    /**
     * One painter shared by every LARGE_FONT render; createCardDrawable overwrites its rank,
     * textScale and paint on each call, so none of that state survives from one card to the next.
     */
    public static final CardTextRenderer textPainter = new CardTextRenderer();

    /**
     * Raw-typed map from game Card to CardFace, filled once in the static block below.
     */
    public static final ImmutableMap cardKeyMap;

    /**
     * Maps each of the 52 faces and both jokers to a standard-deck drawable id; arrow, cardBack
     * and transparent are absent because createCardDrawable handles them before any lookup.
     */
    public static final ImmutableMap cardDrawableIds;

    /**
     * Same keys as cardDrawableIds, pointing at the alternate deck's resources; used only for
     * LARGE_GRAPHIC.
     */
    public static final ImmutableMap altCardDrawableIds;

    static {
        // ImmutableMap.Builder throws on build if a key was put twice, so each Card must appear
        // only once in this list.
        ImmutableMap.Builder cardKeys = new ImmutableMap.Builder();
        cardKeys.put(Card.twoOfClubs, CardFace.twoOfClubs);
        cardKeys.put(Card.threeOfClubs, CardFace.threeOfClubs);
        cardKeys.put(Card.fourOfClubs, CardFace.fourOfClubs);
        cardKeys.put(Card.fiveOfClubs, CardFace.fiveOfClubs);
        cardKeys.put(Card.sixOfClubs, CardFace.sixOfClubs);
        cardKeys.put(Card.sevenOfClubs, CardFace.sevenOfClubs);
        cardKeys.put(Card.eightOfClubs, CardFace.eightOfClubs);
        cardKeys.put(Card.nineOfClubs, CardFace.nineOfClubs);
        cardKeys.put(Card.tenOfClubs, CardFace.tenOfClubs);
        cardKeys.put(Card.jackOfClubs, CardFace.jackOfClubs);
        cardKeys.put(Card.queenOfClubs, CardFace.queenOfClubs);
        cardKeys.put(Card.kingOfClubs, CardFace.kingOfClubs);
        cardKeys.put(Card.aceOfClubs, CardFace.aceOfClubs);
        cardKeys.put(Card.twoOfDiamonds, CardFace.twoOfDiamonds);
        cardKeys.put(Card.threeOfDiamonds, CardFace.threeOfDiamonds);
        cardKeys.put(Card.fourOfDiamonds, CardFace.fourOfDiamonds);
        cardKeys.put(Card.fiveOfDiamonds, CardFace.fiveOfDiamonds);
        cardKeys.put(Card.sixOfDiamonds, CardFace.sixOfDiamonds);
        cardKeys.put(Card.sevenOfDiamonds, CardFace.sevenOfDiamonds);
        cardKeys.put(Card.eightOfDiamonds, CardFace.eightOfDiamonds);
        cardKeys.put(Card.nineOfDiamonds, CardFace.nineOfDiamonds);
        cardKeys.put(Card.tenOfDiamonds, CardFace.tenOfDiamonds);
        cardKeys.put(Card.jackOfDiamonds, CardFace.jackOfDiamonds);
        cardKeys.put(Card.queenOfDiamonds, CardFace.queenOfDiamonds);
        cardKeys.put(Card.kingOfDiamonds, CardFace.kingOfDiamonds);
        cardKeys.put(Card.aceOfDiamonds, CardFace.aceOfDiamonds);
        cardKeys.put(Card.twoOfHearts, CardFace.twoOfHearts);
        cardKeys.put(Card.threeOfHearts, CardFace.threeOfHearts);
        cardKeys.put(Card.fourOfHearts, CardFace.fourOfHearts);
        cardKeys.put(Card.fiveOfHearts, CardFace.fiveOfHearts);
        cardKeys.put(Card.sixOfHearts, CardFace.sixOfHearts);
        cardKeys.put(Card.sevenOfHearts, CardFace.sevenOfHearts);
        cardKeys.put(Card.eightOfHearts, CardFace.eightOfHearts);
        cardKeys.put(Card.nineOfHearts, CardFace.nineOfHearts);
        cardKeys.put(Card.tenOfHearts, CardFace.tenOfHearts);
        cardKeys.put(Card.jackOfHearts, CardFace.jackOfHearts);
        cardKeys.put(Card.queenOfHearts, CardFace.queenOfHearts);
        cardKeys.put(Card.kingOfHearts, CardFace.kingOfHearts);
        cardKeys.put(Card.aceOfHearts, CardFace.aceOfHearts);
        cardKeys.put(Card.twoOfSpades, CardFace.twoOfSpades);
        cardKeys.put(Card.threeOfSpades, CardFace.threeOfSpades);
        cardKeys.put(Card.fourOfSpades, CardFace.fourOfSpades);
        cardKeys.put(Card.fiveOfSpades, CardFace.fiveOfSpades);
        cardKeys.put(Card.sixOfSpades, CardFace.sixOfSpades);
        cardKeys.put(Card.sevenOfSpades, CardFace.sevenOfSpades);
        cardKeys.put(Card.eightOfSpades, CardFace.eightOfSpades);
        cardKeys.put(Card.nineOfSpades, CardFace.nineOfSpades);
        cardKeys.put(Card.tenOfSpades, CardFace.tenOfSpades);
        cardKeys.put(Card.jackOfSpades, CardFace.jackOfSpades);
        cardKeys.put(Card.queenOfSpades, CardFace.queenOfSpades);
        cardKeys.put(Card.kingOfSpades, CardFace.kingOfSpades);
        cardKeys.put(Card.aceOfSpades, CardFace.aceOfSpades);
        // Beyond the 52 playing cards, the arrow, the card back and the transparent placeholder
        // also get faces, so the game can ask for them through the same lookup.
        cardKeys.put(Card.arrow, CardFace.arrow);
        cardKeys.put(Card.cardBack, CardFace.cardBack);
        cardKeys.put(Card.transparent, CardFace.transparent);
        cardKeyMap = cardKeys.build();

        // Each ace points at the lowest id of its suit's block (c0, c13, c26, c39), while two
        // through king take the following twelve ids; the alternate map below keeps the same
        // numbering.
        ImmutableMap.Builder drawableIds = new ImmutableMap.Builder();
        drawableIds.put(CardFace.twoOfClubs, R.drawable.c1);
        drawableIds.put(CardFace.threeOfClubs, R.drawable.c2);
        drawableIds.put(CardFace.fourOfClubs, R.drawable.c3);
        drawableIds.put(CardFace.fiveOfClubs, R.drawable.c4);
        drawableIds.put(CardFace.sixOfClubs, R.drawable.c5);
        drawableIds.put(CardFace.sevenOfClubs, R.drawable.c6);
        drawableIds.put(CardFace.eightOfClubs, R.drawable.c7);
        drawableIds.put(CardFace.nineOfClubs, R.drawable.c8);
        drawableIds.put(CardFace.tenOfClubs, R.drawable.c9);
        drawableIds.put(CardFace.jackOfClubs, R.drawable.c10);
        drawableIds.put(CardFace.queenOfClubs, R.drawable.c11);
        drawableIds.put(CardFace.kingOfClubs, R.drawable.c12);
        drawableIds.put(CardFace.aceOfClubs, R.drawable.c0);
        drawableIds.put(CardFace.twoOfDiamonds, R.drawable.c14);
        drawableIds.put(CardFace.threeOfDiamonds, R.drawable.c15);
        drawableIds.put(CardFace.fourOfDiamonds, R.drawable.c16);
        drawableIds.put(CardFace.fiveOfDiamonds, R.drawable.c17);
        drawableIds.put(CardFace.sixOfDiamonds, R.drawable.c18);
        drawableIds.put(CardFace.sevenOfDiamonds, R.drawable.c19);
        drawableIds.put(CardFace.eightOfDiamonds, R.drawable.c20);
        drawableIds.put(CardFace.nineOfDiamonds, R.drawable.c21);
        drawableIds.put(CardFace.tenOfDiamonds, R.drawable.c22);
        drawableIds.put(CardFace.jackOfDiamonds, R.drawable.c23);
        drawableIds.put(CardFace.queenOfDiamonds, R.drawable.c24);
        drawableIds.put(CardFace.kingOfDiamonds, R.drawable.c25);
        drawableIds.put(CardFace.aceOfDiamonds, R.drawable.c13);
        drawableIds.put(CardFace.twoOfHearts, R.drawable.c27);
        drawableIds.put(CardFace.threeOfHearts, R.drawable.c28);
        drawableIds.put(CardFace.fourOfHearts, R.drawable.c29);
        drawableIds.put(CardFace.fiveOfHearts, R.drawable.c30);
        drawableIds.put(CardFace.sixOfHearts, R.drawable.c31);
        drawableIds.put(CardFace.sevenOfHearts, R.drawable.c32);
        drawableIds.put(CardFace.eightOfHearts, R.drawable.c33);
        drawableIds.put(CardFace.nineOfHearts, R.drawable.c34);
        drawableIds.put(CardFace.tenOfHearts, R.drawable.c35);
        drawableIds.put(CardFace.jackOfHearts, R.drawable.c36);
        drawableIds.put(CardFace.queenOfHearts, R.drawable.c37);
        drawableIds.put(CardFace.kingOfHearts, R.drawable.c38);
        drawableIds.put(CardFace.aceOfHearts, R.drawable.c26);
        drawableIds.put(CardFace.twoOfSpades, R.drawable.c40);
        drawableIds.put(CardFace.threeOfSpades, R.drawable.c41);
        drawableIds.put(CardFace.fourOfSpades, R.drawable.c42);
        drawableIds.put(CardFace.fiveOfSpades, R.drawable.c43);
        drawableIds.put(CardFace.sixOfSpades, R.drawable.c44);
        drawableIds.put(CardFace.sevenOfSpades, R.drawable.c45);
        drawableIds.put(CardFace.eightOfSpades, R.drawable.c46);
        drawableIds.put(CardFace.nineOfSpades, R.drawable.c47);
        drawableIds.put(CardFace.tenOfSpades, R.drawable.c48);
        drawableIds.put(CardFace.jackOfSpades, R.drawable.c49);
        drawableIds.put(CardFace.queenOfSpades, R.drawable.c50);
        drawableIds.put(CardFace.kingOfSpades, R.drawable.c51);
        drawableIds.put(CardFace.aceOfSpades, R.drawable.c39);
        // The red joker takes c53 and the black joker c52, the reverse of their order in the key
        // names.
        drawableIds.put(CardFace.redJoker, R.drawable.c53);
        drawableIds.put(CardFace.blackJoker, R.drawable.c52);
        cardDrawableIds = drawableIds.build();

        ImmutableMap.Builder altDrawableIds = new ImmutableMap.Builder();
        altDrawableIds.put(CardFace.twoOfClubs, R.drawable.ca1);
        altDrawableIds.put(CardFace.threeOfClubs, R.drawable.ca2);
        altDrawableIds.put(CardFace.fourOfClubs, R.drawable.ca3);
        altDrawableIds.put(CardFace.fiveOfClubs, R.drawable.ca4);
        altDrawableIds.put(CardFace.sixOfClubs, R.drawable.ca5);
        altDrawableIds.put(CardFace.sevenOfClubs, R.drawable.ca6);
        altDrawableIds.put(CardFace.eightOfClubs, R.drawable.ca7);
        altDrawableIds.put(CardFace.nineOfClubs, R.drawable.ca8);
        altDrawableIds.put(CardFace.tenOfClubs, R.drawable.ca9);
        altDrawableIds.put(CardFace.jackOfClubs, R.drawable.ca10);
        altDrawableIds.put(CardFace.queenOfClubs, R.drawable.ca11);
        altDrawableIds.put(CardFace.kingOfClubs, R.drawable.ca12);
        altDrawableIds.put(CardFace.aceOfClubs, R.drawable.ca0);
        altDrawableIds.put(CardFace.twoOfDiamonds, R.drawable.ca14);
        altDrawableIds.put(CardFace.threeOfDiamonds, R.drawable.ca15);
        altDrawableIds.put(CardFace.fourOfDiamonds, R.drawable.ca16);
        altDrawableIds.put(CardFace.fiveOfDiamonds, R.drawable.ca17);
        altDrawableIds.put(CardFace.sixOfDiamonds, R.drawable.ca18);
        altDrawableIds.put(CardFace.sevenOfDiamonds, R.drawable.ca19);
        altDrawableIds.put(CardFace.eightOfDiamonds, R.drawable.ca20);
        altDrawableIds.put(CardFace.nineOfDiamonds, R.drawable.ca21);
        altDrawableIds.put(CardFace.tenOfDiamonds, R.drawable.ca22);
        altDrawableIds.put(CardFace.jackOfDiamonds, R.drawable.ca23);
        altDrawableIds.put(CardFace.queenOfDiamonds, R.drawable.ca24);
        altDrawableIds.put(CardFace.kingOfDiamonds, R.drawable.ca25);
        altDrawableIds.put(CardFace.aceOfDiamonds, R.drawable.ca13);
        altDrawableIds.put(CardFace.twoOfHearts, R.drawable.ca27);
        altDrawableIds.put(CardFace.threeOfHearts, R.drawable.ca28);
        altDrawableIds.put(CardFace.fourOfHearts, R.drawable.ca29);
        altDrawableIds.put(CardFace.fiveOfHearts, R.drawable.ca30);
        altDrawableIds.put(CardFace.sixOfHearts, R.drawable.ca31);
        altDrawableIds.put(CardFace.sevenOfHearts, R.drawable.ca32);
        altDrawableIds.put(CardFace.eightOfHearts, R.drawable.ca33);
        altDrawableIds.put(CardFace.nineOfHearts, R.drawable.ca34);
        altDrawableIds.put(CardFace.tenOfHearts, R.drawable.ca35);
        altDrawableIds.put(CardFace.jackOfHearts, R.drawable.ca36);
        altDrawableIds.put(CardFace.queenOfHearts, R.drawable.ca37);
        altDrawableIds.put(CardFace.kingOfHearts, R.drawable.ca38);
        altDrawableIds.put(CardFace.aceOfHearts, R.drawable.ca26);
        altDrawableIds.put(CardFace.twoOfSpades, R.drawable.ca40);
        altDrawableIds.put(CardFace.threeOfSpades, R.drawable.ca41);
        altDrawableIds.put(CardFace.fourOfSpades, R.drawable.ca42);
        altDrawableIds.put(CardFace.fiveOfSpades, R.drawable.ca43);
        altDrawableIds.put(CardFace.sixOfSpades, R.drawable.ca44);
        altDrawableIds.put(CardFace.sevenOfSpades, R.drawable.ca45);
        altDrawableIds.put(CardFace.eightOfSpades, R.drawable.ca46);
        altDrawableIds.put(CardFace.nineOfSpades, R.drawable.ca47);
        altDrawableIds.put(CardFace.tenOfSpades, R.drawable.ca48);
        altDrawableIds.put(CardFace.jackOfSpades, R.drawable.ca49);
        altDrawableIds.put(CardFace.queenOfSpades, R.drawable.ca50);
        altDrawableIds.put(CardFace.kingOfSpades, R.drawable.ca51);
        altDrawableIds.put(CardFace.aceOfSpades, R.drawable.ca39);
        altDrawableIds.put(CardFace.redJoker, R.drawable.ca53);
        altDrawableIds.put(CardFace.blackJoker, R.drawable.ca52);
        altCardDrawableIds = altDrawableIds.build();
    }

    /**
     * Creates the renderer on the first call and returns that same object afterwards; the null
     * check and the assignment are not synchronized.
     */
    public static CardRenderer getInstance() {
        if (instance == null) {
            instance = new CardRenderer();
        }
        return instance;
    }

    /**
     * Returns width divided by height of the first card image of the selected deck, or 0.7 when
     * the application object does not exist yet (for example before startup or in plain JVM
     * tests).
     */
    public static float getCardAspectRatio() {
        float cardAspectRatio = 0.7f;
        if (SpadesApplication.instance == null) {
            return cardAspectRatio;
        }
        Context context = SpadesApplication.instance.getApplicationContext();
        BitmapFactory.Options options = new BitmapFactory.Options();
        // With inJustDecodeBounds set, decodeResource allocates no pixels; it returns null and
        // only fills outWidth and outHeight in the options.
        options.inJustDecodeBounds = true;
        // card style 1 selects the alternate card set
        int id = SpadesApplication.appComponent.getDeckChoice() == 1 ? alternateCardIds[0] : frontCardIds[0];

        // The return value is ignored on purpose, since the bounds-only decode yields no bitmap
        // and the sizes arrive through options.
        BitmapFactory.decodeResource(context.getResources(), id, options);
        BitmapSize bitmapSize = new BitmapSize(options.outWidth, options.outHeight);
        // The float cast comes first so the division is not integer division; for example, a 500
        // by 700 image gives 500 / 700 ≈ 0.714 rather than 0.
        cardAspectRatio = (float) options.outWidth / options.outHeight;

        log.debug("BitmapInfo size: {} cardAspectRatio: {} ", bitmapSize, cardAspectRatio);

        return cardAspectRatio;

    }

    /**
     * Builds the drawable for one face. The width and height arguments matter only in the
     * LARGE_FONT case. teamColor is switched on only for cardBack, and scale only for the playing
     * faces. Switching on a null cardFace, on a null teamColor for cardBack, or on a null scale
     * for other faces throws NullPointerException.
     */
    public static Drawable createCardDrawable(Context context, ImageScale scale, PlayerColor teamColor, CardFace cardFace, int width, int height) {
        int id;
        Bitmap bitmap;
        Canvas canvas;

        switch (cardFace) {
            case arrow:
                // The arrow comes from the current theme's arrowDrawable attribute, so it follows
                // whichever theme the given context carries.
                TypedArray a = context.obtainStyledAttributes(new int[]{R.attr.arrowDrawable});
                Drawable arrowDrawable = a.getDrawable(0);
                // The TypedArray must be recycled once the drawable has been read out of it; the
                // drawable stays usable after recycle.
                a.recycle();
                return arrowDrawable;
            case transparent:
                return context.getResources().getDrawable(R.drawable.transparent);
            case cardBack:
                // Each listed team colour has its own back image; any other colour value falls to
                // the default.
                switch (teamColor) {
                    case RED:
                        id = R.drawable.back_red;
                        break;
                    case GREEN:
                        id = R.drawable.back_green;
                        break;
                    case PURPLE:
                        id = R.drawable.back_purple;
                        break;
                    case BROWN:
                        id = R.drawable.back_brown;
                        break;
                    case TEAL:
                        id = R.drawable.back_teal;
                        break;
                    // Colours not listed above share the c54 back, the same resource that follows
                    // the jokers in frontCardIds.
                    default:
                        id = R.drawable.c54;
                }
                return context.getResources().getDrawable(id);
            default:
                // Reached only for faces other than arrow, transparent and cardBack. The map
                // lookups assume the face is one of the 52 cards or a joker; otherwise get returns
                // null and the Integer unboxing throws NullPointerException.
                switch (scale) {
                    case LARGE_GRAPHIC:
                        // The large-graphic scale swaps in the alternate deck's artwork and does
                        // no drawing of its own.
                        id = (Integer) altCardDrawableIds.get(cardFace);
                        return context.getResources().getDrawable(id);
                    case LARGE_FONT: {
                        // min and max force a portrait bitmap whichever way round the size is
                        // passed; width 300 and height 200 give a 200 by 300 bitmap.
                        bitmap = Bitmap.createBitmap(Math.min(width, height), Math.max(width, height), Bitmap.Config.ARGB_8888);
                        canvas = new Canvas(bitmap);

                        // The face's string form becomes the painter's rank, and textScale becomes
                        // the bitmap width (the short side); every later size on this card is a
                        // multiple of that width.
                        textPainter.rank = cardFace.toString();
                        textPainter.textScale = canvas.getWidth();
                        Paint paint = textPainter.paint;
                        // Reset clears the stroke style and stroke width left on the shared paint
                        // by the previous card; without it, the fills below would be drawn as
                        // outlines.
                        paint.reset();
                        paint.setColor(0);
                        RectF background = new RectF();
                        // A full-size rectangle is drawn first, then a rounded fill on top, so the
                        // area outside the rounded corners keeps the first rectangle's colour.
                        background.set(0.0f, 0.0f, textPainter.textScale, canvas.getHeight());
                        canvas.drawRect(background, paint);
                        paint.setColor(-1);
                        RectF outline = new RectF();
                        outline.set(0.0f, 0.0f, textPainter.textScale, canvas.getHeight());
                        // Corner radius is 6% and stroke width 1.5% of the card width; a
                        // 200-pixel-wide card gets a 12-pixel radius and a 3-pixel border.
                        float cornerRadius = textPainter.textScale * 0.06f;
                        canvas.drawRoundRect(outline, cornerRadius, cornerRadius, paint);
                        float strokeWidth = textPainter.textScale * 0.015f;
                        // The border reuses the fill's rectangle and radius, switching the same
                        // paint to stroke so the outline traces the filled shape exactly.
                        paint.setStyle(Paint.Style.STROKE);
                        paint.setStrokeWidth(strokeWidth);
                        paint.setColor(Integer.MIN_VALUE);
                        canvas.drawRoundRect(outline, cornerRadius, cornerRadius, paint);
                        // A card whose suit reads as "J" gets no single suit glyph; the four calls
                        // below pair up on their second factor (0.555 for clubs and diamonds,
                        // 0.835 for hearts and spades) and all use size 0.28.
                        if (textPainter.getSuit().equals("J")) {
                            // a joker shows all four suit symbols
                            Context appContext = SpadesApplication.getAppContext();
                            // The colours come from the application context rather than the
                            // context passed in, so the joker's red and black stay the same under
                            // any theme.
                            int red = appContext.getResources().getColor(R.color.card_red_color);
                            int black = appContext.getResources().getColor(R.color.card_black_color);
                            textPainter.drawText(canvas, CardTextRenderer.suitSymbol("C"), 0.36f, 0.555f, 0.28f, black);
                            textPainter.drawText(canvas, CardTextRenderer.suitSymbol("D"), 0.605f, 0.555f, 0.28f, red);
                            textPainter.drawText(canvas, CardTextRenderer.suitSymbol("H"), 0.36f, 0.83500004f, 0.28f, red);
                            textPainter.drawText(canvas, CardTextRenderer.suitSymbol("S"), 0.62f, 0.83500004f, 0.28f, black);
                        } else {
                            // Any suit other than "J" reaches here, and its glyph is drawn once at
                            // size 0.44 with position factors adjusted per suit.
                            String symbol = CardTextRenderer.suitSymbol(textPainter.getSuit());
                            float textSize = 0.44f;
                            // per-suit tweaks so each glyph sits centered on the card
                            float xFactor;
                            // Suits not matched here, including spades, keep factor 1.0.
                            switch (textPainter.getSuit()) {
                                case "C":
                                    xFactor = 1.02f;
                                    break;
                                case "D":
                                    xFactor = 0.95f;
                                    break;
                                case "H":
                                    xFactor = 1.06f;
                                    break;
                                default:
                                    xFactor = 1.0f;
                            }
                            // Only clubs and diamonds move vertically; hearts and spades keep 1.0.
                            float yFactor;
                            switch (textPainter.getSuit()) {
                                case "C":
                                    yFactor = 0.99f;
                                    break;
                                case "D":
                                    yFactor = 0.95f;
                                    break;
                                default:
                                    yFactor = 1.0f;
                            }
                            // Base factors 0.45 and 0.7 are scaled per suit. Diamonds give 0.95 ×
                            // 0.45 = 0.4275 and 0.95 × 0.7 = 0.665; clubs 0.459 and 0.693; hearts
                            // 0.477 and 0.7; spades stay at 0.45 and 0.7.
                            textPainter.drawCardLabel(canvas, symbol, xFactor * 0.45f, yFactor * 0.7f, textSize);
                        }
                        // The painter draws its corner content once in the upright orientation.
                        textPainter.drawCard(canvas);
                        // Rotating 180 degrees about the bitmap's centre, for example (100, 150)
                        // on a 200 by 300 card, makes the second drawCard put the same content
                        // upside down in the opposite corner. The rotation is never restored
                        // because the canvas is dropped after this.
                        canvas.rotate(-180.0f, textPainter.textScale / 2.0f, canvas.getHeight() / 2.0f);
                        textPainter.drawCard(canvas);
                        // Passing the resources lets the BitmapDrawable take the display density
                        // when it scales the bitmap.
                        return new BitmapDrawable(context.getResources(), bitmap);
                    }
                    default:
                        // The default scale uses the standard deck map, the same resource order as
                        // frontCardIds.
                        id = (Integer) cardDrawableIds.get(cardFace);
                        return context.getResources().getDrawable(id);
                }
        }
    }
}
