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
import room.EntityInsertionAdapter;
import room.RoomDatabase;

import spades.ai.GameStateRecord;
import spades.ai.SpadesAiOptions;

import cards.game.state.GameOverSettings;
import cards.game.state.TrickRecord;

import game.stats.DealRecord;
import game.stats.DealStatisticsDao;
import game.stats.GameRecord;
import game.stats.GameStatsStore;
import game.stats.GameType;

import java.util.ArrayList;
import java.util.List;

abstract public class IndividualStatisticsDatabase extends RoomDatabase implements GameRecorder {
    /**
     * Maps game-over settings to a statistics category. The argument must be a SpadesAiOptions, or
     * the cast throws ClassCastException.
     */
    public static GameType gameTypeOf(GameOverSettings gameOverOptions) {
        SpadesAiOptions aiOptions = (SpadesAiOptions) gameOverOptions;
        switch (aiOptions.specialMode) {
            case STANDARD:
                // Standard games are split by the bag setting: with bags they count as
                // PARTNERSHIP, without bags as INDIVIDUAL.
                if (aiOptions.enableBags)
                    return GameType.PARTNERSHIP;
                else
                    return GameType.INDIVIDUAL;
            case SUICIDE:
                return GameType.SUICIDE;
            case MIRROR:
                return GameType.MIRROR;
            case WHIZ:
                return GameType.WHIZ;
            default:
                // Any special mode without a case here throws, so a new mode needs a case before
                // its games or deals can be recorded.
                throw new UnsupportedOperationException();
        }
    }

    public abstract GameStatsStore dealStatisticsDao();

    public abstract DealStatisticsDao gameStatisticsDao();

    public static IndividualStatisticsDatabase instance;

    /**
     * Synchronized so that only one thread builds the database and runs the seeding check. Later
     * calls return the cached instance.
     */
    public synchronized static IndividualStatisticsDatabase getInstance() {
        if (instance == null) {
            DatabaseBuilder builder = DatabaseFactory.databaseBuilder(SpadesApplication.getAppContext(), IndividualStatisticsDatabase.class, "individual_statistics_database");
            builder.allowMainThreadQueries = true;
            instance = (IndividualStatisticsDatabase) builder.build();
            GameStatsStore gameStatsStore = instance.dealStatisticsDao();
            // Seeding runs only while countIndividualGames returns 0. If the import adds nothing
            // that this count sees, it runs again on the next first call in a new process.
            if (gameStatsStore.countIndividualGames()==0) {
                seedStatistics();
            }
        }
        return instance;
    }

    // Parses a list written as "[a, b, c]" into its integers.
    public static final ArrayList<Integer> parseIntList(String values) {
        // Each of '[', ',', ' ' and ']' is its own separator. For example, "[10, -3, 7]" splits
        // into "", "10", "", "-3", "", "7", and the empty pieces are dropped below.
        String[] vals = values.split("[\\[, \\]]");
        ArrayList<Integer> list = new ArrayList<>();
        for (String v : vals) {
            // A token that is not an integer throws NumberFormatException. A string with no
            // numbers gives an empty list.
            if (!v.equals(""))
                list.add(Integer.valueOf(v));
        }
        return list;
    }

    // Copies the scores kept by the legacy statistics helper into this database.
    public static void seedStatistics() {
        // Any failure is logged and swallowed. Rows saved before the failure stay, and getInstance
        // still returns normally.
        try {
            final Context context = SpadesApplication.getAppContext();
            DatabaseBuilder builder = DatabaseFactory.databaseBuilder(SpadesApplication.getAppContext(), IndividualStatisticsDatabase.class, "individual_statistics_database");
            builder.allowMainThreadQueries = true;
            GameStatsStore reportHelper = ((IndividualStatisticsDatabase) builder.build()).dealStatisticsDao();
            // Every legacy player type, plus "CUSTOM", is read under the mode name "Solo". All
            // imported rows are stored as INDIVIDUAL.
            String[] players = {"1", "2", "3", "4", "5", "6", "CUSTOM"};
            for (String playerType : players) {
                GameType type = GameType.INDIVIDUAL;
                DealStatisticsDao dealStatisticsDao = new DealStatisticsDao("Solo", playerType);
                // A separate legacy helper is opened for each player type and closed once its rows
                // are copied.
                LegacyDatabase legacyDatabase = new LegacyDatabase(context);
                dealStatisticsDao.database = legacyDatabase;
                legacyDatabase.database = ((nf0) legacyDatabase.openHelper).getWritableDatabase();
                for (String s : (ArrayList<String>) dealStatisticsDao.query().readAll()) {
                    ArrayList<Integer> scores = parseIntList(s);
                    // Rows that do not parse to exactly four scores are skipped without logging.
                    if (scores.size() == 4) {
                        reportHelper.saveInTransaction(new DealRecord(type, playerType, scores));
                    }
                }
                dealStatisticsDao.release();
                ((nf0) ((LegacyDatabase) dealStatisticsDao.database).openHelper).close();
            }
        } catch (Exception e) {
            Logger.error(e);
        }
    }

    @Override
    public final void recordGame(GameStateRecord record, GameOverSettings rules, String playerId) {
        // Bids are stored in their serialized integer form.
        GameType type = gameTypeOf(rules);
        List<Integer> scores = record.scoresAfter;

        List<Bid> bids = record.roundDetails.bidValues;
        List<Integer> bidInts = new ArrayList<>();
        for (Bid bid : bids) {
            bidInts.add(bid.toSerializedValue());
        }
        List<Integer> tricks = record.tricks;
        GameRecord gameRecord = new GameRecord(type, playerId, scores, bidInts, tricks);

        // endTransaction in the finally block rolls the insert back unless
        // setTransactionSuccessful was reached.
        DealStatisticsDao dao = gameStatisticsDao();
        ((RoomDatabase) dao.database).assertNotSuspendingTransaction();
        ((RoomDatabase) dao.database).beginTransaction();
        try {
            ((EntityInsertionAdapter) dao.insertionAdapter).insert(gameRecord);
            ((RoomDatabase) dao.database).setTransactionSuccessful();
        } finally {
            ((RoomDatabase) dao.database).endTransaction();
        }
    }

    @Override
    public final void recordDeal(TrickRecord trickRecord, GameOverSettings rules, String playerId) {
        GameType type = gameTypeOf(rules);
        DealRecord dealRecord = new DealRecord(type, playerId, trickRecord.players);

        // The deal is stored under the category from gameTypeOf, so an unsupported mode throws
        // before anything is written.
        dealStatisticsDao().saveInTransaction(dealRecord);
    }
}
