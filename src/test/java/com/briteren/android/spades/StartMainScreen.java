/*
 * Starts the main screen and prints its visible text, buttons and spinners, its visible toolbar
 * menu items and any showing dialog to standard output; it asserts nothing. print walks the view
 * tree depth first, and the dialog's decor view goes through it with a "dialog " prefix.
 */
package com.briteren.android.spades;

import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

import app.settings.GamePreferences;

/** Starts the program in Robolectric as Android does and prints what the main screen shows. */
@RunWith(RobolectricTestRunner.class)
public class StartMainScreen {
    @Test
    public void start() {
        GamePreferences.instance = null;
        SpadesApplication.appComponent = GamePreferences.getInstance();
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // One second of looper time lets posted start work run before the screen is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        print(activity.findViewById(R.id.main), "");
        Menu menu = ((Toolbar) activity.findViewById(R.id.my_toolbar)).getMenu();
        for (int i = 0; i < menu.size(); i++) {
            if (menu.getItem(i).isVisible()) System.out.println("menu: " + menu.getItem(i).getTitle());
        }
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) print(dialog.getWindow().getDecorView(), "dialog ");
    }

    static void print(View view, String indent) {
        // An invisible view is skipped together with its whole subtree.
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof Spinner) {
            System.out.println(indent + "spinner: " + ((Spinner) view).getSelectedItem());
        } else if (view instanceof TextView) {
            // Button extends TextView, so buttons are told apart inside this branch.
            System.out.println(indent + (view instanceof Button ? "button: " : "text: ") + ((TextView) view).getText());
        } else if (view instanceof ViewGroup) {
            // Children keep the same indent, so the output stays flat.
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) print(((ViewGroup) view).getChildAt(i), indent);
        }
    }
}
