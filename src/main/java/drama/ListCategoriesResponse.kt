/*
 * Represents a message holding a repeated list of Category values under field tag 1, plus any
 * unrecognized field bytes. The constructor stores an immutable copy of the passed list. ADAPTER
 * converts between object and wire form by handing each element to Category.ADAPTER: decode
 * appends one Category per tag-1 record, and encode writes them in list order followed by the
 * unknown bytes. hashCode caches its result in the inherited hashCode field, which is sound only
 * because the list cannot change after construction.
 */
package drama

import com.squareup.wire.FieldEncoding
import com.squareup.wire.Message
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.ProtoReader
import com.squareup.wire.ProtoWriter
import com.squareup.wire.ReverseProtoWriter
import com.squareup.wire.Syntax
import com.squareup.wire.WireField
import com.squareup.wire.`internal`.immutableCopyOf
import com.squareup.wire.`internal`.redactElements
import okio.ByteString

public class ListCategoriesResponse(
    items: List<Category> = emptyList(),
    unknownFields: ByteString = ByteString.EMPTY,
) : Message<ListCategoriesResponse, Nothing>(ADAPTER, unknownFields) {
    @field:WireField(
        tag = 1,
        adapter = "drama.Category#ADAPTER",
        label = WireField.Label.REPEATED,
        schemaIndex = 0,
    )
    /**
     * Copied into an immutable list, so later changes to the caller's list cannot alter this
     * message or its cached hash.
     */
    public val items: List<Category> = immutableCopyOf("items", items)

    @Deprecated(
      message = "Shouldn't be used in Kotlin",
      level = DeprecationLevel.HIDDEN,
    )
    override fun newBuilder(): Nothing = throw AssertionError("Builders are deprecated and only available in a javaInterop build; see https://square.github.io/wire/wire_compiler/#kotlin")

    override fun equals(other: Any?): Boolean {
      if (other === this) return true
      if (other !is ListCategoriesResponse) return false
      if (unknownFields != other.unknownFields) return false
      if (items != other.items) return false
      return true
    }

    override fun hashCode(): Int {
      // A stored 0 means the hash has not been computed yet; if the real hash happens to be 0, it
      // is recomputed on every call.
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
      // An empty list is left out, so an empty response prints as ListCategoriesResponse{}.
      if (items.isNotEmpty()) result += """items=$items"""
      return result.joinToString(prefix = "ListCategoriesResponse{", separator = ", ", postfix =
          "}")
    }

    public fun copy(items: List<Category> = this.items, unknownFields: ByteString =
        this.unknownFields): ListCategoriesResponse = ListCategoriesResponse(
      items = items,
      unknownFields = unknownFields
    )

    public companion object {
      @JvmField
      public val ADAPTER: ProtoAdapter<ListCategoriesResponse> = object :
          ProtoAdapter<ListCategoriesResponse>(
        FieldEncoding.LENGTH_DELIMITED, 
        ListCategoriesResponse::class, 
        "type.googleapis.com/drama.ListCategoriesResponse", 
        Syntax.PROTO_3, 
        null, 
        "drama/drama_messages.proto"
      ) {
        override fun encodedSize(value: ListCategoriesResponse): Int {
          var size = value.unknownFields.size
          // The repeated adapter sizes each element with its own tag-1 key and length prefix; an
          // empty list adds nothing.
          size += Category.ADAPTER.asRepeated().encodedSizeWithTag(1, value.items)
          return size
        }

        override fun encode(writer: ProtoWriter, value: ListCategoriesResponse) {
          Category.ADAPTER.asRepeated().encodeWithTag(writer, 1, value.items)
          writer.writeBytes(value.unknownFields)
        }

        override fun encode(writer: ReverseProtoWriter, value: ListCategoriesResponse) {
          // The reverse writer builds output from the end backwards, so its steps run opposite to
          // the forward encode: unknown bytes are written first so that they still come last in
          // the output.
          writer.writeBytes(value.unknownFields)
          Category.ADAPTER.asRepeated().encodeWithTag(writer, 1, value.items)
        }

        override fun decode(reader: ProtoReader): ListCategoriesResponse {
          val items = mutableListOf<Category>()
          val unknownFields = reader.forEachTag { tag ->
            when (tag) {
              // Each tag-1 record holds one Category, so repeated occurrences accumulate in wire
              // order.
              1 -> items.add(Category.ADAPTER.decode(reader))
              else -> reader.readUnknownField(tag)
            }
          }
          return ListCategoriesResponse(
            items = items,
            unknownFields = unknownFields
          )
        }

        // Each Category is redacted through its own adapter, and the unknown bytes are cleared.
        override fun redact(value: ListCategoriesResponse): ListCategoriesResponse =
            value.copy(
          items = value.items.redactElements(Category.ADAPTER),
          unknownFields = ByteString.EMPTY
        )
      }
    }
}
