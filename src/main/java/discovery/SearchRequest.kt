/*
 * Holds a search query with paging, locale and region settings as an immutable proto3 message, and
 * converts it to and from the protobuf wire format through the ADAPTER in its companion. Messages
 * are made with the constructor or copy, never with a builder. ADAPTER computes sizes, writes
 * fields forward or in reverse, and reads them back, keeping tags it does not know as
 * unknownFields so they survive a decode-then-encode round trip. Fields equal to their proto3
 * default, an empty string or zero, are never written, so decoding treats an absent field and a
 * default one alike.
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
import com.squareup.wire.`internal`.sanitize
import okio.ByteString

/**
 * Every field defaults to its proto3 identity value, and OMIT_IDENTITY in each annotation keeps
 * such values off the wire; page_size and page_token carry camelCase names for JSON.
 */
public class SearchRequest(
    @field:WireField(
        tag = 1,
        adapter = "com.squareup.wire.ProtoAdapter#STRING",
        label = WireField.Label.OMIT_IDENTITY,
        schemaIndex = 0,
    )
    public val query: String = "",
    @field:WireField(
        tag = 2,
        adapter = "com.squareup.wire.ProtoAdapter#INT32",
        jsonName = "pageSize",
        label = WireField.Label.OMIT_IDENTITY,
        schemaIndex = 1,
    )
    public val page_size: Int = 0,
    @field:WireField(
        tag = 3,
        adapter = "com.squareup.wire.ProtoAdapter#STRING",
        jsonName = "pageToken",
        label = WireField.Label.OMIT_IDENTITY,
        schemaIndex = 2,
    )
    public val page_token: String = "",
    @field:WireField(
        tag = 4,
        adapter = "com.squareup.wire.ProtoAdapter#STRING",
        label = WireField.Label.OMIT_IDENTITY,
        schemaIndex = 3,
    )
    public val locale: String = "",
    @field:WireField(
        tag = 5,
        adapter = "com.squareup.wire.ProtoAdapter#STRING",
        label = WireField.Label.OMIT_IDENTITY,
        schemaIndex = 4,
    )
    public val region: String = "",
    unknownFields: ByteString = ByteString.EMPTY,
) : Message<SearchRequest, Nothing>(ADAPTER, unknownFields) {
    @Deprecated(
        message = "Shouldn't be used in Kotlin",
        level = DeprecationLevel.HIDDEN,
    )
    /**
     * Present only to satisfy the Message contract; it is hidden from Kotlin and throws if
     * reached, so changes go through copy instead.
     */
    override fun newBuilder(): Nothing = throw AssertionError("Builders are deprecated and only available in a javaInterop build; see https://square.github.io/wire/wire_compiler/#kotlin")

    /**
     * Two requests are equal only if every field and the kept unknown bytes match, so a message
     * decoded with extra unknown tags differs from one built with the same fields.
     */
    override fun equals(other: Any?): Boolean {
        if (other === this) return true
        if (other !is SearchRequest) return false
        if (unknownFields != other.unknownFields) return false
        if (query != other.query) return false
        if (page_size != other.page_size) return false
        if (page_token != other.page_token) return false
        if (locale != other.locale) return false
        if (region != other.region) return false
        return true
    }

    /**
     * After the first call the value is cached in the inherited hashCode field, where 0 means not
     * yet computed, so a result that happens to be 0 is recomputed on every call. Each field folds
     * in as result * 37 + its hash, in declaration order.
     */
    override fun hashCode(): Int {
        var result = hashCode
        if (result == 0) {
            result = unknownFields.hashCode()
            result = result * 37 + query.hashCode()
            result = result * 37 + page_size.hashCode()
            result = result * 37 + page_token.hashCode()
            result = result * 37 + locale.hashCode()
            result = result * 37 + region.hashCode()
            hashCode = result
        }
        return result
    }

    /**
     * Strings pass through sanitize before printing, page_size is printed raw, and every field
     * appears even when it holds its default.
     */
    override fun toString(): String {
        val result = mutableListOf<String>()
        result += """query=${sanitize(query)}"""
        result += """page_size=$page_size"""
        result += """page_token=${sanitize(page_token)}"""
        result += """locale=${sanitize(locale)}"""
        result += """region=${sanitize(region)}"""
        return result.joinToString(prefix = "SearchRequest{", separator = ", ", postfix = "}")
    }

    /**
     * Returns a new message and leaves this one untouched; any argument not given keeps the
     * current value, unknownFields included.
     */
    public fun copy(
        query: String = this.query,
        page_size: Int = this.page_size,
        page_token: String = this.page_token,
        locale: String = this.locale,
        region: String = this.region,
        unknownFields: ByteString = this.unknownFields,
    ): SearchRequest = SearchRequest(query, page_size, page_token, locale, region, unknownFields)

    public companion object {
        @JvmField
        public val ADAPTER: ProtoAdapter<SearchRequest> = object : ProtoAdapter<SearchRequest>(
            FieldEncoding.LENGTH_DELIMITED, 
            SearchRequest::class, 
            "type.googleapis.com/discovery.SearchRequest", 
            PROTO_3, 
            null, 
            "discovery/discovery_messages.proto"
        ) {
            // Must match what encode writes: the unknown bytes plus each non-default field with
            // its tag. For example, query "ab" costs one tag byte, one length byte and two data
            // bytes, 4 in all, while a page_size of 0 adds nothing.
            override fun encodedSize(`value`: SearchRequest): Int {
                var size = value.unknownFields.size
                if (value.query != "") size += ProtoAdapter.STRING.encodedSizeWithTag(1, value.query)
                if (value.page_size != 0) size += ProtoAdapter.INT32.encodedSizeWithTag(2,
                        value.page_size)
                if (value.page_token != "") size += ProtoAdapter.STRING.encodedSizeWithTag(3,
                        value.page_token)
                if (value.locale != "") size += ProtoAdapter.STRING.encodedSizeWithTag(4, value.locale)
                if (value.region != "") size += ProtoAdapter.STRING.encodedSizeWithTag(5, value.region)
                return size
            }

            // Writes tags 1 to 5 in order and appends the unknown bytes last; the skip conditions
            // mirror encodedSize.
            override fun encode(writer: ProtoWriter, `value`: SearchRequest) {
                if (value.query != "") ProtoAdapter.STRING.encodeWithTag(writer, 1, value.query)
                if (value.page_size != 0) ProtoAdapter.INT32.encodeWithTag(writer, 2, value.page_size)
                if (value.page_token != "") ProtoAdapter.STRING.encodeWithTag(writer, 3,
                        value.page_token)
                if (value.locale != "") ProtoAdapter.STRING.encodeWithTag(writer, 4, value.locale)
                if (value.region != "") ProtoAdapter.STRING.encodeWithTag(writer, 5, value.region)
                writer.writeBytes(value.unknownFields)
            }

            // A reverse writer builds its output from the end backward, so the steps run in the
            // opposite order, unknown bytes first and tag 1 last, to give the same byte layout as
            // the forward encoder.
            override fun encode(writer: ReverseProtoWriter, `value`: SearchRequest) {
                writer.writeBytes(value.unknownFields)
                if (value.region != "") ProtoAdapter.STRING.encodeWithTag(writer, 5, value.region)
                if (value.locale != "") ProtoAdapter.STRING.encodeWithTag(writer, 4, value.locale)
                if (value.page_token != "") ProtoAdapter.STRING.encodeWithTag(writer, 3,
                        value.page_token)
                if (value.page_size != 0) ProtoAdapter.INT32.encodeWithTag(writer, 2,
                        value.page_size)
                if (value.query != "") ProtoAdapter.STRING.encodeWithTag(writer, 1, value.query)
            }

            // Each field starts at its default, so a tag missing from the input leaves that
            // default. If a tag repeats, the later value overwrites the earlier one; tags other
            // than 1 to 5 go to readUnknownField, and forEachTag returns them as unknownFields.
            override fun decode(reader: ProtoReader): SearchRequest {
                var query: String = ""
                var page_size: Int = 0
                var page_token: String = ""
                var locale: String = ""
                var region: String = ""
                val unknownFields = reader.forEachTag { tag ->
                    when (tag) {
                        1 -> query = ProtoAdapter.STRING.decode(reader)
                        2 -> page_size = ProtoAdapter.INT32.decode(reader)
                        3 -> page_token = ProtoAdapter.STRING.decode(reader)
                        4 -> locale = ProtoAdapter.STRING.decode(reader)
                        5 -> region = ProtoAdapter.STRING.decode(reader)
                        else -> reader.readUnknownField(tag)
                    }
                }
                return SearchRequest(
                    query = query,
                    page_size = page_size,
                    page_token = page_token,
                    locale = locale,
                    region = region,
                    unknownFields = unknownFields
                )
            }

            // No field is marked for redaction, so only the unknown bytes are dropped and all five
            // fields are kept as they are.
            override fun redact(`value`: SearchRequest): SearchRequest = value.copy(
                unknownFields = ByteString.EMPTY
            )
        }

        private const val serialVersionUID: Long = 0L
    }
}
