/*
 * Holds the five inputs of an OAuth code exchange (app code, provider, authorization code,
 * redirect URI and code verifier) as an immutable proto3 message for the Wire runtime. The
 * companion ADAPTER does all of the binary work. Its size and encode methods skip any field still
 * at its default, and decode rebuilds an instance tag by tag. Unrecognized tags are kept in
 * unknownFields, so a decode-then-encode round trip does not drop them. Changed instances come
 * only from copy, and hashCode is cached in the base class after its first call.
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

/**
 * Every field uses OMIT_IDENTITY, so an empty string or OAUTH_PROVIDER_UNSPECIFIED is never
 * written and reads back as that same default; on the wire an unset field cannot be told apart
 * from one set to its default.
 */
class ExchangeOAuthCodeRequest(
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
    adapter = "identity.OAuthProvider#ADAPTER",
    label = WireField.Label.OMIT_IDENTITY,
    schemaIndex = 1
  )
  val provider: OAuthProvider = OAuthProvider.OAUTH_PROVIDER_UNSPECIFIED,
  @field:WireField(
    tag = 3,
    adapter = "com.squareup.wire.ProtoAdapter#STRING",
    label = WireField.Label.OMIT_IDENTITY,
    jsonName = "authorizationCode",
    schemaIndex = 2
  )
  val authorization_code: String = "",
  @field:WireField(
    tag = 4,
    adapter = "com.squareup.wire.ProtoAdapter#STRING",
    label = WireField.Label.OMIT_IDENTITY,
    jsonName = "redirectUri",
    schemaIndex = 3
  )
  val redirect_uri: String = "",
  @field:WireField(
    tag = 5,
    adapter = "com.squareup.wire.ProtoAdapter#STRING",
    label = WireField.Label.OMIT_IDENTITY,
    jsonName = "codeVerifier",
    schemaIndex = 4
  )
  val code_verifier: String = "",
  unknownFields: ByteString = ByteString.EMPTY,
) : Message<ExchangeOAuthCodeRequest, Nothing>(ADAPTER, unknownFields) {
  /**
   * Hidden from Kotlin callers and always throws, because this message type has no builder; use
   * copy to derive a changed instance.
   */
  @Deprecated(message = "Shouldn't be used in Kotlin", level = DeprecationLevel.HIDDEN)
  override fun newBuilder(): Nothing = throw
      AssertionError("Builders are deprecated and only available in a javaInterop build; see https://square.github.io/wire/wire_compiler/#kotlin")

  override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is ExchangeOAuthCodeRequest) return false
    // Unknown bytes take part in equality, so two decoded messages with equal declared fields but
    // different unrecognized fields are not equal.
    if (unknownFields != other.unknownFields) return false
    if (app_code != other.app_code) return false
    if (provider != other.provider) return false
    if (authorization_code != other.authorization_code) return false
    if (redirect_uri != other.redirect_uri) return false
    if (code_verifier != other.code_verifier) return false
    return true
  }

  override fun hashCode(): Int {
    // The base class stores the cached hash, with 0 meaning not yet computed; a message whose hash
    // really works out to 0 is recomputed on each call and gets the same value.
    var result = super.hashCode
    if (result == 0) {
      result = unknownFields.hashCode()
      result = result * 37 + app_code.hashCode()
      result = result * 37 + provider.hashCode()
      result = result * 37 + authorization_code.hashCode()
      result = result * 37 + redirect_uri.hashCode()
      result = result * 37 + code_verifier.hashCode()
      super.hashCode = result
    }
    return result
  }

  override fun toString(): String {
    val result = mutableListOf<String>()
    // sanitize escapes separator characters such as commas and braces in string values, so a value
    // cannot be mistaken for the next field; provider prints as its enum constant.
    result += """app_code=${sanitize(app_code)}"""
    result += """provider=$provider"""
    result += """authorization_code=${sanitize(authorization_code)}"""
    result += """redirect_uri=${sanitize(redirect_uri)}"""
    result += """code_verifier=${sanitize(code_verifier)}"""
    return result.joinToString(prefix = "ExchangeOAuthCodeRequest{", separator = ", ", postfix =
        "}")
  }

  fun copy(
    app_code: String = this.app_code,
    provider: OAuthProvider = this.provider,
    authorization_code: String = this.authorization_code,
    redirect_uri: String = this.redirect_uri,
    code_verifier: String = this.code_verifier,
    unknownFields: ByteString = this.unknownFields,
  ): ExchangeOAuthCodeRequest = ExchangeOAuthCodeRequest(app_code, provider, authorization_code,
      redirect_uri, code_verifier, unknownFields)

  companion object {
    @JvmField
    val ADAPTER: ProtoAdapter<ExchangeOAuthCodeRequest> = object : ProtoAdapter<ExchangeOAuthCodeRequest>(
      FieldEncoding.LENGTH_DELIMITED, 
      ExchangeOAuthCodeRequest::class, 
      "type.googleapis.com/identity.ExchangeOAuthCodeRequest", 
      Syntax.PROTO_3, 
      null, 
      "identity_messages.proto"
    ) {
      // This must agree byte for byte with both encode methods, which use the same skip tests,
      // because writers rely on it for length prefixes. For example, app_code "abc" alone gives 1
      // key byte for field 1 plus 1 length byte plus 3 bytes, which is 5.
      override fun encodedSize(value: ExchangeOAuthCodeRequest): Int {
        var size = value.unknownFields.size
        if (value.app_code != "") size += ProtoAdapter.STRING.encodedSizeWithTag(1, value.app_code)
        if (value.provider != OAuthProvider.OAUTH_PROVIDER_UNSPECIFIED) size += OAuthProvider.ADAPTER.encodedSizeWithTag(2, value.provider)
        if (value.authorization_code != "") size += ProtoAdapter.STRING.encodedSizeWithTag(3, value.authorization_code)
        if (value.redirect_uri != "") size += ProtoAdapter.STRING.encodedSizeWithTag(4, value.redirect_uri)
        if (value.code_verifier != "") size += ProtoAdapter.STRING.encodedSizeWithTag(5, value.code_verifier)
        return size
      }

      override fun encode(writer: ProtoWriter, value: ExchangeOAuthCodeRequest) {
        if (value.app_code != "") ProtoAdapter.STRING.encodeWithTag(writer, 1, value.app_code)
        if (value.provider != OAuthProvider.OAUTH_PROVIDER_UNSPECIFIED) OAuthProvider.ADAPTER.encodeWithTag(writer, 2, value.provider)
        if (value.authorization_code != "") ProtoAdapter.STRING.encodeWithTag(writer, 3, value.authorization_code)
        if (value.redirect_uri != "") ProtoAdapter.STRING.encodeWithTag(writer, 4, value.redirect_uri)
        if (value.code_verifier != "") ProtoAdapter.STRING.encodeWithTag(writer, 5, value.code_verifier)
        writer.writeBytes(value.unknownFields)
      }

      // ReverseProtoWriter fills its buffer from the end, so writing unknownFields first and tags
      // 5 down to 1 yields the same byte order as the forward encoder: tags 1 to 5, then unknown
      // fields.
      override fun encode(writer: ReverseProtoWriter, value: ExchangeOAuthCodeRequest) {
        writer.writeBytes(value.unknownFields)
        if (value.code_verifier != "") ProtoAdapter.STRING.encodeWithTag(writer, 5, value.code_verifier)
        if (value.redirect_uri != "") ProtoAdapter.STRING.encodeWithTag(writer, 4, value.redirect_uri)
        if (value.authorization_code != "") ProtoAdapter.STRING.encodeWithTag(writer, 3, value.authorization_code)
        if (value.provider != OAuthProvider.OAUTH_PROVIDER_UNSPECIFIED) OAuthProvider.ADAPTER.encodeWithTag(writer, 2, value.provider)
        if (value.app_code != "") ProtoAdapter.STRING.encodeWithTag(writer, 1, value.app_code)
      }

      override fun decode(reader: ProtoReader): ExchangeOAuthCodeRequest {
        var app_code: String = ""
        var provider: OAuthProvider = OAuthProvider.OAUTH_PROVIDER_UNSPECIFIED
        var authorization_code: String = ""
        var redirect_uri: String = ""
        var code_verifier: String = ""
        // forEachTag reads until the message ends and returns the bytes collected by
        // readUnknownField and addUnknownField. If a tag appears twice, its last value wins,
        // because each branch simply reassigns.
        val unknownFields = reader.forEachTag { tag ->
          when (tag) {
            1 -> app_code = ProtoAdapter.STRING.decode(reader)
            // When the number is not a known constant, provider stays OAUTH_PROVIDER_UNSPECIFIED
            // while the raw number goes to unknownFields, so re-encoding still writes it under tag
            // 2.
            2 -> try { provider = OAuthProvider.ADAPTER.decode(reader) } catch (e: ProtoAdapter.EnumConstantNotFoundException) {
              // Unrecognized enum values are kept as unknown varint fields
              reader.addUnknownField(tag, FieldEncoding.VARINT, e.value.toLong())
            }
            3 -> authorization_code = ProtoAdapter.STRING.decode(reader)
            4 -> redirect_uri = ProtoAdapter.STRING.decode(reader)
            5 -> code_verifier = ProtoAdapter.STRING.decode(reader)
            else -> reader.readUnknownField(tag)
          }
        }
        return ExchangeOAuthCodeRequest(
          app_code = app_code,
          provider = provider,
          authorization_code = authorization_code,
          redirect_uri = redirect_uri,
          code_verifier = code_verifier,
          unknownFields = unknownFields
        )
      }

      // Clears only unknownFields; no declared field is marked redacted, so all five values, both
      // code strings included, are kept unchanged.
      override fun redact(value: ExchangeOAuthCodeRequest): ExchangeOAuthCodeRequest = value.copy(
        unknownFields = ByteString.EMPTY
      )
    }

    // Fixed serial version used when the message is Java-serialized.
    private const val serialVersionUID: Long = 0L
  }
}
