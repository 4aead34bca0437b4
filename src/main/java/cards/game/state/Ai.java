/*
 * One method: a request string goes in and the engine's answer string comes back.
 */
package cards.game.state;

/** A computer player's engine: answers a request string. */
public interface Ai {
    String getResponse(String request);
}
