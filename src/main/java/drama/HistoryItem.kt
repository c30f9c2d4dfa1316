/*
 * Models a proto3 history entry, with a Wire ProtoAdapter that moves it to and from the wire
 * format. An entry holds a series id, a last episode id, an optional last watched Instant, an
 * optional nested SeriesSummary, and any unknown field bytes. Encoding, sizing and decoding handle
 * the Instant through ProtoAdapter.INSTANT and delegate the summary to SeriesSummary.ADAPTER.
 * Redaction also recurses into both optional fields. Empty strings and nulls are the defaults and
 * are left off the wire, so copy and the constructor are the only ways to set values.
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
import java.time.Instant

/**
 * Tags 1 to 4 fix the wire identity of each field. Changing a tag breaks decoding of bytes written
 * earlier, while renaming a property does not.
 */
public class HistoryItem(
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
    jsonName = "lastEpisodeId",
  )
  public val last_episode_id: String = "",
  @field:WireField(
    tag = 3,
    adapter = "com.squareup.wire.ProtoAdapter#INSTANT",
    label = WireField.Label.OMIT_IDENTITY,
    jsonName = "lastWatchedAt",
  )
  public val last_watched_at: Instant? = null,
  @field:WireField(
    tag = 4,
    adapter = "drama.SeriesSummary#ADAPTER",
    label = WireField.Label.OMIT_IDENTITY,
  )
  public val series: SeriesSummary? = null,
  unknownFields: ByteString = ByteString.EMPTY,
) : Message<HistoryItem, Nothing>(ADAPTER, unknownFields) {
  @Deprecated(
    message = "Shouldn't be used in Kotlin",
    level = DeprecationLevel.HIDDEN,
  )
  public override fun newBuilder(): Nothing = throw
      AssertionError("Builders are deprecated and only available in a javaInterop build; see https://square.github.io/wire/wire_compiler/#kotlin")

  override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is HistoryItem) return false
    if (unknownFields != other.unknownFields) return false
    if (series_id != other.series_id) return false
    if (last_episode_id != other.last_episode_id) return false
    // Instant and SeriesSummary are compared with their own equals, so a nested summary is
    // compared field by field, not by reference.
    if (last_watched_at != other.last_watched_at) return false
    if (series != other.series) return false
    return true
  }

  override fun hashCode(): Int {
    // The hash is cached after the first computation; 0 doubles as the not-computed marker.
    var result = hashCode
    if (result == 0) {
      result = unknownFields.hashCode()
      result = result * 37 + series_id.hashCode()
      result = result * 37 + last_episode_id.hashCode()
      // Null optional fields contribute 0, e.g. with no timestamp and no summary the last two
      // steps just multiply the running result by 37 twice.
      result = result * 37 + (last_watched_at?.hashCode() ?: 0)
      result = result * 37 + (series?.hashCode() ?: 0)
      hashCode = result
    }
    return result
  }

  override fun toString(): String {
    val result = mutableListOf<String>()
    result += """series_id=${sanitize(series_id)}"""
    result += """last_episode_id=${sanitize(last_episode_id)}"""
    // Unset optional fields are left out of the text, while both ids always appear, even when
    // empty.
    if (last_watched_at != null) result += """last_watched_at=$last_watched_at"""
    if (series != null) result += """series=$series"""
    return result.joinToString(prefix = "HistoryItem{", separator = ", ", postfix = "}")
  }

  public fun copy(
    series_id: String = this.series_id,
    last_episode_id: String = this.last_episode_id,
    last_watched_at: Instant? = this.last_watched_at,
    series: SeriesSummary? = this.series,
    unknownFields: ByteString = this.unknownFields,
  ): HistoryItem = HistoryItem(series_id, last_episode_id, last_watched_at, series, unknownFields)

  public companion object {
    @JvmField
    public val ADAPTER: ProtoAdapter<HistoryItem> = object : ProtoAdapter<HistoryItem>(
      FieldEncoding.LENGTH_DELIMITED, 
      HistoryItem::class, 
      "type.googleapis.com/drama.HistoryItem", 
      Syntax.PROTO_3, 
      null, 
      "drama/drama_messages.proto"
    ) {
      override fun encodedSize(`value`: HistoryItem): Int {
        var size = value.unknownFields.size
        if (value.series_id != "") size += ProtoAdapter.STRING.encodedSizeWithTag(1, value.series_id)
        if (value.last_episode_id != "") size += ProtoAdapter.STRING.encodedSizeWithTag(2, value.last_episode_id)
        // These checks must mirror encode. The nested summary's size includes its tag and length
        // prefix, which encodedSizeWithTag adds.
        if (value.last_watched_at != null) size += ProtoAdapter.INSTANT.encodedSizeWithTag(3, value.last_watched_at)
        if (value.series != null) size += SeriesSummary.ADAPTER.encodedSizeWithTag(4, value.series)
        return size
      }

      override fun encode(writer: ProtoWriter, `value`: HistoryItem) {
        if (value.series_id != "") ProtoAdapter.STRING.encodeWithTag(writer, 1, value.series_id)
        if (value.last_episode_id != "") ProtoAdapter.STRING.encodeWithTag(writer, 2, value.last_episode_id)
        if (value.last_watched_at != null) ProtoAdapter.INSTANT.encodeWithTag(writer, 3, value.last_watched_at)
        if (value.series != null) SeriesSummary.ADAPTER.encodeWithTag(writer, 4, value.series)
        writer.writeBytes(value.unknownFields)
      }

      // Written back to front: unknown bytes first, then tags 4, 3, 2, 1. The finished buffer
      // therefore matches the forward encoder's order.
      override fun encode(writer: ReverseProtoWriter, `value`: HistoryItem) {
        writer.writeBytes(value.unknownFields)
        if (value.series != null) SeriesSummary.ADAPTER.encodeWithTag(writer, 4, value.series)
        if (value.last_watched_at != null) ProtoAdapter.INSTANT.encodeWithTag(writer, 3, value.last_watched_at)
        if (value.last_episode_id != "") ProtoAdapter.STRING.encodeWithTag(writer, 2, value.last_episode_id)
        if (value.series_id != "") ProtoAdapter.STRING.encodeWithTag(writer, 1, value.series_id)
      }

      override fun decode(reader: ProtoReader): HistoryItem {
        var series_id: String = ""
        var last_episode_id: String = ""
        var last_watched_at: Instant? = null
        var series: SeriesSummary? = null
        // Fields may arrive in any order and start from their defaults. Tags other than 1 to 4 are
        // kept as unknown bytes instead of failing the decode.
        val unknownFields = reader.forEachTag { tag ->
          when (tag) {
            1 -> series_id = ProtoAdapter.STRING.decode(reader)
            2 -> last_episode_id = ProtoAdapter.STRING.decode(reader)
            3 -> last_watched_at = ProtoAdapter.INSTANT.decode(reader)
            // The nested summary is decoded by SeriesSummary.ADAPTER from its length-delimited
            // bytes. If tag 4 appears twice, the later summary replaces the earlier one rather
            // than being merged.
            4 -> series = SeriesSummary.ADAPTER.decode(reader)
            else -> reader.readUnknownField(tag)
          }
        }
        return HistoryItem(
          series_id = series_id,
          last_episode_id = last_episode_id,
          last_watched_at = last_watched_at,
          series = series,
          unknownFields = unknownFields
        )
      }

      // Redaction runs the INSTANT and SeriesSummary redactors on the optional fields when
      // present. It keeps both ids unchanged and drops the unknown bytes.
      override fun redact(`value`: HistoryItem): HistoryItem = value.copy(
        last_watched_at = value.last_watched_at?.let(ProtoAdapter.INSTANT::redact),
        series = value.series?.let(SeriesSummary.ADAPTER::redact),
        unknownFields = ByteString.EMPTY
      )
    }

    private const val serialVersionUID: Long = 0L
  }
}
