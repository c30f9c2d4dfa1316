/*
 * Holds a request for swipe candidates as an immutable proto3 message: a page size, a region and a
 * list of series ids to exclude, with the Wire adapter that sizes, writes, reads and redacts it.
 * On encoding, page_size and region are left out when they equal their defaults (0 and ""), and
 * each excluded id is written as its own tag 3 entry. Bytes for tags this code does not know are
 * kept in unknownFields during decoding and written back out, so they survive a round trip.
 * Equality and hashing cover every field plus those unknown bytes.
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
import com.squareup.wire.`internal`.sanitize
import okio.ByteString

class GetSwipeCandidatesRequest(
    page_size: Int = 0,
    region: String = "",
    exclude_series_ids: List<String> = listOf(),
    unknownFields: ByteString = ByteString.EMPTY,
) : Message<GetSwipeCandidatesRequest, Nothing>(ADAPTER, unknownFields) {
    @field:WireField(
        tag = 1,
        adapter = "com.squareup.wire.ProtoAdapter#INT32",
        label = WireField.Label.OMIT_IDENTITY,
        jsonName = "pageSize",
        schemaIndex = 0,
    )
    val page_size: Int = page_size

    @field:WireField(
        tag = 2,
        adapter = "com.squareup.wire.ProtoAdapter#STRING",
        label = WireField.Label.OMIT_IDENTITY,
        schemaIndex = 1,
    )
    val region: String = region

    @field:WireField(
        tag = 3,
        adapter = "com.squareup.wire.ProtoAdapter#STRING",
        label = WireField.Label.REPEATED,
        jsonName = "excludeSeriesIds",
        schemaIndex = 2,
    )
    /**
     * Copying into an immutable list means a caller can keep changing the list it passed in
     * without changing this message.
     */
    val exclude_series_ids: List<String> = immutableCopyOf("exclude_series_ids", exclude_series_ids)

    @Deprecated(
        message = "Shouldn't be used in Kotlin",
        level = DeprecationLevel.HIDDEN,
    )
    /**
     * Always throws, so a changed message has to be built with copy instead.
     */
    override fun newBuilder(): Nothing = throw
        AssertionError("Builders are deprecated and only available in a javaInterop build; " +
        "see https://square.github.io/wire/wire_compiler/#kotlin")

    /**
     * unknownFields is compared too, so two messages with equal known fields but different
     * retained unknown bytes are not equal.
     */
    override fun equals(other: Any?): Boolean {
        if (other === this) return true
        if (other !is GetSwipeCandidatesRequest) return false
        if (unknownFields != other.unknownFields) return false
        if (page_size != other.page_size) return false
        if (region != other.region) return false
        if (exclude_series_ids != other.exclude_series_ids) return false
        return true
    }

    /**
     * The result is cached in the inherited hashCode field, with 0 meaning not yet computed, so a
     * message whose hash really is 0 recomputes it on each call. The result works out to u*37^3 +
     * p*37^2 + r*37 + e, where u, p, r and e are the hashes of the unknown bytes and the three
     * fields in turn.
     */
    override fun hashCode(): Int {
        var result = hashCode
        if (result == 0) {
            result = unknownFields.hashCode()
            result = result * 37 + page_size.hashCode()
            result = result * 37 + region.hashCode()
            result = result * 37 + exclude_series_ids.hashCode()
            hashCode = result
        }
        return result
    }

    override fun toString(): String {
        val result = mutableListOf<String>()
        // page_size and region are printed even at their defaults, but the exclusion list only
        // appears when it is non-empty.
        result += """page_size=$page_size"""
        result += """region=${sanitize(region)}"""
        if (exclude_series_ids.isNotEmpty()) result +=
            """exclude_series_ids=${sanitize(exclude_series_ids)}"""
        return result.joinToString(prefix = "GetSwipeCandidatesRequest{", separator = ", ",
            postfix = "}")
    }

    /**
     * Any argument left out keeps the current value, and a new list passes through the
     * constructor's immutable copy again.
     */
    fun copy(
        page_size: Int = this.page_size,
        region: String = this.region,
        exclude_series_ids: List<String> = this.exclude_series_ids,
        unknownFields: ByteString = this.unknownFields,
    ): GetSwipeCandidatesRequest = GetSwipeCandidatesRequest(page_size, region, exclude_series_ids,
        unknownFields)

    companion object {
        @JvmField
        val ADAPTER: ProtoAdapter<GetSwipeCandidatesRequest> = object :
            ProtoAdapter<GetSwipeCandidatesRequest>(
          FieldEncoding.LENGTH_DELIMITED,
          GetSwipeCandidatesRequest::class,
          "type.googleapis.com/discovery.GetSwipeCandidatesRequest",
          PROTO_3,
          null,
          "discovery/discovery_messages.proto"
        ) {
            // This must match exactly what encode writes. For example, page_size 0 with region ""
            // adds nothing, page_size 20 adds 2 bytes (one key byte plus one varint byte), and a
            // negative page_size takes 10 varint bytes under protobuf int32 rules.
            override fun encodedSize(value: GetSwipeCandidatesRequest): Int {
                var size = value.unknownFields.size
                if (value.page_size != 0) size += ProtoAdapter.INT32.encodedSizeWithTag(1,
                    value.page_size)
                if (value.region != "") size += ProtoAdapter.STRING.encodedSizeWithTag(2,
                    value.region)
                // The strings are not packed: each id costs its own key and length prefix, and an
                // empty list adds 0.
                size += ProtoAdapter.STRING.asRepeated().encodedSizeWithTag(3,
                    value.exclude_series_ids)
                return size
            }

            override fun encode(writer: ProtoWriter, value: GetSwipeCandidatesRequest) {
                if (value.page_size != 0) ProtoAdapter.INT32.encodeWithTag(writer, 1,
                    value.page_size)
                if (value.region != "") ProtoAdapter.STRING.encodeWithTag(writer, 2, value.region)
                ProtoAdapter.STRING.asRepeated().encodeWithTag(writer, 3, value.exclude_series_ids)
                writer.writeBytes(value.unknownFields)
            }

            // The reverse writer fills its buffer from the end, so the fields are written last to
            // first to produce the same byte order as the forward encoder.
            override fun encode(writer: ReverseProtoWriter, value: GetSwipeCandidatesRequest) {
                writer.writeBytes(value.unknownFields)
                ProtoAdapter.STRING.asRepeated().encodeWithTag(writer, 3, value.exclude_series_ids)
                if (value.region != "") ProtoAdapter.STRING.encodeWithTag(writer, 2, value.region)
                if (value.page_size != 0) ProtoAdapter.INT32.encodeWithTag(writer, 1,
                    value.page_size)
            }

            // Locals start at the proto3 defaults, so an absent field decodes as 0 or "". A
            // repeated tag 1 or tag 2 keeps the last value seen, while every tag 3 entry is
            // appended in order.
            override fun decode(reader: ProtoReader): GetSwipeCandidatesRequest {
                var page_size: Int = 0
                var region: String = ""
                val exclude_series_ids = mutableListOf<String>()
                val unknownFields = reader.forEachTag { tag ->
                    when (tag) {
                        1 -> page_size = ProtoAdapter.INT32.decode(reader)
                        2 -> region = ProtoAdapter.STRING.decode(reader)
                        3 -> exclude_series_ids.add(ProtoAdapter.STRING.decode(reader))
                        else -> reader.readUnknownField(tag)
                    }
                }
                return GetSwipeCandidatesRequest(
                  page_size = page_size,
                  region = region,
                  exclude_series_ids = exclude_series_ids,
                  unknownFields = unknownFields
                )
            }

            // Only unknownFields is cleared, and all three known fields are returned unchanged.
            override fun redact(value: GetSwipeCandidatesRequest): GetSwipeCandidatesRequest =
                value.copy(
          unknownFields = ByteString.EMPTY
        )
        }

        private const val serialVersionUID: Long = 0L
    }
}
