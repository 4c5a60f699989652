/*
 * Builds an OkHttp client builder that allows modern-TLS or cleartext connections, uses one
 * timeout in seconds for both connect and read, and adds a User-Agent interceptor. Unless the
 * default socket factory is requested, it installs a TlsSocketFactory backed by a single X509
 * trust manager. In API debug mode that manager trusts the app's bundled certificates; otherwise
 * it uses the platform's default CA store. Any setup failure is rethrown unchecked, so callers see
 * a RuntimeException rather than a checked error.
 */
package app.auth;

import java.io.IOException;
import java.io.InputStream;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.cert.Certificate;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.util.Arrays;
import java.util.concurrent.TimeUnit;

import okhttp3.ConnectionSpec;
import okhttp3.OkHttpClient;

import javax.net.ssl.SSLException;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

public abstract class HttpClientFactory {
    public static OkHttpClient.Builder createClient(int backendTimeout, boolean useDefaultSocketFactory, boolean isApiDebug, String userAgent, String debugMitmCa) {
        OkHttpClient.Builder okHttpBuilder = new OkHttpClient.Builder().connectionSpecs(Arrays.asList(ConnectionSpec.MODERN_TLS, ConnectionSpec.CLEARTEXT));
        okHttpBuilder.connectTimeout((long) backendTimeout, TimeUnit.SECONDS);
        okHttpBuilder.readTimeout((long) backendTimeout, TimeUnit.SECONDS);
        okHttpBuilder.interceptors().add(new UserAgentInterceptor(userAgent));
        if (!useDefaultSocketFactory) {
            try {
                if (isApiDebug) {
                    loadBundledCertificates(okHttpBuilder);
                } else {
                    TrustManagerFactory tmf = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
                    // A null KeyStore makes the factory fall back to the system default trust
                    // store.
                    tmf.init((KeyStore) null);
                    applyTrustManager(okHttpBuilder, tmf.getTrustManagers());
                }
            } catch (NoSuchAlgorithmException | KeyStoreException | CertificateException | IOException e) {
                // Wraps checked failures so that createClient declares no exceptions; for example,
                // an unreadable bundled certificate stops client creation here.
                throw new RuntimeException(e);
            }
        }
        return okHttpBuilder;
    }

    // Trusts only the certificates bundled with the app.
    private static void loadBundledCertificates(OkHttpClient.Builder okHttpBuilder) throws IOException, KeyStoreException, NoSuchAlgorithmException, CertificateException {
        KeyStore ks = KeyStore.getInstance(KeyStore.getDefaultType());
        // Loading with null input creates an empty store, which must happen before any entries can
        // be set.
        ks.load(null, null);
        CertificateFactory cf = CertificateFactory.getInstance("X.509");
        InputStream certIn = null;
        try {
            certIn = BundledCertificates.open();
            for (Certificate cert : cf.generateCertificates(certIn)) {
                if (cert instanceof X509Certificate) {
                    X509Certificate x509Cert = (X509Certificate) cert;
                    // Entries are keyed by subject DN, so when two certificates share a subject,
                    // only the last one stays in the store.
                    ks.setCertificateEntry(x509Cert.getSubjectDN().getName(), cert);
                }
            }
            TrustManagerFactory tmf = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            tmf.init(ks);
            applyTrustManager(okHttpBuilder, tmf.getTrustManagers());
        } finally {
            if (certIn != null) {
                try {
                    certIn.close();
                } catch (IOException | NullPointerException e) {
                }
            }
        }
    }

    private static void applyTrustManager(OkHttpClient.Builder okHttpBuilder, TrustManager[] trustManagers) throws SSLException {
        // Requires exactly one X509TrustManager, because both the TlsSocketFactory and OkHttp's
        // sslSocketFactory need that single manager; an empty array, for example, fails here.
        if (trustManagers.length != 1 || !(trustManagers[0] instanceof X509TrustManager)) {
            throw new IllegalStateException("Unexpected number of trust managers:" + Arrays.toString(trustManagers));
        }
        X509TrustManager caTrustManager = (X509TrustManager) trustManagers[0];
        okHttpBuilder.sslSocketFactory(new TlsSocketFactory(caTrustManager), caTrustManager);
    }
}
