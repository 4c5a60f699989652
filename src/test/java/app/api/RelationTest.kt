package app.api

import com.alvira.datingapp.network.response.model.PagingResponse
import com.alvira.datingapp.storage.db.AppDatabase
import com.alvira.datingapp.storage.model.RelationItem
import com.alvira.datingapp.storage.model.User
import com.alvira.datingapp.storage.model.enums.RelationState
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class RelationTest : BackendTestSupport() {

    /** The profile as the backend shows it to the signed-in user; null when it is hidden. */
    private fun profile(userId: String): User? {
        val loaded = Recorder()
        RelationRepository(context).fetchProfile(userId, loaded)
        return loaded.await().results.firstOrNull() as User?
    }

    private fun relationsOfType(type: RelationState): List<String> {
        val loaded = Recorder()
        StreamService(context).loadRelations(type, 0, 20, loaded)
        return loaded.await().results.flatMap { (it as PagingResponse<*>).items }.map { (it as RelationItem).foreignUserId }
    }

    @Test
    fun likesBothWaysMakeAMatch() {
        val me = register("lea@example.org", "Lea").last<User>()
        RelationRepository(context).createRelation(RelationState.LIKE, profile("u2")!!)
        eventually { profile("u2")!!.relation == RelationState.LIKE }

        // Ben uses his own phone: nothing of Lea's is stored there
        Thread { AppDatabase.getInstance(context).clearAllTables() }.apply { start(); join() }
        login("ben@example.org", "secret2")
        assertEquals(listOf(me.id), relationsOfType(RelationState.GET_LIKE))
        RelationRepository(context).createRelation(RelationState.LIKE, profile(me.id)!!)
        eventually { profile(me.id)!!.relation == RelationState.MATCH }

        login("lea@example.org", "password1")
        assertEquals(RelationState.MATCH, profile("u2")!!.relation)
    }

    /** J14 and J16: a visit, a favourite added then removed, and a block reach the backend. */
    @Test
    fun visitFavouriteAndBlock() {
        val me = register("ida@example.org", "Ida").last<User>()
        val relations = RelationRepository(context)
        relations.createRelation(RelationState.VISIT, profile("u1")!!)
        relations.addFavorite(profile("u3")!!)
        relations.createRelation(RelationState.BLOCK, profile("u4")!!)
        // one upload sends all pending relations: once the block shows, the others went too
        eventually { profile("u4") == null }
        assertEquals(RelationState.FAVORITE, profile("u3")!!.favorite)

        relations.removeRelation("u3", RelationState.FAVORITE)
        eventually { profile("u3")!!.favorite == RelationState.NONE }

        login("anna@example.org", "secret1")
        assertEquals(listOf(me.id), relationsOfType(RelationState.GET_VISIT))
    }
}
