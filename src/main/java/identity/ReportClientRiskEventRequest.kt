/*
 * Defines a proto3 message with eight string fields describing a client risk event, plus the Wire
 * adapter that sizes, encodes, decodes and redacts it. Decoding reads tags into local defaults and
 * then builds one immutable instance. Encoding skips every field equal to the empty string and
 * appends any bytes from tags this class does not know, so those tags survive a decode and
 * re-encode round trip. The adapter's size and encode methods must apply the same emptiness
 * checks, because the writer relies on the computed size matching the bytes actually written.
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
 * Every field defaults to the empty string, which proto3 treats as absent, so a message with all
 * fields empty encodes to just its unknownFields bytes; there is no way to tell an explicitly
 * empty value from a missing one.
 */
class ReportClientRiskEventRequest(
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
    adapter = "com.squareup.wire.ProtoAdapter#STRING",
    label = WireField.Label.OMIT_IDENTITY,
    jsonName = "userId",
    schemaIndex = 1,
  )
  val user_id: String = "",
  @field:WireField(
    tag = 3,
    adapter = "com.squareup.wire.ProtoAdapter#STRING",
    label = WireField.Label.OMIT_IDENTITY,
    jsonName = "deviceId",
    schemaIndex = 2,
  )
  val device_id: String = "",
  @field:WireField(
    tag = 4,
    adapter = "com.squareup.wire.ProtoAdapter#STRING",
    label = WireField.Label.OMIT_IDENTITY,
    jsonName = "eventId",
    schemaIndex = 3,
  )
  val event_id: String = "",
  @field:WireField(
    tag = 5,
    adapter = "com.squareup.wire.ProtoAdapter#STRING",
    label = WireField.Label.OMIT_IDENTITY,
    jsonName = "eventType",
    schemaIndex = 4,
  )
  val event_type: String = "",
  @field:WireField(
    tag = 6,
    adapter = "com.squareup.wire.ProtoAdapter#STRING",
    label = WireField.Label.OMIT_IDENTITY,
    jsonName = "occurredAt",
    schemaIndex = 5,
  )
  val occurred_at: String = "",
  @field:WireField(
    tag = 7,
    adapter = "com.squareup.wire.ProtoAdapter#STRING",
    label = WireField.Label.OMIT_IDENTITY,
    jsonName = "taskRunId",
    schemaIndex = 6,
  )
  val task_run_id: String = "",
  @field:WireField(
    tag = 8,
    adapter = "com.squareup.wire.ProtoAdapter#STRING",
    label = WireField.Label.OMIT_IDENTITY,
    jsonName = "payloadJson",
    schemaIndex = 7,
  )
  val payload_json: String = "",
  unknownFields: ByteString = ByteString.EMPTY,
) : Message<ReportClientRiskEventRequest, Nothing>(ADAPTER, unknownFields) {
  @Deprecated(
    message = "Shouldn't be used in Kotlin",
    level = DeprecationLevel.HIDDEN,
  )
  // Always throws, and is hidden from Kotlin callers; use copy to derive a modified message
  // instead of a builder.
  override fun newBuilder(): Nothing = throw
      AssertionError("Builders are deprecated and only available in a javaInterop build; see https://square.github.io/wire/wire_compiler/#kotlin")

  // unknownFields takes part in equality, so two messages with identical known fields but
  // different unrecognised tags from the wire compare unequal.
  override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is ReportClientRiskEventRequest) return false
    if (unknownFields != other.unknownFields) return false
    if (app_code != other.app_code) return false
    if (user_id != other.user_id) return false
    if (device_id != other.device_id) return false
    if (event_id != other.event_id) return false
    if (event_type != other.event_type) return false
    if (occurred_at != other.occurred_at) return false
    if (task_run_id != other.task_run_id) return false
    if (payload_json != other.payload_json) return false
    return true
  }

  // The hash is cached in the inherited hashCode field, with 0 meaning not yet computed; a message
  // whose real hash is 0 is recomputed on every call. Caching is sound because all fields are
  // immutable vals. Each step folds the next field in with multiplier 37, starting from the
  // unknownFields hash.
  override fun hashCode(): Int {
    var result = hashCode
    if (result == 0) {
      result = unknownFields.hashCode()
      result = result * 37 + app_code.hashCode()
      result = result * 37 + user_id.hashCode()
      result = result * 37 + device_id.hashCode()
      result = result * 37 + event_id.hashCode()
      result = result * 37 + event_type.hashCode()
      result = result * 37 + occurred_at.hashCode()
      result = result * 37 + task_run_id.hashCode()
      result = result * 37 + payload_json.hashCode()
      hashCode = result
    }
    return result
  }

  // Lists all eight fields, including empty ones, each passed through sanitize, and leaves out
  // unknownFields; for example the output starts with ReportClientRiskEventRequest{app_code=...
  override fun toString(): String {
    val result = mutableListOf<String>()
    result += """app_code=${sanitize(app_code)}"""
    result += """user_id=${sanitize(user_id)}"""
    result += """device_id=${sanitize(device_id)}"""
    result += """event_id=${sanitize(event_id)}"""
    result += """event_type=${sanitize(event_type)}"""
    result += """occurred_at=${sanitize(occurred_at)}"""
    result += """task_run_id=${sanitize(task_run_id)}"""
    result += """payload_json=${sanitize(payload_json)}"""
    return result.joinToString(prefix = "ReportClientRiskEventRequest{", separator = ", ", postfix = "}")
  }

  // Returns a new instance and never mutates this one; omitted arguments keep the current values,
  // including unknownFields.
  fun copy(
    app_code: String = this.app_code,
    user_id: String = this.user_id,
    device_id: String = this.device_id,
    event_id: String = this.event_id,
    event_type: String = this.event_type,
    occurred_at: String = this.occurred_at,
    task_run_id: String = this.task_run_id,
    payload_json: String = this.payload_json,
    unknownFields: ByteString = this.unknownFields,
  ): ReportClientRiskEventRequest = ReportClientRiskEventRequest(app_code, user_id, device_id,
      event_id, event_type, occurred_at, task_run_id, payload_json, unknownFields)

  companion object {
    // JvmField exposes the adapter to Java as a static field; LENGTH_DELIMITED is the wire
    // encoding used when this message is nested inside another.
    @JvmField
    val ADAPTER: ProtoAdapter<ReportClientRiskEventRequest> = object :
        ProtoAdapter<ReportClientRiskEventRequest>(
      FieldEncoding.LENGTH_DELIMITED, 
      ReportClientRiskEventRequest::class, 
      "type.googleapis.com/identity.ReportClientRiskEventRequest", 
      Syntax.PROTO_3, 
      null, 
      "identity_messages.proto"
    ) {
      // Must mirror encode exactly, since writers size nested messages from this value. For
      // example, app_code "ab" alone adds 1 tag byte, 1 length byte and 2 data bytes, giving 4
      // plus unknownFields.size.
      override fun encodedSize(value: ReportClientRiskEventRequest): Int {
        var size = value.unknownFields.size
        if (value.app_code != "") size += ProtoAdapter.STRING.encodedSizeWithTag(1, value.app_code)
        if (value.user_id != "") size += ProtoAdapter.STRING.encodedSizeWithTag(2, value.user_id)
        if (value.device_id != "") size += ProtoAdapter.STRING.encodedSizeWithTag(3, value.device_id)
        if (value.event_id != "") size += ProtoAdapter.STRING.encodedSizeWithTag(4, value.event_id)
        if (value.event_type != "") size += ProtoAdapter.STRING.encodedSizeWithTag(5,
            value.event_type)
        if (value.occurred_at != "") size += ProtoAdapter.STRING.encodedSizeWithTag(6,
            value.occurred_at)
        if (value.task_run_id != "") size += ProtoAdapter.STRING.encodedSizeWithTag(7,
            value.task_run_id)
        if (value.payload_json != "") size += ProtoAdapter.STRING.encodedSizeWithTag(8,
            value.payload_json)
        return size
      }

      // The forward writer emits known fields in ascending tag order and then the unknown bytes
      // last.
      override fun encode(writer: ProtoWriter, value: ReportClientRiskEventRequest) {
        if (value.app_code != "") ProtoAdapter.STRING.encodeWithTag(writer, 1, value.app_code)
        if (value.user_id != "") ProtoAdapter.STRING.encodeWithTag(writer, 2, value.user_id)
        if (value.device_id != "") ProtoAdapter.STRING.encodeWithTag(writer, 3, value.device_id)
        if (value.event_id != "") ProtoAdapter.STRING.encodeWithTag(writer, 4, value.event_id)
        if (value.event_type != "") ProtoAdapter.STRING.encodeWithTag(writer, 5, value.event_type)
        if (value.occurred_at != "") ProtoAdapter.STRING.encodeWithTag(writer, 6, value.occurred_at)
        if (value.task_run_id != "") ProtoAdapter.STRING.encodeWithTag(writer, 7, value.task_run_id)
        if (value.payload_json != "") ProtoAdapter.STRING.encodeWithTag(writer, 8,
            value.payload_json)
        writer.writeBytes(value.unknownFields)
      }

      // The reverse writer builds output from the end backwards, so calls run in the opposite
      // order: unknown bytes first and tag 1 last. The resulting byte layout matches the forward
      // encode.
      override fun encode(writer: ReverseProtoWriter, value: ReportClientRiskEventRequest) {
        writer.writeBytes(value.unknownFields)
        if (value.payload_json != "") ProtoAdapter.STRING.encodeWithTag(writer, 8,
            value.payload_json)
        if (value.task_run_id != "") ProtoAdapter.STRING.encodeWithTag(writer, 7,
            value.task_run_id)
        if (value.occurred_at != "") ProtoAdapter.STRING.encodeWithTag(writer, 6,
            value.occurred_at)
        if (value.event_type != "") ProtoAdapter.STRING.encodeWithTag(writer, 5, value.event_type)
        if (value.event_id != "") ProtoAdapter.STRING.encodeWithTag(writer, 4, value.event_id)
        if (value.device_id != "") ProtoAdapter.STRING.encodeWithTag(writer, 3, value.device_id)
        if (value.user_id != "") ProtoAdapter.STRING.encodeWithTag(writer, 2, value.user_id)
        if (value.app_code != "") ProtoAdapter.STRING.encodeWithTag(writer, 1, value.app_code)
      }

      // Locals start as empty strings, so a tag missing from the input leaves that field at its
      // default.
      override fun decode(reader: ProtoReader): ReportClientRiskEventRequest {
        var app_code = ""
        var user_id = ""
        var device_id = ""
        var event_id = ""
        var event_type = ""
        var occurred_at = ""
        var task_run_id = ""
        var payload_json = ""
        // If a tag appears more than once, the last value read wins. Tags outside 1 to 8 are kept
        // through readUnknownField, and forEachTag returns them as the unknownFields ByteString.
        val unknownFields = reader.forEachTag { tag ->
          when (tag) {
            1 -> app_code = ProtoAdapter.STRING.decode(reader)
            2 -> user_id = ProtoAdapter.STRING.decode(reader)
            3 -> device_id = ProtoAdapter.STRING.decode(reader)
            4 -> event_id = ProtoAdapter.STRING.decode(reader)
            5 -> event_type = ProtoAdapter.STRING.decode(reader)
            6 -> occurred_at = ProtoAdapter.STRING.decode(reader)
            7 -> task_run_id = ProtoAdapter.STRING.decode(reader)
            8 -> payload_json = ProtoAdapter.STRING.decode(reader)
            else -> reader.readUnknownField(tag)
          }
        }
        // Named arguments bind each decoded local to its field regardless of parameter order.
        return ReportClientRiskEventRequest(
          app_code = app_code,
          user_id = user_id,
          device_id = device_id,
          event_id = event_id,
          event_type = event_type,
          occurred_at = occurred_at,
          task_run_id = task_run_id,
          payload_json = payload_json,
          unknownFields = unknownFields
        )
      }

      // Only unknownFields is dropped; all eight string fields, payload_json included, pass
      // through unchanged because none is marked for redaction.
      override fun redact(value: ReportClientRiskEventRequest): ReportClientRiskEventRequest =
          value.copy(
        unknownFields = ByteString.EMPTY
      )
    }

    // Serialization version constant for the Serializable Message base class; changing it would
    // break reading previously serialized instances.
    private const val serialVersionUID: Long = 0L
  }
}
