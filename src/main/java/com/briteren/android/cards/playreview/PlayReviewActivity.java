/*
 * Hosts a play review screen: a toolbar activity that passes a parcelable from its launch intent
 * to a PlayReviewFragment placed in the content container. When the parcelable is absent, it shows
 * a parse-error dialog whose callback finishes the activity. The back key, the up arrow and the
 * exit menu item each finish the activity directly.
 */
package com.briteren.android.cards.playreview;

import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import app.ui.PlayServicesActivity;
import app.dialogs.MessageDialog;
import com.briteren.android.spades.R;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import app.review.PlayReviewFragment;

public class PlayReviewActivity extends PlayServicesActivity {

    public static final Logger LOG2 = LoggerFactory.getLogger(PlayReviewActivity.class);

    /**
     * Tag under which the fragment is added, which lets onCreate find it again after recreation.
     */
    private static final String FRAGMENT_TAG = "PLAY_REVIEW_FRAGMENT_TAG";

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        
        super.onCreate(savedInstanceState);

        setContentView(R.layout.common_toolbar_activity);

        Toolbar myToolbar = (Toolbar) findViewById(R.id.my_toolbar);
        adjustToolbarHeight(myToolbar);
        setSupportActionBar(myToolbar);
        
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        
        Fragment existingFragment = getSupportFragmentManager().findFragmentByTag(FRAGMENT_TAG);
        
        LOG2.debug("onCreate savedInstanceState {} fragmentExists {}", savedInstanceState != null, existingFragment != null);

        // A fragment is added on first launch, or when state was restored but no fragment came
        // back with it; otherwise the restored fragment is kept, so no second copy is created.
        if (savedInstanceState == null || existingFragment == null) {
            Intent i = getIntent();
            Bundle extras;
            Parcelable dataParcelable = null;

            if (i != null && ((extras = i.getExtras()) != null)) {
                // The same key is reused for the fragment's arguments below, so the fragment reads
                // exactly what the launcher put into the intent.
                dataParcelable = extras.getParcelable("ARGUMENT_PARCELABLE_PLAY_REVIEW_DATA");
            }

            if (dataParcelable != null) {
                
                Bundle args = new Bundle();
                args.putParcelable("ARGUMENT_PARCELABLE_PLAY_REVIEW_DATA", dataParcelable);

                PlayReviewFragment fragment = new PlayReviewFragment();
                fragment.setArguments(args);
                
                FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
                transaction.replace(R.id.content_container, fragment, FRAGMENT_TAG);
                // commitAllowingStateLoss lets the transaction run even if the activity state was
                // already saved, at the cost of losing it if that state is later restored.
                transaction.commitAllowingStateLoss();

            } else {
                // Data failed to parse, so display a user-friendly message.
                MessageDialog dialog = new MessageDialog(this, R.string.generic_file_parse_error,
                        new Runnable() {
                            @Override
                            public void run() {
                                // The dialog's callback closes the activity, since there is no
                                // review to show.
                                PlayReviewActivity.this.finish();
                            }
                        });
                dialog.show();
            }
        }
        
    }

    @Override
    public final boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.play_review_activity, menu);
        return true;
    }

    @Override
    public final String logTag() {
        return "PlayReviewActivity: ";
    }

    @Override
    public final boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is handled here rather than by the framework: the activity finishes at once and the
        // event is consumed.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);

    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {

        int id = item.getItemId();

        // The up arrow and the menu's exit item both end the activity instead of navigating to a
        // parent screen.
        if (id == android.R.id.home || id == R.id.action_exit) {
            finish();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

}
