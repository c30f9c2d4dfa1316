/*
 * Holds a proto3 request carrying a board code, a country code and a page size, together with its
 * protobuf codec. All three fields use implicit presence: a field equal to its default ("" or 0)
 * is never written, and an absent field decodes to that default. As a result, an explicit empty
 * string or zero cannot be told apart from an unset field. The companion ADAPTER computes sizes,
 * encodes forward or in reverse, decodes and redacts, and it carries unrecognized tags through as
 * unknownFields. Instances are immutable; copy produces modified ones.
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
import com.squareup.wire.internal.sanitize
import okio.ByteString

public class ListRankBoardRequest(
  @field:WireField(
    tag = 1,
    adapter = "com.squareup.wire.ProtoAdapter#STRING",
    label = WireField.Label.OMIT_IDENTITY,
    jsonName = "boardCode",
    schemaIndex = 0,
  )
  public val board_code: String = "",
  @field:WireField(
    tag = 2,
    adapter = "com.squareup.wire.ProtoAdapter#STRING",
    label = WireField.Label.OMIT_IDENTITY,
    jsonName = "countryCode",
    schemaIndex = 1,
  )
  public val country_code: String = "",
  @field:WireField(
    tag = 3,
    adapter = "com.squareup.wire.ProtoAdapter#INT32",
    label = WireField.Label.OMIT_IDENTITY,
    jsonName = "pageSize",
    schemaIndex = 2,
  )
  public val page_size: Int = 0,
  unknownFields: ByteString = ByteString.EMPTY,
) : Message<ListRankBoardRequest, Nothing>(ADAPTER, unknownFields) {
  @Deprecated(
    message = "Shouldn't be used in Kotlin",
    level = DeprecationLevel.HIDDEN,
  )
  /**
   * Always throws AssertionError, and Kotlin callers cannot see it; use copy instead.
   */
  public override fun newBuilder(): Nothing = throw
      AssertionError("Builders are deprecated and only available in a javaInterop build; see https://square.github.io/wire/wire_compiler/#kotlin")

  /**
   * By default the retained unknownFields carry over, so unrecognized data survives changes made
   * through copy.
   */
  public fun copy(
    board_code: String = this.board_code,
    country_code: String = this.country_code,
    page_size: Int = this.page_size,
    unknownFields: ByteString = this.unknownFields,
  ): ListRankBoardRequest = ListRankBoardRequest(board_code, country_code, page_size, unknownFields)

  public override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is ListRankBoardRequest) return false
    // Unknown bytes take part in equality alongside the three known fields.
    if (unknownFields != other.unknownFields) return false
    if (board_code != other.board_code) return false
    if (country_code != other.country_code) return false
    if (page_size != other.page_size) return false
    return true
  }

  public override fun hashCode(): Int {
    // The hash is cached, with 0 meaning "not computed", and it is built as ((u*37 + board)*37 +
    // country)*37 + page, where Int overflow simply wraps. An Int hashes to itself, so a page_size
    // of 20 adds 20 at the last step.
    var result = hashCode
    if (result == 0) {
      result = unknownFields.hashCode()
      result = result * 37 + board_code.hashCode()
      result = result * 37 + country_code.hashCode()
      result = result * 37 + page_size.hashCode()
      hashCode = result
    }
    return result
  }

  public override fun toString(): String {
    val result = mutableListOf<String>()
    // Strings go through sanitize, and all three fields are always printed, defaults included, so
    // a default request prints board_code, country_code and page_size=0.
    result += """board_code=${sanitize(board_code)}"""
    result += """country_code=${sanitize(country_code)}"""
    result += """page_size=$page_size"""
    return result.joinToString(prefix = "ListRankBoardRequest{", separator = ", ", postfix = "}")
  }

  public companion object {
    private const val serialVersionUID: Long = 0L

    @JvmField
    public val ADAPTER: ProtoAdapter<ListRankBoardRequest> = object :
        ProtoAdapter<ListRankBoardRequest>(
      FieldEncoding.LENGTH_DELIMITED, 
      ListRankBoardRequest::class, 
      "type.googleapis.com/discovery.ListRankBoardRequest", 
      Syntax.PROTO_3, 
      null, 
      "discovery/discovery_messages.proto"
    ) {
      public override fun encodedSize(`value`: ListRankBoardRequest): Int {
        var size = value.unknownFields.size
        // Default values contribute nothing; for example, a request with only page_size = 20 sizes
        // to 2 bytes (1 tag byte + 1 varint byte) plus any unknown bytes. A negative page_size
        // takes a 10-byte varint.
        if (value.board_code != "") size += STRING.encodedSizeWithTag(1, value.board_code)
        if (value.country_code != "") size += STRING.encodedSizeWithTag(2, value.country_code)
        if (value.page_size != 0) size += INT32.encodedSizeWithTag(3, value.page_size)
        return size
      }

      public override fun encode(writer: ProtoWriter, `value`: ListRankBoardRequest): Unit {
        // These skip conditions mirror encodedSize; if the two diverge, the computed size no
        // longer matches the bytes actually written.
        if (value.board_code != "") STRING.encodeWithTag(writer, 1, value.board_code)
        if (value.country_code != "") STRING.encodeWithTag(writer, 2, value.country_code)
        if (value.page_size != 0) INT32.encodeWithTag(writer, 3, value.page_size)
        writer.writeBytes(value.unknownFields)
      }

      public override fun encode(writer: ReverseProtoWriter, `value`: ListRankBoardRequest): Unit {
        writer.writeBytes(value.unknownFields)
        // Fields are written in the order 3, 2, 1 after the unknown bytes because the reverse
        // writer prepends, so the final output reads 1, 2, 3, then unknown bytes, the same as the
        // forward encode.
        if (value.page_size != 0) INT32.encodeWithTag(writer, 3, value.page_size)
        if (value.country_code != "") STRING.encodeWithTag(writer, 2, value.country_code)
        if (value.board_code != "") STRING.encodeWithTag(writer, 1, value.board_code)
      }

      public override fun decode(reader: ProtoReader): ListRankBoardRequest {
        // Each field starts at its proto3 default; if a tag repeats, the last value wins, so tag 3
        // arriving as 10 and then 25 yields a page_size of 25.
        var board_code: String = ""
        var country_code: String = ""
        var page_size: Int = 0
        val unknownFields = reader.forEachTag { tag ->
          when (tag) {
            1 -> board_code = STRING.decode(reader)
            2 -> country_code = STRING.decode(reader)
            3 -> page_size = INT32.decode(reader)
            else -> reader.readUnknownField(tag)
          }
        }
        return ListRankBoardRequest(
          board_code = board_code,
          country_code = country_code,
          page_size = page_size,
          unknownFields = unknownFields
        )
      }

      // Only the unknown bytes are cleared; the three known fields are returned unchanged.
      public override fun redact(`value`: ListRankBoardRequest): ListRankBoardRequest =
          value.copy(unknownFields = ByteString.EMPTY)
    }
  }
}
