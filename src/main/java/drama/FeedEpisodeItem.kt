/*
 * Represents one episode entry of a feed as an immutable proto3 message with five scalar fields:
 * series id, episode id, episode number, title and cover URL. The companion `ADAPTER` computes
 * sizes, writes with either a forward or a reverse writer, and reads fields back by tag 1 to 5.
 * Empty strings and a zero episode number are not written, so they decode to the same defaults.
 * Unrecognised tags are collected into `unknownFields` and re-emitted after the known fields, and
 * they count in `equals` and `hashCode`.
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
import okio.ByteString

public class FeedEpisodeItem(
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
    adapter = "com.squareup.wire.ProtoAdapter#STRING",
    jsonName = "episodeId",
    label = WireField.Label.OMIT_IDENTITY,
    schemaIndex = 1,
  )
  public val episode_id: String = "",
  @field:WireField(
    tag = 3,
    adapter = "com.squareup.wire.ProtoAdapter#INT32",
    jsonName = "episodeNo",
    label = WireField.Label.OMIT_IDENTITY,
    schemaIndex = 2,
  )
  public val episode_no: Int = 0,
  @field:WireField(
    tag = 4,
    adapter = "com.squareup.wire.ProtoAdapter#STRING",
    label = WireField.Label.OMIT_IDENTITY,
    schemaIndex = 3,
  )
  public val title: String = "",
  @field:WireField(
    tag = 5,
    adapter = "com.squareup.wire.ProtoAdapter#STRING",
    jsonName = "coverUrl",
    label = WireField.Label.OMIT_IDENTITY,
    schemaIndex = 4,
  )
  public val cover_url: String = "",
  unknownFields: ByteString = ByteString.EMPTY,
) : Message<FeedEpisodeItem, Nothing>(ADAPTER, unknownFields) {
  @Deprecated(
    message = "Shouldn't be used in Kotlin",
    level = DeprecationLevel.HIDDEN,
  )
  override fun newBuilder(): Nothing = throw
      AssertionError("Builders are deprecated and only available in a javaInterop build; see https://square.github.io/wire/wire_compiler/#kotlin")

  /**
   * Fields are checked in tag order after the unknown bytes, and the first difference ends the
   * comparison.
   */
  override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is FeedEpisodeItem) return false
    if (unknownFields != other.unknownFields) return false
    if (series_id != other.series_id) return false
    if (episode_id != other.episode_id) return false
    if (episode_no != other.episode_no) return false
    if (title != other.title) return false
    if (cover_url != other.cover_url) return false
    return true
  }

  /**
   * The value is memoised in the inherited `hashCode` field, and 0 means not yet computed.
   * `episode_no.hashCode()` is the int itself, so it feeds straight into the `* 37` chain.
   */
  override fun hashCode(): Int {
    var result = hashCode
    if (result == 0) {
      result = unknownFields.hashCode()
      result = result * 37 + series_id.hashCode()
      result = result * 37 + episode_id.hashCode()
      result = result * 37 + episode_no.hashCode()
      result = result * 37 + title.hashCode()
      result = result * 37 + cover_url.hashCode()
      hashCode = result
    }
    return result
  }

  /**
   * No field here is nullable, so all five fields are always printed, even when empty or zero. The
   * strings go through `sanitize`.
   */
  override fun toString(): String {
    val result = mutableListOf<String>()
    result += """series_id=${sanitize(series_id)}"""
    result += """episode_id=${sanitize(episode_id)}"""
    result += """episode_no=$episode_no"""
    result += """title=${sanitize(title)}"""
    result += """cover_url=${sanitize(cover_url)}"""
    return result.joinToString(prefix = "FeedEpisodeItem{", separator = ", ", postfix = "}")
  }

  /**
   * Each argument defaults to the current value, so `copy(episode_no = 2)` changes only the number
   * and keeps the unknown bytes.
   */
  public fun copy(
    series_id: String = this.series_id,
    episode_id: String = this.episode_id,
    episode_no: Int = this.episode_no,
    title: String = this.title,
    cover_url: String = this.cover_url,
    unknownFields: ByteString = this.unknownFields,
  ): FeedEpisodeItem = FeedEpisodeItem(series_id, episode_id, episode_no, title, cover_url,
      unknownFields)

  public companion object {
    @JvmField
    public val ADAPTER: ProtoAdapter<FeedEpisodeItem> = object : ProtoAdapter<FeedEpisodeItem>(
      FieldEncoding.LENGTH_DELIMITED, 
      FeedEpisodeItem::class, 
      "type.googleapis.com/drama.FeedEpisodeItem", 
      PROTO_3, 
      null, 
      "drama/drama_messages.proto"
    ) {
      // Each non-default field costs a key byte, then a length and the data for strings, or a
      // varint for the number. For example, an item with only `series_id = "ab"` costs 1 key byte
      // plus 1 length byte plus 2 data bytes, 4 in total, plus any unknown bytes.
      override fun encodedSize(`value`: FeedEpisodeItem): Int {
        var size = value.unknownFields.size
        if (value.series_id != "") size += STRING.encodedSizeWithTag(1, value.series_id)
        if (value.episode_id != "") size += STRING.encodedSizeWithTag(2, value.episode_id)
        // A negative `episode_no` is still written, and as a proto3 int32 varint it takes ten
        // bytes.
        if (value.episode_no != 0) size += INT32.encodedSizeWithTag(3, value.episode_no)
        if (value.title != "") size += STRING.encodedSizeWithTag(4, value.title)
        if (value.cover_url != "") size += STRING.encodedSizeWithTag(5, value.cover_url)
        return size
      }

      // Fields are written in ascending tag order with the unknown bytes last. `encodedSize`
      // relies on the same skip rules.
      override fun encode(writer: ProtoWriter, `value`: FeedEpisodeItem) {
        if (value.series_id != "") STRING.encodeWithTag(writer, 1, value.series_id)
        if (value.episode_id != "") STRING.encodeWithTag(writer, 2, value.episode_id)
        if (value.episode_no != 0) INT32.encodeWithTag(writer, 3, value.episode_no)
        if (value.title != "") STRING.encodeWithTag(writer, 4, value.title)
        if (value.cover_url != "") STRING.encodeWithTag(writer, 5, value.cover_url)
        writer.writeBytes(value.unknownFields)
      }

      // The reverse writer prepends, so unknown bytes go first and the tags in descending order.
      // The finished buffer then matches the forward encoding byte for byte.
      override fun encode(writer: ReverseProtoWriter, `value`: FeedEpisodeItem) {
        writer.writeBytes(value.unknownFields)
        if (value.cover_url != "") STRING.encodeWithTag(writer, 5, value.cover_url)
        if (value.title != "") STRING.encodeWithTag(writer, 4, value.title)
        if (value.episode_no != 0) INT32.encodeWithTag(writer, 3, value.episode_no)
        if (value.episode_id != "") STRING.encodeWithTag(writer, 2, value.episode_id)
        if (value.series_id != "") STRING.encodeWithTag(writer, 1, value.series_id)
      }

      // Each local starts at its proto3 default. A tag that repeats keeps its last value, and tags
      // outside 1 to 5 are read as unknown fields and returned by `forEachTag`.
      override fun decode(reader: ProtoReader): FeedEpisodeItem {
        var series_id: String = ""
        var episode_id: String = ""
        var episode_no: Int = 0
        var title: String = ""
        var cover_url: String = ""
        val unknownFields = reader.forEachTag { tag ->
          when (tag) {
            1 -> series_id = STRING.decode(reader)
            2 -> episode_id = STRING.decode(reader)
            3 -> episode_no = INT32.decode(reader)
            4 -> title = STRING.decode(reader)
            5 -> cover_url = STRING.decode(reader)
            else -> reader.readUnknownField(tag)
          }
        }
        return FeedEpisodeItem(
          series_id = series_id,
          episode_id = episode_id,
          episode_no = episode_no,
          title = title,
          cover_url = cover_url,
          unknownFields = unknownFields
        )
      }

      // None of the five fields is handled as sensitive here, so redaction only returns a copy
      // without the unknown bytes.
      override fun redact(`value`: FeedEpisodeItem): FeedEpisodeItem = value.copy(
        unknownFields = ByteString.EMPTY
      )
    }

    private const val serialVersionUID: Long = 0L
  }
}
