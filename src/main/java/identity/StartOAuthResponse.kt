/*
 * Holds the reply to the OAuth start request, a single authorize_url string, and turns it into
 * protobuf bytes and back through the companion ADAPTER under proto3 rules. The empty string is
 * the default: it is never written, and a message without tag 1 decodes to it. Tags other than 1
 * are collected into unknownFields and written back after authorize_url, so a decode-then-encode
 * round trip keeps them.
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
import com.squareup.wire.`internal`.sanitize
import okio.ByteString

class StartOAuthResponse(
  @field:WireField(
    tag = 1,
    adapter = "com.squareup.wire.ProtoAdapter#STRING",
    label = WireField.Label.OMIT_IDENTITY,
    jsonName = "authorizeUrl",
    schemaIndex = 0,
  )
  val authorize_url: String = "",
  unknownFields: ByteString = ByteString.EMPTY,
) : Message<StartOAuthResponse, Nothing>(ADAPTER, unknownFields) {
  @Deprecated(
    message = "Shouldn't be used in Kotlin",
    level = DeprecationLevel.HIDDEN,
  )
  /**
   * Always throws AssertionError and is hidden from Kotlin, so instances come from the constructor
   * or copy.
   */
  override fun newBuilder(): Nothing = throw
      AssertionError("Builders are deprecated and only available in a javaInterop build; see https://square.github.io/wire/wire_compiler/#kotlin")

  /**
   * Unknown bytes take part in equality, so responses with the same URL but different retained
   * unknown fields differ.
   */
  override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is StartOAuthResponse) return false
    if (unknownFields != other.unknownFields) return false
    if (authorize_url != other.authorize_url) return false
    return true
  }

  /**
   * Caches the hash in the inherited hashCode field. 0 marks it as not yet computed, so a computed
   * 0 is recomputed on each call.
   */
  override fun hashCode(): Int {
    var result = hashCode
    if (result == 0) {
      result = unknownFields.hashCode()
      result = result * 37 + authorize_url.hashCode()
      hashCode = result
    }
    return result
  }

  override fun toString(): String {
    val result = mutableListOf<String>()
    result += "authorize_url=${sanitize(authorize_url)}"
    return result.joinToString(prefix = "StartOAuthResponse{", separator = ", ", postfix = "}")
  }

  fun copy(authorize_url: String = this.authorize_url, unknownFields: ByteString =
      this.unknownFields): StartOAuthResponse = StartOAuthResponse(authorize_url, unknownFields)

  companion object {
    @JvmField
    val ADAPTER: ProtoAdapter<StartOAuthResponse> = object :
        ProtoAdapter<StartOAuthResponse>(
      FieldEncoding.LENGTH_DELIMITED, 
      StartOAuthResponse::class, 
      "type.googleapis.com/identity.StartOAuthResponse", 
      Syntax.PROTO_3, 
      null, 
      "identity_messages.proto"
    ) {
      // For authorize_url "abc" this adds one tag byte, one length byte and three data bytes, 5 in
      // all, on top of any unknown bytes. An empty URL adds nothing.
      override fun encodedSize(value: StartOAuthResponse): Int {
        var size = value.unknownFields.size
        if (value.authorize_url != "") size += ProtoAdapter.STRING.encodedSizeWithTag(1,
            value.authorize_url)
        return size
      }

      override fun encode(writer: ProtoWriter, value: StartOAuthResponse) {
        if (value.authorize_url != "") ProtoAdapter.STRING.encodeWithTag(writer, 1,
            value.authorize_url)
        writer.writeBytes(value.unknownFields)
      }

      // The reverse writer fills from the end, so writing unknownFields first here places them
      // after authorize_url in the output, matching the forward encode.
      override fun encode(writer: ReverseProtoWriter, value: StartOAuthResponse) {
        writer.writeBytes(value.unknownFields)
        if (value.authorize_url != "") ProtoAdapter.STRING.encodeWithTag(writer, 1,
            value.authorize_url)
      }

      // If tag 1 appears more than once, the last value wins.
      override fun decode(reader: ProtoReader): StartOAuthResponse {
        var authorize_url: String = ""
        val unknownFields = reader.forEachTag { tag ->
          when (tag) {
            1 -> authorize_url = ProtoAdapter.STRING.decode(reader)
            else -> reader.readUnknownField(tag)
          }
        }
        return StartOAuthResponse(
          authorize_url = authorize_url,
          unknownFields = unknownFields
        )
      }

      // Only unknownFields is cleared, and authorize_url is kept as it is.
      override fun redact(value: StartOAuthResponse): StartOAuthResponse = value.copy(
        unknownFields = ByteString.EMPTY
      )
    }

    private const val serialVersionUID: Long = 0L
  }
}
