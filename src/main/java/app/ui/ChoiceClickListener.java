/*
 * Routes a click on one choice row to one of several list pickers, selected by kind; each instance
 * carries the row index and the object that owns the list. Kind 0 checks a radio button on a
 * RulesRadioSelector. Kind 1 and any other value commit a pick in one of two colour-list dialogs,
 * reached through a ChoiceItemListener. Kind 2 marks one image item selected and closes its
 * dialog.
 */
package app.ui;

import android.view.View;

import app.dialogs.ChoiceItemListener;
import preferences.ColorListPreferenceDialog;
import preferences.ImageListAdapter;
import preferences.ImageListItem;

import java.util.List;

public final class ChoiceClickListener implements View.OnClickListener {
    public final int index;
    public final int kind;
    public final Object target;

    /**
     * The argument order is index, kind, then target.
     */
    public ChoiceClickListener(int i, int i2, Object obj) {
        this.kind = i2;
        this.target = obj;
        this.index = i;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.kind) {
            case 0:
                ((RulesRadioSelector) this.target).checkRadioButton(this.index);
                return;
            case 1:
                ColorListPreferenceDialog colorListPreferenceDialog = (ColorListPreferenceDialog) ((ChoiceItemListener) this.target).target;
                colorListPreferenceDialog.selectedIndex = this.index;
                // -1 is the value of DialogInterface.BUTTON_POSITIVE. It is passed to the dialog's
                // own onClick after selectedIndex is set, and the dialog is then dismissed
                // explicitly.
                colorListPreferenceDialog.onClick(colorListPreferenceDialog.getDialog(), -1);
                colorListPreferenceDialog.getDialog().dismiss();
                return;
            case 2:
                ImageListAdapter imageListAdapter = (ImageListAdapter) this.target;
                int i2 = 0;
                while (true) {
                    List list = imageListAdapter.items;
                    if (i2 >= list.size()) {
                        imageListAdapter.owner.getDialog().dismiss();
                        return;
                    }
                    // Exactly one item ends up selected when index is in range. An index past the
                    // end of the list leaves every item cleared before the dialog is dismissed.
                    if (i2 == this.index) {
                        ((ImageListItem) list.get(i2)).selected = true;
                    } else {
                        ((ImageListItem) list.get(i2)).selected = false;
                    }
                    i2++;
                }
            default:
                app.preferences.ColorListPreferenceDialog listPreferenceDialog = (app.preferences.ColorListPreferenceDialog) ((ChoiceItemListener) this.target).target;
                int i3 = app.preferences.ColorListPreferenceDialog.NO_INDEX;
                listPreferenceDialog.applySelection(this.index);
                listPreferenceDialog.getDialog().dismiss();
                return;
        }
    }
}
