/*
 * Models a protocol-buffer message with no declared fields, so its only content is the bytes of
 * any fields it does not recognize, kept verbatim as unknownFields. ADAPTER decodes every tag into
 * those bytes, writes them back unchanged when encoding, and reports their length as the encoded
 * size. Equality, hashing and copy all rest on that one value.
 */
package drama

import com.squareup.wire.FieldEncoding
import com.squareup.wire.Message
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.ProtoReader
import com.squareup.wire.ProtoWriter
import com.squareup.wire.ReverseProtoWriter
import com.squareup.wire.Syntax
import okio.ByteString

public class ListCategoriesRequest(
    unknownFields: ByteString = ByteString.EMPTY,
) : Message<ListCategoriesRequest, Nothing>(ADAPTER, unknownFields) {
    @Deprecated(
      message = "Shouldn't be used in Kotlin",
      level = DeprecationLevel.HIDDEN,
    )
    /**
     * Always throws, and the HIDDEN deprecation keeps Kotlin callers from calling it, so instances
     * come from the constructor or copy.
     */
    override fun newBuilder(): Nothing = throw AssertionError("Builders are deprecated and only available in a javaInterop build; see https://square.github.io/wire/wire_compiler/#kotlin")

    override fun equals(other: Any?): Boolean {
      if (other === this) return true
      if (other !is ListCategoriesRequest) return false
      // Two instances are equal exactly when their unknown bytes match, so two empty requests
      // compare equal.
      if (unknownFields != other.unknownFields) return false
      return true
    }

    override fun hashCode(): Int = unknownFields.hashCode()

    override fun toString(): String = "ListCategoriesRequest{}"

    public fun copy(unknownFields: ByteString = this.unknownFields): ListCategoriesRequest =
        ListCategoriesRequest(unknownFields)

    public companion object {
      @JvmField
      public val ADAPTER: ProtoAdapter<ListCategoriesRequest> = object :
          ProtoAdapter<ListCategoriesRequest>(
        FieldEncoding.LENGTH_DELIMITED, 
        ListCategoriesRequest::class, 
        "type.googleapis.com/drama.ListCategoriesRequest", 
        Syntax.PROTO_3, 
        null, 
        "drama/drama_messages.proto"
      ) {
        override fun encodedSize(value: ListCategoriesRequest): Int {
          var size = value.unknownFields.size
          return size
        }

        override fun encode(writer: ProtoWriter, value: ListCategoriesRequest) {
          writer.writeBytes(value.unknownFields)
        }

        override fun encode(writer: ReverseProtoWriter, value: ListCategoriesRequest) {
          writer.writeBytes(value.unknownFields)
        }

        override fun decode(reader: ProtoReader): ListCategoriesRequest {
          // Every tag falls into the else branch, so each field read is kept as an unknown field
          // and none is dropped.
          val unknownFields = reader.forEachTag { tag ->
            when (tag) {
              else -> reader.readUnknownField(tag)
            }
          }
          return ListCategoriesRequest(
            unknownFields = unknownFields
          )
        }

        // Clearing the unknown bytes leaves a request whose encoded size is 0.
        override fun redact(value: ListCategoriesRequest): ListCategoriesRequest =
            value.copy(
          unknownFields = ByteString.EMPTY
        )
      }
    }
}
