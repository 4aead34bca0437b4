/*
 * Room DAO for finished partnership games. Room generates an insert of one game row, a count of
 * all rows and a delete by game type. The database reference lets queries outside Room's generated
 * methods run on the same database.
 */
package game.stats;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.Query;
import androidx.room.RoomDatabase;

import com.briteren.android.spades.db.PartnershipGameStatistics;

/**
 * The finished partnership games (the DAO role of the merged ReportHelper).
 * PartnershipStatisticsLoader runs its game queries on {@link #database}.
 */
@Dao
public abstract class PartnershipGameStatisticsDao {
    public final RoomDatabase database;

    public PartnershipGameStatisticsDao(RoomDatabase database) {
        this.database = database;
    }

    @Query("SELECT COUNT(*) FROM PartnershipGameStatistics")
    public abstract int countPartnershipGames();

    @Insert
    public abstract void insertRecord(PartnershipGameStatistics record);

    @Query("DELETE FROM PartnershipGameStatistics WHERE gameType = :gameType")
    public abstract void deleteGameType(GameType gameType);
}
