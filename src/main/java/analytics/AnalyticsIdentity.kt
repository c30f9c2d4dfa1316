/*
 * Holds six proto3 string fields plus a ByteString of unrecognized wire data as an immutable Wire
 * message, and its companion ADAPTER converts it to and from the protobuf binary format. Decoding
 * fills tags 1 to 6 into the string properties and keeps the bytes of any other tag in
 * unknownFields, which both encode paths write back out, so unrecognized data survives a
 * decode/encode round trip. Empty strings are the defaults and are never written, so an empty
 * field and an absent field decode to the same value. equals, hashCode and copy all cover the six
 * strings plus unknownFields.
 */
package analytics

import com.squareup.wire.FieldEncoding
import com.squareup.wire.Message
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.ProtoReader
import com.squareup.wire.ProtoWriter
import com.squareup.wire.ReverseProtoWriter
import com.squareup.wire.Syntax
import com.squareup.wire.WireField
import com.squareup.wire.internal.sanitize
import kotlin.DeprecationLevel
import okio.ByteString

/**
 * Each tag number in the WireField annotations must match the literal tags used in encodedSize,
 * encode and decode below. Changing one on either side makes existing encoded data decode into the
 * wrong property or into unknownFields.
 */
class AnalyticsIdentity(
    @field:WireField(
        tag = 1,
        adapter = "com.squareup.wire.ProtoAdapter#STRING",
        label = WireField.Label.OMIT_IDENTITY,
        jsonName = "androidId",
        schemaIndex = 0,
    )
    val android_id: String = "",
    @field:WireField(
        tag = 2,
        adapter = "com.squareup.wire.ProtoAdapter#STRING",
        label = WireField.Label.OMIT_IDENTITY,
        jsonName = "appCode",
        schemaIndex = 1,
    )
    val app_code: String = "",
    @field:WireField(
        tag = 3,
        adapter = "com.squareup.wire.ProtoAdapter#STRING",
        label = WireField.Label.OMIT_IDENTITY,
        schemaIndex = 2,
    )
    val email: String = "",
    @field:WireField(
        tag = 4,
        adapter = "com.squareup.wire.ProtoAdapter#STRING",
        label = WireField.Label.OMIT_IDENTITY,
        jsonName = "userId",
        schemaIndex = 3,
    )
    val user_id: String = "",
    @field:WireField(
        tag = 5,
        adapter = "com.squareup.wire.ProtoAdapter#STRING",
        label = WireField.Label.OMIT_IDENTITY,
        schemaIndex = 4,
    )
    val oaid: String = "",
    @field:WireField(
        tag = 6,
        adapter = "com.squareup.wire.ProtoAdapter#STRING",
        label = WireField.Label.OMIT_IDENTITY,
        schemaIndex = 5,
    )
    val au: String = "",
    unknownFields: ByteString = ByteString.EMPTY,
) : Message<AnalyticsIdentity, Nothing>(ADAPTER, unknownFields) {
    @Deprecated(
        message = "Shouldn't be used in Kotlin",
        level = DeprecationLevel.HIDDEN,
    )
    /**
     * This always throws AssertionError and is hidden from Kotlin callers, so changed instances
     * are made with copy instead.
     */
    override fun newBuilder(): Nothing = throw AssertionError("Builders are deprecated and only available in a javaInterop build; see https://square.github.io/wire/wire_compiler/#kotlin")

    /**
     * unknownFields is compared too, so two messages with identical known fields but different
     * unrecognized bytes are not equal.
     */
    override fun equals(other: Any?): Boolean {
        if (other === this) return true
        if (other !is AnalyticsIdentity) return false
        if (unknownFields != other.unknownFields) return false
        if (android_id != other.android_id) return false
        if (app_code != other.app_code) return false
        if (email != other.email) return false
        if (user_id != other.user_id) return false
        if (oaid != other.oaid) return false
        if (au != other.au) return false
        return true
    }

    override fun hashCode(): Int {
        // hashCode here is the cache field inherited from Message. Zero means not yet computed, so
        // the value is folded once and reused afterwards, which relies on every property being a
        // val.
        var result = hashCode
        if (result == 0) {
            result = unknownFields.hashCode()
            // Each step multiplies the running value by 37 before adding the next field, so the
            // result depends on field order as well as on field values.
            result = result * 37 + android_id.hashCode()
            result = result * 37 + app_code.hashCode()
            result = result * 37 + email.hashCode()
            result = result * 37 + user_id.hashCode()
            result = result * 37 + oaid.hashCode()
            result = result * 37 + au.hashCode()
            hashCode = result
        }
        return result
    }

    override fun toString(): String {
        val result = mutableListOf<String>()
        // All six fields are listed in declaration order even when empty, and unknownFields is
        // left out of the text.
        result += """android_id=${sanitize(android_id)}"""
        result += """app_code=${sanitize(app_code)}"""
        result += """email=${sanitize(email)}"""
        result += """user_id=${sanitize(user_id)}"""
        result += """oaid=${sanitize(oaid)}"""
        result += """au=${sanitize(au)}"""
        return result.joinToString(prefix = "AnalyticsIdentity{", separator = ", ", postfix = "}")
    }

    /**
     * Any argument left out keeps this instance's value; redact below uses this to replace only
     * unknownFields.
     */
    fun copy(
        android_id: String = this.android_id,
        app_code: String = this.app_code,
        email: String = this.email,
        user_id: String = this.user_id,
        oaid: String = this.oaid,
        au: String = this.au,
        unknownFields: ByteString = this.unknownFields,
    ): AnalyticsIdentity = AnalyticsIdentity(android_id, app_code, email, user_id, oaid, au, unknownFields)

    companion object {
        // The type URL and the proto file path given here identify this message type to Wire;
        // LENGTH_DELIMITED is how the message is framed when it is nested in another message.
        @JvmField
        val ADAPTER: ProtoAdapter<AnalyticsIdentity> = object : ProtoAdapter<AnalyticsIdentity>(
            FieldEncoding.LENGTH_DELIMITED, 
            AnalyticsIdentity::class, 
            "type.googleapis.com/analytics.AnalyticsIdentity", 
            Syntax.PROTO_3, 
            null, 
            "analytics/analytics_messages.proto"
        ) {
            // The size is the unknownFields byte count plus tag, length and payload for each
            // non-empty string, and it must agree with what encode writes. For example, an
            // android_id of "abc" adds 5 bytes: 1 key byte for tag 1, 1 length byte and 3 payload
            // bytes.
            override fun encodedSize(value: AnalyticsIdentity): Int {
                var size = value.unknownFields.size
                if (value.android_id != "") size += ProtoAdapter.STRING.encodedSizeWithTag(1, value.android_id)
                if (value.app_code != "") size += ProtoAdapter.STRING.encodedSizeWithTag(2, value.app_code)
                if (value.email != "") size += ProtoAdapter.STRING.encodedSizeWithTag(3, value.email)
                if (value.user_id != "") size += ProtoAdapter.STRING.encodedSizeWithTag(4, value.user_id)
                if (value.oaid != "") size += ProtoAdapter.STRING.encodedSizeWithTag(5, value.oaid)
                if (value.au != "") size += ProtoAdapter.STRING.encodedSizeWithTag(6, value.au)
                return size
            }

            // Fields go out in ascending tag order, with the unknown bytes appended last.
            override fun encode(writer: ProtoWriter, `value`: AnalyticsIdentity) {
                if (value.android_id != "") ProtoAdapter.STRING.encodeWithTag(writer, 1, value.android_id)
                if (value.app_code != "") ProtoAdapter.STRING.encodeWithTag(writer, 2, value.app_code)
                if (value.email != "") ProtoAdapter.STRING.encodeWithTag(writer, 3, value.email)
                if (value.user_id != "") ProtoAdapter.STRING.encodeWithTag(writer, 4, value.user_id)
                if (value.oaid != "") ProtoAdapter.STRING.encodeWithTag(writer, 5, value.oaid)
                if (value.au != "") ProtoAdapter.STRING.encodeWithTag(writer, 6, value.au)
                writer.writeBytes(value.unknownFields)
            }

            // ReverseProtoWriter builds the output from the end backwards, so the calls run in the
            // opposite order to the forward encode. The resulting bytes are still tag 1 through 6
            // followed by the unknown data.
            override fun encode(writer: ReverseProtoWriter, `value`: AnalyticsIdentity) {
                writer.writeBytes(value.unknownFields)
                if (value.au != "") ProtoAdapter.STRING.encodeWithTag(writer, 6, value.au)
                if (value.oaid != "") ProtoAdapter.STRING.encodeWithTag(writer, 5, value.oaid)
                if (value.user_id != "") ProtoAdapter.STRING.encodeWithTag(writer, 4, value.user_id)
                if (value.email != "") ProtoAdapter.STRING.encodeWithTag(writer, 3, value.email)
                if (value.app_code != "") ProtoAdapter.STRING.encodeWithTag(writer, 2, value.app_code)
                if (value.android_id != "") ProtoAdapter.STRING.encodeWithTag(writer, 1, value.android_id)
            }

            override fun decode(reader: ProtoReader): AnalyticsIdentity {
                // Fields missing from the input keep these empty defaults, matching what encode
                // skips.
                var android_id: String = ""
                var app_code: String = ""
                var email: String = ""
                var user_id: String = ""
                var oaid: String = ""
                var au: String = ""
                // forEachTag reads each field in turn and returns the bytes collected by
                // readUnknownField for unrecognized tags. If a tag repeats, the later value
                // overwrites the earlier one.
                val unknownFields = reader.forEachTag { tag ->
                when (tag) {
                    1 -> android_id = ProtoAdapter.STRING.decode(reader)
                    2 -> app_code = ProtoAdapter.STRING.decode(reader)
                    3 -> email = ProtoAdapter.STRING.decode(reader)
                    4 -> user_id = ProtoAdapter.STRING.decode(reader)
                    5 -> oaid = ProtoAdapter.STRING.decode(reader)
                    6 -> au = ProtoAdapter.STRING.decode(reader)
                    else -> reader.readUnknownField(tag)
                }
                }
                return AnalyticsIdentity(
                    android_id = android_id,
                    app_code = app_code,
                    email = email,
                    user_id = user_id,
                    oaid = oaid,
                    au = au,
                    unknownFields = unknownFields
                )
            }

            // Only unknownFields is dropped; all six string values are carried over unchanged.
            override fun redact(`value`: AnalyticsIdentity): AnalyticsIdentity = value.copy(
                unknownFields = ByteString.EMPTY
            )
        }

        // Fixes the Java serialization version of this class at zero.
        private const val serialVersionUID: Long = 0L
    }
}
