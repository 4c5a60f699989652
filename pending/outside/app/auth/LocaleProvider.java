/*
 * Lazily created singleton that answers locale questions from the JVM default locale, which is
 * read again on each call rather than cached.
 */
package app.auth;

import java.util.Locale;

public final class LocaleProvider implements LocaleResolver {
    private static volatile LocaleProvider INSTANCE;

    private LocaleProvider() {
    }

    /**
     * Double-checked locking: the volatile field makes the built instance visible to other
     * threads, and the lock keeps two threads from each creating one.
     */
    public static LocaleProvider getInstance() {
        if (INSTANCE == null) {
            synchronized (LocaleProvider.class) {
                if (INSTANCE == null) {
                    INSTANCE = new LocaleProvider();
                }
            }
        }
        return INSTANCE;
    }

    @Override // app.auth.LocaleResolver
    public final Locale getLocale() {
        return Locale.getDefault();
    }

    @Override // app.auth.LocaleResolver
    public final CountryInfo getCurrentCountry() {
        return getCountryInfo();
    }

    @Override // app.auth.LocaleResolver
    public final CountryInfo getCountryInfo() {
        return new CountryInfo(Locale.getDefault().getCountry());
    }

    @Override // app.auth.LocaleResolver
    public final String localize(String key) {
        // Returns the key unchanged, so callers get no translation.
        return key;
    }
}
