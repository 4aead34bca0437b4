package preferences;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;

import com.google.android.gms.internal.ads.om0;
import com.briteren.android.cards.preferences.ColorListPreference;
import com.briteren.android.spades.R;

import app.ui.MultiActionClickListener2;

import app.dialog.ChoiceItemListener;

import game.stats.ReportHelper;

import y0.h_2;

/**
 * Shows the color choices and saves the picked l0 entry when the dialog closes with a positive
 * result.
 */
public class ColorListPreferenceDialog extends h_2 {

    public static final int DEFAULT_INDEX = 0;

    public ReportHelper adapter;
    public int selectedIndex;
    public LayoutInflater inflater;

    @Override
    public final void C(Bundle savedInstanceState) {
        super.C(savedInstanceState);
        Context context = q();
        inflater = LayoutInflater.from(context);
        adapter = new ReportHelper(context, ((ColorListPreference) g0()).k0, ((ColorListPreference) g0()).l0, 12, 0);
    }

    @Override
    public final void j0(boolean positive) {
        // selectedIndex stays -1 until a pick is made, so a positive close without a pick stores
        // nothing and never indexes l0 with -1.
        if (positive && (selectedIndex >= 0)) {
            onClick(x0, DialogInterface.BUTTON_POSITIVE);
            ColorListPreference pref = (ColorListPreference) g0();
            pref.E(pref.l0[selectedIndex].toString());
        }
    }

    @Override
    public final void k0(om0 builder) {
        builder.l(R.string.generic_cancel, null);
        builder.m(null, null);
        ColorListPreference pref = (ColorListPreference) g0();
        int index = pref.C(pref.e(null));
        // A negative result from C falls back to entry 0, so the listener always gets a valid
        // starting index.
        if (index < 0) {
            index = DEFAULT_INDEX;
        }

        ChoiceItemListener listener = new ChoiceItemListener(this, index, 1);

        // Reset on every build so a pick from an earlier showing is not reused.
        selectedIndex = -1;
        builder.h(listener, new MultiActionClickListener2(5, this));
    }
}
