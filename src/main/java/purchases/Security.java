/*
 * Turns a Base64 X.509-encoded RSA public key into a PublicKey, reporting a malformed key as
 * IOException.
 */
package purchases;

import android.util.Base64;

import java.io.IOException;
import java.security.KeyFactory;
import java.security.NoSuchAlgorithmException;
import java.security.PublicKey;
import java.security.spec.InvalidKeySpecException;
import java.security.spec.X509EncodedKeySpec;

/**
 * The public key that purchase signatures are checked against. This build carries no key, so no
 * purchase verifies: remove-ads stays unpaid.
 */
public final class Security {
    public static final String base64PublicKey = "";

    public static PublicKey generatePublicKey(String encodedPublicKey) throws IOException {
        try {
            // Base64.decode throws IllegalArgumentException on bad Base64 input, which is caught
            // below together with bad key data.
            byte[] decodedKey = Base64.decode(encodedPublicKey, Base64.DEFAULT);
            return KeyFactory.getInstance("RSA").generatePublic(new X509EncodedKeySpec(decodedKey));
        } catch (NoSuchAlgorithmException e) {
            // A missing RSA algorithm is rethrown unchecked, so it is kept apart from bad input.
            throw new RuntimeException(e);
        } catch (InvalidKeySpecException | IllegalArgumentException e) {
            throw new IOException("Invalid key specification: " + e);
        }
    }
}
