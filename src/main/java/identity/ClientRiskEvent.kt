/*
 * Holds a risk event as ten string fields and converts it to and from the protobuf binary format
 * through the Wire runtime. Every field defaults to the empty string, and an empty value counts as
 * absent: the size step and both encode steps skip it, and decoding turns a missing tag back into
 * an empty string. Tags the decoder does not know are kept as raw bytes in unknownFields and
 * written out after the known fields, so re-encoding keeps them. The companion ADAPTER is the one
 * codec handed to the Message base class. The equality, hashing and copy methods all cover the ten
 * fields plus those unknown bytes.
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
 * Immutable message whose constructor properties each map to one proto3 string field by the tag in
 * WireField. OMIT_IDENTITY means an empty string is never written, and jsonName gives the
 * camelCase key for JSON. unknownFields is passed to the Message base class, not held as a
 * property here.
 */
public class ClientRiskEvent(
  @field:WireField(
    tag = 1,
    adapter = "com.squareup.wire.ProtoAdapter#STRING",
    label = WireField.Label.OMIT_IDENTITY,
    jsonName = "riskEventId",
    schemaIndex = 0,
  )
  public val risk_event_id: String = "",
  @field:WireField(
    tag = 2,
    adapter = "com.squareup.wire.ProtoAdapter#STRING",
    label = WireField.Label.OMIT_IDENTITY,
    jsonName = "appCode",
    schemaIndex = 1,
  )
  public val app_code: String = "",
  @field:WireField(
    tag = 3,
    adapter = "com.squareup.wire.ProtoAdapter#STRING",
    label = WireField.Label.OMIT_IDENTITY,
    jsonName = "userId",
    schemaIndex = 2,
  )
  public val user_id: String = "",
  @field:WireField(
    tag = 4,
    adapter = "com.squareup.wire.ProtoAdapter#STRING",
    label = WireField.Label.OMIT_IDENTITY,
    jsonName = "deviceId",
    schemaIndex = 3,
  )
  public val device_id: String = "",
  @field:WireField(
    tag = 5,
    adapter = "com.squareup.wire.ProtoAdapter#STRING",
    label = WireField.Label.OMIT_IDENTITY,
    jsonName = "eventId",
    schemaIndex = 4,
  )
  public val event_id: String = "",
  @field:WireField(
    tag = 6,
    adapter = "com.squareup.wire.ProtoAdapter#STRING",
    label = WireField.Label.OMIT_IDENTITY,
    jsonName = "eventType",
    schemaIndex = 5,
  )
  public val event_type: String = "",
  @field:WireField(
    tag = 7,
    adapter = "com.squareup.wire.ProtoAdapter#STRING",
    label = WireField.Label.OMIT_IDENTITY,
    jsonName = "occurredAt",
    schemaIndex = 6,
  )
  public val occurred_at: String = "",
  @field:WireField(
    tag = 8,
    adapter = "com.squareup.wire.ProtoAdapter#STRING",
    label = WireField.Label.OMIT_IDENTITY,
    jsonName = "taskRunId",
    schemaIndex = 7,
  )
  public val task_run_id: String = "",
  @field:WireField(
    tag = 9,
    adapter = "com.squareup.wire.ProtoAdapter#STRING",
    label = WireField.Label.OMIT_IDENTITY,
    jsonName = "payloadJson",
    schemaIndex = 8,
  )
  public val payload_json: String = "",
  @field:WireField(
    tag = 10,
    adapter = "com.squareup.wire.ProtoAdapter#STRING",
    label = WireField.Label.OMIT_IDENTITY,
    jsonName = "createdAt",
    schemaIndex = 9,
  )
  public val created_at: String = "",
  unknownFields: ByteString = ByteString.EMPTY,
) : Message<ClientRiskEvent, Nothing>(ADAPTER, unknownFields) {
  @Deprecated(
    message = "Shouldn't be used in Kotlin",
    level = DeprecationLevel.HIDDEN,
  )
  // Hidden from Kotlin callers and always throws AssertionError, so copy is the only way shown
  // here to derive a changed instance.
  override fun newBuilder(): Nothing = throw AssertionError("Builders are deprecated and only available in a javaInterop build; see https://square.github.io/wire/wire_compiler/#kotlin")

  // After the same-reference shortcut, compares unknownFields first and then each field in tag
  // order. Two events with equal known fields but different unknown bytes are therefore unequal.
  override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is ClientRiskEvent) return false
    if (unknownFields != other.unknownFields) return false
    if (risk_event_id != other.risk_event_id) return false
    if (app_code != other.app_code) return false
    if (user_id != other.user_id) return false
    if (device_id != other.device_id) return false
    if (event_id != other.event_id) return false
    if (event_type != other.event_type) return false
    if (occurred_at != other.occurred_at) return false
    if (task_run_id != other.task_run_id) return false
    if (payload_json != other.payload_json) return false
    if (created_at != other.created_at) return false
    return true
  }

  // The result is cached in the inherited hashCode field, with 0 meaning not yet computed, so a
  // message whose mixed value is truly 0 recomputes on every call. Each step is result * 37 +
  // next, and Int overflow wraps silently. Example: with no unknown bytes (hash 0) and
  // risk_event_id "a" (hash 97), the step gives 0 * 37 + 97 = 97. An empty app_code (hash 0) then
  // gives 97 * 37 = 3589.
  override fun hashCode(): Int {
    var result = hashCode
    if (result == 0) {
      result = unknownFields.hashCode()
      result = result * 37 + risk_event_id.hashCode()
      result = result * 37 + app_code.hashCode()
      result = result * 37 + user_id.hashCode()
      result = result * 37 + device_id.hashCode()
      result = result * 37 + event_id.hashCode()
      result = result * 37 + event_type.hashCode()
      result = result * 37 + occurred_at.hashCode()
      result = result * 37 + task_run_id.hashCode()
      result = result * 37 + payload_json.hashCode()
      result = result * 37 + created_at.hashCode()
      hashCode = result
    }
    return result
  }

  // Prints every field, even empty ones, each passed through Wire's sanitize, but leaves out
  // unknownFields. The output looks like ClientRiskEvent{risk_event_id=..., app_code=..., ...}.
  override fun toString(): String {
    val result = mutableListOf<String>()
    result += """risk_event_id=${sanitize(risk_event_id)}"""
    result += """app_code=${sanitize(app_code)}"""
    result += """user_id=${sanitize(user_id)}"""
    result += """device_id=${sanitize(device_id)}"""
    result += """event_id=${sanitize(event_id)}"""
    result += """event_type=${sanitize(event_type)}"""
    result += """occurred_at=${sanitize(occurred_at)}"""
    result += """task_run_id=${sanitize(task_run_id)}"""
    result += """payload_json=${sanitize(payload_json)}"""
    result += """created_at=${sanitize(created_at)}"""
    return result.joinToString(prefix = "ClientRiskEvent{", separator = ", ", postfix = "}")
  }

  // Any argument left out keeps this instance's value, including unknownFields. A new object is
  // built, so the original and its cached hash are unchanged.
  public fun copy(
    risk_event_id: String = this.risk_event_id,
    app_code: String = this.app_code,
    user_id: String = this.user_id,
    device_id: String = this.device_id,
    event_id: String = this.event_id,
    event_type: String = this.event_type,
    occurred_at: String = this.occurred_at,
    task_run_id: String = this.task_run_id,
    payload_json: String = this.payload_json,
    created_at: String = this.created_at,
    unknownFields: ByteString = this.unknownFields,
  ): ClientRiskEvent = ClientRiskEvent(risk_event_id, app_code, user_id, device_id, event_id, event_type,
      occurred_at, task_run_id, payload_json, created_at, unknownFields)

  public companion object {
    // LENGTH_DELIMITED because a message is embedded in others as a length-prefixed byte run. The
    // type URL names the message when it is packed into an Any. The last argument is the schema
    // file the message belongs to.
    @JvmField
    public val ADAPTER: ProtoAdapter<ClientRiskEvent> = object : ProtoAdapter<ClientRiskEvent>(
      FieldEncoding.LENGTH_DELIMITED, 
      ClientRiskEvent::class, 
      "type.googleapis.com/identity.ClientRiskEvent", 
      Syntax.PROTO_3, 
      null, 
      "identity_messages.proto"
    ) {
      // This must agree byte for byte with both encode methods, because the size is used to lay
      // out length prefixes. It adds the unknown bytes plus, for each non-empty field, a tag key,
      // a length varint and the UTF-8 bytes. Example: risk_event_id "abc" alone takes 1 key byte +
      // 1 length byte + 3 = 5 bytes.
      override fun encodedSize(`value`: ClientRiskEvent): Int {
        var size = value.unknownFields.size
        if (value.risk_event_id != "") size += ProtoAdapter.STRING.encodedSizeWithTag(1, value.risk_event_id)
        if (value.app_code != "") size += ProtoAdapter.STRING.encodedSizeWithTag(2, value.app_code)
        if (value.user_id != "") size += ProtoAdapter.STRING.encodedSizeWithTag(3, value.user_id)
        if (value.device_id != "") size += ProtoAdapter.STRING.encodedSizeWithTag(4, value.device_id)
        if (value.event_id != "") size += ProtoAdapter.STRING.encodedSizeWithTag(5, value.event_id)
        if (value.event_type != "") size += ProtoAdapter.STRING.encodedSizeWithTag(6, value.event_type)
        if (value.occurred_at != "") size += ProtoAdapter.STRING.encodedSizeWithTag(7, value.occurred_at)
        if (value.task_run_id != "") size += ProtoAdapter.STRING.encodedSizeWithTag(8, value.task_run_id)
        if (value.payload_json != "") size += ProtoAdapter.STRING.encodedSizeWithTag(9, value.payload_json)
        if (value.created_at != "") size += ProtoAdapter.STRING.encodedSizeWithTag(10, value.created_at)
        return size
      }

      // Writes in ascending tag order with unknown bytes last, skipping the same empty fields that
      // encodedSize skips.
      override fun encode(writer: ProtoWriter, `value`: ClientRiskEvent) {
        if (value.risk_event_id != "") ProtoAdapter.STRING.encodeWithTag(writer, 1, value.risk_event_id)
        if (value.app_code != "") ProtoAdapter.STRING.encodeWithTag(writer, 2, value.app_code)
        if (value.user_id != "") ProtoAdapter.STRING.encodeWithTag(writer, 3, value.user_id)
        if (value.device_id != "") ProtoAdapter.STRING.encodeWithTag(writer, 4, value.device_id)
        if (value.event_id != "") ProtoAdapter.STRING.encodeWithTag(writer, 5, value.event_id)
        if (value.event_type != "") ProtoAdapter.STRING.encodeWithTag(writer, 6, value.event_type)
        if (value.occurred_at != "") ProtoAdapter.STRING.encodeWithTag(writer, 7, value.occurred_at)
        if (value.task_run_id != "") ProtoAdapter.STRING.encodeWithTag(writer, 8, value.task_run_id)
        if (value.payload_json != "") ProtoAdapter.STRING.encodeWithTag(writer, 9, value.payload_json)
        if (value.created_at != "") ProtoAdapter.STRING.encodeWithTag(writer, 10, value.created_at)
        writer.writeBytes(value.unknownFields)
      }

      // ReverseProtoWriter fills its buffer from the end backwards, so the steps run in mirror
      // order. Unknown bytes go first, then tags 10 down to 1, which yields the same final layout
      // as the forward encode.
      override fun encode(writer: ReverseProtoWriter, `value`: ClientRiskEvent) {
        writer.writeBytes(value.unknownFields)
        if (value.created_at != "") ProtoAdapter.STRING.encodeWithTag(writer, 10, value.created_at)
        if (value.payload_json != "") ProtoAdapter.STRING.encodeWithTag(writer, 9, value.payload_json)
        if (value.task_run_id != "") ProtoAdapter.STRING.encodeWithTag(writer, 8, value.task_run_id)
        if (value.occurred_at != "") ProtoAdapter.STRING.encodeWithTag(writer, 7, value.occurred_at)
        if (value.event_type != "") ProtoAdapter.STRING.encodeWithTag(writer, 6, value.event_type)
        if (value.event_id != "") ProtoAdapter.STRING.encodeWithTag(writer, 5, value.event_id)
        if (value.device_id != "") ProtoAdapter.STRING.encodeWithTag(writer, 4, value.device_id)
        if (value.user_id != "") ProtoAdapter.STRING.encodeWithTag(writer, 3, value.user_id)
        if (value.app_code != "") ProtoAdapter.STRING.encodeWithTag(writer, 2, value.app_code)
        if (value.risk_event_id != "") ProtoAdapter.STRING.encodeWithTag(writer, 1, value.risk_event_id)
      }

      // Each local starts as the empty string, so a tag that never appears decodes as "", the same
      // as an omitted field. If a tag repeats, the later value overwrites the earlier one.
      override fun decode(reader: ProtoReader): ClientRiskEvent {
        var risk_event_id: String = ""
        var app_code: String = ""
        var user_id: String = ""
        var device_id: String = ""
        var event_id: String = ""
        var event_type: String = ""
        var occurred_at: String = ""
        var task_run_id: String = ""
        var payload_json: String = ""
        var created_at: String = ""
        // forEachTag reads tags until the message ends. It returns the bytes that readUnknownField
        // collected for tags outside 1 to 10, and those become the new message's unknownFields.
        val unknownFields = reader.forEachTag { tag ->
          when (tag) {
            1 -> risk_event_id = ProtoAdapter.STRING.decode(reader)
            2 -> app_code = ProtoAdapter.STRING.decode(reader)
            3 -> user_id = ProtoAdapter.STRING.decode(reader)
            4 -> device_id = ProtoAdapter.STRING.decode(reader)
            5 -> event_id = ProtoAdapter.STRING.decode(reader)
            6 -> event_type = ProtoAdapter.STRING.decode(reader)
            7 -> occurred_at = ProtoAdapter.STRING.decode(reader)
            8 -> task_run_id = ProtoAdapter.STRING.decode(reader)
            9 -> payload_json = ProtoAdapter.STRING.decode(reader)
            10 -> created_at = ProtoAdapter.STRING.decode(reader)
            else -> reader.readUnknownField(tag)
          }
        }
        return ClientRiskEvent(
          risk_event_id = risk_event_id,
          app_code = app_code,
          user_id = user_id,
          device_id = device_id,
          event_id = event_id,
          event_type = event_type,
          occurred_at = occurred_at,
          task_run_id = task_run_id,
          payload_json = payload_json,
          created_at = created_at,
          unknownFields = unknownFields
        )
      }

      // No field here is marked redacted, so redaction keeps all ten strings and only clears the
      // unknown bytes.
      override fun redact(`value`: ClientRiskEvent): ClientRiskEvent = value.copy(
        unknownFields = ByteString.EMPTY
      )
    }

    // Fixed version number for Java serialization of the message object.
    private const val serialVersionUID: Long = 0L
  }
}
