package app.review;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.briteren.android.spades.R;
import com.briteren.android.spades.SpadesApplication;

import java.util.List;

import spades.review.BasePlayReviewFragment;

public class PlayReviewFragment extends BasePlayReviewFragment {
    public PlayReviewData reviewData;

    @Override
    public final void C(Bundle savedInstanceState) {
        super.C(savedInstanceState);
        // The review data must be in the fragment arguments under this key. If it is absent,
        // reading identifier throws NullPointerException.
        PlayReviewData playReviewData = (PlayReviewData) this.x_3.getParcelable("ARGUMENT_PARCELABLE_PLAY_REVIEW_DATA");
        // This sets app-wide aiOptions, not fragment state.
        SpadesApplication.appComponent.aiOptions = playReviewData.identifier;
    }

    @Override
    public final View E(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View onCreateView = super.E(inflater, container, savedInstanceState);
        // 4 is View.INVISIBLE: the views are hidden but keep their layout space.
        onCreateView.findViewById(R.id.table_info).setVisibility(4);
        onCreateView.findViewById(R.id.table_score).setVisibility(4);
        return onCreateView;
    }

    @Override
    public final List getPlayLog() {
        return this.reviewData.cardsPlayed;
    }

    @Override
    public final PlayReviewPresenter createPresenter() {
        // reviewData is assigned only here, so getPlayLog relies on createPresenter having run
        // first.
        PlayReviewData playReviewData = (PlayReviewData) this.x_3.getParcelable("ARGUMENT_PARCELABLE_PLAY_REVIEW_DATA");
        this.reviewData = playReviewData;
        return new PlayReviewPresenter(this, playReviewData);
    }
}
