/*
 * Single-method supplier: produce() returns a value on each call.
 */
package app.cursor;

public interface ValueProducer {
    Object produce();
}
