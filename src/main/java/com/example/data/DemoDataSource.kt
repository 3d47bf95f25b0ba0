/*
 * Holds a fixed catalogue of eight series, built once when the object is first used. Each call to
 * the private series helper turns a short spec, mostly titles and flags, into a Series. Its
 * episodes' ids, durations, URLs, premium flags and like counts are all derived from each
 * episode's position. getAllSeries hands out that one prebuilt list.
 */
package com.example.data

import com.example.model.Episode
import com.example.model.Genre
import com.example.model.Language
import com.example.model.Series

/**
 * The bundled demo catalogue, shown until the backend answers and whenever it can't be reached.
 */
object DemoDataSource {
    /**
     * Format template whose %s takes a series' photo id. The one resulting URL serves as poster,
     * banner and every episode thumbnail of that series.
     */
    private const val IMAGE = "https://images.unsplash.com/photo-%s?w=600&auto=format&fit=crop&q=80"
    private const val VIDEO = "https://commondatastorage.googleapis.com/gtv-videos-bucket/sample/%s.mp4"
    /**
     * Clip names are cycled across episodes by index modulo the list size: with five names, a
     * sixth episode (index 5) would reuse the first clip.
     */
    private val videos = listOf("ForBiggerBlazes", "ForBiggerEscapes", "ForBiggerFun", "ForBiggerJoyrides", "ForBiggerMeltdowns")

    /**
     * Ids run from series_1 to series_8 and must stay distinct, because the poster row and the
     * discover grid key their items by series id.
     */
    private val allSeries: List<Series> = listOf(
        series(
            "series_1", "Love Beyond Limits", "Some hearts refuse to stay apart.",
            "A small-town girl and a city musician fall for each other against every rule their families set.",
            listOf(Genre.ROMANCE, Genre.DRAMA), Language.HINDI, "1518199266791-5375a83190b7",
            listOf("First Glance", "Midnight Revelation", "The Letter", "Broken Promises", "Beyond Limits"),
            isTrending = true, isFeatured = true, rating = 4.9f, views = "3.4M"
        ),
        series(
            "series_2", "Ek Aur Mauka", "Every family deserves one more chance.",
            "A son who left his village returns years later to win back the trust of his father.",
            listOf(Genre.FAMILY, Genre.DRAMA, Genre.VILLAGE), Language.HARYANVI, "1500530855697-b586d89ba3ee",
            listOf("Homecoming", "Old Wounds", "The Harvest", "One More Chance"),
            isTrending = true, isNewRelease = true, rating = 4.7f, views = "1.8M"
        ),
        series(
            "series_3", "Shaadi Express", "Two families, one wedding, zero calm.",
            "An arranged marriage turns into a comedy of errors when both families hide the same secret.",
            listOf(Genre.COMEDY, Genre.MARRIAGE, Genre.FAMILY), Language.PUNJABI, "1519741497674-611481863552",
            listOf("The Arranged Marriage Meeting", "Rishta Confirmed", "Sangeet Chaos", "The Big Day"),
            isNewRelease = true, rating = 4.6f, views = "950K"
        ),
        series(
            "series_4", "Last Message", "One text changed everything.",
            "A message from an unknown number pulls a young journalist into a chase for the truth.",
            listOf(Genre.THRILLER, Genre.SUSPENSE), Language.HINDI, "1508700115892-45ecd05ae2ad",
            listOf("The Encounter", "Unknown Number", "Trace", "Last Message"),
            isTrending = true, rating = 4.8f, views = "2.6M"
        ),
        series(
            "series_5", "Haveli No. 13", "Some doors should stay shut.",
            "A family moves into an old haveli where the thirteenth room was sealed for a reason.",
            listOf(Genre.HORROR, Genre.SUSPENSE), Language.HARYANVI, "1505635552518-3448ff116af3",
            listOf("The Sealed Room", "Whispers", "The Keeper"),
            isNewRelease = true, rating = 4.5f, views = "780K"
        ),
        series(
            "series_6", "Dil Da Mamla", "College, crushes and a love story to remember.",
            "Two rivals in a Punjab college discover that their war of words hides a love story.",
            listOf(Genre.LOVE_STORY, Genre.COLLEGE), Language.PUNJABI, "1516589178581-6cd7833ae3b2",
            listOf("New Semester", "Rivals", "The Fest", "Confession"),
            isTrending = true, isFeatured = true, rating = 4.7f, views = "1.5M"
        ),
        series(
            "series_7", "Shehar Ke Sher", "The city has new rulers.",
            "An honest inspector takes on the gang that runs the city's streets at night.",
            listOf(Genre.CRIME, Genre.ACTION, Genre.URBAN), Language.HINDI, "1477959858617-67f85cf4f1df",
            listOf("Night Patrol", "The Informer", "Turf War", "Showdown"),
            isNewRelease = true, rating = 4.6f, views = "1.1M"
        ),
        series(
            "series_8", "Pind Di Kudi", "Her village, her rules.",
            "A village girl takes over her late father's dairy farm and proves everyone wrong.",
            listOf(Genre.DRAMA, Genre.FAMILY, Genre.VILLAGE), Language.PUNJABI, "1500382017468-9049fed747ef",
            listOf("The Farm", "First Milk Run", "The Fair"),
            rating = 4.4f, views = "640K"
        )
    )

    /**
     * Returns the same prebuilt list on every call; nothing here changes it after construction.
     */
    fun getAllSeries(): List<Series> = allSeries

    /**
     * The three flags default to false; rating and views have no default, so every call supplies
     * them.
     */
    private fun series(
        id: String, title: String, tagline: String, synopsis: String, genres: List<Genre>,
        language: Language, photo: String, episodeTitles: List<String>, isTrending: Boolean = false,
        isNewRelease: Boolean = false, isFeatured: Boolean = false, rating: Float, views: String
    ): Series {
        val image = IMAGE.format(photo)
        // The last episode of a series of four or more is premium.
        val episodes = episodeTitles.mapIndexed { index, name ->
            val number = index + 1
            // Durations grow by 15 seconds per episode from a 120-second base: episode 1 is 135 s,
            // shown as 02:15, and episode 4 is 180 s, shown as 03:00.
            val seconds = 120 + number * 15
            // Episode ids follow the seriesId_ep_N shape, such as series_3_ep_2, the same shape
            // HomeScreen falls back on for a first episode. series_3 has four titles, so only its
            // episode 4 is premium; series_5 has three, so none of its episodes is. Likes drop by
            // 1000 per episode: episode 1 gets 49000 and episode 5 gets 45000.
            Episode(
                id = "${id}_ep_$number",
                seriesId = id,
                episodeNumber = number,
                title = "Ep $number: $name",
                synopsis = "$title, episode $number: $name.",
                durationSeconds = seconds,
                durationFormatted = "%02d:%02d".format(seconds / 60, seconds % 60),
                videoUrl = VIDEO.format(videos[index % videos.size]),
                thumbnailUrl = image,
                isPremium = number >= 4 && number == episodeTitles.size,
                likesCount = 1000L * (50 - number)
            )
        }
        // totalEpisodes is the number of episodes actually generated, so it always equals the
        // length of episodeTitles.
        return Series(
            id = id, title = title, tagline = tagline, synopsis = synopsis, genres = genres,
            language = language, posterUrl = image, bannerUrl = image, totalEpisodes = episodes.size,
            isTrending = isTrending, isNewRelease = isNewRelease, isFeatured = isFeatured,
            rating = rating, viewsCountFormatted = views, episodes = episodes
        )
    }
}
