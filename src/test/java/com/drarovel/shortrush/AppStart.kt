package com.drarovel.shortrush

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.node.RootForTest
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.test.core.app.ApplicationProvider
import java.io.File
import java.nio.ByteBuffer
import java.util.concurrent.TimeUnit
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowLooper
import standin.gateway.StandInGateway

/**
 * The app's start on this machine, with Robolectric as the device: it starts the stand-in gateway,
 * launches the manifest's launcher activity as Android would, lets the splash hand over to
 * MainActivity, and reports what each screen shows (its texts here, a PNG under target/screens).
 * Run by the README's start command; surefire does not pick it up as a test.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class AppStart {
    @Test
    fun start() = StandInGateway.start().use { gateway ->
        // The native graphics look their Java classes up once, on the first thread that needs
        // them, and a background thread's lookup can abort the JVM, so the main thread goes first.
        Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888).copyPixelsToBuffer(ByteBuffer.allocate(4))
        println("stand-in gateway on http://127.0.0.1:${gateway.port}/")
        val app = ApplicationProvider.getApplicationContext<ShortRushApp>()
        val launch = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        @Suppress("UNCHECKED_CAST")
        val launcher = Class.forName(launch.component!!.className) as Class<Activity>
        val splash = Robolectric.buildActivity(launcher, launch).setup().get()
        report("1-splash", splash)
        var next = shadowOf(splash).nextStartedActivity
        var waited = 0
        while (next == null && waited < 3_000) {
            // The splash's delay runs on real time, its navigation on the main looper.
            Thread.sleep(100)
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS)
            waited += 100
            next = shadowOf(splash).nextStartedActivity
        }
        checkNotNull(next) { "The splash opened nothing" }
        println("after ${waited} ms the splash opens ${next.component?.className}")
        val main = Robolectric.buildActivity(MainActivity::class.java, next).setup().get()
        repeat(20) { ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS); Thread.sleep(50) }
        report("2-main", main)
    }

    private fun report(name: String, activity: Activity) {
        val root = activity.window.decorView
        println("== $name: ${activity.javaClass.simpleName}")
        texts(root).distinct().forEach { println("  $it") }
        val bitmap = Bitmap.createBitmap(root.width.coerceAtLeast(1), root.height.coerceAtLeast(1), Bitmap.Config.ARGB_8888)
        root.draw(Canvas(bitmap))
        val file = File("target/screens/$name.png").apply { parentFile!!.mkdirs() }
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("  picture: ${file.absolutePath}")
    }
}

/** The texts that a view tree shows, read from Compose's semantics. */
internal fun texts(view: View): List<String> = when (view) {
    is RootForTest -> texts(view.semanticsOwner.unmergedRootSemanticsNode)
    is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
    else -> emptyList()
}

private fun texts(node: SemanticsNode): List<String> =
    node.config.getOrNull(SemanticsProperties.Text).orEmpty().map { it.text } +
        node.children.flatMap { texts(it) }
