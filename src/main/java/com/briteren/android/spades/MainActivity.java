/*
 * Maps each spades game type to the string resource explaining its rules, with the three custom
 * types sharing one generic text. The constructor hands the base activity a main-screen config
 * built from a computer-level controller and a game-type spinner controller.
 */
package com.briteren.android.spades;

import com.google.common.collect.ImmutableMap;

import spades.ai.GameType;

import app.ui.ComputerLevelController;
import app.ui.GameTypeSpinnerController;
import app.ui.MainScreenConfig;
import app.ui.MainActivity2;

public class MainActivity extends MainActivity2 {
    public static final ImmutableMap RULES_EXPLANATIONS;

    static {
        // Types missing from the map return null from get, and Guava's builder throws at build on
        // a duplicate key.
        ImmutableMap.Builder builder = new ImmutableMap.Builder();
        builder.put(GameType.PARTNERSHIP_SPADES, R.string.rules_explanation_partnership);
        builder.put(GameType.INDIVIDUAL_SPADES, R.string.rules_explanation_individual);
        builder.put(GameType.SUICIDE_SPADES, R.string.rules_explanation_suicide);
        builder.put(GameType.MIRROR_SPADES, R.string.rules_explanation_mirror);
        builder.put(GameType.WHIZ_SPADES, R.string.rules_explanation_whiz);
        builder.put(GameType.CUSTOM, R.string.generic_rules_explanation_custom);
        builder.put(GameType.CUSTOM_1, R.string.generic_rules_explanation_custom);
        builder.put(GameType.CUSTOM_2, R.string.generic_rules_explanation_custom);
        RULES_EXPLANATIONS = builder.build();
    }

    public MainActivity() {
        super(new MainScreenConfig(new ComputerLevelController(), new GameTypeSpinnerController()));
    }
}
