/*
 * Immutable holder for two boolean flags, both set once in the constructor.
 */
package json.parser;

public final class FlagPair {
  public final boolean primary;
  public final boolean secondary;

  public FlagPair(boolean primary, boolean secondary) {
    this.primary = primary;
    this.secondary = secondary;
  }
}
