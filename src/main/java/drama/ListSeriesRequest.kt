/*
 * Holds a paging request (page size, page token, status, locale) and converts it to and from
 * proto3 bytes through the companion ADAPTER. Every field defaults to its identity value, 0 or "".
 * Such values are left out when encoding and come back as the defaults when decoding, so an unset
 * field and one set to its default look the same. Tags the decoder does not model are kept in
 * unknownFields and written back out, so the message round-trips them. Equality, hashing and
 * toString all go over the same four fields.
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
import com.squareup.wire.internal.sanitize
import okio.ByteString

class ListSeriesRequest(
  @field:WireField(
    tag = 1,
    adapter = "com.squareup.wire.ProtoAdapter#INT32",
    label = OMIT_IDENTITY,
    jsonName = "pageSize",
    schemaIndex = 0
  )
  val page_size: Int = 0,
  @field:WireField(
    tag = 2,
    adapter = "com.squareup.wire.ProtoAdapter#STRING",
    label = OMIT_IDENTITY,
    jsonName = "pageToken",
    schemaIndex = 1
  )
  val page_token: String = "",
  @field:WireField(
    tag = 3,
    adapter = "com.squareup.wire.ProtoAdapter#STRING",
    label = OMIT_IDENTITY,
    schemaIndex = 2
  )
  val status: String = "",
  @field:WireField(
    tag = 4,
    adapter = "com.squareup.wire.ProtoAdapter#STRING",
    label = OMIT_IDENTITY,
    schemaIndex = 3
  )
  val locale: String = "",
  unknownFields: ByteString = ByteString.EMPTY
) : Message<ListSeriesRequest, Nothing>(ADAPTER, unknownFields) {
  @Deprecated(
    message = "Shouldn't be used in Kotlin",
    level = DeprecationLevel.HIDDEN
  )
  /**
   * Always throws. Kotlin callers change a message with copy instead, and the hidden deprecation
   * keeps this method out of Kotlin source.
   */
  override fun newBuilder(): Nothing = throw AssertionError("Builders are deprecated and only available in a javaInterop build; see https://square.github.io/wire/wire_compiler/#kotlin")

  override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is ListSeriesRequest) return false
    // Retained unknown bytes count toward equality, so two requests with the same four values but
    // different unknownFields are not equal.
    if (unknownFields != other.unknownFields) return false
    if (page_size != other.page_size) return false
    if (page_token != other.page_token) return false
    if (status != other.status) return false
    if (locale != other.locale) return false
    return true
  }

  override fun hashCode(): Int {
    // The cached value lives in the inherited hashCode field, where 0 means not yet computed. A
    // message whose hash really comes out as 0 is recomputed on each call; it gives the same
    // result each time because every field is a val.
    var result = hashCode
    if (result == 0) {
      result = unknownFields.hashCode()
      // Each earlier term is multiplied again by 37, so the fields' order matters: swapping the
      // status and locale values usually changes the hash.
      result = result * 37 + page_size.hashCode()
      result = result * 37 + page_token.hashCode()
      result = result * 37 + status.hashCode()
      result = result * 37 + locale.hashCode()
      hashCode = result
    }
    return result
  }

  override fun toString(): String {
    val result = mutableListOf<String>()
    result += """page_size=$page_size"""
    result += """page_token=${sanitize(page_token)}"""
    result += """status=${sanitize(status)}"""
    result += """locale=${sanitize(locale)}"""
    return result.joinToString(prefix = "ListSeriesRequest{", separator = ", ", postfix = "}")
  }

  /**
   * Builds a new request. Any argument left out keeps this instance's value, unknownFields
   * included.
   */
  fun copy(
    page_size: Int = this.page_size,
    page_token: String = this.page_token,
    status: String = this.status,
    locale: String = this.locale,
    unknownFields: ByteString = this.unknownFields
  ): ListSeriesRequest = ListSeriesRequest(page_size, page_token, status, locale, unknownFields)

  companion object {
    private const val serialVersionUID: Long = 0L

    @JvmField
    val ADAPTER: ProtoAdapter<ListSeriesRequest> = object : ProtoAdapter<ListSeriesRequest>(
      FieldEncoding.LENGTH_DELIMITED, 
      ListSeriesRequest::class, 
      "type.googleapis.com/drama.ListSeriesRequest", 
      PROTO_3, 
      null, 
      "drama/drama_messages.proto"
    ) {
      // The total must match what encode writes. It is unknownFields' length plus tag-and-value
      // bytes for each non-default field. For example, page_size 20 adds 2 bytes (one tag byte,
      // one varint byte), while a negative page_size adds 11, because int32 negatives are
      // sign-extended to ten varint bytes.
      override fun encodedSize(value: ListSeriesRequest): Int {
        var size = value.unknownFields.size
        if (value.page_size != 0) size += ProtoAdapter.INT32.encodedSizeWithTag(1, value.page_size)
        if (value.page_token != "") size += ProtoAdapter.STRING.encodedSizeWithTag(2, value.page_token)
        if (value.status != "") size += ProtoAdapter.STRING.encodedSizeWithTag(3, value.status)
        if (value.locale != "") size += ProtoAdapter.STRING.encodedSizeWithTag(4, value.locale)
        return size
      }

      // Writes the known fields in tag order 1 to 4, then appends the retained unknown bytes last.
      override fun encode(writer: ProtoWriter, value: ListSeriesRequest) {
        if (value.page_size != 0) ProtoAdapter.INT32.encodeWithTag(writer, 1, value.page_size)
        if (value.page_token != "") ProtoAdapter.STRING.encodeWithTag(writer, 2, value.page_token)
        if (value.status != "") ProtoAdapter.STRING.encodeWithTag(writer, 3, value.status)
        if (value.locale != "") ProtoAdapter.STRING.encodeWithTag(writer, 4, value.locale)
        writer.writeBytes(value.unknownFields)
      }

      // The reverse writer fills its output from the end backward, so the steps run in mirror
      // order. The final bytes then come out in the same order as the forward encode.
      override fun encode(writer: ReverseProtoWriter, value: ListSeriesRequest) {
        writer.writeBytes(value.unknownFields)
        if (value.locale != "") ProtoAdapter.STRING.encodeWithTag(writer, 4, value.locale)
        if (value.status != "") ProtoAdapter.STRING.encodeWithTag(writer, 3, value.status)
        if (value.page_token != "") ProtoAdapter.STRING.encodeWithTag(writer, 2, value.page_token)
        if (value.page_size != 0) ProtoAdapter.INT32.encodeWithTag(writer, 1, value.page_size)
      }

      // Starts every field at its default and overwrites it for each matching tag it reads. If a
      // tag repeats, the last value wins. readUnknownField consumes unrecognized tags, and
      // forEachTag returns them as the ByteString stored in unknownFields.
      override fun decode(reader: ProtoReader): ListSeriesRequest {
        var page_size: Int = 0
        var page_token: String = ""
        var status: String = ""
        var locale: String = ""
        val unknownFields = reader.forEachTag { tag ->
          when (tag) {
            1 -> page_size = ProtoAdapter.INT32.decode(reader)
            2 -> page_token = ProtoAdapter.STRING.decode(reader)
            3 -> status = ProtoAdapter.STRING.decode(reader)
            4 -> locale = ProtoAdapter.STRING.decode(reader)
            else -> reader.readUnknownField(tag)
          }
        }
        return ListSeriesRequest(
          page_size = page_size,
          page_token = page_token,
          status = status,
          locale = locale,
          unknownFields = unknownFields
        )
      }

      // Only the unknown bytes are dropped. None of the four fields is marked for redaction, so
      // all their values stay.
      override fun redact(value: ListSeriesRequest): ListSeriesRequest = value.copy(
        unknownFields = ByteString.EMPTY
      )
    }
  }
}
