/*
 * Runs FleetAPI against a MockWebServer to check its HTTP rules. These are the per-version
 * Authorization token and versioned headers, one refresh-and-retry after a 401 up to a limit, and
 * login being left unrefreshed. setUp points fleet.backend.url at the server, initializes
 * ApiInjector with the v4 token and sets the v3 token, and only then builds FleetAPI. tearDown
 * clears the property and stops the server. Responses are queued in the order the client will
 * request them. One test reads reservations from an in-memory Room database instead of the server.
 */
package com.sysarel.fleetapi

import androidx.lifecycle.LiveData
import androidx.room.Room
import com.sysarel.fleetapi.api.FleetAPI
import com.sysarel.fleetapi.configuration.ApiConfiguration
import com.sysarel.fleetapi.di.ApiInjector
import com.sysarel.fleetapi.model.Reservation
import com.sysarel.fleetapi.persistence.AppDatabase
import kotlinx.coroutines.runBlocking
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowLooper
import retrofit2.HttpException
import java.util.concurrent.TimeUnit.SECONDS

@RunWith(RobolectricTestRunner::class)
class FleetApiRulesTest {
    private val server = MockWebServer()
    private lateinit var api: FleetAPI

    @Before
    fun setUp() {
        server.start()
        System.setProperty("fleet.backend.url", server.url("/").toString())
        ApiInjector.init("v4-token", context = RuntimeEnvironment.getApplication())
        ApiConfiguration.setAuthentication(ApiConfiguration.ApiVersion.VERSION_3, "v3-token")
        api = FleetAPI()
    }

    @After
    fun tearDown() {
        System.clearProperty("fleet.backend.url")
        server.shutdown()
    }

    /** Room computes a LiveData on its own executor: waits for its first value. */
    private fun <T> LiveData<T>.emitted(): T? {
        // Observes the LiveData and, for up to 5 s, idles the main looper every 10 ms until a
        // value arrives. single() throws if nothing came in time or if more than one value
        // arrived, so a timeout fails the test instead of returning null.
        val values = mutableListOf<T?>()
        observeForever { values.add(it) }
        val end = System.currentTimeMillis() + 5000
        while (values.isEmpty() && System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper()
            Thread.sleep(10)
        }
        return values.single()
    }

    private fun json(body: String, code: Int = 200) = MockResponse().setResponseCode(code).setBody(body)

    @Test
    fun eachApiVersionGetsItsOwnAuthorizationAndTheVersionedAcceptHeader() {
        // MockWebServer serves the queued bodies in order, first to the v3 user call and then to
        // the v4 login, and takeRequest hands the requests back in that same order.
        server.enqueue(json("""{"id": 7}"""))
        server.enqueue(json("""{"status": "ok", "data": {"token": "t"}}"""))
        api.user.getUser(7).blockingGet()
        api.auth.login().blockingGet()

        val v3 = server.takeRequest()
        assertEquals("/api/prod/v3.02/users/7", v3.path)
        assertEquals("Bearer v3-token", v3.getHeader("Authorization"))
        val v4 = server.takeRequest()
        assertEquals("/api/v4/auth/login", v4.path)
        assertEquals("Bearer v4-token", v4.getHeader("Authorization"))
        assertEquals("application/json; version=4.2.0", v4.getHeader("Accept"))
        assertTrue(v4.getHeader("User-Agent")!!.startsWith("WF Android | v"))
    }

    @Test
    fun unauthorizedRequestIsRetriedWithTheRefreshedToken() {
        // The first 401 makes the client call refresh-token, which answers with token "fresh". The
        // third response serves the retry, which must carry that new token.
        server.enqueue(json("""{"id": 1}""", 401))
        server.enqueue(json("""{"status": "ok", "data": {"token": "fresh"}}"""))
        server.enqueue(json("""{"id": 1}"""))
        api.user.getUser(1).blockingGet()

        assertEquals("/api/prod/v3.02/users/1", server.takeRequest().path)
        assertEquals("/api/v4/auth/refresh-token", server.takeRequest().path)
        val retried = server.takeRequest()
        assertEquals("/api/prod/v3.02/users/1", retried.path)
        assertEquals("Bearer fresh", retried.getHeader("Authorization"))
    }

    @Test
    fun loginIsNotRefreshedAndRetriesStopAtTheLimit() {
        server.enqueue(json("{}", 401))
        // A 401 on login reaches the caller as an HttpException after exactly one request, with no
        // refresh call made.
        assertEquals(401, (api.auth.login().test().awaitDone(5, SECONDS).errors().single() as HttpException).code())
        assertEquals(1, server.requestCount)

        // Six responses are queued but only five are used (401, refresh, 401, refresh, 401), so
        // the last refresh response stays in the queue and the count checks that no further retry
        // took place.
        repeat(3) {
            server.enqueue(json("{}", 401))
            server.enqueue(json("""{"status": "ok", "data": {"token": "again"}}"""))
        }
        assertEquals(401, (api.user.getUser(1).test().awaitDone(5, SECONDS).errors().single() as HttpException).code())
        // MAX_ATTEMPTS bounds the refreshes: two, then the third 401 reaches the caller
        assertEquals(1 + 5, server.requestCount)
    }

    @Test
    fun reservationsAreReadPerUser() = runBlocking {
        val db = Room.inMemoryDatabaseBuilder(RuntimeEnvironment.getApplication(), AppDatabase::class.java)
            .allowMainThreadQueries().build()
        // The reservation is saved with id 5 for user 1. getByUserId(5, 1) finds it, while the
        // same id asked for user 2 yields null.
        db.reservationDao().save(Reservation(reservationId = 5, userId = 1))
        val own = db.reservationDao().getByUserId(5, 1).emitted()
        val foreign = db.reservationDao().getByUserId(5, 2).emitted()
        assertEquals(5L, own?.reservationId)
        assertNull(foreign)
        db.close()
    }
}
