/*
 * Statistics screen for the game type chosen in the current settings. onCreate sets up the layout,
 * picks a subtitle for that type and then calls refreshStatistics. refreshStatistics starts a
 * PartnershipStatisticsLoader on a new thread with the prompt rows and index 0. loadStatistics
 * clears the stored rows for the same type. getStatisticsType derives the type from freshly loaded
 * game settings on every call.
 */
package com.briteren.android.spades;

import android.os.Bundle;

import com.briteren.android.spades.db.IndividualStatisticsDatabase;
import com.briteren.android.spades.db.PartnershipStatisticsDatabase;

import app.ui.StatisticsActivity;

import app.settings.GamePreferences;
import app.settings.PartnershipPromptRows;
import app.settings.PartnershipStatisticsLoader;

import game.stats.GameType;

public class PartnershipStatisticsActivity extends StatisticsActivity {
    public static final int DEFAULT_INDEX;

    static {
        DEFAULT_INDEX = 0;
    }

    public long startTime;

    /**
     * Deletes the current statistics type's rows, first the games and then the deals.
     */
    @Override
    public final void loadStatistics() {
        PartnershipStatisticsDatabase db = PartnershipStatisticsDatabase.getInstance();
        // The type is computed once, so both deletes act on the same type even if settings change
        // in between.
        GameType gameType = getStatisticsType();

        db.gameStatisticsDao().deleteGameType(gameType);
        db.dealStatisticsDao().deleteGameType(gameType);
    }

    @Override
    public final void refreshStatistics() {
        PartnershipPromptRows holder = new PartnershipPromptRows(this);
        // Each refresh overwrites startTime with a new value from requestIdTracker.
        startTime = requestIdTracker.startRequest();
        // The loader runs off the UI thread, so onCreate returns before any statistics are read.
        new Thread(
                new PartnershipStatisticsLoader(
                        this,
                        holder,
                        DEFAULT_INDEX
                )
        ).start();
    }

    public final GameType getStatisticsType() {
        return IndividualStatisticsDatabase.gameTypeOf(GamePreferences.getInstance().loadSettings());
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.common_toolbar_activity);
        setupContentLayout(R.layout.statistics_prompt_partnership, true);

        int subtitleId;
        GameType type = getStatisticsType();
        // Only the five listed types have a subtitle; any other type throws before
        // refreshStatistics runs.
        switch (type) {
            case PARTNERSHIP:
                subtitleId = R.string.statistics_prompt_partnership_subtitle;
                break;
            case INDIVIDUAL:
                subtitleId = R.string.statistics_prompt_individual_subtitle;
                break;
            case SUICIDE:
                subtitleId = R.string.statistics_prompt_suicide_subtitle;
                break;
            case MIRROR:
                subtitleId = R.string.statistics_prompt_mirror_subtitle;
                break;
            case WHIZ:
                subtitleId = R.string.statistics_prompt_whiz_subtitle;
                break;
            default:
                throw new UnsupportedOperationException();
        }

        getSupportActionBar().setSubtitle(subtitleId);

        refreshStatistics();
    }
}
