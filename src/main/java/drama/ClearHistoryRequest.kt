/*
 * Holds one optional string key as a protobuf message and converts it to and from the proto3 wire
 * format through the ADAPTER in its companion object. The constructor stores the key together with
 * any bytes carrying unrecognized tags. Decode rebuilds an instance one tag at a time. Both encode
 * paths and encodedSize skip the key when it is empty, so an empty key and an absent key read back
 * the same way. Equality, hashing and copy all take the kept unknown bytes into account, and
 * redact returns a copy without them.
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
import com.squareup.wire.`internal`.sanitize
import okio.ByteString

/**
 * Instances are immutable: changing a value means calling copy, which builds a new instance
 * through this constructor.
 */
public class ClearHistoryRequest(
  idempotency_key: String = "",
  unknownFields: ByteString = ByteString.EMPTY,
) : Message<ClearHistoryRequest, Nothing>(ADAPTER, unknownFields) {
  @field:WireField(
    tag = 1,
    adapter = "com.squareup.wire.ProtoAdapter#STRING",
    label = WireField.Label.OMIT_IDENTITY,
    jsonName = "idempotencyKey",
    schemaIndex = 0,
  )
  /**
   * Tag 1 is marked OMIT_IDENTITY: the empty string is the default value and is never written.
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
    if (other !is ClearHistoryRequest) return false
    if (unknownFields != other.unknownFields) return false
    if (idempotency_key != other.idempotency_key) return false
    return true
  }

  override fun hashCode(): Int {
    // The hash is cached in the inherited hashCode field, where 0 means not yet computed, so a
    // hash that happens to come out as 0 is recomputed on every call.
    var result = hashCode
    if (result == 0) {
      result = unknownFields.hashCode()
      // With unknown-bytes hash u and key hash k, the result is u * 37 + k.
      result = result * 37 + idempotency_key.hashCode()
      hashCode = result
    }
    return result
  }

  override fun toString(): String {
    val result = mutableListOf<String>()
    result += """idempotency_key=${sanitize(idempotency_key)}"""
    return result.joinToString(prefix = "ClearHistoryRequest{", separator = ", ", postfix = "}")
  }

  public fun copy(idempotency_key: String = this.idempotency_key, unknownFields: ByteString =
      this.unknownFields): ClearHistoryRequest = ClearHistoryRequest(idempotency_key, unknownFields)

  public companion object {
    @JvmField
    public val ADAPTER: ProtoAdapter<ClearHistoryRequest> = object :
        ProtoAdapter<ClearHistoryRequest>(
      FieldEncoding.LENGTH_DELIMITED, 
      ClearHistoryRequest::class, 
      "type.googleapis.com/drama.ClearHistoryRequest", 
      PROTO_3, 
      null, 
      "drama/drama_messages.proto"
    ) {
      // For key "abc", the tag-1 key byte, one length byte and three data bytes give 5, plus the
      // size of the unknown bytes.
      override fun encodedSize(`value`: ClearHistoryRequest): Int {
        var size = value.unknownFields.size
        if (value.idempotency_key != "") size += ProtoAdapter.STRING.encodedSizeWithTag(1,
            value.idempotency_key)
        return size
      }

      override fun encode(writer: ProtoWriter, `value`: ClearHistoryRequest) {
        if (value.idempotency_key != "") ProtoAdapter.STRING.encodeWithTag(writer, 1,
            value.idempotency_key)
        writer.writeBytes(value.unknownFields)
      }

      override fun encode(writer: ReverseProtoWriter, `value`: ClearHistoryRequest) {
        // The reverse writer fills its buffer from the end, so the unknown bytes are written first
        // here to land last in the output, matching the forward encode.
        writer.writeBytes(value.unknownFields)
        if (value.idempotency_key != "") ProtoAdapter.STRING.encodeWithTag(writer, 1,
            value.idempotency_key)
      }

      override fun decode(reader: ProtoReader): ClearHistoryRequest {
        var idempotency_key: String = ""
        val unknownFields = reader.forEachTag { tag ->
          when (tag) {
            // If tag 1 appears more than once, the last value read wins; every other tag is kept
            // as raw bytes in unknownFields.
            1 -> idempotency_key = ProtoAdapter.STRING.decode(reader)
            else -> reader.readUnknownField(tag)
          }
        }
        return ClearHistoryRequest(
          idempotency_key = idempotency_key,
          unknownFields = unknownFields
        )
      }

      override fun redact(`value`: ClearHistoryRequest): ClearHistoryRequest = value.copy(
        unknownFields = ByteString.EMPTY)
    }

    private const val serialVersionUID: Long = 0L
  }
}
