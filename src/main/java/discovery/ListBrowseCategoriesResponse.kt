/*
 * Holds a proto3 message whose only known field is a repeated list of BrowseCategory entries, and
 * converts it to and from the protobuf wire format. The constructor stores the items as an
 * immutable copy. Equality, hashing and toString are value-based over the items and the retained
 * unknownFields bytes. The companion ADAPTER computes sizes, encodes in forward or reverse order,
 * decodes and redacts. Decoding gathers every tag-1 record into the list and keeps unrecognized
 * tags as unknownFields, so encoding the message again writes them back out.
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

public class ListBrowseCategoriesResponse(
  items: List<BrowseCategory> = emptyList(),
  unknownFields: ByteString = ByteString.EMPTY,
) : Message<ListBrowseCategoriesResponse, Nothing>(ADAPTER, unknownFields) {
  @field:WireField(
    tag = 1,
    adapter = "discovery.BrowseCategory#ADAPTER",
    label = WireField.Label.REPEATED,
    schemaIndex = 0,
  )
  /**
   * Stored as an immutable copy, so later changes to the caller's list do not change this message.
   */
  public val items: List<BrowseCategory> = immutableCopyOf("items", items)

  @Deprecated(
    message = "Shouldn't be used in Kotlin",
    level = DeprecationLevel.HIDDEN,
  )
  /**
   * Kotlin callers cannot see this method, and calling it always throws AssertionError; use copy
   * to derive changed instances.
   */
  public override fun newBuilder(): Nothing = throw
      AssertionError("Builders are deprecated and only available in a javaInterop build; see https://square.github.io/wire/wire_compiler/#kotlin")

  public fun copy(items: List<BrowseCategory> = this.items, unknownFields: ByteString =
      this.unknownFields): ListBrowseCategoriesResponse = ListBrowseCategoriesResponse(items,
      unknownFields)

  public override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is ListBrowseCategoriesResponse) return false
    // Unknown bytes count toward equality, so two responses with equal items but different
    // unrecognized data are not equal.
    if (unknownFields != other.unknownFields) return false
    if (items != other.items) return false
    return true
  }

  public override fun hashCode(): Int {
    // The hash is cached in the inherited field, and 0 means "not yet computed", so a message
    // whose hash really is 0 recomputes it on every call. The result is unknownFields hash * 37 +
    // items hash.
    var result = hashCode
    if (result == 0) {
      result = unknownFields.hashCode()
      result = result * 37 + items.hashCode()
      hashCode = result
    }
    return result
  }

  public override fun toString(): String {
    val result = mutableListOf<String>()
    // An empty list is left out entirely, so an empty response prints as
    // "ListBrowseCategoriesResponse{}".
    if (items.isNotEmpty()) result += """items=$items"""
    return result.joinToString(prefix = "ListBrowseCategoriesResponse{", separator = ", ", postfix =
        "}")
  }

  public companion object {
    private const val serialVersionUID: Long = 0L

    @JvmField
    public val ADAPTER: ProtoAdapter<ListBrowseCategoriesResponse> = object :
        ProtoAdapter<ListBrowseCategoriesResponse>(
      FieldEncoding.LENGTH_DELIMITED, 
      ListBrowseCategoriesResponse::class, 
      "type.googleapis.com/discovery.ListBrowseCategoriesResponse", 
      Syntax.PROTO_3, 
      null, 
      "discovery/discovery_messages.proto"
    ) {
      public override fun encodedSize(`value`: ListBrowseCategoriesResponse): Int {
        var size = value.unknownFields.size
        // Each element is sized as its own tag-1 length-delimited record, so an empty list adds 0.
        size += BrowseCategory.ADAPTER.asRepeated().encodedSizeWithTag(1, value.items)
        return size
      }

      public override fun encode(writer: ProtoWriter, `value`: ListBrowseCategoriesResponse): Unit {
        BrowseCategory.ADAPTER.asRepeated().encodeWithTag(writer, 1, value.items)
        writer.writeBytes(value.unknownFields)
      }

      public override fun encode(writer: ReverseProtoWriter,
          `value`: ListBrowseCategoriesResponse): Unit {
        // The reverse writer fills its buffer from the end, so the steps run in the opposite
        // order: unknown bytes go first here so they end up after the items, matching the forward
        // encode.
        writer.writeBytes(value.unknownFields)
        BrowseCategory.ADAPTER.asRepeated().encodeWithTag(writer, 1, value.items)
      }

      public override fun decode(reader: ProtoReader): ListBrowseCategoriesResponse {
        val items = mutableListOf<BrowseCategory>()
        val unknownFields = reader.forEachTag { tag ->
          when (tag) {
            // Each tag-1 occurrence appends one element, so wire order is kept and a body with no
            // tag 1 decodes to an empty list.
            1 -> items.add(BrowseCategory.ADAPTER.decode(reader))
            else -> reader.readUnknownField(tag)
          }
        }
        return ListBrowseCategoriesResponse(
          items = items,
          unknownFields = unknownFields
        )
      }

      // Each element is redacted by BrowseCategory's own adapter, and the unknown bytes are
      // dropped.
      public override fun redact(`value`: ListBrowseCategoriesResponse):
          ListBrowseCategoriesResponse = value.copy(
        items = value.items.redactElements(BrowseCategory.ADAPTER),
        unknownFields = ByteString.EMPTY
      )
    }
  }
}
