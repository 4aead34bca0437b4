/*
 * Holds the figures shown on the partnership statistics screen as public fields that callers fill
 * and read, mostly paired for the north-south and east-west sides. Nothing here computes the
 * figures. The two helpers show or hide the nil-related prompt rows in the owning activity's
 * layout, looking each row up by id at call time, so they only work once the activity's content
 * view holds those rows.
 */
package app.settings;

import android.view.View;

import com.briteren.android.spades.PartnershipStatisticsActivity;
import com.briteren.android.spades.R;

/**
 * Values and prompt row visibility for {@link PartnershipStatisticsActivity}
 */
public final class PartnershipPromptRows {
    /**
     * Only the north-south win count is stored; there is no east-west field for wins.
     */
    public int gamesWonNorthSouth;
    public float handAverageScoreNorthSouth;
    public float handAverageScoreEastWest;
    public float handAverageBagsNorthSouth;
    public float handAverageBagsEastWest;
    public float gameAverageScoreNorthSouth;
    public float gameAverageScoreEastWest;
    public int dealsPlayed;
    public int nonNilBidsNorthSouth;
    public int nonNilBidsEastWest;
    public int nonNilBidsMadeNorthSouth;
    public int nonNilBidsMadeEastWest;
    public int nonNilBidsFailedNorthSouth;
    public int nonNilBidsFailedEastWest;
    public int nilBidsNorthSouth;
    public int nilBidsEastWest;
    public int nilBidsMadeNorthSouth;
    public int nilBidsMadeEastWest;
    public int nilBidsFailedNorthSouth;
    public int nilBidsFailedEastWest;
    public int blindNilBidsNorthSouth;
    public int blindNilBidsEastWest;
    public int blindNilBidsMadeNorthSouth;
    public int blindNilBidsMadeEastWest;
    public int blindNilBidsFailedNorthSouth;
    public int blindNilBidsFailedEastWest;
    public int gamesPlayed;
    /**
     * Activity whose layout holds the prompt rows; each helper looks the rows up again on every
     * call.
     */
    public final PartnershipStatisticsActivity activity;

    public PartnershipPromptRows(PartnershipStatisticsActivity activity) {
        this.activity = activity;
    }

    /**
     * GONE rather than INVISIBLE, so hidden rows take no space and the table closes up; the
     * section header and its total, made and failed rows always change together.
     */
    public final void setBlindNilRowsVisible(boolean show) {
        int visibility = show ? View.VISIBLE : View.GONE;
        activity.findViewById(R.id.statistics_prompt_blind_nil_bids_section_row).setVisibility(visibility);
        activity.findViewById(R.id.statistics_prompt_blind_nil_bids_total_row).setVisibility(visibility);
        activity.findViewById(R.id.statistics_prompt_blind_nil_bids_made_row).setVisibility(visibility);
        activity.findViewById(R.id.statistics_prompt_blind_nil_bids_failed_row).setVisibility(visibility);
    }

    /**
     * Same four-row switch as the blind nil helper, applied to the non-nil section.
     */
    public final void setNonNilRowsVisible(boolean show) {
        int visibility = show ? View.VISIBLE : View.GONE;
        activity.findViewById(R.id.statistics_prompt_non_nil_bids_section_row).setVisibility(visibility);
        activity.findViewById(R.id.statistics_prompt_non_nil_bids_total_row).setVisibility(visibility);
        activity.findViewById(R.id.statistics_prompt_non_nil_bids_made_row).setVisibility(visibility);
        activity.findViewById(R.id.statistics_prompt_non_nil_bids_failed_row).setVisibility(visibility);
    }
}
