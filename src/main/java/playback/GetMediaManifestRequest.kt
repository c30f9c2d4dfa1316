/*
 * Defines a proto3 request with two string fields, episode_id as tag 1 and session_id as tag 2,
 * together with the Wire adapter that sizes, writes, reads and redacts it. The companion ADAPTER
 * is handed to the Message superclass, which keeps any unrecognized field bytes found while
 * decoding. Re-encoding writes those bytes back after the known fields. equals, hashCode and
 * toString cover both strings, and equals and hashCode also include the extra bytes.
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
import kotlin.DeprecationLevel
import okio.ByteString

class GetMediaManifestRequest(
    @field:WireField(
        tag = 1,
        adapter = "com.squareup.wire.ProtoAdapter#STRING",
        label = WireField.Label.OMIT_IDENTITY,
        jsonName = "episodeId",
        schemaIndex = 0,
    )
    val episode_id: String = "",
    @field:WireField(
        tag = 2,
        adapter = "com.squareup.wire.ProtoAdapter#STRING",
        label = WireField.Label.OMIT_IDENTITY,
        jsonName = "sessionId",
        schemaIndex = 1,
    )
    val session_id: String = "",
    unknownFields: ByteString = ByteString.EMPTY,
) : Message<GetMediaManifestRequest, Nothing>(ADAPTER, unknownFields) {
    /**
     * Always throws and is hidden from Kotlin; build instances with the constructor or copy
     * instead.
     */
    @Deprecated(level = DeprecationLevel.HIDDEN, message = "Shouldn't be used in Kotlin")
    override fun newBuilder(): Nothing = throw AssertionError("Builders are deprecated and only available in a javaInterop build; see https://square.github.io/wire/wire_compiler/#kotlin")

    override fun equals(other: Any?): Boolean {
        if (other === this) return true
        if (other !is GetMediaManifestRequest) return false
        if (unknownFields != other.unknownFields) return false
        if (episode_id != other.episode_id) return false
        if (session_id != other.session_id) return false
        return true
    }

    /**
     * Folds the fields in declaration order as (unknown * 37 + episode) * 37 + session and stores
     * the result in the inherited cache; a zero result is recomputed on every call.
     */
    override fun hashCode(): Int {
        var result = hashCode
        if (result == 0) {
            result = unknownFields.hashCode()
            result = result * 37 + episode_id.hashCode()
            result = result * 37 + session_id.hashCode()
            hashCode = result
        }
        return result
    }

    override fun toString(): String {
        val result = mutableListOf<String>()
        result += """episode_id=${sanitize(episode_id)}"""
        result += """session_id=${sanitize(session_id)}"""
        return result.joinToString(
            prefix = "GetMediaManifestRequest{",
            separator = ", ",
            postfix = "}",
        )
    }

    /**
     * Returns a new instance in which any argument left out keeps this message's value, including
     * its unknown fields.
     */
    fun copy(
        episode_id: String = this.episode_id,
        session_id: String = this.session_id,
        unknownFields: ByteString = this.unknownFields,
    ): GetMediaManifestRequest = GetMediaManifestRequest(episode_id, session_id, unknownFields)

    companion object {
        @JvmField
        val ADAPTER: ProtoAdapter<GetMediaManifestRequest> = object : ProtoAdapter<GetMediaManifestRequest>(
            FieldEncoding.LENGTH_DELIMITED, 
            GetMediaManifestRequest::class, 
            "type.googleapis.com/playback.GetMediaManifestRequest", 
            Syntax.PROTO_3, 
            null, 
            "playback/playback_messages.proto"
        ) {
            // Each non-empty string costs its tag byte, a length prefix and its UTF-8 bytes, so
            // episode_id "e1" with an empty session_id gives 4 plus the unknown-field size.
            override fun encodedSize(value: GetMediaManifestRequest): Int {
                var size = value.unknownFields.size
                if (value.episode_id != "") size += ProtoAdapter.STRING.encodedSizeWithTag(1, value.episode_id)
                if (value.session_id != "") size += ProtoAdapter.STRING.encodedSizeWithTag(2, value.session_id)
                return size
            }

            // Writes tag 1 and then tag 2, skipping empty strings, then the unknown bytes;
            // encodedSize has to stay in step with this.
            override fun encode(writer: ProtoWriter, value: GetMediaManifestRequest) {
                if (value.episode_id != "") ProtoAdapter.STRING.encodeWithTag(writer, 1, value.episode_id)
                if (value.session_id != "") ProtoAdapter.STRING.encodeWithTag(writer, 2, value.session_id)
                writer.writeBytes(value.unknownFields)
            }

            // The steps run in the opposite order because the reverse writer prepends, which
            // yields the same byte sequence as the forward encode.
            override fun encode(writer: ReverseProtoWriter, value: GetMediaManifestRequest) {
                writer.writeBytes(value.unknownFields)
                if (value.session_id != "") ProtoAdapter.STRING.encodeWithTag(writer, 2, value.session_id)
                if (value.episode_id != "") ProtoAdapter.STRING.encodeWithTag(writer, 1, value.episode_id)
            }

            // Fields may arrive in any order, and a repeated tag keeps its last value; every other
            // tag goes to the unknown-field buffer that forEachTag returns.
            override fun decode(reader: ProtoReader): GetMediaManifestRequest {
                var episode_id: String = ""
                var session_id: String = ""
                val unknownFields = reader.forEachTag { tag ->
                    when (tag) {
                        1 -> episode_id = ProtoAdapter.STRING.decode(reader)
                        2 -> session_id = ProtoAdapter.STRING.decode(reader)
                        else -> reader.readUnknownField(tag)
                    }
                }
                return GetMediaManifestRequest(
                    episode_id = episode_id,
                    session_id = session_id,
                    unknownFields = unknownFields
                )
            }

            // Strips only the unknown fields; both ids are kept in the copy.
            override fun redact(value: GetMediaManifestRequest): GetMediaManifestRequest = value.copy(
                unknownFields = ByteString.EMPTY
            )
        }

        private const val serialVersionUID: Long = 0L
    }
}
