package app

import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class StartTest : AppTestBase() {

    @Test
    fun appStartsFromTheLauncher() {
        val main = startApp()
        waitFor { requested("GET /api/v4/config") }
        waitFor { texts(main).contains("Berlin") }
        // the Application fetched the remote config; the map shows the cities from GET locations and the vehicles
        assertTrue(requested("GET /api/v4/config"))
        assertTrue(requested("GET /api/prod/v3.02/map/cars"))
        assertTrue(texts(main).containsAll(listOf("Berlin", "Hamburg")))
        // The screens are children of the top-level fragments.
        val hosted = main.supportFragmentManager.fragments.flatMap { it.childFragmentManager.fragments }
        assertTrue(hosted.any { it is app.map.MapFragment })
        // first start: the intro opens in the panel
        assertTrue(hosted.any { it is app.fragment.IntroFragment })
        // back closes the intro; back on the bare map leaves the app
        main.onBackPressedDispatcher.onBackPressed()
        waitFor { hosted(main).none { it is app.fragment.IntroFragment } }
        // With the intro closed, back on the bare map finishes the activity.
        main.onBackPressedDispatcher.onBackPressed()
        assertTrue(main.isFinishing)
    }
}
