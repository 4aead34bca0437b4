/*
 * Lets both statistics databases share one recording path. record drops a table it has just seen,
 * then on a single background thread picks the database and writes either the last scored deal or
 * the whole game.
 */
package recording;

import com.briteren.android.spades.db.IndividualStatisticsDatabase;
import com.briteren.android.spades.db.PartnershipStatisticsDatabase;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicReference;

import cards.game.state.DetailedState;
import cards.game.state.GameOverSettings;
import cards.game.state.GameTable;
import cards.game.state.TrickRecord;
import logging.Logger;
import spades.ai.GameStateRecord;
import spades.ai.SpadesAiOptions;

/** A statistics database that records scored hands (deals) and finished games. */
public interface GameRecorder {
    void recordDeal(GameStateRecord record, GameOverSettings rules, String playerId);

    void recordGame(TrickRecord trickRecord, GameOverSettings rules, String playerId);

    /** One thread writes the records, in the order the game reaches them. */
    ExecutorService WRITER = Executors.newSingleThreadExecutor(r -> {
        Thread thread = new Thread(r, "statistics");
        // A daemon thread does not keep the process alive for pending writes.
        thread.setDaemon(true);
        return thread;
    });

    /** The table last recorded: a resumed game shows its last table again, which counts once. */
    AtomicReference<String> LAST_RECORDED = new AtomicReference<>();

    /**
     * The game controller's call for a table in state scoreScore (its last hand was scored) or
     * endGame: records the hand or the game off the UI thread, into the partnership or the
     * individual database by the options, with the computer levels as aiLevel.
     */
    static void record(GameTable view) {
        // Example: seed 42 with 3 entries in state endGame gives "42:3:endGame"; a later table
        // with the same seed, entry count and state makes the same key.
        String key = view.seed + ":" + view.trickState.entries.size() + ":" + view.state;
        // getAndSet stores the key and returns the previous one in one atomic step, so only the
        // first of two equal consecutive keys passes.
        if (key.equals(LAST_RECORDED.getAndSet(key))) {
            return;
        }
        SpadesAiOptions options = (SpadesAiOptions) view.hand;
        WRITER.execute(() -> {
            try {
                // enableBags picks the partnership database; otherwise the individual one is used.
                GameRecorder database = options.enableBags ? PartnershipStatisticsDatabase.getInstance() : IndividualStatisticsDatabase.getInstance();
                if (view.state == DetailedState.endGame) {
                    database.recordGame(view.trickState, options, options.label);
                } else {
                    database.recordDeal(view.trickState.getLastEntry(), options, options.label);
                }
            } catch (RuntimeException e) {
                // Runtime errors go to Crashlytics and do not reach the executor.
                Logger.error(e);
            }
        });
    }
}
