package com.briteren.android.spades;

import a2.e_2;

import game.GameType;

import com.google.android.gms.internal.ads.tl;

import app.ui.ComputerLevelController;
import app.ui.GameTypeSpinnerController;
import app.ui.MainActivity2;

import s5.e0_2;

public class MainActivity extends MainActivity2 {
    public static final e0_2 RULES_EXPLANATIONS;

    static {
        e_2 builder = new e_2();
        builder.g(GameType.PARTNERSHIP_SPADES, R.string.rules_explanation_partnership);
        builder.g(GameType.INDIVIDUAL_SPADES, R.string.rules_explanation_individual);
        builder.g(GameType.SUICIDE_SPADES, R.string.rules_explanation_suicide);
        builder.g(GameType.MIRROR_SPADES, R.string.rules_explanation_mirror);
        builder.g(GameType.WHIZ_SPADES, R.string.rules_explanation_whiz);
        // All three custom game types share the same generic rules explanation string.
        builder.g(GameType.CUSTOM, R.string.generic_rules_explanation_custom);
        builder.g(GameType.CUSTOM_1, R.string.generic_rules_explanation_custom);
        builder.g(GameType.CUSTOM_2, R.string.generic_rules_explanation_custom);
        RULES_EXPLANATIONS = builder.c();
    }

    public MainActivity() {
        super(new tl(new ComputerLevelController(), new GameTypeSpinnerController()));
    }
}
