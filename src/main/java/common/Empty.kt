/*
 * Models a message with no declared fields: decoding keeps every byte it reads as unknownFields,
 * and encoding writes those bytes back unchanged. Equality, hashing and copy all depend on that
 * one buffer. The companion ADAPTER handles size, encode, decode and redact, so a round trip
 * through it keeps unknown data until redact drops it.
 */
package common

import com.squareup.wire.FieldEncoding
import com.squareup.wire.Message
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.ProtoReader
import com.squareup.wire.ProtoWriter
import com.squareup.wire.ReverseProtoWriter
import com.squareup.wire.Syntax
import okio.ByteString

public class Empty(
  unknownFields: ByteString = ByteString.EMPTY,
) : Message<Empty, Nothing>(ADAPTER, unknownFields) {
  @Deprecated(
    message = "Shouldn't be used in Kotlin",
    level = DeprecationLevel.HIDDEN,
  )
  /**
   * Always throws AssertionError, and the HIDDEN deprecation keeps Kotlin callers from reaching
   * it, so copy is the way to derive a changed instance.
   */
  override fun newBuilder(): Nothing = throw
      AssertionError("Builders are deprecated and only available in a javaInterop build;" +
      " see https://square.github.io/wire/wire_compiler/#kotlin")

  override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is Empty) return false
    // With no declared fields, two instances are equal exactly when their unknown bytes match.
    if (unknownFields != other.unknownFields) return false
    return true
  }

  override fun hashCode(): Int = unknownFields.hashCode()

  override fun toString(): String = "Empty{}"

  public fun copy(unknownFields: ByteString = this.unknownFields): Empty =
      Empty(unknownFields)

  public companion object {
    private const val serialVersionUID: Long = 0L

    @JvmField
    public val ADAPTER: ProtoAdapter<Empty> = object : ProtoAdapter<Empty>(
      FieldEncoding.LENGTH_DELIMITED, 
      Empty::class, 
      "type.googleapis.com/common.Empty", 
      Syntax.PROTO_3, 
      null, 
      "common/common.proto"
    ) {
      // The size is only the unknown bytes, so it is 0 for a freshly constructed Empty.
      public override fun encodedSize(`value`: Empty): Int {
        var size = value.unknownFields.size
        return size
      }

      public override fun encode(writer: ProtoWriter, `value`: Empty) {
        writer.writeBytes(value.unknownFields)
      }

      public override fun encode(writer: ReverseProtoWriter, `value`: Empty) {
        writer.writeBytes(value.unknownFields)
      }

      public override fun decode(reader: ProtoReader): Empty {
        val unknownFields = reader.forEachTag { tag ->
          when (tag) {
            else -> reader.readUnknownField(tag)
          }
        }
        return Empty(
          unknownFields = unknownFields,
        )
      }

      public override fun redact(`value`: Empty): Empty = value.copy(
        unknownFields = ByteString.EMPTY,
      )
    }
  }
}
