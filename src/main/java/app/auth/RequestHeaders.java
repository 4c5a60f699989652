/*
 * Keeps a reference to the given header map without copying it, so later changes to that map show
 * through.
 */
package app.auth;

import java.util.Map;

public final class RequestHeaders {
    public final Map headers;

    public RequestHeaders(Map headers) {
        this.headers = headers;
    }
}
