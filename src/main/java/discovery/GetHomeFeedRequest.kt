/*
 * Carries a page size, a locale and a region for a home feed request as a proto3 message. Each
 * field is left off the wire while it holds its default of 0 or an empty string. Values pass
 * through the companion ADAPTER: encodedSize predicts the byte count that either encode writes,
 * decode rebuilds an instance and keeps unrecognized tags in unknownFields, and redact strips
 * those tags. Tags 1 to 3 are listed by hand in every adapter method and in equals, hashCode and
 * copy, so they must stay consistent across all of them.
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

/**
 * Only page_size declares a jsonName (pageSize); locale and region declare none, and all three
 * fields are OMIT_IDENTITY.
 */
public class GetHomeFeedRequest(
  @field:WireField(
    tag = 1,
    adapter = "com.squareup.wire.ProtoAdapter#INT32",
    label = WireField.Label.OMIT_IDENTITY,
    jsonName = "pageSize",
    schemaIndex = 0,
  )
  public val page_size: Int = 0,
  @field:WireField(
    tag = 2,
    adapter = "com.squareup.wire.ProtoAdapter#STRING",
    label = WireField.Label.OMIT_IDENTITY,
    schemaIndex = 1,
  )
  public val locale: String = "",
  @field:WireField(
    tag = 3,
    adapter = "com.squareup.wire.ProtoAdapter#STRING",
    label = WireField.Label.OMIT_IDENTITY,
    schemaIndex = 2,
  )
  public val region: String = "",
  unknownFields: ByteString = ByteString.EMPTY,
) : Message<GetHomeFeedRequest, Nothing>(ADAPTER, unknownFields) {
  @Deprecated(
    message = "Shouldn't be used in Kotlin",
    level = DeprecationLevel.HIDDEN,
  )
  /**
   * Always throws AssertionError, and the HIDDEN deprecation hides it from Kotlin, which leaves
   * copy for edits.
   */
  override fun newBuilder(): Nothing = throw
      AssertionError("Builders are deprecated and only available in a javaInterop build;" +
      " see https://square.github.io/wire/wire_compiler/#kotlin")

  override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is GetHomeFeedRequest) return false
    // Unknown bytes are compared first, so two requests with equal fields but different preserved
    // tags are not equal.
    if (unknownFields != other.unknownFields) return false
    if (page_size != other.page_size) return false
    if (locale != other.locale) return false
    if (region != other.region) return false
    return true
  }

  override fun hashCode(): Int {
    // Zero in the cached hash means not computed, so the value is built once and stored unless it
    // happens to equal 0.
    var result = super.hashCode
    if (result == 0) {
      result = unknownFields.hashCode()
      result = result * 37 + page_size.hashCode()
      result = result * 37 + locale.hashCode()
      result = result * 37 + region.hashCode()
      super.hashCode = result
    }
    return result
  }

  override fun toString(): String {
    val result = mutableListOf<String>()
    result += """page_size=$page_size"""
    // String fields pass through sanitize before printing, while page_size is printed as is.
    result += """locale=${sanitize(locale)}"""
    result += """region=${sanitize(region)}"""
    return result.joinToString(prefix = "GetHomeFeedRequest{", separator = ", ", postfix = "}")
  }

  public fun copy(
    page_size: Int = this.page_size,
    locale: String = this.locale,
    region: String = this.region,
    unknownFields: ByteString = this.unknownFields,
  ): GetHomeFeedRequest = GetHomeFeedRequest(page_size, locale, region, unknownFields)

  public companion object {
    private const val serialVersionUID: Long = 0L

    @JvmField
    public val ADAPTER: ProtoAdapter<GetHomeFeedRequest> = object : ProtoAdapter<GetHomeFeedRequest>(
      FieldEncoding.LENGTH_DELIMITED, 
      GetHomeFeedRequest::class, 
      "type.googleapis.com/discovery.GetHomeFeedRequest", 
      Syntax.PROTO_3, 
      null, 
      "discovery/discovery_messages.proto"
    ) {
      public override fun encodedSize(`value`: GetHomeFeedRequest): Int {
        var size = value.unknownFields.size
        // A page_size of 20 adds a key byte and a one-byte varint, 2 bytes in all. A value of 0 is
        // skipped, and a negative size takes 11 bytes.
        if (value.page_size != 0) size += ProtoAdapter.INT32.encodedSizeWithTag(1, value.page_size)
        // A three-character ASCII locale adds 1 key byte + 1 length byte + 3 = 5 bytes.
        if (value.locale != "") size += ProtoAdapter.STRING.encodedSizeWithTag(2, value.locale)
        if (value.region != "") size += ProtoAdapter.STRING.encodedSizeWithTag(3, value.region)
        return size
      }

      public override fun encode(writer: ProtoWriter, `value`: GetHomeFeedRequest) {
        if (value.page_size != 0) ProtoAdapter.INT32.encodeWithTag(writer, 1, value.page_size)
        if (value.locale != "") ProtoAdapter.STRING.encodeWithTag(writer, 2, value.locale)
        if (value.region != "") ProtoAdapter.STRING.encodeWithTag(writer, 3, value.region)
        writer.writeBytes(value.unknownFields)
      }

      // This mirrors the forward encode in reverse order because this writer prepends. The output
      // comes out as tags 1, 2 and 3 followed by the unknown fields.
      public override fun encode(writer: ReverseProtoWriter, `value`: GetHomeFeedRequest) {
        writer.writeBytes(value.unknownFields)
        if (value.region != "") ProtoAdapter.STRING.encodeWithTag(writer, 3, value.region)
        if (value.locale != "") ProtoAdapter.STRING.encodeWithTag(writer, 2, value.locale)
        if (value.page_size != 0) ProtoAdapter.INT32.encodeWithTag(writer, 1, value.page_size)
      }

      public override fun decode(reader: ProtoReader): GetHomeFeedRequest {
        var page_size: Int = 0
        var locale: String = ""
        var region: String = ""
        // forEachTag consumes the message and returns the unknown fields it collected. A repeated
        // tag overwrites the earlier value, and any missing tag leaves its default.
        val unknownFields = reader.forEachTag { tag ->
          when (tag) {
            1 -> page_size = ProtoAdapter.INT32.decode(reader)
            2 -> locale = ProtoAdapter.STRING.decode(reader)
            3 -> region = ProtoAdapter.STRING.decode(reader)
            else -> reader.readUnknownField(tag)
          }
        }
        return GetHomeFeedRequest(
          page_size = page_size,
          locale = locale,
          region = region,
          unknownFields = unknownFields,
        )
      }

      // Only unknownFields are cleared; page_size, locale and region carry no redaction marking
      // and are kept.
      public override fun redact(`value`: GetHomeFeedRequest): GetHomeFeedRequest = value.copy(
        unknownFields = ByteString.EMPTY,
      )
    }
  }
}
