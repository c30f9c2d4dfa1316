/*
 * Holds a proto3 message recording a playback position in milliseconds for a series and episode,
 * with an optional update time, and converts it to and from protobuf bytes through ADAPTER in the
 * companion object. equals, hashCode and toString cover the four fields plus unknownFields.
 * ADAPTER leaves out fields that are still at their default, supports both forward and reverse
 * writers with the same resulting layout, and collects unrecognised tags into unknownFields so
 * re-encoding writes them back out. redact passes updated_at through the INSTANT adapter's redact
 * and empties unknownFields.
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
import java.time.Instant
import okio.ByteString

/**
 * Defaults match proto3 defaults (empty strings, 0, null), so ProgressItem() equals a decoded
 * empty message.
 */
public class ProgressItem(
  series_id: String = "",
  episode_id: String = "",
  position_ms: Int = 0,
  updated_at: Instant? = null,
  unknownFields: ByteString = ByteString.EMPTY,
) : Message<ProgressItem, Nothing>(ADAPTER, unknownFields) {
  @field:WireField(
    tag = 1,
    adapter = "com.squareup.wire.ProtoAdapter#STRING",
    label = WireField.Label.OMIT_IDENTITY,
    jsonName = "seriesId",
    schemaIndex = 0,
  )
  public val series_id: String = series_id

  @field:WireField(
    tag = 2,
    adapter = "com.squareup.wire.ProtoAdapter#STRING",
    label = WireField.Label.OMIT_IDENTITY,
    jsonName = "episodeId",
    schemaIndex = 1,
  )
  public val episode_id: String = episode_id

  /**
   * INT32 accepts negative values, which encode as a ten-byte varint; 0 is omitted entirely under
   * OMIT_IDENTITY.
   */
  @field:WireField(
    tag = 3,
    adapter = "com.squareup.wire.ProtoAdapter#INT32",
    label = WireField.Label.OMIT_IDENTITY,
    jsonName = "positionMs",
    schemaIndex = 2,
  )
  public val position_ms: Int = position_ms

  /**
   * Only null leaves tag 4 out, so Instant.EPOCH is still written as a nested timestamp.
   */
  @field:WireField(
    tag = 4,
    adapter = "com.squareup.wire.ProtoAdapter#INSTANT",
    label = WireField.Label.OMIT_IDENTITY,
    jsonName = "updatedAt",
    schemaIndex = 3,
  )
  public val updated_at: Instant? = updated_at

  public fun copy(
    series_id: String = this.series_id,
    episode_id: String = this.episode_id,
    position_ms: Int = this.position_ms,
    updated_at: Instant? = this.updated_at,
    unknownFields: ByteString = this.unknownFields,
  ): ProgressItem = ProgressItem(series_id, episode_id, position_ms, updated_at, unknownFields)

  override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is ProgressItem) return false
    // Unrecognised bytes take part in equality, so items that differ only in unknownFields are
    // unequal.
    if (unknownFields != other.unknownFields) return false
    if (series_id != other.series_id) return false
    if (episode_id != other.episode_id) return false
    if (position_ms != other.position_ms) return false
    if (updated_at != other.updated_at) return false
    return true
  }

  override fun hashCode(): Int {
    // Caches the hash in super.hashCode, using 0 as "not computed", so a genuine 0 result is
    // simply recomputed on each call.
    var result = super.hashCode
    if (result == 0) {
      result = unknownFields.hashCode()
      result = result * 37 + series_id.hashCode()
      result = result * 37 + episode_id.hashCode()
      result = result * 37 + position_ms.hashCode()
      // A null updated_at adds 0 through Kotlin's nullable hashCode extension.
      result = result * 37 + updated_at.hashCode()
      super.hashCode = result
    }
    return result
  }

  override fun toString(): String {
    val result = mutableListOf<String>()
    result += """series_id=${sanitize(series_id)}"""
    result += """episode_id=${sanitize(episode_id)}"""
    // position_ms is printed even when it is 0, while updated_at appears only when set.
    result += """position_ms=$position_ms"""
    if (updated_at != null) result += """updated_at=$updated_at"""
    return result.joinToString(prefix = "ProgressItem{", separator = ", ", postfix = "}")
  }

  @Deprecated(
    message = "Shouldn't be used in Kotlin",
    level = DeprecationLevel.HIDDEN,
  )
  /**
   * Always throws AssertionError and is hidden from Kotlin; build changed values with copy
   * instead.
   */
  override fun newBuilder(): Nothing = throw AssertionError("Builders are deprecated and only available in a javaInterop build; see https://square.github.io/wire/wire_compiler/#kotlin")

  public companion object {
    @JvmField
    public val ADAPTER: ProtoAdapter<ProgressItem> = object : ProtoAdapter<ProgressItem>(
      FieldEncoding.LENGTH_DELIMITED, 
      ProgressItem::class, 
      "type.googleapis.com/drama.ProgressItem", 
      Syntax.PROTO_3, 
      null, 
      "drama/drama_messages.proto"
    ) {
      // Mirrors encode's skip checks; for example, only position_ms=1500 gives 3 bytes: one key
      // byte for tag 3 plus a two-byte varint, since 1500 lies between 128 and 16383.
      public override fun encodedSize(`value`: ProgressItem): Int {
        var size = value.unknownFields.size
        if (value.series_id != "") size += ProtoAdapter.STRING.encodedSizeWithTag(1, value.series_id)
        if (value.episode_id != "") size += ProtoAdapter.STRING.encodedSizeWithTag(2, value.episode_id)
        if (value.position_ms != 0) size += ProtoAdapter.INT32.encodedSizeWithTag(3, value.position_ms)
        if (value.updated_at != null) size += ProtoAdapter.INSTANT.encodedSizeWithTag(4,
            value.updated_at)
        return size
      }

      // Tags are written in ascending order, and unknownFields is appended after them.
      public override fun encode(writer: ProtoWriter, `value`: ProgressItem): Unit {
        if (value.series_id != "") ProtoAdapter.STRING.encodeWithTag(writer, 1, value.series_id)
        if (value.episode_id != "") ProtoAdapter.STRING.encodeWithTag(writer, 2, value.episode_id)
        if (value.position_ms != 0) ProtoAdapter.INT32.encodeWithTag(writer, 3, value.position_ms)
        if (value.updated_at != null) ProtoAdapter.INSTANT.encodeWithTag(writer, 4, value.updated_at)
        writer.writeBytes(value.unknownFields)
      }

      // Runs in the reverse order of the forward encode because ReverseProtoWriter builds the
      // buffer back to front.
      public override fun encode(writer: ReverseProtoWriter, `value`: ProgressItem): Unit {
        writer.writeBytes(value.unknownFields)
        if (value.updated_at != null) ProtoAdapter.INSTANT.encodeWithTag(writer, 4, value.updated_at)
        if (value.position_ms != 0) ProtoAdapter.INT32.encodeWithTag(writer, 3, value.position_ms)
        if (value.episode_id != "") ProtoAdapter.STRING.encodeWithTag(writer, 2, value.episode_id)
        if (value.series_id != "") ProtoAdapter.STRING.encodeWithTag(writer, 1, value.series_id)
      }

      public override fun decode(reader: ProtoReader): ProgressItem {
        // Missing tags leave these proto3 defaults in place.
        var series_id: String = ""
        var episode_id: String = ""
        var position_ms: Int = 0
        var updated_at: Instant? = null
        // forEachTag returns the bytes of every tag passed to readUnknownField; a known tag seen
        // twice keeps its last value.
        val unknownFields = reader.forEachTag { tag ->
          when (tag) {
            1 -> series_id = ProtoAdapter.STRING.decode(reader)
            2 -> episode_id = ProtoAdapter.STRING.decode(reader)
            3 -> position_ms = ProtoAdapter.INT32.decode(reader)
            4 -> updated_at = ProtoAdapter.INSTANT.decode(reader)
            else -> reader.readUnknownField(tag)
          }
        }
        return ProgressItem(
          series_id = series_id,
          episode_id = episode_id,
          position_ms = position_ms,
          updated_at = updated_at,
          unknownFields = unknownFields
        )
      }

      // The ids and position are copied unchanged; only the timestamp is redacted, and the unknown
      // bytes are dropped.
      public override fun redact(`value`: ProgressItem): ProgressItem = value.copy(
        updated_at = value.updated_at?.let(ProtoAdapter.INSTANT::redact),
        unknownFields = ByteString.EMPTY
      )
    }

    private const val serialVersionUID: Long = 0L
  }
}
