/*
 * Declares the operation that turns a presented chain into a verified one for a hostname. get
 * obtains an implementation for a trust manager through f_2.
 */
package app.certs;

import ai.f_2;

import java.util.List;

import javax.net.ssl.SSLPeerUnverifiedException;
import javax.net.ssl.X509TrustManager;

public abstract class CertificateChainCleaner {
    public abstract List clean(List chain, String hostname) throws SSLPeerUnverifiedException;

    public static CertificateChainCleaner get(X509TrustManager trustManager) {
        return f_2.j().c(trustManager);
    }
}
