/*
 * Marker interface with no members beyond extending Serializable.
 */
package app.cards2;

import java.io.Serializable;

public interface SerialTagH extends Serializable {}
