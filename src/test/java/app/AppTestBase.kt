package app

import android.app.Activity
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import org.junit.BeforeClass
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import stubs.backend.FleetBackend

/**
 * Starts the stand-in backend once and points the app at it before Robolectric creates the Application; starts
 * the app as the launcher does and reads what the screen shows.
 */
abstract class AppTestBase {
    companion object {
        lateinit var backend: FleetBackend

        @JvmStatic
        @BeforeClass
        fun startBackend() {
            if (!::backend.isInitialized) {
                backend = FleetBackend()
                System.setProperty("fleet.backend.url", backend.start())
            }
        }
    }

    /** Runs the main looper, letting background work (network, database) finish, until [done] or 10 s. */
    fun waitFor(done: () -> Boolean = { false }) {
        val end = System.currentTimeMillis() + 10_000
        do {
            ShadowLooper.idleMainLooper()
            Thread.sleep(50)
        } while (!done() && System.currentTimeMillis() < end)
        ShadowLooper.idleMainLooper()
    }

    /** LaunchActivity from the launcher intent, then the MainActivity it starts. */
    fun startApp(): MainActivity {
        val launch = Robolectric.buildActivity(LaunchActivity::class.java,
            Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)).setup().get()
        val main = Robolectric.buildActivity(MainActivity::class.java, shadowOf(launch).nextStartedActivity).setup().get()
        waitFor { backend.requests().isNotEmpty() }
        return main
    }

    /** The visible texts of the activity's view tree. */
    fun texts(activity: Activity): List<String> = mutableListOf<String>().also { collect(activity.window.decorView, it) }

    private fun collect(view: View, out: MutableList<String>) {
        if (view.visibility != View.VISIBLE) return
        if (view is TextView && view.text.isNotEmpty()) out.add(view.text.toString())
        if (view is ViewGroup) for (i in 0 until view.childCount) collect(view.getChildAt(i), out)
    }

    fun requested(prefix: String) = backend.requests().any { it.startsWith(prefix) }
}
