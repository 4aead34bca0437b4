/*
 * Draws one playing card face, rotated to one of four directions and tinted by a highlight state.
 * setCardAndDirection stores the card and direction and rebuilds the drawable through
 * CardRenderer, picking the image scale from the deck choice and the face map from the game's deck
 * variant. updateDrawable does nothing while the width is zero, so the first real drawable is
 * built in onSizeChanged. onDraw then fits that drawable to the view with a rotation matrix, and
 * setState turns highlight types into multiply colour filters, animated for the two *_ANIMATE
 * states.
 */
package com.briteren.android.cards.layout;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.LightingColorFilter;
import android.graphics.Matrix;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatImageView;

import com.briteren.android.spades.R;
import com.briteren.android.spades.SpadesApplication;

import app.cards2.Card;
import app.cards.CardFace;
import app.cards.CardHighlightType;
import app.cards.CardRenderer;
import app.cards.ImageScale;
import app.settings.CardMaps;
import app.settings.GamePreferences;
import listeners.ColorUpdateListener;
import util.DirectionTables;
import spades.ai.DeckVariant;
import spades.ai.SpadesAiOptions;
import app.ui.PlayerColor;

import java.util.Map;

public class CardView extends AppCompatImageView {

    /**
     * Indexed by direction: 2, the default, draws the card at 0 degrees and 0 turns it upside
     * down; a direction outside 0..3 throws in onDraw.
     */
    public static final float[] DIRECTION_ANGLES = {180, -90, 0, 90};
    /**
     * selected and selectable are plain flags read by the parent layout; setting them neither
     * redraws nor requests a layout.
     */
    public boolean selected;
    public boolean selectable;
    public CardHighlightType state;
    public Card card = Card.twoOfClubs;
    public int direction = 2;
    /**
     * Kept so setState can cancel a running tint before applying a new state.
     */
    public ValueAnimator colorAnimation;

    public CardView(Context context) {
        super(context);
        init(null);
    }

    public CardView(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
        init(attrs);
    }

    public final void animateColorFilter(int newColor) {
        // Animates the multiply color from the current filter (white when none is set).
        LightingColorFilter oldColorFilter = (LightingColorFilter) getColorFilter();
        int oldColor = oldColorFilter == null ? 0xFFFFFFFF : oldColorFilter.getColorMultiply();
        // ofArgb interpolates each ARGB channel separately between the two colours.
        colorAnimation = ValueAnimator.ofArgb(oldColor, newColor);
        colorAnimation.setDuration(SpadesApplication.appComponent.computeAnimationDelay(200, 50));
        colorAnimation.addUpdateListener(new ColorUpdateListener(this));
        colorAnimation.start();
    }

    /**
     * Both constructors call this; without attributes the view keeps twoOfClubs and direction 2.
     */
    public final void init(AttributeSet attributeSet) {
        setSoundEffectsEnabled(false);
        setScaleType(ScaleType.MATRIX);

        if (attributeSet != null) {
            final TypedArray typedArray = getContext().obtainStyledAttributes(attributeSet, R.styleable.CardView);
            String cardName = typedArray.getString(R.styleable.CardView_card);
            if (cardName != null) {
                card = Card.get(cardName);
            }
            String directionName = typedArray.getString(R.styleable.CardView_cardDirection);
            direction = directionName == null ? 2 : (Integer) DirectionTables.directionIndex.get(directionName);
            typedArray.recycle();
        }

        // At construction the width is still 0, so this call returns early and the drawable is
        // built once onSizeChanged runs.
        setCardAndDirection(card, direction);
    }

    public final void setCardAndDirection(Card card, int direction) {
        this.card = card;
        this.direction = direction;
        updateDrawable();
    }

    public final void updateDrawable() {
        // Without a size there is nothing to render into; onSizeChanged calls back here when the
        // real size arrives.
        if (getWidth() == 0) {
            return;
        }

        Drawable d;
        Context context = getContext();
        boolean isEditor = isInEditMode();

        // The return value is ignored; the call only precedes the use of the static cardKeyMap and
        // createCardDrawable.
        CardRenderer.getInstance();

        // In the layout editor the preview uses the graphic scale, the blue back and a size of 0x0
        // instead of reading the app's settings.
        if (isEditor) {
            CardFace cardFace = (CardFace) CardRenderer.cardKeyMap.get(card);
            d = CardRenderer.createCardDrawable(context, ImageScale.GRAPHIC, PlayerColor.BLUE, cardFace, 0, 0);
        } else {
            ImageScale imageScale;
            // Deck choice 0 gives GRAPHIC, 1 gives LARGE_GRAPHIC and any other value gives
            // LARGE_FONT.
            switch (SpadesApplication.appComponent.getDeckChoice()) {
                case 0:
                    imageScale = ImageScale.GRAPHIC;
                    break;

                case 1:
                    imageScale = ImageScale.LARGE_GRAPHIC;
                    break;

                default:
                    imageScale = ImageScale.LARGE_FONT;
                    break;
            }

            // The game options are created lazily on first use.
            GamePreferences spadesPreferences = (GamePreferences) SpadesApplication.appComponent;
            if (spadesPreferences.gameOptions == null) {
                spadesPreferences.gameOptions = spadesPreferences.loadSettings();
            }
            DeckVariant deckVariant = ((SpadesAiOptions) spadesPreferences.gameOptions).deckVariant;
            Map deckKeyMap;
            // STANDARD and JOKERS_REMOVE_2C_2H share the standard map; any variant not listed
            // throws.
            switch (deckVariant) {
                case JOKERS_REMOVE_2C_2H:
                case STANDARD:
                    deckKeyMap = CardMaps.standardCardMap;
                    break;

                case TWOS_HIGH:
                    deckKeyMap = CardMaps.fullCardMap;
                    break;

                case JOKERS_WITH_2S_AND_2D_HIGH_REMOVE_2C_2H:
                    deckKeyMap = CardMaps.blindNilCardMap;
                    break;

                case JOKERS_WITH_2S_HIGH_REMOVE_2C_2H:
                    deckKeyMap = CardMaps.noTrumpCardMap;
                    break;

                default:
                    throw new UnsupportedOperationException();
            }

            CardFace face = (CardFace) deckKeyMap.get(card);

            d = CardRenderer.createCardDrawable(context, imageScale,
                    SpadesApplication.appComponent.getDeckBack(), face, getWidth(), getHeight());
        }

        setImageDrawable(d);
    }

    public Card getCard() {
        return card;
    }

    public int getDirection() {
        return direction;
    }

    public CardHighlightType getState() {
        return state;
    }

    @Override
    public final void onDraw(Canvas canvas) {
        // The matrix is rebuilt on every draw from the view's current size, so the card always
        // fills the whole view.
        int h = getHeight();
        int w = getWidth();
        Drawable drawable = getDrawable();
        if (drawable != null) {
            int dw = drawable.getIntrinsicWidth();
            int dh = drawable.getIntrinsicHeight();
            Matrix matrix = new Matrix();
            float angle = DIRECTION_ANGLES[direction];
            // Portrait views keep the card's own axes: the drawable is centred on the origin,
            // rotated, stretched dw→w and dh→h, then moved to the view centre. For example, a
            // 200x300 drawable in a 100x150 view is scaled by 0.5 both ways and centred at
            // (50,75).
            if (h > w) {
                matrix.postTranslate(-dw / 2.0f, -dh / 2.0f);
                matrix.postRotate(angle);
                matrix.postScale((float) w / (float) dw, (float) h / (float) dh);
                matrix.postTranslate((float) w / 2.0f, (float) h / 2.0f);
            } else {
                matrix.postTranslate(-dw / 2.0f, -dh / 2.0f);
                matrix.postRotate(angle);
                matrix.postTranslate((float) dh / 2.0f, (float) dw / 2.0f);
                matrix.postScale((float) w / (float) dh, (float) h / (float) dw);
            }
            // The image matrix only takes effect because init set the scale type to MATRIX.
            setImageMatrix(matrix);
        }

        super.onDraw(canvas);
    }

    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Have our image view lie about it's size to the parent.
        ViewGroup.LayoutParams layoutParams = getLayoutParams();
        int w = MeasureSpec.getSize(widthMeasureSpec);
        int h = MeasureSpec.getSize(heightMeasureSpec);
        // Each side is the larger of the spec size and the layout param. MATCH_PARENT and
        // WRAP_CONTENT are negative, so with those the spec size wins.
        int width = Math.max(w, layoutParams.width);
        int height = Math.max(h, layoutParams.height);
        setMeasuredDimension(width, height);
    }

    @Override
    public final void onSizeChanged(int w, int h, int oldw, int oldh) {
        // Rebuild the drawable for the new size.
        updateDrawable();
    }

    /**
     * Keeps the current direction; setDirection keeps the current card. Both rebuild the drawable.
     */
    public void setCard(Card card) {
        setCardAndDirection(card, direction);
    }

    public void setCardSelectable(boolean selectable) {
        this.selectable = selectable;
    }

    public void setCardSelected(boolean selected) {
        this.selected = selected;
    }

    public void setDirection(int direction) {
        setCardAndDirection(card, direction);
    }

    /**
     * Only a real change acts, so repeating the same state does not restart a tint animation.
     */
    public void setState(CardHighlightType cardState) {
        if (cardState != state) {
            state = cardState;
            // A tint still animating towards the old state would overwrite the new one.
            if (colorAnimation != null) {
                colorAnimation.cancel();
            }

            // The two animated states are stored as their end states. For example, after
            // NORMAL_ANIMATE the stored state is NORMAL, so a later setState(NORMAL) is ignored.
            switch (state) {
                case NORMAL_ANIMATE:
                    state = CardHighlightType.NORMAL;
                    animateColorFilter(0xFFFFFFFF);
                    break;
                case DIM_ANIMATE:
                    state = CardHighlightType.DIM;
                    animateColorFilter(0xFFCCCCCC);
                    break;
                case HOVER:
                    // A multiply filter scales each channel by its byte over 255: red and green
                    // stay full and blue drops to about 38%, which gives a yellow tint.
                    setColorFilter(new LightingColorFilter(0xFFFFFF60, 0x00000000));
                    break;
                case EXTRA_DIM:
                    // 0x66 multiplies each channel by about 40%, while DIM's 0xCC keeps about 80%.
                    setColorFilter(new LightingColorFilter(0xFF666666, 0x00000000));
                    break;
                case DIM:
                    setColorFilter(new LightingColorFilter(0xFFCCCCCC, 0x00000000));
                    break;
                default:
                    // NORMAL and any other state remove the tint, so a later animateColorFilter
                    // starts from white.
                    clearColorFilter();
                    break;
            }
        }
    }
}
