/*
 * An immutable proto3 message with two string fields and one int32, encoded and decoded by the
 * companion ADAPTER. Encoding skips any field holding its default ("" or 0), so a decoder cannot
 * tell an explicit default from an absent field. Tags not listed in decode are kept as raw
 * unknownFields bytes, appended after the known fields on encode, and compared in equals and
 * hashCode. encodedSize has to agree with what encode writes, so a change to the skip rules or
 * tags must be made in encodedSize, both encode overloads and decode together.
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
import com.squareup.wire.`internal`.sanitize
import kotlin.DeprecationLevel
import okio.ByteString

public class Category(
  category_id: String = "",
  category_code: String = "",
  sort_order: Int = 0,
  unknownFields: ByteString = ByteString.EMPTY,
) : Message<Category, Nothing>(ADAPTER, unknownFields) {
  @field:WireField(
    tag = 1,
    adapter = "com.squareup.wire.ProtoAdapter#STRING",
    schemaIndex = 0,
    label = WireField.Label.OMIT_IDENTITY,
    jsonName = "categoryId",
  )
  public val category_id: String = category_id

  @field:WireField(
    tag = 2,
    adapter = "com.squareup.wire.ProtoAdapter#STRING",
    schemaIndex = 1,
    label = WireField.Label.OMIT_IDENTITY,
    jsonName = "categoryCode",
  )
  public val category_code: String = category_code

  @field:WireField(
    tag = 3,
    adapter = "com.squareup.wire.ProtoAdapter#INT32",
    schemaIndex = 2,
    label = WireField.Label.OMIT_IDENTITY,
    jsonName = "sortOrder",
  )
  public val sort_order: Int = sort_order

  @Deprecated(
    message = "Shouldn't be used in Kotlin",
    level = DeprecationLevel.HIDDEN,
  )
  /**
   * Always throws AssertionError, and the HIDDEN deprecation hides it from Kotlin callers, so
   * instances come only from the constructor, copy or decode.
   */
  public override fun newBuilder(): Nothing = throw
      AssertionError("Builders are deprecated and only available in a javaInterop build; see https://square.github.io/wire/wire_compiler/#kotlin")

  public override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is Category) return false
    if (unknownFields != other.unknownFields) return false
    if (category_id != other.category_id) return false
    if (category_code != other.category_code) return false
    if (sort_order != other.sort_order) return false
    return true
  }

  public override fun hashCode(): Int {
    // A cached value of 0 means "not computed", so the hash is computed once per instance and
    // stored in the inherited field; a hash that really is 0 is computed again on each call.
    var result = hashCode
    if (result == 0) {
      result = unknownFields.hashCode()
      result = result * 37 + category_id.hashCode()
      result = result * 37 + category_code.hashCode()
      // Each step multiplies by 37 before adding, so field order matters; swapping category_id and
      // category_code values generally gives a different hash.
      result = result * 37 + sort_order.hashCode()
      hashCode = result
    }
    return result
  }

  public override fun toString(): String {
    val result = mutableListOf<String>()
    result += """category_id=${sanitize(category_id)}"""
    result += """category_code=${sanitize(category_code)}"""
    // sort_order is written as a bare number, while the two strings go through sanitize.
    result += """sort_order=$sort_order"""
    return result.joinToString(prefix = "Category{", separator = ", ", postfix = "}")
  }

  /**
   * Arguments left out keep this instance's values, e.g. copy(sort_order = 2) keeps both ids and
   * unknownFields.
   */
  public fun copy(
    category_id: String = this.category_id,
    category_code: String = this.category_code,
    sort_order: Int = this.sort_order,
    unknownFields: ByteString = this.unknownFields,
  ): Category = Category(category_id, category_code, sort_order, unknownFields)

  public companion object {
    @JvmField
    public val ADAPTER: ProtoAdapter<Category> = object : ProtoAdapter<Category>(
      FieldEncoding.LENGTH_DELIMITED, 
      Category::class, 
      "type.googleapis.com/drama.Category", 
      Syntax.PROTO_3, 
      null, 
      "drama/drama_messages.proto"
    ) {
      public override fun encodedSize(`value`: Category): Int {
        var size = value.unknownFields.size
        if (value.category_id != "") size += ProtoAdapter.STRING.encodedSizeWithTag(1,
            value.category_id)
        if (value.category_code != "") size += ProtoAdapter.STRING.encodedSizeWithTag(2,
            value.category_code)
        // INT32 is a plain varint, so small values are cheap but negatives are sign-extended:
        // sort_order 5 adds 1 + 1 = 2 bytes, while -1 adds 1 + 10 = 11 bytes.
        if (value.sort_order != 0) size += ProtoAdapter.INT32.encodedSizeWithTag(3,
            value.sort_order)
        return size
      }

      public override fun encode(writer: ProtoWriter, `value`: Category): Unit {
        if (value.category_id != "") ProtoAdapter.STRING.encodeWithTag(writer, 1, value.category_id)
        if (value.category_code != "") ProtoAdapter.STRING.encodeWithTag(writer, 2,
            value.category_code)
        if (value.sort_order != 0) ProtoAdapter.INT32.encodeWithTag(writer, 3, value.sort_order)
        writer.writeBytes(value.unknownFields)
      }

      // The reverse writer fills from the end, so unknownFields go first and tags are written 3,
      // 2, 1; the resulting bytes match the forward encode's order of 1, 2, 3, then unknown
      // fields.
      public override fun encode(writer: ReverseProtoWriter, `value`: Category): Unit {
        writer.writeBytes(value.unknownFields)
        if (value.sort_order != 0) ProtoAdapter.INT32.encodeWithTag(writer, 3, value.sort_order)
        if (value.category_code != "") ProtoAdapter.STRING.encodeWithTag(writer, 2,
            value.category_code)
        if (value.category_id != "") ProtoAdapter.STRING.encodeWithTag(writer, 1,
            value.category_id)
      }

      public override fun decode(reader: ProtoReader): Category {
        var category_id: String = ""
        var category_code: String = ""
        var sort_order: Int = 0
        // Known tags are assigned as they arrive, so a repeated tag keeps its last value; fields
        // missing from the input keep the defaults set above.
        val unknownFields = reader.forEachTag { tag ->
          when (tag) {
            1 -> category_id = ProtoAdapter.STRING.decode(reader)
            2 -> category_code = ProtoAdapter.STRING.decode(reader)
            3 -> sort_order = ProtoAdapter.INT32.decode(reader)
            else -> reader.readUnknownField(tag)
          }
        }
        return Category(
          category_id = category_id,
          category_code = category_code,
          sort_order = sort_order,
          unknownFields = unknownFields
        )
      }

      // Only the unknown bytes are removed; no field is marked for redaction, so category_id,
      // category_code and sort_order come through unchanged.
      public override fun redact(`value`: Category): Category = value.copy(
        unknownFields = ByteString.EMPTY
      )
    }

    private const val serialVersionUID: Long = 0L
  }
}
