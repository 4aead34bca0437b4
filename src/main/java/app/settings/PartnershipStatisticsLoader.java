/*
 * Loads partnership statistics in two passes of the same Runnable, and the mode field picks the
 * pass. With mode 0, run sends a series of single-value Room queries to the deal and game
 * statistics tables, filtered by the activity's current game type, and stores each result in a
 * field of the shared PartnershipPromptRows holder. Mode 0 then posts a new loader with mode 1
 * through runOnUiThread. Any mode other than 0 releases the activity's pending id, copies the
 * holder's numbers into TextViews, and shows or hides row groups and the notes text by game type.
 * The holder is the only data passed between the passes, and the post comes last in mode 0, so
 * every field is written before the view pass reads it.
 */
package app.settings;

import android.database.Cursor;
import android.widget.TextView;

import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.DBUtil;

import com.briteren.android.spades.PartnershipStatisticsActivity;
import com.briteren.android.spades.R;
import com.briteren.android.spades.db.PartnershipStatisticsDatabase;

import app.ui.StatisticsActivity;
import game.stats.GameType;
import game.stats.PartnershipDealStatisticsDao;
import game.stats.PartnershipGameStatisticsDao;

/**
 * Mode 0 reads the partnership statistics from the database and then posts mode 1
 * to the UI thread, which fills the statistics views.
 */
public final class PartnershipStatisticsLoader implements Runnable {

    /**
     * Picks the pass run takes. 0 runs the database queries. Any other value, including the 1 that
     * the query pass posts, fills the views.
     */
    public final int mode;
    /**
     * Used to post the view pass and to release the pending id. The query pass reads the game type
     * from holder.activity, not from this field.
     */
    public final PartnershipStatisticsActivity activity;
    /**
     * Result holder shared by both passes. Mode 0 writes it field by field before posting, and the
     * other mode only reads it when filling views.
     */
    public final PartnershipPromptRows holder;

    /**
     * Stores the three values and does nothing else. The same constructor builds the query task
     * and the view task, which differ only in mode.
     */
    public PartnershipStatisticsLoader(final PartnershipStatisticsActivity activity, final PartnershipPromptRows holder, final int mode) {
        this.mode = mode;
        this.activity = activity;
        this.holder = holder;
    }

    /**
     * Each call performs exactly one pass. The query pass ends by scheduling the view pass, so the
     * caller starts only the mode-0 instance.
     */
    @Override
    public final void run() {
        // A mode of 0 selects the query pass; any other value falls to default.
        switch (this.mode) {
            // Every block in this case repeats one pattern. It acquires a pooled query with one
            // argument slot and binds the game type name. It runs the query, reads column 0 of the
            // first row, then closes the cursor and releases the query in finally.
            case 0: {
                // All query results below land in this holder's fields, and the same object is
                // handed to the view pass at the end.
                final PartnershipPromptRows holder = this.holder;
                final PartnershipStatisticsActivity statsActivity = holder.activity;
                // Read once and reused by every deal-table query. The game-table queries read it
                // again further down.
                final GameType statisticsType = statsActivity.getStatisticsType();
                final PartnershipDealStatisticsDao dealStatisticsDao = PartnershipStatisticsDatabase.getInstance().dealStatisticsDao();
                // These locals are reassigned by every block, so each block must finish reading
                // its cursor before the next acquire overwrites them.
                RoomSQLiteQuery query;
                String typeName;
                Cursor cursor;
                int count;
                float average;

                // COUNT(*) always yields exactly one row, even when no deal matches, so this gives
                // 0 for an unplayed type. The moveToFirst fallback only covers a cursor with no
                // row at all.
                query = RoomSQLiteQuery.acquire("SELECT COUNT(*) FROM PartnershipDealStatistics WHERE gameType = ?", 1);
                typeName = statisticsType.toString();
                // If toString returned null, the bound NULL makes gameType = ? false for every row
                // under SQL comparison rules. Each count then comes out 0 and no query fails.
                if (typeName == null) {
                    query.bindNull(1);
                } else {
                    query.bindString(1, typeName);
                }
                // The deal queries run against the database held by the deal DAO. The game queries
                // below go through the game DAO's database instead.
                final RoomDatabase database = dealStatisticsDao.database;
                // Room's guard that this blocking query is not issued from inside a suspending
                // transaction. It precedes every query in the method.
                database.assertNotSuspendingTransaction();
                // Runs the query with no cursor copy and no cancellation signal. The returned
                // cursor stays open until the finally below closes it.
                cursor = DBUtil.query(database, query, false, null);
                try {
                    // Column 0 holds the single aggregate value. For COUNT(*) it is never NULL, so
                    // getInt reads the real count.
                    count = cursor.moveToFirst() ? cursor.getInt(0) : 0;
                } finally {
                    // Closing and releasing in finally returns the pooled query even if reading
                    // the column throws. A released query must not be reused, which is why each
                    // later block acquires a fresh one.
                    cursor.close();
                    query.release();
                }
                // Deals played for this game type. The view pass uses it as the denominator for
                // the total nil, blind nil and non-nil rows.
                holder.dealsPlayed = count;

                // AVG returns one row even when no deal matches, but its value is NULL in that
                // case rather than a number. The average is taken over the side's per-deal score.
                query = RoomSQLiteQuery.acquire("SELECT AVG(northSouthScore) FROM PartnershipDealStatistics WHERE gameType = ?", 1);
                typeName = statisticsType.toString();
                if (typeName == null) {
                    query.bindNull(1);
                } else {
                    query.bindString(1, typeName);
                }
                database.assertNotSuspendingTransaction();
                cursor = DBUtil.query(database, query, false, null);
                try {
                    average = cursor.moveToFirst() ? cursor.getFloat(0) : 0.0F;
                } finally {
                    cursor.close();
                    query.release();
                }
                // Mean north-south score per deal, shown in the hand average row.
                holder.handAverageScoreNorthSouth = average;

                query = RoomSQLiteQuery.acquire("SELECT AVG(eastWestScore) FROM PartnershipDealStatistics WHERE gameType = ?", 1);
                typeName = statisticsType.toString();
                if (typeName == null) {
                    query.bindNull(1);
                } else {
                    query.bindString(1, typeName);
                }
                database.assertNotSuspendingTransaction();
                cursor = DBUtil.query(database, query, false, null);
                try {
                    average = cursor.moveToFirst() ? cursor.getFloat(0) : 0.0F;
                } finally {
                    cursor.close();
                    query.release();
                }
                holder.handAverageScoreEastWest = average;

                // The two bag averages repeat the score pattern, now over each side's bag column
                // per deal.
                query = RoomSQLiteQuery.acquire("SELECT AVG(northSouthBags) FROM PartnershipDealStatistics WHERE gameType = ?", 1);
                typeName = statisticsType.toString();
                if (typeName == null) {
                    query.bindNull(1);
                } else {
                    query.bindString(1, typeName);
                }
                database.assertNotSuspendingTransaction();
                cursor = DBUtil.query(database, query, false, null);
                try {
                    average = cursor.moveToFirst() ? cursor.getFloat(0) : 0.0F;
                } finally {
                    cursor.close();
                    query.release();
                }
                // North-south bags per deal. The east-west bag average follows in the next block.
                holder.handAverageBagsNorthSouth = average;

                query = RoomSQLiteQuery.acquire("SELECT AVG(eastWestBags) FROM PartnershipDealStatistics WHERE gameType = ?", 1);
                typeName = statisticsType.toString();
                if (typeName == null) {
                    query.bindNull(1);
                } else {
                    query.bindString(1, typeName);
                }
                database.assertNotSuspendingTransaction();
                cursor = DBUtil.query(database, query, false, null);
                try {
                    average = cursor.moveToFirst() ? cursor.getFloat(0) : 0.0F;
                } finally {
                    cursor.close();
                    query.release();
                }
                holder.handAverageBagsEastWest = average;

                // A side's deal counts as non-nil only when both partners bid above 0. A deal
                // where north bids 3 and south bids 0 is left out here and counted among the nil
                // deals instead.
                query = RoomSQLiteQuery.acquire("SELECT COUNT(*) FROM PartnershipDealStatistics WHERE gameType = ? AND northBid > 0 AND southBid > 0", 1);
                typeName = statisticsType.toString();
                if (typeName == null) {
                    query.bindNull(1);
                } else {
                    query.bindString(1, typeName);
                }
                database.assertNotSuspendingTransaction();
                cursor = DBUtil.query(database, query, false, null);
                try {
                    count = cursor.moveToFirst() ? cursor.getInt(0) : 0;
                } finally {
                    cursor.close();
                    query.release();
                }
                holder.nonNilBidsNorthSouth = count;

                // Same test for east and west, using their own bid columns.
                query = RoomSQLiteQuery.acquire("SELECT COUNT(*) FROM PartnershipDealStatistics WHERE gameType = ? AND eastBid > 0 AND westBid > 0", 1);
                typeName = statisticsType.toString();
                if (typeName == null) {
                    query.bindNull(1);
                } else {
                    query.bindString(1, typeName);
                }
                database.assertNotSuspendingTransaction();
                cursor = DBUtil.query(database, query, false, null);
                try {
                    count = cursor.moveToFirst() ? cursor.getInt(0) : 0;
                } finally {
                    cursor.close();
                    query.release();
                }
                holder.nonNilBidsEastWest = count;

                // A non-nil deal counts as made when the side's deal score is 0 or more, and
                // failed when it is below 0. So made plus failed equals the non-nil total for
                // every row with a non-null score. For example, bids of 4 and 3 with a score of 70
                // is made, and the same bids with -70 is failed.
                query = RoomSQLiteQuery.acquire("SELECT COUNT(*) FROM PartnershipDealStatistics WHERE gameType = ? AND northBid > 0 AND southBid > 0 AND northSouthScore >= 0", 1);
                typeName = statisticsType.toString();
                if (typeName == null) {
                    query.bindNull(1);
                } else {
                    query.bindString(1, typeName);
                }
                database.assertNotSuspendingTransaction();
                cursor = DBUtil.query(database, query, false, null);
                try {
                    count = cursor.moveToFirst() ? cursor.getInt(0) : 0;
                } finally {
                    cursor.close();
                    query.release();
                }
                holder.nonNilBidsMadeNorthSouth = count;

                query = RoomSQLiteQuery.acquire("SELECT COUNT(*) FROM PartnershipDealStatistics WHERE gameType = ? AND eastBid > 0 AND westBid > 0 AND eastWestScore >= 0", 1);
                typeName = statisticsType.toString();
                if (typeName == null) {
                    query.bindNull(1);
                } else {
                    query.bindString(1, typeName);
                }
                database.assertNotSuspendingTransaction();
                cursor = DBUtil.query(database, query, false, null);
                try {
                    count = cursor.moveToFirst() ? cursor.getInt(0) : 0;
                } finally {
                    cursor.close();
                    query.release();
                }
                holder.nonNilBidsMadeEastWest = count;

                // The strict < 0 pairs with the >= 0 above, so a score of exactly 0 counts as made
                // and never as failed.
                query = RoomSQLiteQuery.acquire("SELECT COUNT(*) FROM PartnershipDealStatistics WHERE gameType = ? AND northBid > 0 AND southBid > 0 AND northSouthScore < 0", 1);
                typeName = statisticsType.toString();
                if (typeName == null) {
                    query.bindNull(1);
                } else {
                    query.bindString(1, typeName);
                }
                database.assertNotSuspendingTransaction();
                cursor = DBUtil.query(database, query, false, null);
                try {
                    count = cursor.moveToFirst() ? cursor.getInt(0) : 0;
                } finally {
                    cursor.close();
                    query.release();
                }
                holder.nonNilBidsFailedNorthSouth = count;

                query = RoomSQLiteQuery.acquire("SELECT COUNT(*) FROM PartnershipDealStatistics WHERE gameType = ? AND eastBid > 0 AND westBid > 0 AND eastWestScore < 0", 1);
                typeName = statisticsType.toString();
                if (typeName == null) {
                    query.bindNull(1);
                } else {
                    query.bindString(1, typeName);
                }
                database.assertNotSuspendingTransaction();
                cursor = DBUtil.query(database, query, false, null);
                try {
                    count = cursor.moveToFirst() ? cursor.getInt(0) : 0;
                } finally {
                    cursor.close();
                    query.release();
                }
                holder.nonNilBidsFailedEastWest = count;

                // Nil here means a bid of exactly 0 by either partner. Because of the OR, a deal
                // where both partners bid nil is counted once, not twice.
                query = RoomSQLiteQuery.acquire("SELECT COUNT(*) FROM PartnershipDealStatistics WHERE gameType = ? AND (northBid = 0 OR southBid = 0)", 1);
                typeName = statisticsType.toString();
                if (typeName == null) {
                    query.bindNull(1);
                } else {
                    query.bindString(1, typeName);
                }
                database.assertNotSuspendingTransaction();
                cursor = DBUtil.query(database, query, false, null);
                try {
                    count = cursor.moveToFirst() ? cursor.getInt(0) : 0;
                } finally {
                    cursor.close();
                    query.release();
                }
                holder.nilBidsNorthSouth = count;

                query = RoomSQLiteQuery.acquire("SELECT COUNT(*) FROM PartnershipDealStatistics WHERE gameType = ? AND (eastBid = 0 OR westBid = 0)", 1);
                typeName = statisticsType.toString();
                if (typeName == null) {
                    query.bindNull(1);
                } else {
                    query.bindString(1, typeName);
                }
                database.assertNotSuspendingTransaction();
                cursor = DBUtil.query(database, query, false, null);
                try {
                    count = cursor.moveToFirst() ? cursor.getInt(0) : 0;
                } finally {
                    cursor.close();
                    query.release();
                }
                holder.nilBidsEastWest = count;

                // Made and failed are judged on the side's whole deal score, not on the nil bidder
                // alone. A deal where the nil fails but the side still scores 0 or more is counted
                // as made.
                query = RoomSQLiteQuery.acquire("SELECT COUNT(*) FROM PartnershipDealStatistics WHERE gameType = ? AND (northBid = 0 OR southBid = 0) AND northSouthScore >= 0", 1);
                typeName = statisticsType.toString();
                if (typeName == null) {
                    query.bindNull(1);
                } else {
                    query.bindString(1, typeName);
                }
                database.assertNotSuspendingTransaction();
                cursor = DBUtil.query(database, query, false, null);
                try {
                    count = cursor.moveToFirst() ? cursor.getInt(0) : 0;
                } finally {
                    cursor.close();
                    query.release();
                }
                holder.nilBidsMadeNorthSouth = count;

                query = RoomSQLiteQuery.acquire("SELECT COUNT(*) FROM PartnershipDealStatistics WHERE gameType = ? AND (eastBid = 0 OR westBid = 0) AND eastWestScore >= 0", 1);
                typeName = statisticsType.toString();
                if (typeName == null) {
                    query.bindNull(1);
                } else {
                    query.bindString(1, typeName);
                }
                database.assertNotSuspendingTransaction();
                cursor = DBUtil.query(database, query, false, null);
                try {
                    count = cursor.moveToFirst() ? cursor.getInt(0) : 0;
                } finally {
                    cursor.close();
                    query.release();
                }
                holder.nilBidsMadeEastWest = count;

                // Together with the made count above, this splits the nil total by the sign of the
                // score.
                query = RoomSQLiteQuery.acquire("SELECT COUNT(*) FROM PartnershipDealStatistics WHERE gameType = ? AND (northBid = 0 OR southBid = 0) AND northSouthScore < 0", 1);
                typeName = statisticsType.toString();
                if (typeName == null) {
                    query.bindNull(1);
                } else {
                    query.bindString(1, typeName);
                }
                database.assertNotSuspendingTransaction();
                cursor = DBUtil.query(database, query, false, null);
                try {
                    count = cursor.moveToFirst() ? cursor.getInt(0) : 0;
                } finally {
                    cursor.close();
                    query.release();
                }
                holder.nilBidsFailedNorthSouth = count;

                // The doubled space in this SQL text does not change the statement; it matches the
                // other failed queries.
                query = RoomSQLiteQuery.acquire("SELECT COUNT(*) FROM PartnershipDealStatistics WHERE gameType = ? AND  (eastBid = 0 OR westBid = 0) AND eastWestScore < 0", 1);
                typeName = statisticsType.toString();
                if (typeName == null) {
                    query.bindNull(1);
                } else {
                    query.bindString(1, typeName);
                }
                database.assertNotSuspendingTransaction();
                cursor = DBUtil.query(database, query, false, null);
                try {
                    count = cursor.moveToFirst() ? cursor.getInt(0) : 0;
                } finally {
                    cursor.close();
                    query.release();
                }
                holder.nilBidsFailedEastWest = count;

                // A bid of -1 is counted here as blind nil. If one partner bids -1 and the other
                // 0, the deal matches both this query and the nil query, and it is absent from the
                // non-nil counts.
                query = RoomSQLiteQuery.acquire("SELECT COUNT(*) FROM PartnershipDealStatistics WHERE gameType = ? AND (northBid = -1 OR southBid = -1)", 1);
                typeName = statisticsType.toString();
                if (typeName == null) {
                    query.bindNull(1);
                } else {
                    query.bindString(1, typeName);
                }
                database.assertNotSuspendingTransaction();
                cursor = DBUtil.query(database, query, false, null);
                try {
                    count = cursor.moveToFirst() ? cursor.getInt(0) : 0;
                } finally {
                    cursor.close();
                    query.release();
                }
                holder.blindNilBidsNorthSouth = count;

                query = RoomSQLiteQuery.acquire("SELECT COUNT(*) FROM PartnershipDealStatistics WHERE gameType = ? AND (eastBid = -1 OR westBid = -1)", 1);
                typeName = statisticsType.toString();
                if (typeName == null) {
                    query.bindNull(1);
                } else {
                    query.bindString(1, typeName);
                }
                database.assertNotSuspendingTransaction();
                cursor = DBUtil.query(database, query, false, null);
                try {
                    count = cursor.moveToFirst() ? cursor.getInt(0) : 0;
                } finally {
                    cursor.close();
                    query.release();
                }
                holder.blindNilBidsEastWest = count;

                // Made and failed blind nil use the same score test as the other categories: 0 or
                // more is made, below 0 is failed.
                query = RoomSQLiteQuery.acquire("SELECT COUNT(*) FROM PartnershipDealStatistics WHERE gameType = ? AND (northBid = -1 OR southBid = -1) AND northSouthScore >= 0", 1);
                typeName = statisticsType.toString();
                if (typeName == null) {
                    query.bindNull(1);
                } else {
                    query.bindString(1, typeName);
                }
                database.assertNotSuspendingTransaction();
                cursor = DBUtil.query(database, query, false, null);
                try {
                    count = cursor.moveToFirst() ? cursor.getInt(0) : 0;
                } finally {
                    cursor.close();
                    query.release();
                }
                holder.blindNilBidsMadeNorthSouth = count;

                query = RoomSQLiteQuery.acquire("SELECT COUNT(*) FROM PartnershipDealStatistics WHERE gameType = ? AND (eastBid = -1 OR westBid = -1) AND eastWestScore >= 0", 1);
                typeName = statisticsType.toString();
                if (typeName == null) {
                    query.bindNull(1);
                } else {
                    query.bindString(1, typeName);
                }
                database.assertNotSuspendingTransaction();
                cursor = DBUtil.query(database, query, false, null);
                try {
                    count = cursor.moveToFirst() ? cursor.getInt(0) : 0;
                } finally {
                    cursor.close();
                    query.release();
                }
                holder.blindNilBidsMadeEastWest = count;

                // With the made count above, this splits the north-south blind nil total by score
                // sign, for example 3 deals with 2 made and 1 failed.
                query = RoomSQLiteQuery.acquire("SELECT COUNT(*) FROM PartnershipDealStatistics WHERE gameType = ? AND (northBid = -1 OR southBid = -1) AND northSouthScore < 0", 1);
                typeName = statisticsType.toString();
                if (typeName == null) {
                    query.bindNull(1);
                } else {
                    query.bindString(1, typeName);
                }
                database.assertNotSuspendingTransaction();
                cursor = DBUtil.query(database, query, false, null);
                try {
                    count = cursor.moveToFirst() ? cursor.getInt(0) : 0;
                } finally {
                    cursor.close();
                    query.release();
                }
                holder.blindNilBidsFailedNorthSouth = count;

                query = RoomSQLiteQuery.acquire("SELECT COUNT(*) FROM PartnershipDealStatistics WHERE gameType = ? AND  (eastBid = -1 OR westBid = -1) AND eastWestScore < 0", 1);
                typeName = statisticsType.toString();
                if (typeName == null) {
                    query.bindNull(1);
                } else {
                    query.bindString(1, typeName);
                }
                database.assertNotSuspendingTransaction();
                cursor = DBUtil.query(database, query, false, null);
                try {
                    count = cursor.moveToFirst() ? cursor.getInt(0) : 0;
                } finally {
                    cursor.close();
                    query.release();
                }
                holder.blindNilBidsFailedEastWest = count;

                // The game-table queries bind this second read of the type. Unlike the deal block,
                // they go through the game DAO's database field directly.
                final GameType statisticsType2 = statsActivity.getStatisticsType();
                final PartnershipGameStatisticsDao gameStatisticsDao = PartnershipStatisticsDatabase.getInstance().gameStatisticsDao();

                // Counts games, not deals. It is the denominator for the games won row in the view
                // pass.
                query = RoomSQLiteQuery.acquire("SELECT COUNT(*) FROM PartnershipGameStatistics WHERE gameType = ?", 1);
                typeName = statisticsType2.toString();
                if (typeName == null) {
                    query.bindNull(1);
                } else {
                    query.bindString(1, typeName);
                }
                gameStatisticsDao.database.assertNotSuspendingTransaction();
                cursor = DBUtil.query(gameStatisticsDao.database, query, false, null);
                try {
                    count = cursor.moveToFirst() ? cursor.getInt(0) : 0;
                } finally {
                    cursor.close();
                    query.release();
                }
                holder.gamesPlayed = count;

                // Because of >=, a tie counts as a north-south win: a game ending 500 to 500 is
                // included. Only the north-south win count is queried.
                query = RoomSQLiteQuery.acquire("SELECT COUNT(*) FROM PartnershipGameStatistics WHERE gameType = ? AND northSouthScore >= eastWestScore", 1);
                typeName = statisticsType2.toString();
                if (typeName == null) {
                    query.bindNull(1);
                } else {
                    query.bindString(1, typeName);
                }
                gameStatisticsDao.database.assertNotSuspendingTransaction();
                cursor = DBUtil.query(gameStatisticsDao.database, query, false, null);
                try {
                    count = cursor.moveToFirst() ? cursor.getInt(0) : 0;
                } finally {
                    cursor.close();
                    query.release();
                }
                holder.gamesWonNorthSouth = count;

                // Mean of the final north-south game score across games of this type.
                query = RoomSQLiteQuery.acquire("SELECT AVG(northSouthScore) FROM PartnershipGameStatistics WHERE gameType = ?", 1);
                typeName = statisticsType2.toString();
                if (typeName == null) {
                    query.bindNull(1);
                } else {
                    query.bindString(1, typeName);
                }
                gameStatisticsDao.database.assertNotSuspendingTransaction();
                cursor = DBUtil.query(gameStatisticsDao.database, query, false, null);
                try {
                    average = cursor.moveToFirst() ? cursor.getFloat(0) : 0.0F;
                } finally {
                    cursor.close();
                    query.release();
                }
                holder.gameAverageScoreNorthSouth = average;

                // East-west counterpart of the game average above, bound to the same type name.
                query = RoomSQLiteQuery.acquire("SELECT AVG(eastWestScore) FROM PartnershipGameStatistics WHERE gameType = ?", 1);
                typeName = statisticsType2.toString();
                if (typeName == null) {
                    query.bindNull(1);
                } else {
                    query.bindString(1, typeName);
                }
                gameStatisticsDao.database.assertNotSuspendingTransaction();
                cursor = DBUtil.query(gameStatisticsDao.database, query, false, null);
                try {
                    average = cursor.moveToFirst() ? cursor.getFloat(0) : 0.0F;
                } finally {
                    cursor.close();
                    query.release();
                }
                holder.gameAverageScoreEastWest = average;

                // Views may only be touched on the UI thread, so a fresh loader in mode 1 is
                // posted with the same holder. It is posted last, after every holder field above
                // has been written.
                final PartnershipStatisticsActivity statsActivity3 = this.activity;
                statsActivity3.runOnUiThread(new PartnershipStatisticsLoader(statsActivity3, holder, 1));
                // The case has no break, so without this return control would fall through into
                // the default block and fill the views from this pass as well.
                return;
            }
            // Any mode other than 0 lands here. As posted by the query pass, this block runs on
            // the UI thread.
            default: {
                // Runs first, before any view lookup, with the activity's own startTime, so a
                // later failure while filling views does not skip it.
                this.activity.releasePendingId(this.activity.startTime);
                final PartnershipPromptRows holder2 = this.holder;
                // Text fills below use holder2.activity. Averages go through formatNumber, and
                // each count is paired with a denominator. Total rows use dealsPlayed, and made or
                // failed rows use their own category's total. For example, 40 deals with 8
                // north-south nil deals, 5 of them made, gives 8 of 40 for the total row and 5 of
                // 8 for the made row.
                final PartnershipStatisticsActivity statsActivity4 = holder2.activity;

                ((TextView) statsActivity4.findViewById(R.id.statistics_prompt_hand_average_score_north_south_entry)).setText(StatisticsActivity.formatNumber(holder2.handAverageScoreNorthSouth));
                ((TextView) statsActivity4.findViewById(R.id.statistics_prompt_hand_average_score_east_west_entry)).setText(StatisticsActivity.formatNumber(holder2.handAverageScoreEastWest));
                ((TextView) statsActivity4.findViewById(R.id.statistics_prompt_hand_average_bags_north_south_entry)).setText(StatisticsActivity.formatNumber(holder2.handAverageBagsNorthSouth));
                ((TextView) statsActivity4.findViewById(R.id.statistics_prompt_hand_average_bags_east_west_entry)).setText(StatisticsActivity.formatNumber(holder2.handAverageBagsEastWest));
                ((TextView) statsActivity4.findViewById(R.id.statistics_prompt_nil_bids_north_south_total_entry)).setText(statsActivity4.formatValueWithPercent(holder2.nilBidsNorthSouth, holder2.dealsPlayed));
                ((TextView) statsActivity4.findViewById(R.id.statistics_prompt_nil_bids_east_west_total_entry)).setText(statsActivity4.formatValueWithPercent(holder2.nilBidsEastWest, holder2.dealsPlayed));
                ((TextView) statsActivity4.findViewById(R.id.statistics_prompt_nil_bids_north_south_made_entry)).setText(statsActivity4.formatValueWithPercent(holder2.nilBidsMadeNorthSouth, holder2.nilBidsNorthSouth));
                ((TextView) statsActivity4.findViewById(R.id.statistics_prompt_nil_bids_east_west_made_entry)).setText(statsActivity4.formatValueWithPercent(holder2.nilBidsMadeEastWest, holder2.nilBidsEastWest));
                ((TextView) statsActivity4.findViewById(R.id.statistics_prompt_nil_bids_north_south_failed_entry)).setText(statsActivity4.formatValueWithPercent(holder2.nilBidsFailedNorthSouth, holder2.nilBidsNorthSouth));
                ((TextView) statsActivity4.findViewById(R.id.statistics_prompt_nil_bids_east_west_failed_entry)).setText(statsActivity4.formatValueWithPercent(holder2.nilBidsFailedEastWest, holder2.nilBidsEastWest));
                ((TextView) statsActivity4.findViewById(R.id.statistics_prompt_blind_nil_bids_north_south_total_entry)).setText(statsActivity4.formatValueWithPercent(holder2.blindNilBidsNorthSouth, holder2.dealsPlayed));
                ((TextView) statsActivity4.findViewById(R.id.statistics_prompt_blind_nil_bids_east_west_total_entry)).setText(statsActivity4.formatValueWithPercent(holder2.blindNilBidsEastWest, holder2.dealsPlayed));
                ((TextView) statsActivity4.findViewById(R.id.statistics_prompt_blind_nil_bids_north_south_made_entry)).setText(statsActivity4.formatValueWithPercent(holder2.blindNilBidsMadeNorthSouth, holder2.blindNilBidsNorthSouth));
                ((TextView) statsActivity4.findViewById(R.id.statistics_prompt_blind_nil_bids_east_west_made_entry)).setText(statsActivity4.formatValueWithPercent(holder2.blindNilBidsMadeEastWest, holder2.blindNilBidsEastWest));
                ((TextView) statsActivity4.findViewById(R.id.statistics_prompt_blind_nil_bids_north_south_failed_entry)).setText(statsActivity4.formatValueWithPercent(holder2.blindNilBidsFailedNorthSouth, holder2.blindNilBidsNorthSouth));
                ((TextView) statsActivity4.findViewById(R.id.statistics_prompt_blind_nil_bids_east_west_failed_entry)).setText(statsActivity4.formatValueWithPercent(holder2.blindNilBidsFailedEastWest, holder2.blindNilBidsEastWest));
                ((TextView) statsActivity4.findViewById(R.id.statistics_prompt_non_nil_bids_north_south_total_entry)).setText(statsActivity4.formatValueWithPercent(holder2.nonNilBidsNorthSouth, holder2.dealsPlayed));
                ((TextView) statsActivity4.findViewById(R.id.statistics_prompt_non_nil_bids_east_west_total_entry)).setText(statsActivity4.formatValueWithPercent(holder2.nonNilBidsEastWest, holder2.dealsPlayed));
                ((TextView) statsActivity4.findViewById(R.id.statistics_prompt_non_nil_bids_north_south_made_entry)).setText(statsActivity4.formatValueWithPercent(holder2.nonNilBidsMadeNorthSouth, holder2.nonNilBidsNorthSouth));
                ((TextView) statsActivity4.findViewById(R.id.statistics_prompt_non_nil_bids_east_west_made_entry)).setText(statsActivity4.formatValueWithPercent(holder2.nonNilBidsMadeEastWest, holder2.nonNilBidsEastWest));
                ((TextView) statsActivity4.findViewById(R.id.statistics_prompt_non_nil_bids_north_south_failed_entry)).setText(statsActivity4.formatValueWithPercent(holder2.nonNilBidsFailedNorthSouth, holder2.nonNilBidsNorthSouth));
                ((TextView) statsActivity4.findViewById(R.id.statistics_prompt_non_nil_bids_east_west_failed_entry)).setText(statsActivity4.formatValueWithPercent(holder2.nonNilBidsFailedEastWest, holder2.nonNilBidsEastWest));

                // The type decides below which row groups stay visible and which notes text is
                // shown.
                final GameType type = statsActivity4.getStatisticsType();

                // Both groups are made visible first so the switch only needs to hide rows. Rows
                // hidden by an earlier fill become visible again when the type allows them.
                holder2.setNonNilRowsVisible(true);
                holder2.setBlindNilRowsVisible(true);

                // The partnership notes text is set before the switch, so only SUICIDE has to
                // replace it.
                final PartnershipStatisticsActivity notesActivity = holder2.activity;
                ((TextView) notesActivity.findViewById(R.id.statistics_prompt_notes_section_text)).setText(R.string.statistics_prompt_partnership_notes);

                switch (type) {
                    // PARTNERSHIP keeps every row group and the default notes text.
                    case PARTNERSHIP:
                        break;
                    // SUICIDE hides both the non-nil and blind nil groups and shows its own notes
                    // text. The nil group stays visible.
                    case SUICIDE:
                        holder2.setNonNilRowsVisible(false);
                        holder2.setBlindNilRowsVisible(false);
                        ((TextView) notesActivity.findViewById(R.id.statistics_prompt_notes_section_text))
                                .setText(R.string.statistics_prompt_partnership_suicide_notes);
                        break;
                    // MIRROR keeps the non-nil rows visible and hides only the blind nil group.
                    case MIRROR:
                        holder2.setBlindNilRowsVisible(false);
                        break;
                    // WHIZ is handled like MIRROR: the blind nil group is hidden and the rest
                    // stays visible.
                    case WHIZ:
                        holder2.setBlindNilRowsVisible(false);
                        break;
                    // Any other game type throws UnsupportedOperationException, so a new GameType
                    // value needs its own case here.
                    default:
                        throw new UnsupportedOperationException();
                }
                ((TextView) statsActivity4.findViewById(R.id.statistics_prompt_games_played_north_south)).setText(Integer.toString(holder2.gamesPlayed));
                ((TextView) statsActivity4.findViewById(R.id.statistics_prompt_games_won_north_south)).setText(statsActivity4.formatValueWithPercent(holder2.gamesWonNorthSouth, holder2.gamesPlayed));
                ((TextView) statsActivity4.findViewById(R.id.statistics_prompt_deals_played_north_south)).setText(Integer.toString(holder2.dealsPlayed));
                ((TextView) statsActivity4.findViewById(R.id.statistics_prompt_game_average_score_north_south_entry)).setText(StatisticsActivity.formatNumber(holder2.gameAverageScoreNorthSouth));
                ((TextView) statsActivity4.findViewById(R.id.statistics_prompt_game_average_score_east_west_entry)).setText(StatisticsActivity.formatNumber(holder2.gameAverageScoreEastWest));
                // The game rows above are filled only after the switch matched a known type. Games
                // and deals played are shown as plain integers, and games won is formatted against
                // gamesPlayed.
                return;
            }
        }
    }
}
