/*
 * Outcome of a database write: a row inserted, a row updated, or failure.
 */
package com.alvira.datingapp.storage.model.enums

enum class DbResultState {
    INSERTED, UPDATED, FAILED
}
