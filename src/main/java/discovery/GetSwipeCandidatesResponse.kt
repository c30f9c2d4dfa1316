/*
 * Holds a swipe-candidates response as an immutable proto3 message that wraps a list of SearchHit
 * items, with the Wire adapter that sizes, writes, reads and redacts it. Each item is handled by
 * SearchHit.ADAPTER as a separate tag 1 entry, and list order is kept in both directions. Bytes
 * for unknown tags are kept in unknownFields while decoding and written out again after the items.
 * Redaction runs SearchHit's own redaction on every element and drops the unknown bytes.
 */
package discovery

import com.squareup.wire.FieldEncoding
import com.squareup.wire.Message
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.ProtoReader
import com.squareup.wire.ProtoWriter
import com.squareup.wire.ReverseProtoWriter
import com.squareup.wire.Syntax.PROTO_3
import com.squareup.wire.WireField
import com.squareup.wire.`internal`.immutableCopyOf
import com.squareup.wire.`internal`.redactElements
import okio.ByteString

class GetSwipeCandidatesResponse(
    items: List<SearchHit> = listOf(),
    unknownFields: ByteString = ByteString.EMPTY,
) : Message<GetSwipeCandidatesResponse, Nothing>(ADAPTER, unknownFields) {
    @field:WireField(
        tag = 1,
        adapter = "discovery.SearchHit#ADAPTER",
        label = WireField.Label.REPEATED,
        schemaIndex = 0,
    )
    /**
     * The copy detaches the message from later changes the caller makes to the list it passed in.
     */
    val items: List<SearchHit> = immutableCopyOf("items", items)

    @Deprecated(
        message = "Shouldn't be used in Kotlin",
        level = DeprecationLevel.HIDDEN,
    )
    override fun newBuilder(): Nothing = throw
        AssertionError("Builders are deprecated and only available in a javaInterop build; " +
        "see https://square.github.io/wire/wire_compiler/#kotlin")

    /**
     * Items are compared with list equality, so order matters and each SearchHit's own equals
     * decides each element.
     */
    override fun equals(other: Any?): Boolean {
        if (other === this) return true
        if (other !is GetSwipeCandidatesResponse) return false
        if (unknownFields != other.unknownFields) return false
        if (items != other.items) return false
        return true
    }

    /**
     * The hash is cached like in the request, where 0 means not yet computed. It works out to
     * unknownFields hash * 37 + items hash.
     */
    override fun hashCode(): Int {
        var result = hashCode
        if (result == 0) {
            result = unknownFields.hashCode()
            result = result * 37 + items.hashCode()
            hashCode = result
        }
        return result
    }

    override fun toString(): String {
        val result = mutableListOf<String>()
        // Empty lists print as GetSwipeCandidatesResponse{}, and each item is rendered by its own
        // toString.
        if (items.isNotEmpty()) result += """items=$items"""
        return result.joinToString(prefix = "GetSwipeCandidatesResponse{", separator = ", ",
            postfix = "}")
    }

    fun copy(items: List<SearchHit> = this.items, unknownFields: ByteString = this.unknownFields):
        GetSwipeCandidatesResponse = GetSwipeCandidatesResponse(items, unknownFields)

    companion object {
        @JvmField
        val ADAPTER: ProtoAdapter<GetSwipeCandidatesResponse> = object :
            ProtoAdapter<GetSwipeCandidatesResponse>(
          FieldEncoding.LENGTH_DELIMITED,
          GetSwipeCandidatesResponse::class,
          "type.googleapis.com/discovery.GetSwipeCandidatesResponse",
          PROTO_3,
          null,
          "discovery/discovery_messages.proto"
        ) {
            override fun encodedSize(value: GetSwipeCandidatesResponse): Int {
                var size = value.unknownFields.size
                // For each item, the size counts a tag byte, a length prefix and that item's
                // encoded size, so an empty list adds 0.
                size += SearchHit.ADAPTER.asRepeated().encodedSizeWithTag(1, value.items)
                return size
            }

            override fun encode(writer: ProtoWriter, value: GetSwipeCandidatesResponse) {
                SearchHit.ADAPTER.asRepeated().encodeWithTag(writer, 1, value.items)
                writer.writeBytes(value.unknownFields)
            }

            // The unknown bytes go in first because the reverse writer prepends, so they still end
            // up after the items.
            override fun encode(writer: ReverseProtoWriter, value: GetSwipeCandidatesResponse) {
                writer.writeBytes(value.unknownFields)
                SearchHit.ADAPTER.asRepeated().encodeWithTag(writer, 1, value.items)
            }

            override fun decode(reader: ProtoReader): GetSwipeCandidatesResponse {
                val items = mutableListOf<SearchHit>()
                val unknownFields = reader.forEachTag { tag ->
                    when (tag) {
                        // Each occurrence of tag 1 decodes one embedded SearchHit and is appended,
                        // so the wire order becomes the list order.
                        1 -> items.add(SearchHit.ADAPTER.decode(reader))
                        else -> reader.readUnknownField(tag)
                    }
                }
                return GetSwipeCandidatesResponse(
                  items = items,
                  unknownFields = unknownFields
                )
            }

            // Unlike the request's redact, this also reaches into the nested messages through
            // SearchHit.ADAPTER.
            override fun redact(value: GetSwipeCandidatesResponse): GetSwipeCandidatesResponse =
                value.copy(
          items = value.items.redactElements(SearchHit.ADAPTER),
          unknownFields = ByteString.EMPTY
        )
        }

        private const val serialVersionUID: Long = 0L
    }
}
