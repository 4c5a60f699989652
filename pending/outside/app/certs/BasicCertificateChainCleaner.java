/*
 * Rebuilds a peer's certificate chain into an ordered list that runs from the first presented
 * certificate up to a trust anchor. clean takes the first certificate, then on each step asks the
 * TrustAnchorFinder for a trusted issuer of the last certificate in the result. If there is none,
 * it searches the remaining presented certificates for one that signed it. It stops at a
 * self-signed trust anchor, throws after nine steps, and throws if no signer is found before any
 * trusted certificate was seen. equals and hashCode depend only on the finder.
 */
package app.certs;

import java.security.GeneralSecurityException;
import java.security.cert.X509Certificate;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.Iterator;
import java.util.List;

import javax.net.ssl.SSLPeerUnverifiedException;

public final class BasicCertificateChainCleaner extends CertificateChainCleaner {
    private final TrustAnchorFinder trustAnchorFinder;

    public BasicCertificateChainCleaner(TrustAnchorFinder trustAnchorFinder) {
        this.trustAnchorFinder = trustAnchorFinder;
    }

    /**
     * Compares the issuer name with the signer's subject name before checking the signature. Any
     * GeneralSecurityException from verify counts as not signed.
     */
    private boolean signedBy(X509Certificate certificate, X509Certificate signer) {
        if (!certificate.getIssuerDN().equals(signer.getSubjectDN())) {
            return false;
        }
        try {
            certificate.verify(signer.getPublicKey());
            return true;
        } catch (GeneralSecurityException e) {
            return false;
        }
    }

    @Override
    public List clean(List chain, String hostname) throws SSLPeerUnverifiedException {
        // The deque lets each presented certificate be used at most once. An empty chain makes
        // removeFirst throw NoSuchElementException.
        Deque queue = new ArrayDeque(chain);
        List result = new ArrayList();
        result.add(queue.removeFirst());
        boolean foundTrustedCertificate = false;
        // Walk up the chain, at most 9 signers deep.
        for (int attempt = 0; attempt < 9; attempt++) {
            X509Certificate toVerify = (X509Certificate) result.get(result.size() - 1);
            X509Certificate trustedCert = this.trustAnchorFinder.findTrustedIssuer(toVerify);
            if (trustedCert != null) {
                // Skips the anchor only when the result is still just the leaf and the leaf is the
                // anchor itself, so it is not listed twice.
                if (result.size() > 1 || !toVerify.equals(trustedCert)) {
                    result.add(trustedCert);
                }
                if (this.signedBy(trustedCert, trustedCert)) {
                    return result;
                }
                // Once a trusted issuer is seen, running out of presented signers later returns
                // the partial result instead of failing.
                foundTrustedCertificate = true;
            } else {
                Iterator iterator = queue.iterator();
                while (true) {
                    if (iterator.hasNext()) {
                        X509Certificate signingCert = (X509Certificate) iterator.next();
                        if (!this.signedBy(toVerify, signingCert)) {
                            continue;
                        }
                        // Removing the signer from the queue keeps it from matching again further
                        // up the chain.
                        iterator.remove();
                        result.add(signingCert);
                        break;
                    } else {
                        if (foundTrustedCertificate) {
                            return result;
                        }
                        throw new SSLPeerUnverifiedException("Failed to find a trusted cert that signed " + toVerify);
                    }
                }
            }
        }
        throw new SSLPeerUnverifiedException("Certificate chain too long: " + result);
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) {
            return true;
        } else {
            return other instanceof BasicCertificateChainCleaner && ((BasicCertificateChainCleaner) other).trustAnchorFinder.equals(this.trustAnchorFinder);
        }
    }

    @Override
    public int hashCode() {
        return this.trustAnchorFinder.hashCode();
    }
}
