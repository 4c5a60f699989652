package app.api

import com.alvira.datingapp.storage.model.Filter
import com.alvira.datingapp.storage.model.Hotspot
import com.alvira.datingapp.storage.model.SearchLocation
import com.alvira.datingapp.storage.model.User
import com.alvira.datingapp.storage.model.enums.Gender
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class StreamTest : BackendTestSupport() {

    @Before
    fun signUp() {
        register("max@example.org", "Max")
    }

    @Test
    fun streamFollowsTheFilterAndPages() {
        val filter = Filter()
        filter.gender = Gender.FEMALE
        filter.minAge = 18
        filter.maxAge = 35
        val first = Recorder()
        StreamService(context).loadStream(1, 0, first, filter, false)
        val second = Recorder()
        StreamService(context).loadStream(20, 1, second, filter, false)

        val users = first.await().last<List<User>>() + second.await().last<List<User>>()
        assertEquals(1, first.last<List<User>>().size)
        // Anna (30) and Dora (25) first, then a full page of the seed's other women of 18 to 35;
        // Clara is too old, the men and the support account never show
        assertEquals(listOf("u1", "u4"), users.take(2).map { it.id })
        assertEquals(21, users.size)
        assertTrue(users.none { it.id == "u3" || it.id == "support" || it.gender != Gender.FEMALE })
    }

    @Test
    fun discoveryByCityHotspotsAndNewestUsers() {
        val city = Recorder()
        StreamService(context).streamByLocation("Berlin", "DE", true, 20, 0, city)
        assertEquals(setOf("u1", "u3"), city.await().last<List<User>>().map { it.id }.toSet())

        val young = Recorder()
        StreamService(context).streamByLocation("Berlin", "DE", false, 20, 0, young)
        assertEquals(listOf("u1"), young.await().last<List<User>>().map { it.id })

        val hotspots = Recorder()
        StreamService(context).loadHotspots(hotspots)
        assertEquals("Berlin", hotspots.await().last<List<Hotspot>>()[0].city)

        val newest = Recorder()
        StreamService(context).loadNewestUsers(newest)
        assertEquals("u5", newest.await().last<List<User>>()[0].id)
    }

    @Test
    fun locationSearchFindsCities() {
        val found = Recorder()
        LocationRepository(context).searchLocations("ham", found)
        val locations = found.await().last<List<SearchLocation>>()
        assertEquals(1, locations.size)
        assertTrue(locations[0].city == "Hamburg" && locations[0].country == "DE")
    }
}
