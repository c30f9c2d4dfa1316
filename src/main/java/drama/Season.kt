/*
 * Defines the Season message: a string id, an int32 number, a title and a repeated list of
 * EpisodeSummary values under tags 1 to 4, with a ProtoAdapter for the proto3 wire form. Scalar
 * fields holding their default value (an empty string or 0) are neither counted nor written.
 * Decoding starts from those same defaults, so an omitted field and a default one read back
 * identically. Unknown tags are kept as raw bytes and written out again on encode. Redact keeps
 * the scalars, redacts each episode and drops the unknown bytes.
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
import com.squareup.wire.`internal`.immutableCopyOf
import com.squareup.wire.`internal`.redactElements
import com.squareup.wire.`internal`.sanitize
import okio.ByteString

class Season(
  @field:WireField(
    tag = 1,
    adapter = "com.squareup.wire.ProtoAdapter#STRING",
    label = WireField.Label.OMIT_IDENTITY,
    jsonName = "seasonId",
    schemaIndex = 0,
  )
  val season_id: String = "",
  @field:WireField(
    tag = 2,
    adapter = "com.squareup.wire.ProtoAdapter#INT32",
    label = WireField.Label.OMIT_IDENTITY,
    jsonName = "seasonNo",
    schemaIndex = 1,
  )
  val season_no: Int = 0,
  @field:WireField(
    tag = 3,
    adapter = "com.squareup.wire.ProtoAdapter#STRING",
    label = WireField.Label.OMIT_IDENTITY,
    schemaIndex = 2,
  )
  val title: String = "",
  episodes: List<EpisodeSummary> = emptyList(),
  unknownFields: ByteString = ByteString.EMPTY,
) : Message<Season, Nothing>(ADAPTER, unknownFields) {
  @field:WireField(
    tag = 4,
    adapter = "drama.EpisodeSummary#ADAPTER",
    label = WireField.Label.REPEATED,
    schemaIndex = 3,
  )
  /**
   * Stored through immutableCopyOf; an empty list means the message had no tag-4 records.
   */
  val episodes: List<EpisodeSummary> = immutableCopyOf("episodes", episodes)

  @Deprecated(level = DeprecationLevel.HIDDEN, message = "Shouldn't be used in Kotlin")
  override fun newBuilder(): Nothing = throw
      AssertionError("Builders are deprecated and only available in a javaInterop build; " +
      "see https://square.github.io/wire/wire_compiler/#kotlin")

  override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is Season) return false
    // Unknown fields take part in equality, so otherwise identical seasons with different
    // unrecognised bytes are not equal.
    if (unknownFields != other.unknownFields) return false
    if (season_id != other.season_id) return false
    if (season_no != other.season_no) return false
    if (title != other.title) return false
    if (episodes != other.episodes) return false
    return true
  }

  override fun hashCode(): Int {
    // The cached hash uses 0 to mean unset, so a season whose computed hash is 0 is recomputed on
    // each call; fields are folded in declaration order with multiplier 37, covering the same set
    // that equals compares.
    var result = super.hashCode
    if (result == 0) {
      result = unknownFields.hashCode()
      result = result * 37 + season_id.hashCode()
      result = result * 37 + season_no.hashCode()
      result = result * 37 + title.hashCode()
      result = result * 37 + episodes.hashCode()
      super.hashCode = result
    }
    return result
  }

  override fun toString(): String {
    val result = mutableListOf<String>()
    // Strings go through sanitize before printing; the three scalars always appear even at their
    // defaults, while episodes is shown only when non-empty.
    result += """season_id=${sanitize(season_id)}"""
    result += """season_no=$season_no"""
    result += """title=${sanitize(title)}"""
    if (episodes.isNotEmpty()) result += """episodes=$episodes"""
    return result.joinToString(prefix = "Season{", separator = ", ", postfix = "}")
  }

  /**
   * Every argument defaults to the current value, so copy(title = "x") changes only the title and
   * keeps the episodes and unknown fields.
   */
  fun copy(
    season_id: String = this.season_id,
    season_no: Int = this.season_no,
    title: String = this.title,
    episodes: List<EpisodeSummary> = this.episodes,
    unknownFields: ByteString = this.unknownFields,
  ): Season = Season(season_id, season_no, title, episodes, unknownFields)

  companion object {
    @JvmField
    val ADAPTER: ProtoAdapter<Season> = object : ProtoAdapter<Season>(
      FieldEncoding.LENGTH_DELIMITED, 
      Season::class, 
      "type.googleapis.com/drama.Season", 
      Syntax.PROTO_3, 
      null, 
      "drama/drama_messages.proto"
    ) {
      override fun encodedSize(value: Season): Int {
        var size = value.unknownFields.size
        // Defaults are skipped to match encode: season_no 3 adds 2 bytes (one key byte for tag 2
        // and one varint byte), season_no 0 adds none, and a negative number takes 11 bytes
        // because negative int32 varints are sign-extended to ten bytes.
        if (value.season_id != "") size += ProtoAdapter.STRING.encodedSizeWithTag(1, value.season_id)
        if (value.season_no != 0) size += ProtoAdapter.INT32.encodedSizeWithTag(2, value.season_no)
        if (value.title != "") size += ProtoAdapter.STRING.encodedSizeWithTag(3, value.title)
        size += EpisodeSummary.ADAPTER.asRepeated().encodedSizeWithTag(4, value.episodes)
        return size
      }

      override fun encode(writer: ProtoWriter, value: Season) {
        if (value.season_id != "") ProtoAdapter.STRING.encodeWithTag(writer, 1, value.season_id)
        if (value.season_no != 0) ProtoAdapter.INT32.encodeWithTag(writer, 2, value.season_no)
        if (value.title != "") ProtoAdapter.STRING.encodeWithTag(writer, 3, value.title)
        EpisodeSummary.ADAPTER.asRepeated().encodeWithTag(writer, 4, value.episodes)
        writer.writeBytes(value.unknownFields)
      }

      // Fields are written in reverse tag order with unknown fields first, because the reverse
      // writer prepends; the finished bytes then hold tags 1 to 4 followed by the unknown fields,
      // as the forward encode produces.
      override fun encode(writer: ReverseProtoWriter, value: Season) {
        writer.writeBytes(value.unknownFields)
        EpisodeSummary.ADAPTER.asRepeated().encodeWithTag(writer, 4, value.episodes)
        if (value.title != "") ProtoAdapter.STRING.encodeWithTag(writer, 3, value.title)
        if (value.season_no != 0) ProtoAdapter.INT32.encodeWithTag(writer, 2, value.season_no)
        if (value.season_id != "") ProtoAdapter.STRING.encodeWithTag(writer, 1, value.season_id)
      }

      override fun decode(reader: ProtoReader): Season {
        // Start from proto3 defaults so absent fields keep them; if a scalar tag appears more than
        // once, the last value read wins.
        var season_id: String = ""
        var season_no: Int = 0
        var title: String = ""
        val episodes = mutableListOf<EpisodeSummary>()
        val unknownFields = reader.forEachTag { tag ->
          when (tag) {
            1 -> season_id = ProtoAdapter.STRING.decode(reader)
            2 -> season_no = ProtoAdapter.INT32.decode(reader)
            3 -> title = ProtoAdapter.STRING.decode(reader)
            // Each tag-4 record adds one episode, in wire order, rather than replacing earlier
            // ones.
            4 -> episodes.add(EpisodeSummary.ADAPTER.decode(reader))
            else -> reader.readUnknownField(tag)
          }
        }
        return Season(
          season_id = season_id,
          season_no = season_no,
          title = title,
          episodes = episodes,
          unknownFields = unknownFields
        )
      }

      // Only the episode list and the unknown bytes change; season_id, season_no and title pass
      // through as they are.
      override fun redact(value: Season): Season = value.copy(
        episodes = value.episodes.redactElements(EpisodeSummary.ADAPTER),
        unknownFields = ByteString.EMPTY
      )
    }

    private const val serialVersionUID: Long = 0L
  }
}
