/*
 * Holds a proto3 refresh-token request with two string fields and converts it to and from the
 * protobuf wire format through the companion ADAPTER. encodedSize and the two encode methods write
 * only non-empty fields, followed by any unknown bytes kept from an earlier decode. decode reads
 * tags until the message ends and keeps tags it does not recognise in unknownFields, so a later
 * encode writes them back. equals, hashCode and toString work on the field values, and equals and
 * hashCode also cover the unknown bytes.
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
 * 刷新Token请求
 */
class RefreshTokenRequest(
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
) : Message<RefreshTokenRequest, Nothing>(ADAPTER, unknownFields) {

    @Deprecated(
        message = "Shouldn't be used in Kotlin",
        level = DeprecationLevel.HIDDEN
    )
    /**
     * Kotlin callers cannot see this method, and calling it from Java always throws, so instances
     * are changed through copy instead.
     */
    override fun newBuilder(): Nothing {
        throw AssertionError("Builders are deprecated and only available in a javaInterop build; see https://square.github.io/wire/wire_compiler/#kotlin")
    }

    override fun equals(other: Any?): Boolean {
        if (other === this) return true
        if (other !is RefreshTokenRequest) return false
        // Unknown bytes take part in equality, so two requests with the same fields but different
        // unknown tags are not equal.
        if (unknownFields != other.unknownFields) return false
        if (app_code != other.app_code) return false
        if (refresh_token != other.refresh_token) return false
        return true
    }

    override fun hashCode(): Int {
        // The base message caches the hash, and zero means it has not been computed yet, so a hash
        // that happens to be zero is computed again on every call.
        var result = super.hashCode
        if (result == 0) {
            result = unknownFields.hashCode()
            // Each step multiplies the running value by 37 and adds the next field's hash, in
            // declaration order; equals checks the same values, so equal messages hash alike.
            result = result * 37 + app_code.hashCode()
            result = result * 37 + refresh_token.hashCode()
            super.hashCode = result
        }
        return result
    }

    override fun toString(): String {
        val result = mutableListOf<String>()
        // Both values go through sanitize before printing, giving the form
        // RefreshTokenRequest{app_code=..., refresh_token=...}.
        result += "app_code=${sanitize(app_code)}"
        result += "refresh_token=${sanitize(refresh_token)}"
        return result.joinToString(prefix = "RefreshTokenRequest{", separator = ", ", postfix = "}")
    }

    /**
     * Any argument left out keeps this instance's value, including its unknown bytes.
     */
    fun copy(
        app_code: String = this.app_code,
        refresh_token: String = this.refresh_token,
        unknownFields: ByteString = this.unknownFields
    ): RefreshTokenRequest = RefreshTokenRequest(app_code, refresh_token, unknownFields)

    companion object {
        @JvmField
        val ADAPTER: ProtoAdapter<RefreshTokenRequest> = object : ProtoAdapter<RefreshTokenRequest>(
            FieldEncoding.LENGTH_DELIMITED,
            RefreshTokenRequest::class,
            "type.googleapis.com/identity.RefreshTokenRequest",
            Syntax.PROTO_3,
            null,
            "identity_messages.proto"
        ) {
            // Must agree byte for byte with encode. An empty string adds nothing because proto3
            // omits default values; app_code "ab" adds 4 bytes: one key byte for tag 1, one length
            // byte and two data bytes.
            override fun encodedSize(value: RefreshTokenRequest): Int {
                var size = value.unknownFields.size
                if (value.app_code != "") size += ProtoAdapter.STRING.encodedSizeWithTag(1, value.app_code)
                if (value.refresh_token != "") size += ProtoAdapter.STRING.encodedSizeWithTag(2, value.refresh_token)
                return size
            }

            // Writes the fields in ascending tag order, skipping empty strings, then appends the
            // preserved unknown bytes unchanged.
            override fun encode(writer: ProtoWriter, value: RefreshTokenRequest) {
                if (value.app_code != "") ProtoAdapter.STRING.encodeWithTag(writer, 1, value.app_code)
                if (value.refresh_token != "") ProtoAdapter.STRING.encodeWithTag(writer, 2, value.refresh_token)
                writer.writeBytes(value.unknownFields)
            }

            // The reverse writer fills its buffer from the end, so the steps run backwards
            // (unknown bytes, then tag 2, then tag 1) to give the same byte layout as the forward
            // encode.
            override fun encode(writer: ReverseProtoWriter, value: RefreshTokenRequest) {
                writer.writeBytes(value.unknownFields)
                if (value.refresh_token != "") ProtoAdapter.STRING.encodeWithTag(writer, 2, value.refresh_token)
                if (value.app_code != "") ProtoAdapter.STRING.encodeWithTag(writer, 1, value.app_code)
            }

            // Fields missing from the input stay empty strings. If a tag appears more than once,
            // the last value read wins because each match overwrites the variable.
            override fun decode(reader: ProtoReader): RefreshTokenRequest {
                var appCode = ""
                var refreshToken = ""
                val token = reader.beginMessage()
                while (true) {
                    // nextTag returns -1 at the end of this message; any other tag number is
                    // passed to readUnknownField, which records it for
                    // endMessageAndGetUnknownFields.
                    when (val tag = reader.nextTag()) {
                        -1 -> break
                        1 -> appCode = ProtoAdapter.STRING.decode(reader)
                        2 -> refreshToken = ProtoAdapter.STRING.decode(reader)
                        else -> reader.readUnknownField(tag)
                    }
                }
                return RefreshTokenRequest(
                    app_code = appCode,
                    refresh_token = refreshToken,
                    unknownFields = reader.endMessageAndGetUnknownFields(token)
                )
            }

            // Only the unknown bytes are dropped; app_code and refresh_token keep their values.
            override fun redact(value: RefreshTokenRequest): RefreshTokenRequest = value.copy(
                unknownFields = ByteString.EMPTY
            )
        }

        private const val serialVersionUID: Long = 0L
    }
}
