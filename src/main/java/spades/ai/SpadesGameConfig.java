/*
 * A GameConfig built from the given string together with a new SpadesRules instance.
 */
package spades.ai;

import game.GameConfig;

public final class SpadesGameConfig extends GameConfig {
    public SpadesGameConfig(String str) {
        super(new SpadesRules(), str);
    }
}
