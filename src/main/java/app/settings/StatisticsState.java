/*
 * Holds the figures that the statistics screen shows, as plain public fields that the loading run
 * fills in and the view run reads. Each per-seat statistic comes as four fields, always in South,
 * West, North, East order. Game-level counts are kept apart from deal-level ones. No lock is held
 * here; the two runs share the values only through these fields.
 */
package app.settings;

import com.briteren.android.spades.IndividualStatisticsActivity;

/**
 * Values for {@link IndividualStatisticsActivity}: StatisticsTask's loading run writes them on its
 * thread, and its view run shows them.
 */
public final class StatisticsState {
    public final IndividualStatisticsActivity activity;
    /**
     * Deal-level counts and averages start here, each as a group of four seats.
     */
    public int dealsPlayed;
    public float avgScoreSouth;
    public float avgScoreWest;
    public float avgScoreNorth;
    public float avgScoreEast;
    public float avgBagsSouth;
    public float avgBagsWest;
    public float avgBagsNorth;
    public float avgBagsEast;
    /**
     * Nil bids have a total, made and failed group per seat, and non-nil bids below repeat the
     * same layout.
     */
    public int nilBidsSouth;
    public int nilBidsWest;
    public int nilBidsNorth;
    public int nilBidsEast;
    public int nilBidsMadeSouth;
    public int nilBidsMadeWest;
    public int nilBidsMadeNorth;
    public int nilBidsMadeEast;
    public int nilBidsFailedSouth;
    public int nilBidsFailedWest;
    public int nilBidsFailedNorth;
    public int nilBidsFailedEast;
    public int nonNilBidsSouth;
    public int nonNilBidsWest;
    public int nonNilBidsNorth;
    public int nonNilBidsEast;
    public int nonNilBidsMadeSouth;
    public int nonNilBidsMadeWest;
    public int nonNilBidsMadeNorth;
    public int nonNilBidsMadeEast;
    public int nonNilBidsFailedSouth;
    public int nonNilBidsFailedWest;
    public int nonNilBidsFailedNorth;
    public int nonNilBidsFailedEast;
    public int gamesPlayed;
    /**
     * Only the North-South side has a win count; no East-West count is kept.
     */
    public int gamesWonNorthSouth;
    /**
     * Place counts, first to fourth, each hold one field per seat in the same seat order.
     */
    public int firstPlaceSouth;
    public int firstPlaceWest;
    public int firstPlaceNorth;
    public int firstPlaceEast;
    public int secondPlaceSouth;
    public int secondPlaceWest;
    public int secondPlaceNorth;
    public int secondPlaceEast;
    public int thirdPlaceSouth;
    public int thirdPlaceWest;
    public int thirdPlaceNorth;
    public int thirdPlaceEast;
    public int fourthPlaceSouth;
    public int fourthPlaceWest;
    public int fourthPlaceNorth;
    public int fourthPlaceEast;
    public float avgGameScoreSouth;
    public float avgGameScoreWest;
    public float avgGameScoreNorth;
    public float avgGameScoreEast;

    public StatisticsState(IndividualStatisticsActivity activity) {
        this.activity = activity;
    }
}
