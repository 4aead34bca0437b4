/*
 * A Room database that stores individual-play deal and game statistics and also acts as a
 * GameRecorder. getInstance builds one shared instance. The first time it builds that instance, if
 * no individual games are stored yet, it calls seedStatistics to copy scores from the legacy
 * database. recordDeal and recordGame turn the game settings into a GameType with gameTypeOf,
 * build a row and insert it through the matching DAO. The partnership database also calls the
 * static helpers gameTypeOf and parseIntList.
 */
package com.briteren.android.spades.db;

import android.content.Context;

import androidx.room.Database;
import androidx.room.Room;
import androidx.room.RoomDatabase;
import androidx.room.TypeConverters;

import com.briteren.android.spades.SpadesApplication;
import com.briteren.spades.common.Bid;

import legacy.LegacyDatabase;

import logging.Logger;

import recording.GameRecorder;

import spades.ai.GameStateRecord;
import spades.ai.SpadesAiOptions;

import cards.game.state.GameOverSettings;
import cards.game.state.TrickRecord;

import game.stats.DealStatisticsDao;
import game.stats.GameType;
import game.stats.IndividualGameStatisticsDao;

import java.util.ArrayList;
import java.util.List;

@Database(entities = {IndividualDealStatistics.class, IndividualGameStatistics.class}, version = 1, exportSchema = false)
@TypeConverters(GameTypeConverters.class)
abstract public class IndividualStatisticsDatabase extends RoomDatabase implements GameRecorder {
    // The settings must be SpadesAiOptions, or the cast throws ClassCastException. STANDARD mode
    // is split by bags: with bags enabled it becomes PARTNERSHIP, without them INDIVIDUAL. Any
    // mode not listed throws UnsupportedOperationException, so callers can fail before anything is
    // written.
    public static GameType gameTypeOf(GameOverSettings gameOverOptions) {
        SpadesAiOptions aiOptions = (SpadesAiOptions) gameOverOptions;
        switch (aiOptions.specialMode) {
            case STANDARD:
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
                throw new UnsupportedOperationException();
        }
    }

    public abstract DealStatisticsDao dealStatisticsDao();

    public abstract IndividualGameStatisticsDao gameStatisticsDao();

    // Holds the single shared database once getInstance has built it. seedStatistics reads this
    // field, so it is only usable after the assignment in getInstance.
    public static IndividualStatisticsDatabase instance;

    // The method is synchronized, so two threads making the first call at the same time still
    // build only one database. The empty-table check runs on each process start. If the legacy
    // data yields no valid rows, seeding is tried again on the next start.
    public synchronized static IndividualStatisticsDatabase getInstance() {
        if (instance == null) {
            RoomDatabase.Builder<IndividualStatisticsDatabase> builder = Room.databaseBuilder(SpadesApplication.getAppContext(), IndividualStatisticsDatabase.class, "individual_statistics_database");
            // Lets the count query and the seeding inserts below run on whatever thread calls
            // getInstance, including the UI thread.
            builder.allowMainThreadQueries();
            instance = (IndividualStatisticsDatabase) builder.build();
            IndividualGameStatisticsDao gameStatsStore = instance.gameStatisticsDao();
            if (gameStatsStore.countIndividualGames()==0) {
                seedStatistics();
            }
        }
        return instance;
    }

    // Parses a list written as "[a, b, c]" into its integers.
    public static final ArrayList<Integer> parseIntList(String values) {
        // The character class splits on '[', ',', ' ' and ']'. A piece that is not a number throws
        // NumberFormatException.
        String[] vals = values.split("[\\[, \\]]");
        ArrayList<Integer> list = new ArrayList<>();
        for (String v : vals) {
            // The leading bracket and each comma-space pair leave empty pieces. For example, "[12,
            // 7]" splits into "", "12", "", "7", and the result is [12, 7].
            if (!v.equals(""))
                list.add(Integer.valueOf(v));
        }
        return list;
    }

    // Copies the scores kept by the legacy statistics helper into this database.
    public static void seedStatistics() {
        try {
            final Context context = SpadesApplication.getAppContext();
            // Only an old database that exists is read; opening one would create it.
            if (!LegacyDatabase.exists(context)) {
                return;
            }
            // Uses the static instance, so seeding must only run after getInstance has assigned
            // it.
            IndividualGameStatisticsDao reportHelper = instance.gameStatisticsDao();
            String[] players = {"1", "2", "3", "4", "5", "6", "CUSTOM"};
            for (String playerType : players) {
                GameType type = GameType.INDIVIDUAL;
                // Opens a new legacy helper for each player type and closes it in the finally
                // block. A failure while reading one type therefore still closes that connection
                // before the outer catch.
                LegacyDatabase legacyDatabase = new LegacyDatabase(context);
                legacyDatabase.database = legacyDatabase.openHelper.getWritableDatabase();
                try {
                    for (String s : (ArrayList<String>) legacyDatabase.getScores("Solo", playerType)) {
                        ArrayList<Integer> scores = parseIntList(s);
                        // Keeps only rows with exactly four scores, one per player. Rows of any
                        // other length are skipped without a log entry.
                        if (scores.size() == 4) {
                            reportHelper.saveInTransaction(new IndividualGameStatistics(type, playerType, scores));
                        }
                    }
                } finally {
                    legacyDatabase.openHelper.close();
                }
            }
        } catch (Exception e) {
            // Any exception stops seeding and is only logged. Rows already saved stay in place,
            // and getInstance still returns the database.
            Logger.error(e);
        }
    }

    @Override
    public final void recordDeal(GameStateRecord record, GameOverSettings rules, String playerId) {
        // Builds one deal row from the record: the scores after the deal, each bid serialized to
        // an int in its original order, and the trick counts.
        GameType type = gameTypeOf(rules);
        List<Integer> scores = record.scoresAfter;

        List<Bid> bids = record.roundDetails.cards;
        List<Integer> bidInts = new ArrayList<>();
        for (Bid bid : bids) {
            bidInts.add(bid.toSerializedValue());
        }
        List<Integer> tricks = record.tricks;
        IndividualDealStatistics dealRecord = new IndividualDealStatistics(type, playerId, scores, bidInts, tricks);

        // Each call inserts a new row, so recording the same deal twice stores it twice.
        dealStatisticsDao().insert(dealRecord);
    }

    @Override
    public final void recordGame(TrickRecord trickRecord, GameOverSettings rules, String playerId) {
        GameType type = gameTypeOf(rules);
        IndividualGameStatistics gameRecord = new IndividualGameStatistics(type, playerId, trickRecord.players);

        // The game is stored under the category from gameTypeOf, so an unsupported mode throws
        // before anything is written.
        gameStatisticsDao().saveInTransaction(gameRecord);
    }
}
