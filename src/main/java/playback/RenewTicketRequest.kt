/*
 * Models a request to renew a playback ticket, carrying just a session_id, as an immutable proto3
 * message. Its companion ADAPTER sizes, encodes, decodes and redacts it, omitting session_id when
 * it is "" so an empty id decodes back as "". Unrecognized tags read during decode are kept in
 * unknownFields, written back on encode, and counted by equals and hashCode.
 */
package playback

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

/**
 * Request to renew a playback ticket
 */
class RenewTicketRequest(
  @field:WireField(
    tag = 1,
    adapter = "com.squareup.wire.ProtoAdapter#STRING",
    jsonName = "sessionId",
    label = WireField.Label.OMIT_IDENTITY,
    schemaIndex = 0,
  )
  val session_id: String = "",
  unknownFields: ByteString = ByteString.EMPTY,
) : Message<RenewTicketRequest, Nothing>(ADAPTER, unknownFields) {
  /**
   * Hidden from Kotlin and always throws; build instances with the constructor or copy.
   */
  @Deprecated(
    message = "Shouldn't be used in Kotlin",
    level = DeprecationLevel.HIDDEN,
  )
  override fun newBuilder(): Nothing = throw
      AssertionError("Builders are deprecated and only available in a javaInterop build; see https://square.github.io/wire/wire_compiler/#kotlin")

  /**
   * Equality needs both session_id and the retained unknown bytes to match.
   */
  override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is RenewTicketRequest) return false
    if (unknownFields != other.unknownFields) return false
    if (session_id != other.session_id) return false
    return true
  }

  /**
   * Cached in the inherited hashCode property, where 0 means not yet computed; the result is the
   * unknownFields hash times 37 plus the session_id hash.
   */
  override fun hashCode(): Int {
    var result = hashCode
    if (result == 0) {
      result = unknownFields.hashCode()
      result = result * 37 + session_id.hashCode()
      hashCode = result
    }
    return result
  }

  override fun toString(): String {
    val result = mutableListOf<String>()
    result += """session_id=${sanitize(session_id)}"""
    return result.joinToString(prefix = "RenewTicketRequest{", separator = ", ", postfix = "}")
  }

  /**
   * Omitted arguments keep this instance's values, which lets redact swap out only unknownFields.
   */
  fun copy(session_id: String = this.session_id, unknownFields: ByteString = this.unknownFields):
      RenewTicketRequest = RenewTicketRequest(
    session_id = session_id,
    unknownFields = unknownFields
  )

  companion object {
    @JvmField
    val ADAPTER: ProtoAdapter<RenewTicketRequest> = object : ProtoAdapter<RenewTicketRequest>(
      FieldEncoding.LENGTH_DELIMITED, 
      RenewTicketRequest::class, 
      "type.googleapis.com/playback.RenewTicketRequest", 
      Syntax.PROTO_3, 
      null, 
      "playback/playback_messages.proto"
    ) {
      // Must match the bytes encode writes: for session_id "abc", one key byte plus one length
      // byte plus three data bytes gives 5, added to the unknownFields length.
      override fun encodedSize(value: RenewTicketRequest): Int {
        var size = value.unknownFields.size
        if (value.session_id != "") size += ProtoAdapter.STRING.encodedSizeWithTag(1, value.session_id)
        return size
      }

      override fun encode(writer: ProtoWriter, value: RenewTicketRequest) {
        if (value.session_id != "") ProtoAdapter.STRING.encodeWithTag(writer, 1, value.session_id)
        writer.writeBytes(value.unknownFields)
      }

      // The reverse writer fills its output from the end, so the unknown bytes are written first
      // to land after session_id.
      override fun encode(writer: ReverseProtoWriter, value: RenewTicketRequest) {
        writer.writeBytes(value.unknownFields)
        if (value.session_id != "") ProtoAdapter.STRING.encodeWithTag(writer, 1, value.session_id)
      }

      // session_id stays "" if tag 1 never appears; a repeated tag 1 keeps the last value read,
      // and any other tag is kept as unknown bytes.
      override fun decode(reader: ProtoReader): RenewTicketRequest {
        var session_id: String = ""
        val unknownFields = reader.forEachTag { tag ->
          when (tag) {
            1 -> session_id = ProtoAdapter.STRING.decode(reader)
            else -> reader.readUnknownField(tag)
          }
        }
        return RenewTicketRequest(
          session_id = session_id,
          unknownFields = unknownFields
        )
      }

      // Clears only unknownFields; session_id is kept as is.
      override fun redact(value: RenewTicketRequest): RenewTicketRequest = value.copy(
        unknownFields = ByteString.EMPTY
      )
    }

    private const val serialVersionUID: Long = 0L
  }
}
