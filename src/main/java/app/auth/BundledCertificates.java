/*
 * Holder with no instances; open() wraps a new zero-length array on each call, so any reader gets
 * end-of-stream on its first read.
 */
package app.auth;

import java.io.ByteArrayInputStream;
import java.io.InputStream;

/**
 * The CA certificates HttpClientFactory trusts for a debug API (isApiDebug). Missing from the
 * first commit; this build bundles none, so such a client trusts no certificate.
 */
final class BundledCertificates {
    private BundledCertificates() {
    }

    static InputStream open() {
        return new ByteArrayInputStream(new byte[0]);
    }
}
