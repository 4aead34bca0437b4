package cards.game.state;

/** An animation that the table is showing. */
public final class Animation {
}
