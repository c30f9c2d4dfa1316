/*
 * Holds a proto3 record of a series id, an episode id and a playback position in milliseconds, and
 * turns it into protobuf wire bytes and back through the companion ADAPTER. Decoding fills local
 * defaults and then builds an immutable instance. Encoding writes only the fields that differ from
 * their defaults, followed by any unknown bytes kept from decoding. Because equals and hashCode
 * also cover those unknown bytes, two reports with the same three values can still be unequal.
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
import com.squareup.wire.internal.sanitize
import kotlin.DeprecationLevel
import okio.ByteString

class ProgressReport(
  @WireField(
    tag = 1,
    adapter = "com.squareup.wire.ProtoAdapter#STRING",
    jsonName = "seriesId",
    label = WireField.Label.OMIT_IDENTITY,
    schemaIndex = 0,
  )
  val series_id: String = "",

  @WireField(
    tag = 2,
    adapter = "com.squareup.wire.ProtoAdapter#STRING",
    jsonName = "episodeId",
    label = WireField.Label.OMIT_IDENTITY,
    schemaIndex = 1,
  )
  val episode_id: String = "",

  @WireField(
    tag = 3,
    adapter = "com.squareup.wire.ProtoAdapter#INT32",
    jsonName = "positionMs",
    label = WireField.Label.OMIT_IDENTITY,
    schemaIndex = 2,
  )
  val position_ms: Int = 0,
  unknownFields: ByteString = ByteString.EMPTY,
) : Message<ProgressReport, Nothing>(ADAPTER, unknownFields) {
  /**
   * Hidden from Kotlin callers and always throws AssertionError, so new values come from the
   * constructor or copy.
   */
  @Deprecated(
    message = "Shouldn't be used in Kotlin",
    level = DeprecationLevel.HIDDEN,
  )
  override fun newBuilder(): Nothing = throw
      AssertionError("Builders are deprecated and only available in a javaInterop build; see https://square.github.io/wire/wire_compiler/#kotlin")

  override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is ProgressReport) return false
    if (unknownFields != other.unknownFields) return false
    if (series_id != other.series_id) return false
    if (episode_id != other.episode_id) return false
    if (position_ms != other.position_ms) return false
    return true
  }

  override fun hashCode(): Int {
    // Uses the hash cached by Message, where zero means not yet computed; a message whose hash is
    // truly zero is recomputed on each call and gives the same result.
    var result = hashCode
    if (result == 0) {
      result = unknownFields.hashCode()
      result = result * 37 + series_id.hashCode()
      result = result * 37 + episode_id.hashCode()
      result = result * 37 + position_ms.hashCode()
      hashCode = result
    }
    return result
  }

  override fun toString(): String {
    val result = mutableListOf<String>()
    result += """series_id=${sanitize(series_id)}"""
    result += """episode_id=${sanitize(episode_id)}"""
    result += """position_ms=$position_ms"""
    return result.joinToString(prefix = "ProgressReport{", separator = ", ", postfix = "}")
  }

  fun copy(
    series_id: String = this.series_id,
    episode_id: String = this.episode_id,
    position_ms: Int = this.position_ms,
    unknownFields: ByteString = this.unknownFields,
  ): ProgressReport = ProgressReport(series_id, episode_id, position_ms, unknownFields)

  companion object {
    @JvmField
    val ADAPTER: ProtoAdapter<ProgressReport> = object : ProtoAdapter<ProgressReport>(
      FieldEncoding.LENGTH_DELIMITED, 
      ProgressReport::class, 
      "type.googleapis.com/drama.ProgressReport", 
      Syntax.PROTO_3, 
      null, 
      "drama/drama_messages.proto"
    ) {
      // Must match both encode methods byte for byte. Each field counts only when it is not at its
      // default, and the raw unknown bytes are always added. For example, series_id "abc" adds 5
      // bytes (tag, length, three characters), position_ms 1500 adds 3 (tag plus a two-byte
      // varint), and position_ms 0 adds nothing.
      override fun encodedSize(`value`: ProgressReport): Int {
        var size = value.unknownFields.size
        if (value.series_id != "") size += ProtoAdapter.STRING.encodedSizeWithTag(1, value.series_id)
        if (value.episode_id != "") size += ProtoAdapter.STRING.encodedSizeWithTag(2, value.episode_id)
        if (value.position_ms != 0) size += ProtoAdapter.INT32.encodedSizeWithTag(3, value.position_ms)
        return size
      }

      // Writes the present fields in tag order and then appends the unknown bytes, so a decode
      // followed by an encode keeps data this class does not model.
      override fun encode(writer: ProtoWriter, `value`: ProgressReport) {
        if (value.series_id != "") ProtoAdapter.STRING.encodeWithTag(writer, 1, value.series_id)
        if (value.episode_id != "") ProtoAdapter.STRING.encodeWithTag(writer, 2, value.episode_id)
        if (value.position_ms != 0) ProtoAdapter.INT32.encodeWithTag(writer, 3, value.position_ms)
        writer.writeBytes(value.unknownFields)
      }

      // ReverseProtoWriter fills its output from the end backwards, so the steps run in reverse
      // here to give the same bytes as the forward encode: tags 1, 2, 3, then the unknown bytes.
      override fun encode(writer: ReverseProtoWriter, `value`: ProgressReport) {
        writer.writeBytes(value.unknownFields)
        if (value.position_ms != 0) ProtoAdapter.INT32.encodeWithTag(writer, 3, value.position_ms)
        if (value.episode_id != "") ProtoAdapter.STRING.encodeWithTag(writer, 2, value.episode_id)
        if (value.series_id != "") ProtoAdapter.STRING.encodeWithTag(writer, 1, value.series_id)
      }

      // Tags missing from the input keep the defaults set below, and a repeated tag takes the last
      // value read. forEachTag returns, as unknownFields, the bytes of every tag passed to
      // readUnknownField.
      override fun decode(reader: ProtoReader): ProgressReport {
        var series_id: String = ""
        var episode_id: String = ""
        var position_ms: Int = 0
        val unknownFields = reader.forEachTag { tag ->
          when (tag) {
            1 -> series_id = ProtoAdapter.STRING.decode(reader)
            2 -> episode_id = ProtoAdapter.STRING.decode(reader)
            3 -> position_ms = ProtoAdapter.INT32.decode(reader)
            else -> reader.readUnknownField(tag)
          }
        }
        return ProgressReport(
          series_id = series_id,
          episode_id = episode_id,
          position_ms = position_ms,
          unknownFields = unknownFields
        )
      }

      // No field is marked for redaction, so this only drops the unknown bytes and keeps all three
      // values.
      override fun redact(`value`: ProgressReport): ProgressReport = value.copy(
        unknownFields = ByteString.EMPTY
      )
    }

    private const val serialVersionUID: Long = 0L
  }
}
