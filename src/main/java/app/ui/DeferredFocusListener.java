/*
 * Checks the radio button at index on the owning RulesRadioSelector when its view gains focus;
 * losing focus does nothing.
 */
package app.ui;

import android.view.View;

public final class DeferredFocusListener implements View.OnFocusChangeListener {
    public final int index;
    public final RulesRadioSelector owner;

    public DeferredFocusListener(RulesRadioSelector rulesRadioSelector, int i) {
        this.owner = rulesRadioSelector;
        this.index = i;
    }

    @Override // android.view.View.OnFocusChangeListener
    public final void onFocusChange(View view, boolean z) {
        if (z) {
            this.owner.checkRadioButton(this.index);
        }
    }
}
