/*
 * Shows a read-only play review built from the PlayReviewData passed in the fragment arguments.
 */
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
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The arguments must contain the review data; without it, the identifier read below throws
        // NullPointerException.
        PlayReviewData playReviewData = (PlayReviewData) getArguments().getParcelable("ARGUMENT_PARCELABLE_PLAY_REVIEW_DATA");
        // This sets the app-wide pendingGame, not fragment state: the trick layout highlights the
        // trick winner under these rules.
        SpadesApplication.appComponent.pendingGame = playReviewData.identifier;
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View onCreateView = super.onCreateView(inflater, container, savedInstanceState);
        // 4 is View.INVISIBLE: the table info and score views keep their space but are not drawn.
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
        // Reads the arguments again rather than reusing the value from onCreate, and keeps the
        // result for getPlayLog.
        PlayReviewData playReviewData = (PlayReviewData) getArguments().getParcelable("ARGUMENT_PARCELABLE_PLAY_REVIEW_DATA");
        this.reviewData = playReviewData;
        return new PlayReviewPresenter(this, playReviewData);
    }
}
