/*
 * A BaseScore with a fifth value, weight, that is part of equality, hashing and the text form. It
 * can be built from five numbers or from a space-separated string.
 */
package spades.ai;

import app.ads.SharedUtils;

import game.BaseScore;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

public final class WeightedScore extends BaseScore {
    public final double weight;

    public WeightedScore(double first, double second, double third, double fourth, double weight) {
        super(first, second, third, fourth);
        this.weight = weight;
    }

    public WeightedScore(String str) {
        super(str);
        // The weight is the fifth space-separated token; for example, "1 0.5 0.25 0.75 2" gives
        // 2.0. A string with fewer than five tokens makes the index fail.
        this.weight = Double.parseDouble(str.split(" ")[4]);
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        // Double.compare makes NaN equal to NaN and keeps 0.0 and -0.0 apart.
        return obj instanceof WeightedScore ? super.equals(obj) && Double.compare(((WeightedScore) obj).weight, this.weight) == 0 : false;
    }

    @Override
    public int hashCode() {
        int result = super.hashCode();
        long bits = Double.doubleToLongBits(this.weight);
        // Folds the weight's 64 bits into 32, as Double.hashCode does, and mixes them in with a
        // factor of 31.
        return result * 31 + (int) ((bits >>> 32) ^ bits);
    }

    @Override
    public String toString() {
        // Appends a space and the weight with three decimals and a dot; for example, 2 becomes "
        // 2.000".
        return SharedUtils.concatThree(super.toString(), " ", new DecimalFormat("0.000", new DecimalFormatSymbols(Locale.US)).format(this.weight));
    }
}
