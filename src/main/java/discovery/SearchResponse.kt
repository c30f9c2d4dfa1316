/*
 * Carries one page of search results, a list of SearchHit items plus the token for the next page,
 * as an immutable proto3 message that its companion ADAPTER encodes and decodes. Items are written
 * as one tag-1 record per hit through SearchHit.ADAPTER, and decoding appends them in arrival
 * order. Unknown tags are kept and written back after the known fields.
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
import com.squareup.wire.`internal`.sanitize
import okio.ByteString

public class SearchResponse(
    items: List<SearchHit> = emptyList(),
    @field:WireField(
        tag = 2,
        adapter = "com.squareup.wire.ProtoAdapter#STRING",
        jsonName = "nextPageToken",
        label = WireField.Label.OMIT_IDENTITY,
        schemaIndex = 1,
    )
    public val next_page_token: String = "",
    unknownFields: ByteString = ByteString.EMPTY,
) : Message<SearchResponse, Nothing>(ADAPTER, unknownFields) {
    /**
     * Stores what immutableCopyOf returns for the constructor argument, not the argument itself,
     * so the property is not the mutable list that decode builds.
     */
    @field:WireField(
        tag = 1,
        adapter = "discovery.SearchHit#ADAPTER",
        label = WireField.Label.REPEATED,
        schemaIndex = 0,
    )
    public val items: List<SearchHit> = immutableCopyOf("items", items)

    @Deprecated(
        message = "Shouldn't be used in Kotlin",
        level = DeprecationLevel.HIDDEN,
    )
    override fun newBuilder(): Nothing = throw AssertionError("Builders are deprecated and only available in a javaInterop build; see https://square.github.io/wire/wire_compiler/#kotlin")

    /**
     * The lists compare element by element through SearchHit equality, so the same hits in a
     * different order make two responses unequal.
     */
    override fun equals(other: Any?): Boolean {
        if (other === this) return true
        if (other !is SearchResponse) return false
        if (unknownFields != other.unknownFields) return false
        if (items != other.items) return false
        if (next_page_token != other.next_page_token) return false
        return true
    }

    /**
     * Cached in the inherited hashCode field, as in the request message; a computed 0 is not
     * remembered and is worked out again on each call.
     */
    override fun hashCode(): Int {
        var result = hashCode
        if (result == 0) {
            result = unknownFields.hashCode()
            result = result * 37 + items.hashCode()
            result = result * 37 + next_page_token.hashCode()
            hashCode = result
        }
        return result
    }

    /**
     * The items entry is left out entirely when the list is empty, while next_page_token always
     * appears, sanitized.
     */
    override fun toString(): String {
        val result = mutableListOf<String>()
        if (items.isNotEmpty()) result += """items=$items"""
        result += """next_page_token=${sanitize(next_page_token)}"""
        return result.joinToString(prefix = "SearchResponse{", separator = ", ", postfix = "}")
    }

    public fun copy(
        items: List<SearchHit> = this.items,
        next_page_token: String = this.next_page_token,
        unknownFields: ByteString = this.unknownFields,
    ): SearchResponse = SearchResponse(items, next_page_token, unknownFields)

    public companion object {
        @JvmField
        public val ADAPTER: ProtoAdapter<SearchResponse> = object : ProtoAdapter<SearchResponse>(
            FieldEncoding.LENGTH_DELIMITED, 
            SearchResponse::class, 
            "type.googleapis.com/discovery.SearchResponse", 
            PROTO_3, 
            null, 
            "discovery/discovery_messages.proto"
        ) {
            // The repeated adapter adds up the size of every hit with its own tag, so an empty
            // list adds zero, which matches encode writing nothing for it.
            override fun encodedSize(`value`: SearchResponse): Int {
                var size = value.unknownFields.size
                size += SearchHit.ADAPTER.asRepeated().encodedSizeWithTag(1, value.items)
                if (value.next_page_token != "") size += ProtoAdapter.STRING.encodedSizeWithTag(2,
                        value.next_page_token)
                return size
            }

            override fun encode(writer: ProtoWriter, `value`: SearchResponse) {
                SearchHit.ADAPTER.asRepeated().encodeWithTag(writer, 1, value.items)
                if (value.next_page_token != "") ProtoAdapter.STRING.encodeWithTag(writer, 2,
                        value.next_page_token)
                writer.writeBytes(value.unknownFields)
            }

            // Runs in the reverse order of the forward encoder: unknown bytes, then the token,
            // then the items, so the finished bytes hold the items first.
            override fun encode(writer: ReverseProtoWriter, `value`: SearchResponse) {
                writer.writeBytes(value.unknownFields)
                if (value.next_page_token != "") ProtoAdapter.STRING.encodeWithTag(writer, 2,
                        value.next_page_token)
                SearchHit.ADAPTER.asRepeated().encodeWithTag(writer, 1, value.items)
            }

            // Each tag-1 record adds one hit to the end of items, so hits spread across the input
            // are joined in order; a repeated tag 2 keeps the last token.
            override fun decode(reader: ProtoReader): SearchResponse {
                val items = mutableListOf<SearchHit>()
                var next_page_token: String = ""
                val unknownFields = reader.forEachTag { tag ->
                    when (tag) {
                        1 -> items.add(SearchHit.ADAPTER.decode(reader))
                        2 -> next_page_token = ProtoAdapter.STRING.decode(reader)
                        else -> reader.readUnknownField(tag)
                    }
                }
                return SearchResponse(
                    items = items,
                    next_page_token = next_page_token,
                    unknownFields = unknownFields
                )
            }

            // Unlike the request, redaction reaches into the list: each hit passes through
            // SearchHit.ADAPTER's redaction, and the unknown bytes are dropped.
            override fun redact(`value`: SearchResponse): SearchResponse = value.copy(
                items = value.items.redactElements(SearchHit.ADAPTER),
                unknownFields = ByteString.EMPTY
            )
        }

        private const val serialVersionUID: Long = 0L
    }
}
