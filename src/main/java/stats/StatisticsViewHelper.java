/*
 * Joins prefix, number and suffix into one string; it is never instantiated.
 */
package stats;

public final class StatisticsViewHelper {
    private StatisticsViewHelper() {
    }

    public static String concat(String prefix, int value, String suffix) {
        return prefix + value + suffix;
    }
}
