/*
 * Defines SeriesSummary, an immutable proto3 message for a drama series, and the ProtoAdapter that
 * converts it to and from the protobuf wire format. Decoding goes through ADAPTER.decode, which
 * fills local defaults tag by tag and then calls the constructor. Encoding skips any field that
 * still holds its default, so a default field and an absent one read back the same. Tags the
 * adapter does not know are kept as unknownFields bytes and written back after the known fields.
 * equals, hashCode, toString, copy and redact all cover the same fifteen fields plus
 * unknownFields, so a new field must be added to each of them and to the three adapter codecs.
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
import com.squareup.wire.internal.sanitize
import java.time.Instant
import okio.ByteString

/**
 * Each property keeps its tag, its adapter and a JSON name in its WireField annotation;
 * OMIT_IDENTITY means the proto3 default ("" or 0 or 0.0) is never written, and released_at is the
 * one nullable field, where null means no timestamp was sent.
 */
class SeriesSummary(
    @field:WireField(
        tag = 1,
        adapter = "com.squareup.wire.ProtoAdapter#STRING",
        label = WireField.Label.OMIT_IDENTITY,
        jsonName = "seriesId",
        schemaIndex = 0,
    )
    val series_id: String = "",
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
        adapter = "com.squareup.wire.ProtoAdapter#STRING",
        label = WireField.Label.OMIT_IDENTITY,
        schemaIndex = 2,
    )
    val slug: String = "",
    @field:WireField(
        tag = 4,
        adapter = "com.squareup.wire.ProtoAdapter#STRING",
        label = WireField.Label.OMIT_IDENTITY,
        schemaIndex = 3,
    )
    val status: String = "",
    @field:WireField(
        tag = 5,
        adapter = "com.squareup.wire.ProtoAdapter#STRING",
        label = WireField.Label.OMIT_IDENTITY,
        schemaIndex = 4,
    )
    val title: String = "",
    @field:WireField(
        tag = 6,
        adapter = "com.squareup.wire.ProtoAdapter#STRING",
        label = WireField.Label.OMIT_IDENTITY,
        schemaIndex = 5,
    )
    val synopsis: String = "",
    @field:WireField(
        tag = 7,
        adapter = "com.squareup.wire.ProtoAdapter#STRING",
        label = WireField.Label.OMIT_IDENTITY,
        jsonName = "defaultLocale",
        schemaIndex = 6,
    )
    val default_locale: String = "",
    @field:WireField(
        tag = 8,
        adapter = "com.squareup.wire.ProtoAdapter#INT32",
        label = WireField.Label.OMIT_IDENTITY,
        jsonName = "totalEpisodes",
        schemaIndex = 7,
    )
    val total_episodes: Int = 0,
    @field:WireField(
        tag = 9,
        adapter = "com.squareup.wire.ProtoAdapter#DOUBLE",
        label = WireField.Label.OMIT_IDENTITY,
        jsonName = "popularityScore",
        schemaIndex = 8,
    )
    val popularity_score: Double = 0.0,
    @field:WireField(
        tag = 10,
        adapter = "com.squareup.wire.ProtoAdapter#INSTANT",
        label = WireField.Label.OMIT_IDENTITY,
        jsonName = "releasedAt",
        schemaIndex = 9,
    )
    val released_at: Instant? = null,
    @field:WireField(
        tag = 11,
        adapter = "com.squareup.wire.ProtoAdapter#STRING",
        label = WireField.Label.OMIT_IDENTITY,
        jsonName = "coverUrl",
        schemaIndex = 10,
    )
    val cover_url: String = "",
    @field:WireField(
        tag = 12,
        adapter = "com.squareup.wire.ProtoAdapter#INT32",
        label = WireField.Label.OMIT_IDENTITY,
        jsonName = "userRecommendSlot",
        schemaIndex = 11,
    )
    val user_recommend_slot: Int = 0,
    @field:WireField(
        tag = 13,
        adapter = "com.squareup.wire.ProtoAdapter#INT32",
        label = WireField.Label.OMIT_IDENTITY,
        jsonName = "hotTrendSlot",
        schemaIndex = 12,
    )
    val hot_trend_slot: Int = 0,
    @field:WireField(
        tag = 14,
        adapter = "com.squareup.wire.ProtoAdapter#INT32",
        label = WireField.Label.OMIT_IDENTITY,
        jsonName = "categoryRecommendSlot",
        schemaIndex = 13,
    )
    val category_recommend_slot: Int = 0,
    @field:WireField(
        tag = 15,
        adapter = "com.squareup.wire.ProtoAdapter#INT32",
        label = WireField.Label.OMIT_IDENTITY,
        jsonName = "placementWeight",
        schemaIndex = 14,
    )
    val placement_weight: Int = 0,
    unknownFields: ByteString = ByteString.EMPTY,
) : Message<SeriesSummary, Nothing>(ADAPTER, unknownFields) {
    // HIDDEN deprecation keeps newBuilder out of reach from Kotlin source while still overriding
    // the abstract member of Message.
    @Deprecated(
        message = "Shouldn't be used in Kotlin",
        level = DeprecationLevel.HIDDEN,
    )
    // Always throws, so objects of this class can only be built through the constructor, copy or
    // ADAPTER.decode.
    override fun newBuilder(): Nothing = throw AssertionError("Builders are deprecated and only available in a javaInterop build; see https://square.github.io/wire/wire_compiler/#kotlin")

    // Equality is field by field and includes the preserved unknown bytes.
    override fun equals(other: Any?): Boolean {
        if (other === this) return true
        if (other !is SeriesSummary) return false
        // Two summaries with identical known fields but different unknown tags from the wire
        // compare as unequal.
        if (unknownFields != other.unknownFields) return false
        if (series_id != other.series_id) return false
        if (app_code != other.app_code) return false
        if (slug != other.slug) return false
        if (status != other.status) return false
        if (title != other.title) return false
        if (synopsis != other.synopsis) return false
        if (default_locale != other.default_locale) return false
        if (total_episodes != other.total_episodes) return false
        if (popularity_score != other.popularity_score) return false
        if (released_at != other.released_at) return false
        if (cover_url != other.cover_url) return false
        if (user_recommend_slot != other.user_recommend_slot) return false
        if (hot_trend_slot != other.hot_trend_slot) return false
        if (category_recommend_slot != other.category_recommend_slot) return false
        if (placement_weight != other.placement_weight) return false
        return true
    }

    // The hash is computed once and then kept in the hashCode field from Message, which is safe to
    // do because every property is a read-only val.
    override fun hashCode(): Int {
        // Zero marks a hash that has not been computed yet, so an object whose real hash comes out
        // as 0 repeats the computation on each call.
        var result = hashCode
        if (result == 0) {
            result = unknownFields.hashCode()
            result = result * 37 + series_id.hashCode()
            result = result * 37 + app_code.hashCode()
            result = result * 37 + slug.hashCode()
            result = result * 37 + status.hashCode()
            result = result * 37 + title.hashCode()
            result = result * 37 + synopsis.hashCode()
            result = result * 37 + default_locale.hashCode()
            result = result * 37 + total_episodes.hashCode()
            result = result * 37 + popularity_score.hashCode()
            // A missing timestamp adds 0, the same as any field whose hash is 0.
            result = result * 37 + (released_at?.hashCode() ?: 0)
            result = result * 37 + cover_url.hashCode()
            result = result * 37 + user_recommend_slot.hashCode()
            result = result * 37 + hot_trend_slot.hashCode()
            result = result * 37 + category_recommend_slot.hashCode()
            result = result * 37 + placement_weight.hashCode()
            hashCode = result
        }
        return result
    }

    // Strings pass through sanitize before they are joined, so commas or braces inside a value
    // cannot break the printed shape.
    override fun toString(): String {
        val result = mutableListOf<String>()
        result += """series_id=${sanitize(series_id)}"""
        result += """app_code=${sanitize(app_code)}"""
        result += """slug=${sanitize(slug)}"""
        result += """status=${sanitize(status)}"""
        result += """title=${sanitize(title)}"""
        result += """synopsis=${sanitize(synopsis)}"""
        result += """default_locale=${sanitize(default_locale)}"""
        result += """total_episodes=$total_episodes"""
        result += """popularity_score=$popularity_score"""
        // Only released_at can be left out; zero numbers and empty strings are still printed, for
        // example "total_episodes=0".
        if (released_at != null) result += """released_at=$released_at"""
        result += """cover_url=${sanitize(cover_url)}"""
        result += """user_recommend_slot=$user_recommend_slot"""
        result += """hot_trend_slot=$hot_trend_slot"""
        result += """category_recommend_slot=$category_recommend_slot"""
        result += """placement_weight=$placement_weight"""
        // Gives output such as SeriesSummary{series_id=s1, app_code=, ...}, listing fields in tag
        // order.
        return result.joinToString(prefix = "SeriesSummary{", separator = ", ", postfix = "}")
    }

    // Every argument defaults to the current value, so copy(title = "X") changes one field and
    // keeps the other fourteen along with unknownFields.
    fun copy(
        series_id: String = this.series_id,
        app_code: String = this.app_code,
        slug: String = this.slug,
        status: String = this.status,
        title: String = this.title,
        synopsis: String = this.synopsis,
        default_locale: String = this.default_locale,
        total_episodes: Int = this.total_episodes,
        popularity_score: Double = this.popularity_score,
        released_at: Instant? = this.released_at,
        cover_url: String = this.cover_url,
        user_recommend_slot: Int = this.user_recommend_slot,
        hot_trend_slot: Int = this.hot_trend_slot,
        category_recommend_slot: Int = this.category_recommend_slot,
        placement_weight: Int = this.placement_weight,
        unknownFields: ByteString = this.unknownFields,
    ): SeriesSummary = SeriesSummary(series_id, app_code, slug, status, title, synopsis, default_locale, total_episodes, popularity_score, released_at, cover_url, user_recommend_slot, hot_trend_slot, category_recommend_slot, placement_weight, unknownFields)

    // Holds the single adapter that the constructor passes to Message and that all wire reading
    // and writing goes through.
    companion object {
        // Fixed version id used by Java serialization for this class.
        private const val serialVersionUID: Long = 0L

        // Built as a message adapter: length-delimited when nested in another message, registered
        // under its type URL for Any packing, proto3 syntax, no identity value, and tied to the
        // proto source path given last.
        @JvmField
        val ADAPTER: ProtoAdapter<SeriesSummary> = object : ProtoAdapter<SeriesSummary>(
            FieldEncoding.LENGTH_DELIMITED, 
            SeriesSummary::class, 
            "type.googleapis.com/drama.SeriesSummary", 
            Syntax.PROTO_3, 
            null, 
            "drama/drama_messages.proto"
        ) {
            // Must skip exactly the same fields that encode skips, or writers that size the output
            // first would reserve the wrong length.
            override fun encodedSize(value: SeriesSummary): Int {
                // Unknown bytes are counted as is, because they are written back unchanged.
                var size = value.unknownFields.size
                // Tags 1 to 15 each need a single key byte; series_id "abc" therefore costs 1 key
                // + 1 length + 3 data = 5 bytes.
                if (value.series_id != "") size += ProtoAdapter.STRING.encodedSizeWithTag(1, value.series_id)
                if (value.app_code != "") size += ProtoAdapter.STRING.encodedSizeWithTag(2, value.app_code)
                if (value.slug != "") size += ProtoAdapter.STRING.encodedSizeWithTag(3, value.slug)
                if (value.status != "") size += ProtoAdapter.STRING.encodedSizeWithTag(4, value.status)
                if (value.title != "") size += ProtoAdapter.STRING.encodedSizeWithTag(5, value.title)
                if (value.synopsis != "") size += ProtoAdapter.STRING.encodedSizeWithTag(6, value.synopsis)
                if (value.default_locale != "") size += ProtoAdapter.STRING.encodedSizeWithTag(7, value.default_locale)
                // An INT32 such as 12 costs 2 bytes (key 64, then one varint byte), while any
                // negative value is sign-extended to a 10-byte varint under the protobuf rules.
                if (value.total_episodes != 0) size += ProtoAdapter.INT32.encodedSizeWithTag(8, value.total_episodes)
                // Calling equals on the Double uses total ordering, so 0.0 is skipped but -0.0 is
                // written; a written double always takes 1 key byte + 8 data bytes = 9.
                if (!value.popularity_score.equals(0.0)) size += ProtoAdapter.DOUBLE.encodedSizeWithTag(9, value.popularity_score)
                // The timestamp goes out as a nested length-delimited value, so its size includes
                // a length prefix.
                if (value.released_at != null) size += ProtoAdapter.INSTANT.encodedSizeWithTag(10, value.released_at)
                if (value.cover_url != "") size += ProtoAdapter.STRING.encodedSizeWithTag(11, value.cover_url)
                if (value.user_recommend_slot != 0) size += ProtoAdapter.INT32.encodedSizeWithTag(12, value.user_recommend_slot)
                if (value.hot_trend_slot != 0) size += ProtoAdapter.INT32.encodedSizeWithTag(13, value.hot_trend_slot)
                if (value.category_recommend_slot != 0) size += ProtoAdapter.INT32.encodedSizeWithTag(14, value.category_recommend_slot)
                if (value.placement_weight != 0) size += ProtoAdapter.INT32.encodedSizeWithTag(15, value.placement_weight)
                return size
            }

            // Forward writer: fields go out in ascending tag order, then unknown bytes last, which
            // matches the order in which decode meets them.
            override fun encode(writer: ProtoWriter, value: SeriesSummary) {
                if (value.series_id != "") ProtoAdapter.STRING.encodeWithTag(writer, 1, value.series_id)
                if (value.app_code != "") ProtoAdapter.STRING.encodeWithTag(writer, 2, value.app_code)
                if (value.slug != "") ProtoAdapter.STRING.encodeWithTag(writer, 3, value.slug)
                if (value.status != "") ProtoAdapter.STRING.encodeWithTag(writer, 4, value.status)
                if (value.title != "") ProtoAdapter.STRING.encodeWithTag(writer, 5, value.title)
                if (value.synopsis != "") ProtoAdapter.STRING.encodeWithTag(writer, 6, value.synopsis)
                if (value.default_locale != "") ProtoAdapter.STRING.encodeWithTag(writer, 7, value.default_locale)
                if (value.total_episodes != 0) ProtoAdapter.INT32.encodeWithTag(writer, 8, value.total_episodes)
                if (!value.popularity_score.equals(0.0)) ProtoAdapter.DOUBLE.encodeWithTag(writer, 9, value.popularity_score)
                if (value.released_at != null) ProtoAdapter.INSTANT.encodeWithTag(writer, 10, value.released_at)
                if (value.cover_url != "") ProtoAdapter.STRING.encodeWithTag(writer, 11, value.cover_url)
                if (value.user_recommend_slot != 0) ProtoAdapter.INT32.encodeWithTag(writer, 12, value.user_recommend_slot)
                if (value.hot_trend_slot != 0) ProtoAdapter.INT32.encodeWithTag(writer, 13, value.hot_trend_slot)
                if (value.category_recommend_slot != 0) ProtoAdapter.INT32.encodeWithTag(writer, 14, value.category_recommend_slot)
                if (value.placement_weight != 0) ProtoAdapter.INT32.encodeWithTag(writer, 15, value.placement_weight)
                // Unknown fields are appended after the known ones, not put back at their first
                // positions.
                writer.writeBytes(value.unknownFields)
            }

            // The reverse writer fills its buffer from the end, so every step runs in the opposite
            // order to the forward encode to produce the same byte layout.
            override fun encode(writer: ReverseProtoWriter, value: SeriesSummary) {
                // Written first here so that it comes out last, matching the forward encoder.
                writer.writeBytes(value.unknownFields)
                if (value.placement_weight != 0) ProtoAdapter.INT32.encodeWithTag(writer, 15, value.placement_weight)
                if (value.category_recommend_slot != 0) ProtoAdapter.INT32.encodeWithTag(writer, 14, value.category_recommend_slot)
                if (value.hot_trend_slot != 0) ProtoAdapter.INT32.encodeWithTag(writer, 13, value.hot_trend_slot)
                if (value.user_recommend_slot != 0) ProtoAdapter.INT32.encodeWithTag(writer, 12, value.user_recommend_slot)
                if (value.cover_url != "") ProtoAdapter.STRING.encodeWithTag(writer, 11, value.cover_url)
                if (value.released_at != null) ProtoAdapter.INSTANT.encodeWithTag(writer, 10, value.released_at)
                if (!value.popularity_score.equals(0.0)) ProtoAdapter.DOUBLE.encodeWithTag(writer, 9, value.popularity_score)
                if (value.total_episodes != 0) ProtoAdapter.INT32.encodeWithTag(writer, 8, value.total_episodes)
                if (value.default_locale != "") ProtoAdapter.STRING.encodeWithTag(writer, 7, value.default_locale)
                if (value.synopsis != "") ProtoAdapter.STRING.encodeWithTag(writer, 6, value.synopsis)
                if (value.title != "") ProtoAdapter.STRING.encodeWithTag(writer, 5, value.title)
                if (value.status != "") ProtoAdapter.STRING.encodeWithTag(writer, 4, value.status)
                if (value.slug != "") ProtoAdapter.STRING.encodeWithTag(writer, 3, value.slug)
                if (value.app_code != "") ProtoAdapter.STRING.encodeWithTag(writer, 2, value.app_code)
                // Written last here so that series_id ends up first in the output, as it does in
                // the forward encoder.
                if (value.series_id != "") ProtoAdapter.STRING.encodeWithTag(writer, 1, value.series_id)
            }

            // Each local starts at the proto3 default, so a tag missing from the input leaves the
            // matching property at "" or 0 or 0.0, or null for released_at.
            override fun decode(reader: ProtoReader): SeriesSummary {
                var series_id: String = ""
                var app_code: String = ""
                var slug: String = ""
                var status: String = ""
                var title: String = ""
                var synopsis: String = ""
                var default_locale: String = ""
                var total_episodes: Int = 0
                var popularity_score: Double = 0.0
                var released_at: Instant? = null
                var cover_url: String = ""
                var user_recommend_slot: Int = 0
                var hot_trend_slot: Int = 0
                var category_recommend_slot: Int = 0
                var placement_weight: Int = 0
                // forEachTag visits the fields in wire order and returns the bytes of every tag
                // sent to readUnknownField; when a tag appears twice, the later assignment
                // overwrites the earlier, so the last value wins.
                val unknownFields = reader.forEachTag { tag ->
                    when (tag) {
                        1 -> series_id = ProtoAdapter.STRING.decode(reader)
                        2 -> app_code = ProtoAdapter.STRING.decode(reader)
                        3 -> slug = ProtoAdapter.STRING.decode(reader)
                        4 -> status = ProtoAdapter.STRING.decode(reader)
                        5 -> title = ProtoAdapter.STRING.decode(reader)
                        6 -> synopsis = ProtoAdapter.STRING.decode(reader)
                        7 -> default_locale = ProtoAdapter.STRING.decode(reader)
                        8 -> total_episodes = ProtoAdapter.INT32.decode(reader)
                        9 -> popularity_score = ProtoAdapter.DOUBLE.decode(reader)
                        // Replaces any earlier timestamp completely; the two are not merged.
                        10 -> released_at = ProtoAdapter.INSTANT.decode(reader)
                        11 -> cover_url = ProtoAdapter.STRING.decode(reader)
                        12 -> user_recommend_slot = ProtoAdapter.INT32.decode(reader)
                        13 -> hot_trend_slot = ProtoAdapter.INT32.decode(reader)
                        14 -> category_recommend_slot = ProtoAdapter.INT32.decode(reader)
                        15 -> placement_weight = ProtoAdapter.INT32.decode(reader)
                        else -> reader.readUnknownField(tag)
                    }
                }
                // The object is built only once the whole input has been read, so an exception
                // thrown partway through leaves no half-filled summary.
                return SeriesSummary(
                    series_id = series_id,
                    app_code = app_code,
                    slug = slug,
                    status = status,
                    title = title,
                    synopsis = synopsis,
                    default_locale = default_locale,
                    total_episodes = total_episodes,
                    popularity_score = popularity_score,
                    released_at = released_at,
                    cover_url = cover_url,
                    user_recommend_slot = user_recommend_slot,
                    hot_trend_slot = hot_trend_slot,
                    category_recommend_slot = category_recommend_slot,
                    placement_weight = placement_weight,
                    unknownFields = unknownFields
                )
            }

            // Only released_at passes through INSTANT.redact, and unknown bytes are dropped
            // because their content cannot be checked; the strings, counts and scores are kept
            // unchanged, since none of their fields is marked for redaction.
            override fun redact(value: SeriesSummary): SeriesSummary = value.copy(
                released_at = value.released_at?.let(ProtoAdapter.INSTANT::redact),
                unknownFields = ByteString.EMPTY
            )
        }
    }
}
