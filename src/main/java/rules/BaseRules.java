package rules;

/** Base of a card game's rules. */
public abstract class BaseRules {
}
