/*
 * Declares reading, inserting, updating and pruning of stored users keyed by id.
 */
package app.storage.dao

import com.alvira.datingapp.storage.model.User

interface UserDao {
    fun getById(id: String?): User?

    /** Keeps a stored user with the same id unchanged. */
    fun insert(user: User)

    fun update(user: User)

    /** Deletes the users that no chat and no relation refers to. */
    fun deleteAll()

    /**
     * A plain insert keeps an existing row, so a user whose id is already stored goes to update
     * instead.
     */
    fun insertOrUpdate(user: User) {
        if (getById(user.id) == null) insert(user) else update(user)
    }
}
