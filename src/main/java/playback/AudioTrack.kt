/*
 * An immutable proto3 message that describes one audio track: its id, locale, codec, location
 * string and a default flag, along with any unrecognized field bytes, which are kept so they can
 * be written out again. The companion ADAPTER handles all wire work. It sizes and encodes only the
 * fields that differ from their proto3 defaults, decodes tag by tag into locals that start at
 * those defaults, and redacts by dropping the unknown bytes. equals, hashCode and toString cover
 * every declared field, and equals and hashCode also cover the unknown bytes. copy is the only way
 * to get a changed instance.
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
 * Each default ("" or false) is the proto3 default value, so an unset field is omitted when
 * encoding and decodes back to the same value. OMIT_IDENTITY records that same rule for
 * annotation-driven tooling.
 */
class AudioTrack(
    @field:WireField(tag = 1, adapter = "com.squareup.wire.ProtoAdapter#STRING", label = WireField.Label.OMIT_IDENTITY, jsonName = "trackId", schemaIndex = 0)
    val track_id: String = "",

    @field:WireField(tag = 2, adapter = "com.squareup.wire.ProtoAdapter#STRING", label = WireField.Label.OMIT_IDENTITY, schemaIndex = 1)
    val locale: String = "",

    @field:WireField(tag = 3, adapter = "com.squareup.wire.ProtoAdapter#STRING", label = WireField.Label.OMIT_IDENTITY, schemaIndex = 2)
    val codec: String = "",

    @field:WireField(tag = 4, adapter = "com.squareup.wire.ProtoAdapter#STRING", label = WireField.Label.OMIT_IDENTITY, jsonName = "pathOrUrl", schemaIndex = 3)
    val path_or_url: String = "",

    @field:WireField(tag = 5, adapter = "com.squareup.wire.ProtoAdapter#BOOL", label = WireField.Label.OMIT_IDENTITY, jsonName = "isDefault", schemaIndex = 4)
    val is_default: Boolean = false,

    unknownFields: ByteString = ByteString.EMPTY,
) : Message<AudioTrack, Nothing>(ADAPTER, unknownFields) {
    /**
     * Always throws AssertionError, so instances must come from the constructor or copy. HIDDEN
     * deprecation keeps Kotlin callers from seeing it at all.
     */
    @Deprecated(message = "Shouldn't be used in Kotlin", level = DeprecationLevel.HIDDEN)
    override fun newBuilder(): Nothing = throw AssertionError("Builders are deprecated and only available in a javaInterop build; see https://square.github.io/wire/wire_compiler/#kotlin")

    /**
     * unknownFields is compared too, so two tracks with identical declared fields but different
     * unrecognized bytes are not equal.
     */
    override fun equals(other: Any?): Boolean {
        if (other === this) return true
        if (other !is AudioTrack) return false
        if (unknownFields != other.unknownFields) return false
        if (track_id != other.track_id) return false
        if (locale != other.locale) return false
        if (codec != other.codec) return false
        if (path_or_url != other.path_or_url) return false
        if (is_default != other.is_default) return false
        return true
    }

    /**
     * The result is cached in the inherited hashCode field, with 0 meaning "not computed yet"; a
     * combined value that happens to be 0 is recomputed on each call. Each step multiplies the
     * running value by 37 and adds the next field's hash in declaration order, so reordering these
     * lines changes every hash.
     */
    override fun hashCode(): Int {
        var result = hashCode
        if (result == 0) {
            result = unknownFields.hashCode()
            result = result * 37 + track_id.hashCode()
            result = result * 37 + locale.hashCode()
            result = result * 37 + codec.hashCode()
            result = result * 37 + path_or_url.hashCode()
            result = result * 37 + is_default.hashCode()
            hashCode = result
        }
        return result
    }

    /**
     * String fields go through sanitize before printing, while is_default is printed as is.
     * unknownFields is never included in the output.
     */
    override fun toString(): String {
        val result = mutableListOf<String>()
        result += """track_id=${sanitize(track_id)}"""
        result += """locale=${sanitize(locale)}"""
        result += """codec=${sanitize(codec)}"""
        result += """path_or_url=${sanitize(path_or_url)}"""
        result += """is_default=$is_default"""
        return result.joinToString(prefix = "AudioTrack{", separator = ", ", postfix = "}")
    }

    /**
     * Every parameter defaults to the current value, so copy(is_default = true) keeps the other
     * four strings and the unknown bytes.
     */
    fun copy(
        track_id: String = this.track_id,
        locale: String = this.locale,
        codec: String = this.codec,
        path_or_url: String = this.path_or_url,
        is_default: Boolean = this.is_default,
        unknownFields: ByteString = this.unknownFields,
    ): AudioTrack = AudioTrack(track_id, locale, codec, path_or_url, is_default, unknownFields)

    companion object {
        // @JvmField exposes ADAPTER as a static field for Java callers. The Message superclass
        // receives it through the constructor to serialize instances.
        @JvmField
        val ADAPTER: ProtoAdapter<AudioTrack> = object : ProtoAdapter<AudioTrack>(
            FieldEncoding.LENGTH_DELIMITED,
            AudioTrack::class,
            "type.googleapis.com/playback.AudioTrack",
            Syntax.PROTO_3,
            null,
            "playback/playback_messages.proto"
        ) {
            // Must skip exactly the fields that encode skips, or a length prefix computed from
            // this size would not match the bytes written. Example: only track_id = "ab" set gives
            // 1 key byte + 1 length byte + 2 payload bytes = 4, plus unknownFields.size.
            override fun encodedSize(value: AudioTrack): Int {
                var size = value.unknownFields.size
                if (value.track_id != "") size += ProtoAdapter.STRING.encodedSizeWithTag(1, value.track_id)
                if (value.locale != "") size += ProtoAdapter.STRING.encodedSizeWithTag(2, value.locale)
                if (value.codec != "") size += ProtoAdapter.STRING.encodedSizeWithTag(3, value.codec)
                if (value.path_or_url != "") size += ProtoAdapter.STRING.encodedSizeWithTag(4, value.path_or_url)
                if (value.is_default != false) size += ProtoAdapter.BOOL.encodedSizeWithTag(5, value.is_default)
                return size
            }

            // Fields are written in ascending tag order, with the retained unknown bytes appended
            // last.
            override fun encode(writer: ProtoWriter, value: AudioTrack) {
                if (value.track_id != "") ProtoAdapter.STRING.encodeWithTag(writer, 1, value.track_id)
                if (value.locale != "") ProtoAdapter.STRING.encodeWithTag(writer, 2, value.locale)
                if (value.codec != "") ProtoAdapter.STRING.encodeWithTag(writer, 3, value.codec)
                if (value.path_or_url != "") ProtoAdapter.STRING.encodeWithTag(writer, 4, value.path_or_url)
                if (value.is_default != false) ProtoAdapter.BOOL.encodeWithTag(writer, 5, value.is_default)
                writer.writeBytes(value.unknownFields)
            }

            // ReverseProtoWriter fills its output from the end backwards. Writing unknown bytes
            // first and tag 1 last therefore yields the same byte order as the forward encode.
            override fun encode(writer: ReverseProtoWriter, value: AudioTrack) {
                writer.writeBytes(value.unknownFields)
                if (value.is_default != false) ProtoAdapter.BOOL.encodeWithTag(writer, 5, value.is_default)
                if (value.path_or_url != "") ProtoAdapter.STRING.encodeWithTag(writer, 4, value.path_or_url)
                if (value.codec != "") ProtoAdapter.STRING.encodeWithTag(writer, 3, value.codec)
                if (value.locale != "") ProtoAdapter.STRING.encodeWithTag(writer, 2, value.locale)
                if (value.track_id != "") ProtoAdapter.STRING.encodeWithTag(writer, 1, value.track_id)
            }

            // An absent tag leaves its local at "" or false. A repeated tag overwrites the earlier
            // value, so the last occurrence wins. Unrecognized tags go to readUnknownField, and
            // forEachTag returns those collected bytes.
            override fun decode(reader: ProtoReader): AudioTrack {
                var track_id = ""
                var locale = ""
                var codec = ""
                var path_or_url = ""
                var is_default = false
                val unknownFields = reader.forEachTag { tag ->
                    when (tag) {
                        1 -> track_id = ProtoAdapter.STRING.decode(reader)
                        2 -> locale = ProtoAdapter.STRING.decode(reader)
                        3 -> codec = ProtoAdapter.STRING.decode(reader)
                        4 -> path_or_url = ProtoAdapter.STRING.decode(reader)
                        5 -> is_default = ProtoAdapter.BOOL.decode(reader)
                        else -> reader.readUnknownField(tag)
                    }
                }
                return AudioTrack(
                    track_id = track_id,
                    locale = locale,
                    codec = codec,
                    path_or_url = path_or_url,
                    is_default = is_default,
                    unknownFields = unknownFields
                )
            }

            // Redaction only clears unknownFields; all five declared fields are kept unchanged.
            override fun redact(value: AudioTrack): AudioTrack = value.copy(
                unknownFields = ByteString.EMPTY
            )
        }

        private const val serialVersionUID: Long = 0L
    }
}
