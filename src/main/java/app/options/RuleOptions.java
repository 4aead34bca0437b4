/*
 * One method gives the string form that the options are stored as.
 */
package app.options;

/** Rule options that are stored as their option string. */
public interface RuleOptions {
    String toOptionString();
}
