/*
 * ListHistoryResponse holds one page of HistoryItem entries plus a token for fetching the next
 * page, and its companion ADAPTER converts it to and from protobuf wire bytes. Decoding appends
 * each tag 1 record to the item list in arrival order and reads tag 2 as the token. Encoding
 * writes the same tags and skips an empty token. Tags it does not recognise are kept as raw bytes
 * in unknownFields and written back out unchanged, and equals, hashCode and copy all take those
 * bytes into account.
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
import com.squareup.wire.internal.immutableCopyOf
import com.squareup.wire.internal.redactElements
import com.squareup.wire.internal.sanitize
import okio.ByteString

class ListHistoryResponse(
  items: List<HistoryItem> = emptyList(),
  @field:WireField(
    tag = 2,
    adapter = "com.squareup.wire.ProtoAdapter#STRING",
    schemaIndex = 1,
    label = WireField.Label.OMIT_IDENTITY,
    jsonName = "nextPageToken"
  )
  val next_page_token: String = "",
  unknownFields: ByteString = ByteString.EMPTY
) : Message<ListHistoryResponse, Nothing>(ADAPTER, unknownFields) {
  @field:WireField(
    tag = 1,
    adapter = "drama.HistoryItem#ADAPTER",
    label = WireField.Label.REPEATED,
    schemaIndex = 0,
  )
  /**
   * The stored list is the result of immutableCopyOf rather than the caller's argument, which is
   * why this property is declared in the body instead of the constructor.
   */
  val items: List<HistoryItem> = immutableCopyOf("items", items)

  @Deprecated(
    message = "Shouldn't be used in Kotlin",
    level = DeprecationLevel.HIDDEN,
  )
  /**
   * This always throws AssertionError; use copy to derive a modified message.
   */
  override fun newBuilder(): Nothing = throw
      AssertionError("Builders are deprecated and only available in a javaInterop build; see https://square.github.io/wire/wire_compiler/#kotlin")

  override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is ListHistoryResponse) return false
    // Retained unknown bytes take part in equality, so two responses with the same items and token
    // but different unrecognised fields are not equal.
    if (unknownFields != other.unknownFields) return false
    if (items != other.items) return false
    if (next_page_token != other.next_page_token) return false
    return true
  }

  override fun hashCode(): Int {
    // The hash is cached in the inherited hashCode field, and 0 means not yet computed, so a
    // message whose hash really is 0 recomputes it on every call. The combination is ((unknown *
    // 37) + items) * 37 + token.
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
    // Empty items are left out of the text, while the token is always shown after passing through
    // sanitize.
    if (items.isNotEmpty()) result += """items=$items"""
    result += """next_page_token=${sanitize(next_page_token)}"""
    return result.joinToString(prefix = "ListHistoryResponse{", separator = ", ", postfix = "}")
  }

  fun copy(
    items: List<HistoryItem> = this.items,
    next_page_token: String = this.next_page_token,
    unknownFields: ByteString = this.unknownFields
  ): ListHistoryResponse = ListHistoryResponse(items, next_page_token, unknownFields)

  companion object {
    @JvmField
    val ADAPTER: ProtoAdapter<ListHistoryResponse> = object :
        ProtoAdapter<ListHistoryResponse>(
      FieldEncoding.LENGTH_DELIMITED, 
      ListHistoryResponse::class, 
      "type.googleapis.com/drama.ListHistoryResponse", 
      PROTO_3, 
      null, 
      "drama/drama_messages.proto"
    ) {
      override fun encodedSize(`value`: ListHistoryResponse): Int {
        // The size starts from the raw unknownFields length because encode appends those bytes
        // verbatim after the known fields.
        var size = value.unknownFields.size
        size += HistoryItem.ADAPTER.asRepeated().encodedSizeWithTag(1, value.items)
        // An empty token adds no bytes, and decoding a message without tag 2 restores "", so the
        // round trip still matches.
        if (value.next_page_token != "") size += ProtoAdapter.STRING.encodedSizeWithTag(2,
            value.next_page_token)
        return size
      }

      override fun encode(writer: ProtoWriter, `value`: ListHistoryResponse) {
        HistoryItem.ADAPTER.asRepeated().encodeWithTag(writer, 1, value.items)
        if (value.next_page_token != "") ProtoAdapter.STRING.encodeWithTag(writer, 2,
            value.next_page_token)
        writer.writeBytes(value.unknownFields)
      }

      override fun encode(writer: ReverseProtoWriter, `value`: ListHistoryResponse) {
        // The reverse writer builds output from the end, so writing unknownFields first, then tag
        // 2, then tag 1 yields the same byte order as the forward encode.
        writer.writeBytes(value.unknownFields)
        if (value.next_page_token != "") ProtoAdapter.STRING.encodeWithTag(writer, 2,
            value.next_page_token)
        HistoryItem.ADAPTER.asRepeated().encodeWithTag(writer, 1, value.items)
      }

      override fun decode(reader: ProtoReader): ListHistoryResponse {
        val items = mutableListOf<HistoryItem>()
        var next_page_token: String = ""
        // forEachTag returns the collected unknown-field bytes. Every tag 1 occurrence appends one
        // item, and if tag 2 appears twice the last value wins.
        val unknownFields = reader.forEachTag { tag -> when (tag) {
          1 -> items.add(HistoryItem.ADAPTER.decode(reader))
          2 -> next_page_token = ProtoAdapter.STRING.decode(reader)
          else -> reader.readUnknownField(tag)
        } }
        return ListHistoryResponse(
          items = items,
          next_page_token = next_page_token,
          unknownFields = unknownFields
        )
      }

      // Redaction drops unknownFields and redacts each item through HistoryItem.ADAPTER, but it
      // keeps next_page_token as it is.
      override fun redact(`value`: ListHistoryResponse): ListHistoryResponse = value.copy(
        items = value.items.redactElements(HistoryItem.ADAPTER),
        unknownFields = ByteString.EMPTY
      )
    }

    private const val serialVersionUID: Long = 0L
  }
}
