/*
 * ListSeriesByCategoryRequest asks for one page of series in a category, carrying a category code,
 * a page size, a page token and a locale, and its companion ADAPTER converts it to and from
 * protobuf wire bytes. All four fields use proto3 identity defaults ("" and 0), and encoders skip
 * a field at its default. Because of that, an unset field and one explicitly set to "" or 0 cannot
 * be told apart after a round trip. Unrecognised tags survive decoding in unknownFields, are
 * re-emitted on encode and take part in equals and hashCode.
 */
package drama

import com.squareup.wire.FieldEncoding
import com.squareup.wire.Message
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.ProtoReader
import com.squareup.wire.ProtoWriter
import com.squareup.wire.ReverseProtoWriter
import com.squareup.wire.Syntax.PROTO_3
import com.squareup.wire.WireField
import com.squareup.wire.internal.sanitize
import okio.ByteString

/**
 * An instance built with no arguments encodes to nothing but its unknownFields bytes, since every
 * field sits at its skipped default.
 */
class ListSeriesByCategoryRequest(
  @field:WireField(
    tag = 1,
    adapter = "com.squareup.wire.ProtoAdapter#STRING",
    schemaIndex = 0,
    label = WireField.Label.OMIT_IDENTITY,
    jsonName = "categoryCode"
  )
  val category_code: String = "",
  @field:WireField(
    tag = 2,
    adapter = "com.squareup.wire.ProtoAdapter#INT32",
    schemaIndex = 1,
    label = WireField.Label.OMIT_IDENTITY,
    jsonName = "pageSize"
  )
  val page_size: Int = 0,
  @field:WireField(
    tag = 3,
    adapter = "com.squareup.wire.ProtoAdapter#STRING",
    schemaIndex = 2,
    label = WireField.Label.OMIT_IDENTITY,
    jsonName = "pageToken"
  )
  val page_token: String = "",
  @field:WireField(
    tag = 4,
    adapter = "com.squareup.wire.ProtoAdapter#STRING",
    schemaIndex = 3,
    label = WireField.Label.OMIT_IDENTITY,
  )
  val locale: String = "",
  unknownFields: ByteString = ByteString.EMPTY
) : Message<ListSeriesByCategoryRequest, Nothing>(ADAPTER, unknownFields) {
  @Deprecated(
    message = "Shouldn't be used in Kotlin",
    level = DeprecationLevel.HIDDEN,
  )
  /**
   * This always throws AssertionError; use copy to derive a modified request.
   */
  override fun newBuilder(): Nothing = throw
      AssertionError("Builders are deprecated and only available in a javaInterop build; see https://square.github.io/wire/wire_compiler/#kotlin")

  override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is ListSeriesByCategoryRequest) return false
    // Unknown bytes are compared first, then each field in tag order. Any difference makes the
    // requests unequal.
    if (unknownFields != other.unknownFields) return false
    if (category_code != other.category_code) return false
    if (page_size != other.page_size) return false
    if (page_token != other.page_token) return false
    if (locale != other.locale) return false
    return true
  }

  override fun hashCode(): Int {
    // The hash is cached in the inherited hashCode field, with 0 meaning not yet computed. Each
    // field is folded in by result * 37 + field in tag order, starting from unknownFields.
    var result = hashCode
    if (result == 0) {
      result = unknownFields.hashCode()
      result = result * 37 + category_code.hashCode()
      result = result * 37 + page_size.hashCode()
      result = result * 37 + page_token.hashCode()
      result = result * 37 + locale.hashCode()
      hashCode = result
    }
    return result
  }

  override fun toString(): String {
    val result = mutableListOf<String>()
    // Every field is printed even when it holds its default, and the string fields pass through
    // sanitize.
    result += """category_code=${sanitize(category_code)}"""
    result += """page_size=$page_size"""
    result += """page_token=${sanitize(page_token)}"""
    result += """locale=${sanitize(locale)}"""
    return result.joinToString(prefix = "ListSeriesByCategoryRequest{", separator = ", ", postfix =
        "}")
  }

  /**
   * Any argument left out keeps this request's current value, including its unknownFields.
   */
  fun copy(
    category_code: String = this.category_code,
    page_size: Int = this.page_size,
    page_token: String = this.page_token,
    locale: String = this.locale,
    unknownFields: ByteString = this.unknownFields
  ): ListSeriesByCategoryRequest = ListSeriesByCategoryRequest(category_code, page_size, page_token,
      locale, unknownFields)

  companion object {
    @JvmField
    val ADAPTER: ProtoAdapter<ListSeriesByCategoryRequest> = object :
        ProtoAdapter<ListSeriesByCategoryRequest>(
      FieldEncoding.LENGTH_DELIMITED, 
      ListSeriesByCategoryRequest::class, 
      "type.googleapis.com/drama.ListSeriesByCategoryRequest", 
      PROTO_3, 
      null, 
      "drama/drama_messages.proto"
    ) {
      override fun encodedSize(`value`: ListSeriesByCategoryRequest): Int {
        // Each non-default field adds its tag plus value size. For example, page_size 20 costs 2
        // bytes: a 1-byte key for tag 2 with varint type and a 1-byte varint. A negative page_size
        // costs 11, because int32 negatives are written as 10-byte varints.
        var size = value.unknownFields.size
        if (value.category_code != "") size += ProtoAdapter.STRING.encodedSizeWithTag(1,
            value.category_code)
        if (value.page_size != 0) size += ProtoAdapter.INT32.encodedSizeWithTag(2, value.page_size)
        if (value.page_token != "") size += ProtoAdapter.STRING.encodedSizeWithTag(3,
            value.page_token)
        if (value.locale != "") size += ProtoAdapter.STRING.encodedSizeWithTag(4, value.locale)
        return size
      }

      override fun encode(writer: ProtoWriter, `value`: ListSeriesByCategoryRequest) {
        // Fields are written in ascending tag order, and the unknown bytes come last, matching
        // encodedSize.
        if (value.category_code != "") ProtoAdapter.STRING.encodeWithTag(writer, 1,
            value.category_code)
        if (value.page_size != 0) ProtoAdapter.INT32.encodeWithTag(writer, 2, value.page_size)
        if (value.page_token != "") ProtoAdapter.STRING.encodeWithTag(writer, 3, value.page_token)
        if (value.locale != "") ProtoAdapter.STRING.encodeWithTag(writer, 4, value.locale)
        writer.writeBytes(value.unknownFields)
      }

      override fun encode(writer: ReverseProtoWriter, `value`: ListSeriesByCategoryRequest) {
        // The reverse writer fills output from the end, so the calls run in the opposite order:
        // unknown bytes, then tags 4, 3, 2 and 1. This gives the same byte layout as the forward
        // encode.
        writer.writeBytes(value.unknownFields)
        if (value.locale != "") ProtoAdapter.STRING.encodeWithTag(writer, 4, value.locale)
        if (value.page_token != "") ProtoAdapter.STRING.encodeWithTag(writer, 3,
            value.page_token)
        if (value.page_size != 0) ProtoAdapter.INT32.encodeWithTag(writer, 2, value.page_size)
        if (value.category_code != "") ProtoAdapter.STRING.encodeWithTag(writer, 1,
            value.category_code)
      }

      override fun decode(reader: ProtoReader): ListSeriesByCategoryRequest {
        var category_code: String = ""
        var page_size: Int = 0
        var page_token: String = ""
        var locale: String = ""
        // A tag that is missing leaves its local at the default set above. A tag that repeats
        // overwrites the earlier value, so the last occurrence wins.
        val unknownFields = reader.forEachTag { tag -> when (tag) {
          1 -> category_code = ProtoAdapter.STRING.decode(reader)
          2 -> page_size = ProtoAdapter.INT32.decode(reader)
          3 -> page_token = ProtoAdapter.STRING.decode(reader)
          4 -> locale = ProtoAdapter.STRING.decode(reader)
          else -> reader.readUnknownField(tag)
        } }
        return ListSeriesByCategoryRequest(
          category_code = category_code,
          page_size = page_size,
          page_token = page_token,
          locale = locale,
          unknownFields = unknownFields
        )
      }

      // Redaction keeps all four request fields and discards only the unknown bytes.
      override fun redact(`value`: ListSeriesByCategoryRequest): ListSeriesByCategoryRequest =
          value.copy(
        unknownFields = ByteString.EMPTY
      )
    }

    private const val serialVersionUID: Long = 0L
  }
}
