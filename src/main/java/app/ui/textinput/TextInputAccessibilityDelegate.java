/*
 * Describes a TextInputLayout to accessibility services. It fills the node from the layout's edit
 * text, hint, placeholder, error and counter, orders the node after the prefix or start icon, and
 * finally passes the node and events on to the end icon's delegate.
 */
package app.ui.textinput;

import android.text.TextUtils;
import android.view.View;
import android.view.accessibility.AccessibilityEvent;
import android.widget.EditText;

import androidx.appcompat.widget.f1_2;

import com.google.android.material.textfield.TextInputLayout;

import accessibility.NodeInfoWrapper;
import views.AccessibilityDelegateBase;

public final class TextInputAccessibilityDelegate extends AccessibilityDelegateBase {

    public final TextInputLayout inputLayout;


    public TextInputAccessibilityDelegate(TextInputLayout layout) {
        inputLayout = layout;
    }


    @Override
    public final void onInitializeAccessibilityNodeInfo(View host, NodeInfoWrapper info) {
        // The base delegate fills the node first so the settings below override its defaults.
        originalDelegate.onInitializeAccessibilityNodeInfo(host, info.node);
        EditText editText = inputLayout.getEditText();

        CharSequence text = (editText != null) ? editText.getText() : null;
        CharSequence hint = inputLayout.getHint();
        CharSequence errorText = inputLayout.getError();
        CharSequence placeholderText = inputLayout.getPlaceholderText();
        int counterMax = inputLayout.getCounterMaxLength();
        CharSequence counterOverflowDesc =
                inputLayout.getCounterOverflowDescription();
        boolean shouldShowTextFromText = !TextUtils.isEmpty(text);
        boolean shouldShowTextFromHint = !TextUtils.isEmpty(hint);
        boolean textIdentifiesField = !inputLayout.J0;
        boolean showingError = !TextUtils.isEmpty(errorText);
        boolean error = showingError || !TextUtils.isEmpty(counterOverflowDesc);

        String hintString = shouldShowTextFromHint ? hint.toString() : "";

        PrefixStartLayout startLayout = inputLayout.t;
        f1_2 prefixView = startLayout.prefixView;

        // When the prefix shows, the node is marked as its label and read after it; otherwise the
        // node is read after the start icon.
        if (prefixView.getVisibility() == View.VISIBLE) {
            info.node.setLabelFor(prefixView);
            info.node.setTraversalAfter(prefixView);
        } else {
            info.node.setTraversalAfter(startLayout.startIconView);
        }
        // Spoken text prefers the field's own text, then the hint, then the placeholder. For
        // example, with hint "Amount", placeholder "0.00" and the J0 flag false, the node reads
        // "Amount, 0.00".
        if (shouldShowTextFromText) {
            info.node.setText(text);
        } else if (!TextUtils.isEmpty(hintString)) {
            info.node.setText(hintString);
            if (textIdentifiesField && placeholderText != null) {
                info.node.setText(hintString + ", " + placeholderText);
            }
        } else if (placeholderText != null) {
            info.node.setText(placeholderText);
        }
        if (!TextUtils.isEmpty(hintString)) {
            info.node.setHintText(hintString);
            info.node.setShowingHintText(!shouldShowTextFromText);
        }
        // Max length is reported only when the text fills the counter exactly, e.g. 10 characters
        // with a max of 10; otherwise -1 clears it.
        if(text != null && text.length() == counterMax) {
            info.node.setMaxTextLength(counterMax);
        } else {
            info.node.setMaxTextLength(-1);
        }
        if (error) {
            // Error text wins over the counter overflow description when both exist.
            info.node.setError(showingError ? errorText : counterOverflowDesc);
        }
        f1_2 counterView = inputLayout.B.counterView;
        if (counterView != null) {
            info.node.setLabelFor(counterView);
        }
        inputLayout.u.getEndIconDelegate().onInitializeAccessibilityNodeInfo(info);
    }

    @Override
    public final void onPopulateAccessibilityEvent(View host, AccessibilityEvent event) {
        super.onPopulateAccessibilityEvent(host, event);
        // The end icon delegate adds its part after the base delegate.
        inputLayout.u.getEndIconDelegate().onPopulateAccessibilityEvent(event);
    }
}
