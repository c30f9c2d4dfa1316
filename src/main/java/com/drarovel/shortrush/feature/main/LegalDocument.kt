/*
 * Links each legal page to the name of the HTML file that holds its text.
 */
package com.drarovel.shortrush.feature.main

enum class LegalDocument(val file: String) {
    Terms("terms.html"),
    Privacy("privacy.html"),
}
