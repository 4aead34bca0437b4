/*
 * Callback type producing an untyped value from no arguments.
 */
package app.functional;

import app.core.Callback;

public interface Supplier extends Callback {
    Object get();
}
