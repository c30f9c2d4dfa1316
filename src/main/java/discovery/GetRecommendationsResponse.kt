/*
 * Returns recommendations as an ordered list of SearchHit messages, with the companion ADAPTER
 * turning it into protobuf bytes and back. Sizing and encoding wrap SearchHit.ADAPTER with
 * asRepeated for the whole list, while decode and redact call it once per element. This class adds
 * only the tag-1 framing and the unknownFields bytes it keeps from decoding. Two responses are
 * equal when both their item lists and their unknown bytes are equal.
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

class GetRecommendationsResponse(
  items: List<SearchHit> = emptyList(),
  unknownFields: ByteString = ByteString.EMPTY,
) : Message<GetRecommendationsResponse, Nothing>(ADAPTER, unknownFields) {
  @field:WireField(
    tag = 1,
    adapter = "discovery.SearchHit#ADAPTER",
    label = WireField.Label.REPEATED,
    schemaIndex = 0,
  )
  /**
   * Stored via immutableCopyOf rather than as the caller's list; the first argument is the field
   * name given to that helper.
   */
  val items: List<SearchHit> = immutableCopyOf("items", items)

  @Deprecated(
    message = "Shouldn't be used in Kotlin",
    level = DeprecationLevel.HIDDEN,
  )
  override fun newBuilder(): Nothing = throw AssertionError("Builders are deprecated and only available in a javaInterop build; see https://square.github.io/wire/wire_compiler/#kotlin")

  override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is GetRecommendationsResponse) return false
    if (unknownFields != other.unknownFields) return false
    // Unknown bytes are compared before items, so two responses with the same hits but different
    // unknown fields are not equal.
    if (items != other.items) return false
    return true
  }

  override fun hashCode(): Int {
    var result = hashCode
    if (result == 0) {
      result = unknownFields.hashCode()
      result = result * 37 + items.hashCode()
      hashCode = result
    }
    return result
  }

  override fun toString(): String {
    val result = mutableListOf<String>()
    if (items.isNotEmpty()) result += """items=$items"""
    return result.joinToString(prefix = "GetRecommendationsResponse{", separator = ", ", postfix =
        "}")
  }

  fun copy(items: List<SearchHit> = this.items, unknownFields: ByteString = this.unknownFields):
      GetRecommendationsResponse = GetRecommendationsResponse(items, unknownFields)

  companion object {
    @JvmField
    val ADAPTER: ProtoAdapter<GetRecommendationsResponse> = object :
        ProtoAdapter<GetRecommendationsResponse>(
      FieldEncoding.LENGTH_DELIMITED, 
      GetRecommendationsResponse::class, 
      "type.googleapis.com/discovery.GetRecommendationsResponse", 
      PROTO_3, 
      null, 
      "discovery/discovery_messages.proto"
    ) {
      override fun encodedSize(value: GetRecommendationsResponse): Int {
        var size = value.unknownFields.size
        // Sums the tagged size of each item; an empty list adds zero, so an empty response encodes
        // to just its unknown bytes.
        size += SearchHit.ADAPTER.asRepeated().encodedSizeWithTag(1, value.items)
        return size
      }

      override fun encode(writer: ProtoWriter, value: GetRecommendationsResponse) {
        SearchHit.ADAPTER.asRepeated().encodeWithTag(writer, 1, value.items)
        writer.writeBytes(value.unknownFields)
      }

      override fun encode(writer: ReverseProtoWriter, value: GetRecommendationsResponse) {
        writer.writeBytes(value.unknownFields)
        SearchHit.ADAPTER.asRepeated().encodeWithTag(writer, 1, value.items)
      }

      override fun decode(reader: ProtoReader): GetRecommendationsResponse {
        // Items are appended in the order their tag-1 records appear, even when other tags sit
        // between them on the wire.
        var items = mutableListOf<SearchHit>()
        val unknownFields = reader.forEachTag { tag ->
          when (tag) {
            1 -> items.add(SearchHit.ADAPTER.decode(reader))
            else -> reader.readUnknownField(tag)
          }
        }
        return GetRecommendationsResponse(
          items = items,
          unknownFields = unknownFields
        )
      }

      override fun redact(value: GetRecommendationsResponse): GetRecommendationsResponse =
          value.copy(
        items = value.items.redactElements(SearchHit.ADAPTER),
        unknownFields = ByteString.EMPTY
      )
    }

    private const val serialVersionUID: Long = 0L
  }
}
