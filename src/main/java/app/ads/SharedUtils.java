/*
 * Stateless static helpers that concatenate strings, show a number in a TextView and look up a
 * view, plus a check that throws for any non-null argument.
 */
package app.ads;

import android.view.View;
import android.widget.TextView;

public abstract class SharedUtils {

    /**
     * Shows the value in decimal, then returns view.findViewById(id); a null value fails on
     * unboxing before any text is set.
     */
    public static View setTextAndFindView(Integer value, TextView textView, View view, int id) {
        textView.setText((CharSequence)Integer.toString(value));
        view = view.findViewById(id);
        return view;
    }

    public static String concatStringAndInt(String prefix, int value) {
        return new StringBuilder(prefix).append(value).toString();
    }

    public static String concatTwoPairs(String first, int firstValue, String second, int secondValue) {
        return new StringBuilder(first).append(firstValue).append(second).append(secondValue).toString();
    }

    public static String concatTwo(String first, String second) {
        return first + second;
    }

    public static String concatThree(String first, String second, String third) {
        return first + second + third;
    }

    /**
     * Appends to the caller's builder, so the returned string includes any text it already held.
     */
    public static String appendTwo(StringBuilder builder, String first, String second) {
        builder.append(first);
        builder.append(second);
        return builder.toString();
    }

    /**
     * Returns only for null; any non-null object throws ClassCastException.
     */
    public static void checkNullObject(Object object) {
        if (object == null) {
            return;
        }
        ClassCastException classCastException = new ClassCastException();
        throw classCastException;
    }
}
