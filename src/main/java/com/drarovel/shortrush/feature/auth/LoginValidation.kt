/*
 * Checks login or registration input and returns localized per-field messages. The password must
 * always be 8 to 16 characters long.
 */
package com.drarovel.shortrush.feature.auth

object LoginValidation {
  fun validate(email: String, password: String, register: Boolean = false, lang: CopyLang = CopyLang.English): LoginErrors {
    val normalizedEmail = email.trim()
    val passwordLengthError = t(lang, "Password must be 8–16 characters", "密码长度须为 8–16 个字符")
    if (register && normalizedEmail.length !in 6..24) {
      return LoginErrors(t(lang, "Email must be 6–24 characters", "邮箱长度须为 6–24 个字符"), passwordLengthError.takeIf { password.length !in 8..16 })
    }
    val parts = normalizedEmail.split('@')
    val validEmail = normalizedEmail.length <= 254 &&
      parts.size == 2 &&
      parts[0].length in 1..64 &&
      !parts[0].startsWith('.') &&
      !parts[0].endsWith('.') &&
      !parts[0].contains("..") &&
      parts[0].matches(Regex("^[A-Za-z0-9._%+-]+$")) &&
      parts[1].contains('.') &&
      parts[1].split('.').all { it.length in 1..63 && it.matches(Regex("^[A-Za-z0-9-]+$")) } &&
      parts[1].substringAfterLast('.').any { it.isLetter() }
    return LoginErrors(
      email = if (validEmail) null else t(lang, "Enter a valid email address", "请输入有效的邮箱地址"),
      password = passwordLengthError.takeIf { password.length !in 8..16 },
    )
  }
}
