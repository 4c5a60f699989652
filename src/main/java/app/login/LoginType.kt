/*
 * Lists the five ways a login request can be made; the enum defines nothing else.
 */
package app.login

/**
 * How a connect request logs in: with a social provider's token, or with e-mail and password.
 */
enum class LoginType {
    FACBEOOK,
    GOOGLE,
    PAYPAL,
    LOGIN,
    REGISTER
}
