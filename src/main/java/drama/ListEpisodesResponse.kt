/*
 * An immutable proto3 message carrying one page of EpisodeSummary items plus the token for the
 * next page, with its ADAPTER converting to and from the binary form. Decoding builds the message
 * through the constructor, and encoding reads its fields back out, writing items first, then the
 * token, then any unknownFields kept from an earlier decode so they survive a round trip.
 * Equality, hashing, copy and redact all treat unknownFields as part of the value.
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
import com.squareup.wire.internal.immutableCopyOf
import com.squareup.wire.internal.redactElements
import com.squareup.wire.internal.sanitize
import kotlin.DeprecationLevel
import okio.ByteString

public class ListEpisodesResponse(
  items: List<EpisodeSummary> = emptyList(),
  @field:WireField(
    tag = 2,
    adapter = "com.squareup.wire.ProtoAdapter#STRING",
    label = WireField.Label.OMIT_IDENTITY,
    schemaIndex = 1,
    jsonName = "nextPageToken",
  )
  public val next_page_token: String = "",
  unknownFields: ByteString = ByteString.EMPTY,
) : Message<ListEpisodesResponse, Nothing>(ADAPTER, unknownFields) {
  @field:WireField(
    tag = 1,
    adapter = "drama.EpisodeSummary#ADAPTER",
    label = WireField.Label.REPEATED,
    schemaIndex = 0,
  )
  /**
   * Copies the caller's list, so changing that list after construction does not change this
   * message.
   */
  public val items: List<EpisodeSummary> = immutableCopyOf("items", items)

  @Deprecated(
    message = "Shouldn't be used in Kotlin",
    level = DeprecationLevel.HIDDEN,
  )
  /**
   * Always throws; use copy() to derive a changed message instead of a builder.
   */
  override fun newBuilder(): Nothing = throw
      AssertionError("Builders are deprecated and only available in a javaInterop build;" +
      " see https://square.github.io/wire/wire_compiler/#kotlin")

  override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is ListEpisodesResponse) return false
    // Unknown bytes count toward equality, so two messages with identical items and token but
    // different unread fields are not equal.
    if (unknownFields != other.unknownFields) return false
    if (items != other.items) return false
    if (next_page_token != other.next_page_token) return false
    return true
  }

  override fun hashCode(): Int {
    // The computed hash is cached in the inherited hashCode field, where 0 means not yet computed;
    // a message whose real hash is 0 is recomputed on every call.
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
    // An empty items list is left out entirely, while the token is always printed even when it is
    // "".
    if (items.isNotEmpty()) result += """items=$items"""
    result += """next_page_token=${sanitize(next_page_token)}"""
    return result.joinToString(prefix = "ListEpisodesResponse{", separator = ", ", postfix = "}")
  }

  public fun copy(
    items: List<EpisodeSummary> = this.items,
    next_page_token: String = this.next_page_token,
    unknownFields: ByteString = this.unknownFields,
  ): ListEpisodesResponse = ListEpisodesResponse(items, next_page_token, unknownFields)

  public companion object {
    @JvmField
    public val ADAPTER: ProtoAdapter<ListEpisodesResponse> = object :
        ProtoAdapter<ListEpisodesResponse>(
      FieldEncoding.LENGTH_DELIMITED, 
      ListEpisodesResponse::class, 
      "type.googleapis.com/drama.ListEpisodesResponse", 
      Syntax.PROTO_3, 
      null, 
      "drama/drama_messages.proto"
    ) {
      override fun encodedSize(value: ListEpisodesResponse): Int {
        var size = value.unknownFields.size
        size += EpisodeSummary.ADAPTER.asRepeated().encodedSizeWithTag(1, value.items)
        // The empty token is the proto3 default and takes no bytes, so this sum must skip it
        // exactly as encode does.
        if (value.next_page_token != "") size += ProtoAdapter.STRING.encodedSizeWithTag(2, value.next_page_token)
        return size
      }

      override fun encode(writer: ProtoWriter, value: ListEpisodesResponse) {
        EpisodeSummary.ADAPTER.asRepeated().encodeWithTag(writer, 1, value.items)
        if (value.next_page_token != "") ProtoAdapter.STRING.encodeWithTag(writer, 2, value.next_page_token)
        writer.writeBytes(value.unknownFields)
      }

      // The reverse writer emits fields last to first, so writing unknownFields, then the token,
      // then items still leaves the bytes in the same order as the forward encode.
      override fun encode(writer: ReverseProtoWriter, value: ListEpisodesResponse) {
        writer.writeBytes(value.unknownFields)
        if (value.next_page_token != "") ProtoAdapter.STRING.encodeWithTag(writer, 2, value.next_page_token)
        EpisodeSummary.ADAPTER.asRepeated().encodeWithTag(writer, 1, value.items)
      }

      override fun decode(reader: ProtoReader): ListEpisodesResponse {
        var items = mutableListOf<EpisodeSummary>()
        var next_page_token: String = ""
        val unknownFields = reader.forEachTag { tag ->
          when (tag) {
            // Each tag-1 occurrence appends one element, so repeated entries accumulate in wire
            // order.
            1 -> items.add(EpisodeSummary.ADAPTER.decode(reader))
            // If tag 2 appears more than once, the last value read wins.
            2 -> next_page_token = ProtoAdapter.STRING.decode(reader)
            else -> reader.readUnknownField(tag)
          }
        }
        return ListEpisodesResponse(
          items = items,
          next_page_token = next_page_token,
          unknownFields = unknownFields
        )
      }

      // Items are redacted element by element and unread fields are dropped; the token is kept as
      // it is.
      override fun redact(value: ListEpisodesResponse): ListEpisodesResponse = value.copy(
        items = value.items.redactElements(EpisodeSummary.ADAPTER),
        unknownFields = ByteString.EMPTY
      )
    }

    private const val serialVersionUID: Long = 0L
  }
}
