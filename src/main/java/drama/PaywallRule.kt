/*
 * An immutable proto3 message describing a paywall rule for a series: an identifier, an unlock
 * mode, a count of free episodes, a coin price per episode and a VIP flag, plus any field bytes
 * the decoder did not recognize. The companion ADAPTER converts instances to protobuf bytes and
 * back. Both encoders skip any field holding its default value, and decode starts from those same
 * defaults, so an omitted field reads back as "", 0 or false. The equals, hashCode and copy
 * methods all carry unknownFields along with the named fields.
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
import okio.ByteString

/**
 * Each default matches the proto3 identity value, and OMIT_IDENTITY means a field at that value is
 * not written to the wire, so PaywallRule() encodes to zero bytes.
 */
class PaywallRule(
    @field:WireField(
        tag = 1,
        adapter = "com.squareup.wire.ProtoAdapter#STRING",
        schemaIndex = 0,
        label = WireField.Label.OMIT_IDENTITY,
        jsonName = "seriesId",
    )
    val series_id: String = "",
    @field:WireField(
        tag = 2,
        adapter = "com.squareup.wire.ProtoAdapter#STRING",
        schemaIndex = 1,
        label = WireField.Label.OMIT_IDENTITY,
        jsonName = "unlockMode",
    )
    val unlock_mode: String = "",
    @field:WireField(
        tag = 3,
        adapter = "com.squareup.wire.ProtoAdapter#INT32",
        schemaIndex = 2,
        label = WireField.Label.OMIT_IDENTITY,
        jsonName = "freeEpisodeCount",
    )
    val free_episode_count: Int = 0,
    @field:WireField(
        tag = 4,
        adapter = "com.squareup.wire.ProtoAdapter#INT32",
        schemaIndex = 3,
        label = WireField.Label.OMIT_IDENTITY,
        jsonName = "coinPricePerEpisode",
    )
    val coin_price_per_episode: Int = 0,
    @field:WireField(
        tag = 5,
        adapter = "com.squareup.wire.ProtoAdapter#BOOL",
        schemaIndex = 4,
        label = WireField.Label.OMIT_IDENTITY,
        jsonName = "vipRequired",
    )
    val vip_required: Boolean = false,
    unknownFields: ByteString = ByteString.EMPTY,
) : Message<PaywallRule, Nothing>(ADAPTER, unknownFields) {
    @Deprecated(
        message = "Shouldn't be used in Kotlin",
        level = DeprecationLevel.HIDDEN,
    )
    /**
     * This method always throws, so Kotlin callers get a changed value through the constructor or
     * copy instead.
     */
    public override fun newBuilder(): Nothing = throw AssertionError("Builders are deprecated and only available in a javaInterop build; see https://square.github.io/wire/wire_compiler/#kotlin")

    /**
     * unknownFields takes part in the comparison, so two rules with the same named fields but
     * different unrecognized bytes are not equal.
     */
    public override fun equals(other: Any?): Boolean {
        if (other === this) return true
        if (other !is PaywallRule) return false
        if (unknownFields != other.unknownFields) return false
        if (series_id != other.series_id) return false
        if (unlock_mode != other.unlock_mode) return false
        if (free_episode_count != other.free_episode_count) return false
        if (coin_price_per_episode != other.coin_price_per_episode) return false
        if (vip_required != other.vip_required) return false
        return true
    }

    /**
     * The result is cached in the inherited hashCode field, with 0 meaning not yet computed. A
     * rule whose combined hash is exactly 0 is therefore recomputed on every call. Each step
     * multiplies the running value by 37 and adds the next field's hash, in tag order.
     */
    public override fun hashCode(): Int {
        var result = hashCode
        if (result == 0) {
            result = unknownFields.hashCode()
            result = result * 37 + series_id.hashCode()
            result = result * 37 + unlock_mode.hashCode()
            result = result * 37 + free_episode_count.hashCode()
            result = result * 37 + coin_price_per_episode.hashCode()
            result = result * 37 + vip_required.hashCode()
            hashCode = result
        }
        return result
    }

    /**
     * The string fields pass through sanitize while the numbers and the flag print as is, and
     * unknownFields is left out of the text.
     */
    public override fun toString(): String {
        val result = mutableListOf<String>()
        result += """series_id=${sanitize(series_id)}"""
        result += """unlock_mode=${sanitize(unlock_mode)}"""
        result += """free_episode_count=$free_episode_count"""
        result += """coin_price_per_episode=$coin_price_per_episode"""
        result += """vip_required=$vip_required"""
        return result.joinToString(prefix = "PaywallRule{", separator = ", ", postfix = "}")
    }

    /**
     * Any argument not given keeps this instance's value, including unknownFields, so a copy still
     * re-encodes unrecognized bytes.
     */
    public fun copy(
        series_id: String = this.series_id,
        unlock_mode: String = this.unlock_mode,
        free_episode_count: Int = this.free_episode_count,
        coin_price_per_episode: Int = this.coin_price_per_episode,
        vip_required: Boolean = this.vip_required,
        unknownFields: ByteString = this.unknownFields,
    ): PaywallRule = PaywallRule(series_id, unlock_mode, free_episode_count, coin_price_per_episode,
            vip_required, unknownFields)

    public companion object {
        // @JvmField exposes the adapter to Java as a static field. It is declared length-delimited
        // with the proto3 syntax, a type URL and the schema file path.
        @JvmField
        public val ADAPTER: ProtoAdapter<PaywallRule> = object : ProtoAdapter<PaywallRule>(
            FieldEncoding.LENGTH_DELIMITED, 
            PaywallRule::class, 
            "type.googleapis.com/drama.PaywallRule", 
            Syntax.PROTO_3, 
            null, 
            "drama/drama_messages.proto"
        ) {
            // The size must equal exactly what encode writes, because enclosing messages use it
            // for length prefixes. For example, free_episode_count = 3 adds one key byte plus one
            // varint byte, which is 2 bytes, while an empty series_id adds nothing. A negative
            // INT32 is sign-extended to a ten-byte varint.
            public override fun encodedSize(`value`: PaywallRule): Int {
                var size = value.unknownFields.size
                if (value.series_id != "") size += ProtoAdapter.STRING.encodedSizeWithTag(1, value.series_id)
                if (value.unlock_mode != "") size += ProtoAdapter.STRING.encodedSizeWithTag(2, value.unlock_mode)
                if (value.free_episode_count != 0) size += ProtoAdapter.INT32.encodedSizeWithTag(3, value.free_episode_count)
                if (value.coin_price_per_episode != 0) size += ProtoAdapter.INT32.encodedSizeWithTag(4, value.coin_price_per_episode)
                if (value.vip_required != false) size += ProtoAdapter.BOOL.encodedSizeWithTag(5, value.vip_required)
                return size
            }

            // Fields are written in ascending tag order, and the unrecognized bytes are appended
            // after them unchanged.
            public override fun encode(writer: ProtoWriter, `value`: PaywallRule) {
                if (value.series_id != "") ProtoAdapter.STRING.encodeWithTag(writer, 1, value.series_id)
                if (value.unlock_mode != "") ProtoAdapter.STRING.encodeWithTag(writer, 2, value.unlock_mode)
                if (value.free_episode_count != 0) ProtoAdapter.INT32.encodeWithTag(writer, 3, value.free_episode_count)
                if (value.coin_price_per_episode != 0) ProtoAdapter.INT32.encodeWithTag(writer, 4, value.coin_price_per_episode)
                if (value.vip_required != false) ProtoAdapter.BOOL.encodeWithTag(writer, 5, value.vip_required)
                writer.writeBytes(value.unknownFields)
            }

            // ReverseProtoWriter fills its buffer from the end, so the calls run in the opposite
            // order: unknownFields first, then tags 5 down to 1. The finished bytes come out in
            // the same order as the forward encode.
            public override fun encode(writer: ReverseProtoWriter, `value`: PaywallRule) {
                writer.writeBytes(value.unknownFields)
                if (value.vip_required != false) ProtoAdapter.BOOL.encodeWithTag(writer, 5, value.vip_required)
                if (value.coin_price_per_episode != 0) ProtoAdapter.INT32.encodeWithTag(writer, 4, value.coin_price_per_episode)
                if (value.free_episode_count != 0) ProtoAdapter.INT32.encodeWithTag(writer, 3, value.free_episode_count)
                if (value.unlock_mode != "") ProtoAdapter.STRING.encodeWithTag(writer, 2, value.unlock_mode)
                if (value.series_id != "") ProtoAdapter.STRING.encodeWithTag(writer, 1, value.series_id)
            }

            // Locals start at the proto3 defaults, so any tag absent from the input keeps its
            // default.
            public override fun decode(reader: ProtoReader): PaywallRule {
                var series_id: String = ""
                var unlock_mode: String = ""
                var free_episode_count: Int = 0
                var coin_price_per_episode: Int = 0
                var vip_required: Boolean = false
                // If a tag appears more than once, the later value overwrites the earlier one.
                // Tags other than 1 to 5 are kept by readUnknownField, and forEachTag returns them
                // as the unknownFields bytes.
                val unknownFields = reader.forEachTag { tag ->
                  when (tag) {
                    1 -> series_id = ProtoAdapter.STRING.decode(reader)
                    2 -> unlock_mode = ProtoAdapter.STRING.decode(reader)
                    3 -> free_episode_count = ProtoAdapter.INT32.decode(reader)
                    4 -> coin_price_per_episode = ProtoAdapter.INT32.decode(reader)
                    5 -> vip_required = ProtoAdapter.BOOL.decode(reader)
                    else -> reader.readUnknownField(tag)
                  }
                }
                return PaywallRule(
                  series_id = series_id,
                  unlock_mode = unlock_mode,
                  free_episode_count = free_episode_count,
                  coin_price_per_episode = coin_price_per_episode,
                  vip_required = vip_required,
                  unknownFields = unknownFields
                )
            }

            // Redaction only drops unknownFields. No named field is marked for redaction, so all
            // five keep their values.
            public override fun redact(`value`: PaywallRule): PaywallRule = value.copy(
                  unknownFields = ByteString.EMPTY
                )
        }

        // The serialVersionUID is fixed at 0 so that Java serialization uses this value rather
        // than a computed one.
        private const val serialVersionUID: Long = 0L
    }
}
