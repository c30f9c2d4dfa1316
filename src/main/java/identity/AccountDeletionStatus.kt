/*
 * Maps the status numbers 0, 1 and 2 to constants and provides the adapter used for tag 4 of
 * AccountDeletionAccepted, with UNSPECIFIED as the proto3 default.
 */
package identity

import com.squareup.wire.EnumAdapter
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.Syntax.PROTO_3
import com.squareup.wire.WireEnum
import kotlin.jvm.JvmField
import kotlin.jvm.JvmStatic

enum class AccountDeletionStatus(
  override val `value`: Int,
) : WireEnum {
  ACCOUNT_DELETION_STATUS_UNSPECIFIED(0),
  ACCOUNT_DELETION_STATUS_ACCEPTED(1),
  ACCOUNT_DELETION_STATUS_COMPLETED(2),
  ;

  companion object {
    @JvmField
    val ADAPTER: ProtoAdapter<AccountDeletionStatus> = object :
        EnumAdapter<AccountDeletionStatus>(
      AccountDeletionStatus::class,
      PROTO_3,
      ACCOUNT_DELETION_STATUS_UNSPECIFIED
    ) {
      // The adapter delegates to fromValue, and a null result makes its decode throw
      // EnumConstantNotFoundException.
      override fun fromValue(`value`: Int): AccountDeletionStatus? = AccountDeletionStatus.fromValue(value)
    }

    @JvmStatic
    fun fromValue(`value`: Int): AccountDeletionStatus? = when (value) {
      0 -> ACCOUNT_DELETION_STATUS_UNSPECIFIED
      1 -> ACCOUNT_DELETION_STATUS_ACCEPTED
      2 -> ACCOUNT_DELETION_STATUS_COMPLETED
      else -> null
    }
  }
}
