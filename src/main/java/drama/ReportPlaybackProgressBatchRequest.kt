/*
 * Holds one batch of playback progress reports plus an idempotency key as an immutable proto3
 * message, and its ADAPTER turns it into wire bytes and back. Decoding gathers every field-1
 * record into the items list, keeps the last field-2 string as the key, and stores any other tags
 * as unknownFields. Encoding writes items, then the key, then those preserved bytes. Equality and
 * hashing include unknownFields, and the hash is cached on the message after the first call.
 */
package drama

import com.squareup.wire.FieldEncoding
import com.squareup.wire.Message
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.ProtoReader
import com.squareup.wire.ProtoWriter
import com.squareup.wire.ReverseProtoWriter
import com.squareup.wire.Syntax.PROTO_3
import com.squareup.wire.WireField
import com.squareup.wire.`internal`.immutableCopyOf
import com.squareup.wire.`internal`.redactElements
import com.squareup.wire.`internal`.sanitize
import okio.ByteString

/**
 * 批量上报播放进度：
 * - items：批量上报进度数据列表
 * - idempotency_key：幂等键，防止重复上报
 */
class ReportPlaybackProgressBatchRequest(
  items: List<ProgressReport> = emptyList(),
  /**
   * 幂等键
   */
  @field:WireField(
    tag = 2,
    adapter = "com.squareup.wire.ProtoAdapter#STRING",
    jsonName = "idempotencyKey",
    label = WireField.Label.OMIT_IDENTITY,
    schemaIndex = 1,
  )
  val idempotency_key: String = "",
  unknownFields: ByteString = ByteString.EMPTY,
) : Message<ReportPlaybackProgressBatchRequest, Nothing>(ADAPTER, unknownFields) {
  @field:WireField(
    tag = 1,
    adapter = "drama.ProgressReport#ADAPTER",
    label = WireField.Label.REPEATED,
    schemaIndex = 0,
  )
  /**
   * The caller's list is copied into an immutable list, so changing that list later does not alter
   * the message.
   */
  val items: List<ProgressReport> = immutableCopyOf("items", items)

  @Deprecated(
    message = "Shouldn't be used in Kotlin",
    level = DeprecationLevel.HIDDEN,
  )
  override fun newBuilder(): Nothing = throw
      AssertionError("Builders are deprecated and only available in a javaInterop build; see https://square.github.io/wire/wire_compiler/#kotlin")

  override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is ReportPlaybackProgressBatchRequest) return false
    if (unknownFields != other.unknownFields) return false
    if (items != other.items) return false
    if (idempotency_key != other.idempotency_key) return false
    return true
  }

  /**
   * The computed hash is stored in super.hashCode, and zero means it has not been computed yet, so
   * a result that truly comes out as 0 is recomputed on every call.
   */
  override fun hashCode(): Int {
    var result = super.hashCode
    if (result == 0) {
      result = unknownFields.hashCode()
      result = result * 37 + items.hashCode()
      result = result * 37 + idempotency_key.hashCode()
      super.hashCode = result
    }
    return result
  }

  override fun toString(): String {
    val result = mutableListOf<String>()
    // Items are left out of the text when the list is empty, while idempotency_key is always
    // printed after passing through sanitize.
    if (items.isNotEmpty()) result += """items=$items"""
    result += """idempotency_key=${sanitize(idempotency_key)}"""
    return result.joinToString(prefix = "ReportPlaybackProgressBatchRequest{", separator = ", ",
        postfix = "}")
  }

  /**
   * Omitted arguments keep the current values, so copy(idempotency_key = "k") keeps the same items
   * and unknownFields.
   */
  fun copy(items: List<ProgressReport> = this.items, idempotency_key: String = this.idempotency_key,
      unknownFields: ByteString = this.unknownFields): ReportPlaybackProgressBatchRequest =
      ReportPlaybackProgressBatchRequest(items, idempotency_key, unknownFields)

  companion object {
    @JvmField
    public val ADAPTER: ProtoAdapter<ReportPlaybackProgressBatchRequest> = object :
        ProtoAdapter<ReportPlaybackProgressBatchRequest>(
      FieldEncoding.LENGTH_DELIMITED, 
      ReportPlaybackProgressBatchRequest::class, 
      "type.googleapis.com/drama.ReportPlaybackProgressBatchRequest", 
      PROTO_3, 
      null, 
      "drama/drama_messages.proto"
    ) {
      override fun encodedSize(`value`: ReportPlaybackProgressBatchRequest): Int {
        // The total starts from the preserved unknown bytes and adds one tagged record per report,
        // while an empty key adds nothing because proto3 leaves out default values.
        var size = value.unknownFields.size
        size += ProgressReport.ADAPTER.asRepeated().encodedSizeWithTag(1, value.items)
        if (value.idempotency_key != "") size += ProtoAdapter.STRING.encodedSizeWithTag(2,
            value.idempotency_key)
        return size
      }

      override fun encode(writer: ProtoWriter, `value`: ReportPlaybackProgressBatchRequest) {
        ProgressReport.ADAPTER.asRepeated().encodeWithTag(writer, 1, value.items)
        if (value.idempotency_key != "") ProtoAdapter.STRING.encodeWithTag(writer, 2,
            value.idempotency_key)
        writer.writeBytes(value.unknownFields)
      }

      // The reverse writer fills its buffer from the end, so writing unknownFields first and items
      // last gives the same byte order as the forward encode: items, then the key, then unknown
      // bytes.
      override fun encode(writer: ReverseProtoWriter, `value`: ReportPlaybackProgressBatchRequest) {
        writer.writeBytes(value.unknownFields)
        if (value.idempotency_key != "") ProtoAdapter.STRING.encodeWithTag(writer, 2,
            value.idempotency_key)
        ProgressReport.ADAPTER.asRepeated().encodeWithTag(writer, 1, value.items)
      }

      override fun decode(reader: ProtoReader): ReportPlaybackProgressBatchRequest {
        val items = mutableListOf<ProgressReport>()
        var idempotency_key: String = ""
        // The forEachTag call reads tags until the message ends and returns the bytes collected by
        // readUnknownField; tag 1 appends a report each time it appears, and a repeated tag 2
        // overwrites the key, so the last one wins.
        val unknownFields = reader.forEachTag { tag ->
          when (tag) {
            1 -> items.add(ProgressReport.ADAPTER.decode(reader))
            2 -> idempotency_key = ProtoAdapter.STRING.decode(reader)
            else -> reader.readUnknownField(tag)
          }
        }
        return ReportPlaybackProgressBatchRequest(
          items = items,
          idempotency_key = idempotency_key,
          unknownFields = unknownFields
        )
      }

      // Each report is redacted through its own adapter and unknown fields are dropped, while
      // idempotency_key is copied over unchanged.
      override fun redact(`value`: ReportPlaybackProgressBatchRequest):
          ReportPlaybackProgressBatchRequest = value.copy(
        items = value.items.redactElements(ProgressReport.ADAPTER),
        unknownFields = ByteString.EMPTY
      )
    }

    private const val serialVersionUID: Long = 0L
  }
}
