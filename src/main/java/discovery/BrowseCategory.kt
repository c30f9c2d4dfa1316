/*
 * Holds a category code and a sort order as a proto3 message whose two fields are written only
 * when they differ from their defaults of an empty string and 0. The companion ADAPTER measures,
 * encodes, decodes and redacts it, and encodedSize must agree with both encode variants. A field
 * added here has to be added to every adapter method and to equals, hashCode, toString and copy.
 * Tags the class does not know are carried in unknownFields and written back after the known
 * fields.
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
import com.squareup.wire.`internal`.sanitize
import okio.ByteString

public class BrowseCategory(
  @field:WireField(
    tag = 1,
    adapter = "com.squareup.wire.ProtoAdapter#STRING",
    label = WireField.Label.OMIT_IDENTITY,
    jsonName = "categoryCode",
    schemaIndex = 0,
  )
  public val category_code: String = "",
  @field:WireField(
    tag = 2,
    adapter = "com.squareup.wire.ProtoAdapter#INT32",
    label = WireField.Label.OMIT_IDENTITY,
    jsonName = "sortOrder",
    schemaIndex = 1,
  )
  public val sort_order: Int = 0,
  unknownFields: ByteString = ByteString.EMPTY,
) : Message<BrowseCategory, Nothing>(ADAPTER, unknownFields) {
  @Deprecated(
    message = "Shouldn't be used in Kotlin",
    level = DeprecationLevel.HIDDEN,
  )
  /**
   * Always throws; use copy to change a field.
   */
  override fun newBuilder(): Nothing = throw
      AssertionError("Builders are deprecated and only available in a javaInterop build;" +
      " see https://square.github.io/wire/wire_compiler/#kotlin")

  override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is BrowseCategory) return false
    if (unknownFields != other.unknownFields) return false
    if (category_code != other.category_code) return false
    if (sort_order != other.sort_order) return false
    return true
  }

  override fun hashCode(): Int {
    // Message keeps a cached hash in which 0 means not yet computed, so a hash that really works
    // out to 0 is recomputed on every call.
    var result = super.hashCode
    if (result == 0) {
      result = unknownFields.hashCode()
      result = result * 37 + category_code.hashCode()
      // Each field folds in as result * 37 + hash, so a sort_order of 6 instead of 5 shifts the
      // result by exactly 1.
      result = result * 37 + sort_order.hashCode()
      super.hashCode = result
    }
    return result
  }

  override fun toString(): String {
    val result = mutableListOf<String>()
    result += """category_code=${sanitize(category_code)}"""
    result += """sort_order=$sort_order"""
    return result.joinToString(prefix = "BrowseCategory{", separator = ", ", postfix = "}")
  }

  public fun copy(
    category_code: String = this.category_code,
    sort_order: Int = this.sort_order,
    unknownFields: ByteString = this.unknownFields,
  ): BrowseCategory = BrowseCategory(category_code, sort_order, unknownFields)

  public companion object {
    private const val serialVersionUID: Long = 0L

    @JvmField
    public val ADAPTER: ProtoAdapter<BrowseCategory> = object : ProtoAdapter<BrowseCategory>(
      FieldEncoding.LENGTH_DELIMITED, 
      BrowseCategory::class, 
      "type.googleapis.com/discovery.BrowseCategory", 
      Syntax.PROTO_3, 
      null, 
      "discovery/discovery_messages.proto"
    ) {
      public override fun encodedSize(`value`: BrowseCategory): Int {
        var size = value.unknownFields.size
        // A tag 1 string costs a key byte, a length varint and its UTF-8 bytes, so "ab" adds 1 + 1
        // + 2 = 4, while an empty code adds nothing.
        if (value.category_code != "") size += ProtoAdapter.STRING.encodedSizeWithTag(1, value.category_code)
        // A positive sort_order such as 5 adds 2 bytes. A negative int32 is sign-extended to a
        // 10-byte varint, so -1 adds 11.
        if (value.sort_order != 0) size += ProtoAdapter.INT32.encodedSizeWithTag(2, value.sort_order)
        return size
      }

      public override fun encode(writer: ProtoWriter, `value`: BrowseCategory) {
        if (value.category_code != "") ProtoAdapter.STRING.encodeWithTag(writer, 1, value.category_code)
        if (value.sort_order != 0) ProtoAdapter.INT32.encodeWithTag(writer, 2, value.sort_order)
        writer.writeBytes(value.unknownFields)
      }

      public override fun encode(writer: ReverseProtoWriter, `value`: BrowseCategory) {
        // The reverse writer fills its buffer from the end, so writing the unknown fields first
        // and the tags in descending order gives the same bytes as the forward encode.
        writer.writeBytes(value.unknownFields)
        if (value.sort_order != 0) ProtoAdapter.INT32.encodeWithTag(writer, 2, value.sort_order)
        if (value.category_code != "") ProtoAdapter.STRING.encodeWithTag(writer, 1, value.category_code)
      }

      public override fun decode(reader: ProtoReader): BrowseCategory {
        var category_code: String = ""
        var sort_order: Int = 0
        // A tag seen twice keeps its last value. A missing code or order decodes as "" or 0, so a
        // field set explicitly to its default cannot be told apart from one never set.
        val unknownFields = reader.forEachTag { tag ->
          when (tag) {
            1 -> category_code = ProtoAdapter.STRING.decode(reader)
            2 -> sort_order = ProtoAdapter.INT32.decode(reader)
            else -> reader.readUnknownField(tag)
          }
        }
        return BrowseCategory(
          category_code = category_code,
          sort_order = sort_order,
          unknownFields = unknownFields,
        )
      }

      public override fun redact(`value`: BrowseCategory): BrowseCategory = value.copy(
        unknownFields = ByteString.EMPTY,
      )
    }
  }
}
