/*
 * Names the numeric codes that BaseRequest passes to onBackendError. Listeners compare the raw
 * numbers with errorNumber, for example 7 with EMAIL_IN_USE.
 */
package com.alvira.datingapp.network.response

/** Error codes the backend answers with; its replies carry errorNumber. */
enum class ErrorCodes(val errorNumber: Int) {
    LOGIN_INVALID(1),
    PASSWORD_INVALID(2),
    PASSWORD_TO_SHORT(3),
    PASSWORD_TO_LONG(4),
    EMAIL_INVALID(5),
    EMAIL_FORMAT(6),
    EMAIL_IN_USE(7),
    EMAIL_CHANGE_TO_OFTEN(8),
    USERNAME_INVALID(9),
    USERNAME_INVALID_CHAR(10),
    USERNAME_TOO_SHORT(11),
    USERNAME_TOO_LONG(12),
    USERNAME_IN_USE(13),
    BIRTHDAY_INVALID(14),
    BIRTHDAY_TOO_YOUNG(15),
    IDENT_INVALID(16),
    NOT_ENOUGH_COINS(17),
    PURCHASE_ALREADY_EXISTS(18)
}
