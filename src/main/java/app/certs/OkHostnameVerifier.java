/*
 * Checks that a server certificate covers the host being contacted, looking only at subject
 * alternative names. verify takes the first peer certificate from the session and hands it to
 * verifyHostname. Hosts that parse as IP literals are compared exactly, ignoring case, with IP
 * entries, and all other hosts are pattern-matched against DNS entries. Both paths read entries
 * through subjectAltNamesOfType, which returns an empty list when the extension is absent or
 * cannot be parsed, so such certificates never match. matchesHostname makes both names absolute,
 * lower-cases the pattern and allows one leading wildcard label.
 */
package app.certs;

import java.security.cert.CertificateParsingException;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.SSLException;
import javax.net.ssl.SSLSession;

public final class OkHostnameVerifier implements HostnameVerifier {
    /**
     * The constructor is private, so callers share this single instance.
     */
    public static final OkHostnameVerifier INSTANCE = new OkHostnameVerifier();

    private OkHostnameVerifier() {
    }

    /**
     * IP entries come first in the returned list, followed by DNS entries.
     */
    public static List allSubjectAltNames(X509Certificate certificate) {
        List<String> ipAddresses = subjectAltNamesOfType(certificate, 7);
        List<String> dnsNames = subjectAltNamesOfType(certificate, 2);
        ArrayList result = new ArrayList(ipAddresses.size() + dnsNames.size());
        result.addAll(ipAddresses);
        result.addAll(dnsNames);
        return result;
    }

    // Type 2 is a DNS name, type 7 an IP address.
    private static List subjectAltNamesOfType(X509Certificate certificate, int type) {
        ArrayList result = new ArrayList();
        try {
            Collection subjectAltNames = certificate.getSubjectAlternativeNames();
            // getSubjectAlternativeNames returns null when the certificate has no such extension.
            if (subjectAltNames == null) {
                return Collections.emptyList();
            }
            for (Object entry : subjectAltNames) {
                List altName = (List) entry;
                // Each entry is a list holding an Integer type followed by the value. Entries with
                // fewer than two elements are skipped.
                if (altName != null && altName.size() >= 2) {
                    Integer altNameType = (Integer) altName.get(0);
                    if (altNameType == null || altNameType.intValue() != type) {
                        continue;
                    }
                    String altNameValue = (String) altName.get(1);
                    if (altNameValue != null) {
                        result.add(altNameValue);
                    }
                }
            }
            return result;
        } catch (CertificateParsingException e) {
            return Collections.emptyList();
        }
    }

    private boolean verifyDnsNames(String hostname, X509Certificate certificate) {
        // Using Locale.US keeps locale-specific case rules, such as the Turkish dotless i, from
        // changing the hostname.
        hostname = hostname.toLowerCase(Locale.US);
        List altNames = subjectAltNamesOfType(certificate, 2);
        int index = 0;
        int size = altNames.size();

        while (index < size) {
            if (this.matchesHostname(hostname, (String) altNames.get(index))) {
                return true;
            }
            ++index;
        }
        return false;
    }

    private boolean verifyIpAddress(String ipAddress, X509Certificate certificate) {
        List altNames = subjectAltNamesOfType(certificate, 7);
        int index = 0;
        int size = altNames.size();

        while (index < size) {
            // Ignoring case lets IPv6 hex digits match in either case.
            if (ipAddress.equalsIgnoreCase((String) altNames.get(index))) {
                return true;
            }
            ++index;
        }
        return false;
    }

    public boolean verifyHostname(String host, X509Certificate certificate) {
        // Hosts that parse as an IP address are checked against IP entries only. All others are
        // checked against DNS entries only.
        return okhttp3.internal.Util.canParseAsIpAddress(host) ? this.verifyIpAddress(host, certificate) : this.verifyDnsNames(host, certificate);
    }

    public boolean matchesHostname(String hostname, String pattern) {
        if (hostname != null && hostname.length() != 0 && !hostname.startsWith(".") && !hostname.endsWith("..")) {
            if (pattern != null && pattern.length() != 0 && !pattern.startsWith(".") && !pattern.endsWith("..")) {
                String absoluteHostname = hostname;
                // Appending a trailing dot makes "example.com" and "example.com." compare as
                // equal.
                if (!hostname.endsWith(".")) {
                    absoluteHostname = hostname + '.';
                }

                String absolutePattern = pattern;
                if (!pattern.endsWith(".")) {
                    absolutePattern = pattern + '.';
                }

                absolutePattern = absolutePattern.toLowerCase(Locale.US);
                if (!absolutePattern.contains("*")) {
                    return absoluteHostname.equals(absolutePattern);
                } else if (absolutePattern.startsWith("*.")) {
                    // 42 is '*'. Searching from index 1 finds any wildcard after the leading one,
                    // and a second wildcard is rejected.
                    if (absolutePattern.indexOf(42, 1) != -1) {
                        return false;
                    } else if (absoluteHostname.length() < absolutePattern.length()) {
                        return false;
                    } else if ("*.".equals(absolutePattern)) {
                        return false;
                    } else {
                        String suffix = absolutePattern.substring(1);
                        if (!absoluteHostname.endsWith(suffix)) {
                            return false;
                        } else {
                            // The wildcard may only stand for a single label.
                            int prefixLength = absoluteHostname.length() - suffix.length();
                            // 46 is '.'. For the suffix ".example.com.", host "a.example.com."
                            // gives a prefix length of 1, and lastIndexOf('.', 0) is -1, so it
                            // matches. Host "a.b.example.com." gives a prefix length of 3, and a
                            // dot is found at 1, so it fails.
                            return prefixLength > 0 && absoluteHostname.lastIndexOf(46, prefixLength - 1) != -1 ? false : true;
                        }
                    }
                } else {
                    // A wildcard anywhere other than the leading "*." form, such as
                    // "f*.example.com", never matches.
                    return false;
                }
            }
            return false;
        }
        return false;
    }

    @Override
    public boolean verify(String host, SSLSession session) {
        try {
            // getPeerCertificates throws SSLPeerUnverifiedException, an SSLException, when the
            // peer was not verified, which yields false here.
            boolean verified = this.verifyHostname(host, (X509Certificate) session.getPeerCertificates()[0]);
            return verified;
        } catch (SSLException e) {
            return false;
        }
    }
}
