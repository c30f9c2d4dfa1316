/*
 * Defines an immutable protobuf message that reports a page view: who viewed it, the gesture that
 * caused it, the episodes moved from and to, and how long the viewer stayed. Its companion ADAPTER
 * turns instances into protobuf bytes and back, and its equals, hashCode, toString and copy all
 * work on the same five fields plus the unknown-field bytes. Fields that hold their default value
 * are skipped when writing, so a decoded message that lacked them comes back equal to one built
 * with defaults.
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
import okio.ByteString

/**
 * Each field defaults to its proto3 zero value: null for nested messages,
 * PAGE_VIEW_GESTURE_UNSPECIFIED for the enum and 0 for the duration. OMIT_IDENTITY means a field
 * equal to that default is left out of the encoded bytes. unknownFields carries the raw bytes of
 * tags this class does not know, so they survive a decode and re-encode round trip.
 */
class ReportPageViewEventRequest(
  @field:WireField(
    tag = 1,
    adapter = "analytics.AnalyticsIdentity#ADAPTER",
    label = WireField.Label.OMIT_IDENTITY,
    schemaIndex = 0
  )
  val identity: AnalyticsIdentity? = null,
  @field:WireField(
    tag = 2,
    adapter = "analytics.PageViewGesture#ADAPTER",
    label = WireField.Label.OMIT_IDENTITY,
    schemaIndex = 1
  )
  val gesture: PageViewGesture = PageViewGesture.PAGE_VIEW_GESTURE_UNSPECIFIED,
  @field:WireField(
    tag = 3,
    adapter = "analytics.PageViewEpisodeRef#ADAPTER",
    label = WireField.Label.OMIT_IDENTITY,
    jsonName = "fromEpisode",
    schemaIndex = 2
  )
  val from_episode: PageViewEpisodeRef? = null,
  @field:WireField(
    tag = 4,
    adapter = "analytics.PageViewEpisodeRef#ADAPTER",
    label = WireField.Label.OMIT_IDENTITY,
    jsonName = "toEpisode",
    schemaIndex = 3
  )
  val to_episode: PageViewEpisodeRef? = null,
  @field:WireField(
    tag = 5,
    adapter = "com.squareup.wire.ProtoAdapter#INT64",
    jsonName = "stayDurationMs",
    label = WireField.Label.OMIT_IDENTITY,
    schemaIndex = 4
  )
  val stay_duration_ms: Long = 0,
  unknownFields: ByteString = ByteString.EMPTY
) : Message<ReportPageViewEventRequest, Nothing>(ADAPTER, unknownFields) {
  @Deprecated(
    message = "Shouldn't be used in Kotlin",
    level = DeprecationLevel.HIDDEN
  )
  /**
   * Hidden from Kotlin callers and throws AssertionError if reached; Kotlin code should use the
   * constructor or copy instead.
   */
  override fun newBuilder(): Nothing = throw
      AssertionError("Builders are deprecated and only available in a javaInterop build; see https://square.github.io/wire/wire_compiler/#kotlin")

  /**
   * Two messages are equal only when their preserved unknown bytes also match, so the same known
   * fields with different unknown tags compare unequal.
   */
  override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is ReportPageViewEventRequest) return false
    if (unknownFields != other.unknownFields) return false
    if (identity != other.identity) return false
    if (gesture != other.gesture) return false
    if (from_episode != other.from_episode) return false
    if (to_episode != other.to_episode) return false
    if (stay_duration_ms != other.stay_duration_ms) return false
    return true
  }

  /**
   * The result is cached in the inherited hashCode field, with 0 meaning not yet computed. A
   * message whose hash really works out to 0 is therefore recomputed on every call. Each step
   * multiplies by 37 and adds the next field's hash, and a null nested message adds 0.
   */
  override fun hashCode(): Int {
    var result = hashCode
    if (result == 0) {
      result = unknownFields.hashCode()
      result = result * 37 + (identity?.hashCode() ?: 0)
      result = result * 37 + gesture.hashCode()
      result = result * 37 + (from_episode?.hashCode() ?: 0)
      result = result * 37 + (to_episode?.hashCode() ?: 0)
      result = result * 37 + stay_duration_ms.hashCode()
      hashCode = result
    }
    return result
  }

  /**
   * Null nested messages are left out of the text, but gesture and stay_duration_ms are always
   * printed, even at their defaults. For example, an empty message prints as
   * {gesture=PAGE_VIEW_GESTURE_UNSPECIFIED, stay_duration_ms=0} after the class-name prefix.
   */
  override fun toString(): String {
    val result = mutableListOf<String>()
    if (identity != null) result += """identity=$identity"""
    result += """gesture=$gesture"""
    if (from_episode != null) result += """from_episode=$from_episode"""
    if (to_episode != null) result += """to_episode=$to_episode"""
    result += """stay_duration_ms=$stay_duration_ms"""
    return result.joinToString(prefix = "ReportPageViewEventRequest{", separator = ", ", postfix =
        "}")
  }

  /**
   * Any argument not given keeps this message's value, including unknownFields.
   */
  fun copy(
    identity: AnalyticsIdentity? = this.identity,
    gesture: PageViewGesture = this.gesture,
    from_episode: PageViewEpisodeRef? = this.from_episode,
    to_episode: PageViewEpisodeRef? = this.to_episode,
    stay_duration_ms: Long = this.stay_duration_ms,
    unknownFields: ByteString = this.unknownFields,
  ): ReportPageViewEventRequest = ReportPageViewEventRequest(identity, gesture, from_episode,
      to_episode, stay_duration_ms, unknownFields)

  companion object {
    // Length-delimited, proto3 adapter shared by every instance through Message's constructor.
    @JvmField
    val ADAPTER: ProtoAdapter<ReportPageViewEventRequest> = object :
        ProtoAdapter<ReportPageViewEventRequest>(
      FieldEncoding.LENGTH_DELIMITED, 
      ReportPageViewEventRequest::class, 
      "type.googleapis.com/analytics.ReportPageViewEventRequest", 
      Syntax.PROTO_3, 
      null, 
      "analytics/analytics_messages.proto"
    ) {
      // The skip tests here must match those in both encode methods, or the declared size will
      // differ from the bytes actually written. For example, a message with only stay_duration_ms
      // = 5 has size 2: one byte for tag 5 and one for the varint 5.
      override fun encodedSize(value: ReportPageViewEventRequest): Int {
        var size = value.unknownFields.size
        if (value.identity != null) size +=
            AnalyticsIdentity.ADAPTER.encodedSizeWithTag(1, value.identity)
        if (value.gesture != PageViewGesture.PAGE_VIEW_GESTURE_UNSPECIFIED) size +=
            PageViewGesture.ADAPTER.encodedSizeWithTag(2, value.gesture)
        if (value.from_episode != null) size +=
            PageViewEpisodeRef.ADAPTER.encodedSizeWithTag(3, value.from_episode)
        if (value.to_episode != null) size +=
            PageViewEpisodeRef.ADAPTER.encodedSizeWithTag(4, value.to_episode)
        if (value.stay_duration_ms != 0L) size += ProtoAdapter.INT64.encodedSizeWithTag(5,
            value.stay_duration_ms)
        return size
      }

      // Known fields are written in ascending tag order and then the unknown bytes are appended.
      override fun encode(writer: ProtoWriter, value: ReportPageViewEventRequest) {
        if (value.identity != null) AnalyticsIdentity.ADAPTER.encodeWithTag(writer, 1, value.identity)
        if (value.gesture != PageViewGesture.PAGE_VIEW_GESTURE_UNSPECIFIED) PageViewGesture.ADAPTER.encodeWithTag(writer, 2, value.gesture)
        if (value.from_episode != null) PageViewEpisodeRef.ADAPTER.encodeWithTag(writer, 3, value.from_episode)
        if (value.to_episode != null) PageViewEpisodeRef.ADAPTER.encodeWithTag(writer, 4, value.to_episode)
        if (value.stay_duration_ms != 0L) ProtoAdapter.INT64.encodeWithTag(writer, 5,
            value.stay_duration_ms)
        writer.writeBytes(value.unknownFields)
      }

      // ReverseProtoWriter builds the output back to front, so the fields are written here in
      // reverse. The final bytes then match the forward encode: tags 1 to 5 first, unknown bytes
      // last.
      override fun encode(writer: ReverseProtoWriter, value: ReportPageViewEventRequest) {
        writer.writeBytes(value.unknownFields)
        if (value.stay_duration_ms != 0L) ProtoAdapter.INT64.encodeWithTag(writer, 5,
            value.stay_duration_ms)
        if (value.to_episode != null) PageViewEpisodeRef.ADAPTER.encodeWithTag(writer, 4, value.to_episode)
        if (value.from_episode != null) PageViewEpisodeRef.ADAPTER.encodeWithTag(writer, 3, value.from_episode)
        if (value.gesture != PageViewGesture.PAGE_VIEW_GESTURE_UNSPECIFIED) PageViewGesture.ADAPTER.encodeWithTag(writer, 2, value.gesture)
        if (value.identity != null) AnalyticsIdentity.ADAPTER.encodeWithTag(writer, 1, value.identity)
      }

      // Each local starts at its default, so a tag missing from the input leaves the default in
      // place. If a tag appears more than once, the last value read wins, because each one is
      // simply assigned.
      override fun decode(reader: ProtoReader): ReportPageViewEventRequest {
        var identity: AnalyticsIdentity? = null
        var gesture: PageViewGesture = PageViewGesture.PAGE_VIEW_GESTURE_UNSPECIFIED
        var from_episode: PageViewEpisodeRef? = null
        var to_episode: PageViewEpisodeRef? = null
        var stay_duration_ms: Long = 0
        val unknownFields = reader.forEachTag { tag ->
          when (tag) {
            1 -> identity = AnalyticsIdentity.ADAPTER.decode(reader)
            // An enum number with no matching PageViewGesture constant is not dropped. It is
            // stored as a varint unknown field under tag 2, so gesture stays UNSPECIFIED while
            // re-encoding still emits the original number.
            2 -> try {
              gesture = PageViewGesture.ADAPTER.decode(reader)
            } catch (e: ProtoAdapter.EnumConstantNotFoundException) {
              reader.addUnknownField(tag, FieldEncoding.VARINT, e.value.toLong())
            }
            3 -> from_episode = PageViewEpisodeRef.ADAPTER.decode(reader)
            4 -> to_episode = PageViewEpisodeRef.ADAPTER.decode(reader)
            5 -> stay_duration_ms = ProtoAdapter.INT64.decode(reader)
            else -> reader.readUnknownField(tag)
          }
        }
        return ReportPageViewEventRequest(
          identity = identity,
          gesture = gesture,
          from_episode = from_episode,
          to_episode = to_episode,
          stay_duration_ms = stay_duration_ms,
          unknownFields = unknownFields
        )
      }

      // Nested messages are passed through their own adapters' redact, and unknown bytes are
      // discarded. gesture and stay_duration_ms are kept unchanged because this adapter redacts
      // neither.
      override fun redact(value: ReportPageViewEventRequest): ReportPageViewEventRequest = value.copy(
        identity = value.identity?.let(AnalyticsIdentity.ADAPTER::redact),
        from_episode = value.from_episode?.let(PageViewEpisodeRef.ADAPTER::redact),
        to_episode = value.to_episode?.let(PageViewEpisodeRef.ADAPTER::redact),
        unknownFields = ByteString.EMPTY
      )
    }

    private const val serialVersionUID: Long = 0L
  }
}
