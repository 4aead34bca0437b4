/*
 * Callback type that combines two untyped arguments into one untyped result.
 */
package app.functional;

import app.core.Callback;

public interface BiFunction extends Callback {
    Object combine(Object t, Object u);
}
