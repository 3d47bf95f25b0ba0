/*
 * Lists the supported languages and maps a display label back to one, ignoring case, or gives null
 * when none matches.
 */
package com.example.model

enum class Language(val displayName: String) {
    HINDI("Hindi"),
    HARYANVI("Haryanvi"),
    PUNJABI("Punjabi");

    companion object {
        fun fromDisplayName(name: String): Language? {
            return entries.firstOrNull { it.displayName.equals(name, ignoreCase = true) }
        }
    }
}
