/*
 * Holds a proto3 token response (access token, refresh token, expiry and optional user) as an
 * immutable message and converts it to and from protobuf bytes through a Wire adapter. The
 * adapter's size calculation and both encode paths skip fields holding their proto3 defaults, and
 * decode fills absent fields with those same defaults. Unrecognized tags are kept as raw bytes and
 * written back on encode, so a message can pass through unchanged. Redaction returns a copy with
 * the nested user redacted and the unknown bytes dropped.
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

class TokenResponse(
  @field:WireField(tag = 1, adapter = "com.squareup.wire.ProtoAdapter#STRING", label = WireField.Label.OMIT_IDENTITY, jsonName = "accessToken", schemaIndex = 0)
  val access_token: String = "",
  @field:WireField(tag = 2, adapter = "com.squareup.wire.ProtoAdapter#STRING", label = WireField.Label.OMIT_IDENTITY, jsonName = "refreshToken", schemaIndex = 1)
  val refresh_token: String = "",
  @field:WireField(tag = 3, adapter = "com.squareup.wire.ProtoAdapter#INT64", label = WireField.Label.OMIT_IDENTITY, jsonName = "expiresIn", schemaIndex = 2)
  val expires_in: Long = 0L,
  @field:WireField(tag = 4, adapter = "identity.UserInfo#ADAPTER", label = WireField.Label.OMIT_IDENTITY, schemaIndex = 3)
  val user: UserInfo? = null,
  unknownFields: ByteString = ByteString.EMPTY,
) : Message<TokenResponse, Nothing>(ADAPTER, unknownFields) {
  @Deprecated(
    message = "Shouldn't be used in Kotlin",
    level = DeprecationLevel.HIDDEN,
  )
  /**
   * Always throws, so instances are created through the constructor or copy instead.
   */
  override fun newBuilder(): Nothing = throw
      AssertionError("Builders are deprecated and only available in a javaInterop build; " +
      "see https://square.github.io/wire/wire_compiler/#kotlin")

  override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is TokenResponse) return false
    // Unknown-field bytes take part in equality, so two messages with identical known fields but
    // different unknown bytes are not equal.
    if (unknownFields != other.unknownFields) return false
    if (access_token != other.access_token) return false
    if (refresh_token != other.refresh_token) return false
    if (expires_in != other.expires_in) return false
    if (user != other.user) return false
    return true
  }

  override fun hashCode(): Int {
    // The result is cached in the inherited hashCode field, where 0 means not yet computed; a hash
    // that really is 0 is recomputed on every call.
    var result = hashCode
    if (result == 0) {
      result = unknownFields.hashCode()
      result = result * 37 + access_token.hashCode()
      result = result * 37 + refresh_token.hashCode()
      result = result * 37 + expires_in.hashCode()
      result = result * 37 + (user?.hashCode() ?: 0)
      hashCode = result
    }
    return result
  }

  override fun toString(): String {
    val result = mutableListOf<String>()
    result += """access_token=${sanitize(access_token)}"""
    result += """refresh_token=${sanitize(refresh_token)}"""
    result += """expires_in=$expires_in"""
    // The user entry appears only when it is set, while the three scalar fields are always listed,
    // even at their defaults.
    if (user != null) result += """user=$user"""
    return result.joinToString(prefix = "TokenResponse{", separator = ", ", postfix = "}")
  }

  fun copy(
    access_token: String = this.access_token,
    refresh_token: String = this.refresh_token,
    expires_in: Long = this.expires_in,
    user: UserInfo? = this.user,
    unknownFields: ByteString = this.unknownFields,
  ): TokenResponse = TokenResponse(access_token, refresh_token, expires_in, user, unknownFields)

  companion object {
    @JvmField
    val ADAPTER: ProtoAdapter<TokenResponse> = object : ProtoAdapter<TokenResponse>(
      FieldEncoding.LENGTH_DELIMITED, 
      TokenResponse::class, 
      "type.googleapis.com/identity.TokenResponse", 
      Syntax.PROTO_3, 
      null, 
      "identity_messages.proto"
    ) {
      // Must match what encode writes. For example, access_token "abc" adds 5 bytes: 1 tag byte, 1
      // length byte and 3 data bytes.
      override fun encodedSize(value: TokenResponse): Int {
        var size = value.unknownFields.size
        if (value.access_token != "") size += ProtoAdapter.STRING.encodedSizeWithTag(1, value.access_token)
        if (value.refresh_token != "") size += ProtoAdapter.STRING.encodedSizeWithTag(2, value.refresh_token)
        // Zero is the proto3 default and is not written, and decode restores it as 0L, so an
        // expiry of 0 cannot be told apart from a missing one.
        if (value.expires_in != 0L) size += ProtoAdapter.INT64.encodedSizeWithTag(3, value.expires_in)
        if (value.user != null) size += UserInfo.ADAPTER.encodedSizeWithTag(4, value.user)
        return size
      }

      override fun encode(writer: ProtoWriter, value: TokenResponse) {
        if (value.access_token != "") ProtoAdapter.STRING.encodeWithTag(writer, 1, value.access_token)
        if (value.refresh_token != "") ProtoAdapter.STRING.encodeWithTag(writer, 2, value.refresh_token)
        if (value.expires_in != 0L) ProtoAdapter.INT64.encodeWithTag(writer, 3, value.expires_in)
        if (value.user != null) UserInfo.ADAPTER.encodeWithTag(writer, 4, value.user)
        // Unknown fields go after the known ones, so their original tags are preserved when the
        // message is re-encoded.
        writer.writeBytes(value.unknownFields)
      }

      // The reverse writer fills its buffer from the back, so fields are written in the reverse
      // order to give the same byte layout as the forward encode.
      override fun encode(writer: ReverseProtoWriter, value: TokenResponse) {
        writer.writeBytes(value.unknownFields)
        if (value.user != null) UserInfo.ADAPTER.encodeWithTag(writer, 4, value.user)
        if (value.expires_in != 0L) ProtoAdapter.INT64.encodeWithTag(writer, 3, value.expires_in)
        if (value.refresh_token != "") ProtoAdapter.STRING.encodeWithTag(writer, 2, value.refresh_token)
        if (value.access_token != "") ProtoAdapter.STRING.encodeWithTag(writer, 1, value.access_token)
      }

      override fun decode(reader: ProtoReader): TokenResponse {
        var access_token: String = ""
        var refresh_token: String = ""
        var expires_in: Long = 0L
        var user: UserInfo? = null
        // The token from beginMessage must be passed to endMessageAndGetUnknownFields when
        // decoding ends.
        val token = reader.beginMessage()
        while (true) {
          val tag = reader.nextTag()
          // If a tag repeats, the later value replaces the earlier one, and this includes the
          // nested user.
          when (tag) {
            -1 -> break
            1 -> access_token = ProtoAdapter.STRING.decode(reader)
            2 -> refresh_token = ProtoAdapter.STRING.decode(reader)
            3 -> expires_in = ProtoAdapter.INT64.decode(reader)
            4 -> user = UserInfo.ADAPTER.decode(reader)
            else -> reader.readUnknownField(tag)
          }
        }
        return TokenResponse(
          access_token = access_token,
          refresh_token = refresh_token,
          expires_in = expires_in,
          user = user,
          unknownFields = reader.endMessageAndGetUnknownFields(token)
        )
      }

      // Only the user and the unknown fields change; both token strings and the expiry are copied
      // as they are.
      override fun redact(value: TokenResponse): TokenResponse = value.copy(
        user = value.user?.let(UserInfo.ADAPTER::redact),
        unknownFields = ByteString.EMPTY
      )
    }

    private const val serialVersionUID: Long = 0L
  }
}
