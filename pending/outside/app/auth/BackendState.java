/*
 * Holds the mutable login state that the auth flow shares: the current and login access tokens, a
 * token cache, login config, extra headers, redirect URI and session flags. Each instance also
 * carries its own random nonce.
 */
package app.auth;

import java.util.UUID;

public final class BackendState {
    public AccessTokenState accessTokenState;
    public String appId;
    public AccessTokenState loginAccessToken;
    public TokenCache cache;
    public LoginConfig loginConfig;
    public RequestHeaders extraHeaders;
    private String nonce;
    public String redirectUri;
    public boolean sessionActive;
    public SessionInfo sessionInfo;

    public BackendState() {
        new LoginSession();
        cache = new TokenCache();
        // Every new instance starts with a fresh UUID nonce, so getNonce never returns null after
        // construction.
        regenerateNonce();
    }

    public final void regenerateNonce() {
        this.nonce = UUID.randomUUID().toString();
    }

    public final String getNonce() {
        return this.nonce;
    }

    public final boolean hasValidAccessToken() {
        return this.accessTokenState != null && this.accessTokenState.isValid();
    }

    @Override
    public final String toString() {
        return "BackendState(accessTokenState:" + this.accessTokenState + " loginAccessToken:" + this.loginAccessToken + ")";
    }
}
