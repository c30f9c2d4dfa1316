/*
 * Holds an immutable protobuf message for a profile update: four proto3 strings that default to
 * empty, an optional gender enum and an optional birth date, plus any unrecognized bytes kept in
 * unknownFields. The companion ADAPTER does all wire work. decode reads tags into locals and
 * builds one instance. The two encode methods write the same fields, one in ascending tag order
 * and one in reverse, and encodedSize mirrors them so the byte count matches what is written.
 * equals, hashCode and toString cover every field, and copy rebuilds an instance with chosen
 * fields replaced.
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
import kotlin.DeprecationLevel
import okio.ByteString

/**
 * The first three properties use OMIT_IDENTITY, so an empty string is treated as the default and
 * never written.
 */
public class UpdateProfileRequest(
    @field:WireField(
        tag = 1,
        adapter = "com.squareup.wire.ProtoAdapter#STRING",
        label = WireField.Label.OMIT_IDENTITY,
        jsonName = "appCode",
        schemaIndex = 0,
    )
    public val app_code: String = "",
    @field:WireField(
        tag = 2,
        adapter = "com.squareup.wire.ProtoAdapter#STRING",
        label = WireField.Label.OMIT_IDENTITY,
        jsonName = "userId",
        schemaIndex = 1,
    )
    public val user_id: String = "",
    @field:WireField(
        tag = 3,
        adapter = "com.squareup.wire.ProtoAdapter#STRING",
        label = WireField.Label.OMIT_IDENTITY,
        schemaIndex = 2,
    )
    public val nickname: String = "",
    avatar: String = "",
    gender: ProfileGender? = null,
    birth_date: String? = null,
    unknownFields: ByteString = ByteString.EMPTY,
) : Message<UpdateProfileRequest, Nothing>(ADAPTER, unknownFields) {
    @field:WireField(
        tag = 4,
        adapter = "com.squareup.wire.ProtoAdapter#STRING",
        label = WireField.Label.OMIT_IDENTITY,
        schemaIndex = 3,
    )
    public val avatar: String = avatar

    /**
     * No OMIT_IDENTITY label here, so only null means absent; any non-null gender is written.
     */
    @field:WireField(
        tag = 5,
        adapter = "identity.ProfileGender#ADAPTER",
        schemaIndex = 4,
    )
    public val gender: ProfileGender? = gender

    /**
     * Nullable with no OMIT_IDENTITY label, so null is omitted while an empty string is still
     * written as tag 6 with zero length.
     */
    @field:WireField(
        tag = 6,
        adapter = "com.squareup.wire.ProtoAdapter#STRING",
        jsonName = "birthDate",
        schemaIndex = 5,
    )
    public val birth_date: String? = birth_date

    @Deprecated(
        message = "Shouldn't be used in Kotlin",
        level = DeprecationLevel.HIDDEN,
    )
    /**
     * Always throws, so Kotlin callers change values through copy.
     */
    override fun newBuilder(): Nothing = throw AssertionError("Builders are deprecated and only available in a javaInterop build; see https://square.github.io/wire/wire_compiler/#kotlin")

    /**
     * unknownFields are compared too, so two messages with equal known fields but different
     * retained unknown bytes are not equal.
     */
    override fun equals(other: Any?): Boolean {
        if (other === this) return true
        if (other !is UpdateProfileRequest) return false
        if (unknownFields != other.unknownFields) return false
        if (app_code != other.app_code) return false
        if (user_id != other.user_id) return false
        if (nickname != other.nickname) return false
        if (avatar != other.avatar) return false
        if (gender != other.gender) return false
        if (birth_date != other.birth_date) return false
        return true
    }

    /**
     * The result is cached in super.hashCode, with 0 meaning not yet computed, so a hash that
     * really is 0 is recomputed on every call; null fields contribute 0 to the multiply-by-37
     * chain.
     */
    override fun hashCode(): Int {
        var result = super.hashCode
        if (result == 0) {
            result = unknownFields.hashCode()
            result = result * 37 + app_code.hashCode()
            result = result * 37 + user_id.hashCode()
            result = result * 37 + nickname.hashCode()
            result = result * 37 + avatar.hashCode()
            result = result * 37 + (gender?.hashCode() ?: 0)
            result = result * 37 + (birth_date?.hashCode() ?: 0)
            super.hashCode = result
        }
        return result
    }

    /**
     * The four string fields always appear, even when empty, while gender and birth_date appear
     * only when non-null.
     */
    override fun toString(): String {
        val result = mutableListOf<String>()
        result += """app_code=${sanitize(app_code)}"""
        result += """user_id=${sanitize(user_id)}"""
        result += """nickname=${sanitize(nickname)}"""
        result += """avatar=${sanitize(avatar)}"""
        if (gender != null) result += """gender=$gender"""
        if (birth_date != null) result += """birth_date=${sanitize(birth_date)}"""
        return result.joinToString(prefix = "UpdateProfileRequest{", separator = ", ", postfix = "}")
    }

    /**
     * unknownFields are carried over unless replaced, so a copy re-encodes the same unrecognized
     * bytes.
     */
    public fun copy(
        app_code: String = this.app_code,
        user_id: String = this.user_id,
        nickname: String = this.nickname,
        avatar: String = this.avatar,
        gender: ProfileGender? = this.gender,
        birth_date: String? = this.birth_date,
        unknownFields: ByteString = this.unknownFields,
    ): UpdateProfileRequest = UpdateProfileRequest(app_code, user_id, nickname, avatar, gender,
        birth_date, unknownFields)

    public companion object {
        // @JvmField exposes ADAPTER to Java as a static field.
        @JvmField
        public val ADAPTER: ProtoAdapter<UpdateProfileRequest> = object : ProtoAdapter<UpdateProfileRequest>(
            FieldEncoding.LENGTH_DELIMITED, 
            UpdateProfileRequest::class, 
            "type.googleapis.com/identity.UpdateProfileRequest", 
            Syntax.PROTO_3, 
            null, 
            "identity_messages.proto"
        ) {
            // Must add up exactly what encode writes. For example, with only app_code = "ab" set
            // and no unknown bytes, the total is one key byte, one length byte and two content
            // bytes, giving 4.
            override fun encodedSize(value: UpdateProfileRequest): Int {
                var size = value.unknownFields.size
                if (value.app_code != "") size += ProtoAdapter.STRING.encodedSizeWithTag(1, value.app_code)
                if (value.user_id != "") size += ProtoAdapter.STRING.encodedSizeWithTag(2, value.user_id)
                if (value.nickname != "") size += ProtoAdapter.STRING.encodedSizeWithTag(3, value.nickname)
                if (value.avatar != "") size += ProtoAdapter.STRING.encodedSizeWithTag(4, value.avatar)
                // A null gender or birth_date adds nothing, matching encode, which skips null
                // values.
                size += ProfileGender.ADAPTER.encodedSizeWithTag(5, value.gender)
                size += ProtoAdapter.STRING.encodedSizeWithTag(6, value.birth_date)
                return size
            }

            // Writes tags in ascending order, then appends the retained unknown bytes.
            override fun encode(writer: ProtoWriter, value: UpdateProfileRequest) {
                if (value.app_code != "") ProtoAdapter.STRING.encodeWithTag(writer, 1, value.app_code)
                if (value.user_id != "") ProtoAdapter.STRING.encodeWithTag(writer, 2, value.user_id)
                if (value.nickname != "") ProtoAdapter.STRING.encodeWithTag(writer, 3, value.nickname)
                if (value.avatar != "") ProtoAdapter.STRING.encodeWithTag(writer, 4, value.avatar)
                ProfileGender.ADAPTER.encodeWithTag(writer, 5, value.gender)
                ProtoAdapter.STRING.encodeWithTag(writer, 6, value.birth_date)
                writer.writeBytes(value.unknownFields)
            }

            // ReverseProtoWriter fills its output from the end backward, so the steps run in the
            // opposite order to give the same layout as the forward encode.
            override fun encode(writer: ReverseProtoWriter, value: UpdateProfileRequest) {
                writer.writeBytes(value.unknownFields)
                ProtoAdapter.STRING.encodeWithTag(writer, 6, value.birth_date)
                ProfileGender.ADAPTER.encodeWithTag(writer, 5, value.gender)
                if (value.avatar != "") ProtoAdapter.STRING.encodeWithTag(writer, 4, value.avatar)
                if (value.nickname != "") ProtoAdapter.STRING.encodeWithTag(writer, 3, value.nickname)
                if (value.user_id != "") ProtoAdapter.STRING.encodeWithTag(writer, 2, value.user_id)
                if (value.app_code != "") ProtoAdapter.STRING.encodeWithTag(writer, 1, value.app_code)
            }

            // Locals start at the field defaults, so absent tags leave defaults in place; if a tag
            // repeats, the last value read wins.
            override fun decode(reader: ProtoReader): UpdateProfileRequest {
                var app_code: String = ""
                var user_id: String = ""
                var nickname: String = ""
                var avatar: String = ""
                var gender: ProfileGender? = null
                var birth_date: String? = null
                val unknownFields = reader.forEachTag { tag ->
                  when (tag) {
                    1 -> app_code = ProtoAdapter.STRING.decode(reader)
                    2 -> user_id = ProtoAdapter.STRING.decode(reader)
                    3 -> nickname = ProtoAdapter.STRING.decode(reader)
                    4 -> avatar = ProtoAdapter.STRING.decode(reader)
                    // An enum number that ProfileGender does not know throws. The catch stores the
                    // raw number as a varint unknown field so it survives re-encoding, and gender
                    // keeps whatever value it held before.
                    5 -> try {
                      gender = ProfileGender.ADAPTER.decode(reader)
                    } catch (e: ProtoAdapter.EnumConstantNotFoundException) {
                      reader.addUnknownField(tag, FieldEncoding.VARINT, e.value.toLong())
                    }
                    6 -> birth_date = ProtoAdapter.STRING.decode(reader)
                    else -> reader.readUnknownField(tag)
                  }
                }
                return UpdateProfileRequest(
                  app_code = app_code,
                  user_id = user_id,
                  nickname = nickname,
                  avatar = avatar,
                  gender = gender,
                  birth_date = birth_date,
                  unknownFields = unknownFields
                )
            }

            // Only unknownFields are dropped; every known field, including user_id and birth_date,
            // is kept unchanged.
            override fun redact(value: UpdateProfileRequest): UpdateProfileRequest = value.copy(
                unknownFields = ByteString.EMPTY
            )
        }

        // Fixed at 0 for Java serialization of the message.
        private const val serialVersionUID: Long = 0L
    }
}
