/*
 * Exposes a shared default VariantKey; class loading also builds another key plus profile and
 * email scopes.
 */
package app.auth;

import com.google.android.gms.common.api.Scope;

import keys.VariantKey;

public abstract class AuthScopes {
    public static final VariantKey defaultScope = new VariantKey(5);

    static {
        new VariantKey(6);
        new Scope(1, "profile");
        new Scope(1, "email");
    }
}
