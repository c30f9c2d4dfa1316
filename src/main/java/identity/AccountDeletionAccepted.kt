/*
 * Defines an immutable proto3 message with two strings, a 64-bit integer, a status enum and a
 * flag, plus the ProtoAdapter that converts it to and from protobuf bytes. decode reads tags into
 * locals that start at their defaults and then builds one instance. encodedSize and both encode
 * paths skip any field that holds its default value. Unrecognized tags and unknown status numbers
 * are kept in unknownFields and written back after the known fields, so a decode followed by an
 * encode preserves them.
 */
package identity

import com.squareup.wire.FieldEncoding
import com.squareup.wire.Message
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.ProtoAdapter.EnumConstantNotFoundException
import com.squareup.wire.ProtoReader
import com.squareup.wire.ProtoWriter
import com.squareup.wire.ReverseProtoWriter
import com.squareup.wire.Syntax.PROTO_3
import com.squareup.wire.WireField
import com.squareup.wire.internal.sanitize
import identity.AccountDeletionStatus.ACCOUNT_DELETION_STATUS_UNSPECIFIED
import kotlin.DeprecationLevel
import kotlin.jvm.JvmField
import okio.ByteString

/**
 * Each default matches the proto3 default for its field, so a field absent from the wire decodes
 * to the same value a caller gets by omitting the argument.
 */
class AccountDeletionAccepted(
  @field:WireField(
    tag = 1,
    adapter = "com.squareup.wire.ProtoAdapter#STRING",
    label = WireField.Label.OMIT_IDENTITY,
    jsonName = "deletionId",
    schemaIndex = 0,
  )
  val deletion_id: String = "",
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
    adapter = "com.squareup.wire.ProtoAdapter#INT64",
    label = WireField.Label.OMIT_IDENTITY,
    jsonName = "accountGeneration",
    schemaIndex = 2,
  )
  val account_generation: Long = 0L,
  @field:WireField(
    tag = 4,
    adapter = "identity.AccountDeletionStatus#ADAPTER",
    label = WireField.Label.OMIT_IDENTITY,
    schemaIndex = 3,
  )
  val status: AccountDeletionStatus = ACCOUNT_DELETION_STATUS_UNSPECIFIED,
  @field:WireField(
    tag = 5,
    adapter = "com.squareup.wire.ProtoAdapter#BOOL",
    label = WireField.Label.OMIT_IDENTITY,
    schemaIndex = 4,
  )
  val replayed: Boolean = false,
  unknownFields: ByteString = ByteString.EMPTY,
) : Message<AccountDeletionAccepted, Nothing>(ADAPTER, unknownFields) {
  @Deprecated(
    message = "Shouldn't be used in Kotlin",
    level = DeprecationLevel.HIDDEN,
  )
  /**
   * This always throws, so callers change a value through copy instead of a builder.
   */
  override fun newBuilder(): Nothing = throw
      AssertionError("Builders are deprecated and only available in a javaInterop build; see https://square.github.io/wire/wire_compiler/#kotlin")

  /**
   * unknownFields takes part in equality, so two messages with identical known fields but
   * different retained unknown bytes are not equal.
   */
  override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is AccountDeletionAccepted) return false
    if (unknownFields != other.unknownFields) return false
    if (deletion_id != other.deletion_id) return false
    if (app_code != other.app_code) return false
    if (account_generation != other.account_generation) return false
    if (status != other.status) return false
    if (replayed != other.replayed) return false
    return true
  }

  /**
   * The inherited hashCode field caches the result, with 0 meaning "not yet computed", so a hash
   * that really is 0 is recomputed on every call.
   */
  override fun hashCode(): Int {
    var result = hashCode
    if (result == 0) {
      result = unknownFields.hashCode()
      result = result * 37 + deletion_id.hashCode()
      result = result * 37 + app_code.hashCode()
      result = result * 37 + account_generation.hashCode()
      result = result * 37 + status.hashCode()
      result = result * 37 + replayed.hashCode()
      hashCode = result
    }
    return result
  }

  override fun toString(): String {
    val result = mutableListOf<String>()
    // The two string fields go through sanitize before being printed, while the number, enum and
    // flag are printed as they are.
    result += """deletion_id=${sanitize(deletion_id)}"""
    result += """app_code=${sanitize(app_code)}"""
    result += """account_generation=$account_generation"""
    result += """status=$status"""
    result += """replayed=$replayed"""
    return result.joinToString(prefix = "AccountDeletionAccepted{", separator = ", ", postfix = "}")
  }

  /**
   * Omitted arguments keep the current values, including unknownFields; redact relies on this to
   * replace only the unknown bytes.
   */
  fun copy(
    deletion_id: String = this.deletion_id,
    app_code: String = this.app_code,
    account_generation: Long = this.account_generation,
    status: AccountDeletionStatus = this.status,
    replayed: Boolean = this.replayed,
    unknownFields: ByteString = this.unknownFields,
  ): AccountDeletionAccepted = AccountDeletionAccepted(deletion_id, app_code, account_generation,
      status, replayed, unknownFields)

  companion object {
    private const val serialVersionUID: Long = 0L

    @JvmField
    val ADAPTER: ProtoAdapter<AccountDeletionAccepted> = object :
        ProtoAdapter<AccountDeletionAccepted>(
      FieldEncoding.LENGTH_DELIMITED, 
      AccountDeletionAccepted::class, 
      "type.googleapis.com/identity.AccountDeletionAccepted", 
      PROTO_3, 
      null, 
      "identity_messages.proto"
    ) {
      // The result must equal the number of bytes encode writes, and it uses the same default
      // checks. For example, with only replayed set to true this gives 2 bytes (key byte 40 for
      // tag 5 as a varint, then value byte 1) plus unknownFields.size.
      override fun encodedSize(value: AccountDeletionAccepted): Int {
        var size = value.unknownFields.size
        if (value.deletion_id != "") size += ProtoAdapter.STRING.encodedSizeWithTag(1,
            value.deletion_id)
        if (value.app_code != "") size += ProtoAdapter.STRING.encodedSizeWithTag(2, value.app_code)
        if (value.account_generation != 0L) size +=
            ProtoAdapter.INT64.encodedSizeWithTag(3, value.account_generation)
        // An UNSPECIFIED status has number 0, the proto3 default, so it is left off the wire like
        // the other defaults.
        if (value.status != ACCOUNT_DELETION_STATUS_UNSPECIFIED) size +=
            AccountDeletionStatus.ADAPTER.encodedSizeWithTag(4, value.status)
        if (value.replayed) size += ProtoAdapter.BOOL.encodedSizeWithTag(5, value.replayed)
        return size
      }

      // Known fields are written in ascending tag order, and the retained unknown bytes are
      // appended after them.
      override fun encode(writer: ProtoWriter, value: AccountDeletionAccepted) {
        if (value.deletion_id != "") ProtoAdapter.STRING.encodeWithTag(writer, 1, value.deletion_id)
        if (value.app_code != "") ProtoAdapter.STRING.encodeWithTag(writer, 2, value.app_code)
        if (value.account_generation != 0L) ProtoAdapter.INT64.encodeWithTag(writer, 3,
            value.account_generation)
        if (value.status != ACCOUNT_DELETION_STATUS_UNSPECIFIED)
            AccountDeletionStatus.ADAPTER.encodeWithTag(writer, 4, value.status)
        if (value.replayed) ProtoAdapter.BOOL.encodeWithTag(writer, 5, value.replayed)
        writer.writeBytes(value.unknownFields)
      }

      // ReverseProtoWriter builds output from the end backwards, so these steps mirror the forward
      // encode in reverse and produce the same byte layout.
      override fun encode(writer: ReverseProtoWriter, value: AccountDeletionAccepted) {
        writer.writeBytes(value.unknownFields)
        if (value.replayed) ProtoAdapter.BOOL.encodeWithTag(writer, 5, value.replayed)
        if (value.status != ACCOUNT_DELETION_STATUS_UNSPECIFIED)
            AccountDeletionStatus.ADAPTER.encodeWithTag(writer, 4, value.status)
        if (value.account_generation != 0L) ProtoAdapter.INT64.encodeWithTag(writer, 3,
            value.account_generation)
        if (value.app_code != "") ProtoAdapter.STRING.encodeWithTag(writer, 2, value.app_code)
        if (value.deletion_id != "") ProtoAdapter.STRING.encodeWithTag(writer, 1, value.deletion_id)
      }

      // If a tag appears more than once, each occurrence overwrites the local, so the last value
      // read wins.
      override fun decode(reader: ProtoReader): AccountDeletionAccepted {
        var deletion_id: String = ""
        var app_code: String = ""
        var account_generation: Long = 0L
        var status: AccountDeletionStatus = ACCOUNT_DELETION_STATUS_UNSPECIFIED
        var replayed: Boolean = false
        val unknownFields = reader.forEachTag { tag ->
          when (tag) {
            1 -> deletion_id = ProtoAdapter.STRING.decode(reader)
            2 -> app_code = ProtoAdapter.STRING.decode(reader)
            3 -> account_generation = ProtoAdapter.INT64.decode(reader)
            // A status number with no constant, such as 7, leaves status at its prior value and is
            // stored as a varint unknown field under tag 4. Re-encoding therefore still emits that
            // number.
            4 -> try {
              status = AccountDeletionStatus.ADAPTER.decode(reader)
            } catch (e: EnumConstantNotFoundException) {
              // Unrecognized enum values are kept as unknown fields
              reader.addUnknownField(tag, FieldEncoding.VARINT, e.value.toLong())
            }
            5 -> replayed = ProtoAdapter.BOOL.decode(reader)
            else -> reader.readUnknownField(tag)
          }
        }
        return AccountDeletionAccepted(
          deletion_id = deletion_id,
          app_code = app_code,
          account_generation = account_generation,
          status = status,
          replayed = replayed,
          unknownFields = unknownFields
        )
      }

      // Redaction clears only the retained unknown bytes, and all five known fields pass through
      // unchanged.
      override fun redact(value: AccountDeletionAccepted): AccountDeletionAccepted = 
          value.copy(unknownFields = ByteString.EMPTY)
    }
  }
}
