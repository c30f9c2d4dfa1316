/*
 * Defines one immutable protobuf message describing a drama episode, plus the adapter that turns
 * it into wire bytes and back. Each field keeps its proto3 default (empty string, 0, false) and is
 * left off the wire while it holds that value; released_at is the only field that can be null, so
 * an unset timestamp stays distinct from any real instant. encodedSize and both encode overloads
 * must skip exactly the same fields, or the length prefix written for an enclosing message would
 * not match the bytes that follow. decode reverses this, and any tags it does not recognise are
 * kept in unknownFields so they are written back out unchanged.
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
import kotlin.DeprecationLevel
import okio.ByteString

/**
 * The slice and duration values are plain Int milliseconds, and nothing here checks them against
 * each other: slice_end_ms may be below slice_start_ms, and any value may be negative. A field set
 * to its default cannot be told apart from a field that was never sent, except released_at, where
 * null means absent.
 */
public class EpisodeSummary(
  @field:WireField(
    tag = 1,
    adapter = "com.squareup.wire.ProtoAdapter#STRING",
    label = WireField.Label.OMIT_IDENTITY,
    jsonName = "episodeId",
    schemaIndex = 0,
  )
  public val episode_id: String = "",
  @field:WireField(
    tag = 2,
    adapter = "com.squareup.wire.ProtoAdapter#STRING",
    label = WireField.Label.OMIT_IDENTITY,
    jsonName = "seriesId",
    schemaIndex = 1,
  )
  public val series_id: String = "",
  @field:WireField(
    tag = 3,
    adapter = "com.squareup.wire.ProtoAdapter#INT32",
    label = WireField.Label.OMIT_IDENTITY,
    jsonName = "episodeNo",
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
    adapter = "com.squareup.wire.ProtoAdapter#INT32",
    label = WireField.Label.OMIT_IDENTITY,
    jsonName = "durationMs",
    schemaIndex = 4,
  )
  public val duration_ms: Int = 0,
  @field:WireField(
    tag = 6,
    adapter = "com.squareup.wire.ProtoAdapter#STRING",
    label = WireField.Label.OMIT_IDENTITY,
    schemaIndex = 5,
  )
  public val status: String = "",
  @field:WireField(
    tag = 7,
    adapter = "com.squareup.wire.ProtoAdapter#BOOL",
    label = WireField.Label.OMIT_IDENTITY,
    jsonName = "isFreePreview",
    schemaIndex = 6,
  )
  public val is_free_preview: Boolean = false,
  @field:WireField(
    tag = 8,
    adapter = "com.squareup.wire.ProtoAdapter#STRING",
    label = WireField.Label.OMIT_IDENTITY,
    jsonName = "assetGroupId",
    schemaIndex = 7,
  )
  public val asset_group_id: String = "",
  @field:WireField(
    tag = 9,
    adapter = "com.squareup.wire.ProtoAdapter#INSTANT",
    label = WireField.Label.OMIT_IDENTITY,
    jsonName = "releasedAt",
    schemaIndex = 8,
  )
  public val released_at: Instant? = null,
  @field:WireField(
    tag = 10,
    adapter = "com.squareup.wire.ProtoAdapter#STRING",
    label = WireField.Label.OMIT_IDENTITY,
    jsonName = "sourceKind",
    schemaIndex = 9,
  )
  public val source_kind: String = "",
  @field:WireField(
    tag = 11,
    adapter = "com.squareup.wire.ProtoAdapter#INT32",
    label = WireField.Label.OMIT_IDENTITY,
    jsonName = "sliceStartMs",
    schemaIndex = 10,
  )
  public val slice_start_ms: Int = 0,
  @field:WireField(
    tag = 12,
    adapter = "com.squareup.wire.ProtoAdapter#INT32",
    label = WireField.Label.OMIT_IDENTITY,
    jsonName = "sliceEndMs",
    schemaIndex = 11,
  )
  public val slice_end_ms: Int = 0,
  unknownFields: ByteString = ByteString.EMPTY,
) : Message<EpisodeSummary, Nothing>(ADAPTER, unknownFields) {
  @Deprecated(
    message = "Shouldn't be used in Kotlin",
    level = DeprecationLevel.HIDDEN,
  )
  // Always throws, so callers build changed instances with copy rather than a builder.
  public override fun newBuilder(): Nothing = throw
      AssertionError("Builders are deprecated and only available in a javaInterop build; see https://square.github.io/wire/wire_compiler/#kotlin")

  // unknownFields is compared before the known fields. Two messages with identical known values
  // but different preserved unknown bytes are therefore unequal, which can matter after decoding
  // data written by a newer schema.
  public override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is EpisodeSummary) return false
    if (unknownFields != other.unknownFields) return false
    if (episode_id != other.episode_id) return false
    if (series_id != other.series_id) return false
    if (episode_no != other.episode_no) return false
    if (title != other.title) return false
    if (duration_ms != other.duration_ms) return false
    if (status != other.status) return false
    if (is_free_preview != other.is_free_preview) return false
    if (asset_group_id != other.asset_group_id) return false
    if (released_at != other.released_at) return false
    if (source_kind != other.source_kind) return false
    if (slice_start_ms != other.slice_start_ms) return false
    if (slice_end_ms != other.slice_end_ms) return false
    return true
  }

  // The result is cached in the inherited hashCode field, with 0 meaning "not yet computed". A
  // message whose hash really is 0 is recomputed on every call, which is only a cost, not a wrong
  // answer. The fold multiplies by 37 each step, so swapping two field values normally changes the
  // hash.
  public override fun hashCode(): Int {
    var result = hashCode
    if (result == 0) {
      result = unknownFields.hashCode()
      result = result * 37 + episode_id.hashCode()
      result = result * 37 + series_id.hashCode()
      result = result * 37 + episode_no.hashCode()
      result = result * 37 + title.hashCode()
      result = result * 37 + duration_ms.hashCode()
      result = result * 37 + status.hashCode()
      result = result * 37 + is_free_preview.hashCode()
      result = result * 37 + asset_group_id.hashCode()
      // A null released_at adds 0, so it hashes the same as an Instant whose own hashCode is 0.
      result = result * 37 + (released_at?.hashCode() ?: 0)
      result = result * 37 + source_kind.hashCode()
      result = result * 37 + slice_start_ms.hashCode()
      result = result * 37 + slice_end_ms.hashCode()
      hashCode = result
    }
    return result
  }

  // String fields pass through sanitize before they are joined, and a null released_at is left out
  // of the output entirely. unknownFields is never printed, so two unequal messages can produce
  // the same text.
  public override fun toString(): String {
    val result = mutableListOf<String>()
    result += """episode_id=${sanitize(episode_id)}"""
    result += """series_id=${sanitize(series_id)}"""
    result += """episode_no=$episode_no"""
    result += """title=${sanitize(title)}"""
    result += """duration_ms=$duration_ms"""
    result += """status=${sanitize(status)}"""
    result += """is_free_preview=$is_free_preview"""
    result += """asset_group_id=${sanitize(asset_group_id)}"""
    if (released_at != null) result += """released_at=$released_at"""
    result += """source_kind=${sanitize(source_kind)}"""
    result += """slice_start_ms=$slice_start_ms"""
    result += """slice_end_ms=$slice_end_ms"""
    return result.joinToString(prefix = "EpisodeSummary{", separator = ", ", postfix = "}")
  }

  // unknownFields is carried over by default, so a copy still re-encodes any tags this schema does
  // not know.
  public fun copy(
    episode_id: String = this.episode_id,
    series_id: String = this.series_id,
    episode_no: Int = this.episode_no,
    title: String = this.title,
    duration_ms: Int = this.duration_ms,
    status: String = this.status,
    is_free_preview: Boolean = this.is_free_preview,
    asset_group_id: String = this.asset_group_id,
    released_at: Instant? = this.released_at,
    source_kind: String = this.source_kind,
    slice_start_ms: Int = this.slice_start_ms,
    slice_end_ms: Int = this.slice_end_ms,
    unknownFields: ByteString = this.unknownFields,
  ): EpisodeSummary = EpisodeSummary(episode_id, series_id, episode_no, title, duration_ms, status,
      is_free_preview, asset_group_id, released_at, source_kind, slice_start_ms, slice_end_ms,
      unknownFields)

  public companion object {
    // LENGTH_DELIMITED is the encoding used when this message is nested inside another one.
    // PROTO_3 matches the skip-on-default rules used in encodedSize and encode.
    @JvmField
    public val ADAPTER: ProtoAdapter<EpisodeSummary> = object : ProtoAdapter<EpisodeSummary>(
      FieldEncoding.LENGTH_DELIMITED, 
      EpisodeSummary::class, 
      "type.googleapis.com/drama.EpisodeSummary", 
      PROTO_3, 
      null, 
      "drama/drama_messages.proto"
    ) {
      // Starts from the raw size of the preserved unknown bytes and adds each non-default field
      // with its tag. For example, episode_id "ab" adds 4 bytes: one tag byte, one length byte and
      // two content bytes. A negative Int in an INT32 field still costs ten bytes plus its tag,
      // because protobuf encodes it as a 64-bit varint.
      public override fun encodedSize(`value`: EpisodeSummary): Int {
        var size = value.unknownFields.size
        if (value.episode_id != "") size += ProtoAdapter.STRING.encodedSizeWithTag(1, value.episode_id)
        if (value.series_id != "") size += ProtoAdapter.STRING.encodedSizeWithTag(2, value.series_id)
        if (value.episode_no != 0) size += ProtoAdapter.INT32.encodedSizeWithTag(3, value.episode_no)
        if (value.title != "") size += ProtoAdapter.STRING.encodedSizeWithTag(4, value.title)
        if (value.duration_ms != 0) size += ProtoAdapter.INT32.encodedSizeWithTag(5,
            value.duration_ms)
        if (value.status != "") size += ProtoAdapter.STRING.encodedSizeWithTag(6, value.status)
        if (value.is_free_preview != false) size += ProtoAdapter.BOOL.encodedSizeWithTag(7,
            value.is_free_preview)
        if (value.asset_group_id != "") size += ProtoAdapter.STRING.encodedSizeWithTag(8,
            value.asset_group_id)
        // Only a null timestamp is skipped; Instant.EPOCH is still sized and written because it is
        // non-null.
        if (value.released_at != null) size += INSTANT.encodedSizeWithTag(9, value.released_at)
        if (value.source_kind != "") size += ProtoAdapter.STRING.encodedSizeWithTag(10,
            value.source_kind)
        if (value.slice_start_ms != 0) size += ProtoAdapter.INT32.encodedSizeWithTag(11,
            value.slice_start_ms)
        if (value.slice_end_ms != 0) size += ProtoAdapter.INT32.encodedSizeWithTag(12,
            value.slice_end_ms)
        return size
      }

      // Known fields are written in ascending tag order, and the unknown bytes are appended last.
      // Every condition here must match encodedSize, because that method's result is used as the
      // length prefix.
      public override fun encode(writer: ProtoWriter, `value`: EpisodeSummary) {
        if (value.episode_id != "") ProtoAdapter.STRING.encodeWithTag(writer, 1, value.episode_id)
        if (value.series_id != "") ProtoAdapter.STRING.encodeWithTag(writer, 2, value.series_id)
        if (value.episode_no != 0) ProtoAdapter.INT32.encodeWithTag(writer, 3, value.episode_no)
        if (value.title != "") ProtoAdapter.STRING.encodeWithTag(writer, 4, value.title)
        if (value.duration_ms != 0) ProtoAdapter.INT32.encodeWithTag(writer, 5, value.duration_ms)
        if (value.status != "") ProtoAdapter.STRING.encodeWithTag(writer, 6, value.status)
        if (value.is_free_preview != false) ProtoAdapter.BOOL.encodeWithTag(writer, 7,
            value.is_free_preview)
        if (value.asset_group_id != "") ProtoAdapter.STRING.encodeWithTag(writer, 8,
            value.asset_group_id)
        if (value.released_at != null) INSTANT.encodeWithTag(writer, 9, value.released_at)
        if (value.source_kind != "") ProtoAdapter.STRING.encodeWithTag(writer, 10, value.source_kind)
        if (value.slice_start_ms != 0) ProtoAdapter.INT32.encodeWithTag(writer, 11,
            value.slice_start_ms)
        if (value.slice_end_ms != 0) ProtoAdapter.INT32.encodeWithTag(writer, 12,
            value.slice_end_ms)
        // Unknown fields go after the known ones, so a decoder reading this output sees the
        // preserved tags last.
        writer.writeBytes(value.unknownFields)
      }

      // ReverseProtoWriter builds its output from the end backwards. Writing the unknown bytes
      // first and the fields from tag 12 down to tag 1 therefore yields the same byte order as the
      // forward encode above.
      public override fun encode(writer: ReverseProtoWriter, `value`: EpisodeSummary) {
        writer.writeBytes(value.unknownFields)
        if (value.slice_end_ms != 0) ProtoAdapter.INT32.encodeWithTag(writer, 12,
            value.slice_end_ms)
        if (value.slice_start_ms != 0) ProtoAdapter.INT32.encodeWithTag(writer, 11,
            value.slice_start_ms)
        if (value.source_kind != "") ProtoAdapter.STRING.encodeWithTag(writer, 10, value.source_kind)
        if (value.released_at != null) INSTANT.encodeWithTag(writer, 9, value.released_at)
        if (value.asset_group_id != "") ProtoAdapter.STRING.encodeWithTag(writer, 8,
            value.asset_group_id)
        if (value.is_free_preview != false) ProtoAdapter.BOOL.encodeWithTag(writer, 7,
            value.is_free_preview)
        if (value.status != "") ProtoAdapter.STRING.encodeWithTag(writer, 6, value.status)
        if (value.duration_ms != 0) ProtoAdapter.INT32.encodeWithTag(writer, 5, value.duration_ms)
        if (value.title != "") ProtoAdapter.STRING.encodeWithTag(writer, 4, value.title)
        if (value.episode_no != 0) ProtoAdapter.INT32.encodeWithTag(writer, 3, value.episode_no)
        if (value.series_id != "") ProtoAdapter.STRING.encodeWithTag(writer, 2, value.series_id)
        if (value.episode_id != "") ProtoAdapter.STRING.encodeWithTag(writer, 1, value.episode_id)
      }

      // Each local starts at the field's proto3 default, so a tag missing from the input leaves
      // that default in place. If the same tag appears more than once, the later value overwrites
      // the earlier one.
      public override fun decode(reader: ProtoReader): EpisodeSummary {
        var episode_id: String = ""
        var series_id: String = ""
        var episode_no: Int = 0
        var title: String = ""
        var duration_ms: Int = 0
        var status: String = ""
        var is_free_preview: Boolean = false
        var asset_group_id: String = ""
        var released_at: Instant? = null
        var source_kind: String = ""
        var slice_start_ms: Int = 0
        var slice_end_ms: Int = 0
        // forEachTag returns the unknown fields it collected, and that value is passed to the
        // constructor so re-encoding keeps them.
        val unknownFields = reader.forEachTag { tag ->
          when (tag) {
            1 -> episode_id = ProtoAdapter.STRING.decode(reader)
            2 -> series_id = ProtoAdapter.STRING.decode(reader)
            3 -> episode_no = ProtoAdapter.INT32.decode(reader)
            4 -> title = ProtoAdapter.STRING.decode(reader)
            5 -> duration_ms = ProtoAdapter.INT32.decode(reader)
            6 -> status = ProtoAdapter.STRING.decode(reader)
            // A bool sent explicitly as false decodes to the same object as an absent one. This is
            // why encode may drop it without changing what a reader sees.
            7 -> is_free_preview = ProtoAdapter.BOOL.decode(reader)
            8 -> asset_group_id = ProtoAdapter.STRING.decode(reader)
            9 -> released_at = INSTANT.decode(reader)
            10 -> source_kind = ProtoAdapter.STRING.decode(reader)
            11 -> slice_start_ms = ProtoAdapter.INT32.decode(reader)
            12 -> slice_end_ms = ProtoAdapter.INT32.decode(reader)
            else -> reader.readUnknownField(tag)
          }
        }
        return EpisodeSummary(
          episode_id = episode_id,
          series_id = series_id,
          episode_no = episode_no,
          title = title,
          duration_ms = duration_ms,
          status = status,
          is_free_preview = is_free_preview,
          asset_group_id = asset_group_id,
          released_at = released_at,
          source_kind = source_kind,
          slice_start_ms = slice_start_ms,
          slice_end_ms = slice_end_ms,
          unknownFields = unknownFields
        )
      }

      // Only released_at passes through INSTANT.redact, while every string and number is copied
      // unchanged. unknownFields is cleared, so preserved tags do not survive redaction, and a
      // null released_at stays null.
      public override fun redact(`value`: EpisodeSummary): EpisodeSummary =
          value.copy(released_at = value.released_at?.let(INSTANT::redact), 
          unknownFields = ByteString.EMPTY)
    }

    // Fixed at 0, so Java serialization compatibility is not tied to the shape of this class.
    private const val serialVersionUID: Long = 0L
  }
}
