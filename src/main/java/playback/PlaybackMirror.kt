/*
 * Defines PlaybackMirror, an immutable protobuf message with four proto3 scalar fields, and its
 * ProtoAdapter for reading and writing the wire format. A field that holds its default (empty
 * string or zero) is left out when writing and comes back as that default when reading, so such
 * values survive a round trip unchanged. Tags the adapter does not recognise are kept as raw bytes
 * in unknownFields. Those bytes are written back out after the known fields, and they take part in
 * equality and hashing.
 */
package playback

import com.squareup.wire.FieldEncoding
import com.squareup.wire.Message
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.ProtoReader
import com.squareup.wire.ProtoWriter
import com.squareup.wire.ReverseProtoWriter
import com.squareup.wire.Syntax
import com.squareup.wire.WireField
import com.squareup.wire.internal.sanitize
import okio.ByteString

/**
 * Each property carries its tag and adapter in WireField, and the adapter below must use the same
 * tag numbers.
 */
class PlaybackMirror(
    @field:WireField(
        tag = 1,
        adapter = "com.squareup.wire.ProtoAdapter#STRING",
        jsonName = "sourceId",
        label = WireField.Label.OMIT_IDENTITY,
        schemaIndex = 0
    )
    val source_id: String = "",
    @field:WireField(
        tag = 2,
        adapter = "com.squareup.wire.ProtoAdapter#STRING",
        label = WireField.Label.OMIT_IDENTITY,
        schemaIndex = 1
    )
    val url: String = "",
    @field:WireField(
        tag = 3,
        adapter = "com.squareup.wire.ProtoAdapter#INT32",
        label = WireField.Label.OMIT_IDENTITY,
        schemaIndex = 2
    )
    val priority: Int = 0,
    @field:WireField(
        tag = 4,
        adapter = "com.squareup.wire.ProtoAdapter#STRING",
        jsonName = "healthStatus",
        label = WireField.Label.OMIT_IDENTITY,
        schemaIndex = 3
    )
    val health_status: String = "",
    unknownFields: ByteString = ByteString.EMPTY
) : Message<PlaybackMirror, Nothing>(ADAPTER, unknownFields) {
    @Deprecated(
        message = "Shouldn't be used in Kotlin",
        level = DeprecationLevel.HIDDEN
    )
    /**
     * Builders are not supported, so use copy to change a value instead.
     */
    override fun newBuilder(): Nothing = throw AssertionError("Builders are deprecated and only available in a javaInterop build; see https://square.github.io/wire/wire_compiler/#kotlin")

    /**
     * Two messages that differ only in the unknown bytes they carried are not equal.
     */
    override fun equals(other: Any?): Boolean {
        if (other === this) return true
        if (other !is PlaybackMirror) return false
        if (unknownFields != other.unknownFields) return false
        if (source_id != other.source_id) return false
        if (url != other.url) return false
        if (priority != other.priority) return false
        if (health_status != other.health_status) return false
        return true
    }

    override fun hashCode(): Int {
        // The cached hash starts at zero, which is read as "not yet computed", so a message whose
        // real hash is zero recomputes it on each call.
        var result = hashCode
        if (result == 0) {
            result = unknownFields.hashCode()
            result = result * 37 + source_id.hashCode()
            result = result * 37 + url.hashCode()
            result = result * 37 + priority.hashCode()
            result = result * 37 + health_status.hashCode()
            hashCode = result
        }
        return result
    }

    override fun toString(): String {
        val result = mutableListOf<String>()
        // The string fields pass through sanitize, and the integer priority is printed as it is.
        result += """source_id=${sanitize(source_id)}"""
        result += """url=${sanitize(url)}"""
        result += """priority=$priority"""
        result += """health_status=${sanitize(health_status)}"""
        return result.joinToString(prefix = "PlaybackMirror{", separator = ", ", postfix = "}")
    }

    fun copy(
        source_id: String = this.source_id,
        url: String = this.url,
        priority: Int = this.priority,
        health_status: String = this.health_status,
        unknownFields: ByteString = this.unknownFields
    ): PlaybackMirror = PlaybackMirror(source_id, url, priority, health_status, unknownFields)

    companion object {
        @JvmField
        val ADAPTER: ProtoAdapter<PlaybackMirror> = object : ProtoAdapter<PlaybackMirror>(
            FieldEncoding.LENGTH_DELIMITED,
            PlaybackMirror::class,
            "type.googleapis.com/playback.PlaybackMirror",
            Syntax.PROTO_3,
            null,
            "playback/playback_messages.proto"
        ) {
            // This must skip exactly the same default values as encode, or the length written for
            // an enclosing message would not match its bytes. For example, a message with only url
            // "a" takes three bytes: key 18, length 1 and the character.
            override fun encodedSize(value: PlaybackMirror): Int {
                var size = value.unknownFields.size
                if (value.source_id != "") size += ProtoAdapter.STRING.encodedSizeWithTag(1, value.source_id)
                if (value.url != "") size += ProtoAdapter.STRING.encodedSizeWithTag(2, value.url)
                if (value.priority != 0) size += ProtoAdapter.INT32.encodedSizeWithTag(3, value.priority)
                if (value.health_status != "") size += ProtoAdapter.STRING.encodedSizeWithTag(4, value.health_status)
                return size
            }

            override fun encode(writer: ProtoWriter, value: PlaybackMirror) {
                if (value.source_id != "") ProtoAdapter.STRING.encodeWithTag(writer, 1, value.source_id)
                if (value.url != "") ProtoAdapter.STRING.encodeWithTag(writer, 2, value.url)
                if (value.priority != 0) ProtoAdapter.INT32.encodeWithTag(writer, 3, value.priority)
                if (value.health_status != "") ProtoAdapter.STRING.encodeWithTag(writer, 4, value.health_status)
                // Unknown fields go after the known tags, which keeps them in their place when the
                // message is re-encoded.
                writer.writeBytes(value.unknownFields)
            }

            override fun encode(writer: ReverseProtoWriter, value: PlaybackMirror) {
                // The reverse writer builds output from the end backwards, so fields are written
                // in descending tag order with the unknown bytes first, which gives the same final
                // byte order as the forward encode.
                writer.writeBytes(value.unknownFields)
                if (value.health_status != "") ProtoAdapter.STRING.encodeWithTag(writer, 4, value.health_status)
                if (value.priority != 0) ProtoAdapter.INT32.encodeWithTag(writer, 3, value.priority)
                if (value.url != "") ProtoAdapter.STRING.encodeWithTag(writer, 2, value.url)
                if (value.source_id != "") ProtoAdapter.STRING.encodeWithTag(writer, 1, value.source_id)
            }

            override fun decode(reader: ProtoReader): PlaybackMirror {
                var source_id: String = ""
                var url: String = ""
                var priority: Int = 0
                var health_status: String = ""
                // forEachTag collects the bytes of unrecognised tags and returns them. If a tag
                // repeats, the later assignment overwrites the earlier one, so the last value
                // wins.
                val unknownFields = reader.forEachTag { tag ->
                    when (tag) {
                        1 -> source_id = ProtoAdapter.STRING.decode(reader)
                        2 -> url = ProtoAdapter.STRING.decode(reader)
                        3 -> priority = ProtoAdapter.INT32.decode(reader)
                        4 -> health_status = ProtoAdapter.STRING.decode(reader)
                        else -> reader.readUnknownField(tag)
                    }
                }
                return PlaybackMirror(
                    source_id = source_id,
                    url = url,
                    priority = priority,
                    health_status = health_status,
                    unknownFields = unknownFields
                )
            }

            // Redaction keeps all four fields and discards only the unknown bytes.
            override fun redact(value: PlaybackMirror): PlaybackMirror = value.copy(
                unknownFields = ByteString.EMPTY
            )
        }

        private const val serialVersionUID: Long = 0L
    }
}
