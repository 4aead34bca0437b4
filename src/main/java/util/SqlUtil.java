/*
 * Static text codecs so options and records can be stored as strings and read back.
 */
package util;

import java.util.ArrayList;
import java.util.List;

/**
 * Text codes of the option and record strings: booleans as "1"/"0", an empty field as null, and
 * lists joined by ','.
 */
public final class SqlUtil {
    private SqlUtil() {
    }

    public static String encodeBoolean(boolean value) {
        return value ? "1" : "0";
    }

    public static boolean decodeBoolean(String text) {
        return text.equals("1");
    }

    public static Integer decodeInteger(String text) {
        return text.isEmpty() ? null : Integer.valueOf(text);
    }

    public static List<Integer> decodeIntegerList(String text) {
        List<Integer> list = new ArrayList<>();
        // Empty text yields an empty list rather than one null; the -1 limit keeps trailing empty
        // fields, so "1,,3" reads as [1, null, 3] and "1," as [1, null].
        for (String part : text.isEmpty() ? new String[0] : text.split(",", -1)) {
            list.add(decodeInteger(part));
        }
        return list;
    }

    public static String listToString(List list) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < list.size(); i++) {
            // A null element prints as an empty field, which decodeInteger reads back as null.
            sb.append(i == 0 ? "" : ",").append(list.get(i) == null ? "" : list.get(i));
        }
        return sb.toString();
    }
}
