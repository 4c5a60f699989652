/*
 * Three states of the splash screen: default, loading and fragment.
 */
package fragments

enum class SplashStatus {
    DEFAULT, LOADING, FRAGMENT
}
