/*
 * Callback type mapping one untyped argument to an untyped result.
 */
package app.functional;

import app.core.Callback;

public interface Function extends Callback {
    Object apply(Object o);
}
