/*
 * Models a proto3 playback manifest with three string fields and three repeated nested messages,
 * along with the Wire ProtoAdapter that sizes, encodes, decodes and redacts it. Instances are
 * immutable: the constructor turns the list arguments into read-only lists, and copy() builds a
 * new message instead of changing one. Bytes and objects meet only in the adapter. Decode gathers
 * each tag into locals and then calls the constructor, while both encode paths write the same
 * fields in opposite order. Tags the adapter does not recognize are kept in unknownFields and
 * written back out, so they survive a round trip.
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
import com.squareup.wire.internal.immutableCopyOf
import com.squareup.wire.internal.redactElements
import com.squareup.wire.internal.sanitize
import kotlin.DeprecationLevel
import okio.ByteString

/**
 * The string fields use OMIT_IDENTITY, so an empty string counts as the proto3 default and never
 * reaches the wire. Every parameter has a default, so callers may pass any subset.
 */
class MediaManifest(
  @field:WireField(
    tag = 1,
    adapter = "com.squareup.wire.ProtoAdapter#STRING",
    label = WireField.Label.OMIT_IDENTITY,
    jsonName = "assetGroupId",
    schemaIndex = 0,
  )
  val asset_group_id: String = "",
  @field:WireField(
    tag = 2,
    adapter = "com.squareup.wire.ProtoAdapter#STRING",
    label = WireField.Label.OMIT_IDENTITY,
    schemaIndex = 1,
  )
  val protocol: String = "",
  @field:WireField(
    tag = 3,
    adapter = "com.squareup.wire.ProtoAdapter#STRING",
    label = WireField.Label.OMIT_IDENTITY,
    jsonName = "drmScheme",
    schemaIndex = 2,
  )
  val drm_scheme: String = "",
  variants: List<PlaybackVariant> = emptyList(),
  subtitles: List<SubtitleTrack> = emptyList(),
  audio_tracks: List<AudioTrack> = emptyList(),
  unknownFields: ByteString = ByteString.EMPTY,
) : Message<MediaManifest, Nothing>(ADAPTER, unknownFields) {
  @field:WireField(
    tag = 4,
    adapter = "playback.PlaybackVariant#ADAPTER",
    label = WireField.Label.REPEATED,
    schemaIndex = 3,
  )
  /**
   * The list passed in is wrapped by immutableCopyOf. Later changes to the caller's list, such as
   * decode's mutable list, therefore cannot reach the message.
   */
  val variants: List<PlaybackVariant> = immutableCopyOf("variants", variants)

  @field:WireField(
    tag = 5,
    adapter = "playback.SubtitleTrack#ADAPTER",
    label = WireField.Label.REPEATED,
    schemaIndex = 4,
  )
  val subtitles: List<SubtitleTrack> = immutableCopyOf("subtitles", subtitles)

  @field:WireField(
    tag = 6,
    adapter = "playback.AudioTrack#ADAPTER",
    label = WireField.Label.REPEATED,
    jsonName = "audioTracks",
    schemaIndex = 5,
  )
  val audio_tracks: List<AudioTrack> = immutableCopyOf("audio_tracks", audio_tracks)

  @Deprecated(
    message = "Shouldn't be used in Kotlin",
    level = DeprecationLevel.HIDDEN,
  )
  /**
   * This always throws AssertionError and is hidden from Kotlin callers. Use copy() to derive a
   * changed message.
   */
  override fun newBuilder(): Nothing = throw
      AssertionError("Builders are deprecated and only available in a javaInterop build; see https://square.github.io/wire/wire_compiler/#kotlin")

  override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is MediaManifest) return false
    // Unknown fields count toward equality. Two manifests with identical known fields but
    // different unrecognized bytes are not equal.
    if (unknownFields != other.unknownFields) return false
    if (asset_group_id != other.asset_group_id) return false
    if (protocol != other.protocol) return false
    if (drm_scheme != other.drm_scheme) return false
    if (variants != other.variants) return false
    if (subtitles != other.subtitles) return false
    if (audio_tracks != other.audio_tracks) return false
    return true
  }

  override fun hashCode(): Int {
    // Zero marks the hash as not yet computed, so the value is cached after the first call. If the
    // real hash happens to be zero, it is recomputed on every call, giving the same result each
    // time.
    var result = hashCode
    if (result == 0) {
      result = unknownFields.hashCode()
      // Each field is folded in as result * 37 + hash. For example, a running value of 2 and a
      // field hash of 5 give 2 * 37 + 5 = 79.
      result = result * 37 + asset_group_id.hashCode()
      result = result * 37 + protocol.hashCode()
      result = result * 37 + drm_scheme.hashCode()
      result = result * 37 + variants.hashCode()
      result = result * 37 + subtitles.hashCode()
      result = result * 37 + audio_tracks.hashCode()
      hashCode = result
    }
    return result
  }

  override fun toString(): String {
    val result = mutableListOf<String>()
    // The strings are always listed and passed through sanitize. Lists appear only when they are
    // non-empty.
    result += """asset_group_id=${sanitize(asset_group_id)}"""
    result += """protocol=${sanitize(protocol)}"""
    result += """drm_scheme=${sanitize(drm_scheme)}"""
    if (variants.isNotEmpty()) result += """variants=$variants"""
    if (subtitles.isNotEmpty()) result += """subtitles=$subtitles"""
    if (audio_tracks.isNotEmpty()) result += """audio_tracks=$audio_tracks"""
    return result.joinToString(prefix = "MediaManifest{", separator = ", ", postfix = "}")
  }

  /**
   * The lists go through the constructor again, so the new message holds its own read-only copies.
   */
  fun copy(
    asset_group_id: String = this.asset_group_id,
    protocol: String = this.protocol,
    drm_scheme: String = this.drm_scheme,
    variants: List<PlaybackVariant> = this.variants,
    subtitles: List<SubtitleTrack> = this.subtitles,
    audio_tracks: List<AudioTrack> = this.audio_tracks,
    unknownFields: ByteString = this.unknownFields,
  ): MediaManifest = MediaManifest(asset_group_id, protocol, drm_scheme, variants, subtitles,
      audio_tracks, unknownFields)

  companion object {
    // JvmField exposes this as a static field to Java. The type URL identifies the message when it
    // is packed into an Any.
    @JvmField
    val ADAPTER: ProtoAdapter<MediaManifest> = object : ProtoAdapter<MediaManifest>(
      FieldEncoding.LENGTH_DELIMITED, 
      MediaManifest::class, 
      "type.googleapis.com/playback.MediaManifest", 
      Syntax.PROTO_3, 
      null, 
      "playback/playback_messages.proto"
    ) {
      override fun encodedSize(`value`: MediaManifest): Int {
        // The total starts from the raw byte count of the unknown fields. It must add exactly what
        // encode writes, skipping empty strings the same way, or length prefixes written from this
        // size will disagree with the bytes.
        var size = value.unknownFields.size
        if (value.asset_group_id != "") size += ProtoAdapter.STRING.encodedSizeWithTag(1, value.asset_group_id)
        if (value.protocol != "") size += ProtoAdapter.STRING.encodedSizeWithTag(2, value.protocol)
        if (value.drm_scheme != "") size += ProtoAdapter.STRING.encodedSizeWithTag(3, value.drm_scheme)
        // An empty list contributes nothing here and writes nothing in encode.
        size += PlaybackVariant.ADAPTER.asRepeated().encodedSizeWithTag(4, value.variants)
        size += SubtitleTrack.ADAPTER.asRepeated().encodedSizeWithTag(5, value.subtitles)
        size += AudioTrack.ADAPTER.asRepeated().encodedSizeWithTag(6, value.audio_tracks)
        return size
      }

      override fun encode(writer: ProtoWriter, `value`: MediaManifest) {
        if (value.asset_group_id != "") ProtoAdapter.STRING.encodeWithTag(writer, 1, value.asset_group_id)
        if (value.protocol != "") ProtoAdapter.STRING.encodeWithTag(writer, 2, value.protocol)
        if (value.drm_scheme != "") ProtoAdapter.STRING.encodeWithTag(writer, 3, value.drm_scheme)
        PlaybackVariant.ADAPTER.asRepeated().encodeWithTag(writer, 4, value.variants)
        SubtitleTrack.ADAPTER.asRepeated().encodeWithTag(writer, 5, value.subtitles)
        AudioTrack.ADAPTER.asRepeated().encodeWithTag(writer, 6, value.audio_tracks)
        // Unrecognized fields are appended after all known fields.
        writer.writeBytes(value.unknownFields)
      }

      override fun encode(writer: ReverseProtoWriter, `value`: MediaManifest) {
        // The reverse writer fills its buffer from the end, so the steps run in the opposite
        // order. The final bytes match the forward encode, with tag 1 first and unknown fields
        // last.
        writer.writeBytes(value.unknownFields)
        AudioTrack.ADAPTER.asRepeated().encodeWithTag(writer, 6, value.audio_tracks)
        SubtitleTrack.ADAPTER.asRepeated().encodeWithTag(writer, 5, value.subtitles)
        PlaybackVariant.ADAPTER.asRepeated().encodeWithTag(writer, 4, value.variants)
        if (value.drm_scheme != "") ProtoAdapter.STRING.encodeWithTag(writer, 3, value.drm_scheme)
        if (value.protocol != "") ProtoAdapter.STRING.encodeWithTag(writer, 2, value.protocol)
        if (value.asset_group_id != "") ProtoAdapter.STRING.encodeWithTag(writer, 1, value.asset_group_id)
      }

      override fun decode(reader: ProtoReader): MediaManifest {
        var asset_group_id: String = ""
        var protocol: String = ""
        var drm_scheme: String = ""
        val variants = mutableListOf<PlaybackVariant>()
        val subtitles = mutableListOf<SubtitleTrack>()
        val audio_tracks = mutableListOf<AudioTrack>()
        // forEachTag reads until the message ends and returns the bytes of every tag sent to
        // readUnknownField. Repeated tags append in wire order. If a string tag appears twice, the
        // later value wins.
        val unknownFields = reader.forEachTag { tag ->
          when (tag) {
            1 -> asset_group_id = ProtoAdapter.STRING.decode(reader)
            2 -> protocol = ProtoAdapter.STRING.decode(reader)
            3 -> drm_scheme = ProtoAdapter.STRING.decode(reader)
            4 -> variants.add(PlaybackVariant.ADAPTER.decode(reader))
            5 -> subtitles.add(SubtitleTrack.ADAPTER.decode(reader))
            6 -> audio_tracks.add(AudioTrack.ADAPTER.decode(reader))
            else -> reader.readUnknownField(tag)
          }
        }
        // The mutable lists are handed to the constructor, which wraps them as read-only.
        return MediaManifest(
          asset_group_id = asset_group_id,
          protocol = protocol,
          drm_scheme = drm_scheme,
          variants = variants,
          subtitles = subtitles,
          audio_tracks = audio_tracks,
          unknownFields = unknownFields
        )
      }

      // Strings are kept unchanged, and each nested element is redacted by its own adapter.
      // Unknown fields are dropped because their contents cannot be inspected.
      override fun redact(`value`: MediaManifest): MediaManifest = value.copy(
        variants = value.variants.redactElements(PlaybackVariant.ADAPTER),
        subtitles = value.subtitles.redactElements(SubtitleTrack.ADAPTER),
        audio_tracks = value.audio_tracks.redactElements(AudioTrack.ADAPTER),
        unknownFields = ByteString.EMPTY
      )
    }

    // Serialization uses a fixed version id of zero.
    private const val serialVersionUID: Long = 0L
  }
}
