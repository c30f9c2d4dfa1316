/*
 * Gives the profile gender numbers 0 to 2 enum constants that Wire can encode and decode. ADAPTER
 * looks numbers up through fromValue and uses PROFILE_GENDER_UNKNOWN, number 0, as the proto3
 * identity value.
 */
package identity

import com.squareup.wire.EnumAdapter
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.Syntax.PROTO_3
import com.squareup.wire.WireEnum
import kotlin.jvm.JvmField
import kotlin.jvm.JvmStatic

enum class ProfileGender(
  override val value: Int
) : WireEnum {
  PROFILE_GENDER_UNKNOWN(0),

  PROFILE_GENDER_MALE(1),

  PROFILE_GENDER_FEMALE(2);

  companion object {
    @JvmField
    val ADAPTER: ProtoAdapter<ProfileGender> = object : EnumAdapter<ProfileGender>(
      ProfileGender::class, 
      PROTO_3, 
      PROFILE_GENDER_UNKNOWN
    ) {
      override fun fromValue(value: Int): ProfileGender? = ProfileGender.fromValue(value)
    }

    @JvmStatic
    fun fromValue(value: Int): ProfileGender? = when (value) {
      0 -> PROFILE_GENDER_UNKNOWN
      1 -> PROFILE_GENDER_MALE
      2 -> PROFILE_GENDER_FEMALE
      else -> null
    }
  }
}
