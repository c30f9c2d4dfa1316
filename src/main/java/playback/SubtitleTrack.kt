/*
 * Describes one subtitle track as an immutable proto3 message with four strings and a Boolean
 * flag, and converts it to and from the protobuf wire format through the Wire library. The
 * companion ADAPTER counts sizes, encodes with either a forward or a reverse writer, decodes and
 * redacts. The class adds value equality, a cached hash, a readable string and copy on top of it.
 * Tags 1 to 5 map to the declared fields, and bytes of any other tag are kept in unknownFields and
 * written back out on encode, so they survive a round trip.
 */
package playback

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
 * Each field defaults to its proto3 identity value, "" or false, and identity values are never
 * written, so a track decoded from input that lacks a field looks the same as one built with the
 * default.
 */
class SubtitleTrack(
  @field:WireField(
    tag = 1,
    adapter = "com.squareup.wire.ProtoAdapter#STRING",
    label = WireField.Label.OMIT_IDENTITY,
    jsonName = "trackId",
    schemaIndex = 0,
  )
  val track_id: String = "",
  @field:WireField(
    tag = 2,
    adapter = "com.squareup.wire.ProtoAdapter#STRING",
    label = WireField.Label.OMIT_IDENTITY,
    schemaIndex = 1,
  )
  val locale: String = "",
  @field:WireField(
    tag = 3,
    adapter = "com.squareup.wire.ProtoAdapter#STRING",
    label = WireField.Label.OMIT_IDENTITY,
    schemaIndex = 2,
  )
  val format: String = "",
  @field:WireField(
    tag = 4,
    adapter = "com.squareup.wire.ProtoAdapter#STRING",
    label = WireField.Label.OMIT_IDENTITY,
    jsonName = "pathOrUrl",
    schemaIndex = 3,
  )
  val path_or_url: String = "",
  @field:WireField(
    tag = 5,
    adapter = "com.squareup.wire.ProtoAdapter#BOOL",
    label = WireField.Label.OMIT_IDENTITY,
    jsonName = "isDefault",
    schemaIndex = 4,
  )
  val is_default: Boolean = false,
  unknownFields: ByteString = ByteString.EMPTY,
) : Message<SubtitleTrack, Nothing>(ADAPTER, unknownFields) {
  @Deprecated(
    message = "Shouldn't be used in Kotlin",
    level = DeprecationLevel.HIDDEN,
  )
  /**
   * Always throws; it is hidden from Kotlin, so instances come from the constructor or copy.
   */
  override fun newBuilder(): Nothing = throw AssertionError("Builders are deprecated and only available in a javaInterop build; see https://square.github.io/wire/wire_compiler/#kotlin")

  /**
   * Equality needs unknownFields and all five declared fields to match, so extra unrecognized
   * bytes alone make two tracks unequal.
   */
  override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is SubtitleTrack) return false
    if (unknownFields != other.unknownFields) return false
    if (track_id != other.track_id) return false
    if (locale != other.locale) return false
    if (format != other.format) return false
    if (path_or_url != other.path_or_url) return false
    if (is_default != other.is_default) return false
    return true
  }

  override fun hashCode(): Int {
    // The hash is cached in the hashCode property inherited from Message, where 0 means not yet
    // computed; on the JVM is_default contributes 1231 for true and 1237 for false.
    var result = hashCode
    if (result == 0) {
      result = unknownFields.hashCode()
      result = result * 37 + track_id.hashCode()
      result = result * 37 + locale.hashCode()
      result = result * 37 + format.hashCode()
      result = result * 37 + path_or_url.hashCode()
      result = result * 37 + is_default.hashCode()
      hashCode = result
    }
    return result
  }

  override fun toString(): String {
    val result = mutableListOf<String>()
    result += """track_id=${sanitize(track_id)}"""
    result += """locale=${sanitize(locale)}"""
    result += """format=${sanitize(format)}"""
    result += """path_or_url=${sanitize(path_or_url)}"""
    // Unlike the strings, is_default does not pass through sanitize and prints as true or false.
    result += """is_default=$is_default"""
    return result.joinToString(prefix = "SubtitleTrack{", separator = ", ", postfix = "}")
  }

  /**
   * Builds a new instance in which only the named arguments change; unnamed ones, unknownFields
   * included, carry over from this track.
   */
  fun copy(
    track_id: String = this.track_id,
    locale: String = this.locale,
    format: String = this.format,
    path_or_url: String = this.path_or_url,
    is_default: Boolean = this.is_default,
    unknownFields: ByteString = this.unknownFields,
  ): SubtitleTrack = SubtitleTrack(track_id, locale, format, path_or_url, is_default, unknownFields)

  companion object {
    // @JvmField exposes this single adapter to Java as a plain static field; it is passed to the
    // Message constructor and handles every size, encode, decode and redact call for
    // SubtitleTrack.
    @JvmField
    val ADAPTER: ProtoAdapter<SubtitleTrack> = object : ProtoAdapter<SubtitleTrack>(
      FieldEncoding.LENGTH_DELIMITED, 
      SubtitleTrack::class, 
      "type.googleapis.com/playback.SubtitleTrack", 
      Syntax.PROTO_3, 
      null, 
      "playback/playback_messages.proto"
    ) {
      override fun encodedSize(value: SubtitleTrack): Int {
        var size = value.unknownFields.size
        if (value.track_id != "") size += ProtoAdapter.STRING.encodedSizeWithTag(1, value.track_id)
        if (value.locale != "") size += ProtoAdapter.STRING.encodedSizeWithTag(2, value.locale)
        if (value.format != "") size += ProtoAdapter.STRING.encodedSizeWithTag(3, value.format)
        if (value.path_or_url != "") size += ProtoAdapter.STRING.encodedSizeWithTag(4, value.path_or_url)
        // A true flag costs one key byte and a one-byte varint, 2 bytes in all, and false costs
        // nothing; for example track_id "en" with is_default true totals (1 + 1 + 2) + 2 = 6 bytes
        // plus any unknown bytes.
        if (value.is_default != false) size += ProtoAdapter.BOOL.encodedSizeWithTag(5, value.is_default)
        return size
      }

      override fun encode(writer: ProtoWriter, value: SubtitleTrack) {
        if (value.track_id != "") ProtoAdapter.STRING.encodeWithTag(writer, 1, value.track_id)
        if (value.locale != "") ProtoAdapter.STRING.encodeWithTag(writer, 2, value.locale)
        if (value.format != "") ProtoAdapter.STRING.encodeWithTag(writer, 3, value.format)
        if (value.path_or_url != "") ProtoAdapter.STRING.encodeWithTag(writer, 4, value.path_or_url)
        if (value.is_default != false) ProtoAdapter.BOOL.encodeWithTag(writer, 5, value.is_default)
        // Unknown fields go after all known ones, so they always come out last, wherever they sat
        // in the decoded input.
        writer.writeBytes(value.unknownFields)
      }

      override fun encode(writer: ReverseProtoWriter, value: SubtitleTrack) {
        // The reverse writer fills its buffer back to front, so unknownFields first and then tags
        // 5 down to 1 yields the same byte order as the forward encode.
        writer.writeBytes(value.unknownFields)
        if (value.is_default != false) ProtoAdapter.BOOL.encodeWithTag(writer, 5, value.is_default)
        if (value.path_or_url != "") ProtoAdapter.STRING.encodeWithTag(writer, 4, value.path_or_url)
        if (value.format != "") ProtoAdapter.STRING.encodeWithTag(writer, 3, value.format)
        if (value.locale != "") ProtoAdapter.STRING.encodeWithTag(writer, 2, value.locale)
        if (value.track_id != "") ProtoAdapter.STRING.encodeWithTag(writer, 1, value.track_id)
      }

      override fun decode(reader: ProtoReader): SubtitleTrack {
        var track_id = ""
        var locale = ""
        var format = ""
        var path_or_url = ""
        var is_default = false
        // forEachTag visits every field in the input and returns the bytes collected by
        // readUnknownField for tags other than 1 to 5; a tag that appears twice keeps its later
        // value.
        val unknownFields = reader.forEachTag { tag ->
          when (tag) {
            1 -> track_id = ProtoAdapter.STRING.decode(reader)
            2 -> locale = ProtoAdapter.STRING.decode(reader)
            3 -> format = ProtoAdapter.STRING.decode(reader)
            4 -> path_or_url = ProtoAdapter.STRING.decode(reader)
            // Any tag 5 in the input sets is_default, and if none appears it stays false.
            5 -> is_default = ProtoAdapter.BOOL.decode(reader)
            else -> reader.readUnknownField(tag)
          }
        }
        return SubtitleTrack(
          track_id = track_id,
          locale = locale,
          format = format,
          path_or_url = path_or_url,
          is_default = is_default,
          unknownFields = unknownFields
        )
      }

      // Only unknownFields are dropped; the track id, locale, format, path and flag come back
      // unchanged.
      override fun redact(value: SubtitleTrack): SubtitleTrack = value.copy(
        unknownFields = ByteString.EMPTY
      )
    }

    private const val serialVersionUID: Long = 0L
  }
}
