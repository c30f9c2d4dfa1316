/*
 * Checks the field messages that LoginValidation.validate returns. Sign-in checks only the email's
 * shape and the 8–16 password length. With register = true, the email must also be 6–24 characters
 * long and still well formed. A field that passes gets a null message, and lang selects the
 * Chinese wording.
 */
package com.drarovel.shortrush.feature.auth

import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test

class LoginValidationTest {
    /**
     * This 29-character address passes sign-in's shape check but exceeds registration's
     * 24-character cap, so one address separates the two modes.
     */
    private val long = "abcdefghij.klmnop@example.com" // 29 characters

    @Test
    fun signInChecksShapeWhileRegisterAlsoCapsEmailAt6To24() {
        assertTrue(LoginValidation.validate(long, "password1").isValid)
        val register = LoginValidation.validate(long, "short", register = true)
        assertEquals("Email must be 6–24 characters", register.email)
        assertEquals("Password must be 8–16 characters", register.password)
        assertEquals("Email must be 6–24 characters", LoginValidation.validate("a@b.c", "password1", register = true).email)
        // In range, registration still needs a well-formed address.
        assertEquals("Enter a valid email address", LoginValidation.validate("abc@example", "password1", register = true).email)
        assertTrue(LoginValidation.validate("ab@example.com", "12345678", register = true).isValid)
    }

    @Test
    fun passwordMustBe8To16() {
        // Lengths 8 and 16 both pass and 7 and 17 both fail, so the range is inclusive at each
        // end.
        assertNull(LoginValidation.validate("a@b.co", "x".repeat(8)).password)
        assertNull(LoginValidation.validate("a@b.co", "x".repeat(16)).password)
        assertEquals("Password must be 8–16 characters", LoginValidation.validate("a@b.co", "x".repeat(7)).password)
        assertEquals("Password must be 8–16 characters", LoginValidation.validate("a@b.co", "x".repeat(17)).password)
    }

    @Test
    fun emailShape() {
        // Surrounding spaces, plus, percent, underscore, hyphen and inner dots are all accepted
        // here.
        listOf(" a.b+c@mail.example.org ", "x_y%z-1@a-b.io").forEach {
            assertNull(it, LoginValidation.validate(it, "password1").email)
        }
        // Each rejected case breaks one rule: a missing or repeated @, a leading, trailing or
        // doubled dot, a space, a dotless domain, an all-digit or symbol-only domain part, a
        // 65-character domain label, or a 65-character local part.
        listOf("", "ab.example.com", "a@@b.com", "a@b@c.com", ".a@b.com", "a.@b.com", "a..b@c.com", "a b@c.com",
            "a@bcom", "a@b..com", "a@b.123", "a@-_.com", "a@b.c${"o".repeat(63)}m", "${"a".repeat(65)}@b.com").forEach {
            assertEquals(it, "Enter a valid email address", LoginValidation.validate(it, "password1").email)
        }
    }

    @Test
    fun chineseCopy() {
        // Both fields fail here, so one call checks the Chinese wording of each message.
        val errors = LoginValidation.validate("bad", "1", lang = CopyLang.Chinese)
        assertEquals("请输入有效的邮箱地址", errors.email)
        assertEquals("密码长度须为 8–16 个字符", errors.password)
    }
}
