/*
 * Holds a proto3 message of two strings, app_code and user_id, together with the companion ADAPTER
 * that the Wire runtime uses to size, encode, decode and redact it. Each field is written only
 * when it is non-empty. decode starts from the defaults and overwrites them tag by tag, and any
 * unrecognized tag is kept in unknownFields so it survives a round trip. Equality and the cached
 * hash both include those unknown bytes, and copy is the only way to derive a changed instance.
 */
package identity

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

class GetProfileRequest(
  @field:WireField(
    tag = 1,
    adapter = "com.squareup.wire.ProtoAdapter#STRING",
    label = WireField.Label.OMIT_IDENTITY,
    jsonName = "appCode",
    schemaIndex = 0
  )
  val app_code: String = "",
  @field:WireField(
    tag = 2,
    adapter = "com.squareup.wire.ProtoAdapter#STRING",
    label = WireField.Label.OMIT_IDENTITY,
    jsonName = "userId",
    schemaIndex = 1
  )
  val user_id: String = "",
  unknownFields: ByteString = ByteString.EMPTY,
) : Message<GetProfileRequest, Nothing>(ADAPTER, unknownFields) {
  /**
   * Hidden from Kotlin and always throws, since there is no builder; copy takes its place.
   */
  @Deprecated(message = "Shouldn't be used in Kotlin", level = DeprecationLevel.HIDDEN)
  override fun newBuilder(): Nothing = throw
      AssertionError("Builders are deprecated and only available in a javaInterop build; see https://square.github.io/wire/wire_compiler/#kotlin")

  override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is GetProfileRequest) return false
    // Unknown bytes count toward equality, so messages that differ only in unrecognized decoded
    // fields are not equal.
    if (unknownFields != other.unknownFields) return false
    if (app_code != other.app_code) return false
    if (user_id != other.user_id) return false
    return true
  }

  override fun hashCode(): Int {
    // The hash is computed once and kept in the base class, with 0 meaning not yet computed; a
    // true hash of 0 is simply recomputed each call.
    var result = super.hashCode
    if (result == 0) {
      result = unknownFields.hashCode()
      result = result * 37 + app_code.hashCode()
      result = result * 37 + user_id.hashCode()
      super.hashCode = result
    }
    return result
  }

  override fun toString(): String {
    val result = mutableListOf<String>()
    result += """app_code=${sanitize(app_code)}"""
    result += """user_id=${sanitize(user_id)}"""
    return result.joinToString(prefix = "GetProfileRequest{", separator = ", ", postfix = "}")
  }

  fun copy(
    app_code: String = this.app_code,
    user_id: String = this.user_id,
    unknownFields: ByteString = this.unknownFields,
  ): GetProfileRequest = GetProfileRequest(app_code, user_id, unknownFields)

  companion object {
    @JvmField
    val ADAPTER: ProtoAdapter<GetProfileRequest> = object : ProtoAdapter<GetProfileRequest>(
      FieldEncoding.LENGTH_DELIMITED, 
      GetProfileRequest::class, 
      "type.googleapis.com/identity.GetProfileRequest", 
      Syntax.PROTO_3, 
      null, 
      "identity_messages.proto"
    ) {
      // The skip tests mirror both encoders so the size matches the bytes written. For example,
      // user_id "u1" alone gives 1 key byte plus 1 length byte plus 2 bytes, which is 4, and an
      // all-default message with no unknown fields has size 0.
      override fun encodedSize(value: GetProfileRequest): Int {
        var size = value.unknownFields.size
        if (value.app_code != "") size += ProtoAdapter.STRING.encodedSizeWithTag(1, value.app_code)
        if (value.user_id != "") size += ProtoAdapter.STRING.encodedSizeWithTag(2, value.user_id)
        return size
      }

      override fun encode(writer: ProtoWriter, value: GetProfileRequest) {
        if (value.app_code != "") ProtoAdapter.STRING.encodeWithTag(writer, 1, value.app_code)
        if (value.user_id != "") ProtoAdapter.STRING.encodeWithTag(writer, 2, value.user_id)
        writer.writeBytes(value.unknownFields)
      }

      override fun encode(writer: ReverseProtoWriter, value: GetProfileRequest) {
        // The reverse writer builds from the end, so writing unknownFields, then tag 2, then tag 1
        // yields tag 1, tag 2, unknown fields, the same order as the forward encoder.
        writer.writeBytes(value.unknownFields)
        if (value.user_id != "") ProtoAdapter.STRING.encodeWithTag(writer, 2, value.user_id)
        if (value.app_code != "") ProtoAdapter.STRING.encodeWithTag(writer, 1, value.app_code)
      }

      override fun decode(reader: ProtoReader): GetProfileRequest {
        var app_code: String = ""
        var user_id: String = ""
        // Missing fields keep their empty defaults, a repeated tag keeps its last value, and every
        // other tag is preserved in the returned unknownFields.
        val unknownFields = reader.forEachTag { tag ->
          when (tag) {
            1 -> app_code = ProtoAdapter.STRING.decode(reader)
            2 -> user_id = ProtoAdapter.STRING.decode(reader)
            else -> reader.readUnknownField(tag)
          }
        }
        return GetProfileRequest(
          app_code = app_code,
          user_id = user_id,
          unknownFields = unknownFields
        )
      }

      // Drops only the unknown fields; both declared strings are kept, since neither is marked
      // redacted.
      override fun redact(value: GetProfileRequest): GetProfileRequest = value.copy(
        unknownFields = ByteString.EMPTY
      )
    }

    private const val serialVersionUID: Long = 0L
  }
}
