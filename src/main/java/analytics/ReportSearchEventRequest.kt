/*
 * Holds one search analytics event (an optional identity, a search position, a query string and a
 * series title) and keeps any fields it does not recognise as raw bytes so they survive a round
 * trip. The companion ADAPTER does all the binary work. encodedSize and both encode methods skip
 * each field left at its default: a null identity, the UNSPECIFIED position or an empty string.
 * decode reads tags until the message ends and builds the object through the constructor. equals
 * and hashCode cover the four fields plus the unknown bytes, and the hash is cached after its
 * first computation.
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
 * OMIT_IDENTITY on each field means that field is not written when it equals its default, so the
 * decoder must start from those same defaults to rebuild an equal object.
 */
class ReportSearchEventRequest(
  @field:WireField(
    tag = 1,
    adapter = "analytics.AnalyticsIdentity#ADAPTER",
    label = WireField.Label.OMIT_IDENTITY,
    schemaIndex = 0
  )
  val identity: AnalyticsIdentity? = null,
  @field:WireField(
    tag = 2,
    adapter = "analytics.AnalyticsSearchPosition#ADAPTER",
    label = WireField.Label.OMIT_IDENTITY,
    schemaIndex = 1
  )
  val position: AnalyticsSearchPosition = AnalyticsSearchPosition.ANALYTICS_SEARCH_POSITION_UNSPECIFIED,
  @field:WireField(
    tag = 3,
    adapter = "com.squareup.wire.ProtoAdapter#STRING",
    label = WireField.Label.OMIT_IDENTITY,
    schemaIndex = 2
  )
  val query: String = "",
  @field:WireField(
    tag = 4,
    adapter = "com.squareup.wire.ProtoAdapter#STRING",
    jsonName = "seriesTitle",
    label = WireField.Label.OMIT_IDENTITY,
    schemaIndex = 3
  )
  val series_title: String = "",
  unknownFields: ByteString = ByteString.EMPTY
) : Message<ReportSearchEventRequest, Nothing>(ADAPTER, unknownFields) {
  @Deprecated(
    message = "Shouldn't be used in Kotlin",
    level = DeprecationLevel.HIDDEN
  )
  /**
   * This always throws, and the HIDDEN level keeps it out of reach from Kotlin; use copy to derive
   * a changed instance.
   */
  override fun newBuilder(): Nothing = throw
      AssertionError("Builders are deprecated and only available in a javaInterop build; see https://square.github.io/wire/wire_compiler/#kotlin")

  override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is ReportSearchEventRequest) return false
    // Unknown bytes count towards equality, so two messages with identical known fields but
    // different retained unknown data are not equal.
    if (unknownFields != other.unknownFields) return false
    if (identity != other.identity) return false
    if (position != other.position) return false
    if (query != other.query) return false
    if (series_title != other.series_title) return false
    return true
  }

  override fun hashCode(): Int {
    // The hash is cached in the inherited hashCode field, with 0 meaning not yet computed; a
    // result that truly is 0 is simply recomputed on each call.
    var result = hashCode
    if (result == 0) {
      result = unknownFields.hashCode()
      // Each step folds the next field in as result * 37 + fieldHash, and a null identity
      // contributes 0.
      result = result * 37 + (identity?.hashCode() ?: 0)
      result = result * 37 + position.hashCode()
      result = result * 37 + query.hashCode()
      result = result * 37 + series_title.hashCode()
      hashCode = result
    }
    return result
  }

  override fun toString(): String {
    val result = mutableListOf<String>()
    // identity is listed only when present, while the other three fields always appear; the string
    // fields pass through sanitize before being joined.
    if (identity != null) result += """identity=$identity"""
    result += """position=$position"""
    result += """query=${sanitize(query)}"""
    result += """series_title=${sanitize(series_title)}"""
    return result.joinToString(prefix = "ReportSearchEventRequest{", separator = ", ", postfix =
        "}")
  }

  /**
   * Every argument defaults to the current value, including unknownFields, so copy(query = q)
   * keeps the retained unknown bytes.
   */
  fun copy(
    identity: AnalyticsIdentity? = this.identity,
    position: AnalyticsSearchPosition = this.position,
    query: String = this.query,
    series_title: String = this.series_title,
    unknownFields: ByteString = this.unknownFields
  ): ReportSearchEventRequest = ReportSearchEventRequest(identity, position, query, series_title,
      unknownFields)

  companion object {
    // JvmField exposes ADAPTER as a plain static field to Java callers.
    @JvmField
    val ADAPTER: ProtoAdapter<ReportSearchEventRequest> = object :
        ProtoAdapter<ReportSearchEventRequest>(
      FieldEncoding.LENGTH_DELIMITED, 
      ReportSearchEventRequest::class, 
      "type.googleapis.com/analytics.ReportSearchEventRequest", 
      Syntax.PROTO_3, 
      null, 
      "analytics/analytics_messages.proto"
    ) {
      override fun encodedSize(value: ReportSearchEventRequest): Int {
        // The size starts from the unknown bytes because both encode methods write them out as
        // well.
        var size = value.unknownFields.size
        if (value.identity != null) size +=
            AnalyticsIdentity.ADAPTER.encodedSizeWithTag(1, value.identity)
        // The UNSPECIFIED position is never counted or written, which matches the default the
        // decoder falls back to.
        if (value.position != AnalyticsSearchPosition.ANALYTICS_SEARCH_POSITION_UNSPECIFIED) size +=
            AnalyticsSearchPosition.ADAPTER.encodedSizeWithTag(2, value.position)
        if (value.query != "") size += ProtoAdapter.STRING.encodedSizeWithTag(3, value.query)
        if (value.series_title != "") size += ProtoAdapter.STRING.encodedSizeWithTag(4,
            value.series_title)
        return size
      }

      override fun encode(writer: ProtoWriter, value: ReportSearchEventRequest) {
        if (value.identity != null) AnalyticsIdentity.ADAPTER.encodeWithTag(writer, 1,
            value.identity)
        if (value.position != AnalyticsSearchPosition.ANALYTICS_SEARCH_POSITION_UNSPECIFIED)
            AnalyticsSearchPosition.ADAPTER.encodeWithTag(writer, 2, value.position)
        if (value.query != "") ProtoAdapter.STRING.encodeWithTag(writer, 3, value.query)
        if (value.series_title != "") ProtoAdapter.STRING.encodeWithTag(writer, 4, value.series_title)
        // Unknown bytes are appended after tags 1 to 4.
        writer.writeBytes(value.unknownFields)
      }

      override fun encode(writer: ReverseProtoWriter, value: ReportSearchEventRequest) {
        // The reverse writer builds its output back to front, so the fields are written from last
        // to first. Writing the unknown bytes first makes them end up last, in the same order the
        // forward encode produces.
        writer.writeBytes(value.unknownFields)
        if (value.series_title != "") ProtoAdapter.STRING.encodeWithTag(writer, 4, value.series_title)
        if (value.query != "") ProtoAdapter.STRING.encodeWithTag(writer, 3, value.query)
        if (value.position != AnalyticsSearchPosition.ANALYTICS_SEARCH_POSITION_UNSPECIFIED)
            AnalyticsSearchPosition.ADAPTER.encodeWithTag(writer, 2, value.position)
        if (value.identity != null) AnalyticsIdentity.ADAPTER.encodeWithTag(writer, 1,
            value.identity)
      }

      override fun decode(reader: ProtoReader): ReportSearchEventRequest {
        var identity: AnalyticsIdentity? = null
        var position: AnalyticsSearchPosition =
            AnalyticsSearchPosition.ANALYTICS_SEARCH_POSITION_UNSPECIFIED
        var query: String = ""
        var series_title: String = ""
        // The token from beginMessage must be handed to endMessageAndGetUnknownFields once the
        // loop ends, which closes the message and returns the skipped fields.
        val token = reader.beginMessage()
        while (true) {
          val tag = reader.nextTag()
          // nextTag returns -1 when the message has no more fields.
          if (tag == -1) break
          // A tag that appears twice overwrites the earlier value, so the last occurrence wins;
          // any other tag is kept through readUnknownField.
          when (tag) {
            1 -> identity = AnalyticsIdentity.ADAPTER.decode(reader)
            2 -> try {
              position = AnalyticsSearchPosition.ADAPTER.decode(reader)
            } catch (e: ProtoAdapter.EnumConstantNotFoundException) {
              // An enum number this code does not know leaves position at its previous value and
              // is saved as a varint unknown field, so encoding the message again still emits it
              // under tag 2.
              reader.addUnknownField(tag, FieldEncoding.VARINT, e.value.toLong())
            }
            3 -> query = ProtoAdapter.STRING.decode(reader)
            4 -> series_title = ProtoAdapter.STRING.decode(reader)
            else -> reader.readUnknownField(tag)
          }
        }
        return ReportSearchEventRequest(
          identity = identity,
          position = position,
          query = query,
          series_title = series_title,
          unknownFields = reader.endMessageAndGetUnknownFields(token)
        )
      }

      // Redaction passes identity through its own adapter's redact and drops all unknown bytes;
      // position, query and series_title are returned unchanged.
      override fun redact(value: ReportSearchEventRequest): ReportSearchEventRequest =
          value.copy(
        identity = value.identity?.let(AnalyticsIdentity.ADAPTER::redact),
        unknownFields = ByteString.EMPTY
      )
    }

    // Fixes the serialized form's version at 0.
    private const val serialVersionUID: Long = 0L
  }
}
