/*
 * Holds the response message that carries a list of FeedEpisodeItem entries under protobuf tag 1,
 * along with the ProtoAdapter that converts it to and from proto3 wire bytes. Decoding collects
 * every tag-1 record into the list and keeps any other tag as raw unknown-field bytes. Encoding
 * writes those bytes back after the items, so unrecognised data survives a round trip. Instances
 * are immutable: copy builds altered versions, and redact strips the unknown bytes and redacts
 * each item.
 */
package drama

import com.squareup.wire.FieldEncoding
import com.squareup.wire.Message
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.ProtoReader
import com.squareup.wire.ProtoWriter
import com.squareup.wire.ReverseProtoWriter
import com.squareup.wire.Syntax
import com.squareup.wire.WireField
import com.squareup.wire.`internal`.immutableCopyOf
import com.squareup.wire.`internal`.redactElements
import okio.ByteString

class ResolveFeedEpisodesResponse(
  items: List<FeedEpisodeItem> = emptyList(),
  unknownFields: ByteString = ByteString.EMPTY,
) : Message<ResolveFeedEpisodesResponse, Nothing>(ADAPTER, unknownFields) {
  @field:WireField(
    tag = 1,
    adapter = "drama.FeedEpisodeItem#ADAPTER",
    label = WireField.Label.REPEATED,
    schemaIndex = 0,
  )
  /**
   * Stored through immutableCopyOf under the name items; decode passes in the list it filled, and
   * an empty list means no tag-1 records were present.
   */
  val items: List<FeedEpisodeItem> = immutableCopyOf("items", items)

  @Deprecated(level = DeprecationLevel.HIDDEN, message = "Shouldn't be used in Kotlin")
  override fun newBuilder(): Nothing = throw
      AssertionError("Builders are deprecated and only available in a javaInterop build; " +
      "see https://square.github.io/wire/wire_compiler/#kotlin")

  override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is ResolveFeedEpisodesResponse) return false
    // Unknown fields take part in equality, so two responses with the same items but different
    // unrecognised bytes are not equal.
    if (unknownFields != other.unknownFields) return false
    if (items != other.items) return false
    return true
  }

  override fun hashCode(): Int {
    // The hash is cached in the base class field, with 0 meaning not yet computed; a result that
    // happens to be 0 is simply recomputed on every call.
    var result = super.hashCode
    if (result == 0) {
      result = unknownFields.hashCode()
      result = result * 37 + items.hashCode()
      super.hashCode = result
    }
    return result
  }

  override fun toString(): String {
    val result = mutableListOf<String>()
    // An empty list is left out, so an empty response prints as ResolveFeedEpisodesResponse{}.
    if (items.isNotEmpty()) result += """items=$items"""
    return result.joinToString(prefix = "ResolveFeedEpisodesResponse{", separator = ", ", postfix =
        "}")
  }

  fun copy(items: List<FeedEpisodeItem> = this.items, unknownFields: ByteString =
      this.unknownFields): ResolveFeedEpisodesResponse = ResolveFeedEpisodesResponse(items,
      unknownFields)

  companion object {
    @JvmField
    val ADAPTER: ProtoAdapter<ResolveFeedEpisodesResponse> =
        object : ProtoAdapter<ResolveFeedEpisodesResponse>(
          FieldEncoding.LENGTH_DELIMITED, 
          ResolveFeedEpisodesResponse::class, 
          "type.googleapis.com/drama.ResolveFeedEpisodesResponse", 
          Syntax.PROTO_3, 
          null, 
          "drama/drama_messages.proto"
        ) {
          override fun encodedSize(value: ResolveFeedEpisodesResponse): Int {
            var size = value.unknownFields.size
            // Each item is sized as its own length-delimited record with tag 1, so an empty list
            // adds nothing.
            size += FeedEpisodeItem.ADAPTER.asRepeated().encodedSizeWithTag(1, value.items)
            return size
          }

          override fun encode(writer: ProtoWriter, value: ResolveFeedEpisodesResponse) {
            FeedEpisodeItem.ADAPTER.asRepeated().encodeWithTag(writer, 1, value.items)
            writer.writeBytes(value.unknownFields)
          }

          // The reverse writer fills bytes from the end, so writing unknown fields first places
          // them after the items, giving the same layout as the forward encode.
          override fun encode(writer: ReverseProtoWriter, value: ResolveFeedEpisodesResponse) {
            writer.writeBytes(value.unknownFields)
            FeedEpisodeItem.ADAPTER.asRepeated().encodeWithTag(writer, 1, value.items)
          }

          override fun decode(reader: ProtoReader): ResolveFeedEpisodesResponse {
            val items = mutableListOf<FeedEpisodeItem>()
            val unknownFields = reader.forEachTag { tag ->
              when (tag) {
                // Repeated tag-1 records are appended in the order read.
                1 -> items.add(FeedEpisodeItem.ADAPTER.decode(reader))
                else -> reader.readUnknownField(tag)
              }
            }
            return ResolveFeedEpisodesResponse(
              items = items,
              unknownFields = unknownFields
            )
          }

          // Each item is redacted by its own adapter and the unknown bytes are dropped.
          override fun redact(value: ResolveFeedEpisodesResponse): ResolveFeedEpisodesResponse = value.copy(
            items = value.items.redactElements(FeedEpisodeItem.ADAPTER),
            unknownFields = ByteString.EMPTY
          )
        }

    private const val serialVersionUID: Long = 0L
  }
}
