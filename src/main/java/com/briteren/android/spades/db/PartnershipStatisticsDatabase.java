package com.briteren.android.spades.db;

import android.content.Context;

import com.google.android.gms.internal.ads.nf0;
import com.briteren.android.spades.SpadesApplication;
import com.briteren.spades.common.Bid;

import factory.DatabaseFactory;

import legacy.LegacyDatabase;

import logging.Logger;

import recording.GameRecorder;

import room.DatabaseBuilder;
import room.RoomDatabase;

import spades.ai.GameStateRecord;

import cards.game.state.GameOverSettings;
import cards.game.state.TrickRecord;

import game.stats.DealStatisticsDao;
import game.stats.GameSummary;
import game.stats.GameType;
import stats.PartnershipDealRecord;
import stats.PartnershipStatsStore;
import game.stats.ReportHelper;

import java.util.ArrayList;
import java.util.List;

abstract public class PartnershipStatisticsDatabase extends RoomDatabase implements GameRecorder {
    public abstract ReportHelper dealStatisticsDao();

    public abstract PartnershipStatsStore gameStatisticsDao();

    public static PartnershipStatisticsDatabase instance;

    /**
     * Synchronized so that only one thread builds the database and runs the seeding check. Seeding
     * runs only while countPartnershipGames returns 0.
     */
    public synchronized static PartnershipStatisticsDatabase getInstance() {
        if (instance == null) {
            DatabaseBuilder builder = DatabaseFactory.databaseBuilder(SpadesApplication.getAppContext(), PartnershipStatisticsDatabase.class, "partnership_statistics_database");
            builder.allowMainThreadQueries = true;
            instance = (PartnershipStatisticsDatabase) builder.build();
            ReportHelper gameStatsStore = instance.dealStatisticsDao();
            if (gameStatsStore.countPartnershipGames()==0) {
                seedStatistics();
            }
        }
        return instance;
    }

    // Copies the scores kept by the legacy statistics helper into this database.
    public static void seedStatistics() {
        try {
            final Context context = SpadesApplication.getAppContext();
            // Queries on the main thread are allowed on this builder's database, as they are on
            // the instance in getInstance.
            DatabaseBuilder builder = DatabaseFactory.databaseBuilder(SpadesApplication.getAppContext(), PartnershipStatisticsDatabase.class, "partnership_statistics_database");
            builder.allowMainThreadQueries = true;

            ReportHelper dealStatistics = ((PartnershipStatisticsDatabase) builder.build()).dealStatisticsDao();
            // Each legacy mode name is imported under its own GameType.
            String[] gameModes = {"Standard", "Suicide", "Mirror", "Whiz"};
            for (String gameModeName : gameModes) {
                GameType type = GameType.PARTNERSHIP;
                // A name in gameModes without a case here keeps the PARTNERSHIP value it starts
                // with.
                switch (gameModeName) {
                    case "Standard":
                        type = GameType.PARTNERSHIP;
                        break;
                    case "Suicide":
                        type = GameType.SUICIDE;
                        break;
                    case "Whiz":
                        type = GameType.WHIZ;
                        break;
                    case "Mirror":
                        type = GameType.MIRROR;
                        break;
                }
                // Every mode is read once per player type: 4 modes × 7 types = 28 legacy reads.
                String[] players = {"1", "2", "3", "4", "5", "6", "CUSTOM"};
                for (String playerType : players) {
                    DealStatisticsDao dealStatisticsDao = new DealStatisticsDao(gameModeName, playerType);
                    // A separate legacy helper is opened for each read and closed once its rows
                    // are copied.
                    LegacyDatabase legacyDatabase = new LegacyDatabase(context);
                    dealStatisticsDao.database = legacyDatabase;
                    legacyDatabase.database = ((nf0) legacyDatabase.openHelper).getWritableDatabase();
                    for (String s : (ArrayList<String>) dealStatisticsDao.query().readAll()) {
                        ArrayList<Integer> scores = com.briteren.android.spades.db.IndividualStatisticsDatabase.parseIntList(s);
                        // Only rows with exactly two scores are imported. Any other row is skipped
                        // without logging.
                        if (scores.size() == 2) {
                            dealStatistics.insertRecord(new PartnershipDealRecord(type, playerType, scores));
                        }
                    }
                    dealStatisticsDao.release();
                    ((nf0) ((LegacyDatabase) dealStatisticsDao.database).openHelper).close();
                }
            }
        } catch (Exception e) {
            // Any failure is logged and swallowed. Rows inserted before the failure stay.
            Logger.error(e);
        }
    }

    @Override
    public final void recordGame(GameStateRecord record, GameOverSettings rules, String playerId) {
        // Uses the shared mapping, so rules must be a SpadesAiOptions with a supported mode.
        GameType type = com.briteren.android.spades.db.IndividualStatisticsDatabase.gameTypeOf(rules);
        List<Integer> scores = record.scoresAfter;

        List<Bid> bids = record.roundDetails.bidValues;
        List<Integer> bidInts = new ArrayList<>();
        for (Bid bid : bids) {
            bidInts.add(bid.toSerializedValue());
        }
        List<Integer> tricks = record.bids;
        GameSummary gameSummary = new GameSummary(type, playerId, scores, bidInts, tricks);

        // endTransaction in the finally block rolls the insert back unless
        // setTransactionSuccessful was reached.
        PartnershipStatsStore dao = gameStatisticsDao();
        RoomDatabase database = dao.database;
        database.assertNotSuspendingTransaction();
        database.beginTransaction();
        try {
            dao.insertionAdapter.insert(gameSummary);
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }

    @Override
    public final void recordDeal(TrickRecord trickRecord, GameOverSettings rules, String playerId) {
        GameType type = com.briteren.android.spades.db.IndividualStatisticsDatabase.gameTypeOf(rules);
        PartnershipDealRecord partnershipDealRecord = new PartnershipDealRecord(type, playerId, trickRecord.players);

        // The deal is stored under the category from gameTypeOf, so an unsupported mode throws
        // before anything is written.
        dealStatisticsDao().insertRecord(partnershipDealRecord);
    }
}
