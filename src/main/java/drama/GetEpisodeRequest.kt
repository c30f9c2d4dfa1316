/*
 * Holds a request naming one episode and a locale, and converts it to and from proto3 bytes
 * through the ADAPTER in its companion object. Both strings default to empty, which proto3 treats
 * as unset: the adapter skips an empty field when writing, and decode restores it as empty when
 * its tag is absent. Bytes under tags the adapter does not know are kept in unknownFields, written
 * back on encode, and counted in equality and the hash.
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
import com.squareup.wire.WireField.Label.OMIT_IDENTITY
import com.squareup.wire.internal.sanitize
import kotlin.DeprecationLevel
import okio.ByteString

/**
 * Instances are immutable; use copy to change a field, since newBuilder is hidden from Kotlin and
 * throws.
 */
class GetEpisodeRequest(
  @field:WireField(
    tag = 1,
    adapter = "com.squareup.wire.ProtoAdapter#STRING",
    label = OMIT_IDENTITY,
    jsonName = "episodeId",
    schemaIndex = 0,
  )
  val episode_id: String = "",
  locale: String = "",
  unknownFields: ByteString = ByteString.EMPTY,
) : Message<GetEpisodeRequest, Nothing>(ADAPTER, unknownFields) {
  @field:WireField(
    tag = 2,
    adapter = "com.squareup.wire.ProtoAdapter#STRING",
    label = OMIT_IDENTITY,
    schemaIndex = 1,
  )
  val locale: String = locale

  @Deprecated(
    message = "Shouldn't be used in Kotlin",
    level = DeprecationLevel.HIDDEN,
  )
  public override fun newBuilder(): Nothing = throw
      AssertionError("Builders are deprecated and only available in a javaInterop build; see https://square.github.io/wire/wire_compiler/#kotlin")

  /**
   * Unknown bytes count toward equality, so two requests with equal episode_id and locale differ
   * if one carried extra fields from the wire.
   */
  override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is GetEpisodeRequest) return false
    if (unknownFields != other.unknownFields) return false
    if (episode_id != other.episode_id) return false
    if (locale != other.locale) return false
    return true
  }

  /**
   * The hash is cached in the base class field, with 0 meaning not yet computed; a message whose
   * hash really works out to 0 is recomputed on every call.
   */
  override fun hashCode(): Int {
    var result = super.hashCode
    if (result == 0) {
      result = unknownFields.hashCode()
      result = result * 37 + episode_id.hashCode()
      result = result * 37 + locale.hashCode()
      super.hashCode = result
    }
    return result
  }

  override fun toString(): String {
    val result = mutableListOf<String>()
    result += """episode_id=${sanitize(episode_id)}"""
    result += """locale=${sanitize(locale)}"""
    return result.joinToString(prefix = "GetEpisodeRequest{", separator = ", ", postfix = "}")
  }

  fun copy(
    episode_id: String = this.episode_id,
    locale: String = this.locale,
    unknownFields: ByteString = this.unknownFields,
  ): GetEpisodeRequest = GetEpisodeRequest(episode_id, locale, unknownFields)

  companion object {
    @JvmField
    val ADAPTER: ProtoAdapter<GetEpisodeRequest> = object : ProtoAdapter<GetEpisodeRequest>(
      FieldEncoding.LENGTH_DELIMITED, 
      GetEpisodeRequest::class, 
      "type.googleapis.com/drama.GetEpisodeRequest", 
      PROTO_3, 
      null, 
      "drama/drama_messages.proto"
    ) {
      // Each non-empty string costs a one-byte key, a varint length and its UTF-8 bytes:
      // episode_id "ep1" adds 1 + 1 + 3 = 5 bytes on top of the unknown bytes.
      override fun encodedSize(value: GetEpisodeRequest): Int {
        var size = value.unknownFields.size
        if (value.episode_id != "") size += ProtoAdapter.STRING.encodedSizeWithTag(1, value.episode_id)
        if (value.locale != "") size += ProtoAdapter.STRING.encodedSizeWithTag(2, value.locale)
        return size
      }

      override fun encode(writer: ProtoWriter, value: GetEpisodeRequest) {
        if (value.episode_id != "") ProtoAdapter.STRING.encodeWithTag(writer, 1, value.episode_id)
        if (value.locale != "") ProtoAdapter.STRING.encodeWithTag(writer, 2, value.locale)
        writer.writeBytes(value.unknownFields)
      }

      // The reverse writer fills its buffer from the end, so the unknown bytes go first and the
      // tags in descending order; the output then reads tag 1, tag 2, unknown bytes, the same as
      // the forward encode.
      override fun encode(writer: ReverseProtoWriter, value: GetEpisodeRequest) {
        writer.writeBytes(value.unknownFields)
        if (value.locale != "") ProtoAdapter.STRING.encodeWithTag(writer, 2, value.locale)
        if (value.episode_id != "") ProtoAdapter.STRING.encodeWithTag(writer, 1, value.episode_id)
      }

      override fun decode(reader: ProtoReader): GetEpisodeRequest {
        var episode_id: String = ""
        var locale: String = ""
        // If a tag appears more than once, the later value overwrites the earlier; any other tag
        // is read off into the returned unknown-field bytes.
        val unknownFields = reader.forEachTag { tag ->
          when (tag) {
            1 -> episode_id = ProtoAdapter.STRING.decode(reader)
            2 -> locale = ProtoAdapter.STRING.decode(reader)
            else -> reader.readUnknownField(tag)
          }
        }
        return GetEpisodeRequest(
          episode_id = episode_id,
          locale = locale,
          unknownFields = unknownFields
        )
      }

      // No field is marked redacted, so both strings are kept and only the unknown bytes are
      // dropped.
      override fun redact(value: GetEpisodeRequest): GetEpisodeRequest = value.copy(
        unknownFields = ByteString.EMPTY
      )
    }

    private const val serialVersionUID: Long = 0L
  }
}
