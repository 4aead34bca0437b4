/*
 * Holds four tuning numbers that can be written to text and read back. toString prints each number
 * with three decimals, and the String constructor parses that text, so values round to three
 * places on the way through. equals and hashCode both compare the same four-element array, so they
 * always agree.
 */
package game;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Arrays;
import java.util.Locale;

/**
 * The computer players' four tuning numbers, printed as "a b c d" with three decimals: play
 * computation time, play randomness, bidding computation time and bidding aggressiveness.
 */
public class BaseScore {
    public final double first;
    public final double second;
    public final double third;
    public final double fourth;

    public BaseScore(double first, double second, double third, double fourth) {
        this.first = first;
        this.second = second;
        this.third = third;
        this.fourth = fourth;
    }

    /** Reads the first four space-separated numbers. */
    public BaseScore(String str) {
        // The text is split on single spaces. Doubled spaces give empty parts, which parseDouble
        // rejects. Fewer than four parts throws ArrayIndexOutOfBoundsException.
        String[] parts = str.split(" ");
        this.first = Double.parseDouble(parts[0]);
        this.second = Double.parseDouble(parts[1]);
        this.third = Double.parseDouble(parts[2]);
        this.fourth = Double.parseDouble(parts[3]);
    }

    @Override
    public boolean equals(Object obj) {
        // Arrays.equals compares doubles the way Double.equals does, so NaN equals NaN but 0.0 and
        // -0.0 differ.
        return obj instanceof BaseScore && Arrays.equals(values(), ((BaseScore) obj).values());
    }

    @Override
    public int hashCode() {
        return Arrays.hashCode(values());
    }

    private double[] values() {
        return new double[]{first, second, third, fourth};
    }

    @Override
    public String toString() {
        // Locale.US fixes '.' as the decimal separator, so the text parses back under any device
        // locale; for example, 0.1234 prints as "0.123".
        DecimalFormat format = new DecimalFormat("0.000", new DecimalFormatSymbols(Locale.US));
        return format.format(first) + " " + format.format(second) + " " + format.format(third) + " " + format.format(fourth);
    }
}
