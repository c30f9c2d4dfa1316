/*
 * Holds one search result as an immutable proto3 message and converts it to and from protobuf
 * bytes through the companion ADAPTER. Decoding fills locals that start at proto3 defaults and
 * then calls the constructor. Encoding skips scalars left at their defaults, writes every list
 * entry, and appends any preserved unknown bytes. The forward and reverse writers list the same
 * steps in opposite order. equals, hashCode and toString all cover every known field, and equals
 * and hashCode also cover the unknown bytes.
 */
package discovery

import com.squareup.wire.FieldEncoding
import com.squareup.wire.Message
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.ProtoReader
import com.squareup.wire.ProtoWriter
import com.squareup.wire.ReverseProtoWriter
import com.squareup.wire.Syntax
import com.squareup.wire.WireField
import com.squareup.wire.internal.immutableCopyOf
import com.squareup.wire.internal.sanitize
import okio.ByteString

/**
 * OMIT_IDENTITY means a field holding "" or 0.0 is never written, so after a round trip it cannot
 * be told apart from an absent field. unknownFields carries bytes for tags outside 1 to 6, so
 * re-encoding a decoded hit keeps them.
 */
class SearchHit(
  @field:WireField(
    tag = 1,
    adapter = "com.squareup.wire.ProtoAdapter#STRING",
    label = WireField.Label.OMIT_IDENTITY,
    jsonName = "seriesId",
    schemaIndex = 0
  )
  @JvmField
  val series_id: String = "",
  @field:WireField(
    tag = 2,
    adapter = "com.squareup.wire.ProtoAdapter#STRING",
    label = WireField.Label.OMIT_IDENTITY,
    schemaIndex = 1
  )
  @JvmField
  val title: String = "",
  @field:WireField(
    tag = 3,
    adapter = "com.squareup.wire.ProtoAdapter#STRING",
    label = WireField.Label.OMIT_IDENTITY,
    jsonName = "synopsisExcerpt",
    schemaIndex = 2
  )
  @JvmField
  val synopsis_excerpt: String = "",
  @field:WireField(
    tag = 4,
    adapter = "com.squareup.wire.ProtoAdapter#DOUBLE",
    label = WireField.Label.OMIT_IDENTITY,
    schemaIndex = 3
  )
  @JvmField
  val popularity: Double = 0.0,
  category_codes: List<String> = emptyList(),
  @field:WireField(
    tag = 6,
    adapter = "com.squareup.wire.ProtoAdapter#STRING",
    label = WireField.Label.OMIT_IDENTITY,
    jsonName = "coverUrl",
    schemaIndex = 5
  )
  @JvmField
  val cover_url: String = "",
  unknownFields: ByteString = ByteString.EMPTY,
) : Message<SearchHit, Nothing>(ADAPTER, unknownFields) {
  /**
   * Declared in the body so the constructor argument passes through immutableCopyOf before it is
   * stored in the field.
   */
  @field:WireField(
    tag = 5,
    adapter = "com.squareup.wire.ProtoAdapter#STRING",
    label = WireField.Label.REPEATED,
    jsonName = "categoryCodes",
    schemaIndex = 4
  )
  @JvmField
  val category_codes: List<String> = immutableCopyOf("category_codes", category_codes)

  @Deprecated(
    message = "Shouldn't be used in Kotlin",
    level = DeprecationLevel.HIDDEN
  )
  /**
   * Hidden from Kotlin callers and always throws; make new values with the constructor or copy
   * instead.
   */
  override fun newBuilder(): Nothing = throw
      AssertionError("Builders are deprecated and only available in a javaInterop build; " +
      "see https://square.github.io/wire/wire_compiler/#kotlin")

  override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is SearchHit) return false
    // Unknown bytes are compared too, so two hits with equal known fields but different extra tags
    // are not equal.
    if (unknownFields != other.unknownFields) return false
    if (series_id != other.series_id) return false
    if (title != other.title) return false
    if (synopsis_excerpt != other.synopsis_excerpt) return false
    if (popularity != other.popularity) return false
    if (category_codes != other.category_codes) return false
    if (cover_url != other.cover_url) return false
    return true
  }

  /**
   * The result is cached in the inherited hashCode field, with 0 meaning "not yet computed". A
   * hash that really comes out as 0 is therefore recomputed on every call. Each step multiplies by
   * 37 and adds the next field's hash, with Int overflow wrapping silently.
   */
  override fun hashCode(): Int {
    var result = hashCode
    if (result == 0) {
      result = unknownFields.hashCode()
      result = result * 37 + series_id.hashCode()
      result = result * 37 + title.hashCode()
      result = result * 37 + synopsis_excerpt.hashCode()
      result = result * 37 + popularity.hashCode()
      result = result * 37 + category_codes.hashCode()
      result = result * 37 + cover_url.hashCode()
      hashCode = result
    }
    return result
  }

  override fun toString(): String {
    val result = mutableListOf<String>()
    result += """series_id=${sanitize(series_id)}"""
    result += """title=${sanitize(title)}"""
    result += """synopsis_excerpt=${sanitize(synopsis_excerpt)}"""
    result += """popularity=$popularity"""
    // An empty category list is left out of the text entirely, while every other field is always
    // shown, even when empty.
    if (category_codes.isNotEmpty()) result += """category_codes=${sanitize(category_codes)}"""
    result += """cover_url=${sanitize(cover_url)}"""
    return result.joinToString(prefix = "SearchHit{", separator = ", ", postfix = "}")
  }

  /**
   * Omitted arguments keep the current values; the list goes through the constructor again and is
   * copied there.
   */
  fun copy(
    series_id: String = this.series_id,
    title: String = this.title,
    synopsis_excerpt: String = this.synopsis_excerpt,
    popularity: Double = this.popularity,
    category_codes: List<String> = this.category_codes,
    cover_url: String = this.cover_url,
    unknownFields: ByteString = this.unknownFields
  ): SearchHit = SearchHit(series_id, title, synopsis_excerpt, popularity, category_codes,
      cover_url, unknownFields)

  companion object {
    @JvmField
    val ADAPTER: ProtoAdapter<SearchHit> = object : ProtoAdapter<SearchHit>(
      FieldEncoding.LENGTH_DELIMITED,
      SearchHit::class,
      "type.googleapis.com/discovery.SearchHit",
      Syntax.PROTO_3,
      null,
      "discovery/discovery_messages.proto"
    ) {
      // Must agree byte for byte with encode, so it uses the same default checks. For example,
      // title "ab" adds 4 bytes: one key byte, one length byte and two data bytes. A nonzero
      // popularity adds 9 bytes: one key byte and eight fixed bytes.
      override fun encodedSize(value: SearchHit): Int {
        var size = value.unknownFields.size
        if (value.series_id != "") size += ProtoAdapter.STRING.encodedSizeWithTag(1, value.series_id)
        if (value.title != "") size += ProtoAdapter.STRING.encodedSizeWithTag(2, value.title)
        if (value.synopsis_excerpt != "") size +=
            ProtoAdapter.STRING.encodedSizeWithTag(3, value.synopsis_excerpt)
        // Double.equals treats -0.0 as different from 0.0, so a negative zero is still written;
        // NaN is written as well.
        if (!value.popularity.equals(0.0)) size += ProtoAdapter.DOUBLE.encodedSizeWithTag(4,
            value.popularity)
        // Strings are not packed, so each entry gets its own tag 5; an empty list adds nothing.
        size += ProtoAdapter.STRING.asRepeated().encodedSizeWithTag(5, value.category_codes)
        if (value.cover_url != "") size += ProtoAdapter.STRING.encodedSizeWithTag(6, value.cover_url)
        return size
      }

      override fun encode(writer: ProtoWriter, value: SearchHit) {
        if (value.series_id != "") ProtoAdapter.STRING.encodeWithTag(writer, 1, value.series_id)
        if (value.title != "") ProtoAdapter.STRING.encodeWithTag(writer, 2, value.title)
        if (value.synopsis_excerpt != "") ProtoAdapter.STRING.encodeWithTag(writer, 3,
            value.synopsis_excerpt)
        if (!value.popularity.equals(0.0)) ProtoAdapter.DOUBLE.encodeWithTag(writer, 4, value.popularity)
        ProtoAdapter.STRING.asRepeated().encodeWithTag(writer, 5, value.category_codes)
        if (value.cover_url != "") ProtoAdapter.STRING.encodeWithTag(writer, 6, value.cover_url)
        // Unknown bytes go last, after the known tags in ascending order.
        writer.writeBytes(value.unknownFields)
      }

      // This writer fills its buffer from the end toward the start, so the steps run in reverse to
      // produce the same byte order as the forward encode.
      override fun encode(writer: ReverseProtoWriter, value: SearchHit) {
        writer.writeBytes(value.unknownFields)
        if (value.cover_url != "") ProtoAdapter.STRING.encodeWithTag(writer, 6, value.cover_url)
        ProtoAdapter.STRING.asRepeated().encodeWithTag(writer, 5, value.category_codes)
        if (!value.popularity.equals(0.0)) ProtoAdapter.DOUBLE.encodeWithTag(writer, 4, value.popularity)
        if (value.synopsis_excerpt != "") ProtoAdapter.STRING.encodeWithTag(writer, 3,
            value.synopsis_excerpt)
        if (value.title != "") ProtoAdapter.STRING.encodeWithTag(writer, 2, value.title)
        if (value.series_id != "") ProtoAdapter.STRING.encodeWithTag(writer, 1, value.series_id)
      }

      override fun decode(reader: ProtoReader): SearchHit {
        var series_id: String = ""
        var title: String = ""
        var synopsis_excerpt: String = ""
        var popularity: Double = 0.0
        val category_codes = mutableListOf<String>()
        var cover_url: String = ""
        // If a scalar tag appears more than once, the last value wins, while each tag 5 occurrence
        // is appended. forEachTag returns the bytes gathered by readUnknownField.
        val unknownFields = reader.forEachTag { tag ->
          when (tag) {
            1 -> series_id = ProtoAdapter.STRING.decode(reader)
            2 -> title = ProtoAdapter.STRING.decode(reader)
            3 -> synopsis_excerpt = ProtoAdapter.STRING.decode(reader)
            4 -> popularity = ProtoAdapter.DOUBLE.decode(reader)
            5 -> category_codes.add(ProtoAdapter.STRING.decode(reader))
            6 -> cover_url = ProtoAdapter.STRING.decode(reader)
            else -> reader.readUnknownField(tag)
          }
        }
        return SearchHit(
          series_id = series_id,
          title = title,
          synopsis_excerpt = synopsis_excerpt,
          popularity = popularity,
          category_codes = category_codes,
          cover_url = cover_url,
          unknownFields = unknownFields
        )
      }

      // Only the unknown bytes are dropped; no field here is marked for redaction, so every known
      // value is kept.
      override fun redact(value: SearchHit): SearchHit = value.copy(
        unknownFields = ByteString.EMPTY
      )
    }

    private const val serialVersionUID: Long = 0L
  }
}
