/*
 * Holds one proto3 ranking entry (a rank, a series id, a score and a title) and converts it to and
 * from protobuf bytes through the companion ADAPTER. ListRankBoardResponse uses that adapter for
 * each element of its items list. A field is left out of the encoded bytes when it equals its
 * default (0, an empty string or 0.0), and decode starts from those same defaults. Tags the
 * adapter does not recognise are kept as raw bytes in unknownFields, which equals, hashCode and
 * copy carry along and redact discards.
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
import com.squareup.wire.internal.sanitize
import kotlin.DeprecationLevel
import okio.ByteString

class RankBoardItem(
  @field:WireField(
    tag = 1,
    adapter = "com.squareup.wire.ProtoAdapter#INT32",
    label = WireField.Label.OMIT_IDENTITY,
    schemaIndex = 0
  )
  val rank: Int = 0,
  @field:WireField(
    tag = 2,
    adapter = "com.squareup.wire.ProtoAdapter#STRING",
    label = WireField.Label.OMIT_IDENTITY,
    jsonName = "seriesId",
    schemaIndex = 1
  )
  val series_id: String = "",
  @field:WireField(
    tag = 3,
    adapter = "com.squareup.wire.ProtoAdapter#DOUBLE",
    label = WireField.Label.OMIT_IDENTITY,
    schemaIndex = 2
  )
  val score: Double = 0.0,
  @field:WireField(
    tag = 4,
    adapter = "com.squareup.wire.ProtoAdapter#STRING",
    label = WireField.Label.OMIT_IDENTITY,
    schemaIndex = 3
  )
  val title: String = "",
  unknownFields: ByteString = ByteString.EMPTY
) : Message<RankBoardItem, Nothing>(ADAPTER, unknownFields) {
  @Deprecated(
    message = "Shouldn't be used in Kotlin",
    level = DeprecationLevel.HIDDEN
  )
  /**
   * Always throws, and hidden from Kotlin callers; use copy with named arguments to build a
   * changed entry.
   */
  override fun newBuilder(): Nothing = throw AssertionError("Builders are deprecated and only available in a javaInterop build; see https://square.github.io/wire/wire_compiler/#kotlin")

  override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is RankBoardItem) return false
    // Unknown bytes are compared first, so entries that match on every known field but carry
    // different unrecognised tags are unequal.
    if (unknownFields != other.unknownFields) return false
    if (rank != other.rank) return false
    if (series_id != other.series_id) return false
    if (score != other.score) return false
    if (title != other.title) return false
    return true
  }

  override fun hashCode(): Int {
    // The computed hash is cached in Message.hashCode; 0 means not yet computed.
    var result = super.hashCode
    // Fields are folded in declaration order, each step multiplying by 37. For example, with
    // unknown-bytes hash u and rank 1, the running value after the rank step is u * 37 + 1.
    if (result == 0) {
      result = unknownFields.hashCode()
      result = result * 37 + rank.hashCode()
      result = result * 37 + series_id.hashCode()
      result = result * 37 + score.hashCode()
      result = result * 37 + title.hashCode()
      super.hashCode = result
    }
    return result
  }

  override fun toString(): String {
    val result = mutableListOf<String>()
    // Unlike ListRankBoardResponse, all four fields are printed even at their defaults, and both
    // strings pass through sanitize.
    result += "rank=$rank"
    result += "series_id=${sanitize(series_id)}"
    result += "score=$score"
    result += "title=${sanitize(title)}"
    return result.joinToString(prefix = "RankBoardItem{", separator = ", ", postfix = "}")
  }

  /**
   * Unnamed arguments keep their current values, including the unknown bytes, so copy(rank = 2)
   * changes only the rank.
   */
  fun copy(
    rank: Int = this.rank,
    series_id: String = this.series_id,
    score: Double = this.score,
    title: String = this.title,
    unknownFields: ByteString = this.unknownFields
  ): RankBoardItem = RankBoardItem(rank, series_id, score, title, unknownFields)

  companion object {
    @JvmField
    val ADAPTER: ProtoAdapter<RankBoardItem> = object : ProtoAdapter<RankBoardItem>(
      FieldEncoding.LENGTH_DELIMITED,
      RankBoardItem::class,
      "type.googleapis.com/discovery.RankBoardItem",
      Syntax.PROTO_3,
      null,
      "discovery/discovery_messages.proto"
    ) {
      // This mirrors the skip rules in encode: each present field adds its key plus its value, and
      // the unknown bytes are added as they are. For example, rank 3 adds 2 bytes (a one-byte key
      // and a one-byte varint). A negative rank adds 11 bytes, because negative int32 values are
      // sign-extended to ten varint bytes. A non-zero score always adds 9 bytes: one key byte and
      // eight fixed bytes.
      override fun encodedSize(value: RankBoardItem): Int {
        var size = value.unknownFields.size
        if (value.rank != 0) size += ProtoAdapter.INT32.encodedSizeWithTag(1, value.rank)
        if (value.series_id != "") size += ProtoAdapter.STRING.encodedSizeWithTag(2, value.series_id)
        if (!value.score.equals(0.0)) size += ProtoAdapter.DOUBLE.encodedSizeWithTag(3, value.score)
        if (value.title != "") size += ProtoAdapter.STRING.encodedSizeWithTag(4, value.title)
        return size
      }

      override fun encode(writer: ProtoWriter, value: RankBoardItem) {
        if (value.rank != 0) ProtoAdapter.INT32.encodeWithTag(writer, 1, value.rank)
        if (value.series_id != "") ProtoAdapter.STRING.encodeWithTag(writer, 2, value.series_id)
        // Double.equals, unlike ==, tells -0.0 apart from 0.0, so a score of -0.0 is written while
        // 0.0 is skipped, and a NaN score is written too.
        if (!value.score.equals(0.0)) ProtoAdapter.DOUBLE.encodeWithTag(writer, 3, value.score)
        if (value.title != "") ProtoAdapter.STRING.encodeWithTag(writer, 4, value.title)
        writer.writeBytes(value.unknownFields)
      }

      // The reverse writer builds from the back, so the unknown bytes and then tags 4, 3, 2, 1 are
      // emitted in that order, yielding the same layout as the forward encode.
      override fun encode(writer: ReverseProtoWriter, value: RankBoardItem) {
        writer.writeBytes(value.unknownFields)
        if (value.title != "") ProtoAdapter.STRING.encodeWithTag(writer, 4, value.title)
        if (!value.score.equals(0.0)) ProtoAdapter.DOUBLE.encodeWithTag(writer, 3, value.score)
        if (value.series_id != "") ProtoAdapter.STRING.encodeWithTag(writer, 2, value.series_id)
        if (value.rank != 0) ProtoAdapter.INT32.encodeWithTag(writer, 1, value.rank)
      }

      override fun decode(reader: ProtoReader): RankBoardItem {
        var rank: Int = 0
        var series_id: String = ""
        var score: Double = 0.0
        var title: String = ""
        // A tag that appears more than once replaces the earlier value, and any unrecognised tag's
        // bytes are collected into the returned unknownFields.
        val unknownFields = reader.forEachTag { tag ->
          when (tag) {
            1 -> rank = ProtoAdapter.INT32.decode(reader)
            2 -> series_id = ProtoAdapter.STRING.decode(reader)
            3 -> score = ProtoAdapter.DOUBLE.decode(reader)
            4 -> title = ProtoAdapter.STRING.decode(reader)
            else -> reader.readUnknownField(tag)
          }
        }
        return RankBoardItem(
          rank = rank,
          series_id = series_id,
          score = score,
          title = title,
          unknownFields = unknownFields
        )
      }

      // Only the unknown bytes are cleared; rank, series_id, score and title are all kept
      // unchanged.
      override fun redact(value: RankBoardItem): RankBoardItem = value.copy(
        unknownFields = ByteString.EMPTY
      )
    }

    private const val serialVersionUID: Long = 0L
  }
}
