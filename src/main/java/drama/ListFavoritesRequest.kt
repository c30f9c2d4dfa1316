/*
 * An immutable proto3 request holding a page size and a page token, with an ADAPTER that reads and
 * writes its binary form. Both fields default to their proto3 identity values (0 and ""), which
 * are never written, so a decoded message cannot tell a field sent as its default from one that
 * was absent. Tags the adapter does not recognise are kept in unknownFields and written back after
 * the known fields. Equality and hashing include those bytes.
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
import com.squareup.wire.internal.sanitize
import kotlin.DeprecationLevel
import okio.ByteString

public class ListFavoritesRequest(
  @field:WireField(
    tag = 1,
    adapter = "com.squareup.wire.ProtoAdapter#INT32",
    label = WireField.Label.OMIT_IDENTITY,
    schemaIndex = 0,
    jsonName = "pageSize",
  )
  public val page_size: Int = 0,
  @field:WireField(
    tag = 2,
    adapter = "com.squareup.wire.ProtoAdapter#STRING",
    label = WireField.Label.OMIT_IDENTITY,
    schemaIndex = 1,
    jsonName = "pageToken",
  )
  public val page_token: String = "",
  unknownFields: ByteString = ByteString.EMPTY,
) : Message<ListFavoritesRequest, Nothing>(ADAPTER, unknownFields) {
  @Deprecated(
    message = "Shouldn't be used in Kotlin",
    level = DeprecationLevel.HIDDEN,
  )
  /**
   * Always throws; derive changed instances with copy() instead.
   */
  override fun newBuilder(): Nothing = throw
      AssertionError("Builders are deprecated and only available in a javaInterop build;" +
      " see https://square.github.io/wire/wire_compiler/#kotlin")

  override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is ListFavoritesRequest) return false
    // Unread wire bytes take part in equality, so otherwise identical requests can compare
    // unequal.
    if (unknownFields != other.unknownFields) return false
    if (page_size != other.page_size) return false
    if (page_token != other.page_token) return false
    return true
  }

  override fun hashCode(): Int {
    // The hash is cached in the inherited field, with 0 meaning not yet computed, so a true hash
    // of 0 is recomputed on every call.
    var result = hashCode
    if (result == 0) {
      result = unknownFields.hashCode()
      result = result * 37 + page_size.hashCode()
      result = result * 37 + page_token.hashCode()
      hashCode = result
    }
    return result
  }

  override fun toString(): String {
    val result = mutableListOf<String>()
    // Unlike the list in the episodes response, both fields are always printed, even at their
    // defaults.
    result += """page_size=$page_size"""
    result += """page_token=${sanitize(page_token)}"""
    return result.joinToString(prefix = "ListFavoritesRequest{", separator = ", ", postfix = "}")
  }

  public fun copy(
    page_size: Int = this.page_size,
    page_token: String = this.page_token,
    unknownFields: ByteString = this.unknownFields,
  ): ListFavoritesRequest = ListFavoritesRequest(page_size, page_token, unknownFields)

  public companion object {
    @JvmField
    public val ADAPTER: ProtoAdapter<ListFavoritesRequest> = object :
        ProtoAdapter<ListFavoritesRequest>(
      FieldEncoding.LENGTH_DELIMITED, 
      ListFavoritesRequest::class, 
      "type.googleapis.com/drama.ListFavoritesRequest", 
      Syntax.PROTO_3, 
      null, 
      "drama/drama_messages.proto"
    ) {
      override fun encodedSize(value: ListFavoritesRequest): Int {
        var size = value.unknownFields.size
        // A zero size adds nothing. A negative size is still counted, and under the standard int32
        // encoding it takes a ten-byte varint.
        if (value.page_size != 0) size += ProtoAdapter.INT32.encodedSizeWithTag(1, value.page_size)
        if (value.page_token != "") size += ProtoAdapter.STRING.encodedSizeWithTag(2, value.page_token)
        return size
      }

      override fun encode(writer: ProtoWriter, value: ListFavoritesRequest) {
        if (value.page_size != 0) ProtoAdapter.INT32.encodeWithTag(writer, 1, value.page_size)
        if (value.page_token != "") ProtoAdapter.STRING.encodeWithTag(writer, 2, value.page_token)
        writer.writeBytes(value.unknownFields)
      }

      // Written in reverse, so that after the reverse writer's flip the bytes come out as
      // page_size, page_token, then unknownFields, matching the forward encode.
      override fun encode(writer: ReverseProtoWriter, value: ListFavoritesRequest) {
        writer.writeBytes(value.unknownFields)
        if (value.page_token != "") ProtoAdapter.STRING.encodeWithTag(writer, 2, value.page_token)
        if (value.page_size != 0) ProtoAdapter.INT32.encodeWithTag(writer, 1, value.page_size)
      }

      override fun decode(reader: ProtoReader): ListFavoritesRequest {
        var page_size: Int = 0
        var page_token: String = ""
        val unknownFields = reader.forEachTag { tag ->
          when (tag) {
            // A repeated tag overwrites the earlier value, so the last occurrence decides
            // page_size; the same applies to page_token below.
            1 -> page_size = ProtoAdapter.INT32.decode(reader)
            2 -> page_token = ProtoAdapter.STRING.decode(reader)
            else -> reader.readUnknownField(tag)
          }
        }
        return ListFavoritesRequest(
          page_size = page_size,
          page_token = page_token,
          unknownFields = unknownFields
        )
      }

      // Only unread fields are dropped; page_size and page_token pass through redaction unchanged.
      override fun redact(value: ListFavoritesRequest): ListFavoritesRequest = value.copy(
        unknownFields = ByteString.EMPTY
      )
    }

    private const val serialVersionUID: Long = 0L
  }
}
