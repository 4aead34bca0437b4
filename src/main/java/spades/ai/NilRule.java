/*
 * Nil options: NIL_ALLOWED, NO_NIL_ZERO and NO_NIL_NO_ZERO.
 */
package spades.ai;

public enum NilRule {
    NIL_ALLOWED, NO_NIL_ZERO, NO_NIL_NO_ZERO
}
