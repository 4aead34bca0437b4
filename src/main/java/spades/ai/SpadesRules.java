/*
 * A BaseRules subtype that adds no members; SpadesGameConfig and NativeSpadesPlayer take it as
 * their rules.
 */
package spades.ai;

import rules.BaseRules;

public final class SpadesRules extends BaseRules {
}
