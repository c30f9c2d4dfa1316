/*
 * Pairs a boolean flag with a string identifier as a proto3 message and uses the companion ADAPTER
 * to size, write and read its bytes. Both fields follow proto3 defaults: false and the empty
 * string are not written. Decode starts from those same defaults, so a missing field reads back as
 * its default. Unrecognized tags are kept as raw bytes and flow through equals, hashCode and copy,
 * while redact returns the same flag and id without those bytes.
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
import com.squareup.wire.`internal`.sanitize
import okio.ByteString

public class DramaMutateOk(
  ok: Boolean = false,
  id: String = "",
  unknownFields: ByteString = ByteString.EMPTY,
) : Message<DramaMutateOk, Nothing>(ADAPTER, unknownFields) {
  @field:WireField(
    tag = 1,
    adapter = "com.squareup.wire.ProtoAdapter#BOOL",
    label = WireField.Label.OMIT_IDENTITY,
    schemaIndex = 0,
  )
  /**
   * Tag 1 is only ever written to the wire when the flag is true.
   */
  public val ok: Boolean = ok

  @field:WireField(
    tag = 2,
    adapter = "com.squareup.wire.ProtoAdapter#STRING",
    label = WireField.Label.OMIT_IDENTITY,
    schemaIndex = 1,
  )
  /**
   * Tag 2 is omitted when the id is empty.
   */
  public val id: String = id

  @Deprecated(
    message = "Shouldn't be used in Kotlin",
    level = DeprecationLevel.HIDDEN,
  )
  override fun newBuilder(): Nothing = throw
      AssertionError("Builders are deprecated and only available in a javaInterop build; see https://square.github.io/wire/wire_compiler/#kotlin")

  override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is DramaMutateOk) return false
    if (unknownFields != other.unknownFields) return false
    if (ok != other.ok) return false
    if (id != other.id) return false
    return true
  }

  override fun hashCode(): Int {
    var result = hashCode
    if (result == 0) {
      result = unknownFields.hashCode()
      // Boolean.hashCode gives 1231 for true and 1237 for false. With unknown-bytes hash u and id
      // hash i, a true flag yields (u * 37 + 1231) * 37 + i.
      result = result * 37 + ok.hashCode()
      result = result * 37 + id.hashCode()
      hashCode = result
    }
    return result
  }

  override fun toString(): String {
    val result = mutableListOf<String>()
    // Both fields are always listed, even at their defaults, and only the id is passed through
    // sanitize.
    result += """ok=$ok"""
    result += """id=${sanitize(id)}"""
    return result.joinToString(prefix = "DramaMutateOk{", separator = ", ", postfix = "}")
  }

  public fun copy(
    ok: Boolean = this.ok,
    id: String = this.id,
    unknownFields: ByteString = this.unknownFields,
  ): DramaMutateOk = DramaMutateOk(ok, id, unknownFields)

  public companion object {
    @JvmField
    public val ADAPTER: ProtoAdapter<DramaMutateOk> = object : ProtoAdapter<DramaMutateOk>(
      FieldEncoding.LENGTH_DELIMITED, 
      DramaMutateOk::class, 
      "type.googleapis.com/drama.DramaMutateOk", 
      PROTO_3, 
      null, 
      "drama/drama_messages.proto"
    ) {
      override fun encodedSize(`value`: DramaMutateOk): Int {
        var size = value.unknownFields.size
        // For ok = true and id "x7", tag 1 takes one key byte plus one varint byte, and tag 2
        // takes one key byte, one length byte and two data bytes, totalling 2 + 4 = 6 plus the
        // unknown bytes.
        if (value.ok != false) size += ProtoAdapter.BOOL.encodedSizeWithTag(1, value.ok)
        if (value.id != "") size += ProtoAdapter.STRING.encodedSizeWithTag(2, value.id)
        return size
      }

      override fun encode(writer: ProtoWriter, `value`: DramaMutateOk) {
        if (value.ok != false) ProtoAdapter.BOOL.encodeWithTag(writer, 1, value.ok)
        if (value.id != "") ProtoAdapter.STRING.encodeWithTag(writer, 2, value.id)
        writer.writeBytes(value.unknownFields)
      }

      override fun encode(writer: ReverseProtoWriter, `value`: DramaMutateOk) {
        writer.writeBytes(value.unknownFields)
        // The id is written before the flag because the reverse writer prepends, so the flag still
        // comes before the id in the final bytes, as in the forward encode.
        if (value.id != "") ProtoAdapter.STRING.encodeWithTag(writer, 2, value.id)
        if (value.ok != false) ProtoAdapter.BOOL.encodeWithTag(writer, 1, value.ok)
      }

      override fun decode(reader: ProtoReader): DramaMutateOk {
        var ok: Boolean = false
        var id: String = ""
        // A repeated tag overwrites the earlier value, so the last occurrence of each field wins.
        val unknownFields = reader.forEachTag { tag ->
          when (tag) {
            1 -> ok = ProtoAdapter.BOOL.decode(reader)
            2 -> id = ProtoAdapter.STRING.decode(reader)
            else -> reader.readUnknownField(tag)
          }
        }
        return DramaMutateOk(
          ok = ok,
          id = id,
          unknownFields = unknownFields
        )
      }

      // Only the unknown bytes are removed; the flag and the id are copied unchanged.
      override fun redact(`value`: DramaMutateOk): DramaMutateOk = value.copy(
        unknownFields = ByteString.EMPTY
      )
    }

    private const val serialVersionUID: Long = 0L
  }
}
