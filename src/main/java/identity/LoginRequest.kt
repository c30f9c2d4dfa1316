/*
 * Holds an app code, account and password as an immutable proto3 message, and the companion
 * ADAPTER does all conversion to and from protobuf bytes. On encode, only non-empty strings are
 * written under tags 1 to 3, followed by any retained unknown bytes; decode rebuilds an instance
 * from a ProtoReader. The class supplies equals, a cached hashCode and copy, and its toString
 * never prints the password.
 */
package identity

import com.squareup.wire.FieldEncoding
import com.squareup.wire.Message
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.ProtoReader
import com.squareup.wire.ProtoWriter
import com.squareup.wire.ReverseProtoWriter
import com.squareup.wire.Syntax.PROTO_3
import com.squareup.wire.WireField
import com.squareup.wire.internal.sanitize
import kotlin.DeprecationLevel
import okio.ByteString

/**
 * Each string defaults to empty, which proto3 treats as absent. unknownFields keeps the bytes of
 * tags this class does not know, so they survive a decode followed by a re-encode.
 */
class LoginRequest(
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
    schemaIndex = 1
  )
  val account: String = "",

  @field:WireField(
    tag = 3,
    adapter = "com.squareup.wire.ProtoAdapter#STRING",
    label = WireField.Label.OMIT_IDENTITY,
    schemaIndex = 2
  )
  val password: String = "",
  unknownFields: ByteString = ByteString.EMPTY
) : Message<LoginRequest, Nothing>(ADAPTER, unknownFields) {
  @Deprecated(
    message = "Shouldn't be used in Kotlin",
    level = DeprecationLevel.HIDDEN
  )
  /**
   * Always throws, so changed instances must be built with copy.
   */
  override fun newBuilder(): Nothing = throw
      AssertionError("Builders are deprecated and only available in a javaInterop build; see https://square.github.io/wire/wire_compiler/#kotlin")

  /**
   * Unknown bytes count toward equality, so two requests with the same three strings but different
   * retained unknown tags are not equal.
   */
  override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is LoginRequest) return false
    if (unknownFields != other.unknownFields) return false
    if (app_code != other.app_code) return false
    if (account != other.account) return false
    if (password != other.password) return false
    return true
  }

  /**
   * The result is cached in the base class field, where 0 means not yet computed. A hash that
   * happens to equal 0 is recomputed on every call, which still gives the right answer because the
   * fields never change.
   */
  override fun hashCode(): Int {
    var result = hashCode
    if (result == 0) {
      result = unknownFields.hashCode()
      result = result * 37 + app_code.hashCode()
      result = result * 37 + account.hashCode()
      result = result * 37 + password.hashCode()
      hashCode = result
    }
    return result
  }

  override fun toString(): String {
    val result = mutableListOf<String>()
    result += """app_code=${sanitize(app_code)}"""
    result += """account=${sanitize(account)}"""
    // The password is replaced by a fixed marker whatever its length or content.
    result += """password=██"""
    return result.joinToString(prefix = "LoginRequest{", separator = ", ", postfix = "}")
  }

  fun copy(
    app_code: String = this.app_code,
    account: String = this.account,
    password: String = this.password,
    unknownFields: ByteString = this.unknownFields
  ): LoginRequest = LoginRequest(app_code, account, password, unknownFields)

  companion object {
    @JvmField
    val ADAPTER: ProtoAdapter<LoginRequest> = object : ProtoAdapter<LoginRequest>(
      FieldEncoding.LENGTH_DELIMITED, 
      LoginRequest::class, 
      "type.googleapis.com/identity.LoginRequest", 
      PROTO_3, 
      null, 
      "identity_messages.proto"
    ) {
      // Empty strings add nothing. For example, app_code "abc" adds one key byte, one length byte
      // and three data bytes, 5 in all.
      override fun encodedSize(value: LoginRequest): Int {
        var size = value.unknownFields.size
        if (value.app_code != "") size += ProtoAdapter.STRING.encodedSizeWithTag(1, value.app_code)
        if (value.account != "") size += ProtoAdapter.STRING.encodedSizeWithTag(2, value.account)
        if (value.password != "") size += ProtoAdapter.STRING.encodedSizeWithTag(3, value.password)
        return size
      }

      override fun encode(writer: ProtoWriter, value: LoginRequest) {
        if (value.app_code != "") ProtoAdapter.STRING.encodeWithTag(writer, 1, value.app_code)
        if (value.account != "") ProtoAdapter.STRING.encodeWithTag(writer, 2, value.account)
        if (value.password != "") ProtoAdapter.STRING.encodeWithTag(writer, 3, value.password)
        writer.writeBytes(value.unknownFields)
      }

      // A reverse writer fills its buffer from the end. Writing the unknown bytes first and the
      // tags in 3, 2, 1 order therefore yields the same byte order as the forward encode.
      override fun encode(writer: ReverseProtoWriter, value: LoginRequest) {
        writer.writeBytes(value.unknownFields)
        if (value.password != "") ProtoAdapter.STRING.encodeWithTag(writer, 3, value.password)
        if (value.account != "") ProtoAdapter.STRING.encodeWithTag(writer, 2, value.account)
        if (value.app_code != "") ProtoAdapter.STRING.encodeWithTag(writer, 1, value.app_code)
      }

      override fun decode(reader: ProtoReader): LoginRequest {
        var app_code: String = ""
        var account: String = ""
        var password: String = ""
        // Fields missing from the input stay empty, and a repeated tag keeps the last value read.
        // Any other tag is kept as raw bytes in the returned unknownFields.
        val unknownFields = reader.forEachTag { tag ->
          when (tag) {
            1 -> app_code = ProtoAdapter.STRING.decode(reader)
            2 -> account = ProtoAdapter.STRING.decode(reader)
            3 -> password = ProtoAdapter.STRING.decode(reader)
            else -> reader.readUnknownField(tag)
          }
        }
        return LoginRequest(
          app_code = app_code,
          account = account,
          password = password,
          unknownFields = unknownFields
        )
      }

      // Only the retained unknown bytes are dropped; the three strings are copied unchanged.
      override fun redact(value: LoginRequest): LoginRequest = value.copy(
        unknownFields = ByteString.EMPTY
      )
    }

    private const val serialVersionUID: Long = 0L
  }
}
