/*
 * Carries an app code and a refresh token as an immutable proto3 message, and the companion
 * ADAPTER turns it into protobuf bytes and back. The two fields use tags 1 and 2 and are left out
 * of the output when empty. Tags not known here are kept in unknownFields, so they round-trip
 * unchanged. Equality, the cached hash and copy all cover both strings plus those unknown bytes.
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

class LogoutRequest(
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
    jsonName = "refreshToken",
    schemaIndex = 1
  )
  val refresh_token: String = "",
  unknownFields: ByteString = ByteString.EMPTY
) : Message<LogoutRequest, Nothing>(ADAPTER, unknownFields) {
  @Deprecated(
    message = "Shouldn't be used in Kotlin",
    level = DeprecationLevel.HIDDEN
  )
  /**
   * Calling this always fails with an AssertionError; copy is the way to derive a modified
   * request.
   */
  override fun newBuilder(): Nothing = throw
      AssertionError("Builders are deprecated and only available in a javaInterop build; see https://square.github.io/wire/wire_compiler/#kotlin")

  override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is LogoutRequest) return false
    if (unknownFields != other.unknownFields) return false
    if (app_code != other.app_code) return false
    if (refresh_token != other.refresh_token) return false
    return true
  }

  /**
   * Folds unknownFields, app_code and refresh_token together with multiplier 37 and stores the
   * result, so later calls skip the work. A computed value of 0 is not remembered.
   */
  override fun hashCode(): Int {
    var result = hashCode
    if (result == 0) {
      result = unknownFields.hashCode()
      result = result * 37 + app_code.hashCode()
      result = result * 37 + refresh_token.hashCode()
      hashCode = result
    }
    return result
  }

  /**
   * Both strings pass through sanitize and are joined in the form LogoutRequest{app_code=...,
   * refresh_token=...}.
   */
  override fun toString(): String {
    val result = mutableListOf<String>()
    result += """app_code=${sanitize(app_code)}"""
    result += """refresh_token=${sanitize(refresh_token)}"""
    return result.joinToString(prefix = "LogoutRequest{", separator = ", ", postfix = "}")
  }

  fun copy(
    app_code: String = this.app_code,
    refresh_token: String = this.refresh_token,
    unknownFields: ByteString = this.unknownFields
  ): LogoutRequest = LogoutRequest(app_code, refresh_token, unknownFields)

  companion object {
    @JvmField
    val ADAPTER: ProtoAdapter<LogoutRequest> = object : ProtoAdapter<LogoutRequest>(
      FieldEncoding.LENGTH_DELIMITED, 
      LogoutRequest::class, 
      "type.googleapis.com/identity.LogoutRequest", 
      PROTO_3, 
      null, 
      "identity_messages.proto"
    ) {
      // An ASCII refresh_token of 200 characters needs a two-byte varint length prefix, so that
      // field costs 1 + 2 + 200 = 203 bytes.
      override fun encodedSize(value: LogoutRequest): Int {
        var size = value.unknownFields.size
        if (value.app_code != "") size += ProtoAdapter.STRING.encodedSizeWithTag(1, value.app_code)
        if (value.refresh_token != "") size += ProtoAdapter.STRING.encodedSizeWithTag(2, value.refresh_token)
        return size
      }

      override fun encode(writer: ProtoWriter, value: LogoutRequest) {
        if (value.app_code != "") ProtoAdapter.STRING.encodeWithTag(writer, 1, value.app_code)
        if (value.refresh_token != "") ProtoAdapter.STRING.encodeWithTag(writer, 2,
            value.refresh_token)
        writer.writeBytes(value.unknownFields)
      }

      // This mirrors the forward encode. The reverse writer prepends, so the unknown bytes go in
      // first and tag 1 goes in last, which puts tag 1 at the front.
      override fun encode(writer: ReverseProtoWriter, value: LogoutRequest) {
        writer.writeBytes(value.unknownFields)
        if (value.refresh_token != "") ProtoAdapter.STRING.encodeWithTag(writer, 2,
            value.refresh_token)
        if (value.app_code != "") ProtoAdapter.STRING.encodeWithTag(writer, 1, value.app_code)
      }

      override fun decode(reader: ProtoReader): LogoutRequest {
        var app_code: String = ""
        var refresh_token: String = ""
        // forEachTag loops until the message ends and returns the raw bytes of every tag routed to
        // readUnknownField. A repeated tag 1 or 2 overwrites the earlier value.
        val unknownFields = reader.forEachTag { tag ->
          when (tag) {
            1 -> app_code = ProtoAdapter.STRING.decode(reader)
            2 -> refresh_token = ProtoAdapter.STRING.decode(reader)
            else -> reader.readUnknownField(tag)
          }
        }
        return LogoutRequest(
          app_code = app_code,
          refresh_token = refresh_token,
          unknownFields = unknownFields
        )
      }

      // Returns a copy with the unknown bytes removed and both strings kept.
      override fun redact(value: LogoutRequest): LogoutRequest = value.copy(
        unknownFields = ByteString.EMPTY
      )
    }

    private const val serialVersionUID: Long = 0L
  }
}
