package com.briteren.android.spades;

import android.os.Bundle;

import b1.x_2;

import com.briteren.android.spades.db.IndividualStatisticsDatabase;
import com.briteren.android.spades.db.PartnershipStatisticsDatabase;

import app.ui.StatisticsActivity;

import f1.i_2;

import i.e_2;

import app.settings.GamePreferences;
import app.settings.PartnershipPromptRows;
import app.settings.PartnershipStatisticsLoader;

import game.stats.ReportHelper;
import stats.StatisticsType;
import game.stats.SystemIdInfoDao;

public class PartnershipStatisticsActivity extends StatisticsActivity {
    /**
     * Index passed to the statistics loader thread.
     */
    public static final int DEFAULT_INDEX;

    static {
        DEFAULT_INDEX = 0;
    }

    public long startTime;

    /**
     * Runs two statements in turn, first for seed statistics and then for deal statistics. Each
     * has the current statistics type's string bound to parameter 1, and each has its own
     * try/finally.
     */
    @Override
    public final void loadStatistics() {
        PartnershipStatisticsDatabase db = PartnershipStatisticsDatabase.getInstance();
        StatisticsType gameType = getStatisticsType();

        SystemIdInfoDao seedInfoDao = db.seedStatistics();
        x_2 base = seedInfoDao.database;
        base.d();
        e_2 pool = seedInfoDao.deleteAdapter;
        i_2 stmt = pool.c();
        String gameTypeString = gameType.toString();
        // A null string is bound through the separate call instead of being passed as a value.
        if (gameTypeString == null) {
            stmt.z(1);
        } else {
            stmt.r(1, gameTypeString);
        }
        base.e();

        // The finally calls run even if executing the statement throws, so the second block always
        // starts from the same state as the first.
        try {
            stmt.v();
            base.p();
        } finally {
            base.m();
            pool.p(stmt);
        }

        // Same steps as above, with the same game type, against the deal statistics DAO.
        ReportHelper dealDao = db.dealStatisticsDao();
        ((x_2) dealDao.context).d();
        stmt = ((e_2) dealDao.helper).c();
        gameTypeString = gameType.toString();
        if (gameTypeString == null) {
            stmt.z(1);
        } else {
            stmt.r(1, gameTypeString);
        }

        ((x_2) dealDao.context).e();

        try {
            stmt.v();
            ((x_2) dealDao.context).p();
        } finally {
            ((x_2) dealDao.context).m();
            ((e_2) dealDao.helper).p(stmt);
        }
    }

    @Override
    public final void refreshStatistics() {
        PartnershipPromptRows holder = new PartnershipPromptRows(this);
        // startTime is assigned before the loader thread starts.
        startTime = R.a();
        // Loading runs on a new plain thread, off the UI thread.
        new Thread(
                new PartnershipStatisticsLoader(
                        this,
                        holder,
                        DEFAULT_INDEX
                )
        ).start();
    }

    /**
     * Derived from the current game-type preference, so every caller sees the same type while that
     * preference is unchanged.
     */
    public final StatisticsType getStatisticsType() {
        return IndividualStatisticsDatabase.gameTypeOf(GamePreferences.getInstance().getGameType());
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.common_toolbar_activity);
        setupContentLayout(R.layout.statistics_prompt_partnership, true);

        int subtitleId;
        StatisticsType type = getStatisticsType();
        // Only these five types have a subtitle. Any other type throws here, so this screen cannot
        // open for it.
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

        p().w(subtitleId);

        // Runs after both layouts are set, since the loader fills the prompt rows.
        refreshStatistics();
    }
}
