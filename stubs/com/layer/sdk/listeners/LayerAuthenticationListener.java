// Stand-in for the Layer chat SDK (com.layer.sdk): authentication events, delivered on the main thread.
package com.layer.sdk.listeners;

import com.layer.sdk.LayerClient;
import com.layer.sdk.exceptions.LayerException;

public interface LayerAuthenticationListener {

    void onAuthenticated(LayerClient client, String userId);

    void onDeauthenticated(LayerClient client);

    /** The app answers with LayerClient.answerAuthenticationChallenge(identity token for this nonce). */
    void onAuthenticationChallenge(LayerClient client, String nonce);

    void onAuthenticationError(LayerClient client, LayerException e);
}
