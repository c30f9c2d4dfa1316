/*
 * Holds one user's profile record as an immutable proto3 message and converts it to and from the
 * protobuf wire format through the ADAPTER in its companion object. The constructor fixes the
 * field values and any unrecognised bytes from decoding. The adapter writes only fields that
 * differ from their defaults and reads tags back into local variables before building a new
 * instance. Equality and hashing cover every field plus those unknown bytes. The hash is cached
 * after its first computation. Changes go through copy, since there is no builder.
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
 * Every field defaults to its proto3 zero value, so a decoded message with a missing tag equals
 * one built with that argument left out; the jsonName entries map the snake_case fields to
 * camelCase JSON keys.
 */
class UserInfo(
    @WireField(tag = 1, adapter = "com.squareup.wire.ProtoAdapter#STRING", label = WireField.Label.OMIT_IDENTITY, schemaIndex = 0)
    val id: String = "",
    @WireField(tag = 2, adapter = "com.squareup.wire.ProtoAdapter#STRING", jsonName = "appCode", label = WireField.Label.OMIT_IDENTITY, schemaIndex = 1)
    val app_code: String = "",
    @WireField(tag = 3, adapter = "com.squareup.wire.ProtoAdapter#STRING", label = WireField.Label.OMIT_IDENTITY, schemaIndex = 2)
    val phone: String = "",
    @WireField(tag = 4, adapter = "com.squareup.wire.ProtoAdapter#STRING", label = WireField.Label.OMIT_IDENTITY, schemaIndex = 3)
    val email: String = "",
    @WireField(tag = 5, adapter = "com.squareup.wire.ProtoAdapter#STRING", label = WireField.Label.OMIT_IDENTITY, schemaIndex = 4)
    val nickname: String = "",
    @WireField(tag = 6, adapter = "com.squareup.wire.ProtoAdapter#STRING", label = WireField.Label.OMIT_IDENTITY, schemaIndex = 5)
    val avatar: String = "",
    @WireField(tag = 7, adapter = "com.squareup.wire.ProtoAdapter#STRING", label = WireField.Label.OMIT_IDENTITY, schemaIndex = 6)
    val status: String = "",
    @WireField(tag = 8, adapter = "com.squareup.wire.ProtoAdapter#STRING", jsonName = "createdAt", label = WireField.Label.OMIT_IDENTITY, schemaIndex = 7)
    val created_at: String = "",
    @WireField(tag = 9, adapter = "com.squareup.wire.ProtoAdapter#INT64", jsonName = "sessionVersion", label = WireField.Label.OMIT_IDENTITY, schemaIndex = 8)
    val session_version: Long = 0L,
    @WireField(tag = 10, adapter = "com.squareup.wire.ProtoAdapter#STRING", label = WireField.Label.OMIT_IDENTITY, schemaIndex = 9)
    val role: String = "",
    @WireField(tag = 11, adapter = "identity.ProfileGender#ADAPTER", label = WireField.Label.OMIT_IDENTITY, schemaIndex = 10)
    val gender: ProfileGender = ProfileGender.PROFILE_GENDER_UNKNOWN,
    @WireField(tag = 12, adapter = "com.squareup.wire.ProtoAdapter#STRING", jsonName = "birthDate", label = WireField.Label.OMIT_IDENTITY, schemaIndex = 11)
    val birth_date: String = "",
    unknownFields: ByteString = ByteString.EMPTY
) : Message<UserInfo, Nothing>(ADAPTER, unknownFields) {
    // Hidden from Kotlin and always throws, so instances can only come from the constructor, copy
    // or ADAPTER.decode.
    @Deprecated(
        message = "Shouldn't be used in Kotlin",
        level = DeprecationLevel.HIDDEN,
    )
    override fun newBuilder(): Nothing = throw AssertionError("Builders are deprecated and only available in a javaInterop build; see https://square.github.io/wire/wire_compiler/#kotlin")

    // Field-by-field value equality; two instances that differ only in the unknown bytes kept from
    // decoding still compare unequal.
    override fun equals(other: Any?): Boolean {
        if (other === this) return true
        if (other !is UserInfo) return false
        if (unknownFields != other.unknownFields) return false
        if (id != other.id) return false
        if (app_code != other.app_code) return false
        if (phone != other.phone) return false
        if (email != other.email) return false
        if (nickname != other.nickname) return false
        if (avatar != other.avatar) return false
        if (status != other.status) return false
        if (created_at != other.created_at) return false
        if (session_version != other.session_version) return false
        if (role != other.role) return false
        if (gender != other.gender) return false
        if (birth_date != other.birth_date) return false
        return true
    }

    // Folds each field into the running value as result * 37 + fieldHash, starting from the hash
    // of unknownFields, in declaration order. The result is stored in the inherited hashCode
    // field, where 0 means not yet computed. A message whose real hash comes out as 0 is therefore
    // recomputed on every call. Caching holds only because every field is a val.
    override fun hashCode(): Int {
        var result = hashCode
        if (result == 0) {
            result = unknownFields.hashCode()
            result = result * 37 + id.hashCode()
            result = result * 37 + app_code.hashCode()
            result = result * 37 + phone.hashCode()
            result = result * 37 + email.hashCode()
            result = result * 37 + nickname.hashCode()
            result = result * 37 + avatar.hashCode()
            result = result * 37 + status.hashCode()
            result = result * 37 + created_at.hashCode()
            result = result * 37 + session_version.hashCode()
            result = result * 37 + role.hashCode()
            result = result * 37 + gender.hashCode()
            result = result * 37 + birth_date.hashCode()
            hashCode = result
        }
        return result
    }

    // Lists every field, including default ones, as name=value in declaration order; string values
    // go through sanitize, while the Long and enum are printed directly, and unknownFields are
    // left out.
    override fun toString(): String {
        val result = mutableListOf<String>()
        result += """id=${sanitize(id)}"""
        result += """app_code=${sanitize(app_code)}"""
        result += """phone=${sanitize(phone)}"""
        result += """email=${sanitize(email)}"""
        result += """nickname=${sanitize(nickname)}"""
        result += """avatar=${sanitize(avatar)}"""
        result += """status=${sanitize(status)}"""
        result += """created_at=${sanitize(created_at)}"""
        result += """session_version=$session_version"""
        result += """role=${sanitize(role)}"""
        result += """gender=$gender"""
        result += """birth_date=${sanitize(birth_date)}"""
        return result.joinToString(prefix = "UserInfo{", separator = ", ", postfix = "}")
    }

    // Builds a new instance in which any argument left out keeps this message's value, including
    // its unknown bytes.
    fun copy(
        id: String = this.id,
        app_code: String = this.app_code,
        phone: String = this.phone,
        email: String = this.email,
        nickname: String = this.nickname,
        avatar: String = this.avatar,
        status: String = this.status,
        created_at: String = this.created_at,
        session_version: Long = this.session_version,
        role: String = this.role,
        gender: ProfileGender = this.gender,
        birth_date: String = this.birth_date,
        unknownFields: ByteString = this.unknownFields
    ): UserInfo = UserInfo(id, app_code, phone, email, nickname, avatar, status, created_at, session_version, role,
    gender, birth_date, unknownFields)

    companion object {
        // @JvmField exposes the adapter as a plain static field; the type URL given here is the
        // name under which this message is identified when packed into a google.protobuf.Any.
        @JvmField
        val ADAPTER: ProtoAdapter<UserInfo> = object : ProtoAdapter<UserInfo>(
            FieldEncoding.LENGTH_DELIMITED,
            UserInfo::class,
            "type.googleapis.com/identity.UserInfo",
            Syntax.PROTO_3,
            null,
            "identity_messages.proto"
        ) {
            // Must match the bytes the encode methods produce, because callers size buffers and
            // length prefixes from it. For example, id = "abc" adds 5 bytes: 1 key byte for tag 1,
            // 1 length byte and 3 UTF-8 bytes.
            override fun encodedSize(value: UserInfo): Int {
                var size = value.unknownFields.size
                if (value.id != "") size += ProtoAdapter.STRING.encodedSizeWithTag(1, value.id)
                if (value.app_code != "") size += ProtoAdapter.STRING.encodedSizeWithTag(2, value.app_code)
                if (value.phone != "") size += ProtoAdapter.STRING.encodedSizeWithTag(3, value.phone)
                if (value.email != "") size += ProtoAdapter.STRING.encodedSizeWithTag(4, value.email)
                if (value.nickname != "") size += ProtoAdapter.STRING.encodedSizeWithTag(5, value.nickname)
                if (value.avatar != "") size += ProtoAdapter.STRING.encodedSizeWithTag(6, value.avatar)
                if (value.status != "") size += ProtoAdapter.STRING.encodedSizeWithTag(7, value.status)
                if (value.created_at != "") size += ProtoAdapter.STRING.encodedSizeWithTag(8, value.created_at)
                // INT64 is a plain varint, so session_version = 1 costs 2 bytes (key plus one
                // byte), while any negative value takes the full 10 varint bytes.
                if (value.session_version != 0L) size += ProtoAdapter.INT64.encodedSizeWithTag(9, value.session_version)
                if (value.role != "") size += ProtoAdapter.STRING.encodedSizeWithTag(10, value.role)
                // The enum is skipped when it holds the zero constant, mirroring the empty-string
                // checks for the text fields.
                if (value.gender != ProfileGender.PROFILE_GENDER_UNKNOWN) size += ProfileGender.ADAPTER.encodedSizeWithTag(11, value.gender)
                if (value.birth_date != "") size += ProtoAdapter.STRING.encodedSizeWithTag(12, value.birth_date)
                return size
            }

            // Writes the fields in ascending tag order, then appends any unknown bytes unchanged.
            // Under proto3 rules, a field equal to its default is never written, so an all-default
            // message encodes to just its unknown bytes.
            override fun encode(writer: ProtoWriter, value: UserInfo) {
                if (value.id != "") ProtoAdapter.STRING.encodeWithTag(writer, 1, value.id)
                if (value.app_code != "") ProtoAdapter.STRING.encodeWithTag(writer, 2, value.app_code)
                if (value.phone != "") ProtoAdapter.STRING.encodeWithTag(writer, 3, value.phone)
                if (value.email != "") ProtoAdapter.STRING.encodeWithTag(writer, 4, value.email)
                if (value.nickname != "") ProtoAdapter.STRING.encodeWithTag(writer, 5, value.nickname)
                if (value.avatar != "") ProtoAdapter.STRING.encodeWithTag(writer, 6, value.avatar)
                if (value.status != "") ProtoAdapter.STRING.encodeWithTag(writer, 7, value.status)
                if (value.created_at != "") ProtoAdapter.STRING.encodeWithTag(writer, 8, value.created_at)
                if (value.session_version != 0L) ProtoAdapter.INT64.encodeWithTag(writer, 9, value.session_version)
                if (value.role != "") ProtoAdapter.STRING.encodeWithTag(writer, 10, value.role)
                if (value.gender != ProfileGender.PROFILE_GENDER_UNKNOWN) ProfileGender.ADAPTER.encodeWithTag(writer, 11, value.gender)
                if (value.birth_date != "") ProtoAdapter.STRING.encodeWithTag(writer, 12, value.birth_date)
                // Writing the unknown bytes last keeps unrecognised tags after the known ones,
                // matching what the reverse writer below produces.
                writer.writeBytes(value.unknownFields)
            }

            // The reverse writer fills its buffer from the end. Emitting the unknown bytes first
            // and then tags 12 down to 1 gives the same final byte order as the forward encode.
            override fun encode(writer: ReverseProtoWriter, value: UserInfo) {
                writer.writeBytes(value.unknownFields)
                if (value.birth_date != "") ProtoAdapter.STRING.encodeWithTag(writer, 12, value.birth_date)
                if (value.gender != ProfileGender.PROFILE_GENDER_UNKNOWN) ProfileGender.ADAPTER.encodeWithTag(writer, 11, value.gender)
                if (value.role != "") ProtoAdapter.STRING.encodeWithTag(writer, 10, value.role)
                if (value.session_version != 0L) ProtoAdapter.INT64.encodeWithTag(writer, 9, value.session_version)
                if (value.created_at != "") ProtoAdapter.STRING.encodeWithTag(writer, 8, value.created_at)
                if (value.status != "") ProtoAdapter.STRING.encodeWithTag(writer, 7, value.status)
                if (value.avatar != "") ProtoAdapter.STRING.encodeWithTag(writer, 6, value.avatar)
                if (value.nickname != "") ProtoAdapter.STRING.encodeWithTag(writer, 5, value.nickname)
                if (value.email != "") ProtoAdapter.STRING.encodeWithTag(writer, 4, value.email)
                if (value.phone != "") ProtoAdapter.STRING.encodeWithTag(writer, 3, value.phone)
                if (value.app_code != "") ProtoAdapter.STRING.encodeWithTag(writer, 2, value.app_code)
                if (value.id != "") ProtoAdapter.STRING.encodeWithTag(writer, 1, value.id)
            }

            // Starts from the defaults, so any tag absent from the input keeps its zero value. If
            // a tag appears more than once, the later assignment overwrites the earlier one.
            override fun decode(reader: ProtoReader): UserInfo {
                var id: String = ""
                var app_code: String = ""
                var phone: String = ""
                var email: String = ""
                var nickname: String = ""
                var avatar: String = ""
                var status: String = ""
                var created_at: String = ""
                var session_version: Long = 0L
                var role: String = ""
                var gender: ProfileGender = ProfileGender.PROFILE_GENDER_UNKNOWN
                var birth_date: String = ""
                // forEachTag runs the block once per field key and returns the bytes of every tag
                // handed to readUnknownField or addUnknownField, which become the new message's
                // unknownFields.
                val unknownFields = reader.forEachTag { tag ->
                    when (tag) {
                        1 -> id = ProtoAdapter.STRING.decode(reader)
                        2 -> app_code = ProtoAdapter.STRING.decode(reader)
                        3 -> phone = ProtoAdapter.STRING.decode(reader)
                        4 -> email = ProtoAdapter.STRING.decode(reader)
                        5 -> nickname = ProtoAdapter.STRING.decode(reader)
                        6 -> avatar = ProtoAdapter.STRING.decode(reader)
                        7 -> status = ProtoAdapter.STRING.decode(reader)
                        8 -> created_at = ProtoAdapter.STRING.decode(reader)
                        9 -> session_version = ProtoAdapter.INT64.decode(reader)
                        10 -> role = ProtoAdapter.STRING.decode(reader)
                        // An enum number with no matching ProfileGender constant leaves gender at
                        // its current value. The raw number is kept as a varint unknown field
                        // under tag 11, so re-encoding writes it back out.
                        11 -> try {
                            gender = ProfileGender.ADAPTER.decode(reader)
                        } catch (e: ProtoAdapter.EnumConstantNotFoundException) {
                            reader.addUnknownField(tag, FieldEncoding.VARINT, e.value.toLong())
                        }
                        12 -> birth_date = ProtoAdapter.STRING.decode(reader)
                        else -> reader.readUnknownField(tag)
                    }
                }
                // The constructed message has no cached hash yet; hashCode fills it on first use.
                return UserInfo(
                    id = id,
                    app_code = app_code,
                    phone = phone,
                    email = email,
                    nickname = nickname,
                    avatar = avatar,
                    status = status,
                    created_at = created_at,
                    session_version = session_version,
                    role = role,
                    gender = gender,
                    birth_date = birth_date,
                    unknownFields = unknownFields
                )
            }

            // Clears only the unknown bytes; every declared field, including phone, email and
            // birth_date, is returned unchanged.
            override fun redact(value: UserInfo): UserInfo = value.copy(
                unknownFields = ByteString.EMPTY
            )
        }

        // Fixed serial version so that Java serialization of the message keeps a constant stream
        // identifier.
        private const val serialVersionUID: Long = 0L
    }
}
