package app.ui;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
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

    /**
     * Plays sounds[index] (0 shuffle, 1 pass, 2 card, 3 trick, 4 win) when pref soundEffects is on
     * and the activity has started; a sound that fails to load is only logged.
     */
    public final void play(int index) {
        if (mediaPlayer == null || !app.prefs.getBoolean("soundEffects", true)) {
            return;
        }
        try (AssetFileDescriptor sound = context.getResources().openRawResourceFd(sounds[index])) {
            mediaPlayer.reset();
            mediaPlayer.setDataSource(sound.getFileDescriptor(), sound.getStartOffset(), sound.getLength());
            mediaPlayer.prepare();
            mediaPlayer.start();
        } catch (Exception e) {
            LOG.warn("sound {} not played", index, e);
        }
    }
}
