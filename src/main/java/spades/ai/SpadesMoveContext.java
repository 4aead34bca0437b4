/*
 * A GameTable subtype that adds no members of its own.
 */
package spades.ai;

import cards.game.state.GameTable;

public final class SpadesMoveContext extends GameTable {
}
