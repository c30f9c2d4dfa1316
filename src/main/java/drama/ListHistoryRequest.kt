/*
 * Carries one request for a page of history as an immutable proto3 message: page_size under tag 1,
 * page_token under tag 2, and unrecognized bytes kept as unknownFields. The companion ADAPTER
 * sizes, encodes, decodes and redacts instances. Default values (0 and the empty string) are never
 * written, so an all-default request encodes only its unknown bytes. Decoding restores those
 * defaults for absent tags.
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
import com.squareup.wire.internal.sanitize
import okio.ByteString

class ListHistoryRequest(
  @WireField(
    tag = 1,
    adapter = "com.squareup.wire.ProtoAdapter#INT32",
    jsonName = "pageSize",
    label = WireField.Label.OMIT_IDENTITY,
    schemaIndex = 0,
  )
  val page_size: Int = 0,
  @WireField(
    tag = 2,
    adapter = "com.squareup.wire.ProtoAdapter#STRING",
    jsonName = "pageToken",
    label = WireField.Label.OMIT_IDENTITY,
    schemaIndex = 1,
  )
  val page_token: String = "",
  unknownFields: ByteString = ByteString.EMPTY,
) : Message<ListHistoryRequest, Nothing>(ADAPTER, unknownFields) {
  @Deprecated(
    message = "Shouldn't be used in Kotlin",
    level = DeprecationLevel.HIDDEN,
  )
  /**
   * Always throws AssertionError; in Kotlin, use copy to build a modified request.
   */
  override fun newBuilder(): Nothing = throw
      AssertionError("Builders are deprecated and only available in a javaInterop build; see https://square.github.io/wire/wire_compiler/#kotlin")

  override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is ListHistoryRequest) return false
    // Unknown bytes are part of equality, so two requests with the same page fields can still
    // differ.
    if (unknownFields != other.unknownFields) return false
    if (page_size != other.page_size) return false
    if (page_token != other.page_token) return false
    return true
  }

  override fun hashCode(): Int {
    // The cache uses 0 as "unset"; for example, with no unknown bytes, page_size 0 and an empty
    // token, the result stays 0 and is recomputed each time.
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
    // Both fields are always listed, even at their defaults, and the token goes through sanitize.
    result += """page_size=$page_size"""
    result += """page_token=${sanitize(page_token)}"""
    return result.joinToString(prefix = "ListHistoryRequest{", separator = ", ", postfix = "}")
  }

  fun copy(
    page_size: Int = this.page_size,
    page_token: String = this.page_token,
    unknownFields: ByteString = this.unknownFields,
  ): ListHistoryRequest = ListHistoryRequest(page_size, page_token, unknownFields)

  companion object {
    @JvmField
    public val ADAPTER: ProtoAdapter<ListHistoryRequest> = object :
        ProtoAdapter<ListHistoryRequest>(
      FieldEncoding.LENGTH_DELIMITED, 
      ListHistoryRequest::class, 
      "type.googleapis.com/drama.ListHistoryRequest", 
      PROTO_3, 
      null, 
      "drama/drama_messages.proto"
    ) {
      override fun encodedSize(value: ListHistoryRequest): Int {
        var size = value.unknownFields.size
        // A page_size of 20 costs 2 bytes (key and one varint byte); a negative value is
        // sign-extended to a 10-byte varint, so -1 costs 11.
        if (value.page_size != 0) size += ProtoAdapter.INT32.encodedSizeWithTag(1, value.page_size)
        if (value.page_token != "") size += ProtoAdapter.STRING.encodedSizeWithTag(2,
            value.page_token)
        return size
      }

      override fun encode(writer: ProtoWriter, value: ListHistoryRequest) {
        // Fields go out in tag order, followed by the preserved unknown bytes.
        if (value.page_size != 0) ProtoAdapter.INT32.encodeWithTag(writer, 1, value.page_size)
        if (value.page_token != "") ProtoAdapter.STRING.encodeWithTag(writer, 2, value.page_token)
        writer.writeBytes(value.unknownFields)
      }

      override fun encode(writer: ReverseProtoWriter, value: ListHistoryRequest) {
        // Written in reverse so the finished buffer has the same layout as the forward encoder's
        // output.
        writer.writeBytes(value.unknownFields)
        if (value.page_token != "") ProtoAdapter.STRING.encodeWithTag(writer, 2, value.page_token)
        if (value.page_size != 0) ProtoAdapter.INT32.encodeWithTag(writer, 1, value.page_size)
      }

      override fun decode(reader: ProtoReader): ListHistoryRequest {
        // These defaults stand for any tag that never appears in the input.
        var page_size: Int = 0
        var page_token: String = ""
        val unknownFields = reader.forEachTag { tag ->
          when (tag) {
            // A repeated tag overwrites the earlier value, so the last occurrence wins.
            1 -> page_size = ProtoAdapter.INT32.decode(reader)
            2 -> page_token = ProtoAdapter.STRING.decode(reader)
            else -> reader.readUnknownField(tag)
          }
        }
        return ListHistoryRequest(
          page_size = page_size,
          page_token = page_token,
          unknownFields = unknownFields
        )
      }

      // Only the unknown bytes are cleared; page_size and page_token survive redaction unchanged.
      override fun redact(value: ListHistoryRequest): ListHistoryRequest = value.copy(
        unknownFields = ByteString.EMPTY
      )
    }

    private const val serialVersionUID: Long = 0L
  }
}
