/*
 * Holds a request naming a series together with an idempotency key, and converts it to and from
 * proto3 wire bytes through the companion ADAPTER. Both fields are strings that are left out of
 * the encoding when empty, so an empty key and a missing key decode to the same value. Tags this
 * class does not know are kept in unknownFields during decoding and written back after the known
 * fields. They also take part in equals and hashCode.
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

class RemoveFavoriteRequest(
  @WireField(
    tag = 1,
    adapter = "com.squareup.wire.ProtoAdapter#STRING",
    jsonName = "seriesId",
    label = WireField.Label.OMIT_IDENTITY,
    schemaIndex = 0,
  )
  val series_id: String = "",

  @WireField(
    tag = 2,
    adapter = "com.squareup.wire.ProtoAdapter#STRING",
    jsonName = "idempotencyKey",
    label = WireField.Label.OMIT_IDENTITY,
    schemaIndex = 1,
  )
  val idempotency_key: String = "",
  unknownFields: ByteString = ByteString.EMPTY,
) : Message<RemoveFavoriteRequest, Nothing>(ADAPTER, unknownFields) {
  /**
   * Always throws AssertionError and is hidden from Kotlin; build requests with the constructor or
   * copy.
   */
  @Deprecated(
    message = "Shouldn't be used in Kotlin",
    level = DeprecationLevel.HIDDEN,
  )
  override fun newBuilder(): Nothing = throw
      AssertionError("Builders are deprecated and only available in a javaInterop build; see https://square.github.io/wire/wire_compiler/#kotlin")

  /**
   * Compares the unknown bytes before the two strings, so requests that differ only in
   * unrecognised data are not equal.
   */
  override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is RemoveFavoriteRequest) return false
    if (unknownFields != other.unknownFields) return false
    if (series_id != other.series_id) return false
    if (idempotency_key != other.idempotency_key) return false
    return true
  }

  override fun hashCode(): Int {
    // Zero in the inherited cache means no hash has been stored yet, so the hash is computed once
    // and reused. The one exception is a result of zero, which is computed again on each call.
    var result = hashCode
    if (result == 0) {
      result = unknownFields.hashCode()
      result = result * 37 + series_id.hashCode()
      result = result * 37 + idempotency_key.hashCode()
      hashCode = result
    }
    return result
  }

  override fun toString(): String {
    val result = mutableListOf<String>()
    result += """series_id=${sanitize(series_id)}"""
    result += """idempotency_key=${sanitize(idempotency_key)}"""
    return result.joinToString(prefix = "RemoveFavoriteRequest{", separator = ", ", postfix = "}")
  }

  fun copy(
    series_id: String = this.series_id,
    idempotency_key: String = this.idempotency_key,
    unknownFields: ByteString = this.unknownFields,
  ): RemoveFavoriteRequest = RemoveFavoriteRequest(series_id, idempotency_key, unknownFields)

  companion object {
    @JvmField
    val ADAPTER: ProtoAdapter<RemoveFavoriteRequest> = object : ProtoAdapter<RemoveFavoriteRequest>(
      FieldEncoding.LENGTH_DELIMITED, 
      RemoveFavoriteRequest::class, 
      "type.googleapis.com/drama.RemoveFavoriteRequest", 
      Syntax.PROTO_3, 
      null, 
      "drama/drama_messages.proto"
    ) {
      // The total must equal what either encode writes. The unknown bytes always count, and each
      // string counts only when it is non-empty. A 36-character idempotency_key adds 38 bytes: one
      // tag byte, one length byte and the 36 characters.
      override fun encodedSize(`value`: RemoveFavoriteRequest): Int {
        var size = value.unknownFields.size
        if (value.series_id != "") size += ProtoAdapter.STRING.encodedSizeWithTag(1, value.series_id)
        if (value.idempotency_key != "") size += ProtoAdapter.STRING.encodedSizeWithTag(2, value.idempotency_key)
        return size
      }

      // Known fields go first in tag order and the preserved unknown bytes go last.
      override fun encode(writer: ProtoWriter, `value`: RemoveFavoriteRequest) {
        if (value.series_id != "") ProtoAdapter.STRING.encodeWithTag(writer, 1, value.series_id)
        if (value.idempotency_key != "") ProtoAdapter.STRING.encodeWithTag(writer, 2, value.idempotency_key)
        writer.writeBytes(value.unknownFields)
      }

      // Steps are reversed because this writer builds from the end, so the final bytes match the
      // forward encode: tag 1, tag 2, then the unknown bytes.
      override fun encode(writer: ReverseProtoWriter, `value`: RemoveFavoriteRequest) {
        writer.writeBytes(value.unknownFields)
        if (value.idempotency_key != "") ProtoAdapter.STRING.encodeWithTag(writer, 2, value.idempotency_key)
        if (value.series_id != "") ProtoAdapter.STRING.encodeWithTag(writer, 1, value.series_id)
      }

      // Starts both fields at empty so that absent tags give proto3 defaults. If a tag appears
      // twice, the later value replaces the earlier one. Every other tag is read as unknown and
      // collected by forEachTag.
      override fun decode(reader: ProtoReader): RemoveFavoriteRequest {
        var series_id: String = ""
        var idempotency_key: String = ""
        val unknownFields = reader.forEachTag { tag ->
          when (tag) {
            1 -> series_id = ProtoAdapter.STRING.decode(reader)
            2 -> idempotency_key = ProtoAdapter.STRING.decode(reader)
            else -> reader.readUnknownField(tag)
          }
        }
        return RemoveFavoriteRequest(
          series_id = series_id,
          idempotency_key = idempotency_key,
          unknownFields = unknownFields
        )
      }

      // Neither string is treated as sensitive here; redaction only clears the unknown bytes.
      override fun redact(`value`: RemoveFavoriteRequest): RemoveFavoriteRequest = value.copy(
        unknownFields = ByteString.EMPTY
      )
    }

    private const val serialVersionUID: Long = 0L
  }
}
