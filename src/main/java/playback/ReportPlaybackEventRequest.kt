/*
 * Holds the four text values of a playback event report as an immutable proto3 message and
 * converts it to and from the protobuf wire format through the Wire library. The companion ADAPTER
 * does all encoding, size counting, decoding and redaction, and the class adds value equality, a
 * cached hash, a readable string and copy. Decoding fills fields from tags 1 to 4 and keeps the
 * bytes of any other tag in unknownFields. Encoding writes those bytes back out, so unrecognized
 * data survives a decode and re-encode round trip.
 */
package playback

import com.squareup.wire.FieldEncoding
import com.squareup.wire.Message
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.ProtoReader
import com.squareup.wire.ProtoWriter
import com.squareup.wire.ReverseProtoWriter
import com.squareup.wire.Syntax
import com.squareup.wire.WireField
import com.squareup.wire.internal.sanitize
import kotlin.DeprecationLevel
import okio.ByteString

/**
 * Every field defaults to the empty string, which is also the proto3 identity value, so a field
 * set to "" is never written and decodes back as ""; an empty field and an absent one cannot be
 * told apart.
 */
class ReportPlaybackEventRequest(
  @field:WireField(
    tag = 1,
    adapter = "com.squareup.wire.ProtoAdapter#STRING",
    label = WireField.Label.OMIT_IDENTITY,
    jsonName = "sessionId",
    schemaIndex = 0,
  )
  val session_id: String = "",
  @field:WireField(
    tag = 2,
    adapter = "com.squareup.wire.ProtoAdapter#STRING",
    label = WireField.Label.OMIT_IDENTITY,
    jsonName = "eventType",
    schemaIndex = 1,
  )
  val event_type: String = "",
  @field:WireField(
    tag = 3,
    adapter = "com.squareup.wire.ProtoAdapter#STRING",
    label = WireField.Label.OMIT_IDENTITY,
    jsonName = "sourceId",
    schemaIndex = 2,
  )
  val source_id: String = "",
  @field:WireField(
    tag = 4,
    adapter = "com.squareup.wire.ProtoAdapter#STRING",
    label = WireField.Label.OMIT_IDENTITY,
    schemaIndex = 3,
  )
  val detail: String = "",
  unknownFields: ByteString = ByteString.EMPTY,
) : Message<ReportPlaybackEventRequest, Nothing>(ADAPTER, unknownFields) {
  @Deprecated(
    message = "Shouldn't be used in Kotlin",
    level = DeprecationLevel.HIDDEN,
  )
  /**
   * Always throws; it is hidden from Kotlin, so callers build instances with the constructor or
   * copy instead.
   */
  override fun newBuilder(): Nothing = throw AssertionError("Builders are deprecated and only available in a javaInterop build; see https://square.github.io/wire/wire_compiler/#kotlin")

  /**
   * Two messages are equal only when unknownFields and all four strings match, so a message
   * carrying extra unrecognized bytes differs from one without them.
   */
  override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is ReportPlaybackEventRequest) return false
    if (unknownFields != other.unknownFields) return false
    if (session_id != other.session_id) return false
    if (event_type != other.event_type) return false
    if (source_id != other.source_id) return false
    if (detail != other.detail) return false
    return true
  }

  override fun hashCode(): Int {
    // The hashCode property inherited from Message caches the result, and 0 means not yet
    // computed, so a message whose hash really comes out as 0 is recomputed on every call.
    var result = hashCode
    if (result == 0) {
      result = unknownFields.hashCode()
      result = result * 37 + session_id.hashCode()
      result = result * 37 + event_type.hashCode()
      result = result * 37 + source_id.hashCode()
      result = result * 37 + detail.hashCode()
      hashCode = result
    }
    return result
  }

  override fun toString(): String {
    val result = mutableListOf<String>()
    // Each string passes through sanitize before the parts are joined into
    // ReportPlaybackEventRequest{session_id=..., event_type=..., source_id=..., detail=...}.
    result += """session_id=${sanitize(session_id)}"""
    result += """event_type=${sanitize(event_type)}"""
    result += """source_id=${sanitize(source_id)}"""
    result += """detail=${sanitize(detail)}"""
    return result.joinToString(prefix = "ReportPlaybackEventRequest{", separator = ", ", postfix = "}")
  }

  /**
   * Builds a new instance in which only the named arguments change; unnamed ones, unknownFields
   * included, carry over from this message.
   */
  fun copy(
    session_id: String = this.session_id,
    event_type: String = this.event_type,
    source_id: String = this.source_id,
    detail: String = this.detail,
    unknownFields: ByteString = this.unknownFields,
  ): ReportPlaybackEventRequest = ReportPlaybackEventRequest(session_id, event_type, source_id, detail, unknownFields)

  companion object {
    // @JvmField exposes this single adapter to Java as a plain static field; the Message
    // constructor receives it, and it serves every encode, decode and redact call for the type.
    @JvmField
    val ADAPTER: ProtoAdapter<ReportPlaybackEventRequest> = object : ProtoAdapter<ReportPlaybackEventRequest>(
      FieldEncoding.LENGTH_DELIMITED, 
      ReportPlaybackEventRequest::class, 
      "type.googleapis.com/playback.ReportPlaybackEventRequest", 
      Syntax.PROTO_3, 
      null, 
      "playback/playback_messages.proto"
    ) {
      override fun encodedSize(value: ReportPlaybackEventRequest): Int {
        var size = value.unknownFields.size
        // A non-empty string costs one key byte, a length varint and its UTF-8 bytes, so
        // session_id "abc" adds 1 + 1 + 3 = 5; empty strings add nothing, which matches what
        // encode skips.
        if (value.session_id != "") size += ProtoAdapter.STRING.encodedSizeWithTag(1, value.session_id)
        if (value.event_type != "") size += ProtoAdapter.STRING.encodedSizeWithTag(2, value.event_type)
        if (value.source_id != "") size += ProtoAdapter.STRING.encodedSizeWithTag(3, value.source_id)
        if (value.detail != "") size += ProtoAdapter.STRING.encodedSizeWithTag(4, value.detail)
        return size
      }

      override fun encode(writer: ProtoWriter, value: ReportPlaybackEventRequest) {
        if (value.session_id != "") ProtoAdapter.STRING.encodeWithTag(writer, 1, value.session_id)
        if (value.event_type != "") ProtoAdapter.STRING.encodeWithTag(writer, 2, value.event_type)
        if (value.source_id != "") ProtoAdapter.STRING.encodeWithTag(writer, 3, value.source_id)
        if (value.detail != "") ProtoAdapter.STRING.encodeWithTag(writer, 4, value.detail)
        // Unknown fields are appended after the known ones, so they always come out last, wherever
        // they sat in the decoded input.
        writer.writeBytes(value.unknownFields)
      }

      override fun encode(writer: ReverseProtoWriter, value: ReportPlaybackEventRequest) {
        // The reverse writer fills its buffer from the end, so writing unknownFields first and
        // then tags 4 down to 1 gives the same byte order as the forward encode.
        writer.writeBytes(value.unknownFields)
        if (value.detail != "") ProtoAdapter.STRING.encodeWithTag(writer, 4, value.detail)
        if (value.source_id != "") ProtoAdapter.STRING.encodeWithTag(writer, 3, value.source_id)
        if (value.event_type != "") ProtoAdapter.STRING.encodeWithTag(writer, 2, value.event_type)
        if (value.session_id != "") ProtoAdapter.STRING.encodeWithTag(writer, 1, value.session_id)
      }

      override fun decode(reader: ProtoReader): ReportPlaybackEventRequest {
        var session_id = ""
        var event_type = ""
        var source_id = ""
        var detail = ""
        // forEachTag visits every field in the input and returns the bytes gathered by
        // readUnknownField; if a tag appears twice, the later value overwrites the earlier one.
        val unknownFields = reader.forEachTag { tag ->
          when (tag) {
            1 -> session_id = ProtoAdapter.STRING.decode(reader)
            2 -> event_type = ProtoAdapter.STRING.decode(reader)
            3 -> source_id = ProtoAdapter.STRING.decode(reader)
            4 -> detail = ProtoAdapter.STRING.decode(reader)
            else -> reader.readUnknownField(tag)
          }
        }
        return ReportPlaybackEventRequest(
          session_id = session_id,
          event_type = event_type,
          source_id = source_id,
          detail = detail,
          unknownFields = unknownFields
        )
      }

      // Only unknownFields are dropped; all four strings come back unchanged.
      override fun redact(value: ReportPlaybackEventRequest): ReportPlaybackEventRequest = value.copy(
        unknownFields = ByteString.EMPTY
      )
    }

    private const val serialVersionUID: Long = 0L
  }
}
