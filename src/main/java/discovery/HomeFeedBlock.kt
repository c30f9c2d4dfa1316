/*
 * Holds one block of a home feed as an immutable proto3 message: a key, a title, a sort position,
 * an ordered list of SearchHit items and two item-count bounds, plus any tags this class does not
 * know. The companion ADAPTER is the only path to and from protobuf bytes. decode collects each
 * tag into a local and builds a new instance, and the encoders write the same fields back. Scalar
 * fields equal to their default are left off the wire, and decode restores those same defaults, so
 * a message survives a round trip unchanged. Unknown tags are also kept for the round trip.
 * equals, hashCode and toString all cover every declared field.
 */
package discovery

import com.squareup.wire.FieldEncoding
import com.squareup.wire.Message
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.ProtoReader
import com.squareup.wire.ProtoWriter
import com.squareup.wire.ReverseProtoWriter
import com.squareup.wire.Syntax
import com.squareup.wire.WireField
import com.squareup.wire.internal.immutableCopyOf
import com.squareup.wire.internal.redactElements
import okio.ByteString

class HomeFeedBlock(
    @field:WireField(tag = 1, adapter = "com.squareup.wire.ProtoAdapter#STRING", label = WireField.Label.OMIT_IDENTITY, jsonName = "blockKey", schemaIndex = 0)
    val block_key: String = "",
    @field:WireField(tag = 2, adapter = "com.squareup.wire.ProtoAdapter#STRING", label = WireField.Label.OMIT_IDENTITY, schemaIndex = 1)
    val title: String = "",
    @field:WireField(tag = 3, adapter = "com.squareup.wire.ProtoAdapter#INT32", label = WireField.Label.OMIT_IDENTITY, jsonName = "sortOrder", schemaIndex = 2)
    val sort_order: Int = 0,
    items: List<SearchHit> = emptyList(),
    @field:WireField(tag = 5, adapter = "com.squareup.wire.ProtoAdapter#INT32", label = WireField.Label.OMIT_IDENTITY, jsonName = "minItems", schemaIndex = 4)
    val min_items: Int = 0,
    @field:WireField(tag = 6, adapter = "com.squareup.wire.ProtoAdapter#INT32", label = WireField.Label.OMIT_IDENTITY, jsonName = "maxItems", schemaIndex = 5)
    val max_items: Int = 0,
    unknownFields: ByteString = ByteString.EMPTY,
) : Message<HomeFeedBlock, Nothing>(ADAPTER, unknownFields) {
    @field:WireField(
        tag = 4,
        adapter = "discovery.SearchHit#ADAPTER",
        label = WireField.Label.REPEATED,
        schemaIndex = 3,
    )
    /**
     * Keeps an immutable copy of the constructor argument, so a caller that later changes its own
     * mutable list does not change this message.
     */
    val items: List<SearchHit> = immutableCopyOf("items", items)

    @Deprecated(
        message = "Shouldn't be used in Kotlin",
        level = DeprecationLevel.HIDDEN,
    )
    @Suppress("DEPRECATION")
    override fun newBuilder(): Nothing = throw AssertionError("Builders are deprecated and only available in a javaInterop build; see https://square.github.io/wire/wire_compiler/#kotlin")

    /**
     * Items are compared as lists, so two blocks holding the same hits in a different order are
     * not equal.
     */
    override fun equals(other: Any?): Boolean {
        if (other === this) return true
        if (other !is HomeFeedBlock) return false
        if (unknownFields != other.unknownFields) return false
        if (block_key != other.block_key) return false
        if (title != other.title) return false
        if (sort_order != other.sort_order) return false
        if (items != other.items) return false
        if (min_items != other.min_items) return false
        if (max_items != other.max_items) return false
        return true
    }

    override fun hashCode(): Int {
        // The result is cached in the inherited hashCode field, and 0 means "not yet computed". A
        // hash that really works out to 0 is recomputed on each call, which stays correct but is
        // not cached.
        var result = hashCode
        if (result == 0) {
            result = unknownFields.hashCode()
            result = result * 37 + block_key.hashCode()
            result = result * 37 + title.hashCode()
            result = result * 37 + sort_order.hashCode()
            result = result * 37 + items.hashCode()
            result = result * 37 + min_items.hashCode()
            result = result * 37 + max_items.hashCode()
            hashCode = result
        }
        return result
    }

    override fun toString(): String {
        val result = mutableListOf<String>()
        result += "block_key=${com.squareup.wire.internal.sanitize(block_key)}"
        result += "title=${com.squareup.wire.internal.sanitize(title)}"
        result += "sort_order=$sort_order"
        // Only items is dropped when it is empty. The scalars are printed even at their defaults,
        // so a default block still lists sort_order=0, min_items=0 and max_items=0.
        if (items.isNotEmpty()) result += "items=$items"
        result += "min_items=$min_items"
        result += "max_items=$max_items"
        return result.joinToString(prefix = "HomeFeedBlock{", separator = ", ", postfix = "}")
    }

    /**
     * The result goes back through the constructor, so the items passed here are copied into a new
     * immutable list again. Unknown fields are carried over unless they are replaced.
     */
    fun copy(
        block_key: String = this.block_key,
        title: String = this.title,
        sort_order: Int = this.sort_order,
        items: List<SearchHit> = this.items,
        min_items: Int = this.min_items,
        max_items: Int = this.max_items,
        unknownFields: ByteString = this.unknownFields,
    ): HomeFeedBlock = HomeFeedBlock(
        block_key = block_key,
        title = title,
        sort_order = sort_order,
        items = items,
        min_items = min_items,
        max_items = max_items,
        unknownFields = unknownFields,
    )

    companion object {
        @JvmField
        val ADAPTER: ProtoAdapter<HomeFeedBlock> = object : ProtoAdapter<HomeFeedBlock>(
            FieldEncoding.LENGTH_DELIMITED,
            HomeFeedBlock::class,
            "type.googleapis.com/discovery.HomeFeedBlock",
            Syntax.PROTO_3,
            null,
            "discovery/discovery_messages.proto",
        ) {
            override fun encodedSize(value: HomeFeedBlock): Int {
                // Starts from the raw byte count of the unknown fields. Each field then adds its
                // tag and payload under exactly the same default checks that encode uses, and a
                // mismatch would corrupt length prefixes around this message.
                var size = value.unknownFields.size
                if (value.block_key != "") size += ProtoAdapter.STRING.encodedSizeWithTag(1, value.block_key)
                if (value.title != "") size += ProtoAdapter.STRING.encodedSizeWithTag(2, value.title)
                if (value.sort_order != 0) size += ProtoAdapter.INT32.encodedSizeWithTag(3, value.sort_order)
                // Each hit becomes its own length-delimited tag 4 entry, and an empty list adds 0
                // bytes, so no default check is needed here.
                size += SearchHit.ADAPTER.asRepeated().encodedSizeWithTag(4, value.items)
                if (value.min_items != 0) size += ProtoAdapter.INT32.encodedSizeWithTag(5, value.min_items)
                if (value.max_items != 0) size += ProtoAdapter.INT32.encodedSizeWithTag(6, value.max_items)
                return size
            }

            // Writes the fields in ascending tag order and appends the unknown fields last.
            override fun encode(writer: ProtoWriter, value: HomeFeedBlock) {
                if (value.block_key != "") ProtoAdapter.STRING.encodeWithTag(writer, 1, value.block_key)
                if (value.title != "") ProtoAdapter.STRING.encodeWithTag(writer, 2, value.title)
                if (value.sort_order != 0) ProtoAdapter.INT32.encodeWithTag(writer, 3, value.sort_order)
                SearchHit.ADAPTER.asRepeated().encodeWithTag(writer, 4, value.items)
                if (value.min_items != 0) ProtoAdapter.INT32.encodeWithTag(writer, 5, value.min_items)
                if (value.max_items != 0) ProtoAdapter.INT32.encodeWithTag(writer, 6, value.max_items)
                writer.writeBytes(value.unknownFields)
            }

            // The reverse writer fills its buffer from the end, so the calls run in the exact
            // opposite order of the forward encode, and the two produce identical bytes.
            override fun encode(writer: ReverseProtoWriter, value: HomeFeedBlock) {
                writer.writeBytes(value.unknownFields)
                if (value.max_items != 0) ProtoAdapter.INT32.encodeWithTag(writer, 6, value.max_items)
                if (value.min_items != 0) ProtoAdapter.INT32.encodeWithTag(writer, 5, value.min_items)
                SearchHit.ADAPTER.asRepeated().encodeWithTag(writer, 4, value.items)
                if (value.sort_order != 0) ProtoAdapter.INT32.encodeWithTag(writer, 3, value.sort_order)
                if (value.title != "") ProtoAdapter.STRING.encodeWithTag(writer, 2, value.title)
                if (value.block_key != "") ProtoAdapter.STRING.encodeWithTag(writer, 1, value.block_key)
            }

            // Every local starts at its proto3 default, so an absent tag decodes to the same value
            // the encoder left out. A repeated scalar tag keeps its last value, and each tag 4
            // appends one hit in wire order.
            override fun decode(reader: ProtoReader): HomeFeedBlock {
                var block_key = ""
                var title = ""
                var sort_order = 0
                val items = mutableListOf<SearchHit>()
                var min_items = 0
                var max_items = 0
                val unknownFields = reader.forEachTag { tag ->
                    when (tag) {
                        1 -> block_key = ProtoAdapter.STRING.decode(reader)
                        2 -> title = ProtoAdapter.STRING.decode(reader)
                        3 -> sort_order = ProtoAdapter.INT32.decode(reader)
                        4 -> items.add(SearchHit.ADAPTER.decode(reader))
                        5 -> min_items = ProtoAdapter.INT32.decode(reader)
                        6 -> max_items = ProtoAdapter.INT32.decode(reader)
                        else -> reader.readUnknownField(tag)
                    }
                }
                return HomeFeedBlock(
                    block_key = block_key,
                    title = title,
                    sort_order = sort_order,
                    items = items,
                    min_items = min_items,
                    max_items = max_items,
                    unknownFields = unknownFields,
                )
            }

            // Each hit is redacted through SearchHit's adapter and the unknown fields are dropped.
            // The scalar fields are kept as they are.
            override fun redact(value: HomeFeedBlock): HomeFeedBlock = value.copy(
                items = value.items.redactElements(SearchHit.ADAPTER),
                unknownFields = ByteString.EMPTY,
            )
        }

        private const val serialVersionUID: Long = 0L
    }
}
