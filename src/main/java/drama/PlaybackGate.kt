/*
 * Holds a proto3 message that ties a series and episode to an optional PaywallRule and an
 * entitlement flag, and converts it to and from protobuf bytes through ADAPTER in the companion
 * object. The constructor stores each field as given, and equals, hashCode and toString all work
 * over those fields together with the unknownFields bytes. ADAPTER skips any field still at its
 * default, can encode forward or in reverse, and keeps unrecognised tags as unknownFields so they
 * are written back out on the next encode. redact hands the nested rule to PaywallRule.ADAPTER and
 * drops the unknown bytes.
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
 * Every argument defaults to its proto3 default (empty string, null, false), so PlaybackGate()
 * equals the result of decoding an empty byte string.
 */
public class PlaybackGate(
  series_id: String = "",
  episode_id: String = "",
  rule: PaywallRule? = null,
  requires_entitlement: Boolean = false,
  unknownFields: ByteString = ByteString.EMPTY,
) : Message<PlaybackGate, Nothing>(ADAPTER, unknownFields) {
  /**
   * With OMIT_IDENTITY, an empty series_id is left out of the encoding, so "" and an absent tag 1
   * decode to the same value.
   */
  @field:WireField(
    tag = 1,
    adapter = "com.squareup.wire.ProtoAdapter#STRING",
    label = WireField.Label.OMIT_IDENTITY,
    jsonName = "seriesId",
    schemaIndex = 0,
  )
  public val series_id: String = series_id

  @field:WireField(
    tag = 2,
    adapter = "com.squareup.wire.ProtoAdapter#STRING",
    label = WireField.Label.OMIT_IDENTITY,
    jsonName = "episodeId",
    schemaIndex = 1,
  )
  public val episode_id: String = episode_id

  /**
   * null means tag 3 is absent; a present but empty PaywallRule is still written, because every
   * check compares against null rather than emptiness.
   */
  @field:WireField(
    tag = 3,
    adapter = "drama.PaywallRule#ADAPTER",
    label = WireField.Label.OMIT_IDENTITY,
    schemaIndex = 2,
  )
  public val rule: PaywallRule? = rule

  @field:WireField(
    tag = 4,
    adapter = "com.squareup.wire.ProtoAdapter#BOOL",
    label = WireField.Label.OMIT_IDENTITY,
    jsonName = "requiresEntitlement",
    schemaIndex = 3,
  )
  public val requires_entitlement: Boolean = requires_entitlement

  /**
   * Keeps unknownFields unless told otherwise; redact relies on this to replace only rule and
   * unknownFields.
   */
  public fun copy(
    series_id: String = this.series_id,
    episode_id: String = this.episode_id,
    rule: PaywallRule? = this.rule,
    requires_entitlement: Boolean = this.requires_entitlement,
    unknownFields: ByteString = this.unknownFields,
  ): PlaybackGate = PlaybackGate(series_id, episode_id, rule, requires_entitlement, unknownFields)

  /**
   * unknownFields is compared first, so two gates with identical named fields but different
   * unrecognised bytes are unequal.
   */
  override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is PlaybackGate) return false
    if (unknownFields != other.unknownFields) return false
    if (series_id != other.series_id) return false
    if (episode_id != other.episode_id) return false
    if (rule != other.rule) return false
    if (requires_entitlement != other.requires_entitlement) return false
    return true
  }

  override fun hashCode(): Int {
    // super.hashCode caches the result, and 0 means "not computed yet", so a hash that really
    // comes out as 0 is recomputed on each call but stays correct.
    var result = super.hashCode
    if (result == 0) {
      result = unknownFields.hashCode()
      result = result * 37 + series_id.hashCode()
      result = result * 37 + episode_id.hashCode()
      // A null rule contributes 0 here through Kotlin's nullable hashCode extension.
      result = result * 37 + rule.hashCode()
      result = result * 37 + requires_entitlement.hashCode()
      super.hashCode = result
    }
    return result
  }

  override fun toString(): String {
    val result = mutableListOf<String>()
    // Strings go through sanitize before printing, while rule is printed only when set, so a
    // missing rule leaves no rule= entry.
    result += """series_id=${sanitize(series_id)}"""
    result += """episode_id=${sanitize(episode_id)}"""
    if (rule != null) result += """rule=$rule"""
    result += """requires_entitlement=$requires_entitlement"""
    return result.joinToString(prefix = "PlaybackGate{", separator = ", ", postfix = "}")
  }

  @Deprecated(
    message = "Shouldn't be used in Kotlin",
    level = DeprecationLevel.HIDDEN,
  )
  /**
   * Always throws AssertionError; HIDDEN keeps Kotlin callers from seeing it, so use copy instead.
   */
  override fun newBuilder(): Nothing = throw AssertionError("Builders are deprecated and only available in a javaInterop build; see https://square.github.io/wire/wire_compiler/#kotlin")

  public companion object {
    @JvmField
    public val ADAPTER: ProtoAdapter<PlaybackGate> = object : ProtoAdapter<PlaybackGate>(
      FieldEncoding.LENGTH_DELIMITED, 
      PlaybackGate::class, 
      "type.googleapis.com/drama.PlaybackGate", 
      Syntax.PROTO_3, 
      null, 
      "drama/drama_messages.proto"
    ) {
      // Must apply the same skip rules as encode; for example, a gate with only
      // requires_entitlement=true sizes to 2 bytes (one key byte for tag 4 plus one varint byte)
      // plus unknownFields.size.
      public override fun encodedSize(`value`: PlaybackGate): Int {
        var size = value.unknownFields.size
        if (value.series_id != "") size += ProtoAdapter.STRING.encodedSizeWithTag(1, value.series_id)
        if (value.episode_id != "") size += ProtoAdapter.STRING.encodedSizeWithTag(2, value.episode_id)
        if (value.rule != null) size += PaywallRule.ADAPTER.encodedSizeWithTag(3, value.rule)
        if (value.requires_entitlement != false) size +=
            ProtoAdapter.BOOL.encodedSizeWithTag(4, value.requires_entitlement)
        return size
      }

      // Writes tags 1 to 4 in ascending order, then appends the unknown bytes last.
      public override fun encode(writer: ProtoWriter, `value`: PlaybackGate): Unit {
        if (value.series_id != "") ProtoAdapter.STRING.encodeWithTag(writer, 1, value.series_id)
        if (value.episode_id != "") ProtoAdapter.STRING.encodeWithTag(writer, 2, value.episode_id)
        if (value.rule != null) PaywallRule.ADAPTER.encodeWithTag(writer, 3, value.rule)
        if (value.requires_entitlement != false) ProtoAdapter.BOOL.encodeWithTag(writer, 4,
            value.requires_entitlement)
        writer.writeBytes(value.unknownFields)
      }

      // ReverseProtoWriter fills from the end, so the steps run backwards (unknownFields first,
      // tag 1 last) to give the same byte layout as the forward encode.
      public override fun encode(writer: ReverseProtoWriter, `value`: PlaybackGate): Unit {
        writer.writeBytes(value.unknownFields)
        if (value.requires_entitlement != false) ProtoAdapter.BOOL.encodeWithTag(writer, 4,
            value.requires_entitlement)
        if (value.rule != null) PaywallRule.ADAPTER.encodeWithTag(writer, 3, value.rule)
        if (value.episode_id != "") ProtoAdapter.STRING.encodeWithTag(writer, 2, value.episode_id)
        if (value.series_id != "") ProtoAdapter.STRING.encodeWithTag(writer, 1, value.series_id)
      }

      public override fun decode(reader: ProtoReader): PlaybackGate {
        // Locals start at the proto3 defaults, so any tag missing from the input keeps its
        // default.
        var series_id: String = ""
        var episode_id: String = ""
        var rule: PaywallRule? = null
        var requires_entitlement: Boolean = false
        // forEachTag visits every tag and returns the bytes read by readUnknownField; a repeated
        // known tag overwrites the earlier value, so the last occurrence wins.
        val unknownFields = reader.forEachTag { tag ->
          when (tag) {
            1 -> series_id = ProtoAdapter.STRING.decode(reader)
            2 -> episode_id = ProtoAdapter.STRING.decode(reader)
            3 -> rule = PaywallRule.ADAPTER.decode(reader)
            4 -> requires_entitlement = ProtoAdapter.BOOL.decode(reader)
            else -> reader.readUnknownField(tag)
          }
        }
        return PlaybackGate(
          series_id = series_id,
          episode_id = episode_id,
          rule = rule,
          requires_entitlement = requires_entitlement,
          unknownFields = unknownFields
        )
      }

      // Only rule is redacted, through its own adapter; series_id, episode_id and the flag are
      // copied unchanged, and unknown bytes are cleared.
      public override fun redact(`value`: PlaybackGate): PlaybackGate = value.copy(
        rule = value.rule?.let(PaywallRule.ADAPTER::redact),
        unknownFields = ByteString.EMPTY
      )
    }

    private const val serialVersionUID: Long = 0L
  }
}
