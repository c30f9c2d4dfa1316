/*
 * Models a proto3 request with a series id and a locale, paired with a Wire ProtoAdapter in the
 * companion that sizes, encodes, decodes and redacts it. The class is immutable: changes go
 * through copy. Unknown field bytes are kept on decode and written back by both encoders, so
 * fields this code does not model survive a round trip. Empty strings are the defaults and are
 * never put on the wire.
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
import okio.ByteString

/**
 * OMIT_IDENTITY means a field equal to "" is skipped on encode, so an empty series_id and an
 * absent one decode to the same value.
 */
public class GetSeriesRequest(
  @field:WireField(
    tag = 1,
    adapter = "com.squareup.wire.ProtoAdapter#STRING",
    label = WireField.Label.OMIT_IDENTITY,
    jsonName = "seriesId",
  )
  public val series_id: String = "",
  @field:WireField(
    tag = 2,
    adapter = "com.squareup.wire.ProtoAdapter#STRING",
    label = WireField.Label.OMIT_IDENTITY,
  )
  public val locale: String = "",
  unknownFields: ByteString = ByteString.EMPTY,
) : Message<GetSeriesRequest, Nothing>(ADAPTER, unknownFields) {
  @Deprecated(
    message = "Shouldn't be used in Kotlin",
    level = DeprecationLevel.HIDDEN,
  )
  /**
   * Always throws, so there is no builder; derive changed instances with copy.
   */
  public override fun newBuilder(): Nothing = throw
      AssertionError("Builders are deprecated and only available in a javaInterop build; see https://square.github.io/wire/wire_compiler/#kotlin")

  override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is GetSeriesRequest) return false
    // Retained unknown bytes take part in equality, so two requests with equal fields but
    // different unknown bytes are not equal.
    if (unknownFields != other.unknownFields) return false
    if (series_id != other.series_id) return false
    if (locale != other.locale) return false
    return true
  }

  override fun hashCode(): Int {
    // The value is cached in the Message's hashCode field, and 0 marks it as not yet computed, so
    // a hash that really is 0 is recomputed on every call.
    var result = hashCode
    if (result == 0) {
      result = unknownFields.hashCode()
      result = result * 37 + series_id.hashCode()
      result = result * 37 + locale.hashCode()
      hashCode = result
    }
    return result
  }

  override fun toString(): String {
    val result = mutableListOf<String>()
    result += """series_id=${sanitize(series_id)}"""
    result += """locale=${sanitize(locale)}"""
    return result.joinToString(prefix = "GetSeriesRequest{", separator = ", ", postfix = "}")
  }

  public fun copy(
    series_id: String = this.series_id,
    locale: String = this.locale,
    unknownFields: ByteString = this.unknownFields,
  ): GetSeriesRequest = GetSeriesRequest(series_id, locale, unknownFields)

  public companion object {
    @JvmField
    public val ADAPTER: ProtoAdapter<GetSeriesRequest> = object :
        ProtoAdapter<GetSeriesRequest>(
      FieldEncoding.LENGTH_DELIMITED, 
      GetSeriesRequest::class, 
      "type.googleapis.com/drama.GetSeriesRequest", 
      Syntax.PROTO_3, 
      null, 
      "drama/drama_messages.proto"
    ) {
      override fun encodedSize(`value`: GetSeriesRequest): Int {
        var size = value.unknownFields.size
        // Uses the same empty-string checks as encode, so the size matches the bytes actually
        // written; a length prefix for this message depends on that.
        if (value.series_id != "") size += ProtoAdapter.STRING.encodedSizeWithTag(1, value.series_id)
        if (value.locale != "") size += ProtoAdapter.STRING.encodedSizeWithTag(2, value.locale)
        return size
      }

      override fun encode(writer: ProtoWriter, `value`: GetSeriesRequest) {
        if (value.series_id != "") ProtoAdapter.STRING.encodeWithTag(writer, 1, value.series_id)
        if (value.locale != "") ProtoAdapter.STRING.encodeWithTag(writer, 2, value.locale)
        writer.writeBytes(value.unknownFields)
      }

      // The reverse writer fills its buffer from the end, so unknown bytes go first and tags run 2
      // then 1. The output then reads tag 1, tag 2, unknown bytes, the same as the forward
      // encoder.
      override fun encode(writer: ReverseProtoWriter, `value`: GetSeriesRequest) {
        writer.writeBytes(value.unknownFields)
        if (value.locale != "") ProtoAdapter.STRING.encodeWithTag(writer, 2, value.locale)
        if (value.series_id != "") ProtoAdapter.STRING.encodeWithTag(writer, 1, value.series_id)
      }

      override fun decode(reader: ProtoReader): GetSeriesRequest {
        var series_id: String = ""
        var locale: String = ""
        // Each field read is handled here. A repeated tag overwrites the earlier value, so the
        // last one wins. Unrecognised tags are captured into the ByteString that forEachTag
        // returns.
        val unknownFields = reader.forEachTag { tag ->
          when (tag) {
            1 -> series_id = ProtoAdapter.STRING.decode(reader)
            2 -> locale = ProtoAdapter.STRING.decode(reader)
            else -> reader.readUnknownField(tag)
          }
        }
        return GetSeriesRequest(
          series_id = series_id,
          locale = locale,
          unknownFields = unknownFields
        )
      }

      // Neither string field is marked redacted, so redaction only drops the unknown bytes.
      override fun redact(`value`: GetSeriesRequest): GetSeriesRequest = value.copy(
        unknownFields = ByteString.EMPTY
      )
    }

    private const val serialVersionUID: Long = 0L
  }
}
