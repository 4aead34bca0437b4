/*
 * Room DAO for the per-hand rows of individual games. Room generates its abstract methods, which
 * insert one row per hand and delete every row of one game type. The kept database reference lets
 * raw queries run elsewhere.
 */
package game.stats;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.Query;
import androidx.room.RoomDatabase;

import com.briteren.android.spades.db.IndividualDealStatistics;

/** The hands of individual games. StatisticsTask runs its statistics queries on {@link #database}. */
@Dao
public abstract class DealStatisticsDao {
    public final RoomDatabase database;

    public DealStatisticsDao(RoomDatabase database) {
        this.database = database;
    }

    @Insert
    public abstract void insert(IndividualDealStatistics deal);

    @Query("DELETE FROM IndividualDealStatistics WHERE gameType = :gameType")
    public abstract void deleteGameType(GameType gameType);
}
