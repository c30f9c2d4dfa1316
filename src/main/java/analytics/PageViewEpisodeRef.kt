/*
 * Holds a proto3 message of a series title and episode number, plus the Wire adapter that sizes,
 * writes, reads and redacts it. Fields at their default (empty title, episode 0) are left off the
 * wire and come back as defaults on decode. Tags the decoder does not know are kept as raw bytes
 * in unknownFields and written out again after the known fields, so they survive a
 * read-then-write. equals and hashCode take those bytes into account; toString does not.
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

class PageViewEpisodeRef(
  series_title: String = "",
  episode_no: Int = 0,
  unknownFields: ByteString = ByteString.EMPTY,
) : Message<PageViewEpisodeRef, Nothing>(ADAPTER, unknownFields) {
  @WireField(
    tag = 1,
    adapter = "com.squareup.wire.ProtoAdapter#STRING",
    label = WireField.Label.OMIT_IDENTITY,
    jsonName = "seriesTitle",
    schemaIndex = 0,
  )
  val series_title: String = series_title

  @WireField(
    tag = 2,
    adapter = "com.squareup.wire.ProtoAdapter#INT32",
    label = WireField.Label.OMIT_IDENTITY,
    jsonName = "episodeNo",
    schemaIndex = 1,
  )
  val episode_no: Int = episode_no

  @Deprecated(
    message = "Shouldn't be used in Kotlin",
    level = DeprecationLevel.HIDDEN,
  )
  /**
   * Builders are not offered here; calling this throws, and it is hidden from Kotlin callers, who
   * change fields through copy instead.
   */
  override fun newBuilder(): Nothing = throw AssertionError("Builders are deprecated and only available in a javaInterop build; see https://square.github.io/wire/wire_compiler/#kotlin")

  override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is PageViewEpisodeRef) return false
    // Retained unknown bytes count toward equality, so two messages with the same title and number
    // but different unknown fields are not equal.
    if (unknownFields != other.unknownFields) return false
    return series_title == other.series_title &&
        episode_no == other.episode_no
  }

  override fun hashCode(): Int {
    // The hash is cached in the inherited hashCode field, with 0 meaning not yet computed; a
    // message whose hash really is 0 recomputes it on every call.
    var result = hashCode
    if (result != 0) return result
    result = unknownFields.hashCode()
    result = result * 37 + series_title.hashCode()
    result = result * 37 + episode_no.hashCode()
    hashCode = result
    return result
  }

  override fun toString(): String {
    val result = mutableListOf<String>()
    result += """series_title=${sanitize(series_title)}"""
    result += """episode_no=$episode_no"""
    return result.joinToString(
        prefix = "PageViewEpisodeRef{",
        separator = ", ",
        postfix = "}",
    )
  }

  fun copy(
    series_title: String = this.series_title,
    episode_no: Int = this.episode_no,
    unknownFields: ByteString = this.unknownFields,
  ): PageViewEpisodeRef = PageViewEpisodeRef(series_title, episode_no, unknownFields)

  companion object {
    @JvmField
    val ADAPTER: ProtoAdapter<PageViewEpisodeRef> = object :
        ProtoAdapter<PageViewEpisodeRef>(
      FieldEncoding.LENGTH_DELIMITED, 
      PageViewEpisodeRef::class, 
      "type.googleapis.com/analytics.PageViewEpisodeRef", 
      Syntax.PROTO_3, 
      null,
      "analytics/analytics_messages.proto"
    ) {
      override fun encodedSize(value: PageViewEpisodeRef): Int {
        var size = value.unknownFields.size
        // Sizing must follow the same skip rules as encode: a message with an empty title and
        // episode 0 measures just its unknownFields size.
        if (value.series_title != "") size += ProtoAdapter.STRING.encodedSizeWithTag(1, value.series_title)
        if (value.episode_no != 0) size += ProtoAdapter.INT32.encodedSizeWithTag(2, value.episode_no)
        return size
      }

      override fun encode(writer: ProtoWriter, value: PageViewEpisodeRef) {
        if (value.series_title != "") ProtoAdapter.STRING.encodeWithTag(writer, 1, value.series_title)
        if (value.episode_no != 0) ProtoAdapter.INT32.encodeWithTag(writer, 2, value.episode_no)
        writer.writeBytes(value.unknownFields)
      }

      // Reverse writers emit fields back to front.
      override fun encode(writer: ReverseProtoWriter, value: PageViewEpisodeRef) {
        // Writing the unknown bytes first, then tag 2, then tag 1, gives the same byte order as
        // the forward encode once the reversed buffer is read front to back.
        writer.writeBytes(value.unknownFields)
        if (value.episode_no != 0) ProtoAdapter.INT32.encodeWithTag(writer, 2, value.episode_no)
        if (value.series_title != "") ProtoAdapter.STRING.encodeWithTag(writer, 1, value.series_title)
      }

      override fun decode(reader: ProtoReader): PageViewEpisodeRef {
        var series_title: String = ""
        var episode_no: Int = 0
        // forEachTag returns the bytes gathered by readUnknownField; if a tag repeats, the later
        // value overwrites the earlier one.
        val unknownFields = reader.forEachTag { tag ->
          when (tag) {
            1 -> series_title = ProtoAdapter.STRING.decode(reader)
            2 -> episode_no = ProtoAdapter.INT32.decode(reader)
            else -> reader.readUnknownField(tag)
          }
        }
        return PageViewEpisodeRef(
          series_title = series_title,
          episode_no = episode_no,
          unknownFields = unknownFields
        )
      }

      // Redaction drops only the unknown bytes; the title and episode number are kept as they are.
      override fun redact(value: PageViewEpisodeRef): PageViewEpisodeRef = value.copy(
        unknownFields = ByteString.EMPTY
      )
    }

    private const val serialVersionUID: Long = 0L
  }
}
