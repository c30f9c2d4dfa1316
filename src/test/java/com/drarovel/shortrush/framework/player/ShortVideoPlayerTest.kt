/*
 * Drives ShortVideoPlayer under Robolectric against a loopback HTTP server inside the class. The
 * server streams a generated 30-second silent WAV in paced chunks and honours the start of a Range
 * header. The main looper runs paused, so every wait goes through step(), which moves the looper
 * clock 20 ms and then sleeps briefly to give the server and player threads real time. until()
 * repeats step() against a 30-second wall-clock deadline. stop() releases the players that
 * newPlayer created, then closes the server, which ends the accept loop.
 */
package com.drarovel.shortrush.framework.player

import android.content.Context
import android.os.Looper
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.test.core.app.ApplicationProvider
import java.net.InetAddress
import java.net.ServerSocket
import java.net.Socket
import java.nio.ByteBuffer
import java.nio.ByteOrder
import java.util.concurrent.TimeUnit
import kotlin.concurrent.thread
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The player over a loopback server that serves silent PCM WAV files (no decoder needed). */
@RunWith(RobolectricTestRunner::class)
class ShortVideoPlayerTest {
    private val context = ApplicationProvider.getApplicationContext<Context>()
    /**
     * Port 0 lets the system pick a free port, which video() reads back through localPort.
     */
    private val server = ServerSocket(0, 16, InetAddress.getLoopbackAddress())
    /**
     * 30_000 ms at 8000 Hz, 16-bit mono gives 8000 * 2 * 30 = 480_000 data bytes, so the file is
     * 44 + 480_000 = 480_044 bytes.
     */
    private val wav = silentWav(LENGTH_MS.toInt() / 1_000)
    /**
     * Only players from newPlayer land here; the lifecycle test's remembered player is released by
     * its activity instead.
     */
    private val players = mutableListOf<ShortVideoPlayer>()

    // Drives compositions (and their effects) even after an earlier test in this JVM used Compose.
    @get:Rule
    val compose = createEmptyComposeRule()

    @Before
    fun serve() {
        // Once stop() closes the server, accept() throws, runCatching turns that into null and the
        // loop breaks. Each connection gets its own daemon thread, so one long paced response does
        // not hold up the next request.
        thread(isDaemon = true) {
            while (true) {
                val socket = runCatching { server.accept() }.getOrNull() ?: break
                thread(isDaemon = true) { socket.use { answer(it) } }
            }
        }
    }

    @After
    fun stop() {
        players.filterNot { it.isReleased }.forEach { it.release() }
        server.close()
        // Robolectric drops what is left on the main looper after a test; a dropped dispatch of
        // Compose's process-wide AndroidUiDispatcher.Main would stall every later composition.
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun playsNeighbourPausesWhileTheActivityIsStoppedAndReleasesWithIt() {
        var remembered: ShortVideoPlayer? = null
        val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup()
        activity.get().setContent { remembered = rememberShortVideoPlayer() }
        // waitForIdle sits inside the loop because the composition calling
        // rememberShortVideoPlayer may need several looper steps before it runs.
        until { compose.waitForIdle(); remembered != null }
        // Lets the lifecycle observer attach to the new player.
        compose.waitForIdle()
        val player = remembered!!
        player.setVideos(listOf(video("a"), video("b")))
        // Nothing calls play here, so reaching 1 s of position shows that setVideos starts the
        // first item by itself.
        until { player.state.value.isPlaying && player.state.value.positionMs >= 1_000 }
        assertEquals("a", player.state.value.videoId)

        player.playAt(1)
        until { player.state.value.videoId == "b" && player.state.value.positionMs >= 500 }

        // 500 ms after the stop the player must be paused, and a further second must leave its
        // position unchanged, so nothing plays in the background.
        activity.pause().stop()
        idle(500)
        val stopped = player.state.value
        assertFalse(stopped.isPlaying)
        idle(1_000)
        assertEquals(stopped.positionMs, player.state.value.positionMs)
        activity.start().resume()
        // Passing the stopped position by more than 500 ms shows that playback resumed from there
        // rather than from zero.
        until { player.state.value.isPlaying && player.state.value.positionMs > stopped.positionMs + 500 }

        // Destroying the activity alone must release the player; afterwards play() must throw
        // IllegalStateException, which runCatching captures so its type can be checked.
        activity.pause().stop().destroy()
        assertTrue(player.isReleased)
        assertTrue(runCatching { player.play() }.exceptionOrNull() is IllegalStateException)
    }

    @Test
    fun positionIsSavedRestoredAndDroppedNearTheEnd() {
        val player = newPlayer()
        val store = VideoProgressStore(context)
        val a = video("a")
        player.setVideos(listOf(a, video("b")))
        until { player.state.value.positionMs >= 1_500 }
        player.pause()
        val saved = player.state.value.positionMs
        assertEquals(saved, store.read(a))
        player.playAt(1)
        // Coming back with autoPlay false must restore the saved position rather than start at 0.
        player.playAt(0, autoPlay = false)
        assertEquals(saved, player.state.value.positionMs)

        // A position in the last second is not worth resuming.
        until { player.state.value.durationMs == LENGTH_MS }
        // The duration is awaited first; 29_500 ms lies in the last second, so the stored progress
        // for a becomes 0.
        player.seekTo(LENGTH_MS - 500)
        assertEquals(0L, store.read(a))

        // A clip of the first 1.5 s ends there, and an ended video keeps no progress.
        val clip = video("c", clipEndMs = 1_500)
        player.setVideos(listOf(clip))
        until { player.state.value.ended }
        // The file is still 30 s long; clipEndMs alone cuts the reported duration to 1_500.
        assertEquals(1_500L, player.state.value.durationMs)
        assertEquals(0L, store.read(clip))
    }

    @Test
    fun onlyOneSessionPlaysAtATime() {
        val first = newPlayer()
        val second = newPlayer()
        first.setVideos(listOf(video("a")))
        until { first.state.value.isPlaying }
        second.setVideos(listOf(video("b")))
        until { second.state.value.isPlaying }
        // Starting the second player must pause the first and clear its wantsPlayback.
        assertFalse(first.state.value.isPlaying)
        assertFalse(first.wantsPlayback)
    }

    private fun video(id: String, clipEndMs: Long = 0) =
        VideoItem(id, "http://127.0.0.1:${server.localPort}/$id.wav", clipEndMs = clipEndMs)

    private fun newPlayer(): ShortVideoPlayer {
        var created: ShortVideoPlayer? = null
        // The coroutine on Dispatchers.Main runs only as step() idles the main looper, so until()
        // both waits for it and drives it.
        CoroutineScope(Dispatchers.Main).launch { created = ShortVideoPlayer.create(context) }
        until { created != null }
        return created!!.also { players += it }
    }

    /** Moves the main looper's clock in small steps, letting the player's threads keep up. */
    private fun idle(ms: Long) = repeat((ms / 20).toInt()) { step() }

    private fun until(condition: () -> Boolean) {
        // Only real time bounds the wait, since the looper clock moves 20 ms per step whatever the
        // player does; check throws IllegalStateException "timed out".
        val deadline = System.nanoTime() + TimeUnit.SECONDS.toNanos(30)
        while (!condition()) {
            check(System.nanoTime() < deadline) { "timed out" }
            step()
        }
    }

    private fun step() {
        // In paused mode idleFor advances the fake clock 20 ms and runs every task due by then.
        shadowOf(Looper.getMainLooper()).idleFor(20, TimeUnit.MILLISECONDS)
        Thread.sleep(2)
    }

    private fun answer(socket: Socket) {
        // ISO-8859-1 maps each byte to one char; the headers end at the first empty line or when
        // the stream closes.
        val reader = socket.getInputStream().bufferedReader(Charsets.ISO_8859_1)
        val head = generateSequence { reader.readLine()?.takeIf { it.isNotEmpty() } }.toList()
        // Only the start offset is read, and the rest of the file is always sent. "Range:
        // bytes=4096-" gives a 206 with Content-Range bytes 4096-480043/480044 and Content-Length
        // 475948; "bytes=0-" or no header gives a full 200.
        val from = head.firstNotNullOfOrNull { Regex("(?i)^range: bytes=(\\d+)-").find(it) }
            ?.groupValues?.get(1)?.toInt() ?: 0
        val partial = from > 0
        val header = (if (partial) "HTTP/1.1 206 Partial Content\r\nContent-Range: bytes $from-${wav.size - 1}/${wav.size}\r\n" else "HTTP/1.1 200 OK\r\n") +
            "Content-Type: audio/wav\r\nAccept-Ranges: bytes\r\nContent-Length: ${wav.size - from}\r\nConnection: close\r\n\r\n"
        // Robolectric's audio track plays whatever is written at once, so the bytes come at
        // about five seconds of audio per second, and playback moves in small steps.
        val out = socket.getOutputStream()
        out.write(header.toByteArray(Charsets.ISO_8859_1))
        // A client that disconnects mid-stream makes write throw; runCatching ends the response
        // quietly.
        runCatching {
            // 2_048 bytes every 25 ms is about 81_920 bytes/s against 16_000 bytes per audio
            // second; the last chunk is the 812-byte remainder of 480_044.
            for (at in from until wav.size step 2_048) {
                out.write(wav, at, minOf(2_048, wav.size - at))
                out.flush()
                Thread.sleep(25)
            }
        }
    }

    private companion object {
        const val LENGTH_MS = 30_000L
    }

    private fun silentWav(seconds: Int, rate: Int = 8_000): ByteArray {
        val data = rate * 2 * seconds
        return ByteBuffer.allocate(44 + data).order(ByteOrder.LITTLE_ENDIAN).apply {
            // The RIFF size counts everything after its own 8 bytes: 36 header bytes plus the
            // data.
            put("RIFF".toByteArray()); putInt(36 + data); put("WAVEfmt ".toByteArray())
            // The fmt chunk holds 16 bytes: format 1 (PCM), one channel, the rate, a byte rate of
            // rate*2, a block align of 2 and 16 bits per sample.
            putInt(16); putShort(1); putShort(1); putInt(rate); putInt(rate * 2); putShort(2); putShort(16)
            // The data area keeps the buffer's zeros, which are silence in signed 16-bit PCM.
            put("data".toByteArray()); putInt(data)
        }.array()
    }
}
