/*
 * Carries a list of series identifiers plus an optional string key as a proto3 message, and the
 * companion ADAPTER does all conversion to and from bytes. Each id is written as its own tag-1
 * record and the key as tag 2. Decode appends every tag-1 record it meets, so list order and
 * duplicates survive a round trip. The constructor stores an immutable copy of the list along with
 * any unrecognized tag bytes. Equals, hashCode and copy all include those bytes, and redact clears
 * them.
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
import com.squareup.wire.`internal`.immutableCopyOf
import com.squareup.wire.`internal`.sanitize
import okio.ByteString

public class DeleteHistoryItemsRequest(
  series_ids: List<String> = emptyList(),
  idempotency_key: String = "",
  unknownFields: ByteString = ByteString.EMPTY,
) : Message<DeleteHistoryItemsRequest, Nothing>(ADAPTER, unknownFields) {
  @field:WireField(
    tag = 1,
    adapter = "com.squareup.wire.ProtoAdapter#STRING",
    label = WireField.Label.REPEATED,
    jsonName = "seriesIds",
    schemaIndex = 0,
  )
  /**
   * Taking an immutable copy means later changes to the caller's list cannot alter this message;
   * copy goes through the same step.
   */
  public val series_ids: List<String> = immutableCopyOf("series_ids", series_ids)

  @field:WireField(
    tag = 2,
    adapter = "com.squareup.wire.ProtoAdapter#STRING",
    label = WireField.Label.OMIT_IDENTITY,
    jsonName = "idempotencyKey",
    schemaIndex = 1,
  )
  /**
   * Tag 2 is left out of the encoding when it is empty.
   */
  public val idempotency_key: String = idempotency_key

  @Deprecated(
    message = "Shouldn't be used in Kotlin",
    level = DeprecationLevel.HIDDEN,
  )
  override fun newBuilder(): Nothing = throw
      AssertionError("Builders are deprecated and only available in a javaInterop build; see https://square.github.io/wire/wire_compiler/#kotlin")

  override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is DeleteHistoryItemsRequest) return false
    if (unknownFields != other.unknownFields) return false
    if (series_ids != other.series_ids) return false
    if (idempotency_key != other.idempotency_key) return false
    return true
  }

  override fun hashCode(): Int {
    var result = hashCode
    if (result == 0) {
      result = unknownFields.hashCode()
      // The list hash combines element hashes in order, so the same ids in a different order
      // usually hash differently; this agrees with equals, which is order-sensitive for lists.
      result = result * 37 + series_ids.hashCode()
      result = result * 37 + idempotency_key.hashCode()
      hashCode = result
    }
    return result
  }

  override fun toString(): String {
    val result = mutableListOf<String>()
    // series_ids appears only when the list has entries, while the key is always shown, even when
    // empty.
    if (series_ids.isNotEmpty()) result += """series_ids=${sanitize(series_ids)}"""
    result += """idempotency_key=${sanitize(idempotency_key)}"""
    return result.joinToString(prefix = "DeleteHistoryItemsRequest{", separator = ", ", postfix =
        "}")
  }

  public fun copy(
    series_ids: List<String> = this.series_ids,
    idempotency_key: String = this.idempotency_key,
    unknownFields: ByteString = this.unknownFields,
  ): DeleteHistoryItemsRequest = DeleteHistoryItemsRequest(series_ids, idempotency_key,
      unknownFields)

  public companion object {
    @JvmField
    public val ADAPTER: ProtoAdapter<DeleteHistoryItemsRequest> = object :
        ProtoAdapter<DeleteHistoryItemsRequest>(
      FieldEncoding.LENGTH_DELIMITED, 
      DeleteHistoryItemsRequest::class, 
      "type.googleapis.com/drama.DeleteHistoryItemsRequest", 
      PROTO_3, 
      null, 
      "drama/drama_messages.proto"
    ) {
      override fun encodedSize(`value`: DeleteHistoryItemsRequest): Int {
        var size = value.unknownFields.size
        // No emptiness guard is needed, because an empty list contributes 0. Each element is sized
        // as a separate tag-1 record, so ids "a" and "bc" take 3 + 4 = 7 bytes.
        size += ProtoAdapter.STRING.asRepeated().encodedSizeWithTag(1, value.series_ids)
        if (value.idempotency_key != "") size += ProtoAdapter.STRING.encodedSizeWithTag(2,
            value.idempotency_key)
        return size
      }

      override fun encode(writer: ProtoWriter, `value`: DeleteHistoryItemsRequest) {
        ProtoAdapter.STRING.asRepeated().encodeWithTag(writer, 1, value.series_ids)
        if (value.idempotency_key != "") ProtoAdapter.STRING.encodeWithTag(writer, 2,
            value.idempotency_key)
        writer.writeBytes(value.unknownFields)
      }

      override fun encode(writer: ReverseProtoWriter, `value`: DeleteHistoryItemsRequest) {
        // Fields are written in reverse tag order because the reverse writer prepends, giving the
        // same final byte order as the forward encode: list, key, unknown bytes.
        writer.writeBytes(value.unknownFields)
        if (value.idempotency_key != "") ProtoAdapter.STRING.encodeWithTag(writer, 2,
            value.idempotency_key)
        ProtoAdapter.STRING.asRepeated().encodeWithTag(writer, 1, value.series_ids)
      }

      override fun decode(reader: ProtoReader): DeleteHistoryItemsRequest {
        val series_ids = mutableListOf<String>()
        var idempotency_key: String = ""
        val unknownFields = reader.forEachTag { tag ->
          when (tag) {
            // Each occurrence appends one id, so repeated records, even when interleaved with tag
            // 2, all end up in the list in arrival order.
            1 -> series_ids.add(ProtoAdapter.STRING.decode(reader))
            2 -> idempotency_key = ProtoAdapter.STRING.decode(reader)
            else -> reader.readUnknownField(tag)
          }
        }
        // The mutable list is handed to the constructor, which copies it into an immutable one.
        return DeleteHistoryItemsRequest(
          series_ids = series_ids,
          idempotency_key = idempotency_key,
          unknownFields = unknownFields
        )
      }

      // Only the unknown bytes are dropped; the ids and the key are kept as they are.
      override fun redact(`value`: DeleteHistoryItemsRequest): DeleteHistoryItemsRequest =
          value.copy(
        unknownFields = ByteString.EMPTY
      )
    }

    private const val serialVersionUID: Long = 0L
  }
}
