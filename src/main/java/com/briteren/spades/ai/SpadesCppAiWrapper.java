package com.briteren.spades.ai;

import spades.ai.SpadesAiOptions;

import cards.game.state.GameOverSettings;
import cards.game.state.Ai;

/**
 * Each instance owns one native handle. The handle is obtained when the object is built and passed
 * to every native call.
 */
public class SpadesCppAiWrapper implements Ai {

    /**
     * This initializer runs after the static block has loaded the library, so the native call can
     * resolve.
     */
    public final long handle = i();
    public GameOverSettings move;

    public final void setState (String state) {
        cg(handle, state);
        // The cached move is rebuilt from the native side after every state load. setMove keeps
        // the two sides in step in the other direction.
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
        // This runs only when the collector reclaims the object, and the handle must not be used
        // afterwards.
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
        move = new SpadesAiOptions(go(handle));
    }

    public final void setMove(GameOverSettings move) {
        so(handle, move.toOptionString());
        this.move = move;
    }

    private native void cg (long ai, String state);

    private native void cp (long ai, String state);

    private native String gts (long ai);

    private native void lg (long ai, String level);

    private native void so (long ai, String move);

    private native String x (long ai, String request);

    private native String ggps (long ai, int player);

    private native String ggssi (long ai);

    private native long i();

    private native void d (long ai);

    private native void gmm (long ai, String mode);

    private native String go (long ai);

    static {
        System.loadLibrary("SpadesEngineJava_lib");
    }
}
