// A stand-in for the gateway the app talks to, not the real one: the plain http server on
// 127.0.0.1 for the cover images and media files its answers point to. Covers are placeholders,
// one solid shape each; every episode's media is the same short silent PCM WAV, which media3
// plays without a decoder.
package standin.gateway

import com.sun.net.httpserver.HttpServer
import java.io.ByteArrayOutputStream
import java.io.DataOutputStream
import java.net.InetAddress
import java.net.InetSocketAddress
import java.nio.ByteBuffer
import java.nio.ByteOrder
import java.util.zip.CRC32
import java.util.zip.DeflaterOutputStream

internal const val MEDIA_MS = 10_000

internal class Assets(private val catalogue: Catalogue) : AutoCloseable {
    private val server = HttpServer.create(InetSocketAddress(InetAddress.getByName("127.0.0.1"), 0), 0)
    private val base = "http://127.0.0.1:${server.address.port}"
    private val wav = silentWav()

    fun cover(series: Series) = "$base/covers/${series.id}.png"
    fun media(episodeId: String) = "$base/media/$episodeId.wav"

    init {
        server.createContext("/") { exchange ->
            val name = exchange.requestURI.path.substringAfterLast('/')
            val body = when {
                exchange.requestURI.path.startsWith("/covers/") ->
                    catalogue.series[name.removeSuffix(".png")]?.let { png(it.index) }
                exchange.requestURI.path.startsWith("/media/") ->
                    wav.takeIf { name.endsWith(".wav") && episodeExists(name.removeSuffix(".wav")) }
                // A request sent through the JVM's http proxy setting names a whole outside URL
                // (the demo mode's plain-http video): it gets the same silent WAV.
                exchange.requestURI.isAbsolute -> wav
                else -> null
            }
            exchange.responseHeaders.add("Content-Type", if (body == null) "text/plain" else if (name.endsWith(".png")) "image/png" else "audio/wav")
            val bytes = body ?: "not found".toByteArray()
            val head = exchange.requestMethod == "HEAD"
            exchange.sendResponseHeaders(if (body == null) 404 else 200, if (head) -1 else bytes.size.toLong())
            if (!head) exchange.responseBody.use { it.write(bytes) }
            exchange.close()
        }
        server.start()
    }

    private fun episodeExists(id: String): Boolean {
        val series = catalogue.series[id.substringBeforeLast("-e")] ?: return false
        return id.substringAfterLast("-e").toIntOrNull() in 1..series.episodes
    }

    override fun close() = server.stop(0)

    private fun silentWav(): ByteArray {
        val rate = 8000
        val data = rate * 2 * MEDIA_MS / 1000
        return ByteBuffer.allocate(44 + data).order(ByteOrder.LITTLE_ENDIAN)
            .put("RIFF".toByteArray()).putInt(36 + data).put("WAVE".toByteArray())
            .put("fmt ".toByteArray()).putInt(16).putShort(1).putShort(1).putInt(rate).putInt(rate * 2)
            .putShort(2).putShort(16)
            .put("data".toByteArray()).putInt(data)
            .array()
    }

    /** A 120x160 RGB PNG: a solid shape (circle, square, triangle or diamond) on a plain ground. */
    private fun png(index: Int): ByteArray {
        val w = 120
        val h = 160
        val ground = PALETTE[index % PALETTE.size]
        val shape = PALETTE[(index + 3) % PALETTE.size]
        val rows = ByteArrayOutputStream()
        for (y in 0 until h) {
            rows.write(0)
            for (x in 0 until w) {
                val dx = Math.abs(x - w / 2)
                val dy = y - h / 2
                val inside = when (index % 4) {
                    0 -> dx * dx + dy * dy < 40 * 40
                    1 -> dx < 36 && Math.abs(dy) < 36
                    2 -> dy in -40..40 && dx * 2 < dy + 40
                    else -> dx + Math.abs(dy) < 44
                }
                val c = if (inside) shape else ground
                rows.write(c shr 16 and 255); rows.write(c shr 8 and 255); rows.write(c and 255)
            }
        }
        val out = ByteArrayOutputStream()
        out.write(byteArrayOf(-119, 80, 78, 71, 13, 10, 26, 10))
        val data = DataOutputStream(out)
        fun chunk(type: String, body: ByteArray) {
            val typed = type.toByteArray() + body
            data.writeInt(body.size); data.write(typed)
            data.writeInt(CRC32().apply { update(typed) }.value.toInt())
        }
        chunk("IHDR", ByteBuffer.allocate(13).putInt(w).putInt(h).put(8).put(2).put(0).put(0).put(0).array())
        chunk("IDAT", ByteArrayOutputStream().also { z -> DeflaterOutputStream(z).use { it.write(rows.toByteArray()) } }.toByteArray())
        chunk("IEND", ByteArray(0))
        return out.toByteArray()
    }

    private companion object {
        val PALETTE = intArrayOf(0x1E3A5F, 0xC0392B, 0x27AE60, 0x8E44AD, 0xF39C12, 0x16A085, 0xD35400, 0x2C3E50, 0xE84393)
    }
}
