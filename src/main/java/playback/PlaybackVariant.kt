/*
 * Models one playback variant (identifier, quality, bitrate, dimensions, codec and signed URL) as
 * an immutable proto3 message, with the ADAPTER in its companion converting it to and from
 * protobuf bytes. The ADAPTER computes the encoded size, writes fields through either a forward or
 * a reverse writer, decodes tags into a new instance, and redacts. Fields holding their default
 * ("" or 0) are never written, so they decode back as defaults. Unrecognized tags met while
 * decoding are kept in unknownFields and written back on encode, so they survive a round trip, and
 * equals and hashCode take them into account.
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
import okio.ByteString

/**
 * Playback variant
 */
class PlaybackVariant(
  @field:WireField(
    tag = 1,
    adapter = "com.squareup.wire.ProtoAdapter#STRING",
    jsonName = "variantId",
    label = WireField.Label.OMIT_IDENTITY,
    schemaIndex = 0,
  )
  val variant_id: String = "",
  @field:WireField(
    tag = 2,
    adapter = "com.squareup.wire.ProtoAdapter#STRING",
    label = WireField.Label.OMIT_IDENTITY,
    schemaIndex = 1,
  )
  val quality: String = "",
  @field:WireField(
    tag = 3,
    adapter = "com.squareup.wire.ProtoAdapter#INT32",
    jsonName = "bitrateKbps",
    label = WireField.Label.OMIT_IDENTITY,
    schemaIndex = 2,
  )
  val bitrate_kbps: Int = 0,
  @field:WireField(
    tag = 4,
    adapter = "com.squareup.wire.ProtoAdapter#INT32",
    label = WireField.Label.OMIT_IDENTITY,
    schemaIndex = 3,
  )
  val width: Int = 0,
  @field:WireField(
    tag = 5,
    adapter = "com.squareup.wire.ProtoAdapter#INT32",
    label = WireField.Label.OMIT_IDENTITY,
    schemaIndex = 4,
  )
  val height: Int = 0,
  @field:WireField(
    tag = 6,
    adapter = "com.squareup.wire.ProtoAdapter#STRING",
    label = WireField.Label.OMIT_IDENTITY,
    schemaIndex = 5,
  )
  val codec: String = "",
  @field:WireField(
    tag = 7,
    adapter = "com.squareup.wire.ProtoAdapter#STRING",
    jsonName = "signedUrl",
    label = WireField.Label.OMIT_IDENTITY,
    schemaIndex = 6,
  )
  val signed_url: String = "",
  unknownFields: ByteString = ByteString.EMPTY,
) : Message<PlaybackVariant, Nothing>(ADAPTER, unknownFields) {
  /**
   * Hidden from Kotlin callers, and it always throws, so instances are made through the
   * constructor, copy or decode.
   */
  @Deprecated(
    message = "Shouldn't be used in Kotlin",
    level = DeprecationLevel.HIDDEN,
  )
  override fun newBuilder(): Nothing = throw
      AssertionError("Builders are deprecated and only available in a javaInterop build; see https://square.github.io/wire/wire_compiler/#kotlin")

  /**
   * Equal only when the retained unknownFields bytes and all seven declared fields match, so a
   * decoded message carrying an extra tag differs from one built with the same declared values.
   */
  override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is PlaybackVariant) return false
    if (unknownFields != other.unknownFields) return false
    if (variant_id != other.variant_id) return false
    if (quality != other.quality) return false
    if (bitrate_kbps != other.bitrate_kbps) return false
    if (width != other.width) return false
    if (height != other.height) return false
    if (codec != other.codec) return false
    if (signed_url != other.signed_url) return false
    return true
  }

  /**
   * The hashCode property inherited from Message caches the result, with 0 meaning not yet
   * computed, so a hash that really is 0 is recomputed on each call. Each step multiplies by 37
   * and adds the next field's hash in declaration order; for example, if unknownFields hashed to 1
   * and variant_id to 2, the running value after two steps would be 1 * 37 + 2 = 39.
   */
  override fun hashCode(): Int {
    var result = hashCode
    if (result == 0) {
      result = unknownFields.hashCode()
      result = result * 37 + variant_id.hashCode()
      result = result * 37 + quality.hashCode()
      result = result * 37 + bitrate_kbps.hashCode()
      result = result * 37 + width.hashCode()
      result = result * 37 + height.hashCode()
      result = result * 37 + codec.hashCode()
      result = result * 37 + signed_url.hashCode()
      hashCode = result
    }
    return result
  }

  /**
   * String fields pass through sanitize while integers print as is; unknownFields is left out of
   * the output.
   */
  override fun toString(): String {
    val result = mutableListOf<String>()
    result += """variant_id=${sanitize(variant_id)}"""
    result += """quality=${sanitize(quality)}"""
    result += """bitrate_kbps=$bitrate_kbps"""
    result += """width=$width"""
    result += """height=$height"""
    result += """codec=${sanitize(codec)}"""
    result += """signed_url=${sanitize(signed_url)}"""
    return result.joinToString(prefix = "PlaybackVariant{", separator = ", ", postfix = "}")
  }

  /**
   * Each argument left out keeps this instance's value, including unknownFields; redact relies on
   * this to change only that one field.
   */
  fun copy(
    variant_id: String = this.variant_id,
    quality: String = this.quality,
    bitrate_kbps: Int = this.bitrate_kbps,
    width: Int = this.width,
    height: Int = this.height,
    codec: String = this.codec,
    signed_url: String = this.signed_url,
    unknownFields: ByteString = this.unknownFields,
  ): PlaybackVariant = PlaybackVariant(
    variant_id = variant_id,
    quality = quality,
    bitrate_kbps = bitrate_kbps,
    width = width,
    height = height,
    codec = codec,
    signed_url = signed_url,
    unknownFields = unknownFields
  )

  companion object {
    // JvmField exposes ADAPTER as a static field to Java callers; the type URL and proto path
    // given to the constructor identify the message's schema.
    @JvmField
    val ADAPTER: ProtoAdapter<PlaybackVariant> = object : ProtoAdapter<PlaybackVariant>(
      FieldEncoding.LENGTH_DELIMITED, 
      PlaybackVariant::class, 
      "type.googleapis.com/playback.PlaybackVariant", 
      Syntax.PROTO_3, 
      null, 
      "playback/playback_messages.proto"
    ) {
      // Must equal the byte count that encode writes: the unknownFields length plus each
      // non-default field with its tag. For example, variant_id "ab" at tag 1 adds one key byte,
      // one length byte and two data bytes, so 4.
      override fun encodedSize(value: PlaybackVariant): Int {
        var size = value.unknownFields.size
        if (value.variant_id != "") size += ProtoAdapter.STRING.encodedSizeWithTag(1, value.variant_id)
        if (value.quality != "") size += ProtoAdapter.STRING.encodedSizeWithTag(2, value.quality)
        if (value.bitrate_kbps != 0) size += ProtoAdapter.INT32.encodedSizeWithTag(3, value.bitrate_kbps)
        if (value.width != 0) size += ProtoAdapter.INT32.encodedSizeWithTag(4, value.width)
        if (value.height != 0) size += ProtoAdapter.INT32.encodedSizeWithTag(5, value.height)
        if (value.codec != "") size += ProtoAdapter.STRING.encodedSizeWithTag(6, value.codec)
        if (value.signed_url != "") size += ProtoAdapter.STRING.encodedSizeWithTag(7, value.signed_url)
        return size
      }

      // Writes declared fields in ascending tag order, skipping defaults, then appends the
      // retained unknown bytes.
      override fun encode(writer: ProtoWriter, value: PlaybackVariant) {
        if (value.variant_id != "") ProtoAdapter.STRING.encodeWithTag(writer, 1, value.variant_id)
        if (value.quality != "") ProtoAdapter.STRING.encodeWithTag(writer, 2, value.quality)
        if (value.bitrate_kbps != 0) ProtoAdapter.INT32.encodeWithTag(writer, 3, value.bitrate_kbps)
        if (value.width != 0) ProtoAdapter.INT32.encodeWithTag(writer, 4, value.width)
        if (value.height != 0) ProtoAdapter.INT32.encodeWithTag(writer, 5, value.height)
        if (value.codec != "") ProtoAdapter.STRING.encodeWithTag(writer, 6, value.codec)
        if (value.signed_url != "") ProtoAdapter.STRING.encodeWithTag(writer, 7, value.signed_url)
        writer.writeBytes(value.unknownFields)
      }

      // ReverseProtoWriter builds its output from the end backwards, so writing unknownFields
      // first and tags 7 down to 1 gives the same byte order as the forward encode.
      override fun encode(writer: ReverseProtoWriter, value: PlaybackVariant) {
        writer.writeBytes(value.unknownFields)
        if (value.signed_url != "") ProtoAdapter.STRING.encodeWithTag(writer, 7, value.signed_url)
        if (value.codec != "") ProtoAdapter.STRING.encodeWithTag(writer, 6, value.codec)
        if (value.height != 0) ProtoAdapter.INT32.encodeWithTag(writer, 5, value.height)
        if (value.width != 0) ProtoAdapter.INT32.encodeWithTag(writer, 4, value.width)
        if (value.bitrate_kbps != 0) ProtoAdapter.INT32.encodeWithTag(writer, 3, value.bitrate_kbps)
        if (value.quality != "") ProtoAdapter.STRING.encodeWithTag(writer, 2, value.quality)
        if (value.variant_id != "") ProtoAdapter.STRING.encodeWithTag(writer, 1, value.variant_id)
      }

      // Locals start at the proto3 defaults, so any absent tag yields "" or 0; if a tag appears
      // twice, the later value overwrites the earlier one. Unrecognized tags go to
      // readUnknownField, and forEachTag returns them collected as bytes.
      override fun decode(reader: ProtoReader): PlaybackVariant {
        var variant_id: String = ""
        var quality: String = ""
        var bitrate_kbps: Int = 0
        var width: Int = 0
        var height: Int = 0
        var codec: String = ""
        var signed_url: String = ""
        val unknownFields = reader.forEachTag { tag ->
          when (tag) {
            1 -> variant_id = ProtoAdapter.STRING.decode(reader)
            2 -> quality = ProtoAdapter.STRING.decode(reader)
            3 -> bitrate_kbps = ProtoAdapter.INT32.decode(reader)
            4 -> width = ProtoAdapter.INT32.decode(reader)
            5 -> height = ProtoAdapter.INT32.decode(reader)
            6 -> codec = ProtoAdapter.STRING.decode(reader)
            7 -> signed_url = ProtoAdapter.STRING.decode(reader)
            else -> reader.readUnknownField(tag)
          }
        }
        return PlaybackVariant(
          variant_id = variant_id,
          quality = quality,
          bitrate_kbps = bitrate_kbps,
          width = width,
          height = height,
          codec = codec,
          signed_url = signed_url,
          unknownFields = unknownFields
        )
      }

      // Only unknownFields is cleared; every declared field, signed_url included, is copied
      // unchanged.
      override fun redact(value: PlaybackVariant): PlaybackVariant = value.copy(
        unknownFields = ByteString.EMPTY
      )
    }

    private const val serialVersionUID: Long = 0L
  }
}
