/*
 * Holds one series record as an immutable proto3 message: an optional summary, a list of seasons,
 * two lists of string codes, an optional paywall rule and any unrecognized wire bytes. The
 * companion ADAPTER is the only path to and from bytes; it sizes, writes and reads the fields by
 * tag 1 to 5 and builds instances through the primary constructor. The constructor passes each
 * list through immutableCopyOf, so decoded and copied instances expose those results rather than
 * the caller's list. Equality and hashing cover every field including unknownFields, and the hash
 * is cached once computed.
 */
package drama

import com.squareup.wire.FieldEncoding
import com.squareup.wire.Message
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.ProtoReader
import com.squareup.wire.ProtoWriter
import com.squareup.wire.ReverseProtoWriter
import com.squareup.wire.Syntax
import com.squareup.wire.WireField
import com.squareup.wire.`internal`.immutableCopyOf
import com.squareup.wire.`internal`.redactElements
import com.squareup.wire.`internal`.sanitize
import kotlin.DeprecationLevel
import okio.ByteString

/**
 * The list arguments are plain constructor parameters rather than properties so that the property
 * initializers below can wrap them before they are stored.
 */
public class SeriesDetail(
    @field:WireField(
        tag = 1,
        adapter = "drama.SeriesSummary#ADAPTER",
        label = WireField.Label.OMIT_IDENTITY,
        schemaIndex = 0,
    )
    public val summary: SeriesSummary? = null,
    seasons: List<Season> = emptyList(),
    category_codes: List<String> = emptyList(),
    tag_codes: List<String> = emptyList(),
    @field:WireField(
        tag = 5,
        adapter = "drama.PaywallRule#ADAPTER",
        label = WireField.Label.OMIT_IDENTITY,
        schemaIndex = 4,
    )
    public val paywall: PaywallRule? = null,
    unknownFields: ByteString = ByteString.EMPTY,
) : Message<SeriesDetail, Nothing>(ADAPTER, unknownFields) {
  @field:WireField(
    tag = 2,
    adapter = "drama.Season#ADAPTER",
    label = WireField.Label.REPEATED,
    schemaIndex = 1,
  )
  /**
   * immutableCopyOf receives the field name along with the argument, and the property holds its
   * result, so code that keeps the original list cannot reach the stored one through this
   * property.
   */
  public val seasons: List<Season> = immutableCopyOf("seasons", seasons)

  @field:WireField(
    tag = 3,
    adapter = "com.squareup.wire.ProtoAdapter#STRING",
    label = WireField.Label.REPEATED,
    jsonName = "categoryCodes",
    schemaIndex = 2,
  )
  public val category_codes: List<String> = immutableCopyOf("category_codes", category_codes)

  @field:WireField(
    tag = 4,
    adapter = "com.squareup.wire.ProtoAdapter#STRING",
    label = WireField.Label.REPEATED,
    jsonName = "tagCodes",
    schemaIndex = 3,
  )
  public val tag_codes: List<String> = immutableCopyOf("tag_codes", tag_codes)

  @Deprecated(
    message = "Shouldn't be used in Kotlin",
    level = DeprecationLevel.HIDDEN,
  )
  /**
   * Always throws; with HIDDEN deprecation Kotlin callers cannot even see it, so changes go
   * through copy instead.
   */
  override fun newBuilder(): Nothing = throw AssertionError("Builders are deprecated and only available in a javaInterop build; see https://square.github.io/wire/wire_compiler/#kotlin")

  override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is SeriesDetail) return false
    // Unknown fields take part in equality, so two messages with identical known fields but
    // different retained unknown bytes are not equal.
    if (unknownFields != other.unknownFields) return false
    if (summary != other.summary) return false
    if (seasons != other.seasons) return false
    if (category_codes != other.category_codes) return false
    if (tag_codes != other.tag_codes) return false
    if (paywall != other.paywall) return false
    return true
  }

  override fun hashCode(): Int {
    // The cached value lives in the inherited hashCode field, where 0 means not yet computed; a
    // message whose hash really works out to 0 is recomputed on every call. Each step folds in one
    // field as result * 37 + fieldHash, with a null message field counting as 0.
    var result = hashCode
    if (result == 0) {
      result = unknownFields.hashCode()
      result = result * 37 + (summary?.hashCode() ?: 0)
      result = result * 37 + seasons.hashCode()
      result = result * 37 + category_codes.hashCode()
      result = result * 37 + tag_codes.hashCode()
      result = result * 37 + (paywall?.hashCode() ?: 0)
      hashCode = result
    }
    return result
  }

  override fun toString(): String {
    val result = mutableListOf<String>()
    // Null and empty fields are skipped, so a message with only paywall set prints as
    // SeriesDetail{paywall=...}; the string lists go through sanitize before printing.
    if (summary != null) result += """summary=$summary"""
    if (seasons.isNotEmpty()) result += """seasons=$seasons"""
    if (category_codes.isNotEmpty()) result += """category_codes=${sanitize(category_codes)}"""
    if (tag_codes.isNotEmpty()) result += """tag_codes=${sanitize(tag_codes)}"""
    if (paywall != null) result += """paywall=$paywall"""
    return result.joinToString(prefix = "SeriesDetail{", separator = ", ", postfix = "}")
  }

  /**
   * Each argument defaults to the current value, and the result is built by the constructor, so
   * the list properties of the result are again wrapped by immutableCopyOf.
   */
  public fun copy(
    summary: SeriesSummary? = this.summary,
    seasons: List<Season> = this.seasons,
    category_codes: List<String> = this.category_codes,
    tag_codes: List<String> = this.tag_codes,
    paywall: PaywallRule? = this.paywall,
    unknownFields: ByteString = this.unknownFields,
  ): SeriesDetail = SeriesDetail(summary, seasons, category_codes, tag_codes, paywall, unknownFields)

  companion object {
    // Length-delimited proto3 adapter registered under its type URL; every encode and decode of
    // this message goes through it.
    @JvmField
    public val ADAPTER: ProtoAdapter<SeriesDetail> = object : ProtoAdapter<SeriesDetail>(
      FieldEncoding.LENGTH_DELIMITED, 
      SeriesDetail::class, 
      "type.googleapis.com/drama.SeriesDetail", 
      Syntax.PROTO_3, 
      null, 
      "drama/drama_messages.proto"
    ) {
      override fun encodedSize(`value`: SeriesDetail): Int {
        // Starts from the raw unknown bytes; the optional messages add size only when non-null,
        // while the repeated adapters are called unconditionally and so also handle empty lists.
        var size = value.unknownFields.size
        if (value.summary != null) size += SeriesSummary.ADAPTER.encodedSizeWithTag(1, value.summary)
        size += Season.ADAPTER.asRepeated().encodedSizeWithTag(2, value.seasons)
        size += ProtoAdapter.STRING.asRepeated().encodedSizeWithTag(3, value.category_codes)
        size += ProtoAdapter.STRING.asRepeated().encodedSizeWithTag(4, value.tag_codes)
        if (value.paywall != null) size += PaywallRule.ADAPTER.encodedSizeWithTag(5, value.paywall)
        return size
      }

      override fun encode(writer: ProtoWriter, `value`: SeriesDetail) {
        if (value.summary != null) SeriesSummary.ADAPTER.encodeWithTag(writer, 1, value.summary)
        Season.ADAPTER.asRepeated().encodeWithTag(writer, 2, value.seasons)
        ProtoAdapter.STRING.asRepeated().encodeWithTag(writer, 3, value.category_codes)
        ProtoAdapter.STRING.asRepeated().encodeWithTag(writer, 4, value.tag_codes)
        if (value.paywall != null) PaywallRule.ADAPTER.encodeWithTag(writer, 5, value.paywall)
        // Unknown bytes are appended after all known fields, which are written in ascending tag
        // order.
        writer.writeBytes(value.unknownFields)
      }

      override fun encode(writer: ReverseProtoWriter, `value`: SeriesDetail) {
        // ReverseProtoWriter fills its output from the back, so steps run in the opposite order
        // (unknown bytes, then tags 5 down to 1) to end up with the same byte layout as the
        // forward encode.
        writer.writeBytes(value.unknownFields)
        if (value.paywall != null) PaywallRule.ADAPTER.encodeWithTag(writer, 5, value.paywall)
        ProtoAdapter.STRING.asRepeated().encodeWithTag(writer, 4, value.tag_codes)
        ProtoAdapter.STRING.asRepeated().encodeWithTag(writer, 3, value.category_codes)
        Season.ADAPTER.asRepeated().encodeWithTag(writer, 2, value.seasons)
        if (value.summary != null) SeriesSummary.ADAPTER.encodeWithTag(writer, 1, value.summary)
      }

      override fun decode(reader: ProtoReader): SeriesDetail {
        var summary: SeriesSummary? = null
        val seasons = mutableListOf<Season>()
        val category_codes = mutableListOf<String>()
        val tag_codes = mutableListOf<String>()
        var paywall: PaywallRule? = null
        // forEachTag calls the block once per field read and returns the bytes that
        // readUnknownField kept. A repeated tag 1 or 5 overwrites the earlier value, so the last
        // one wins, while every occurrence of tags 2 to 4 appends one element.
        val unknownFields = reader.forEachTag { tag ->
          when (tag) {
            1 -> summary = SeriesSummary.ADAPTER.decode(reader)
            2 -> seasons.add(Season.ADAPTER.decode(reader))
            3 -> category_codes.add(ProtoAdapter.STRING.decode(reader))
            4 -> tag_codes.add(ProtoAdapter.STRING.decode(reader))
            5 -> paywall = PaywallRule.ADAPTER.decode(reader)
            else -> reader.readUnknownField(tag)
          }
        }
        return SeriesDetail(
          summary = summary,
          seasons = seasons,
          category_codes = category_codes,
          tag_codes = tag_codes,
          paywall = paywall,
          unknownFields = unknownFields
        )
      }

      // Nested messages are redacted through their own adapters and unknown bytes are dropped; the
      // two string lists are left unchanged.
      override fun redact(`value`: SeriesDetail): SeriesDetail = value.copy(
        summary = value.summary?.let(SeriesSummary.ADAPTER::redact),
        seasons = value.seasons.redactElements(Season.ADAPTER),
        paywall = value.paywall?.let(PaywallRule.ADAPTER::redact),
        unknownFields = ByteString.EMPTY
      )
    }

    private const val serialVersionUID: Long = 0L
  }
}
