/*
 * Holds one page of favorites as an immutable proto3 message: a repeated list of FavoriteItem
 * under tag 1, a next_page_token string under tag 2, and any unrecognized bytes kept as
 * unknownFields. The companion ADAPTER converts between wire bytes and instances. It sizes,
 * encodes (forward or reverse), decodes and redacts, and it delegates each item to
 * FavoriteItem.ADAPTER. equals, hashCode and the encoders all read the same three values, so two
 * decoded messages compare equal only if their unknown bytes match too.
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

class ListFavoritesResponse(
  items: List<FavoriteItem> = emptyList(),
  @WireField(
    tag = 2,
    adapter = "com.squareup.wire.ProtoAdapter#STRING",
    jsonName = "nextPageToken",
    label = WireField.Label.OMIT_IDENTITY,
    schemaIndex = 1,
  )
  val next_page_token: String = "",
  unknownFields: ByteString = ByteString.EMPTY,
) : Message<ListFavoritesResponse, Nothing>(ADAPTER, unknownFields) {
  @WireField(
    tag = 1,
    adapter = "drama.FavoriteItem#ADAPTER",
    label = WireField.Label.REPEATED,
    schemaIndex = 0,
  )
  /**
   * The constructor list is passed through immutableCopyOf under the field name "items"; equals,
   * hashCode, toString and both encoders read this property rather than the constructor argument.
   */
  val items: List<FavoriteItem> = immutableCopyOf("items", items)

  @Deprecated(
    message = "Shouldn't be used in Kotlin",
    level = DeprecationLevel.HIDDEN,
  )
  /**
   * Always throws AssertionError; in Kotlin, use copy to derive a changed instance.
   */
  override fun newBuilder(): Nothing = throw
      AssertionError("Builders are deprecated and only available in a javaInterop build; see https://square.github.io/wire/wire_compiler/#kotlin")

  override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is ListFavoritesResponse) return false
    // Unknown bytes count toward equality, so messages with identical items and token but
    // different unrecognized fields are not equal.
    if (unknownFields != other.unknownFields) return false
    if (items != other.items) return false
    if (next_page_token != other.next_page_token) return false
    return true
  }

  override fun hashCode(): Int {
    // A zero in the inherited hashCode cache means not yet computed; a hash that itself comes out
    // as 0 is recomputed on every call.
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
    // Empty items are left out of the text, while next_page_token is always shown and passed
    // through sanitize.
    if (items.isNotEmpty()) result += """items=$items"""
    result += """next_page_token=${sanitize(next_page_token)}"""
    return result.joinToString(prefix = "ListFavoritesResponse{", separator = ", ", postfix = "}")
  }

  fun copy(
    items: List<FavoriteItem> = this.items,
    next_page_token: String = this.next_page_token,
    unknownFields: ByteString = this.unknownFields,
  ): ListFavoritesResponse = ListFavoritesResponse(items, next_page_token, unknownFields)

  companion object {
    @JvmField
    public val ADAPTER: ProtoAdapter<ListFavoritesResponse> = object :
        ProtoAdapter<ListFavoritesResponse>(
      FieldEncoding.LENGTH_DELIMITED, 
      ListFavoritesResponse::class, 
      "type.googleapis.com/drama.ListFavoritesResponse", 
      PROTO_3, 
      null, 
      "drama/drama_messages.proto"
    ) {
      override fun encodedSize(value: ListFavoritesResponse): Int {
        // Size starts from the raw unknown bytes. An empty token adds nothing because proto3 omits
        // default values; the token "abc" adds 5 bytes (key byte 18, length byte 3, three
        // characters).
        var size = value.unknownFields.size
        // Each item is counted as its own tag-1 entry with a length prefix; an empty list adds 0.
        size += FavoriteItem.ADAPTER.asRepeated().encodedSizeWithTag(1, value.items)
        if (value.next_page_token != "") size += ProtoAdapter.STRING.encodedSizeWithTag(2,
            value.next_page_token)
        return size
      }

      override fun encode(writer: ProtoWriter, value: ListFavoritesResponse) {
        FavoriteItem.ADAPTER.asRepeated().encodeWithTag(writer, 1, value.items)
        if (value.next_page_token != "") ProtoAdapter.STRING.encodeWithTag(writer, 2,
            value.next_page_token)
        // Unknown bytes go last, after the known fields in tag order.
        writer.writeBytes(value.unknownFields)
      }

      override fun encode(writer: ReverseProtoWriter, value: ListFavoritesResponse) {
        // The reverse writer fills from the end, so fields are written in the opposite order to
        // produce the same byte layout as the forward encoder.
        writer.writeBytes(value.unknownFields)
        if (value.next_page_token != "") ProtoAdapter.STRING.encodeWithTag(writer, 2,
            value.next_page_token)
        FavoriteItem.ADAPTER.asRepeated().encodeWithTag(writer, 1, value.items)
      }

      override fun decode(reader: ProtoReader): ListFavoritesResponse {
        var items: MutableList<FavoriteItem> = mutableListOf()
        var next_page_token: String = ""
        val unknownFields = reader.forEachTag { tag ->
          when (tag) {
            // Every tag-1 entry appends, so items keep their wire order.
            1 -> items.add(FavoriteItem.ADAPTER.decode(reader))
            // If tag 2 appears more than once, the last value wins.
            2 -> next_page_token = ProtoAdapter.STRING.decode(reader)
            else -> reader.readUnknownField(tag)
          }
        }
        return ListFavoritesResponse(
          items = items,
          next_page_token = next_page_token,
          unknownFields = unknownFields
        )
      }

      // Each item is redacted through FavoriteItem.ADAPTER and the unknown bytes are dropped,
      // while next_page_token is kept as is.
      override fun redact(value: ListFavoritesResponse): ListFavoritesResponse = value.copy(
        items = value.items.redactElements(FavoriteItem.ADAPTER),
        unknownFields = ByteString.EMPTY
      )
    }

    private const val serialVersionUID: Long = 0L
  }
}
