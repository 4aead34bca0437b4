/*
 * Parses a comma-separated score map into a HashMap of Integer keys and values.
 */
package app.codec;

import java.util.HashMap;

/**
 * Reads the "key=value,key=value" score map of a seat record. An instance holds the nil-pass cards
 * of a table by seat: tricks those passed, hands those received.
 */
public final class MapCodec {
    public Object tricks;
    public Object hands;

    public static HashMap parseScoreMap(String text) {
        HashMap map = new HashMap();
        // An empty text gives an empty map. A repeated key keeps its last value. Only the first
        // "=" splits an entry.
        for (String entry : text.isEmpty() ? new String[0] : text.split(",")) {
            String[] pair = entry.split("=", 2);
            // A non-integer part throws NumberFormatException. An entry with no "=" throws
            // ArrayIndexOutOfBoundsException.
            map.put(Integer.valueOf(pair[0]), Integer.valueOf(pair[1]));
        }
        return map;
    }
}
