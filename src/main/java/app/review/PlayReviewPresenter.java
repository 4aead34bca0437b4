/*
 * Ties a review presenter to its fragment and data. It finds the fragment's table through the view
 * tree on each call.
 */
package app.review;

import com.briteren.android.spades.R;
import com.briteren.android.spades.layout.SpadesCardTableLayout;

import spades.review.ReviewPresenter;

/**
 * The review of one finished hand on a PlayReviewFragment's table. It starts on the deal.
 */
public final class PlayReviewPresenter extends ReviewPresenter {
    public final PlayReviewFragment fragment;
    public final PlayReviewData reviewData;

    public PlayReviewPresenter(PlayReviewFragment fragment, PlayReviewData reviewData) {
        this.fragment = fragment;
        this.reviewData = reviewData;
        // The first state is set in the constructor, so every review opens on the deal.
        setState(ReviewPhase.DEAL);
    }

    /** The table the fragment shows (the root of its view). */
    public SpadesCardTableLayout getTableView() {
        // getView returns null while the fragment has no view, so calling this then throws
        // NullPointerException.
        return (SpadesCardTableLayout) fragment.getView().findViewById(R.id.table_layout);
    }
}
