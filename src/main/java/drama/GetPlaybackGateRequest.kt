/*
 * Carries a single episode_id for a playback gate request and serializes it as a proto3 message
 * through the ADAPTER in its companion object. An empty episode_id is treated as unset: encode
 * omits tag 1, encodedSize leaves it out of the count, and decode yields an empty string when the
 * tag is missing. Bytes under any other tag are kept in unknownFields so they survive a decode and
 * re-encode.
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

class GetPlaybackGateRequest(
  @field:WireField(
    tag = 1,
    adapter = "com.squareup.wire.ProtoAdapter#STRING",
    label = OMIT_IDENTITY,
    jsonName = "episodeId",
    schemaIndex = 0,
  )
  val episode_id: String = "",
  unknownFields: ByteString = ByteString.EMPTY,
) : Message<GetPlaybackGateRequest, Nothing>(ADAPTER, unknownFields) {
  @Deprecated(
    message = "Shouldn't be used in Kotlin",
    level = DeprecationLevel.HIDDEN,
  )
  public override fun newBuilder(): Nothing = throw
      AssertionError("Builders are deprecated and only available in a javaInterop build; see https://square.github.io/wire/wire_compiler/#kotlin")

  /**
   * unknownFields is compared first, so extra wire data alone makes two otherwise equal requests
   * unequal.
   */
  override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is GetPlaybackGateRequest) return false
    if (unknownFields != other.unknownFields) return false
    if (episode_id != other.episode_id) return false
    return true
  }

  /**
   * Computed once and stored in the base class; a computed value of 0 cannot be told apart from
   * not cached, so that case is recalculated on each call.
   */
  override fun hashCode(): Int {
    var result = super.hashCode
    if (result == 0) {
      result = unknownFields.hashCode()
      result = result * 37 + episode_id.hashCode()
      super.hashCode = result
    }
    return result
  }

  override fun toString(): String {
    val result = mutableListOf<String>()
    result += """episode_id=${sanitize(episode_id)}"""
    return result.joinToString(prefix = "GetPlaybackGateRequest{", separator = ", ", postfix = "}")
  }

  fun copy(
    episode_id: String = this.episode_id,
    unknownFields: ByteString = this.unknownFields,
  ): GetPlaybackGateRequest = GetPlaybackGateRequest(episode_id, unknownFields)

  companion object {
    @JvmField
    val ADAPTER: ProtoAdapter<GetPlaybackGateRequest> = object : ProtoAdapter<GetPlaybackGateRequest>(
      FieldEncoding.LENGTH_DELIMITED, 
      GetPlaybackGateRequest::class, 
      "type.googleapis.com/drama.GetPlaybackGateRequest", 
      PROTO_3, 
      null, 
      "drama/drama_messages.proto"
    ) {
      // For episode_id "abc" the total is 1 key byte + 1 length byte + 3 data bytes = 5, plus any
      // unknown bytes; an empty id gives just the unknown bytes.
      override fun encodedSize(value: GetPlaybackGateRequest): Int {
        var size = value.unknownFields.size
        if (value.episode_id != "") size += ProtoAdapter.STRING.encodedSizeWithTag(1, value.episode_id)
        return size
      }

      override fun encode(writer: ProtoWriter, value: GetPlaybackGateRequest) {
        if (value.episode_id != "") ProtoAdapter.STRING.encodeWithTag(writer, 1, value.episode_id)
        writer.writeBytes(value.unknownFields)
      }

      // Order is reversed because this writer prepends: writing unknown bytes first leaves them at
      // the end of the output, matching the forward encode.
      override fun encode(writer: ReverseProtoWriter, value: GetPlaybackGateRequest) {
        writer.writeBytes(value.unknownFields)
        if (value.episode_id != "") ProtoAdapter.STRING.encodeWithTag(writer, 1, value.episode_id)
      }

      override fun decode(reader: ProtoReader): GetPlaybackGateRequest {
        var episode_id: String = ""
        // forEachTag returns the bytes collected by readUnknownField; a repeated tag 1 leaves the
        // last value read.
        val unknownFields = reader.forEachTag { tag ->
          when (tag) {
            1 -> episode_id = ProtoAdapter.STRING.decode(reader)
            else -> reader.readUnknownField(tag)
          }
        }
        return GetPlaybackGateRequest(
          episode_id = episode_id,
          unknownFields = unknownFields
        )
      }

      // Only unknownFields is cleared; episode_id is kept.
      override fun redact(value: GetPlaybackGateRequest): GetPlaybackGateRequest = value.copy(
        unknownFields = ByteString.EMPTY
      )
    }

    private const val serialVersionUID: Long = 0L
  }
}
