/*
 * Immutable type that JsonParser.parse returns, bundling a timestamp, the parsed payload, a
 * FlagPair, a start and end value and a count. Every field is final and is set only by the
 * constructor.
 */
package json.parser;

import payload.ParsedPayload;

public final class ParsedItem {
  public final long timestamp;
  public final ParsedPayload payload;
  public final FlagPair flags;
  public final double startValue;
  public final double endValue;
  public final int count;

  public ParsedItem(long timestamp, ParsedPayload payload, FlagPair flags, double startValue,
                    double endValue, int count) {
    this.timestamp = timestamp;
    this.payload = payload;
    this.flags = flags;
    this.startValue = startValue;
    this.endValue = endValue;
    this.count = count;
  }
}
