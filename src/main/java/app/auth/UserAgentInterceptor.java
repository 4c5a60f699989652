/*
 * OkHttp interceptor that replaces any User-Agent header on each request with a fixed value, or
 * leaves requests alone when no value was given.
 */
package app.auth;

public final class UserAgentInterceptor implements okhttp3.Interceptor {
    private final String userAgent;

    public UserAgentInterceptor(String userAgent) {
        // Strips every non-ASCII character up front; for example, 'Café/1' becomes 'Caf/1'.
        this.userAgent = userAgent == null ? null : userAgent.replaceAll("[^\\x00-\\x7F]", "");
    }

    @Override // okhttp3.Interceptor
    public final okhttp3.Response intercept(okhttp3.Interceptor.Chain argChain) throws java.io.IOException {
        if (this.userAgent == null) {
            return argChain.proceed(argChain.request());
        }
        return argChain.proceed(argChain.request().newBuilder().removeHeader("User-Agent").addHeader("User-Agent", this.userAgent).build());
    }
}
