/*
 * Room DAO for finished individual games, with its abstract methods generated by Room. A game is
 * stored as one row. Rows can be counted in total or per game type by the place a given seat
 * finished in, and all rows of one game type can be deleted. Each seat has its own query because a
 * column name cannot be a bound parameter.
 */
package game.stats;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.Query;
import androidx.room.RoomDatabase;

import com.briteren.android.spades.db.IndividualGameStatistics;

/**
 * The finished individual games (the DAO role of the merged GameStatsStore). StatisticsTask runs
 * its game queries on {@link #database}.
 */
@Dao
public abstract class IndividualGameStatisticsDao {
    public final RoomDatabase database;

    public IndividualGameStatisticsDao(RoomDatabase database) {
        this.database = database;
    }

    @Insert
    public abstract void saveInTransaction(IndividualGameStatistics record);

    @Query("SELECT COUNT(*) FROM IndividualGameStatistics")
    public abstract int countIndividualGames();

    /**
     * Counts games of type gt in which east finished in the given place. The west, north and south
     * variants differ only in the column.
     */
    @Query("SELECT COUNT(*) FROM IndividualGameStatistics WHERE gameType = :gt AND eastPlace = :place")
    public abstract int countEastPlace(GameType gt, int place);

    @Query("SELECT COUNT(*) FROM IndividualGameStatistics WHERE gameType = :gt AND westPlace = :place")
    public abstract int countWestPlace(GameType gt, int place);

    @Query("SELECT COUNT(*) FROM IndividualGameStatistics WHERE gameType = :gt AND northPlace = :place")
    public abstract int countNorthPlace(GameType gt, int place);

    @Query("SELECT COUNT(*) FROM IndividualGameStatistics WHERE gameType = :gt AND southPlace = :place")
    public abstract int countSouthPlace(GameType gt, int place);

    @Query("DELETE FROM IndividualGameStatistics WHERE gameType = :gameType")
    public abstract void deleteGameType(GameType gameType);
}
