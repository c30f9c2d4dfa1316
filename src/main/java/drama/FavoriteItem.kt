/*
 * Holds one favorite entry as an immutable proto3 message with three fields: a series id string, a
 * creation `Instant` and a nested `SeriesSummary`. The companion `ADAPTER` does the byte
 * conversion, and its size, encode and decode paths all use tags 1 to 3. A field at its default
 * (empty string or null) is left off the wire, so decoding gives that default back. Tags the
 * decoder does not recognise are kept in `unknownFields` and written out again, so they survive a
 * decode and re-encode.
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
import com.squareup.wire.`internal`.sanitize
import java.time.Instant
import okio.ByteString

public class FavoriteItem(
  @field:WireField(
    tag = 1,
    adapter = "com.squareup.wire.ProtoAdapter#STRING",
    jsonName = "seriesId",
    label = WireField.Label.OMIT_IDENTITY,
    schemaIndex = 0,
  )
  public val series_id: String = "",
  @field:WireField(
    tag = 2,
    adapter = "com.squareup.wire.ProtoAdapter#INSTANT",
    jsonName = "createdAt",
    label = WireField.Label.OMIT_IDENTITY,
    schemaIndex = 1,
  )
  public val created_at: Instant? = null,
  @field:WireField(
    tag = 3,
    adapter = "drama.SeriesSummary#ADAPTER",
    label = WireField.Label.OMIT_IDENTITY,
    schemaIndex = 2,
  )
  public val series: SeriesSummary? = null,
  unknownFields: ByteString = ByteString.EMPTY,
) : Message<FavoriteItem, Nothing>(ADAPTER, unknownFields) {
  @Deprecated(
    message = "Shouldn't be used in Kotlin",
    level = DeprecationLevel.HIDDEN,
  )
  override fun newBuilder(): Nothing = throw
      AssertionError("Builders are deprecated and only available in a javaInterop build; see https://square.github.io/wire/wire_compiler/#kotlin")

  /**
   * Unknown field bytes take part in equality, so two items with the same three values but
   * different preserved unknown bytes are not equal.
   */
  override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is FavoriteItem) return false
    if (unknownFields != other.unknownFields) return false
    if (series_id != other.series_id) return false
    if (created_at != other.created_at) return false
    if (series != other.series) return false
    return true
  }

  /**
   * The result is cached in the inherited `hashCode` field, with 0 meaning "not computed yet", so
   * a hash that really is 0 is recomputed on every call. A null field adds 0 before the next
   * multiply by 37.
   */
  override fun hashCode(): Int {
    var result = hashCode
    if (result == 0) {
      result = unknownFields.hashCode()
      result = result * 37 + series_id.hashCode()
      result = result * 37 + (created_at?.hashCode() ?: 0)
      result = result * 37 + (series?.hashCode() ?: 0)
      hashCode = result
    }
    return result
  }

  override fun toString(): String {
    val result = mutableListOf<String>()
    // `series_id` is always printed, passed through `sanitize`, while `created_at` and `series`
    // appear only when non-null.
    result += """series_id=${sanitize(series_id)}"""
    if (created_at != null) result += """created_at=$created_at"""
    if (series != null) result += """series=$series"""
    return result.joinToString(prefix = "FavoriteItem{", separator = ", ", postfix = "}")
  }

  /**
   * Every argument defaults to the current value, so `copy(series = null)` keeps the id, the
   * timestamp and the unknown bytes.
   */
  public fun copy(
    series_id: String = this.series_id,
    created_at: Instant? = this.created_at,
    series: SeriesSummary? = this.series,
    unknownFields: ByteString = this.unknownFields,
  ): FavoriteItem = FavoriteItem(series_id, created_at, series, unknownFields)

  public companion object {
    @JvmField
    public val ADAPTER: ProtoAdapter<FavoriteItem> = object : ProtoAdapter<FavoriteItem>(
      FieldEncoding.LENGTH_DELIMITED, 
      FavoriteItem::class, 
      "type.googleapis.com/drama.FavoriteItem", 
      PROTO_3, 
      null, 
      "drama/drama_messages.proto"
    ) {
      // This must skip exactly the fields that `encode` skips, since a caller's length prefix is
      // taken from this size. An item with every field at its default costs only its unknown
      // bytes.
      override fun encodedSize(`value`: FavoriteItem): Int {
        var size = value.unknownFields.size
        if (value.series_id != "") size += STRING.encodedSizeWithTag(1, value.series_id)
        if (value.created_at != null) size += INSTANT.encodedSizeWithTag(2, value.created_at)
        if (value.series != null) size += SeriesSummary.ADAPTER.encodedSizeWithTag(3, value.series)
        return size
      }

      override fun encode(writer: ProtoWriter, `value`: FavoriteItem) {
        if (value.series_id != "") STRING.encodeWithTag(writer, 1, value.series_id)
        if (value.created_at != null) INSTANT.encodeWithTag(writer, 2, value.created_at)
        if (value.series != null) SeriesSummary.ADAPTER.encodeWithTag(writer, 3, value.series)
        writer.writeBytes(value.unknownFields)
      }

      // The reverse writer fills its buffer from the end backwards. Writing the unknown bytes
      // first and the tags in descending order gives the same bytes as the forward `encode`: tag
      // 1, 2, 3, then the unknown fields.
      override fun encode(writer: ReverseProtoWriter, `value`: FavoriteItem) {
        writer.writeBytes(value.unknownFields)
        if (value.series != null) SeriesSummary.ADAPTER.encodeWithTag(writer, 3, value.series)
        if (value.created_at != null) INSTANT.encodeWithTag(writer, 2, value.created_at)
        if (value.series_id != "") STRING.encodeWithTag(writer, 1, value.series_id)
      }

      // Locals start at the proto3 defaults so that absent tags decode to them. If a tag appears
      // twice, the later assignment overwrites the earlier one.
      override fun decode(reader: ProtoReader): FavoriteItem {
        var series_id: String = ""
        var created_at: Instant? = null
        var series: SeriesSummary? = null
        val unknownFields = reader.forEachTag { tag ->
          when (tag) {
            1 -> series_id = STRING.decode(reader)
            2 -> created_at = INSTANT.decode(reader)
            3 -> series = SeriesSummary.ADAPTER.decode(reader)
            else -> reader.readUnknownField(tag)
          }
        }
        return FavoriteItem(
          series_id = series_id,
          created_at = created_at,
          series = series,
          unknownFields = unknownFields
        )
      }

      // The timestamp and the nested summary go through their own adapters' `redact`, `series_id`
      // is copied unchanged, and any unknown bytes are dropped.
      override fun redact(`value`: FavoriteItem): FavoriteItem = value.copy(
        created_at = value.created_at?.let(INSTANT::redact),
        series = value.series?.let(SeriesSummary.ADAPTER::redact),
        unknownFields = ByteString.EMPTY
      )
    }

    private const val serialVersionUID: Long = 0L
  }
}
