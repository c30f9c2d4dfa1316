/*
 * A proto3 message that carries the episode, device and region strings of a playback authorization
 * request, plus any unrecognized field bytes kept for re-encoding. Its companion ADAPTER computes
 * sizes, writes fields forward or in reverse, reads them back by tag and builds redacted copies.
 * equals, hashCode and copy work on the three strings together with the unknown bytes, while
 * toString prints only the three strings. An empty string stands for "unset": it is never written,
 * and it is what decode yields for an absent tag.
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
 * All properties are read-only; any change goes through copy, which returns a new instance.
 */
class AuthorizePlaybackRequest(
    @field:WireField(tag = 1, adapter = "com.squareup.wire.ProtoAdapter#STRING", label = WireField.Label.OMIT_IDENTITY, jsonName = "episodeId", schemaIndex = 0)
    val episode_id: String = "",

    @field:WireField(tag = 2, adapter = "com.squareup.wire.ProtoAdapter#STRING", label = WireField.Label.OMIT_IDENTITY, jsonName = "deviceId", schemaIndex = 1)
    val device_id: String = "",

    @field:WireField(tag = 3, adapter = "com.squareup.wire.ProtoAdapter#STRING", label = WireField.Label.OMIT_IDENTITY, schemaIndex = 2)
    val region: String = "",

    unknownFields: ByteString = ByteString.EMPTY,
) : Message<AuthorizePlaybackRequest, Nothing>(ADAPTER, unknownFields) {
    /**
     * Always throws AssertionError; construct instances directly or through copy.
     */
    @Deprecated(message = "Shouldn't be used in Kotlin", level = DeprecationLevel.HIDDEN)
    override fun newBuilder(): Nothing = throw AssertionError("Builders are deprecated and only available in a javaInterop build; see https://square.github.io/wire/wire_compiler/#kotlin")

    /**
     * Because unknownFields takes part, a request decoded from bytes with an extra tag is not
     * equal to one built from the same three strings.
     */
    override fun equals(other: Any?): Boolean {
        if (other === this) return true
        if (other !is AuthorizePlaybackRequest) return false
        if (unknownFields != other.unknownFields) return false
        if (episode_id != other.episode_id) return false
        if (device_id != other.device_id) return false
        if (region != other.region) return false
        return true
    }

    /**
     * Lazily computed and stored in the inherited hashCode field, where a stored 0 means "not
     * cached". Starting from the unknown bytes' hash, each field multiplies the running value by
     * 37 and adds its own hash.
     */
    override fun hashCode(): Int {
        var result = hashCode
        if (result == 0) {
            result = unknownFields.hashCode()
            result = result * 37 + episode_id.hashCode()
            result = result * 37 + device_id.hashCode()
            result = result * 37 + region.hashCode()
            hashCode = result
        }
        return result
    }

    /**
     * Only the three sanitized strings are printed; unknown bytes are left out.
     */
    override fun toString(): String {
        val result = mutableListOf<String>()
        result += """episode_id=${sanitize(episode_id)}"""
        result += """device_id=${sanitize(device_id)}"""
        result += """region=${sanitize(region)}"""
        return result.joinToString(prefix = "AuthorizePlaybackRequest{", separator = ", ", postfix = "}")
    }

    /**
     * Omitted arguments keep the current values, including unknownFields.
     */
    fun copy(
        episode_id: String = this.episode_id,
        device_id: String = this.device_id,
        region: String = this.region,
        unknownFields: ByteString = this.unknownFields,
    ): AuthorizePlaybackRequest = AuthorizePlaybackRequest(episode_id, device_id, region, unknownFields)

    companion object {
        @JvmField
        val ADAPTER: ProtoAdapter<AuthorizePlaybackRequest> = object : ProtoAdapter<AuthorizePlaybackRequest>(
            FieldEncoding.LENGTH_DELIMITED,
            AuthorizePlaybackRequest::class,
            "type.googleapis.com/playback.AuthorizePlaybackRequest",
            Syntax.PROTO_3,
            null,
            "playback/playback_messages.proto"
        ) {
            // Example: only region = "eu" set gives 1 key byte + 1 length byte + 2 payload bytes =
            // 4, plus unknownFields.size. The fields skipped here must match the ones encode
            // skips.
            override fun encodedSize(value: AuthorizePlaybackRequest): Int {
                var size = value.unknownFields.size
                if (value.episode_id != "") size += ProtoAdapter.STRING.encodedSizeWithTag(1, value.episode_id)
                if (value.device_id != "") size += ProtoAdapter.STRING.encodedSizeWithTag(2, value.device_id)
                if (value.region != "") size += ProtoAdapter.STRING.encodedSizeWithTag(3, value.region)
                return size
            }

            // Writes tags 1, 2, 3 in order, then the retained unknown bytes.
            override fun encode(writer: ProtoWriter, value: AuthorizePlaybackRequest) {
                if (value.episode_id != "") ProtoAdapter.STRING.encodeWithTag(writer, 1, value.episode_id)
                if (value.device_id != "") ProtoAdapter.STRING.encodeWithTag(writer, 2, value.device_id)
                if (value.region != "") ProtoAdapter.STRING.encodeWithTag(writer, 3, value.region)
                writer.writeBytes(value.unknownFields)
            }

            // Reversed order because the reverse writer prepends, so the final bytes match the
            // forward encode.
            override fun encode(writer: ReverseProtoWriter, value: AuthorizePlaybackRequest) {
                writer.writeBytes(value.unknownFields)
                if (value.region != "") ProtoAdapter.STRING.encodeWithTag(writer, 3, value.region)
                if (value.device_id != "") ProtoAdapter.STRING.encodeWithTag(writer, 2, value.device_id)
                if (value.episode_id != "") ProtoAdapter.STRING.encodeWithTag(writer, 1, value.episode_id)
            }

            // Absent tags leave "". Duplicate tags overwrite, so the last one wins. Any other tag
            // is stored in unknownFields.
            override fun decode(reader: ProtoReader): AuthorizePlaybackRequest {
                var episode_id = ""
                var device_id = ""
                var region = ""
                val unknownFields = reader.forEachTag { tag ->
                    when (tag) {
                        1 -> episode_id = ProtoAdapter.STRING.decode(reader)
                        2 -> device_id = ProtoAdapter.STRING.decode(reader)
                        3 -> region = ProtoAdapter.STRING.decode(reader)
                        else -> reader.readUnknownField(tag)
                    }
                }
                return AuthorizePlaybackRequest(
                    episode_id = episode_id,
                    device_id = device_id,
                    region = region,
                    unknownFields = unknownFields
                )
            }

            // Only unknownFields is cleared; episode_id, device_id and region pass through
            // redaction unchanged.
            override fun redact(value: AuthorizePlaybackRequest): AuthorizePlaybackRequest = value.copy(
                unknownFields = ByteString.EMPTY
            )
        }

        private const val serialVersionUID: Long = 0L
    }
}
