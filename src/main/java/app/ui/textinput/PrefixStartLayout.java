/*
 * Builds the row at the start of a TextInputLayout that holds a start icon button followed by a
 * prefix text view, configured once from the layout's styled attributes. Icon changes go through
 * setStartIconDrawable and setStartIconVisible, which recompute the prefix padding and the
 * visibility of the row and prefix. The padding follows the input layout's v text view and is
 * recomputed on every measure pass.
 */
package app.ui.textinput;

import android.content.res.ColorStateList;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.TintTypedArray;
import androidx.appcompat.widget.f1_2;

import com.google.android.material.internal.CheckableImageButton;
import com.google.android.material.textfield.TextInputLayout;
import com.briteren.android.spades.R;

import app.threading.ViewHelper;

import material.MaterialSupport;

import views.Margins;
import views.ViewAccessibility;
import views.ViewPaddings;

public final class PrefixStartLayout extends LinearLayout {

    public final f1_2 prefixView;
    /**
     * Null when the prefix attribute is empty, which keeps the prefix hidden in updateVisibility.
     */
    public CharSequence prefixText;
    public final TextInputLayout inputLayout;
    public final CheckableImageButton startIconView;
    /**
     * Holds the last size applied to the icon's minimum width and height; starts at 0.
     */
    public int startIconMinSize;
    public ColorStateList startIconTintList;
    public PorterDuff.Mode startIconTintMode;
    public ImageView.ScaleType startIconScaleType;
    public View.OnLongClickListener startIconLongClickListener;
    /**
     * When true, updateVisibility hides the prefix even if prefixText is set.
     */
    public boolean suppressPrefix;


    public PrefixStartLayout(TextInputLayout textInputLayout, TintTypedArray attributes) {
        super(textInputLayout.getContext());
        inputLayout = textInputLayout;
        // Starts hidden; updateVisibility at the end of the constructor shows the row if the icon
        // or the prefix ends up visible.
        setVisibility(GONE);
        setOrientation(HORIZONTAL);
        setLayoutParams(new FrameLayout.LayoutParams(
                LayoutParams.WRAP_CONTENT,
                LayoutParams.MATCH_PARENT,
                Gravity.START
        ));

        startIconView = (CheckableImageButton) LayoutInflater.from(getContext())
                .inflate(R.layout.design_text_input_start_icon, this, false);

        prefixView = new f1_2(getContext(), null);
        if(MaterialSupport.isLargeFontScale(getContext())) {
            Margins.setMarginEnd((ViewGroup.MarginLayoutParams) startIconView.getLayoutParams(), 0);
        }

        // Clears the icon's click and long-click listeners and the stored long-click listener, the
        // same steps setStartIconDrawable takes for a null drawable; at this point the stored
        // listener is still null.
        View.OnLongClickListener startIconLongClickListener = this.startIconLongClickListener;
        startIconView.setOnClickListener(null);
        ViewHelper.setIconLongClickListener(startIconView, startIconLongClickListener);
        this.startIconLongClickListener = null;

        startIconView.setOnLongClickListener(null);
        ViewHelper.setIconLongClickListener(startIconView, null);

        // The tint list and mode are read before the drawable because setStartIconDrawable applies
        // them when a drawable is present.
        if (attributes.hasValue(67)) {
            startIconTintList = MaterialSupport.getColorStateList(getContext(), attributes, 67);
        }

        if (attributes.hasValue(68)) {
            startIconTintMode = MaterialSupport.parseTintMode(attributes.h(68, -1), null);
        }

        if (attributes.hasValue(64)) {
            setStartIconDrawable(attributes.e(64));
            if (attributes.hasValue(63)) {
                CharSequence startIconContentDescription = attributes.getText(63);
                // Compares references, so the description is set only when the attribute returns a
                // different object.
                if (startIconView.getContentDescription() != startIconContentDescription) {
                    startIconView.setContentDescription(startIconContentDescription);
                }
            }
            startIconView.setCheckable(attributes.getBoolean(62, true));
        }

        // Falls back to the minimum touch target size, and a negative attribute value throws. A
        // size of 0 matches the initial startIconMinSize, so in that case the icon's minimums are
        // left unchanged.
        int startIconSize = attributes.d(65, getResources().getDimensionPixelSize(R.dimen.mtrl_min_touch_target_size));
        if (startIconSize < 0) {
            throw new IllegalArgumentException("startIconSize cannot be less than 0");
        }
        if (startIconSize != startIconMinSize) {
            startIconMinSize = startIconSize;
            startIconView.setMinimumWidth(startIconSize);
            startIconView.setMinimumHeight(startIconSize);
        }
        if (attributes.hasValue(66)) {
            startIconScaleType = ViewHelper.toScaleType(attributes.h(66, -1));
            startIconView.setScaleType(startIconScaleType);
        }

        prefixView.setVisibility(GONE);
        prefixView.setId(R.id.textinput_prefix_text);

        prefixView.setLayoutParams(new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT));

        ViewAccessibility.setAccessibilityLiveRegion(prefixView, 1);
        prefixView.setTextAppearance(attributes.i(58, 0));

        if (attributes.hasValue(59)) {
            prefixView.setTextColor(attributes.getColorStateList(59));
        }

        CharSequence cs = attributes.getText(57);

        // The view still receives the raw text; only prefixText is set to null when empty, so an
        // empty string, for example, hides the prefix.
        prefixText = TextUtils.isEmpty(cs) ? null : cs;

        prefixView.setText(cs);
        updateVisibility();

        addView(startIconView);
        addView(prefixView);
    }


    /**
     * A non-null drawable gets the stored tint applied before the icon is shown and its state
     * refreshed; a null drawable hides the icon and clears its listeners and content description.
     */
    public final void setStartIconDrawable(Drawable startIconDrawable) {
        startIconView.setImageDrawable(startIconDrawable);
        if (startIconDrawable != null) {
            ViewHelper.applyIconTint(inputLayout, startIconView, startIconTintList, startIconTintMode);
            setStartIconVisible(true);
            ViewHelper.refreshIconState(inputLayout, startIconView, startIconTintList);
        } else {
            setStartIconVisible(false);
            View.OnLongClickListener startIconLongClickListener = this.startIconLongClickListener;
            startIconView.setOnClickListener(null);
            ViewHelper.setIconLongClickListener(startIconView, startIconLongClickListener);
            this.startIconLongClickListener = null;

            startIconView.setOnLongClickListener(null);
            ViewHelper.setIconLongClickListener(startIconView, null);

            if (startIconView.getContentDescription() != null) {
                startIconView.setContentDescription(null);
            }
        }
    }

    public final void setStartIconVisible(boolean visible) {
        // Acts only on an actual change, so repeated calls do not redo the padding and visibility
        // work.
        if ((startIconView.getVisibility() == VISIBLE) != visible) {
            startIconView.setVisibility(visible ? VISIBLE : GONE);
            updatePrefixPadding();
            updateVisibility();
        }
    }


    /**
     * Sets the start padding to 0 while the icon is visible; otherwise it copies the text view's
     * start padding. The top and bottom padding follow the text view's compound padding, and the
     * end gap is a fixed dimension. Returns early while the layout has no v view.
     */
    public final void updatePrefixPadding() {
        TextView editText = inputLayout.v;
        if (editText == null) {
            return;
        }
        int startPadding =
                startIconView.getVisibility() == VISIBLE
                        ? 0
                        : ViewPaddings.getPaddingStart(editText);

        int defTopPad = editText.getCompoundPaddingTop();
        int defBottomPad = editText.getCompoundPaddingBottom();
        int defSpacing = getContext().getResources().getDimensionPixelSize(R.dimen.material_input_text_to_prefix_suffix_padding);

        ViewPaddings.setPaddingRelative(
                prefixView,
                startPadding,
                defTopPad,
                defSpacing,
                defBottomPad);
    }


    public final void updateVisibility() {
        // For example, prefixText "$" with suppressPrefix false makes the prefix visible, and so
        // the row too; with no prefix, the row stays visible only while the icon is visible.
        int visibility = (prefixText != null && !suppressPrefix) ? VISIBLE : GONE;
        // The layout is shown while either the start icon or the prefix is visible
        int conflict = (startIconView.getVisibility() != VISIBLE && visibility != VISIBLE) ? 0 : 1;
        setVisibility(conflict != 0 ? VISIBLE : GONE);
        prefixView.setVisibility(visibility);
        inputLayout.p();
    }

    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Padding is recomputed after each measure so the prefix keeps tracking the text view's
        // current padding.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        updatePrefixPadding();
    }
}
