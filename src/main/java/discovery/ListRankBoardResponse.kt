/*
 * Holds a proto3 response made of a board code, an ordered list of RankBoardItem entries and an
 * optional timestamp, and converts it to and from protobuf bytes through the companion ADAPTER.
 * The equals, hashCode, toString and copy methods all work on those three fields plus the raw
 * unknown-field bytes kept from decoding. On encode and size, an empty board_code and a null
 * computed_at produce no bytes. Decode starts from those same defaults, so an omitted field reads
 * back unchanged. Each list element is delegated to RankBoardItem.ADAPTER for encoding, decoding
 * and redaction.
 */
package discovery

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
import java.time.Instant
import kotlin.DeprecationLevel
import okio.ByteString

class ListRankBoardResponse(
  @field:WireField(
    tag = 1,
    adapter = "com.squareup.wire.ProtoAdapter#STRING",
    label = WireField.Label.OMIT_IDENTITY,
    jsonName = "boardCode",
    schemaIndex = 0
  )
  val board_code: String = "",
  items: List<RankBoardItem> = emptyList(),
  @field:WireField(
    tag = 3,
    adapter = "com.squareup.wire.ProtoAdapter#INSTANT",
    label = WireField.Label.OMIT_IDENTITY,
    jsonName = "computedAt",
    schemaIndex = 2
  )
  val computed_at: java.time.Instant? = null,
  unknownFields: ByteString = ByteString.EMPTY
) : Message<ListRankBoardResponse, Nothing>(ADAPTER, unknownFields) {
  @field:WireField(
    tag = 2,
    adapter = "discovery.RankBoardItem#ADAPTER",
    label = WireField.Label.REPEATED,
    schemaIndex = 1
  )
  /**
   * The constructor parameter goes through immutableCopyOf under the name "items" before it is
   * stored. As a REPEATED tag-2 field, each element is written as its own tag-2 record rather than
   * one packed block.
   */
  val items: List<RankBoardItem> = immutableCopyOf("items", items)

  @Deprecated(
    message = "Shouldn't be used in Kotlin",
    level = DeprecationLevel.HIDDEN
  )
  /**
   * Always throws, and hidden from Kotlin callers; derive a changed instance with copy and named
   * arguments instead.
   */
  override fun newBuilder(): Nothing = throw AssertionError("Builders are deprecated and only available in a javaInterop build; see https://square.github.io/wire/wire_compiler/#kotlin")

  override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is ListRankBoardResponse) return false
    // Preserved unknown bytes count toward equality, so two responses with the same known fields
    // but different unrecognised tags are not equal.
    if (unknownFields != other.unknownFields) return false
    if (board_code != other.board_code) return false
    if (items != other.items) return false
    if (computed_at != other.computed_at) return false
    return true
  }

  override fun hashCode(): Int {
    // The computed hash is cached in Message.hashCode; 0 means not yet computed.
    var result = super.hashCode
    // Because 0 marks "not computed", a message whose fields happen to combine to 0 is rehashed on
    // every call, with the same result each time.
    if (result == 0) {
      result = unknownFields.hashCode()
      result = result * 37 + board_code.hashCode()
      result = result * 37 + items.hashCode()
      // A null timestamp contributes 0, so the hash stays defined when computed_at is absent.
      result = result * 37 + (computed_at?.hashCode() ?: 0)
      super.hashCode = result
    }
    return result
  }

  override fun toString(): String {
    val result = mutableListOf<String>()
    // board_code is always printed, but items and computed_at are listed only when non-empty or
    // non-null.
    result += "board_code=${sanitize(board_code)}"
    if (items.isNotEmpty()) result += "items=$items"
    if (computed_at != null) result += "computed_at=$computed_at"
    return result.joinToString(prefix = "ListRankBoardResponse{", separator = ", ", postfix = "}")
  }

  /**
   * Each parameter defaults to the current value, so copy(items = newList) keeps the board code,
   * timestamp and unknown bytes; the new list passes through the constructor's immutableCopyOf
   * again.
   */
  fun copy(
    board_code: String = this.board_code,
    items: List<RankBoardItem> = this.items,
    computed_at: Instant? = this.computed_at,
    unknownFields: ByteString = this.unknownFields
  ): ListRankBoardResponse = ListRankBoardResponse(board_code, items, computed_at, unknownFields)

  companion object {
    @JvmField
    val ADAPTER: ProtoAdapter<ListRankBoardResponse> = object : ProtoAdapter<ListRankBoardResponse>(
      FieldEncoding.LENGTH_DELIMITED,
      ListRankBoardResponse::class,
      "type.googleapis.com/discovery.ListRankBoardResponse",
      Syntax.PROTO_3,
      null,
      "discovery/discovery_messages.proto"
    ) {
      // This must count exactly what encode writes, using the same skip rules. An empty items list
      // adds nothing, so a default response costs only its unknown bytes.
      override fun encodedSize(value: ListRankBoardResponse): Int {
        var size = value.unknownFields.size
        if (value.board_code != "") size += ProtoAdapter.STRING.encodedSizeWithTag(1, value.board_code)
        size += RankBoardItem.ADAPTER.asRepeated().encodedSizeWithTag(2, value.items)
        if (value.computed_at != null) size += ProtoAdapter.INSTANT.encodedSizeWithTag(3, value.computed_at)
        return size
      }

      // Known tags are written in ascending order 1, 2, 3, and the preserved unknown bytes go
      // last.
      override fun encode(writer: ProtoWriter, value: ListRankBoardResponse) {
        if (value.board_code != "") ProtoAdapter.STRING.encodeWithTag(writer, 1, value.board_code)
        RankBoardItem.ADAPTER.asRepeated().encodeWithTag(writer, 2, value.items)
        if (value.computed_at != null) ProtoAdapter.INSTANT.encodeWithTag(writer, 3, value.computed_at)
        writer.writeBytes(value.unknownFields)
      }

      // ReverseProtoWriter fills its output from the back, so the calls run in the opposite order
      // (unknown bytes, then tags 3, 2, 1), giving the same byte layout as the forward encode.
      override fun encode(writer: ReverseProtoWriter, value: ListRankBoardResponse) {
        writer.writeBytes(value.unknownFields)
        if (value.computed_at != null) ProtoAdapter.INSTANT.encodeWithTag(writer, 3, value.computed_at)
        RankBoardItem.ADAPTER.asRepeated().encodeWithTag(writer, 2, value.items)
        if (value.board_code != "") ProtoAdapter.STRING.encodeWithTag(writer, 1, value.board_code)
      }

      override fun decode(reader: ProtoReader): ListRankBoardResponse {
        var board_code: String = ""
        val items = mutableListOf<RankBoardItem>()
        var computed_at: java.time.Instant? = null
        // forEachTag loops until the message ends and returns the bytes of every tag passed to
        // readUnknownField. A repeated tag 1 or 3 overwrites the earlier value, while each tag 2
        // appends one more item.
        val unknownFields = reader.forEachTag { tag ->
          when (tag) {
            1 -> board_code = ProtoAdapter.STRING.decode(reader)
            2 -> items.add(RankBoardItem.ADAPTER.decode(reader))
            3 -> computed_at = ProtoAdapter.INSTANT.decode(reader)
            else -> reader.readUnknownField(tag)
          }
        }
        return ListRankBoardResponse(
          board_code = board_code,
          items = items,
          computed_at = computed_at,
          unknownFields = unknownFields
        )
      }

      // board_code is kept as is, each item is redacted by its own adapter, the timestamp goes
      // through INSTANT.redact, and all unknown bytes are dropped.
      override fun redact(value: ListRankBoardResponse): ListRankBoardResponse = value.copy(
        items = value.items.redactElements(RankBoardItem.ADAPTER),
        computed_at = value.computed_at?.let(ProtoAdapter.INSTANT::redact),
        unknownFields = ByteString.EMPTY
      )
    }

    private const val serialVersionUID: Long = 0L
  }
}
