/*
 * Supplies a new DefaultHttpTransport on every createRequest call rather than a shared instance.
 */
package app.auth;

public class DefaultRequestFactory implements RequestFactory {
    @Override // app.auth.RequestFactory
    public final HttpTransport createRequest() {
        return new DefaultHttpTransport();
    }
}
