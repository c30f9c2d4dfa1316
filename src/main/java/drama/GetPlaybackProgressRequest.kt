/*
 * Carries one series_id for a playback progress request and maps it to and from proto3 bytes
 * through the ADAPTER in its companion object. encodedSize, both encode methods and decode follow
 * one rule: an empty series_id is not written, and a missing tag 1 decodes back to an empty
 * string. Other tags are preserved in unknownFields, which are written after the known field and
 * take part in equality and hashing.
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
import com.squareup.wire.WireField.Label.OMIT_IDENTITY
import com.squareup.wire.internal.sanitize
import kotlin.DeprecationLevel
import okio.ByteString

/**
 * Built only through the constructor or copy; newBuilder is hidden from Kotlin and always throws
 * AssertionError.
 */
class GetPlaybackProgressRequest(
  @field:WireField(
    tag = 1,
    adapter = "com.squareup.wire.ProtoAdapter#STRING",
    label = OMIT_IDENTITY,
    jsonName = "seriesId",
    schemaIndex = 0,
  )
  val series_id: String = "",
  unknownFields: ByteString = ByteString.EMPTY,
) : Message<GetPlaybackProgressRequest, Nothing>(ADAPTER, unknownFields) {
  @Deprecated(
    message = "Shouldn't be used in Kotlin",
    level = DeprecationLevel.HIDDEN,
  )
  public override fun newBuilder(): Nothing = throw
      AssertionError("Builders are deprecated and only available in a javaInterop build; see https://square.github.io/wire/wire_compiler/#kotlin")

  override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is GetPlaybackProgressRequest) return false
    if (unknownFields != other.unknownFields) return false
    if (series_id != other.series_id) return false
    return true
  }

  /**
   * The hash combines unknownFields and series_id with multiplier 37 and is cached in the base
   * class field, where 0 marks it as not computed.
   */
  override fun hashCode(): Int {
    var result = super.hashCode
    if (result == 0) {
      result = unknownFields.hashCode()
      result = result * 37 + series_id.hashCode()
      super.hashCode = result
    }
    return result
  }

  override fun toString(): String {
    val result = mutableListOf<String>()
    result += """series_id=${sanitize(series_id)}"""
    return result.joinToString(prefix = "GetPlaybackProgressRequest{", separator = ", ", postfix = "}")
  }

  fun copy(
    series_id: String = this.series_id,
    unknownFields: ByteString = this.unknownFields,
  ): GetPlaybackProgressRequest = GetPlaybackProgressRequest(series_id, unknownFields)

  companion object {
    @JvmField
    val ADAPTER: ProtoAdapter<GetPlaybackProgressRequest> = object : ProtoAdapter<GetPlaybackProgressRequest>(
      FieldEncoding.LENGTH_DELIMITED, 
      GetPlaybackProgressRequest::class, 
      "type.googleapis.com/drama.GetPlaybackProgressRequest", 
      PROTO_3, 
      null, 
      "drama/drama_messages.proto"
    ) {
      // The size must match what encode writes: a 10-character ASCII series_id adds 1 key byte, 1
      // length byte and 10 data bytes, 12 in total.
      override fun encodedSize(value: GetPlaybackProgressRequest): Int {
        var size = value.unknownFields.size
        if (value.series_id != "") size += ProtoAdapter.STRING.encodedSizeWithTag(1, value.series_id)
        return size
      }

      override fun encode(writer: ProtoWriter, value: GetPlaybackProgressRequest) {
        if (value.series_id != "") ProtoAdapter.STRING.encodeWithTag(writer, 1, value.series_id)
        writer.writeBytes(value.unknownFields)
      }

      // Written back to front, so the unknown bytes come first here to end up last, as in the
      // forward encode.
      override fun encode(writer: ReverseProtoWriter, value: GetPlaybackProgressRequest) {
        writer.writeBytes(value.unknownFields)
        if (value.series_id != "") ProtoAdapter.STRING.encodeWithTag(writer, 1, value.series_id)
      }

      override fun decode(reader: ProtoReader): GetPlaybackProgressRequest {
        var series_id: String = ""
        // A series_id seen twice keeps the last value; other tags are read into the returned
        // unknown bytes.
        val unknownFields = reader.forEachTag { tag ->
          when (tag) {
            1 -> series_id = ProtoAdapter.STRING.decode(reader)
            else -> reader.readUnknownField(tag)
          }
        }
        return GetPlaybackProgressRequest(
          series_id = series_id,
          unknownFields = unknownFields
        )
      }

      // series_id is kept unchanged; only the unknown bytes are removed.
      override fun redact(value: GetPlaybackProgressRequest): GetPlaybackProgressRequest = value.copy(
        unknownFields = ByteString.EMPTY
      )
    }

    private const val serialVersionUID: Long = 0L
  }
}
