package app.settings;

import android.view.View;

import com.briteren.android.spades.PartnershipStatisticsActivity;
import com.briteren.android.spades.R;

/**
 * Values and prompt row visibility for {@link PartnershipStatisticsActivity}
 */
public final class PartnershipPromptRows {
    public int count21;
    public float percentage1;
    public float percentage2;
    public float percentage3;
    public float percentage4;
    public float percentage5;
    public float percentage6;
    public int count1;
    public int count2;
    public int count3;
    public int count4;
    public int count5;
    public int count6;
    public int count7;
    public int count8;
    public int count9;
    public int count10;
    public int count11;
    public int count12;
    public int count13;
    public int count14;
    public int count15;
    public int count16;
    public int count17;
    public int count18;
    public int count19;
    public int count20;
    public final PartnershipStatisticsActivity activity;

    public PartnershipPromptRows(PartnershipStatisticsActivity activity) {
        this.activity = activity;
    }

    public final void setBlindNilRowsVisible(boolean show) {
        int visibility = show ? View.VISIBLE : View.GONE;
        activity.findViewById(R.id.statistics_prompt_blind_nil_bids_section_row).setVisibility(visibility);
        activity.findViewById(R.id.statistics_prompt_blind_nil_bids_total_row).setVisibility(visibility);
        activity.findViewById(R.id.statistics_prompt_blind_nil_bids_made_row).setVisibility(visibility);
        activity.findViewById(R.id.statistics_prompt_blind_nil_bids_failed_row).setVisibility(visibility);
    }

    public final void setNonNilRowsVisible(boolean show) {
        int visibility = show ? View.VISIBLE : View.GONE;
        activity.findViewById(R.id.statistics_prompt_non_nil_bids_section_row).setVisibility(visibility);
        activity.findViewById(R.id.statistics_prompt_non_nil_bids_total_row).setVisibility(visibility);
        activity.findViewById(R.id.statistics_prompt_non_nil_bids_made_row).setVisibility(visibility);
        activity.findViewById(R.id.statistics_prompt_non_nil_bids_failed_row).setVisibility(visibility);
    }
}
