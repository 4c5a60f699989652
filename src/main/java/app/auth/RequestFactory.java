/*
 * Factory seam that yields an HttpTransport for each request; DefaultRequestFactory is the default
 * implementation.
 */
package app.auth;

public interface RequestFactory {
    HttpTransport createRequest();
}
