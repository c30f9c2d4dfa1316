/*
 * An immutable proto3 message holding two string fields, turned to and from bytes by the companion
 * ADAPTER. The size, encode and decode paths all treat the empty string as the default: an empty
 * field is never written, and an absent field decodes back to "". Tags the decoder does not know
 * are collected into unknownFields and written out again on encode, so such data survives a
 * decode-then-encode round trip. equals and hashCode include those bytes, so two instances with
 * the same fields but different unknown bytes are unequal.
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
import com.squareup.wire.`internal`.sanitize
import kotlin.DeprecationLevel
import okio.ByteString

public class AddFavoriteRequest(
  series_id: String = "",
  idempotency_key: String = "",
  unknownFields: ByteString = ByteString.EMPTY,
) : Message<AddFavoriteRequest, Nothing>(ADAPTER, unknownFields) {
  @field:WireField(
    tag = 1,
    adapter = "com.squareup.wire.ProtoAdapter#STRING",
    schemaIndex = 0,
    label = WireField.Label.OMIT_IDENTITY,
    jsonName = "seriesId",
  )
  public val series_id: String = series_id

  @field:WireField(
    tag = 2,
    adapter = "com.squareup.wire.ProtoAdapter#STRING",
    schemaIndex = 1,
    label = WireField.Label.OMIT_IDENTITY,
    jsonName = "idempotencyKey",
  )
  public val idempotency_key: String = idempotency_key

  @Deprecated(
    message = "Shouldn't be used in Kotlin",
    level = DeprecationLevel.HIDDEN,
  )
  /**
   * Always throws AssertionError, and the HIDDEN deprecation keeps Kotlin callers from seeing it,
   * so build instances with the constructor or copy instead.
   */
  public override fun newBuilder(): Nothing = throw
      AssertionError("Builders are deprecated and only available in a javaInterop build; see https://square.github.io/wire/wire_compiler/#kotlin")

  public override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is AddFavoriteRequest) return false
    if (unknownFields != other.unknownFields) return false
    if (series_id != other.series_id) return false
    if (idempotency_key != other.idempotency_key) return false
    return true
  }

  public override fun hashCode(): Int {
    // The result is cached in the inherited hashCode field, where 0 means not yet computed; a
    // message whose real hash is 0 is recomputed on each call.
    var result = hashCode
    if (result == 0) {
      result = unknownFields.hashCode()
      result = result * 37 + series_id.hashCode()
      result = result * 37 + idempotency_key.hashCode()
      hashCode = result
    }
    return result
  }

  public override fun toString(): String {
    val result = mutableListOf<String>()
    result += """series_id=${sanitize(series_id)}"""
    result += """idempotency_key=${sanitize(idempotency_key)}"""
    return result.joinToString(prefix = "AddFavoriteRequest{", separator = ", ", postfix = "}")
  }

  /**
   * Unnamed arguments keep their current values, e.g. copy(idempotency_key = "k") keeps series_id
   * and unknownFields.
   */
  public fun copy(
    series_id: String = this.series_id,
    idempotency_key: String = this.idempotency_key,
    unknownFields: ByteString = this.unknownFields,
  ): AddFavoriteRequest = AddFavoriteRequest(series_id, idempotency_key, unknownFields)

  public companion object {
    @JvmField
    public val ADAPTER: ProtoAdapter<AddFavoriteRequest> = object :
        ProtoAdapter<AddFavoriteRequest>(
      FieldEncoding.LENGTH_DELIMITED, 
      AddFavoriteRequest::class, 
      "type.googleapis.com/drama.AddFavoriteRequest", 
      Syntax.PROTO_3, 
      null, 
      "drama/drama_messages.proto"
    ) {
      public override fun encodedSize(`value`: AddFavoriteRequest): Int {
        var size = value.unknownFields.size
        // Each string costs one tag byte, a varint length and its UTF-8 bytes, e.g. series_id
        // "abc" adds 1 + 1 + 3 = 5 bytes.
        if (value.series_id != "") size += ProtoAdapter.STRING.encodedSizeWithTag(1,
            value.series_id)
        if (value.idempotency_key != "") size += ProtoAdapter.STRING.encodedSizeWithTag(2,
            value.idempotency_key)
        return size
      }

      public override fun encode(writer: ProtoWriter, `value`: AddFavoriteRequest): Unit {
        if (value.series_id != "") ProtoAdapter.STRING.encodeWithTag(writer, 1, value.series_id)
        if (value.idempotency_key != "") ProtoAdapter.STRING.encodeWithTag(writer, 2,
            value.idempotency_key)
        writer.writeBytes(value.unknownFields)
      }

      // The reverse writer fills its buffer from the end, so the steps run opposite to the forward
      // encode (unknownFields, then tag 2, then tag 1), which yields the same byte order.
      public override fun encode(writer: ReverseProtoWriter, `value`: AddFavoriteRequest): Unit {
        writer.writeBytes(value.unknownFields)
        if (value.idempotency_key != "") ProtoAdapter.STRING.encodeWithTag(writer, 2,
            value.idempotency_key)
        if (value.series_id != "") ProtoAdapter.STRING.encodeWithTag(writer, 1, value.series_id)
      }

      public override fun decode(reader: ProtoReader): AddFavoriteRequest {
        var series_id: String = ""
        var idempotency_key: String = ""
        // forEachTag returns the bytes of every field passed to readUnknownField; if a known tag
        // appears twice, the later value overwrites the earlier one.
        val unknownFields = reader.forEachTag { tag ->
          when (tag) {
            1 -> series_id = ProtoAdapter.STRING.decode(reader)
            2 -> idempotency_key = ProtoAdapter.STRING.decode(reader)
            else -> reader.readUnknownField(tag)
          }
        }
        return AddFavoriteRequest(
          series_id = series_id,
          idempotency_key = idempotency_key,
          unknownFields = unknownFields
        )
      }

      // Only unknownFields are dropped; neither declared field is marked for redaction, so both
      // strings are kept.
      public override fun redact(`value`: AddFavoriteRequest): AddFavoriteRequest = value.copy(
        unknownFields = ByteString.EMPTY
      )
    }

    private const val serialVersionUID: Long = 0L
  }
}
