/*
 * Room DAO for the per-hand rows of partnership games: one insert per hand, and deletion of every
 * row of a game type; the database reference serves raw queries run elsewhere.
 */
package game.stats;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.Query;
import androidx.room.RoomDatabase;

import com.briteren.android.spades.db.PartnershipDealStatistics;

/** The hands of partnership games. PartnershipStatisticsLoader runs its queries on {@link #database}. */
@Dao
public abstract class PartnershipDealStatisticsDao {
    public final RoomDatabase database;

    public PartnershipDealStatisticsDao(RoomDatabase database) {
        this.database = database;
    }

    @Insert
    public abstract void insert(PartnershipDealStatistics deal);

    @Query("DELETE FROM PartnershipDealStatistics WHERE gameType = :gameType")
    public abstract void deleteGameType(GameType gameType);
}
