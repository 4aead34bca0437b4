package game;

import java.io.Serializable;

/** A game's sequence of calls, such as the bids of a hand. */
public abstract class Sequence implements Serializable {
}
