/*
 * Checks accountDisplayName's fallback order: the trimmed nickname first, then the email's part
 * before "@" when the nickname is blank or absent, then AppText.defaultProfileName when the email
 * is empty.
 */
package com.drarovel.shortrush.feature.main

import com.drarovel.shortrush.i18n.AppText
import org.junit.Assert.assertEquals
import org.junit.Test

class AccountDisplayNameTest {
    @Test
    fun nicknameThenTheEmailsLocalPartThenTheDefaultName() {
        assertEquals("Night Owl", accountDisplayName("owl@example.com", "  Night Owl "))
        assertEquals("owl", accountDisplayName("owl@example.com", " "))
        assertEquals("owl", accountDisplayName("owl@example.com"))
        assertEquals(AppText.defaultProfileName, accountDisplayName("", null))
    }
}
