/*
 * Holds the home feed as an ordered list of HomeFeedBlock messages and converts it to and from
 * protobuf bytes through the companion ADAPTER. Decoding reads each tag-1 record as one block and
 * appends it, so list order follows wire order; any other tag is kept as raw bytes in
 * unknownFields and written back on encode. Equality and hashing cover both blocks and
 * unknownFields, and every size, encode, decode and redact step hands per-block work to
 * HomeFeedBlock.ADAPTER.
 */
package discovery

import com.squareup.wire.FieldEncoding
import com.squareup.wire.Message
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.ProtoReader
import com.squareup.wire.ProtoWriter
import com.squareup.wire.ReverseProtoWriter
import com.squareup.wire.Syntax.PROTO_3
import com.squareup.wire.WireField
import com.squareup.wire.internal.immutableCopyOf
import com.squareup.wire.internal.redactElements
import okio.ByteString

class GetHomeFeedResponse(
  blocks: List<HomeFeedBlock> = emptyList(),
  unknownFields: ByteString = ByteString.EMPTY,
) : Message<GetHomeFeedResponse, Nothing>(ADAPTER, unknownFields) {
  @field:WireField(
    tag = 1,
    adapter = "discovery.HomeFeedBlock#ADAPTER",
    label = WireField.Label.REPEATED,
    schemaIndex = 0,
  )
  /**
   * Holds the list returned by immutableCopyOf rather than the caller's list; the string argument
   * is the field name given to that helper.
   */
  val blocks: List<HomeFeedBlock> = immutableCopyOf("blocks", blocks)

  @Deprecated(
    message = "Shouldn't be used in Kotlin",
    level = DeprecationLevel.HIDDEN,
  )
  override fun newBuilder(): Nothing = throw AssertionError("Builders are deprecated and only available in a javaInterop build; see https://square.github.io/wire/wire_compiler/#kotlin")

  override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is GetHomeFeedResponse) return false
    if (unknownFields != other.unknownFields) return false
    if (blocks != other.blocks) return false
    return true
  }

  override fun hashCode(): Int {
    // hashCode is a cached field from Message where zero means not yet computed, so a message
    // whose real hash is zero recomputes it on every call.
    var result = hashCode
    if (result == 0) {
      result = unknownFields.hashCode()
      result = result * 37 + blocks.hashCode()
      hashCode = result
    }
    return result
  }

  override fun toString(): String {
    val result = mutableListOf<String>()
    // An empty list is left out, so a response with no blocks prints as GetHomeFeedResponse{}.
    if (blocks.isNotEmpty()) result += """blocks=$blocks"""
    return result.joinToString(prefix = "GetHomeFeedResponse{", separator = ", ", postfix = "}")
  }

  fun copy(blocks: List<HomeFeedBlock> = this.blocks, unknownFields: ByteString =
      this.unknownFields): GetHomeFeedResponse = GetHomeFeedResponse(blocks, unknownFields)

  companion object {
    @JvmField
    val ADAPTER: ProtoAdapter<GetHomeFeedResponse> = object :
        ProtoAdapter<GetHomeFeedResponse>(
      FieldEncoding.LENGTH_DELIMITED, 
      GetHomeFeedResponse::class, 
      "type.googleapis.com/discovery.GetHomeFeedResponse", 
      PROTO_3, 
      null, 
      "discovery/discovery_messages.proto"
    ) {
      override fun encodedSize(value: GetHomeFeedResponse): Int {
        var size = value.unknownFields.size
        size += HomeFeedBlock.ADAPTER.asRepeated().encodedSizeWithTag(1, value.blocks)
        return size
      }

      override fun encode(writer: ProtoWriter, value: GetHomeFeedResponse) {
        // Each block is written as its own tag-1 record, one after another; an empty list writes
        // nothing.
        HomeFeedBlock.ADAPTER.asRepeated().encodeWithTag(writer, 1, value.blocks)
        writer.writeBytes(value.unknownFields)
      }

      override fun encode(writer: ReverseProtoWriter, value: GetHomeFeedResponse) {
        // The reverse writer fills its buffer from the end, so unknown fields are written first in
        // order to end up last, matching the forward encode.
        writer.writeBytes(value.unknownFields)
        HomeFeedBlock.ADAPTER.asRepeated().encodeWithTag(writer, 1, value.blocks)
      }

      override fun decode(reader: ProtoReader): GetHomeFeedResponse {
        var blocks = mutableListOf<HomeFeedBlock>()
        val unknownFields = reader.forEachTag { tag ->
          when (tag) {
            1 -> blocks.add(HomeFeedBlock.ADAPTER.decode(reader))
            else -> reader.readUnknownField(tag)
          }
        }
        return GetHomeFeedResponse(
          blocks = blocks,
          unknownFields = unknownFields
        )
      }

      // Redacts each block with its own adapter and drops the unknown bytes entirely.
      override fun redact(value: GetHomeFeedResponse): GetHomeFeedResponse = value.copy(
        blocks = value.blocks.redactElements(HomeFeedBlock.ADAPTER),
        unknownFields = ByteString.EMPTY
      )
    }

    private const val serialVersionUID: Long = 0L
  }
}
