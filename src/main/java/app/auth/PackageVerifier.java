/*
 * Decides whether an installed package is trusted by comparing its signing certificate's subject
 * DN, issuer DN and public-key hashCode against expected values. A package that is not installed
 * yields false.
 */
package app.auth;

import android.content.Context;
import android.content.pm.PackageManager;
import android.content.pm.Signature;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;

public abstract class PackageVerifier {
    protected final boolean isPackageTrusted(Context context, boolean debug, String packageName, String subjectDnString, String issuerDnString, int pubKeyHash) {
        PackageManager packageManager = context.getPackageManager();
        try {
            // Throws NameNotFoundException when the package is absent; the catch below turns that
            // into false before any signature check runs.
            packageManager.getApplicationInfo(packageName, 4224);
            if (debug) {
                // In debug mode the caller's pubKeyHash is ignored and a fixed hash is compared
                // instead, while the DN strings still come from the caller.
                return matchesSignature(packageManager, packageName, subjectDnString, issuerDnString, 34172764);
            }
            return matchesSignature(packageManager, packageName, subjectDnString, issuerDnString, pubKeyHash);
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    // Only the first signature that parses as a certificate is compared.
    private static boolean matchesSignature(PackageManager packageManager, String targetPackage, String subjectDnString, String issuerDnString, int pubKeyHash) throws PackageManager.NameNotFoundException {
        Signature[] signatures = packageManager.getPackageInfo(targetPackage, 64).signatures;
        for (Signature current : signatures) {
            InputStream input = new ByteArrayInputStream(current.toByteArray());
            try {
                X509Certificate cert = (X509Certificate) CertificateFactory.getInstance("X509").generateCertificate(input);
                // All three values must match exactly, and the key is compared by its hashCode
                // value rather than its encoded bytes.
                return subjectDnString.equals(cert.getSubjectX500Principal().getName()) && issuerDnString.equals(cert.getIssuerX500Principal().getName()) && pubKeyHash == cert.getPublicKey().hashCode();
            } catch (CertificateException e) {
            }
        }
        // Reached when the package has no signatures or none of them parse as a certificate.
        return false;
    }
}
