/*
 * Carries a list of series ids and a user id as an immutable proto3 message used to resolve
 * playable episodes, with ADAPTER handling the byte form. Each series id travels as its own
 * field-1 string record, and user_id is field 2, which is skipped when empty. Decoding rebuilds
 * both fields and keeps any unrecognized tags as unknownFields, which encoding writes back after
 * the known fields. Equality and the cached hash cover all three values.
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
import com.squareup.wire.`internal`.sanitize
import okio.ByteString

/**
 * ResolveFeedEpisodes：批量解析可播放集
 */
class ResolveFeedEpisodesRequest(
  series_ids: List<String> = emptyList(),
  @field:WireField(
    tag = 2,
    adapter = "com.squareup.wire.ProtoAdapter#STRING",
    jsonName = "userId",
    label = WireField.Label.OMIT_IDENTITY,
    schemaIndex = 1,
  )
  val user_id: String = "",
  unknownFields: ByteString = ByteString.EMPTY,
) : Message<ResolveFeedEpisodesRequest, Nothing>(ADAPTER, unknownFields) {
  @field:WireField(
    tag = 1,
    adapter = "com.squareup.wire.ProtoAdapter#STRING",
    jsonName = "seriesIds",
    label = WireField.Label.REPEATED,
    schemaIndex = 0,
  )
  /**
   * The incoming list is copied into an immutable list, so the message is unaffected by later
   * edits to the caller's list.
   */
  val series_ids: List<String> = immutableCopyOf("series_ids", series_ids)

  @Deprecated(
    message = "Shouldn't be used in Kotlin",
    level = DeprecationLevel.HIDDEN,
  )
  override fun newBuilder(): Nothing = throw
      AssertionError("Builders are deprecated and only available in a javaInterop build; see https://square.github.io/wire/wire_compiler/#kotlin")

  override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is ResolveFeedEpisodesRequest) return false
    if (unknownFields != other.unknownFields) return false
    if (series_ids != other.series_ids) return false
    if (user_id != other.user_id) return false
    return true
  }

  /**
   * The result is cached in super.hashCode, and a stored zero is treated as not yet computed.
   */
  override fun hashCode(): Int {
    var result = super.hashCode
    if (result == 0) {
      result = unknownFields.hashCode()
      result = result * 37 + series_ids.hashCode()
      result = result * 37 + user_id.hashCode()
      super.hashCode = result
    }
    return result
  }

  override fun toString(): String {
    val result = mutableListOf<String>()
    // Series ids are printed only when present and go through sanitize, while user_id always
    // appears.
    if (series_ids.isNotEmpty()) result += """series_ids=${sanitize(series_ids)}"""
    result += """user_id=${sanitize(user_id)}"""
    return result.joinToString(prefix = "ResolveFeedEpisodesRequest{", separator = ", ",
        postfix = "}")
  }

  fun copy(series_ids: List<String> = this.series_ids, user_id: String = this.user_id,
      unknownFields: ByteString = this.unknownFields): ResolveFeedEpisodesRequest =
      ResolveFeedEpisodesRequest(series_ids, user_id, unknownFields)

  companion object {
    @JvmField
    public val ADAPTER: ProtoAdapter<ResolveFeedEpisodesRequest> = object :
        ProtoAdapter<ResolveFeedEpisodesRequest>(
      FieldEncoding.LENGTH_DELIMITED, 
      ResolveFeedEpisodesRequest::class, 
      "type.googleapis.com/drama.ResolveFeedEpisodesRequest", 
      PROTO_3, 
      null, 
      "drama/drama_messages.proto"
    ) {
      override fun encodedSize(`value`: ResolveFeedEpisodesRequest): Int {
        var size = value.unknownFields.size
        size += ProtoAdapter.STRING.asRepeated().encodedSizeWithTag(1, value.series_ids)
        // For ["a","b"] the size counts two separate field-1 string records, and an empty user_id
        // adds zero bytes.
        if (value.user_id != "") size += ProtoAdapter.STRING.encodedSizeWithTag(2, value.user_id)
        return size
      }

      override fun encode(writer: ProtoWriter, `value`: ResolveFeedEpisodesRequest) {
        ProtoAdapter.STRING.asRepeated().encodeWithTag(writer, 1, value.series_ids)
        if (value.user_id != "") ProtoAdapter.STRING.encodeWithTag(writer, 2, value.user_id)
        writer.writeBytes(value.unknownFields)
      }

      // Fields go in back to front so the reverse writer produces the same layout as the forward
      // encode, with series ids first and unknown bytes last.
      override fun encode(writer: ReverseProtoWriter, `value`: ResolveFeedEpisodesRequest) {
        writer.writeBytes(value.unknownFields)
        if (value.user_id != "") ProtoAdapter.STRING.encodeWithTag(writer, 2, value.user_id)
        ProtoAdapter.STRING.asRepeated().encodeWithTag(writer, 1, value.series_ids)
      }

      override fun decode(reader: ProtoReader): ResolveFeedEpisodesRequest {
        val series_ids = mutableListOf<String>()
        var user_id: String = ""
        // Each field-1 tag appends one id in arrival order, a later field-2 tag replaces an
        // earlier user_id, and any other tag is kept in the returned unknown bytes.
        val unknownFields = reader.forEachTag { tag ->
          when (tag) {
            1 -> series_ids.add(ProtoAdapter.STRING.decode(reader))
            2 -> user_id = ProtoAdapter.STRING.decode(reader)
            else -> reader.readUnknownField(tag)
          }
        }
        return ResolveFeedEpisodesRequest(
          series_ids = series_ids,
          user_id = user_id,
          unknownFields = unknownFields
        )
      }

      // Only the unknown bytes are cleared here, so series_ids and user_id pass through redaction
      // unchanged.
      override fun redact(`value`: ResolveFeedEpisodesRequest): ResolveFeedEpisodesRequest =
          value.copy(
        unknownFields = ByteString.EMPTY
      )
    }

    private const val serialVersionUID: Long = 0L
  }
}
