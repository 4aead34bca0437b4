/*
 * Stateless ClientOptions singleton whose hash and equality ignore instance state.
 */
package app.auth;

import api.ClientOptions;

import com.google.android.gms.internal.measurement.n3_2;

import java.util.Arrays;

public final class DefaultAuthOptions implements ClientOptions {
    public static final DefaultAuthOptions DEFAULT = new DefaultAuthOptions();

    @Override
    public final int hashCode() {
        // Hashes a constant array of false flags and nulls, so every instance gets the same hash.
        return Arrays.hashCode(new Object[]{Boolean.FALSE, Boolean.FALSE, null, Boolean.FALSE, Boolean.FALSE, null, null, null, null});
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof DefaultAuthOptions)) {
            return false;
        }
        DefaultAuthOptions defaultAuthOptions = (DefaultAuthOptions) obj;
        defaultAuthOptions.getClass();
        // After the type check the result depends only on n3_2.e called with null pairs, not on
        // either instance.
        return n3_2.e(null, null) && n3_2.e(null, null) && n3_2.e(null, null) && n3_2.e(null, null) && n3_2.e(null, null);
    }
}
