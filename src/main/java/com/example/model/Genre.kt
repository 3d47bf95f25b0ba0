/*
 * Lists the fixed genres with their display labels, and fromDisplayName maps a label back to its
 * genre.
 */
package com.example.model

enum class Genre(val displayName: String) {
    ROMANCE("Romance"),
    DRAMA("Drama"),
    COMEDY("Comedy"),
    THRILLER("Thriller"),
    CRIME("Crime"),
    HORROR("Horror"),
    FAMILY("Family"),
    SUSPENSE("Suspense"),
    ACTION("Action"),
    LOVE_STORY("Love Story"),
    COLLEGE("College"),
    MARRIAGE("Marriage"),
    VILLAGE("Village"),
    URBAN("Urban");

    companion object {
        fun fromDisplayName(name: String): Genre? {
            // Matching ignores case, so "love story" gives LOVE_STORY, and a label that matches no
            // genre gives null.
            return entries.firstOrNull { it.displayName.equals(name, ignoreCase = true) }
        }
    }
}
