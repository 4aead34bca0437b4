/*
 * Starts a StatisticsTask on a background thread when created, and tracks the busy state with an
 * id from requestIdTracker that showPrompt later releases. The game type used both for clearing
 * rows and for the screen is derived from the saved game settings each time it is asked for.
 * loadStatistics removes the current type's rows from both statistics tables.
 */
package com.briteren.android.spades;

import android.os.Bundle;

import com.briteren.android.spades.db.IndividualStatisticsDatabase;

import app.settings.GamePreferences;
import app.settings.StatisticsState;
import app.settings.StatisticsTask;
import app.ui.StatisticsActivity;

import game.stats.GameType;

/** The statistics of individual games, the twin of {@link PartnershipStatisticsActivity}. */
public class IndividualStatisticsActivity extends StatisticsActivity {
    /** The busy indicator's id while StatisticsTask loads. */
    public long statisticsPrompt;

    /**
     * Deletes the current game type's rows, first the games and then the deals.
     */
    @Override
    public final void loadStatistics() {
        IndividualStatisticsDatabase db = IndividualStatisticsDatabase.getInstance();
        GameType gameType = getGameType();

        db.gameStatisticsDao().deleteGameType(gameType);
        // Both deletes use the same game type, read once above, so a settings change between them
        // cannot split the two tables.
        db.dealStatisticsDao().deleteGameType(gameType);
    }

    @Override
    public final void refreshStatistics() {
        // Each refresh takes a fresh id from requestIdTracker before the task starts.
        statisticsPrompt = requestIdTracker.startRequest();
        // Loading runs on a new plain thread, off the UI thread.
        new Thread(new StatisticsTask(this, new StatisticsState(this), DEFAULT_CODE)).start();
    }

    /** StatisticsTask has filled the screen: the busy indicator with this id goes. */
    public final void showPrompt(long id) {
        releasePendingId(id);
    }

    public final GameType getGameType() {
        // Reloads the settings on every call, so a changed game setting changes the type used
        // here.
        return IndividualStatisticsDatabase.gameTypeOf(GamePreferences.getInstance().loadSettings());
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.common_toolbar_activity);
        setupContentLayout(R.layout.statistics_prompt_individual, true);
        getSupportActionBar().setSubtitle(R.string.statistics_prompt_individual_subtitle);

        // Runs after both layouts are set, since the task fills the prompt's views.
        refreshStatistics();
    }
}
