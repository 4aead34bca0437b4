package app.ui;

import android.content.Context;
import android.media.MediaPlayer;

import com.briteren.android.spades.R;
import com.briteren.android.spades.SpadesApplication;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/// Sound resources and media player state.
public final class SoundPlayer {
    public static final Logger LOG = LoggerFactory.getLogger(
        SoundPlayer.class);
    /**
     * Entries are raw resource ids; code that picks a sound depends on this order.
     */
    public static final int[] sounds =
        { R.raw.shuffle, R.raw.pass_cards, R.raw.play_card, R.raw.take_trick, R.raw.win };
    public final Context context;
    public final AppPreferences app;
    /**
     * Null until a player is assigned.
     */
    public MediaPlayer mediaPlayer;

    public SoundPlayer(Context context) {
        this.context = context;
        // The application's preferences component is read once, at construction.
        this.app = SpadesApplication.appComponent;
    }
}
