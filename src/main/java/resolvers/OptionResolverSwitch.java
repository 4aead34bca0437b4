/*
 * Lets one OptionResolver class serve four enum types, chosen by the index fixed at construction.
 */
package resolvers;

import app.ui.BackgroundSource;
import app.ui.CardPlayMode;
import app.ui.DisplayMode;
import app.ui.OptionResolver;
import bridge.suitorder.SortMode;

/** Resolves a stored name by index: 26 CardPlayMode, 27 BackgroundSource, 28 DisplayMode, other SortMode. */
public final class OptionResolverSwitch implements OptionResolver {
    public final int index;

    public OptionResolverSwitch(int index) {
        this.index = index;
    }

    @Override
    public final Enum resolveOption(String value) {
        // Enum.valueOf needs the exact constant name: an unknown name throws
        // IllegalArgumentException and null throws NullPointerException.
        return switch (index) {
            case 26 -> CardPlayMode.valueOf(value);
            case 27 -> BackgroundSource.valueOf(value);
            case 28 -> DisplayMode.valueOf(value);
            default -> SortMode.valueOf(value);
        };
    }
}
