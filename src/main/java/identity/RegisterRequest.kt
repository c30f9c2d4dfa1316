/*
 * Holds a proto3 registration request with five string fields (app code, phone, email, password
 * and nickname) and converts it to and from the protobuf wire format through the companion
 * ADAPTER. encodedSize and the two encode methods write only non-empty fields, in tag order,
 * followed by any unknown bytes kept from an earlier decode. decode reads tags until the message
 * ends and stores unrecognised ones in unknownFields. equals and hashCode both cover all five
 * fields and the unknown bytes, with hashCode caching its result in the base message. toString
 * prints every field but masks the password.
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
 * 注册请求
 */
class RegisterRequest(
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
    val phone: String = "",
    @field:WireField(
        tag = 3,
        adapter = "com.squareup.wire.ProtoAdapter#STRING",
        label = WireField.Label.OMIT_IDENTITY,
        schemaIndex = 2
    )
    val email: String = "",
    @field:WireField(
        tag = 4,
        adapter = "com.squareup.wire.ProtoAdapter#STRING",
        label = WireField.Label.OMIT_IDENTITY,
        schemaIndex = 3
    )
    val password: String = "",
    @field:WireField(
        tag = 5,
        adapter = "com.squareup.wire.ProtoAdapter#STRING",
        label = WireField.Label.OMIT_IDENTITY,
        schemaIndex = 4
    )
    val nickname: String = "",
    unknownFields: ByteString = ByteString.EMPTY
) : Message<RegisterRequest, Nothing>(ADAPTER, unknownFields) {

    @Deprecated(
        message = "Shouldn't be used in Kotlin",
        level = DeprecationLevel.HIDDEN
    )
    /**
     * Kotlin callers cannot see this method, and calling it from Java always throws, so changed
     * instances come from copy.
     */
    override fun newBuilder(): Nothing {
        throw AssertionError("Builders are deprecated and only available in a javaInterop build; see https://square.github.io/wire/wire_compiler/#kotlin")
    }

    override fun equals(other: Any?): Boolean {
        if (other === this) return true
        if (other !is RegisterRequest) return false
        // Unknown bytes are compared first, so requests whose five fields match but whose
        // preserved unknown tags differ are not equal.
        if (unknownFields != other.unknownFields) return false
        if (app_code != other.app_code) return false
        if (phone != other.phone) return false
        if (email != other.email) return false
        if (password != other.password) return false
        if (nickname != other.nickname) return false
        return true
    }

    override fun hashCode(): Int {
        // Zero in the base message's cache means the hash has not been computed yet, so a real
        // hash of zero is recomputed on each call.
        var result = super.hashCode
        if (result == 0) {
            result = unknownFields.hashCode()
            // The fields are folded in declaration order. After this step the value is
            // unknownFields.hashCode() * 37 + app_code.hashCode(), and the next step multiplies
            // that by 37 again before adding phone's hash.
            result = result * 37 + app_code.hashCode()
            result = result * 37 + phone.hashCode()
            result = result * 37 + email.hashCode()
            result = result * 37 + password.hashCode()
            result = result * 37 + nickname.hashCode()
            super.hashCode = result
        }
        return result
    }

    override fun toString(): String {
        val result = mutableListOf<String>()
        result += "app_code=${sanitize(app_code)}"
        result += "phone=${sanitize(phone)}"
        result += "email=${sanitize(email)}"
        // The password is replaced by a fixed mask, so neither its content nor its length appears
        // in the output; the other four fields pass through sanitize.
        result += "password=██"
        result += "nickname=${sanitize(nickname)}"
        return result.joinToString(prefix = "RegisterRequest{", separator = ", ", postfix = "}")
    }

    /**
     * Any argument left out keeps the current value, so copy(phone = p) changes only the phone and
     * keeps the unknown bytes.
     */
    fun copy(
        app_code: String = this.app_code,
        phone: String = this.phone,
        email: String = this.email,
        password: String = this.password,
        nickname: String = this.nickname,
        unknownFields: ByteString = this.unknownFields
    ): RegisterRequest = RegisterRequest(app_code, phone, email, password, nickname, unknownFields)

    companion object {
        // Registered under the type URL for identity.RegisterRequest and the source file
        // identity_messages.proto. Messages of this type are length-delimited when nested inside
        // another message.
        @JvmField
        val ADAPTER: ProtoAdapter<RegisterRequest> = object : ProtoAdapter<RegisterRequest>(
            FieldEncoding.LENGTH_DELIMITED,
            RegisterRequest::class,
            "type.googleapis.com/identity.RegisterRequest",
            Syntax.PROTO_3,
            null,
            "identity_messages.proto"
        ) {
            // Must match what encode writes. Empty strings add nothing, and phone "12345" adds 7
            // bytes: one key byte for tag 2, one length byte and five data bytes. The unknown
            // bytes count at their raw size.
            override fun encodedSize(value: RegisterRequest): Int {
                var size = value.unknownFields.size
                if (value.app_code != "") size += ProtoAdapter.STRING.encodedSizeWithTag(1, value.app_code)
                if (value.phone != "") size += ProtoAdapter.STRING.encodedSizeWithTag(2, value.phone)
                if (value.email != "") size += ProtoAdapter.STRING.encodedSizeWithTag(3, value.email)
                if (value.password != "") size += ProtoAdapter.STRING.encodedSizeWithTag(4, value.password)
                if (value.nickname != "") size += ProtoAdapter.STRING.encodedSizeWithTag(5, value.nickname)
                return size
            }

            // Writes tags 1 to 5 in ascending order, skipping empty strings, then appends the
            // preserved unknown bytes unchanged.
            override fun encode(writer: ProtoWriter, value: RegisterRequest) {
                if (value.app_code != "") ProtoAdapter.STRING.encodeWithTag(writer, 1, value.app_code)
                if (value.phone != "") ProtoAdapter.STRING.encodeWithTag(writer, 2, value.phone)
                if (value.email != "") ProtoAdapter.STRING.encodeWithTag(writer, 3, value.email)
                if (value.password != "") ProtoAdapter.STRING.encodeWithTag(writer, 4, value.password)
                if (value.nickname != "") ProtoAdapter.STRING.encodeWithTag(writer, 5, value.nickname)
                writer.writeBytes(value.unknownFields)
            }

            // The reverse writer builds its output from the end, so the unknown bytes come first
            // and the tags run from 5 down to 1, giving the same layout as the forward encode.
            override fun encode(writer: ReverseProtoWriter, value: RegisterRequest) {
                writer.writeBytes(value.unknownFields)
                if (value.nickname != "") ProtoAdapter.STRING.encodeWithTag(writer, 5, value.nickname)
                if (value.password != "") ProtoAdapter.STRING.encodeWithTag(writer, 4, value.password)
                if (value.email != "") ProtoAdapter.STRING.encodeWithTag(writer, 3, value.email)
                if (value.phone != "") ProtoAdapter.STRING.encodeWithTag(writer, 2, value.phone)
                if (value.app_code != "") ProtoAdapter.STRING.encodeWithTag(writer, 1, value.app_code)
            }

            // Every field starts as an empty string, which is its proto3 default. A field that is
            // missing stays empty, and a repeated tag keeps the last value read.
            override fun decode(reader: ProtoReader): RegisterRequest {
                var appCode = ""
                var phone = ""
                var email = ""
                var password = ""
                var nickname = ""
                val token = reader.beginMessage()
                while (true) {
                    // -1 marks the end of this message. Tags other than 1 to 5 go to
                    // readUnknownField and are returned by endMessageAndGetUnknownFields, so a
                    // later encode keeps them.
                    when (val tag = reader.nextTag()) {
                        -1 -> break
                        1 -> appCode = ProtoAdapter.STRING.decode(reader)
                        2 -> phone = ProtoAdapter.STRING.decode(reader)
                        3 -> email = ProtoAdapter.STRING.decode(reader)
                        4 -> password = ProtoAdapter.STRING.decode(reader)
                        5 -> nickname = ProtoAdapter.STRING.decode(reader)
                        else -> reader.readUnknownField(tag)
                    }
                }
                return RegisterRequest(
                    app_code = appCode,
                    phone = phone,
                    email = email,
                    password = password,
                    nickname = nickname,
                    unknownFields = reader.endMessageAndGetUnknownFields(token)
                )
            }

            // Clears only the unknown bytes; all five fields keep their values.
            override fun redact(value: RegisterRequest): RegisterRequest = value.copy(
                unknownFields = ByteString.EMPTY
            )
        }

        private const val serialVersionUID: Long = 0L
    }
}
