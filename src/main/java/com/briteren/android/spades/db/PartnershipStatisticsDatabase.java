/*
 * A Room database for partnership statistics that also acts as a GameRecorder. getInstance builds
 * one shared instance. The first time it builds that instance, if no partnership games are stored,
 * it seeds them from the legacy database. Seeding walks four mode names and seven player types,
 * parses each stored score string with IndividualStatisticsDatabase.parseIntList and keeps rows
 * with two scores. recordDeal and recordGame map the settings through
 * IndividualStatisticsDatabase.gameTypeOf and insert rows through the DAOs.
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

import cards.game.state.GameOverSettings;
import cards.game.state.TrickRecord;

import game.stats.GameType;
import game.stats.PartnershipDealStatisticsDao;
import game.stats.PartnershipGameStatisticsDao;

import java.util.ArrayList;
import java.util.List;

@Database(entities = {PartnershipDealStatistics.class, PartnershipGameStatistics.class}, version = 1, exportSchema = false)
@TypeConverters(GameTypeConverters.class)
abstract public class PartnershipStatisticsDatabase extends RoomDatabase implements GameRecorder {
    public abstract PartnershipDealStatisticsDao dealStatisticsDao();

    public abstract PartnershipGameStatisticsDao gameStatisticsDao();

    // Holds the single shared database. seedStatistics reads this field, so it must be set before
    // seeding runs.
    public static PartnershipStatisticsDatabase instance;

    // The method is synchronized, so only one database is built. Seeding runs only on the call
    // that builds the database, and only when countPartnershipGames returns zero.
    public synchronized static PartnershipStatisticsDatabase getInstance() {
        if (instance == null) {
            RoomDatabase.Builder<PartnershipStatisticsDatabase> builder = Room.databaseBuilder(SpadesApplication.getAppContext(), PartnershipStatisticsDatabase.class, "partnership_statistics_database");
            // Lets the count query and the seeding inserts run on the calling thread, including
            // the UI thread.
            builder.allowMainThreadQueries();
            instance = (PartnershipStatisticsDatabase) builder.build();
            PartnershipGameStatisticsDao gameStatsStore = instance.gameStatisticsDao();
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
            // Only an old database that exists is read; opening one would create it.
            if (!LegacyDatabase.exists(context)) {
                return;
            }

            // Seeded rows are written through the game statistics DAO with insertRecord.
            PartnershipGameStatisticsDao dealStatistics = instance.gameStatisticsDao();
            String[] gameModes = {"Standard", "Suicide", "Mirror", "Whiz"};
            for (String gameModeName : gameModes) {
                // Each of the four names has its own case, so this initial value is only a
                // fallback. "Standard" maps to PARTNERSHIP, matching how gameTypeOf treats
                // standard games with bags.
                GameType type = GameType.PARTNERSHIP;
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
                String[] players = {"1", "2", "3", "4", "5", "6", "CUSTOM"};
                for (String playerType : players) {
                    // Opens a fresh legacy helper for each mode and player pair, which is four
                    // times seven, or 28, opens in all. Each one is closed in finally, even when
                    // reading it throws.
                    LegacyDatabase legacyDatabase = new LegacyDatabase(context);
                    legacyDatabase.database = legacyDatabase.openHelper.getWritableDatabase();
                    try {
                        for (String s : (ArrayList<String>) legacyDatabase.getScores(gameModeName, playerType)) {
                            ArrayList<Integer> scores = com.briteren.android.spades.db.IndividualStatisticsDatabase.parseIntList(s);
                            // Keeps only rows with two scores, one per team. For example, "[350,
                            // 210]" is kept, while a four-score row is skipped.
                            if (scores.size() == 2) {
                                dealStatistics.insertRecord(new PartnershipGameStatistics(type, playerType, scores));
                            }
                        }
                    } finally {
                        legacyDatabase.openHelper.close();
                    }
                }
            }
        } catch (Exception e) {
            // Any exception stops seeding for all remaining modes and is only logged. Rows
            // inserted before the failure stay in the database.
            Logger.error(e);
        }
    }

    @Override
    public final void recordDeal(GameStateRecord record, GameOverSettings rules, String playerId) {
        // Throws for settings that gameTypeOf does not support, before any row is built.
        GameType type = com.briteren.android.spades.db.IndividualStatisticsDatabase.gameTypeOf(rules);
        List<Integer> scores = record.scoresAfter;

        List<Bid> bids = record.roundDetails.cards;
        List<Integer> bidInts = new ArrayList<>();
        for (Bid bid : bids) {
            bidInts.add(bid.toSerializedValue());
        }
        List<Integer> tricks = record.bids;
        PartnershipDealStatistics dealRecord = new PartnershipDealStatistics(type, playerId, scores, bidInts, tricks);

        // Each call adds a new deal row, with no check for an earlier copy.
        dealStatisticsDao().insert(dealRecord);
    }

    @Override
    public final void recordGame(TrickRecord trickRecord, GameOverSettings rules, String playerId) {
        GameType type = com.briteren.android.spades.db.IndividualStatisticsDatabase.gameTypeOf(rules);
        PartnershipGameStatistics gameRecord = new PartnershipGameStatistics(type, playerId, trickRecord.players);

        // The game is stored under the category from gameTypeOf, so an unsupported mode throws
        // before anything is written.
        gameStatisticsDao().insertRecord(gameRecord);
    }
}
