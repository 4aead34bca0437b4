/*
 * Looks up a swatch drawable for a list entry by building a resource name from the entry value and
 * resolving it in the context's package at call time.
 */
package preferences;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;

import androidx.core.content.res.ResourcesCompat;

import java.util.Locale;

/**
 * The colour swatch of each entry of a colour list: the drawable "swatch_" plus the entry value in
 * lower case.
 */
public final class ColorSwatches {
    /** The entries. */
    public Object context;
    /** The entry values. */
    public final Object handler;
    /** The context the drawables are looked up in. */
    public Object helper;

    /**
     * The first argument is the lookup context, the second the entries and the third the values,
     * matching the field comments rather than the parameter names.
     */
    public ColorSwatches(Object abstractReg, Object abstractFac, Object activityFac) {
        this.helper = abstractReg;
        this.context = abstractFac;
        this.handler = activityFac;
    }

    /**
     * index must lie within the values array. A name that matches no drawable in the package
     * yields identifier 0.
     */
    public final Drawable getSwatch(int index) {
        // Locale.ROOT keeps lower-casing independent of the device language, so the resource name
        // comes out the same everywhere.
        String name = "swatch_" + ((CharSequence[]) this.handler)[index].toString().toLowerCase(Locale.ROOT);
        int identifier = ((Context) this.helper).getResources().getIdentifier(name, "drawable", ((Context) this.helper).getPackageName());
        Resources resources = ((Context) this.helper).getResources();
        return ResourcesCompat.getDrawable(resources, identifier, null);
    }
}
