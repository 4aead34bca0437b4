package com.google.android.gms.internal.ads;

import com.briteren.android.cards.PlayActivity;
import com.briteren.android.cards.preferences.MainPreferencesActivity;
import com.briteren.android.spades.R;

import app.ui.ComputerLevelController;
import app.ui.GameTypeSpinnerController;

/**
 * The main screen's configuration (a project class despite its package): a, b the left and right
 * images; c shows the rules text; d adds the byline to the title; e, f the computer-level and
 * game-type controllers; g the game activity; h the settings activity.
 */
public final class tl {
    public final int a = R.drawable.main_left_image;
    public final int b = R.drawable.main_right_image;
    public final boolean c = true;
    public final boolean d = false;
    public final Object e;
    public final Object f;
    public Object g = PlayActivity.class;
    public Object h = MainPreferencesActivity.class;

    public tl(ComputerLevelController levels, GameTypeSpinnerController gameTypes) {
        this.e = levels;
        this.f = gameTypes;
    }
}
