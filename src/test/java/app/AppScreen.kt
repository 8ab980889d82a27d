package app

import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode
import java.io.File

/**
 * README's start command (not a test: it asserts nothing). Starts the stand-in backend, boots the app from the
 * manifest's launcher intent against it, prints what the first screen shows (its visible texts and controls) and
 * saves it as target/app-screen.png, drawn by Robolectric's native graphics.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class AppScreen : AppTestBase() {

    @Test
    fun show() {
        val main = startApp()
        // Waits for the cars request so the screen reflects the map's first load.
        waitFor { requested("GET /api/prod/v3.02/map/cars") }
        println("Stand-in backend: " + System.getProperty("fleet.backend.url"))
        println("Requests: " + backend.requests())
        println("Screen of " + main.javaClass.name + ":")
        print(main.window.decorView, "  ")
        val root = main.window.decorView
        // Real pixels come only from the NATIVE graphics mode set on the class.
        val screen = Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888)
        root.draw(Canvas(screen))
        File("target/app-screen.png").outputStream().use { screen.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("Screenshot: target/app-screen.png")
    }

    private fun print(view: View, indent: String) {
        // Skips views that aren't visible, together with everything below them.
        if (view.visibility != View.VISIBLE) return
        // runCatching because an id without a resource entry throws.
        val id = if (view.id != View.NO_ID) runCatching { view.resources.getResourceEntryName(view.id) }.getOrNull() else null
        // Empty text falls back to the content description.
        val text = (view as? TextView)?.text?.takeIf { it.isNotEmpty() } ?: view.contentDescription
        if (text != null || view.isClickable) {
            println(indent + view.javaClass.simpleName + (id?.let { " #$it" } ?: "") + (text?.let { " \"$it\"" } ?: "") +
                (if (view.isClickable) " [control]" else ""))
        }
        if (view is ViewGroup) for (i in 0 until view.childCount) print(view.getChildAt(i), indent)
    }
}
