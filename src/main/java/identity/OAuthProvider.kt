/*
 * Maps the provider numbers 0, 1 and 2 to enum constants for protobuf use. ADAPTER delegates its
 * lookups to fromValue and treats OAUTH_PROVIDER_UNSPECIFIED as the proto3 identity value.
 */
package identity

import com.squareup.wire.EnumAdapter
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.Syntax.PROTO_3
import com.squareup.wire.WireEnum
import kotlin.jvm.JvmField
import kotlin.jvm.JvmStatic

enum class OAuthProvider(
  override val value: Int
) : WireEnum {
  OAUTH_PROVIDER_UNSPECIFIED(0),

  OAUTH_PROVIDER_GOOGLE(1),

  OAUTH_PROVIDER_FACEBOOK(2);

  companion object {
    @JvmField
    val ADAPTER: ProtoAdapter<OAuthProvider> = object : EnumAdapter<OAuthProvider>(
      OAuthProvider::class, 
      PROTO_3, 
      OAUTH_PROVIDER_UNSPECIFIED
    ) {
      override fun fromValue(value: Int): OAuthProvider? = OAuthProvider.fromValue(value)
    }

    @JvmStatic
    fun fromValue(value: Int): OAuthProvider? = when (value) {
      0 -> OAUTH_PROVIDER_UNSPECIFIED
      1 -> OAUTH_PROVIDER_GOOGLE
      2 -> OAUTH_PROVIDER_FACEBOOK
      else -> null
    }
  }
}
