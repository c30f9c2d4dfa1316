/*
 * Defines an immutable proto3 message for one click on a category or episode, together with a Wire
 * adapter that converts it to bytes and back. A caller builds an instance, or derives one with
 * copy, and hands it to ADAPTER. ADAPTER sizes and writes only the fields that differ from their
 * proto3 defaults, along with any unknown bytes kept from decoding. Decoding starts every field at
 * its default and overwrites it for each tag it reads, so absent fields come back as defaults.
 * equals, hashCode and toString all cover the seven fields; equals and hashCode also cover
 * unknownFields.
 */
package analytics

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
 * informs about categories and episodes clicked by user.
 */
public class ReportClickEventRequest(
  @field:WireField(
    tag = 1,
    adapter = "analytics.AnalyticsIdentity#ADAPTER",
    schemaIndex = 0,
    label = WireField.Label.OMIT_IDENTITY
  )
  public val identity: AnalyticsIdentity? = null,
  @field:WireField(
    tag = 2,
    adapter = "com.squareup.wire.ProtoAdapter#STRING",
    schemaIndex = 1,
    label = WireField.Label.OMIT_IDENTITY
  )
  public val category: String = "",
  @field:WireField(
    tag = 3,
    adapter = "analytics.ClickSection#ADAPTER",
    schemaIndex = 2,
    label = WireField.Label.OMIT_IDENTITY
  )
  public val section: ClickSection = ClickSection.CLICK_SECTION_UNSPECIFIED,
  @field:WireField(
    tag = 4,
    adapter = "com.squareup.wire.ProtoAdapter#STRING",
    jsonName = "seriesTitle",
    schemaIndex = 3,
    label = WireField.Label.OMIT_IDENTITY
  )
  public val series_title: String = "",
  @field:WireField(
    tag = 5,
    adapter = "com.squareup.wire.ProtoAdapter#INT32",
    jsonName = "episodeNo",
    schemaIndex = 4,
    label = WireField.Label.OMIT_IDENTITY
  )
  public val episode_no: Int = 0,
  @field:WireField(
    tag = 6,
    adapter = "com.squareup.wire.ProtoAdapter#INT64",
    jsonName = "watchedDurationMs",
    schemaIndex = 5,
    label = WireField.Label.OMIT_IDENTITY
  )
  public val watched_duration_ms: Long = 0L,
  @field:WireField(
    tag = 7,
    adapter = "com.squareup.wire.ProtoAdapter#INT64",
    jsonName = "episodeDurationMs",
    schemaIndex = 6,
    label = WireField.Label.OMIT_IDENTITY
  )
  public val episode_duration_ms: Long = 0L,
  unknownFields: ByteString = ByteString.EMPTY
) : Message<ReportClickEventRequest, Nothing>(ADAPTER, unknownFields) {
  // Hidden from Kotlin callers, and calling it always throws AssertionError, so instances are made
  // only through the constructor or copy.
  @Deprecated(
    message = "Shouldn't be used in Kotlin",
    level = DeprecationLevel.HIDDEN
  )
  public override fun newBuilder(): Nothing = throw
      AssertionError("Builders are deprecated and only available in a javaInterop build; see https://square.github.io/wire/wire_compiler/#kotlin")

  // unknownFields are compared before any named field, so two messages decoded from bytes that
  // differ only in unrecognised tags are not equal.
  public override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is ReportClickEventRequest) return false
    if (unknownFields != other.unknownFields) return false
    if (identity != other.identity) return false
    if (category != other.category) return false
    if (section != other.section) return false
    if (series_title != other.series_title) return false
    if (episode_no != other.episode_no) return false
    if (watched_duration_ms != other.watched_duration_ms) return false
    if (episode_duration_ms != other.episode_duration_ms) return false
    return true
  }

  public override fun hashCode(): Int {
    // hashCode is a cache held by Message, and 0 means "not computed yet". A message whose real
    // hash is 0 is therefore recomputed on every call, but the result never changes because every
    // field is a val.
    var result = hashCode
    if (result == 0) {
      result = unknownFields.hashCode()
      // Each step multiplies the running value by 37 and adds the next field's hash, in
      // declaration order; a null identity contributes 0.
      result = result * 37 + (identity?.hashCode() ?: 0)
      result = result * 37 + category.hashCode()
      result = result * 37 + section.hashCode()
      result = result * 37 + series_title.hashCode()
      result = result * 37 + episode_no.hashCode()
      result = result * 37 + watched_duration_ms.hashCode()
      result = result * 37 + episode_duration_ms.hashCode()
      hashCode = result
    }
    return result
  }

  public override fun toString(): String {
    val result = mutableListOf<String>()
    // Only identity is left out when unset. The other fields always appear, even at their
    // defaults, and both strings pass through sanitize before being joined.
    if (identity != null) result += """identity=$identity"""
    result += """category=${sanitize(category)}"""
    result += """section=$section"""
    result += """series_title=${sanitize(series_title)}"""
    result += """episode_no=$episode_no"""
    result += """watched_duration_ms=$watched_duration_ms"""
    result += """episode_duration_ms=$episode_duration_ms"""
    return result.joinToString(prefix = "ReportClickEventRequest{", separator = ", ", postfix =
        "}")
  }

  // Every parameter defaults to the current value, so callers name only the fields that change;
  // unknownFields are carried over unless they are replaced.
  public fun copy(
    identity: AnalyticsIdentity? = this.identity,
    category: String = this.category,
    section: ClickSection = this.section,
    series_title: String = this.series_title,
    episode_no: Int = this.episode_no,
    watched_duration_ms: Long = this.watched_duration_ms,
    episode_duration_ms: Long = this.episode_duration_ms,
    unknownFields: ByteString = this.unknownFields,
  ): ReportClickEventRequest = ReportClickEventRequest(identity, category, section, series_title,
      episode_no, watched_duration_ms, episode_duration_ms, unknownFields)

  public companion object {
    // @JvmField exposes ADAPTER as a static field, which is the form the "#ADAPTER" references in
    // the WireField annotations point to.
    @JvmField
    public val ADAPTER: ProtoAdapter<ReportClickEventRequest> = object :
        ProtoAdapter<ReportClickEventRequest>(
      FieldEncoding.LENGTH_DELIMITED, 
      ReportClickEventRequest::class, 
      "type.googleapis.com/analytics.ReportClickEventRequest", 
      Syntax.PROTO_3, 
      null, 
      "analytics/analytics_messages.proto"
    ) {
      // This must apply exactly the same skip rules as encode, because a length-delimited prefix
      // for this message is sized from it. For example, with only episode_no = 3 set and no
      // unknown fields the result is 2: one tag byte for field 5 (5 shl 3 = 40) plus one varint
      // byte for 3.
      public override fun encodedSize(`value`: ReportClickEventRequest): Int {
        var size = value.unknownFields.size
        if (value.identity != null) size += AnalyticsIdentity.ADAPTER.encodedSizeWithTag(1,
            value.identity)
        if (value.category != "") size += ProtoAdapter.STRING.encodedSizeWithTag(2, value.category)
        if (value.section != ClickSection.CLICK_SECTION_UNSPECIFIED) size +=
            ClickSection.ADAPTER.encodedSizeWithTag(3, value.section)
        if (value.series_title != "") size += ProtoAdapter.STRING.encodedSizeWithTag(4,
            value.series_title)
        if (value.episode_no != 0) size += ProtoAdapter.INT32.encodedSizeWithTag(5,
            value.episode_no)
        if (value.watched_duration_ms != 0L) size += ProtoAdapter.INT64.encodedSizeWithTag(6,
            value.watched_duration_ms)
        if (value.episode_duration_ms != 0L) size += ProtoAdapter.INT64.encodedSizeWithTag(7,
            value.episode_duration_ms)
        return size
      }

      // The forward writer emits fields in tag order 1 to 7, then appends the raw unknown bytes
      // last.
      public override fun encode(writer: ProtoWriter, `value`: ReportClickEventRequest) {
        if (value.identity != null) AnalyticsIdentity.ADAPTER.encodeWithTag(writer, 1,
            value.identity)
        if (value.category != "") ProtoAdapter.STRING.encodeWithTag(writer, 2, value.category)
        if (value.section != ClickSection.CLICK_SECTION_UNSPECIFIED)
            ClickSection.ADAPTER.encodeWithTag(writer, 3, value.section)
        if (value.series_title != "") ProtoAdapter.STRING.encodeWithTag(writer, 4,
            value.series_title)
        if (value.episode_no != 0) ProtoAdapter.INT32.encodeWithTag(writer, 5, value.episode_no)
        if (value.watched_duration_ms != 0L) ProtoAdapter.INT64.encodeWithTag(writer, 6,
            value.watched_duration_ms)
        if (value.episode_duration_ms != 0L) ProtoAdapter.INT64.encodeWithTag(writer, 7,
            value.episode_duration_ms)
        writer.writeBytes(value.unknownFields)
      }

      // ReverseProtoWriter fills its buffer from the end, so the steps run backwards: unknown
      // bytes first, then tags 7 down to 1. The final byte order matches the forward encode.
      public override fun encode(writer: ReverseProtoWriter, `value`: ReportClickEventRequest) {
        writer.writeBytes(value.unknownFields)
        if (value.episode_duration_ms != 0L) ProtoAdapter.INT64.encodeWithTag(writer, 7,
            value.episode_duration_ms)
        if (value.watched_duration_ms != 0L) ProtoAdapter.INT64.encodeWithTag(writer, 6,
            value.watched_duration_ms)
        if (value.episode_no != 0) ProtoAdapter.INT32.encodeWithTag(writer, 5, value.episode_no)
        if (value.series_title != "") ProtoAdapter.STRING.encodeWithTag(writer, 4,
            value.series_title)
        if (value.section != ClickSection.CLICK_SECTION_UNSPECIFIED)
            ClickSection.ADAPTER.encodeWithTag(writer, 3, value.section)
        if (value.category != "") ProtoAdapter.STRING.encodeWithTag(writer, 2, value.category)
        if (value.identity != null) AnalyticsIdentity.ADAPTER.encodeWithTag(writer, 1,
            value.identity)
      }

      // Each local starts at its proto3 default, so a missing tag yields the default. If a tag
      // repeats, the last value wins, and a second tag 1 replaces the earlier identity rather than
      // merging with it.
      public override fun decode(reader: ProtoReader): ReportClickEventRequest {
        var identity: AnalyticsIdentity? = null
        var category: String = ""
        var section: ClickSection = ClickSection.CLICK_SECTION_UNSPECIFIED
        var series_title: String = ""
        var episode_no: Int = 0
        var watched_duration_ms: Long = 0L
        var episode_duration_ms: Long = 0L
        // forEachTag returns the bytes of every tag passed to readUnknownField or addUnknownField.
        // These become unknownFields, so unrecognised data survives a decode and re-encode round
        // trip.
        val unknownFields = reader.forEachTag { tag ->
          when (tag) {
            1 -> identity = AnalyticsIdentity.ADAPTER.decode(reader)
            2 -> category = ProtoAdapter.STRING.decode(reader)
            // An enum number that ClickSection does not define is not dropped. It is stored as a
            // varint unknown field under tag 3, while section keeps its default or any earlier
            // value. Re-encoding then writes the number back out through unknownFields.
            3 -> try {
              section = ClickSection.ADAPTER.decode(reader)
            } catch (e: ProtoAdapter.EnumConstantNotFoundException) {
              reader.addUnknownField(tag, FieldEncoding.VARINT, e.value.toLong())
            }
            4 -> series_title = ProtoAdapter.STRING.decode(reader)
            5 -> episode_no = ProtoAdapter.INT32.decode(reader)
            6 -> watched_duration_ms = ProtoAdapter.INT64.decode(reader)
            7 -> episode_duration_ms = ProtoAdapter.INT64.decode(reader)
            else -> reader.readUnknownField(tag)
          }
        }
        return ReportClickEventRequest(
          identity = identity,
          category = category,
          section = section,
          series_title = series_title,
          episode_no = episode_no,
          watched_duration_ms = watched_duration_ms,
          episode_duration_ms = episode_duration_ms,
          unknownFields = unknownFields
        )
      }

      // Only identity is passed through its own adapter's redact, and unknownFields are cleared.
      // The other six fields are copied unchanged, since none of them carries a redaction marker
      // here.
      public override fun redact(`value`: ReportClickEventRequest): ReportClickEventRequest =
          value.copy(
        identity = value.identity?.let(AnalyticsIdentity.ADAPTER::redact),
        unknownFields = ByteString.EMPTY
      )
    }

    // The serialization version is fixed at 0 for Java serialization of the message.
    private const val serialVersionUID: Long = 0L
  }
}
