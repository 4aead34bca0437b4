/*
 * Loads per-seat statistics for the current game type from two Room tables, then writes them into
 * the statistics prompt's text views, in two passes over one shared StatisticsState. A task with
 * taskId 0 runs a fixed series of single-value SQL queries against IndividualDealStatistics and
 * IndividualGameStatistics and stores each result in a field of the state. It ends by posting a
 * second task with taskId 1 to the activity's UI thread. That second task only copies the state
 * fields into views. The display pass reads the state only after the loading pass has filled it,
 * because only the loading pass creates and posts the display task.
 */
package app.settings;

import android.database.Cursor;
import android.widget.TextView;

import androidx.room.RoomSQLiteQuery;
import androidx.room.util.DBUtil;

import com.briteren.android.spades.IndividualStatisticsActivity;
import com.briteren.android.spades.R;
import com.briteren.android.spades.db.IndividualStatisticsDatabase;

import app.ui.StatisticsActivity;

import game.stats.DealStatisticsDao;
import game.stats.GameType;
import game.stats.IndividualGameStatisticsDao;

import viewutil.StatisticsViewHelper;

/**
 * All three fields are final and set once in the constructor. The loading task hands the same
 * state object to the display task it creates, so the two passes communicate only through that
 * object's fields.
 */
public final class StatisticsTask implements Runnable {
    /**
     * Activity whose UI thread receives the display task and whose showPrompt is called. Views are
     * looked up through state.activity instead, so the two references serve different steps.
     */
    public final IndividualStatisticsActivity activity;
    /**
     * Holds every computed figure. Case 0 writes it field by field, and updatePromptViews reads
     * the same fields back later, so a field added on one side needs its counterpart on the other.
     */
    public final StatisticsState state;
    /**
     * A value of 0 selects the database pass in run. Any other value falls to the default branch
     * and only refreshes views from whatever the state already holds.
     */
    public final int taskId;

    /**
     * Stores the references as given and checks nothing. A null activity or state only shows up as
     * a NullPointerException once run touches it.
     */
    public StatisticsTask(IndividualStatisticsActivity activity, StatisticsState state, int taskId) {
        this.taskId = taskId;
        this.activity = activity;
        this.state = state;
    }

    /**
     * Copies the shared state into the prompt's TextViews and touches views throughout, which is
     * why case 0 posts a new task to the UI thread instead of calling this itself. Averages pass
     * through StatisticsActivity.formatNumber; counts pass through chained bindCountEntry calls,
     * each paired with the total it is measured against.
     */
    private final void updatePromptViews() {
        IndividualStatisticsActivity activity = this.activity;
        // The prompt is shown on this task's activity before its entries are filled; every lookup
        // afterwards goes through the state's activity.
        activity.showPrompt(activity.statisticsPrompt);
        StatisticsState state = this.state;
        // Every findViewById below uses this context, so the views come from the activity stored
        // in the state, not from this.activity.
        IndividualStatisticsActivity context = state.activity;
        ((TextView) context.findViewById(R.id.statistics_prompt_hand_average_score_south_entry)).setText(StatisticsActivity.formatNumber(state.avgScoreSouth));
        ((TextView) context.findViewById(R.id.statistics_prompt_hand_average_score_west_entry)).setText(StatisticsActivity.formatNumber(state.avgScoreWest));
        ((TextView) context.findViewById(R.id.statistics_prompt_hand_average_score_north_entry)).setText(StatisticsActivity.formatNumber(state.avgScoreNorth));
        ((TextView) context.findViewById(R.id.statistics_prompt_hand_average_score_east_entry)).setText(StatisticsActivity.formatNumber(state.avgScoreEast));
        ((TextView) context.findViewById(R.id.statistics_prompt_hand_average_bags_south_entry)).setText(StatisticsActivity.formatNumber(state.avgBagsSouth));
        ((TextView) context.findViewById(R.id.statistics_prompt_hand_average_bags_west_entry)).setText(StatisticsActivity.formatNumber(state.avgBagsWest));
        ((TextView) context.findViewById(R.id.statistics_prompt_hand_average_bags_north_entry)).setText(StatisticsActivity.formatNumber(state.avgBagsNorth));
        ((TextView) context.findViewById(R.id.statistics_prompt_hand_average_bags_east_entry)).setText(StatisticsActivity.formatNumber(state.avgBagsEast));
        // Each call fills the given entry with count and total and returns the view with the next id.
        TextView textView = (TextView) context.findViewById(R.id.statistics_prompt_hand_nil_bids_south_entry);
        // Nil-bid counts per seat are paired with dealsPlayed as their total. With 20 deals and
        // South's nil count at 3, the South entry receives 3 and 20, and the call hands back the
        // West view for the next line.
        TextView textView2 = (TextView) StatisticsViewHelper.bindCountEntry(context, state.nilBidsSouth, state.dealsPlayed, textView, R.id.statistics_prompt_hand_nil_bids_west_entry);
        // Reordering any of these calls means moving the id argument as well, because the id given
        // to one call decides which view the following call fills.
        TextView textView3 = (TextView) StatisticsViewHelper.bindCountEntry(context, state.nilBidsWest, state.dealsPlayed, textView2, R.id.statistics_prompt_hand_nil_bids_north_entry);
        TextView textView4 = (TextView) StatisticsViewHelper.bindCountEntry(context, state.nilBidsNorth, state.dealsPlayed, textView3, R.id.statistics_prompt_hand_nil_bids_east_entry);
        TextView textView5 = (TextView) StatisticsViewHelper.bindCountEntry(context, state.nilBidsEast, state.dealsPlayed, textView4, R.id.statistics_prompt_hand_nil_bids_made_south_entry);
        // From here the made counts use the same seat's nil-bid count as total instead of
        // dealsPlayed. South with 3 nil bids, 2 of them made, gets 2 and 3.
        TextView textView6 = (TextView) StatisticsViewHelper.bindCountEntry(context, state.nilBidsMadeSouth, state.nilBidsSouth, textView5, R.id.statistics_prompt_hand_nil_bids_made_west_entry);
        TextView textView7 = (TextView) StatisticsViewHelper.bindCountEntry(context, state.nilBidsMadeWest, state.nilBidsWest, textView6, R.id.statistics_prompt_hand_nil_bids_made_north_entry);
        TextView textView8 = (TextView) StatisticsViewHelper.bindCountEntry(context, state.nilBidsMadeNorth, state.nilBidsNorth, textView7, R.id.statistics_prompt_hand_nil_bids_made_east_entry);
        TextView textView9 = (TextView) StatisticsViewHelper.bindCountEntry(context, state.nilBidsMadeEast, state.nilBidsEast, textView8, R.id.statistics_prompt_hand_nil_bids_failed_south_entry);
        // Failed counts share the nil total. South then gets 1 and 3, because made and failed
        // split the nil rows by the sign of the score wherever the score is not NULL.
        TextView textView10 = (TextView) StatisticsViewHelper.bindCountEntry(context, state.nilBidsFailedSouth, state.nilBidsSouth, textView9, R.id.statistics_prompt_hand_nil_bids_failed_west_entry);
        TextView textView11 = (TextView) StatisticsViewHelper.bindCountEntry(context, state.nilBidsFailedWest, state.nilBidsWest, textView10, R.id.statistics_prompt_hand_nil_bids_failed_north_entry);
        TextView textView12 = (TextView) StatisticsViewHelper.bindCountEntry(context, state.nilBidsFailedNorth, state.nilBidsNorth, textView11, R.id.statistics_prompt_hand_nil_bids_failed_east_entry);
        TextView textView13 = (TextView) StatisticsViewHelper.bindCountEntry(context, state.nilBidsFailedEast, state.nilBidsEast, textView12, R.id.statistics_prompt_hand_non_nil_bids_south_entry);
        // Non-nil counts go back to dealsPlayed as their total. For South, 3 nil plus 17 non-nil
        // make up the 20 deals when every bid is non-null.
        TextView textView14 = (TextView) StatisticsViewHelper.bindCountEntry(context, state.nonNilBidsSouth, state.dealsPlayed, textView13, R.id.statistics_prompt_hand_non_nil_bids_west_entry);
        TextView textView15 = (TextView) StatisticsViewHelper.bindCountEntry(context, state.nonNilBidsWest, state.dealsPlayed, textView14, R.id.statistics_prompt_hand_non_nil_bids_north_entry);
        TextView textView16 = (TextView) StatisticsViewHelper.bindCountEntry(context, state.nonNilBidsNorth, state.dealsPlayed, textView15, R.id.statistics_prompt_hand_non_nil_bids_east_entry);
        TextView textView17 = (TextView) StatisticsViewHelper.bindCountEntry(context, state.nonNilBidsEast, state.dealsPlayed, textView16, R.id.statistics_prompt_hand_non_nil_bids_made_south_entry);
        // Made and failed non-nil counts use the seat's own non-nil count as total, mirroring the
        // nil block. For example, 17 non-nil bids with 12 made gives 12 and 17.
        TextView textView18 = (TextView) StatisticsViewHelper.bindCountEntry(context, state.nonNilBidsMadeSouth, state.nonNilBidsSouth, textView17, R.id.statistics_prompt_hand_non_nil_bids_made_west_entry);
        TextView textView19 = (TextView) StatisticsViewHelper.bindCountEntry(context, state.nonNilBidsMadeWest, state.nonNilBidsWest, textView18, R.id.statistics_prompt_hand_non_nil_bids_made_north_entry);
        TextView textView20 = (TextView) StatisticsViewHelper.bindCountEntry(context, state.nonNilBidsMadeNorth, state.nonNilBidsNorth, textView19, R.id.statistics_prompt_hand_non_nil_bids_made_east_entry);
        TextView textView21 = (TextView) StatisticsViewHelper.bindCountEntry(context, state.nonNilBidsMadeEast, state.nonNilBidsEast, textView20, R.id.statistics_prompt_hand_non_nil_bids_failed_south_entry);
        // For the example above, the failed entry for South gets 5 and 17, the other half of the
        // score-sign split.
        TextView textView22 = (TextView) StatisticsViewHelper.bindCountEntry(context, state.nonNilBidsFailedSouth, state.nonNilBidsSouth, textView21, R.id.statistics_prompt_hand_non_nil_bids_failed_west_entry);
        TextView textView23 = (TextView) StatisticsViewHelper.bindCountEntry(context, state.nonNilBidsFailedWest, state.nonNilBidsWest, textView22, R.id.statistics_prompt_hand_non_nil_bids_failed_north_entry);
        TextView textView24 = (TextView) StatisticsViewHelper.bindCountEntry(context, state.nonNilBidsFailedNorth, state.nonNilBidsNorth, textView23, R.id.statistics_prompt_hand_non_nil_bids_failed_east_entry);
        // The last non-nil call returns the games-played view. That view takes a bare number
        // rather than a count pair, so it is written directly on the next line.
        TextView textView25 = (TextView) StatisticsViewHelper.bindCountEntry(context, state.nonNilBidsFailedEast, state.nonNilBidsEast, textView24, R.id.statistics_prompt_games_played_north_south);
        textView25.setText(Integer.toString(state.gamesPlayed));
        // The games-won view is looked up afresh because the chain stopped at games played. Its
        // total is gamesPlayed, and the call returns the deals-played view.
        TextView textView26 = (TextView) context.findViewById(R.id.statistics_prompt_games_won_north_south);
        TextView header = (TextView) StatisticsViewHelper.bindCountEntry(context, state.gamesWonNorthSouth, state.gamesPlayed, textView26, R.id.statistics_prompt_deals_played_north_south);
        // Deals played, like games played, is a plain count written with Integer.toString and is
        // not paired with any total.
        header.setText(Integer.toString(state.dealsPlayed));
        // A new chain covers placings. All sixteen seat-and-place counts use gamesPlayed as total,
        // so with 10 games and South first 4 times the entry gets 4 and 10.
        TextView textView27 = (TextView) context.findViewById(R.id.statistics_prompt_first_place_south_entry);
        TextView textView28 = (TextView) StatisticsViewHelper.bindCountEntry(context, state.firstPlaceSouth, state.gamesPlayed, textView27, R.id.statistics_prompt_first_place_west_entry);
        TextView textView29 = (TextView) StatisticsViewHelper.bindCountEntry(context, state.firstPlaceWest, state.gamesPlayed, textView28, R.id.statistics_prompt_first_place_north_entry);
        TextView textView30 = (TextView) StatisticsViewHelper.bindCountEntry(context, state.firstPlaceNorth, state.gamesPlayed, textView29, R.id.statistics_prompt_first_place_east_entry);
        TextView textView31 = (TextView) StatisticsViewHelper.bindCountEntry(context, state.firstPlaceEast, state.gamesPlayed, textView30, R.id.statistics_prompt_second_place_south_entry);
        TextView textView32 = (TextView) StatisticsViewHelper.bindCountEntry(context, state.secondPlaceSouth, state.gamesPlayed, textView31, R.id.statistics_prompt_second_place_west_entry);
        TextView textView33 = (TextView) StatisticsViewHelper.bindCountEntry(context, state.secondPlaceWest, state.gamesPlayed, textView32, R.id.statistics_prompt_second_place_north_entry);
        TextView textView34 = (TextView) StatisticsViewHelper.bindCountEntry(context, state.secondPlaceNorth, state.gamesPlayed, textView33, R.id.statistics_prompt_second_place_east_entry);
        // Across one seat the four placing counts can add up to at most gamesPlayed. South at 4,
        // 3, 2 and 1 fills the column for 10 games.
        TextView textView35 = (TextView) StatisticsViewHelper.bindCountEntry(context, state.secondPlaceEast, state.gamesPlayed, textView34, R.id.statistics_prompt_third_place_south_entry);
        TextView textView36 = (TextView) StatisticsViewHelper.bindCountEntry(context, state.thirdPlaceSouth, state.gamesPlayed, textView35, R.id.statistics_prompt_third_place_west_entry);
        TextView textView37 = (TextView) StatisticsViewHelper.bindCountEntry(context, state.thirdPlaceWest, state.gamesPlayed, textView36, R.id.statistics_prompt_third_place_north_entry);
        TextView textView38 = (TextView) StatisticsViewHelper.bindCountEntry(context, state.thirdPlaceNorth, state.gamesPlayed, textView37, R.id.statistics_prompt_third_place_east_entry);
        TextView textView39 = (TextView) StatisticsViewHelper.bindCountEntry(context, state.thirdPlaceEast, state.gamesPlayed, textView38, R.id.statistics_prompt_fourth_place_south_entry);
        TextView textView40 = (TextView) StatisticsViewHelper.bindCountEntry(context, state.fourthPlaceSouth, state.gamesPlayed, textView39, R.id.statistics_prompt_fourth_place_west_entry);
        TextView textView41 = (TextView) StatisticsViewHelper.bindCountEntry(context, state.fourthPlaceWest, state.gamesPlayed, textView40, R.id.statistics_prompt_fourth_place_north_entry);
        TextView textView42 = (TextView) StatisticsViewHelper.bindCountEntry(context, state.fourthPlaceNorth, state.gamesPlayed, textView41, R.id.statistics_prompt_fourth_place_east_entry);
        // The final placing call returns the South game-average view. That view gets a formatted
        // float rather than a count pair, which ends the chain.
        TextView textView43 = (TextView) StatisticsViewHelper.bindCountEntry(context, state.fourthPlaceEast, state.gamesPlayed, textView42, R.id.statistics_prompt_game_average_score_south_entry);
        textView43.setText(StatisticsActivity.formatNumber(state.avgGameScoreSouth));
        ((TextView) context.findViewById(R.id.statistics_prompt_game_average_score_west_entry)).setText(StatisticsActivity.formatNumber(state.avgGameScoreWest));
        ((TextView) context.findViewById(R.id.statistics_prompt_game_average_score_north_entry)).setText(StatisticsActivity.formatNumber(state.avgGameScoreNorth));
        ((TextView) context.findViewById(R.id.statistics_prompt_game_average_score_east_entry)).setText(StatisticsActivity.formatNumber(state.avgGameScoreEast));
    }

    @Override // java.lang.Runnable
    public final void run() {
        // taskId picks the pass: 0 loads from the database and every other value only renders.
        // Case 0 ends in return, so one call never does both.
        switch (this.taskId) {
            case 0: {
                int DEFAULT_CODE = IndividualStatisticsActivity.DEFAULT_CODE;
                IndividualStatisticsActivity individualStatisticsActivity = this.activity;
                // getClass() throws a NullPointerException here if the activity is null, so that
                // failure happens before any query runs.
                individualStatisticsActivity.getClass();
                StatisticsState statisticsState = this.state;
                // The same early null check applies to the state, which every assignment below
                // writes into.
                statisticsState.getClass();
                // The game type is read from the state's activity and filters every deal query
                // below through the single bound argument.
                IndividualStatisticsActivity individualStatisticsActivity2 = statisticsState.activity;
                GameType game = individualStatisticsActivity2.getGameType();
                // The deal DAO is used only for its database handle. Every query in this pass is
                // built inline against that handle.
                DealStatisticsDao myDAO2 = IndividualStatisticsDatabase.getInstance().dealStatisticsDao();
                myDAO2.getClass();
                // Each query follows one pattern. It acquires a pooled RoomSQLiteQuery with one
                // argument slot, binds the game type, runs the query, and reads column 0 of the
                // first row. In finally it closes the cursor and releases the query, so both are
                // returned even if reading throws.
                RoomSQLiteQuery acquire = RoomSQLiteQuery.acquire("SELECT COUNT(*) FROM IndividualDealStatistics WHERE gameType = ?", 1);
                String stringValue = game.toString();
                // If the game type's string form is null, NULL is bound instead. In SQL, gameType
                // = NULL is never true, so this count and every later one would come back 0.
                if (stringValue == null) {
                    acquire.bindNull(1);
                } else {
                    acquire.bindString(1, stringValue);
                }
                // Room's guard that throws if this blocking query is issued from inside a
                // suspending transaction.
                myDAO2.database.assertNotSuspendingTransaction();
                // The false argument takes the cursor as returned without copying it, and the null
                // argument passes no cancellation signal.
                Cursor thisQueryResult = DBUtil.query(myDAO2.database, acquire, false, null);
                int dealsPlayed;
                try {
                    // COUNT(*) without GROUP BY always yields exactly one row, so moveToFirst
                    // succeeds. The 0 fallback only covers an empty cursor.
                    dealsPlayed = thisQueryResult.moveToFirst() ? thisQueryResult.getInt(0) : 0;
                } finally {
                    // Closing before release matters little for order, but both must happen, or
                    // the cursor leaks and the pooled query never returns to the pool.
                    thisQueryResult.close();
                    acquire.release();
                }
                // Total deals for this game type. It becomes the on-screen total for every
                // per-seat nil and non-nil count.
                statisticsState.dealsPlayed = dealsPlayed;
                // Averages cover the same gameType rows. With South scoring 60, -40 and 100 over
                // three deals, the stored value is 40.0.
                RoomSQLiteQuery acquire2 = RoomSQLiteQuery.acquire("SELECT AVG(southScore) FROM IndividualDealStatistics WHERE gameType = ?", 1);
                String stringValue2 = game.toString();
                if (stringValue2 == null) {
                    acquire2.bindNull(1);
                } else {
                    acquire2.bindString(1, stringValue2);
                }
                myDAO2.database.assertNotSuspendingTransaction();
                Cursor thisQueryResult2 = DBUtil.query(myDAO2.database, acquire2, false, null);
                float avgScoreSouth;
                try {
                    // AVG produces a SQL real, and getFloat narrows it to float before
                    // formatNumber formats it for display.
                    avgScoreSouth = thisQueryResult2.moveToFirst() ? thisQueryResult2.getFloat(0) : 0.0f;
                } finally {
                    thisQueryResult2.close();
                    acquire2.release();
                }
                statisticsState.avgScoreSouth = avgScoreSouth;
                // West's average uses the identical filter, so all four seat averages describe the
                // same set of deals.
                RoomSQLiteQuery acquire3 = RoomSQLiteQuery.acquire("SELECT AVG(westScore) FROM IndividualDealStatistics WHERE gameType = ?", 1);
                String stringValue3 = game.toString();
                if (stringValue3 == null) {
                    acquire3.bindNull(1);
                } else {
                    acquire3.bindString(1, stringValue3);
                }
                myDAO2.database.assertNotSuspendingTransaction();
                Cursor thisQueryResult3 = DBUtil.query(myDAO2.database, acquire3, false, null);
                float avgScoreWest;
                try {
                    avgScoreWest = thisQueryResult3.moveToFirst() ? thisQueryResult3.getFloat(0) : 0.0f;
                } finally {
                    thisQueryResult3.close();
                    acquire3.release();
                }
                statisticsState.avgScoreWest = avgScoreWest;
                // With North scoring 80, 80 and -10, the North average stored here is 50.0.
                RoomSQLiteQuery acquire4 = RoomSQLiteQuery.acquire("SELECT AVG(northScore) FROM IndividualDealStatistics WHERE gameType = ?", 1);
                String stringValue4 = game.toString();
                if (stringValue4 == null) {
                    acquire4.bindNull(1);
                } else {
                    acquire4.bindString(1, stringValue4);
                }
                myDAO2.database.assertNotSuspendingTransaction();
                Cursor thisQueryResult4 = DBUtil.query(myDAO2.database, acquire4, false, null);
                float avgScoreNorth;
                try {
                    avgScoreNorth = thisQueryResult4.moveToFirst() ? thisQueryResult4.getFloat(0) : 0.0f;
                } finally {
                    thisQueryResult4.close();
                    acquire4.release();
                }
                statisticsState.avgScoreNorth = avgScoreNorth;
                // East completes the four score averages. These fields fill the four hand average
                // score entries on screen.
                RoomSQLiteQuery acquire5 = RoomSQLiteQuery.acquire("SELECT AVG(eastScore) FROM IndividualDealStatistics WHERE gameType = ?", 1);
                String stringValue5 = game.toString();
                if (stringValue5 == null) {
                    acquire5.bindNull(1);
                } else {
                    acquire5.bindString(1, stringValue5);
                }
                myDAO2.database.assertNotSuspendingTransaction();
                Cursor thisQueryResult5 = DBUtil.query(myDAO2.database, acquire5, false, null);
                float avgScoreEast;
                try {
                    avgScoreEast = thisQueryResult5.moveToFirst() ? thisQueryResult5.getFloat(0) : 0.0f;
                } finally {
                    thisQueryResult5.close();
                    acquire5.release();
                }
                statisticsState.avgScoreEast = avgScoreEast;
                // Bag averages repeat the score pattern on the southBags to eastBags columns.
                // South taking 2, 0 and 1 bags over three deals stores 1.0.
                RoomSQLiteQuery acquire6 = RoomSQLiteQuery.acquire("SELECT AVG(southBags) FROM IndividualDealStatistics WHERE gameType = ?", 1);
                String stringValue6 = game.toString();
                if (stringValue6 == null) {
                    acquire6.bindNull(1);
                } else {
                    acquire6.bindString(1, stringValue6);
                }
                myDAO2.database.assertNotSuspendingTransaction();
                Cursor thisQueryResult6 = DBUtil.query(myDAO2.database, acquire6, false, null);
                float avgBagsSouth;
                try {
                    avgBagsSouth = thisQueryResult6.moveToFirst() ? thisQueryResult6.getFloat(0) : 0.0f;
                } finally {
                    thisQueryResult6.close();
                    acquire6.release();
                }
                statisticsState.avgBagsSouth = avgBagsSouth;
                // West bags share the same gameType filter and the same zero fallback for an empty
                // cursor.
                RoomSQLiteQuery acquire7 = RoomSQLiteQuery.acquire("SELECT AVG(westBags) FROM IndividualDealStatistics WHERE gameType = ?", 1);
                String stringValue7 = game.toString();
                if (stringValue7 == null) {
                    acquire7.bindNull(1);
                } else {
                    acquire7.bindString(1, stringValue7);
                }
                myDAO2.database.assertNotSuspendingTransaction();
                Cursor thisQueryResult7 = DBUtil.query(myDAO2.database, acquire7, false, null);
                float avgBagsWest;
                try {
                    avgBagsWest = thisQueryResult7.moveToFirst() ? thisQueryResult7.getFloat(0) : 0.0f;
                } finally {
                    thisQueryResult7.close();
                    acquire7.release();
                }
                statisticsState.avgBagsWest = avgBagsWest;
                RoomSQLiteQuery acquire8 = RoomSQLiteQuery.acquire("SELECT AVG(northBags) FROM IndividualDealStatistics WHERE gameType = ?", 1);
                String stringValue8 = game.toString();
                if (stringValue8 == null) {
                    acquire8.bindNull(1);
                } else {
                    acquire8.bindString(1, stringValue8);
                }
                myDAO2.database.assertNotSuspendingTransaction();
                Cursor thisQueryResult8 = DBUtil.query(myDAO2.database, acquire8, false, null);
                float avgBagsNorth;
                try {
                    avgBagsNorth = thisQueryResult8.moveToFirst() ? thisQueryResult8.getFloat(0) : 0.0f;
                } finally {
                    thisQueryResult8.close();
                    acquire8.release();
                }
                statisticsState.avgBagsNorth = avgBagsNorth;
                // East bags are the last deal-level average. The remaining deal queries are all
                // counts.
                RoomSQLiteQuery acquire9 = RoomSQLiteQuery.acquire("SELECT AVG(eastBags) FROM IndividualDealStatistics WHERE gameType = ?", 1);
                String stringValue9 = game.toString();
                if (stringValue9 == null) {
                    acquire9.bindNull(1);
                } else {
                    acquire9.bindString(1, stringValue9);
                }
                myDAO2.database.assertNotSuspendingTransaction();
                Cursor thisQueryResult9 = DBUtil.query(myDAO2.database, acquire9, false, null);
                float avgBagsEast;
                try {
                    avgBagsEast = thisQueryResult9.moveToFirst() ? thisQueryResult9.getFloat(0) : 0.0f;
                } finally {
                    thisQueryResult9.close();
                    acquire9.release();
                }
                statisticsState.avgBagsEast = avgBagsEast;
                // A bid of zero or below counts toward nilBidsSouth. With South bidding 0, 4, 3
                // and 0 over four deals, the stored count is 2.
                RoomSQLiteQuery acquire10 = RoomSQLiteQuery.acquire("SELECT COUNT(*) FROM IndividualDealStatistics WHERE gameType = ? AND southBid <= 0", 1);
                String stringValue10 = game.toString();
                if (stringValue10 == null) {
                    acquire10.bindNull(1);
                } else {
                    acquire10.bindString(1, stringValue10);
                }
                myDAO2.database.assertNotSuspendingTransaction();
                Cursor thisQueryResult10 = DBUtil.query(myDAO2.database, acquire10, false, null);
                int nilBidsSouth;
                try {
                    nilBidsSouth = thisQueryResult10.moveToFirst() ? thisQueryResult10.getInt(0) : 0;
                } finally {
                    thisQueryResult10.close();
                    acquire10.release();
                }
                statisticsState.nilBidsSouth = nilBidsSouth;
                // The same nil filter is applied to westBid. Each seat is counted independently,
                // so one deal can add to several seats' nil counts.
                RoomSQLiteQuery acquire11 = RoomSQLiteQuery.acquire("SELECT COUNT(*) FROM IndividualDealStatistics WHERE gameType = ? AND westBid <= 0", 1);
                String stringValue11 = game.toString();
                if (stringValue11 == null) {
                    acquire11.bindNull(1);
                } else {
                    acquire11.bindString(1, stringValue11);
                }
                myDAO2.database.assertNotSuspendingTransaction();
                Cursor thisQueryResult11 = DBUtil.query(myDAO2.database, acquire11, false, null);
                int nilBidsWest;
                try {
                    nilBidsWest = thisQueryResult11.moveToFirst() ? thisQueryResult11.getInt(0) : 0;
                } finally {
                    thisQueryResult11.close();
                    acquire11.release();
                }
                statisticsState.nilBidsWest = nilBidsWest;
                RoomSQLiteQuery acquire12 = RoomSQLiteQuery.acquire("SELECT COUNT(*) FROM IndividualDealStatistics WHERE gameType = ? AND northBid <= 0", 1);
                String stringValue12 = game.toString();
                if (stringValue12 == null) {
                    acquire12.bindNull(1);
                } else {
                    acquire12.bindString(1, stringValue12);
                }
                myDAO2.database.assertNotSuspendingTransaction();
                Cursor thisQueryResult12 = DBUtil.query(myDAO2.database, acquire12, false, null);
                int nilBidsNorth;
                try {
                    nilBidsNorth = thisQueryResult12.moveToFirst() ? thisQueryResult12.getInt(0) : 0;
                } finally {
                    thisQueryResult12.close();
                    acquire12.release();
                }
                statisticsState.nilBidsNorth = nilBidsNorth;
                RoomSQLiteQuery acquire13 = RoomSQLiteQuery.acquire("SELECT COUNT(*) FROM IndividualDealStatistics WHERE gameType = ? AND eastBid <= 0", 1);
                String stringValue13 = game.toString();
                if (stringValue13 == null) {
                    acquire13.bindNull(1);
                } else {
                    acquire13.bindString(1, stringValue13);
                }
                myDAO2.database.assertNotSuspendingTransaction();
                Cursor thisQueryResult13 = DBUtil.query(myDAO2.database, acquire13, false, null);
                int nilBidsEast;
                try {
                    nilBidsEast = thisQueryResult13.moveToFirst() ? thisQueryResult13.getInt(0) : 0;
                } finally {
                    thisQueryResult13.close();
                    acquire13.release();
                }
                statisticsState.nilBidsEast = nilBidsEast;
                // A nil bid counts as made when the score is >= 0. A deal where South bids 0 and
                // scores exactly 0 therefore lands here, not among the failures.
                RoomSQLiteQuery acquire14 = RoomSQLiteQuery.acquire("SELECT COUNT(*) FROM IndividualDealStatistics WHERE gameType = ? AND southBid <= 0 AND southScore >= 0", 1);
                String stringValue14 = game.toString();
                if (stringValue14 == null) {
                    acquire14.bindNull(1);
                } else {
                    acquire14.bindString(1, stringValue14);
                }
                myDAO2.database.assertNotSuspendingTransaction();
                Cursor thisQueryResult14 = DBUtil.query(myDAO2.database, acquire14, false, null);
                int nilBidsMadeSouth;
                try {
                    nilBidsMadeSouth = thisQueryResult14.moveToFirst() ? thisQueryResult14.getInt(0) : 0;
                } finally {
                    thisQueryResult14.close();
                    acquire14.release();
                }
                statisticsState.nilBidsMadeSouth = nilBidsMadeSouth;
                // West's made-nil count uses the same bid and score conditions on West's columns.
                RoomSQLiteQuery acquire15 = RoomSQLiteQuery.acquire("SELECT COUNT(*) FROM IndividualDealStatistics WHERE gameType = ? AND westBid <= 0 AND westScore >= 0", 1);
                String stringValue15 = game.toString();
                if (stringValue15 == null) {
                    acquire15.bindNull(1);
                } else {
                    acquire15.bindString(1, stringValue15);
                }
                myDAO2.database.assertNotSuspendingTransaction();
                Cursor thisQueryResult15 = DBUtil.query(myDAO2.database, acquire15, false, null);
                int nilBidsMadeWest;
                try {
                    nilBidsMadeWest = thisQueryResult15.moveToFirst() ? thisQueryResult15.getInt(0) : 0;
                } finally {
                    thisQueryResult15.close();
                    acquire15.release();
                }
                statisticsState.nilBidsMadeWest = nilBidsMadeWest;
                RoomSQLiteQuery acquire16 = RoomSQLiteQuery.acquire("SELECT COUNT(*) FROM IndividualDealStatistics WHERE gameType = ? AND northBid <= 0 AND northScore >= 0", 1);
                String stringValue16 = game.toString();
                if (stringValue16 == null) {
                    acquire16.bindNull(1);
                } else {
                    acquire16.bindString(1, stringValue16);
                }
                myDAO2.database.assertNotSuspendingTransaction();
                Cursor thisQueryResult16 = DBUtil.query(myDAO2.database, acquire16, false, null);
                int nilBidsMadeNorth;
                try {
                    nilBidsMadeNorth = thisQueryResult16.moveToFirst() ? thisQueryResult16.getInt(0) : 0;
                } finally {
                    thisQueryResult16.close();
                    acquire16.release();
                }
                statisticsState.nilBidsMadeNorth = nilBidsMadeNorth;
                RoomSQLiteQuery acquire17 = RoomSQLiteQuery.acquire("SELECT COUNT(*) FROM IndividualDealStatistics WHERE gameType = ? AND eastBid <= 0 AND eastScore >= 0", 1);
                String stringValue17 = game.toString();
                if (stringValue17 == null) {
                    acquire17.bindNull(1);
                } else {
                    acquire17.bindString(1, stringValue17);
                }
                myDAO2.database.assertNotSuspendingTransaction();
                Cursor thisQueryResult17 = DBUtil.query(myDAO2.database, acquire17, false, null);
                int nilBidsMadeEast;
                try {
                    nilBidsMadeEast = thisQueryResult17.moveToFirst() ? thisQueryResult17.getInt(0) : 0;
                } finally {
                    thisQueryResult17.close();
                    acquire17.release();
                }
                statisticsState.nilBidsMadeEast = nilBidsMadeEast;
                // Failed nil is the complement on score sign, score < 0. Rows whose score is NULL
                // match neither condition, so made plus failed can fall below the nil count.
                RoomSQLiteQuery acquire18 = RoomSQLiteQuery.acquire("SELECT COUNT(*) FROM IndividualDealStatistics WHERE gameType = ? AND southBid <= 0 AND southScore < 0", 1);
                String stringValue18 = game.toString();
                if (stringValue18 == null) {
                    acquire18.bindNull(1);
                } else {
                    acquire18.bindString(1, stringValue18);
                }
                myDAO2.database.assertNotSuspendingTransaction();
                Cursor thisQueryResult18 = DBUtil.query(myDAO2.database, acquire18, false, null);
                int nilBidsFailedSouth;
                try {
                    nilBidsFailedSouth = thisQueryResult18.moveToFirst() ? thisQueryResult18.getInt(0) : 0;
                } finally {
                    thisQueryResult18.close();
                    acquire18.release();
                }
                statisticsState.nilBidsFailedSouth = nilBidsFailedSouth;
                // With West at 3 nil bids of which 2 scored 0 or above, this count is 1.
                RoomSQLiteQuery acquire19 = RoomSQLiteQuery.acquire("SELECT COUNT(*) FROM IndividualDealStatistics WHERE gameType = ? AND westBid <= 0 AND westScore < 0", 1);
                String stringValue19 = game.toString();
                if (stringValue19 == null) {
                    acquire19.bindNull(1);
                } else {
                    acquire19.bindString(1, stringValue19);
                }
                myDAO2.database.assertNotSuspendingTransaction();
                Cursor thisQueryResult19 = DBUtil.query(myDAO2.database, acquire19, false, null);
                int nilBidsFailedWest;
                try {
                    nilBidsFailedWest = thisQueryResult19.moveToFirst() ? thisQueryResult19.getInt(0) : 0;
                } finally {
                    thisQueryResult19.close();
                    acquire19.release();
                }
                statisticsState.nilBidsFailedWest = nilBidsFailedWest;
                RoomSQLiteQuery acquire20 = RoomSQLiteQuery.acquire("SELECT COUNT(*) FROM IndividualDealStatistics WHERE gameType = ? AND northBid <= 0 AND northScore < 0", 1);
                String stringValue20 = game.toString();
                if (stringValue20 == null) {
                    acquire20.bindNull(1);
                } else {
                    acquire20.bindString(1, stringValue20);
                }
                myDAO2.database.assertNotSuspendingTransaction();
                Cursor thisQueryResult20 = DBUtil.query(myDAO2.database, acquire20, false, null);
                int nilBidsFailedNorth;
                try {
                    nilBidsFailedNorth = thisQueryResult20.moveToFirst() ? thisQueryResult20.getInt(0) : 0;
                } finally {
                    thisQueryResult20.close();
                    acquire20.release();
                }
                statisticsState.nilBidsFailedNorth = nilBidsFailedNorth;
                RoomSQLiteQuery acquire21 = RoomSQLiteQuery.acquire("SELECT COUNT(*) FROM IndividualDealStatistics WHERE gameType = ? AND eastBid <= 0 AND eastScore < 0", 1);
                String stringValue21 = game.toString();
                if (stringValue21 == null) {
                    acquire21.bindNull(1);
                } else {
                    acquire21.bindString(1, stringValue21);
                }
                myDAO2.database.assertNotSuspendingTransaction();
                Cursor thisQueryResult21 = DBUtil.query(myDAO2.database, acquire21, false, null);
                int nilBidsFailedEast;
                try {
                    nilBidsFailedEast = thisQueryResult21.moveToFirst() ? thisQueryResult21.getInt(0) : 0;
                } finally {
                    thisQueryResult21.close();
                    acquire21.release();
                }
                statisticsState.nilBidsFailedEast = nilBidsFailedEast;
                // Non-nil means bid > 0, the exact opposite of the nil filter, so nil plus non-nil
                // equals dealsPlayed over rows whose bid is not NULL.
                RoomSQLiteQuery acquire22 = RoomSQLiteQuery.acquire("SELECT COUNT(*) FROM IndividualDealStatistics WHERE gameType = ? AND southBid > 0", 1);
                String stringValue22 = game.toString();
                if (stringValue22 == null) {
                    acquire22.bindNull(1);
                } else {
                    acquire22.bindString(1, stringValue22);
                }
                myDAO2.database.assertNotSuspendingTransaction();
                Cursor thisQueryResult22 = DBUtil.query(myDAO2.database, acquire22, false, null);
                int nonNilBidsSouth;
                try {
                    nonNilBidsSouth = thisQueryResult22.moveToFirst() ? thisQueryResult22.getInt(0) : 0;
                } finally {
                    thisQueryResult22.close();
                    acquire22.release();
                }
                statisticsState.nonNilBidsSouth = nonNilBidsSouth;
                // With West bidding 0, 5, 2 and 3, this count is 3, and the nil count above was 1.
                RoomSQLiteQuery acquire23 = RoomSQLiteQuery.acquire("SELECT COUNT(*) FROM IndividualDealStatistics WHERE gameType = ? AND westBid > 0", 1);
                String stringValue23 = game.toString();
                if (stringValue23 == null) {
                    acquire23.bindNull(1);
                } else {
                    acquire23.bindString(1, stringValue23);
                }
                myDAO2.database.assertNotSuspendingTransaction();
                Cursor thisQueryResult23 = DBUtil.query(myDAO2.database, acquire23, false, null);
                int nonNilBidsWest;
                try {
                    nonNilBidsWest = thisQueryResult23.moveToFirst() ? thisQueryResult23.getInt(0) : 0;
                } finally {
                    thisQueryResult23.close();
                    acquire23.release();
                }
                statisticsState.nonNilBidsWest = nonNilBidsWest;
                RoomSQLiteQuery acquire24 = RoomSQLiteQuery.acquire("SELECT COUNT(*) FROM IndividualDealStatistics WHERE gameType = ? AND northBid > 0", 1);
                String stringValue24 = game.toString();
                if (stringValue24 == null) {
                    acquire24.bindNull(1);
                } else {
                    acquire24.bindString(1, stringValue24);
                }
                myDAO2.database.assertNotSuspendingTransaction();
                Cursor thisQueryResult24 = DBUtil.query(myDAO2.database, acquire24, false, null);
                int nonNilBidsNorth;
                try {
                    nonNilBidsNorth = thisQueryResult24.moveToFirst() ? thisQueryResult24.getInt(0) : 0;
                } finally {
                    thisQueryResult24.close();
                    acquire24.release();
                }
                statisticsState.nonNilBidsNorth = nonNilBidsNorth;
                RoomSQLiteQuery acquire25 = RoomSQLiteQuery.acquire("SELECT COUNT(*) FROM IndividualDealStatistics WHERE gameType = ? AND eastBid > 0", 1);
                String stringValue25 = game.toString();
                if (stringValue25 == null) {
                    acquire25.bindNull(1);
                } else {
                    acquire25.bindString(1, stringValue25);
                }
                myDAO2.database.assertNotSuspendingTransaction();
                Cursor thisQueryResult25 = DBUtil.query(myDAO2.database, acquire25, false, null);
                int nonNilBidsEast;
                try {
                    nonNilBidsEast = thisQueryResult25.moveToFirst() ? thisQueryResult25.getInt(0) : 0;
                } finally {
                    thisQueryResult25.close();
                    acquire25.release();
                }
                statisticsState.nonNilBidsEast = nonNilBidsEast;
                // The same >= 0 score split as for nil bids, now applied to deals with a positive
                // bid.
                RoomSQLiteQuery acquire26 = RoomSQLiteQuery.acquire("SELECT COUNT(*) FROM IndividualDealStatistics WHERE gameType = ? AND southBid > 0 AND southScore >= 0", 1);
                String stringValue26 = game.toString();
                if (stringValue26 == null) {
                    acquire26.bindNull(1);
                } else {
                    acquire26.bindString(1, stringValue26);
                }
                myDAO2.database.assertNotSuspendingTransaction();
                Cursor thisQueryResult26 = DBUtil.query(myDAO2.database, acquire26, false, null);
                int nonNilBidsMadeSouth;
                try {
                    nonNilBidsMadeSouth = thisQueryResult26.moveToFirst() ? thisQueryResult26.getInt(0) : 0;
                } finally {
                    thisQueryResult26.close();
                    acquire26.release();
                }
                statisticsState.nonNilBidsMadeSouth = nonNilBidsMadeSouth;
                // A positive bid with a score of 0 counts as made here, for the same reason as in
                // the nil queries.
                RoomSQLiteQuery acquire27 = RoomSQLiteQuery.acquire("SELECT COUNT(*) FROM IndividualDealStatistics WHERE gameType = ? AND westBid > 0 AND westScore >= 0", 1);
                String stringValue27 = game.toString();
                if (stringValue27 == null) {
                    acquire27.bindNull(1);
                } else {
                    acquire27.bindString(1, stringValue27);
                }
                myDAO2.database.assertNotSuspendingTransaction();
                Cursor thisQueryResult27 = DBUtil.query(myDAO2.database, acquire27, false, null);
                int nonNilBidsMadeWest;
                try {
                    nonNilBidsMadeWest = thisQueryResult27.moveToFirst() ? thisQueryResult27.getInt(0) : 0;
                } finally {
                    thisQueryResult27.close();
                    acquire27.release();
                }
                statisticsState.nonNilBidsMadeWest = nonNilBidsMadeWest;
                RoomSQLiteQuery acquire28 = RoomSQLiteQuery.acquire("SELECT COUNT(*) FROM IndividualDealStatistics WHERE gameType = ? AND northBid > 0 AND northScore >= 0", 1);
                String stringValue28 = game.toString();
                if (stringValue28 == null) {
                    acquire28.bindNull(1);
                } else {
                    acquire28.bindString(1, stringValue28);
                }
                myDAO2.database.assertNotSuspendingTransaction();
                Cursor thisQueryResult28 = DBUtil.query(myDAO2.database, acquire28, false, null);
                int nonNilBidsMadeNorth;
                try {
                    nonNilBidsMadeNorth = thisQueryResult28.moveToFirst() ? thisQueryResult28.getInt(0) : 0;
                } finally {
                    thisQueryResult28.close();
                    acquire28.release();
                }
                statisticsState.nonNilBidsMadeNorth = nonNilBidsMadeNorth;
                RoomSQLiteQuery acquire29 = RoomSQLiteQuery.acquire("SELECT COUNT(*) FROM IndividualDealStatistics WHERE gameType = ? AND eastBid > 0 AND eastScore >= 0", 1);
                String stringValue29 = game.toString();
                if (stringValue29 == null) {
                    acquire29.bindNull(1);
                } else {
                    acquire29.bindString(1, stringValue29);
                }
                myDAO2.database.assertNotSuspendingTransaction();
                Cursor thisQueryResult29 = DBUtil.query(myDAO2.database, acquire29, false, null);
                int nonNilBidsMadeEast;
                try {
                    nonNilBidsMadeEast = thisQueryResult29.moveToFirst() ? thisQueryResult29.getInt(0) : 0;
                } finally {
                    thisQueryResult29.close();
                    acquire29.release();
                }
                statisticsState.nonNilBidsMadeEast = nonNilBidsMadeEast;
                // A non-nil bid counts as failed when the score is negative. Non-nil made plus
                // failed equals non-nil bids whenever the score is non-null.
                RoomSQLiteQuery acquire30 = RoomSQLiteQuery.acquire("SELECT COUNT(*) FROM IndividualDealStatistics WHERE gameType = ? AND southBid > 0 AND southScore < 0", 1);
                String stringValue30 = game.toString();
                if (stringValue30 == null) {
                    acquire30.bindNull(1);
                } else {
                    acquire30.bindString(1, stringValue30);
                }
                myDAO2.database.assertNotSuspendingTransaction();
                Cursor thisQueryResult30 = DBUtil.query(myDAO2.database, acquire30, false, null);
                int nonNilBidsFailedSouth;
                try {
                    nonNilBidsFailedSouth = thisQueryResult30.moveToFirst() ? thisQueryResult30.getInt(0) : 0;
                } finally {
                    thisQueryResult30.close();
                    acquire30.release();
                }
                statisticsState.nonNilBidsFailedSouth = nonNilBidsFailedSouth;
                // With West at 3 non-nil bids and one negative score, this count is 1 and the made
                // count above is 2.
                RoomSQLiteQuery acquire31 = RoomSQLiteQuery.acquire("SELECT COUNT(*) FROM IndividualDealStatistics WHERE gameType = ? AND westBid > 0 AND westScore < 0", 1);
                String stringValue31 = game.toString();
                if (stringValue31 == null) {
                    acquire31.bindNull(1);
                } else {
                    acquire31.bindString(1, stringValue31);
                }
                myDAO2.database.assertNotSuspendingTransaction();
                Cursor thisQueryResult31 = DBUtil.query(myDAO2.database, acquire31, false, null);
                int nonNilBidsFailedWest;
                try {
                    nonNilBidsFailedWest = thisQueryResult31.moveToFirst() ? thisQueryResult31.getInt(0) : 0;
                } finally {
                    thisQueryResult31.close();
                    acquire31.release();
                }
                statisticsState.nonNilBidsFailedWest = nonNilBidsFailedWest;
                RoomSQLiteQuery acquire32 = RoomSQLiteQuery.acquire("SELECT COUNT(*) FROM IndividualDealStatistics WHERE gameType = ? AND northBid > 0 AND northScore < 0", 1);
                String stringValue32 = game.toString();
                if (stringValue32 == null) {
                    acquire32.bindNull(1);
                } else {
                    acquire32.bindString(1, stringValue32);
                }
                myDAO2.database.assertNotSuspendingTransaction();
                Cursor thisQueryResult32 = DBUtil.query(myDAO2.database, acquire32, false, null);
                int nonNilBidsFailedNorth;
                try {
                    nonNilBidsFailedNorth = thisQueryResult32.moveToFirst() ? thisQueryResult32.getInt(0) : 0;
                } finally {
                    thisQueryResult32.close();
                    acquire32.release();
                }
                statisticsState.nonNilBidsFailedNorth = nonNilBidsFailedNorth;
                RoomSQLiteQuery acquire33 = RoomSQLiteQuery.acquire("SELECT COUNT(*) FROM IndividualDealStatistics WHERE gameType = ? AND eastBid > 0 AND eastScore < 0", 1);
                String stringValue33 = game.toString();
                if (stringValue33 == null) {
                    acquire33.bindNull(1);
                } else {
                    acquire33.bindString(1, stringValue33);
                }
                myDAO2.database.assertNotSuspendingTransaction();
                Cursor thisQueryResult33 = DBUtil.query(myDAO2.database, acquire33, false, null);
                int nonNilBidsFailedEast;
                try {
                    nonNilBidsFailedEast = thisQueryResult33.moveToFirst() ? thisQueryResult33.getInt(0) : 0;
                } finally {
                    thisQueryResult33.close();
                    acquire33.release();
                }
                // This is the last deal-level figure. The game-level figures below use a different
                // DAO and table.
                statisticsState.nonNilBidsFailedEast = nonNilBidsFailedEast;
                // The game type is fetched again from the same activity and bound into every
                // game-table query.
                GameType game2 = individualStatisticsActivity2.getGameType();
                // From here the queries read rows from IndividualGameStatistics through the game
                // DAO's database handle.
                IndividualGameStatisticsDao myDAO = IndividualStatisticsDatabase.getInstance().gameStatisticsDao();
                myDAO.getClass();
                // Games played counts the rows for this game type. Games won and the sixteen
                // placing counts show it as their total on screen.
                RoomSQLiteQuery acquire34 = RoomSQLiteQuery.acquire("SELECT COUNT(*) FROM IndividualGameStatistics WHERE gameType = ?", 1);
                String stringValue34 = game2.toString();
                if (stringValue34 == null) {
                    acquire34.bindNull(1);
                } else {
                    acquire34.bindString(1, stringValue34);
                }
                myDAO.database.assertNotSuspendingTransaction();
                Cursor thisQueryResult34 = DBUtil.query(myDAO.database, acquire34, false, null);
                int gamesPlayed;
                try {
                    gamesPlayed = thisQueryResult34.moveToFirst() ? thisQueryResult34.getInt(0) : 0;
                } finally {
                    thisQueryResult34.close();
                    acquire34.release();
                }
                statisticsState.gamesPlayed = gamesPlayed;
                // Games won is filled from the game DAO's South place count for place 1.
                statisticsState.gamesWonNorthSouth = myDAO.countSouthPlace(game2, 1);
                // The placing counts call one DAO method per seat with place numbers 1 to 4, and
                // each result goes into the matching firstPlace to fourthPlace field.
                statisticsState.firstPlaceSouth = myDAO.countSouthPlace(game2, 1);
                statisticsState.firstPlaceWest = myDAO.countWestPlace(game2, 1);
                statisticsState.firstPlaceNorth = myDAO.countNorthPlace(game2, 1);
                statisticsState.firstPlaceEast = myDAO.countEastPlace(game2, 1);
                statisticsState.secondPlaceSouth = myDAO.countSouthPlace(game2, 2);
                statisticsState.secondPlaceWest = myDAO.countWestPlace(game2, 2);
                statisticsState.secondPlaceNorth = myDAO.countNorthPlace(game2, 2);
                statisticsState.secondPlaceEast = myDAO.countEastPlace(game2, 2);
                statisticsState.thirdPlaceSouth = myDAO.countSouthPlace(game2, 3);
                statisticsState.thirdPlaceWest = myDAO.countWestPlace(game2, 3);
                statisticsState.thirdPlaceNorth = myDAO.countNorthPlace(game2, 3);
                statisticsState.thirdPlaceEast = myDAO.countEastPlace(game2, 3);
                statisticsState.fourthPlaceSouth = myDAO.countSouthPlace(game2, 4);
                statisticsState.fourthPlaceWest = myDAO.countWestPlace(game2, 4);
                statisticsState.fourthPlaceNorth = myDAO.countNorthPlace(game2, 4);
                statisticsState.fourthPlaceEast = myDAO.countEastPlace(game2, 4);
                // Game-level averages use the same AVG pattern on the game table. With South
                // ending two games at 520 and 310, the stored value is 415.0.
                RoomSQLiteQuery acquire35 = RoomSQLiteQuery.acquire("SELECT AVG(southScore) FROM IndividualGameStatistics WHERE gameType = ?", 1);
                String stringValue35 = game2.toString();
                if (stringValue35 == null) {
                    acquire35.bindNull(1);
                } else {
                    acquire35.bindString(1, stringValue35);
                }
                myDAO.database.assertNotSuspendingTransaction();
                Cursor thisQueryResult35 = DBUtil.query(myDAO.database, acquire35, false, null);
                float avgGameScoreSouth;
                try {
                    avgGameScoreSouth = thisQueryResult35.moveToFirst() ? thisQueryResult35.getFloat(0) : 0.0f;
                } finally {
                    thisQueryResult35.close();
                    acquire35.release();
                }
                statisticsState.avgGameScoreSouth = avgGameScoreSouth;
                // West's game average covers the same rows and uses the same fallback of 0.0 for
                // an empty cursor.
                RoomSQLiteQuery acquire36 = RoomSQLiteQuery.acquire("SELECT AVG(westScore) FROM IndividualGameStatistics WHERE gameType = ?", 1);
                String stringValue36 = game2.toString();
                if (stringValue36 == null) {
                    acquire36.bindNull(1);
                } else {
                    acquire36.bindString(1, stringValue36);
                }
                myDAO.database.assertNotSuspendingTransaction();
                Cursor thisQueryResult36 = DBUtil.query(myDAO.database, acquire36, false, null);
                float avgGameScoreWest;
                try {
                    avgGameScoreWest = thisQueryResult36.moveToFirst() ? thisQueryResult36.getFloat(0) : 0.0f;
                } finally {
                    thisQueryResult36.close();
                    acquire36.release();
                }
                statisticsState.avgGameScoreWest = avgGameScoreWest;
                RoomSQLiteQuery acquire37 = RoomSQLiteQuery.acquire("SELECT AVG(northScore) FROM IndividualGameStatistics WHERE gameType = ?", 1);
                String stringValue37 = game2.toString();
                if (stringValue37 == null) {
                    acquire37.bindNull(1);
                } else {
                    acquire37.bindString(1, stringValue37);
                }
                myDAO.database.assertNotSuspendingTransaction();
                Cursor thisQueryResult37 = DBUtil.query(myDAO.database, acquire37, false, null);
                float avgGameScoreNorth;
                try {
                    avgGameScoreNorth = thisQueryResult37.moveToFirst() ? thisQueryResult37.getFloat(0) : 0.0f;
                } finally {
                    thisQueryResult37.close();
                    acquire37.release();
                }
                statisticsState.avgGameScoreNorth = avgGameScoreNorth;
                // East's game average is the last database read before the task hands off.
                RoomSQLiteQuery acquire38 = RoomSQLiteQuery.acquire("SELECT AVG(eastScore) FROM IndividualGameStatistics WHERE gameType = ?", 1);
                String stringValue38 = game2.toString();
                if (stringValue38 == null) {
                    acquire38.bindNull(1);
                } else {
                    acquire38.bindString(1, stringValue38);
                }
                myDAO.database.assertNotSuspendingTransaction();
                Cursor thisQueryResult38 = DBUtil.query(myDAO.database, acquire38, false, null);
                float avgGameScoreEast;
                try {
                    avgGameScoreEast = thisQueryResult38.moveToFirst() ? thisQueryResult38.getFloat(0) : 0.0f;
                } finally {
                    thisQueryResult38.close();
                    acquire38.release();
                }
                statisticsState.avgGameScoreEast = avgGameScoreEast;
                // Hands the filled state to a new task with taskId 1 on the UI thread, since
                // Android views may only be changed there. The new task shares this activity and
                // this state object.
                individualStatisticsActivity.runOnUiThread(new StatisticsTask(individualStatisticsActivity, statisticsState, 1));
                return;
            }
            default:
                // Any taskId other than 0, including the 1 posted above, only renders. Running
                // this branch before a load pass shows whatever the state fields already hold.
                updatePromptViews();
                return;
        }
    }
}
