/*
 * Holds an immutable proto3 message of four string fields for an account-deletion request, plus
 * the ProtoAdapter that reads and writes it. All encoding and decoding goes through ADAPTER. Its
 * size and encode steps skip any field equal to the empty string, and decode starts each field at
 * the empty string, so an unset field and an empty one read back the same. Bytes under
 * unrecognized tags are kept in unknownFields and written out again, so data from a newer schema
 * survives a round trip. hashCode caches its result in the base class, which depends on the fields
 * never changing.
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
 * Constructor parameters default to empty strings, the proto3 default that the adapter leaves off
 * the wire.
 */
class DeleteAccountRequest(
    app_code: String = "",
    confirmation: String = "",
    sms_code: String = "",
    deletion_id: String = "",
    unknownFields: ByteString = ByteString.EMPTY
) : Message<DeleteAccountRequest, Nothing>(ADAPTER, unknownFields) {
    /**
     * OMIT_IDENTITY means the field is not encoded while it holds its default, the empty string.
     * Tag numbers must stay unchanged for bytes that are already encoded to decode correctly.
     */
    @field:WireField(
        tag = 1,
        adapter = "com.squareup.wire.ProtoAdapter#STRING",
        label = WireField.Label.OMIT_IDENTITY,
        jsonName = "appCode",
        schemaIndex = 0
    )
    val app_code: String = app_code

    @field:WireField(
        tag = 2,
        adapter = "com.squareup.wire.ProtoAdapter#STRING",
        label = WireField.Label.OMIT_IDENTITY,
        schemaIndex = 1
    )
    val confirmation: String = confirmation

    @field:WireField(
        tag = 3,
        adapter = "com.squareup.wire.ProtoAdapter#STRING",
        label = WireField.Label.OMIT_IDENTITY,
        jsonName = "smsCode",
        schemaIndex = 2
    )
    val sms_code: String = sms_code

    @field:WireField(
        tag = 4,
        adapter = "com.squareup.wire.ProtoAdapter#STRING",
        label = WireField.Label.OMIT_IDENTITY,
        jsonName = "deletionId",
        schemaIndex = 3
    )
    val deletion_id: String = deletion_id

    @Deprecated(
        message = "Shouldn't be used in Kotlin",
        level = DeprecationLevel.HIDDEN
    )
    /**
     * Hidden from Kotlin callers and always throws; use copy to derive a changed instance.
     */
    override fun newBuilder(): Nothing = throw AssertionError("Builders are deprecated and only available in a javaInterop build; see https://square.github.io/wire/wire_compiler/#kotlin")

    override fun equals(other: Any?): Boolean {
        if (other === this) return true
        if (other !is DeleteAccountRequest) return false
        // Preserved unknown bytes take part in equality, so two messages with the same known
        // fields but different extra bytes are unequal.
        if (unknownFields != other.unknownFields) return false
        if (app_code != other.app_code) return false
        if (confirmation != other.confirmation) return false
        if (sms_code != other.sms_code) return false
        if (deletion_id != other.deletion_id) return false
        return true
    }

    override fun hashCode(): Int {
        // A cached value of 0 means not yet computed. If the mixed result itself is 0, it is
        // recomputed on every call, which costs only time.
        var result = super.hashCode
        if (result == 0) {
            result = unknownFields.hashCode()
            // Each step multiplies by 37 and adds the next hash; for example, a running 5 and a
            // field hash of 2 give 187.
            result = result * 37 + app_code.hashCode()
            result = result * 37 + confirmation.hashCode()
            result = result * 37 + sms_code.hashCode()
            result = result * 37 + deletion_id.hashCode()
            super.hashCode = result
        }
        return result
    }

    override fun toString(): String {
        val result = mutableListOf<String>()
        // sanitize escapes characters such as commas and braces, so a value cannot be mistaken for
        // the surrounding list syntax.
        result += """app_code=${sanitize(app_code)}"""
        result += """confirmation=${sanitize(confirmation)}"""
        result += """sms_code=${sanitize(sms_code)}"""
        result += """deletion_id=${sanitize(deletion_id)}"""
        return result.joinToString(prefix = "DeleteAccountRequest{", separator = ", ", postfix = "}")
    }

    /**
     * Returns a new instance instead of mutating, which keeps this instance's cached hash valid.
     */
    fun copy(
        app_code: String = this.app_code,
        confirmation: String = this.confirmation,
        sms_code: String = this.sms_code,
        deletion_id: String = this.deletion_id,
        unknownFields: ByteString = this.unknownFields
    ): DeleteAccountRequest = DeleteAccountRequest(app_code, confirmation, sms_code, deletion_id, unknownFields)

    companion object {
        // @JvmField exposes ADAPTER as a static field for Java callers. LENGTH_DELIMITED is the
        // encoding used when this message is nested in another.
        @JvmField
        val ADAPTER: ProtoAdapter<DeleteAccountRequest> = object : ProtoAdapter<DeleteAccountRequest>(
            FieldEncoding.LENGTH_DELIMITED, 
            DeleteAccountRequest::class, 
            "type.googleapis.com/identity.DeleteAccountRequest", 
            Syntax.PROTO_3, 
            null, 
            "identity_messages.proto"
        ) {
            override fun encodedSize(value: DeleteAccountRequest): Int {
                // Starts from the unknown bytes because encode writes them verbatim. For example,
                // app_code "ab" adds one key byte, one length byte and two data bytes, four in
                // all.
                var size = value.unknownFields.size
                if (value.app_code != "") size += ProtoAdapter.STRING.encodedSizeWithTag(1, value.app_code)
                if (value.confirmation != "") size += ProtoAdapter.STRING.encodedSizeWithTag(2, value.confirmation)
                if (value.sms_code != "") size += ProtoAdapter.STRING.encodedSizeWithTag(3, value.sms_code)
                if (value.deletion_id != "") size += ProtoAdapter.STRING.encodedSizeWithTag(4, value.deletion_id)
                return size
            }

            override fun encode(writer: ProtoWriter, value: DeleteAccountRequest) {
                // These checks must match encodedSize exactly, or a length prefix computed from it
                // would disagree with the bytes written.
                if (value.app_code != "") ProtoAdapter.STRING.encodeWithTag(writer, 1, value.app_code)
                if (value.confirmation != "") ProtoAdapter.STRING.encodeWithTag(writer, 2, value.confirmation)
                if (value.sms_code != "") ProtoAdapter.STRING.encodeWithTag(writer, 3, value.sms_code)
                if (value.deletion_id != "") ProtoAdapter.STRING.encodeWithTag(writer, 4, value.deletion_id)
                writer.writeBytes(value.unknownFields)
            }

            override fun encode(writer: ReverseProtoWriter, value: DeleteAccountRequest) {
                // ReverseProtoWriter fills its buffer from the end, so the steps run backwards:
                // writing unknownFields first and app_code last gives the same byte order as the
                // forward encode.
                writer.writeBytes(value.unknownFields)
                if (value.deletion_id != "") ProtoAdapter.STRING.encodeWithTag(writer, 4, value.deletion_id)
                if (value.sms_code != "") ProtoAdapter.STRING.encodeWithTag(writer, 3, value.sms_code)
                if (value.confirmation != "") ProtoAdapter.STRING.encodeWithTag(writer, 2, value.confirmation)
                if (value.app_code != "") ProtoAdapter.STRING.encodeWithTag(writer, 1, value.app_code)
            }

            override fun decode(reader: ProtoReader): DeleteAccountRequest {
                var app_code: String = ""
                var confirmation: String = ""
                var sms_code: String = ""
                var deletion_id: String = ""
                // forEachTag runs the block once per field and returns the bytes of every field
                // passed to readUnknownField. A repeated tag overwrites the earlier value, so the
                // last one wins.
                val unknownFields = reader.forEachTag { tag ->
                    when (tag) {
                        1 -> app_code = ProtoAdapter.STRING.decode(reader)
                        2 -> confirmation = ProtoAdapter.STRING.decode(reader)
                        3 -> sms_code = ProtoAdapter.STRING.decode(reader)
                        4 -> deletion_id = ProtoAdapter.STRING.decode(reader)
                        else -> reader.readUnknownField(tag)
                    }
                }
                return DeleteAccountRequest(
                    app_code = app_code,
                    confirmation = confirmation,
                    sms_code = sms_code,
                    deletion_id = deletion_id,
                    unknownFields = unknownFields
                )
            }

            // Only unknownFields is cleared; no field is marked for redaction, so all four strings
            // are kept.
            override fun redact(value: DeleteAccountRequest): DeleteAccountRequest = value.copy(
                unknownFields = ByteString.EMPTY
            )
        }

        private const val serialVersionUID: Long = 0L
    }
}
