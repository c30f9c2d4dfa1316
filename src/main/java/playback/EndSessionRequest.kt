/*
 * Defines a proto3 message that carries one string session identifier, along with a Wire adapter
 * that sizes, encodes, decodes and redacts it. The companion ADAPTER is passed to the Message
 * superclass, which also holds any unrecognized field bytes kept from decoding. equals, hashCode
 * and toString cover session_id together with those bytes. Decoding reads tags in stream order and
 * sends any tag other than 1 to the unknown-field buffer.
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

class EndSessionRequest(
    @field:WireField(
        tag = 1,
        adapter = "com.squareup.wire.ProtoAdapter#STRING",
        label = WireField.Label.OMIT_IDENTITY,
        jsonName = "sessionId",
        schemaIndex = 0,
    )
    val session_id: String = "",
    unknownFields: ByteString = ByteString.EMPTY,
) : Message<EndSessionRequest, Nothing>(ADAPTER, unknownFields) {
    /**
     * Hidden from Kotlin callers and always throws, so instances are built with the constructor or
     * copy.
     */
    @Deprecated(level = DeprecationLevel.HIDDEN, message = "Shouldn't be used in Kotlin")
    override fun newBuilder(): Nothing = throw AssertionError("Builders are deprecated and only available in a javaInterop build; see https://square.github.io/wire/wire_compiler/#kotlin")

    override fun equals(other: Any?): Boolean {
        if (other === this) return true
        if (other !is EndSessionRequest) return false
        if (unknownFields != other.unknownFields) return false
        if (session_id != other.session_id) return false
        return true
    }

    /**
     * The result is cached in the inherited hashCode field, where 0 means not yet computed; a
     * message whose hash really is 0 is recomputed on every call.
     */
    override fun hashCode(): Int {
        var result = hashCode
        if (result == 0) {
            result = unknownFields.hashCode()
            result = result * 37 + session_id.hashCode()
            hashCode = result
        }
        return result
    }

    override fun toString(): String {
        val result = mutableListOf<String>()
        result += """session_id=${sanitize(session_id)}"""
        return result.joinToString(
            prefix = "EndSessionRequest{",
            separator = ", ",
            postfix = "}",
        )
    }

    fun copy(
        session_id: String = this.session_id,
        unknownFields: ByteString = this.unknownFields,
    ): EndSessionRequest = EndSessionRequest(session_id, unknownFields)

    companion object {
        @JvmField
        val ADAPTER: ProtoAdapter<EndSessionRequest> = object : ProtoAdapter<EndSessionRequest>(
            FieldEncoding.LENGTH_DELIMITED, 
            EndSessionRequest::class, 
            "type.googleapis.com/playback.EndSessionRequest", 
            Syntax.PROTO_3, 
            null, 
            "playback/playback_messages.proto"
        ) {
            // Must agree with encode: field 1 is counted only when session_id is non-empty, so
            // "abc" adds 5 bytes (one tag byte, one length byte, three characters) on top of the
            // unknown-field bytes.
            override fun encodedSize(value: EndSessionRequest): Int {
                var size = value.unknownFields.size
                if (value.session_id != "") size += ProtoAdapter.STRING.encodedSizeWithTag(1, value.session_id)
                return size
            }

            override fun encode(writer: ProtoWriter, value: EndSessionRequest) {
                if (value.session_id != "") ProtoAdapter.STRING.encodeWithTag(writer, 1, value.session_id)
                writer.writeBytes(value.unknownFields)
            }

            // The reverse writer fills its buffer back to front, so the unknown fields are written
            // first here to land after field 1, matching the forward encode.
            override fun encode(writer: ReverseProtoWriter, value: EndSessionRequest) {
                writer.writeBytes(value.unknownFields)
                if (value.session_id != "") ProtoAdapter.STRING.encodeWithTag(writer, 1, value.session_id)
            }

            // A later occurrence of tag 1 overwrites an earlier one; if tag 1 is absent,
            // session_id keeps its default empty value.
            override fun decode(reader: ProtoReader): EndSessionRequest {
                var session_id: String = ""
                val unknownFields = reader.forEachTag { tag ->
                    when (tag) {
                        1 -> session_id = ProtoAdapter.STRING.decode(reader)
                        else -> reader.readUnknownField(tag)
                    }
                }
                return EndSessionRequest(
                    session_id = session_id,
                    unknownFields = unknownFields
                )
            }

            // Only the retained unknown fields are dropped; session_id is copied unchanged.
            override fun redact(value: EndSessionRequest): EndSessionRequest = value.copy(
                unknownFields = ByteString.EMPTY
            )
        }

        private const val serialVersionUID: Long = 0L
    }
}
