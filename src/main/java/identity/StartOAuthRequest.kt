/*
 * Holds the immutable request message for starting an OAuth sign-in and turns it into protobuf
 * wire bytes and back through the companion ADAPTER. Each instance passes ADAPTER and its
 * unknown-field bytes to the Message base, which serializes through them. equals, hashCode and
 * toString cover all five fields plus those bytes. The adapter follows proto3 rules: a field
 * holding its default (empty string or OAUTH_PROVIDER_UNSPECIFIED) is neither sized nor written,
 * and decoding starts each field at that default. encodedSize and both encode methods must test
 * the same conditions so the reported size matches the bytes written.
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

/**
 * StartOAuth: the caller passes a `code_challenge` together with the
 * provider and `redirect_uri`, and gets back an `authorize_url`
 * (see StartOAuthResponse).
 */
class StartOAuthRequest(
  @field:WireField(
    tag = 1,
    adapter = "com.squareup.wire.ProtoAdapter#STRING",
    label = WireField.Label.OMIT_IDENTITY,
    jsonName = "appCode",
    schemaIndex = 0,
  )
  val app_code: String = "",
  @field:WireField(
    tag = 2,
    adapter = "identity.OAuthProvider#ADAPTER",
    label = WireField.Label.OMIT_IDENTITY,
    schemaIndex = 1,
  )
  val provider: OAuthProvider = OAuthProvider.OAUTH_PROVIDER_UNSPECIFIED,
  @field:WireField(
    tag = 3,
    adapter = "com.squareup.wire.ProtoAdapter#STRING",
    label = WireField.Label.OMIT_IDENTITY,
    jsonName = "redirectUri",
    schemaIndex = 2,
  )
  val redirect_uri: String = "",
  @field:WireField(
    tag = 4,
    adapter = "com.squareup.wire.ProtoAdapter#STRING",
    label = WireField.Label.OMIT_IDENTITY,
    jsonName = "codeChallenge",
    schemaIndex = 3,
  )
  val code_challenge: String = "",
  @field:WireField(
    tag = 5,
    adapter = "com.squareup.wire.ProtoAdapter#STRING",
    label = WireField.Label.OMIT_IDENTITY,
    jsonName = "codeChallengeMethod",
    schemaIndex = 4,
  )
  val code_challenge_method: String = "",
  unknownFields: ByteString = ByteString.EMPTY,
) : Message<StartOAuthRequest, Nothing>(ADAPTER, unknownFields) {
  /**
   * Builder-style construction is not offered: Kotlin callers cannot see this override, and a Java
   * caller reaching it gets an AssertionError, so instances come from the constructor or copy.
   */
  @Deprecated(
    message = "Shouldn't be used in Kotlin",
    level = DeprecationLevel.HIDDEN,
  )
  override fun newBuilder(): Nothing = throw
      AssertionError("Builders are deprecated and only available in a javaInterop build; see https://square.github.io/wire/wire_compiler/#kotlin")

  /**
   * Equality counts unknownFields, so two requests with the same five fields but different
   * retained unknown bytes are not equal.
   */
  override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is StartOAuthRequest) return false
    if (unknownFields != other.unknownFields) return false
    if (app_code != other.app_code) return false
    if (provider != other.provider) return false
    if (redirect_uri != other.redirect_uri) return false
    if (code_challenge != other.code_challenge) return false
    if (code_challenge_method != other.code_challenge_method) return false
    return true
  }

  override fun hashCode(): Int {
    // The hash is cached in the inherited hashCode field, where 0 means not yet computed, so a
    // result that happens to be 0 is recomputed on each call. Each step multiplies by 37 before
    // adding the next field's hash.
    var result = hashCode
    if (result == 0) {
      result = unknownFields.hashCode()
      result = result * 37 + app_code.hashCode()
      result = result * 37 + provider.hashCode()
      result = result * 37 + redirect_uri.hashCode()
      result = result * 37 + code_challenge.hashCode()
      result = result * 37 + code_challenge_method.hashCode()
      hashCode = result
    }
    return result
  }

  override fun toString(): String {
    val result = mutableListOf<String>()
    // String fields pass through sanitize before joining, while provider is printed by its own
    // toString, giving output of the form StartOAuthRequest{app_code=..., provider=..., ...}.
    result += "app_code=${sanitize(app_code)}"
    result += "provider=$provider"
    result += "redirect_uri=${sanitize(redirect_uri)}"
    result += "code_challenge=${sanitize(code_challenge)}"
    result += "code_challenge_method=${sanitize(code_challenge_method)}"
    return result.joinToString(prefix = "StartOAuthRequest{", separator = ", ", postfix = "}")
  }

  /**
   * Returns a new instance with any given fields replaced. unknownFields carries over unless
   * passed, so copies keep bytes from fields this class does not know.
   */
  fun copy(
    app_code: String = this.app_code,
    provider: OAuthProvider = this.provider,
    redirect_uri: String = this.redirect_uri,
    code_challenge: String = this.code_challenge,
    code_challenge_method: String = this.code_challenge_method,
    unknownFields: ByteString = this.unknownFields,
  ): StartOAuthRequest = StartOAuthRequest(app_code, provider, redirect_uri, code_challenge,
      code_challenge_method, unknownFields)

  companion object {
    // @JvmField exposes ADAPTER as a static field to Java callers, and the constructor hands it to
    // Message for serialization.
    @JvmField
    val ADAPTER: ProtoAdapter<StartOAuthRequest> = object :
        ProtoAdapter<StartOAuthRequest>(
      FieldEncoding.LENGTH_DELIMITED, 
      StartOAuthRequest::class, 
      "type.googleapis.com/identity.StartOAuthRequest", 
      Syntax.PROTO_3, 
      null, 
      "identity_messages.proto"
    ) {
      // Starts from the raw unknown-field byte count and adds tag-plus-value sizes only for
      // non-default fields. A request with every field at its default and no unknown bytes
      // therefore has size 0.
      override fun encodedSize(value: StartOAuthRequest): Int {
        var size = value.unknownFields.size
        if (value.app_code != "") size += ProtoAdapter.STRING.encodedSizeWithTag(1, value.app_code)
        if (value.provider != OAuthProvider.OAUTH_PROVIDER_UNSPECIFIED) size +=
            OAuthProvider.ADAPTER.encodedSizeWithTag(2, value.provider)
        if (value.redirect_uri != "") size += ProtoAdapter.STRING.encodedSizeWithTag(3,
            value.redirect_uri)
        if (value.code_challenge != "") size += ProtoAdapter.STRING.encodedSizeWithTag(4,
            value.code_challenge)
        if (value.code_challenge_method != "") size += ProtoAdapter.STRING.encodedSizeWithTag(5,
            value.code_challenge_method)
        return size
      }

      override fun encode(writer: ProtoWriter, value: StartOAuthRequest) {
        if (value.app_code != "") ProtoAdapter.STRING.encodeWithTag(writer, 1, value.app_code)
        if (value.provider != OAuthProvider.OAUTH_PROVIDER_UNSPECIFIED)
            OAuthProvider.ADAPTER.encodeWithTag(writer, 2, value.provider)
        if (value.redirect_uri != "") ProtoAdapter.STRING.encodeWithTag(writer, 3,
            value.redirect_uri)
        if (value.code_challenge != "") ProtoAdapter.STRING.encodeWithTag(writer, 4,
            value.code_challenge)
        if (value.code_challenge_method != "") ProtoAdapter.STRING.encodeWithTag(writer, 5,
            value.code_challenge_method)
        writer.writeBytes(value.unknownFields)
      }

      // A ReverseProtoWriter lays bytes down from the end backward. Writing unknownFields first
      // and then tags 5 down to 1 yields the same order as the forward encode: tags 1 to 5, then
      // unknown bytes.
      override fun encode(writer: ReverseProtoWriter, value: StartOAuthRequest) {
        writer.writeBytes(value.unknownFields)
        if (value.code_challenge_method != "") ProtoAdapter.STRING.encodeWithTag(writer, 5,
            value.code_challenge_method)
        if (value.code_challenge != "") ProtoAdapter.STRING.encodeWithTag(writer, 4,
            value.code_challenge)
        if (value.redirect_uri != "") ProtoAdapter.STRING.encodeWithTag(writer, 3,
            value.redirect_uri)
        if (value.provider != OAuthProvider.OAUTH_PROVIDER_UNSPECIFIED)
            OAuthProvider.ADAPTER.encodeWithTag(writer, 2, value.provider)
        if (value.app_code != "") ProtoAdapter.STRING.encodeWithTag(writer, 1, value.app_code)
      }

      // A field seen twice keeps its last value, and a field absent from the input keeps its
      // default.
      override fun decode(reader: ProtoReader): StartOAuthRequest {
        var app_code: String = ""
        var provider: OAuthProvider = OAuthProvider.OAUTH_PROVIDER_UNSPECIFIED
        var redirect_uri: String = ""
        var code_challenge: String = ""
        var code_challenge_method: String = ""
        val unknownFields = reader.forEachTag { tag ->
          when (tag) {
            1 -> app_code = ProtoAdapter.STRING.decode(reader)
            // If the provider number has no OAuthProvider constant, provider stays unspecified and
            // the raw number is kept as an unknown varint on tag 2. For example, an incoming 99
            // ends up in unknownFields and is written back out after the known fields when the
            // message is encoded again.
            2 -> try {
              provider = OAuthProvider.ADAPTER.decode(reader)
            } catch (e: ProtoAdapter.EnumConstantNotFoundException) {
              reader.addUnknownField(tag, FieldEncoding.VARINT, e.value.toLong())
            }
            3 -> redirect_uri = ProtoAdapter.STRING.decode(reader)
            4 -> code_challenge = ProtoAdapter.STRING.decode(reader)
            5 -> code_challenge_method = ProtoAdapter.STRING.decode(reader)
            else -> reader.readUnknownField(tag)
          }
        }
        return StartOAuthRequest(
          app_code = app_code,
          provider = provider,
          redirect_uri = redirect_uri,
          code_challenge = code_challenge,
          code_challenge_method = code_challenge_method,
          unknownFields = unknownFields
        )
      }

      // Redaction only drops unknownFields. No field here is marked for redaction, so all five
      // values, code_challenge included, pass through unchanged.
      override fun redact(value: StartOAuthRequest): StartOAuthRequest = value.copy(
        unknownFields = ByteString.EMPTY
      )
    }

    private const val serialVersionUID: Long = 0L
  }
}
