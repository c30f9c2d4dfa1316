/*
 * Carries the parameters of a recommendations request: a page size, a locale string and a region
 * string, with proto3 defaults of 0 and empty. The companion ADAPTER encodes only fields that
 * differ from those defaults, so a field set to its default cannot be told apart from one never
 * set, and decode leaves the default in place when a tag is absent. Unknown tags are collected
 * during decode and written back unchanged after the known fields, letting the message pass
 * through fields it does not model.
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
import com.squareup.wire.internal.sanitize
import okio.ByteString

class GetRecommendationsRequest(
  @field:WireField(
    tag = 1,
    adapter = "com.squareup.wire.ProtoAdapter#INT32",
    jsonName = "pageSize",
    label = WireField.Label.OMIT_IDENTITY,
    schemaIndex = 0,
  )
  val page_size: Int = 0,
  @field:WireField(
    tag = 2,
    adapter = "com.squareup.wire.ProtoAdapter#STRING",
    label = WireField.Label.OMIT_IDENTITY,
    schemaIndex = 1,
  )
  val locale: String = "",
  @field:WireField(
    tag = 3,
    adapter = "com.squareup.wire.ProtoAdapter#STRING",
    label = WireField.Label.OMIT_IDENTITY,
    schemaIndex = 2,
  )
  val region: String = "",
  unknownFields: ByteString = ByteString.EMPTY,
) : Message<GetRecommendationsRequest, Nothing>(ADAPTER, unknownFields) {
  @Deprecated(
    message = "Shouldn't be used in Kotlin",
    level = DeprecationLevel.HIDDEN,
  )
  override fun newBuilder(): Nothing = throw AssertionError("Builders are deprecated and only available in a javaInterop build; see https://square.github.io/wire/wire_compiler/#kotlin")

  override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is GetRecommendationsRequest) return false
    if (unknownFields != other.unknownFields) return false
    if (page_size != other.page_size) return false
    if (locale != other.locale) return false
    if (region != other.region) return false
    return true
  }

  override fun hashCode(): Int {
    // Each field folds into the running value with a multiplier of 37, starting from the
    // unknown-field hash; the result is stored so later calls return it directly.
    var result = hashCode
    if (result == 0) {
      result = unknownFields.hashCode()
      result = result * 37 + page_size.hashCode()
      result = result * 37 + locale.hashCode()
      result = result * 37 + region.hashCode()
      hashCode = result
    }
    return result
  }

  override fun toString(): String {
    val result = mutableListOf<String>()
    // All three fields are printed even when they hold their defaults, and the two strings go
    // through sanitize first.
    result += """page_size=$page_size"""
    result += """locale=${sanitize(locale)}"""
    result += """region=${sanitize(region)}"""
    return result.joinToString(prefix = "GetRecommendationsRequest{", separator = ", ", postfix =
        "}")
  }

  fun copy(
    page_size: Int = this.page_size,
    locale: String = this.locale,
    region: String = this.region,
    unknownFields: ByteString = this.unknownFields,
  ): GetRecommendationsRequest = GetRecommendationsRequest(page_size, locale, region, unknownFields)

  companion object {
    @JvmField
    val ADAPTER: ProtoAdapter<GetRecommendationsRequest> = object :
        ProtoAdapter<GetRecommendationsRequest>(
      FieldEncoding.LENGTH_DELIMITED, 
      GetRecommendationsRequest::class, 
      "type.googleapis.com/discovery.GetRecommendationsRequest", 
      PROTO_3, 
      null, 
      "discovery/discovery_messages.proto"
    ) {
      override fun encodedSize(value: GetRecommendationsRequest): Int {
        var size = value.unknownFields.size
        // Size is tag plus value: page_size 20 costs one tag byte and one varint byte, 2 in all,
        // while a negative int32 is sign-extended to a ten-byte varint, 11 in all.
        if (value.page_size != 0) size += ProtoAdapter.INT32.encodedSizeWithTag(1, value.page_size)
        if (value.locale != "") size += ProtoAdapter.STRING.encodedSizeWithTag(2, value.locale)
        if (value.region != "") size += ProtoAdapter.STRING.encodedSizeWithTag(3, value.region)
        return size
      }

      override fun encode(writer: ProtoWriter, value: GetRecommendationsRequest) {
        // Fields are written in ascending tag order; a field equal to its default (0 or empty)
        // writes no bytes at all, which matches what encodedSize counted.
        if (value.page_size != 0) ProtoAdapter.INT32.encodeWithTag(writer, 1, value.page_size)
        if (value.locale != "") ProtoAdapter.STRING.encodeWithTag(writer, 2, value.locale)
        if (value.region != "") ProtoAdapter.STRING.encodeWithTag(writer, 3, value.region)
        writer.writeBytes(value.unknownFields)
      }

      override fun encode(writer: ReverseProtoWriter, value: GetRecommendationsRequest) {
        writer.writeBytes(value.unknownFields)
        // The reverse writer prepends, so writing unknown fields, then tag 3, 2 and 1 leaves the
        // finished buffer reading 1, 2, 3, then the unknown fields.
        if (value.region != "") ProtoAdapter.STRING.encodeWithTag(writer, 3, value.region)
        if (value.locale != "") ProtoAdapter.STRING.encodeWithTag(writer, 2, value.locale)
        if (value.page_size != 0) ProtoAdapter.INT32.encodeWithTag(writer, 1, value.page_size)
      }

      override fun decode(reader: ProtoReader): GetRecommendationsRequest {
        // Start from the proto3 defaults so an absent tag yields 0 or empty; if a tag appears more
        // than once, the last value read wins.
        var page_size: Int = 0
        var locale: String = ""
        var region: String = ""
        val unknownFields = reader.forEachTag { tag ->
          when (tag) {
            1 -> page_size = ProtoAdapter.INT32.decode(reader)
            2 -> locale = ProtoAdapter.STRING.decode(reader)
            3 -> region = ProtoAdapter.STRING.decode(reader)
            else -> reader.readUnknownField(tag)
          }
        }
        return GetRecommendationsRequest(
          page_size = page_size,
          locale = locale,
          region = region,
          unknownFields = unknownFields
        )
      }

      // No field here is marked for redaction, so redacting only discards the unknown bytes.
      override fun redact(value: GetRecommendationsRequest): GetRecommendationsRequest =
          value.copy(unknownFields = ByteString.EMPTY)
    }

    private const val serialVersionUID: Long = 0L
  }
}
