/*
 * Carries the parameters of an episode listing request: a series identifier, a page size, a page
 * token and a locale in fields 1 to 4, plus unrecognized field bytes. Following proto3 rules, each
 * field's default (an empty string or 0) counts as absent: ADAPTER skips it when sizing and
 * encoding. Decode starts every local at that default, so a missing field reads back as the
 * default. The forward and reverse encoders produce the same layout by walking the fields in
 * opposite orders. equals, hashCode and copy cover all four fields together with the unknown
 * bytes.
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
import com.squareup.wire.`internal`.sanitize
import okio.ByteString

/**
 * Every property has a default, so ListEpisodesRequest() is a valid request whose four fields are
 * all absent on the wire.
 */
public class ListEpisodesRequest(
    @field:WireField(
        tag = 1,
        adapter = "com.squareup.wire.ProtoAdapter#STRING",
        jsonName = "seriesId",
        label = WireField.Label.OMIT_IDENTITY,
        schemaIndex = 0,
    )
    public val series_id: String = "",
    @field:WireField(
        tag = 2,
        adapter = "com.squareup.wire.ProtoAdapter#INT32",
        jsonName = "pageSize",
        label = WireField.Label.OMIT_IDENTITY,
        schemaIndex = 1,
    )
    public val page_size: Int = 0,
    @field:WireField(
        tag = 3,
        adapter = "com.squareup.wire.ProtoAdapter#STRING",
        jsonName = "pageToken",
        label = WireField.Label.OMIT_IDENTITY,
        schemaIndex = 2,
    )
    public val page_token: String = "",
    @field:WireField(
        tag = 4,
        adapter = "com.squareup.wire.ProtoAdapter#STRING",
        label = WireField.Label.OMIT_IDENTITY,
        schemaIndex = 3,
    )
    public val locale: String = "",
    unknownFields: ByteString = ByteString.EMPTY,
) : Message<ListEpisodesRequest, Nothing>(ADAPTER, unknownFields) {
    @Deprecated(
      message = "Shouldn't be used in Kotlin",
      level = DeprecationLevel.HIDDEN,
    )
    /**
     * Always throws, as in the other messages here; use copy to derive a changed request.
     */
    override fun newBuilder(): Nothing = throw AssertionError("Builders are deprecated and only available in a javaInterop build; see https://square.github.io/wire/wire_compiler/#kotlin")

    override fun equals(other: Any?): Boolean {
      if (other === this) return true
      if (other !is ListEpisodesRequest) return false
      if (unknownFields != other.unknownFields) return false
      if (series_id != other.series_id) return false
      if (page_size != other.page_size) return false
      if (page_token != other.page_token) return false
      if (locale != other.locale) return false
      return true
    }

    /**
     * Combines the five values with multiply-by-37-and-add in a fixed order and caches the result;
     * a result of 0 is recomputed on each call.
     */
    override fun hashCode(): Int {
      var result = hashCode
      if (result == 0) {
        result = unknownFields.hashCode()
        result = result * 37 + series_id.hashCode()
        result = result * 37 + page_size.hashCode()
        result = result * 37 + page_token.hashCode()
        result = result * 37 + locale.hashCode()
        hashCode = result
      }
      return result
    }

    override fun toString(): String {
      val result = mutableListOf<String>()
      // Unlike the list response, every field is printed even when empty; sanitize is applied to
      // the three strings but not to the Int.
      result += """series_id=${sanitize(series_id)}"""
      result += """page_size=$page_size"""
      result += """page_token=${sanitize(page_token)}"""
      result += """locale=${sanitize(locale)}"""
      return result.joinToString(prefix = "ListEpisodesRequest{", separator = ", ", postfix = "}")
    }

    public fun copy(
      series_id: String = this.series_id,
      page_size: Int = this.page_size,
      page_token: String = this.page_token,
      locale: String = this.locale,
      unknownFields: ByteString = this.unknownFields,
    ): ListEpisodesRequest = ListEpisodesRequest(series_id, page_size, page_token, locale,
        unknownFields)

    public companion object {
      @JvmField
      public val ADAPTER: ProtoAdapter<ListEpisodesRequest> = object :
          ProtoAdapter<ListEpisodesRequest>(
        FieldEncoding.LENGTH_DELIMITED, 
        ListEpisodesRequest::class, 
        "type.googleapis.com/drama.ListEpisodesRequest", 
        Syntax.PROTO_3, 
        null, 
        "drama/drama_messages.proto"
      ) {
        override fun encodedSize(value: ListEpisodesRequest): Int {
          var size = value.unknownFields.size
          // The properties are non-null, so the check compares against the empty string. For
          // example, series_id = "abc" adds one key byte, one length byte and three data bytes, 5
          // in all.
          if (value.series_id != "") size += ProtoAdapter.STRING.encodedSizeWithTag(1,
              value.series_id)
          // A page_size of 0 is not written, so after decoding an explicit 0 cannot be told apart
          // from an unset size. Under the INT32 rule, a negative size takes ten varint bytes plus
          // the key byte.
          if (value.page_size != 0) size += ProtoAdapter.INT32.encodedSizeWithTag(2, value.page_size)
          if (value.page_token != "") size += ProtoAdapter.STRING.encodedSizeWithTag(3,
              value.page_token)
          if (value.locale != "") size += ProtoAdapter.STRING.encodedSizeWithTag(4, value.locale)
          return size
        }

        override fun encode(writer: ProtoWriter, value: ListEpisodesRequest) {
          if (value.series_id != "") ProtoAdapter.STRING.encodeWithTag(writer, 1, value.series_id)
          if (value.page_size != 0) ProtoAdapter.INT32.encodeWithTag(writer, 2, value.page_size)
          if (value.page_token != "") ProtoAdapter.STRING.encodeWithTag(writer, 3, value.page_token)
          if (value.locale != "") ProtoAdapter.STRING.encodeWithTag(writer, 4, value.locale)
          // Unknown bytes are appended after the known fields, so a decode-then-encode round trip
          // keeps fields this class does not define.
          writer.writeBytes(value.unknownFields)
        }

        override fun encode(writer: ReverseProtoWriter, value: ListEpisodesRequest) {
          // Written first because the reverse writer prepends, which puts the unknown bytes at the
          // end of the output as in the forward encoder. The fields then follow in descending tag
          // order for the same reason.
          writer.writeBytes(value.unknownFields)
          if (value.locale != "") ProtoAdapter.STRING.encodeWithTag(writer, 4, value.locale)
          if (value.page_token != "") ProtoAdapter.STRING.encodeWithTag(writer, 3,
              value.page_token)
          if (value.page_size != 0) ProtoAdapter.INT32.encodeWithTag(writer, 2, value.page_size)
          if (value.series_id != "") ProtoAdapter.STRING.encodeWithTag(writer, 1, value.series_id)
        }

        override fun decode(reader: ProtoReader): ListEpisodesRequest {
          // Locals start at the proto3 defaults, so any field absent from the input decodes to
          // empty or 0.
          var series_id: String = ""
          var page_size: Int = 0
          var page_token: String = ""
          var locale: String = ""
          val unknownFields = reader.forEachTag { tag ->
            when (tag) {
              // If a tag appears more than once, the later value overwrites the earlier one.
              1 -> series_id = ProtoAdapter.STRING.decode(reader)
              2 -> page_size = ProtoAdapter.INT32.decode(reader)
              3 -> page_token = ProtoAdapter.STRING.decode(reader)
              4 -> locale = ProtoAdapter.STRING.decode(reader)
              else -> reader.readUnknownField(tag)
            }
          }
          return ListEpisodesRequest(
            series_id = series_id,
            page_size = page_size,
            page_token = page_token,
            locale = locale,
            unknownFields = unknownFields
          )
        }

        // Only the unknown bytes are cleared; none of the four fields is marked for redaction, so
        // they stay unchanged.
        override fun redact(value: ListEpisodesRequest): ListEpisodesRequest = value.copy(
          unknownFields = ByteString.EMPTY
        )
      }
    }
}
