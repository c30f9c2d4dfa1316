/*
 * Carries one page of SeriesSummary results plus the token for the next page, and converts it to
 * and from proto3 bytes through ADAPTER. Each element is handed to SeriesSummary.ADAPTER for its
 * own encoding, decoding and redaction. On the wire, an empty list and an empty token are both
 * left out. Decoding appends each tag-1 entry in arrival order, and unrecognized tags are kept in
 * unknownFields for re-encoding.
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
import com.squareup.wire.WireField.Label.REPEATED
import com.squareup.wire.internal.immutableCopyOf
import com.squareup.wire.internal.redactElements
import com.squareup.wire.internal.sanitize
import okio.ByteString

class ListSeriesResponse(
  items: List<SeriesSummary> = emptyList(),
  @field:WireField(
    tag = 2,
    adapter = "com.squareup.wire.ProtoAdapter#STRING",
    label = OMIT_IDENTITY,
    jsonName = "nextPageToken",
    schemaIndex = 1
  )
  val next_page_token: String = "",
  unknownFields: ByteString = ByteString.EMPTY
) : Message<ListSeriesResponse, Nothing>(ADAPTER, unknownFields) {
  @field:WireField(
    tag = 1,
    adapter = "drama.SeriesSummary#ADAPTER",
    label = REPEATED,
    schemaIndex = 0
  )
  /**
   * The property is declared in the body rather than the constructor. This way the constructor
   * argument passes through immutableCopyOf before it is stored, and the WireField annotation sits
   * on the stored property.
   */
  val items: List<SeriesSummary> = immutableCopyOf("items", items)
@Deprecated(
    message = "Shouldn't be used in Kotlin",
    level = DeprecationLevel.HIDDEN
  )
  override fun newBuilder(): Nothing = throw AssertionError("Builders are deprecated and only available in a javaInterop build; see https://square.github.io/wire/wire_compiler/#kotlin")

  override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is ListSeriesResponse) return false
    if (unknownFields != other.unknownFields) return false
    // List equality compares element by element in order, so the same summaries in a different
    // order make the responses unequal.
    if (items != other.items) return false
    if (next_page_token != other.next_page_token) return false
    return true
  }

  override fun hashCode(): Int {
    var result = hashCode
    if (result == 0) {
      result = unknownFields.hashCode()
      result = result * 37 + items.hashCode()
      result = result * 37 + next_page_token.hashCode()
      hashCode = result
    }
    return result
  }

  override fun toString(): String {
    val result = mutableListOf<String>()
    // An empty items list is left out of the text entirely, while the token is always shown, even
    // when it is "".
    if (items.isNotEmpty()) result += """items=$items"""
    result += """next_page_token=${sanitize(next_page_token)}"""
    return result.joinToString(prefix = "ListSeriesResponse{", separator = ", ", postfix = "}")
  }

  fun copy(
    items: List<SeriesSummary> = this.items,
    next_page_token: String = this.next_page_token,
    unknownFields: ByteString = this.unknownFields
  ): ListSeriesResponse = ListSeriesResponse(items, next_page_token, unknownFields)

  companion object {
    private const val serialVersionUID: Long = 0L

    @JvmField
    val ADAPTER: ProtoAdapter<ListSeriesResponse> = object :
        ProtoAdapter<ListSeriesResponse>(
      FieldEncoding.LENGTH_DELIMITED, 
      ListSeriesResponse::class, 
      "type.googleapis.com/drama.ListSeriesResponse", 
      PROTO_3, 
      null, 
      "drama/drama_messages.proto"
    ) {
      override fun encodedSize(value: ListSeriesResponse): Int {
        var size = value.unknownFields.size
        // The repeated adapter sizes each element as its own tag-1 length-delimited entry. An
        // empty list adds 0, so unlike the token it needs no emptiness check.
        size += SeriesSummary.ADAPTER.asRepeated().encodedSizeWithTag(1, value.items)
        if (value.next_page_token != "") size += ProtoAdapter.STRING.encodedSizeWithTag(2, value.next_page_token)
        return size
      }

      override fun encode(writer: ProtoWriter, value: ListSeriesResponse) {
        SeriesSummary.ADAPTER.asRepeated().encodeWithTag(writer, 1, value.items)
        if (value.next_page_token != "") ProtoAdapter.STRING.encodeWithTag(writer, 2, value.next_page_token)
        writer.writeBytes(value.unknownFields)
      }

      // Mirror order for the backward-filling writer: the token is written before the items, so
      // the final bytes put the items first, as the forward encode does.
      override fun encode(writer: ReverseProtoWriter, value: ListSeriesResponse) {
        writer.writeBytes(value.unknownFields)
        if (value.next_page_token != "") ProtoAdapter.STRING.encodeWithTag(writer, 2, value.next_page_token)
        SeriesSummary.ADAPTER.asRepeated().encodeWithTag(writer, 1, value.items)
      }

      override fun decode(reader: ProtoReader): ListSeriesResponse {
        // Each tag-1 entry appends one decoded summary, so the list keeps wire order. If tag 2
        // repeats, the last token read wins.
        val items = mutableListOf<SeriesSummary>()
        var next_page_token: String = ""
        val unknownFields = reader.forEachTag { tag ->
          when (tag) {
            1 -> items.add(SeriesSummary.ADAPTER.decode(reader))
            2 -> next_page_token = ProtoAdapter.STRING.decode(reader)
            else -> reader.readUnknownField(tag)
          }
        }
        return ListSeriesResponse(
          items = items,
          next_page_token = next_page_token,
          unknownFields = unknownFields
        )
      }

      // Runs every summary through its own adapter's redact and drops the unknown bytes.
      // next_page_token is kept unchanged.
      override fun redact(value: ListSeriesResponse): ListSeriesResponse = value.copy(
        items = value.items.redactElements(SeriesSummary.ADAPTER),
        unknownFields = ByteString.EMPTY
      )
    }
  }
}
