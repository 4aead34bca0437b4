/*
 * Base screen for reviewing a played Spades game, with the presenter and the play log left to
 * subclasses. onCreate builds the presenter first, since later callbacks use it; the presenter's
 * listener carries out moves, refreshes the table and saves and restores its own state. Menu items
 * and taps on the trick area move forward or backward. Two preferences, the movement type and
 * whether to show all hands, are written here and reflected in the menu's check marks. Saved state
 * is the current phase's name plus whatever the listener writes, and onCreate reads both back.
 */
package spades.review;

import spades.ai.SpadesAiOptions;

import analytics.Analytics;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import app.cards.BaseGameTableLayout;
import app.review.PlayReviewPresenter;
import app.review.ReviewPhase;
import app.ui.PlayLogFragment;

import com.briteren.android.cards.layout.TrickLayout;
import com.briteren.android.spades.R;
import com.briteren.android.spades.SpadesApplication;

import java.util.List;

public abstract class BasePlayReviewFragment extends Fragment {

    public static final int INITIAL_STATE;
    public ReviewPresenter presenter;

    static {
        INITIAL_STATE = 0;
    }

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        Analytics.getInstance();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Enable the options menu for this fragment.
        setHasOptionsMenu(true);
        // The presenter's listener must be set by onResume, which refreshes through it; elsewhere
        // the class casts the presenter back to PlayReviewPresenter.
        presenter = createPresenter();

        CenterInfoFragment centerInfoFragment = new CenterInfoFragment();

        FragmentManager fragmentManager = getChildFragmentManager();
        fragmentManager.getClass();
        // commitAllowingStateLoss does not throw if state was already saved, but the change may
        // then be lost on restore.
        androidx.fragment.app.FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.replace(R.id.between_hands_fragment_container, centerInfoFragment,
                null);
        fragmentTransaction.commitAllowingStateLoss();


        // Runs only on recreation; a fresh start relies on createPresenter for its initial state.
        if (savedInstanceState != null) {
            PlayReviewPresenter presenter = ((PlayReviewPresenter) this.presenter);

            presenter.getClass();
            // setState replaces the listener, so it must come before restoreState. valueOf throws
            // if the saved name is not a ReviewPhase constant; the key must match the one written
            // in onSaveInstanceState.
            presenter.setState(ReviewPhase.valueOf(
                    savedInstanceState.getString("SAVED_INSTANCE_STATE_STATE_NAME")));
            presenter.listener.restoreState(savedInstanceState);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.table_layout_double_row_hand, container, false);

        TrickLayout trickLayout = (TrickLayout) view.findViewById(R.id.trick);

        // Tapping the trick area behaves like the forward menu action, including its analytics
        // event.
        trickLayout.setOnClickListener(v -> moveForward());

        return view;
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // Read on each selection, so a changed movement preference applies to the very next move.
        ReviewMovementType movementType = SpadesApplication.appComponent.getPlayReviewMovement();

        if (id == R.id.action_backward) {
            Analytics.getInstance().logEvent("menu_play_review_backward");
            // Moves only when the listener allows it and refreshes right after; the item counts as
            // handled either way.
            if (presenter.listener.canMoveBackward()) {
                presenter.listener.moveBackward(movementType);
                ((PlayReviewPresenter) presenter).listener.refresh();
            }
            return true;
        } else if (id == R.id.action_forward) {
           moveForward();
           return true;
        } else if (id == R.id.action_movement_by_trick) {
            // Android does not toggle checkable menu items, so the check mark is flipped here and
            // its new value drives the preference.
            item.setChecked(!item.isChecked());
            boolean byTrick = item.isChecked();

            ReviewMovementType newMovement = byTrick ?
                    ReviewMovementType.BY_TRICK : ReviewMovementType.BY_CARD;

            // Stored by enum name, for example BY_TRICK; nothing is refreshed because the type
            // only affects later moves.
            SpadesApplication.appComponent.prefs.edit()
                    .putString("playReviewMovementType", newMovement.toString()).apply();

            return true;
        } else if (id == R.id.action_view_hands) {
            item.setChecked(!item.isChecked());
            boolean viewAll = item.isChecked();

            // Unlike the movement type, showing all hands changes the table now, hence the
            // refresh.
            SpadesApplication.appComponent.prefs.edit()
                    .putBoolean("playReviewShowAllHands", viewAll).apply();
            ((PlayReviewPresenter) presenter).listener.refresh();

            return true;
        } else if (id == R.id.action_play_log) {
            // Shows the subclass's play log with the review's AI options and the player names,
            // replacing whatever is in the full-layout container under the given tag.
            List entries = getPlayLog();
            SpadesAiOptions engineSetup =
                    ((PlayReviewPresenter) presenter).reviewData.identifier;

            presenter.getClass();
            PlayLogFragment fragment = PlayLogFragment.newInstance(
                    engineSetup, null, entries, SpadesApplication.appComponent.getPlayerNames());

            FragmentManager fragmentManager = getChildFragmentManager();
            fragmentManager.getClass();
            androidx.fragment.app.FragmentTransaction fragmentTransaction =
                    fragmentManager.beginTransaction();
            fragmentTransaction.replace(R.id.full_layout_info_fragment_container, fragment,
                            "IndividualGameScoreFragment");
            fragmentTransaction.commitAllowingStateLoss();

            return true;
        }

        // Unhandled ids return false so that other menu handlers may take them.
        return false;
    }

    public abstract List getPlayLog();

    /**
     * Shared by the forward menu item and by trick taps; logs the event even when there is no
     * further move.
     */
    public final void moveForward() {
        ReviewMovementType movementType = SpadesApplication.appComponent.getPlayReviewMovement();

        Analytics.getInstance().logEvent("menu_play_review_forward");

        if (presenter.listener.canMoveForward()) {
            presenter.listener.moveForward(movementType);
            ((PlayReviewPresenter) presenter).listener.refresh();
        }
    }

    @Override
    public final void onPrepareOptionsMenu(Menu menu) {
        // Runs each time the menu is shown, so check marks follow the stored preferences; show-all
        // defaults to true, the same default that ReviewPresenter.updateCards uses.
        ReviewMovementType movementType = SpadesApplication.appComponent.getPlayReviewMovement();

        MenuItem moveByTrickItem = menu.findItem(R.id.action_movement_by_trick);
        moveByTrickItem.setChecked(movementType == ReviewMovementType.BY_TRICK);

        boolean showAllHands = SpadesApplication.appComponent.prefs
                .getBoolean("playReviewShowAllHands", true);
        MenuItem viewHandsItem = menu.findItem(R.id.action_view_hands);
        viewHandsItem.setChecked(showAllHands);
    }

    @Override
    public final void onResume() {
        super.onResume();

        ((PlayReviewPresenter) presenter).listener.refresh();

        // Apply the current hand display type to the hand of the player's direction.
        final BaseGameTableLayout tableLayout =
                (BaseGameTableLayout) requireActivity().findViewById(R.id.table_layout);

        // The table layout is looked up in the host activity rather than in this fragment's view.
        final int playAsDirection = SpadesApplication.appComponent.getPlayAsDirection();
        tableLayout.getHandLayout(playAsDirection)
                .setHandDisplayType(SpadesApplication.appComponent.getHandDisplay());
    }

    @Override
    public final void onSaveInstanceState(Bundle outState) {
        // Writes the phase as text, then lets the listener add its own entries to the same Bundle;
        // onCreate reads them back in that order.
        PlayReviewPresenter castReviewPresenter = ((PlayReviewPresenter) this.presenter);
        // Key must match the one read back in onCreate.
        outState.putString("SAVED_INSTANCE_STATE_STATE_NAME",
                castReviewPresenter.state.toString());
        castReviewPresenter.listener.saveState(outState);
    }

    /**
     * Public and static nested, so the fragment manager can recreate it on its own; it only
     * inflates the centre info layout.
     */
    public static class CenterInfoFragment extends Fragment {

        @Override
        public final View onCreateView(LayoutInflater inflater, ViewGroup container,
                                 Bundle savedInstanceState) {
            return inflater.inflate(R.layout.play_review_center_info, container,
                    false);
        }
    }

    /**
     * Called once from onCreate; the result is stored in the presenter field and cast back to
     * PlayReviewPresenter where needed.
     */
    public abstract PlayReviewPresenter createPresenter();
}
