/*
 * Checks that relations saved one after another through RelationRepository all reach the local
 * BackendServer. It verifies them by fetching profiles as the signed-in user and by reading the
 * server's stored relation states.
 */
package app.api

import backend.relationStates
import com.alvira.datingapp.storage.model.User
import com.alvira.datingapp.storage.model.enums.RelationState
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class RelationTest : BackendTestSupport() {

    /** The profile as the backend shows it to the signed-in user; null when it is hidden. */
    private fun profile(userId: String): User? {
        val loaded = Recorder()
        RelationRepository(context).fetchProfile(userId, loaded)
        // When the backend returns no profile, as after a block, firstOrNull yields null.
        return loaded.await().results.firstOrNull() as User?
    }

    /** Relations saved while an upload runs are sent too: a visit, a favourite and a block in a row all arrive. */
    @Test
    fun relationsSavedInARowAllReachTheBackend() {
        val me = register("ida@example.org", "Ida").last<User>()
        val relations = RelationRepository(context)
        // The profiles are fetched first because the repository calls take a User rather than an
        // id.
        relations.createRelation(RelationState.VISIT, profile("u1")!!)
        relations.addFavorite(profile("u3")!!)
        relations.createRelation(RelationState.BLOCK, profile("u4")!!)
        // each relation is saved on its own thread, so the block may be uploaded before the favourite
        eventually { profile("u4") == null }
        eventually { profile("u3")!!.favorite == RelationState.FAVORITE }
        // A visit does not show in the fetched profile, so it is read from the server's stored
        // states directly.
        assertTrue("VISIT" in server.relationStates(me.id, "u1"))
    }
}
