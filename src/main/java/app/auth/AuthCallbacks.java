/*
 * Callback contract adding refresh and result display to an ApiClient.
 */
package app.auth;

import api.ApiClient;

import results.AuthResult;

public interface AuthCallbacks extends ApiClient {
    void refresh();

    void showResult(AuthResult result);
}
