/*
 * Defines a proto3 request message that declares no fields of its own. It carries only the unknown
 * tags it was decoded from. Its adapter writes those bytes back unchanged, so an instance without
 * them encodes to zero bytes.
 */
package discovery

import com.squareup.wire.FieldEncoding
import com.squareup.wire.Message
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.ProtoReader
import com.squareup.wire.ProtoWriter
import com.squareup.wire.ReverseProtoWriter
import com.squareup.wire.Syntax
import okio.ByteString

class ListBrowseCategoriesRequest(
    unknownFields: ByteString = ByteString.EMPTY,
) : Message<ListBrowseCategoriesRequest, Nothing>(ADAPTER, unknownFields) {
    @Deprecated(
        message = "Shouldn't be used in Kotlin",
        level = DeprecationLevel.HIDDEN,
    )
    @Suppress("DEPRECATION")
    override fun newBuilder(): Nothing = throw AssertionError("Builders are deprecated and only available in a javaInterop build; see https://square.github.io/wire/wire_compiler/#kotlin")

    override fun equals(other: Any?): Boolean {
        if (other === this) return true
        if (other !is ListBrowseCategoriesRequest) return false
        if (unknownFields != other.unknownFields) return false
        return true
    }

    /**
     * Recomputed on each call without caching, which is cheap because the hash comes from
     * unknownFields alone.
     */
    override fun hashCode(): Int = unknownFields.hashCode()

    /**
     * Always prints the same fixed text, even when unknown fields are present.
     */
    override fun toString(): String = "ListBrowseCategoriesRequest{}"

    fun copy(unknownFields: ByteString = this.unknownFields): ListBrowseCategoriesRequest =
        ListBrowseCategoriesRequest(unknownFields = unknownFields)

    companion object {
        @JvmField
        val ADAPTER: ProtoAdapter<ListBrowseCategoriesRequest> = object : ProtoAdapter<ListBrowseCategoriesRequest>(
            FieldEncoding.LENGTH_DELIMITED,
            ListBrowseCategoriesRequest::class,
            "type.googleapis.com/discovery.ListBrowseCategoriesRequest",
            Syntax.PROTO_3,
            null,
            "discovery/discovery_messages.proto",
        ) {
            override fun encodedSize(value: ListBrowseCategoriesRequest): Int {
                var size = value.unknownFields.size
                return size
            }

            override fun encode(writer: ProtoWriter, value: ListBrowseCategoriesRequest) {
                writer.writeBytes(value.unknownFields)
            }

            override fun encode(writer: ReverseProtoWriter, value: ListBrowseCategoriesRequest) {
                writer.writeBytes(value.unknownFields)
            }

            override fun decode(reader: ProtoReader): ListBrowseCategoriesRequest {
                // Every tag counts as unknown and is kept, so fields added by a newer sender
                // survive being decoded and then re-encoded.
                val unknownFields = reader.forEachTag { tag ->
                    reader.readUnknownField(tag)
                }
                return ListBrowseCategoriesRequest(
                    unknownFields = unknownFields,
                )
            }

            // Redaction removes the only data this message holds, which leaves an empty request.
            override fun redact(value: ListBrowseCategoriesRequest): ListBrowseCategoriesRequest = value.copy(
                unknownFields = ByteString.EMPTY,
            )
        }

        private const val serialVersionUID: Long = 0L
    }
}
