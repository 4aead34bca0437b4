/*
 * Adapts the Ai interface to one SpadesEngine: each public method passes its argument to a private
 * helper, which calls the engine held in a field. The cached move options are read back from the
 * engine after setState and loadGame, and are pushed to the engine by setMove. The long handle is
 * passed to every helper, but the helpers act on the engine field and do not read it.
 */
package com.briteren.spades.ai;

import spades.ai.SpadesAiOptions;

import cards.game.state.GameOverSettings;
import cards.game.state.Ai;

/**
 * Each instance owns one SpadesEngine (rules, game and computer player in Java). The handle is
 * obtained when the object is built and passed to every engine call.
 */
public class SpadesCppAiWrapper implements Ai {

    /**
     * Set by i() while the handle initializer runs; it has no initializer of its own, so nothing
     * overwrites that assignment.
     */
    private SpadesEngine engine;

    /**
     * This initializer creates the Java engine that every call below works on.
     */
    public final long handle = i();
    /**
     * Options last read from or written to the engine; null until setState, loadGame or setMove
     * has run.
     */
    public GameOverSettings move;

    public final void setState (String state) {
        cg(handle, state);
        // Reads the engine's options back so move matches the engine after the new game.
        move = new SpadesAiOptions(go(handle));
    }

    public final void play(String move) {
        cp(handle, move);
    }

    public final String getResponse(String seed) {
        return x(handle, seed);
    }

    public final String getPlayerString(int player) {
        return ggps(handle, player);
    }

    public final String getSummary() {
        return ggssi(handle);
    }

    @Override
    public final void finalize() {
        d(handle);
    }

    public final void setMode(String mode) {
        gmm(handle, mode);
    }

    public final String getTableState() {
        return gts(handle);
    }

    public final void loadGame(String game) {
        lg(handle, game);
        // Same read-back as setState, so move reflects the loaded game's options.
        move = new SpadesAiOptions(go(handle));
    }

    public final void setMove(GameOverSettings move) {
        // The option string is sent to the engine before the object is cached, so the field and
        // the engine agree.
        so(handle, move.toOptionString());
        this.move = move;
    }

    private void cg (long ai, String state) {
        engine.newGame(state);
    }

    private void cp (long ai, String state) {
        engine.ai.setStyle(state);
    }

    private String gts (long ai) {
        // Passes -1 as the player, where ggps passes a real player index; both calls go to
        // engine.table.
        return engine.table(-1);
    }

    private void lg (long ai, String level) {
        engine.load(level);
    }

    private void so (long ai, String move) {
        engine.setOptions(move);
    }

    private String x (long ai, String request) {
        return engine.request(request);
    }

    private String ggps (long ai, int player) {
        return engine.table(player);
    }

    private String ggssi (long ai) {
        return engine.save();
    }

    private long i() {
        engine = new SpadesEngine();
        // The identity hash only labels the engine; no helper uses it to find the engine again.
        return System.identityHashCode(engine);
    }

    private void d (long ai) {
    }

    private void gmm (long ai, String mode) {
        engine.apply(mode);
    }

    private String go (long ai) {
        return engine.getOptions();
    }
}
