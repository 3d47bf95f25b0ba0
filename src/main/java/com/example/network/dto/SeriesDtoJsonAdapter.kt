/*
 * Reads and writes SeriesDto as JSON through Moshi. fromJson matches each key against a fixed
 * options table and decodes the value with a per-type delegate adapter. It also records in a
 * bitmask which defaultable properties appeared. It then builds the object either through the
 * primary constructor or through the default-argument constructor, which it looks up once and
 * caches. toJson writes all twelve keys in a fixed order, passing null values to the delegates as
 * they are.
 */
package com.example.network.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

/**
 * Delegate adapters are requested from the supplied Moshi once, at construction, and reused on
 * every call.
 */
class SeriesDtoJsonAdapter(moshi: Moshi) : JsonAdapter<SeriesDto>() {
  /**
   * The index of each name here is what selectName returns and what the when branches in fromJson
   * switch on. Reordering names without renumbering the branches would store values in the wrong
   * properties.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("id", "title", "description",
      "poster_url", "banner_url", "genre", "language", "rating", "is_featured", "is_trending",
      "episodes", "in_watchlist")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "id")

  /**
   * A null from this adapter is stored as is. A null from stringAdapter is turned into an
   * exception for id and title.
   */
  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "description")

  /**
   * Primitive delegates, so a JSON null for rating or any boolean key makes fromJson throw, not
   * fall back to the default.
   */
  private val floatAdapter: JsonAdapter<Float> = moshi.adapter(Float::class.javaPrimitiveType,
      emptySet(), "rating")

  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.javaPrimitiveType,
      emptySet(), "isFeatured")

  /**
   * Each list element goes through whatever adapter Moshi holds for EpisodeDto.
   */
  private val nullableListOfEpisodeDtoAdapter: JsonAdapter<List<EpisodeDto>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java, EpisodeDto::class.java), emptySet(),
      "episodes")

  @Volatile
  private var constructorRef: Constructor<SeriesDto>? = null

  override fun toString(): String = buildString(31) {
      append("GeneratedJsonAdapter(").append("SeriesDto").append(')') }

  override fun fromJson(reader: JsonReader): SeriesDto {
    // Required fields stay null until seen, so their absence can be detected after the loop.
    var id: String? = null
    var title: String? = null
    var description: String? = null
    var posterUrl: String? = null
    var bannerUrl: String? = null
    var genre: String? = null
    var language: String? = null
    var rating: Float = 0f
    var isFeatured: Boolean = false
    var isTrending: Boolean = false
    var episodes: List<EpisodeDto>? = null
    var inWatchlist: Boolean = false
    // Bit n stands for constructor parameter n, and a set bit means use the declared default.
    // Starting at -1 sets every bit, and each optional key read clears its own bit. For example,
    // description is parameter 2, and 0xfffffffb clears bit 2.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      // Returns the key's index in options, or -1 for a key not listed.
      when (reader.selectName(options)) {
        0 -> {
            // A JSON null fails here at once, while a missing key is reported only after the
            // object ends.
            id = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
        }
        1 -> {
            title = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("title", "title",
                reader)
        }
        2 -> {
            description = nullableStringAdapter.fromJson(reader)
            mask0 = mask0 and 0xfffffffb.toInt()
        }
        3 -> {
            posterUrl = nullableStringAdapter.fromJson(reader)
            mask0 = mask0 and 0xfffffff7.toInt()
        }
        4 -> {
            bannerUrl = nullableStringAdapter.fromJson(reader)
            mask0 = mask0 and 0xffffffef.toInt()
        }
        5 -> {
            genre = nullableStringAdapter.fromJson(reader)
            mask0 = mask0 and 0xffffffdf.toInt()
        }
        6 -> {
            language = nullableStringAdapter.fromJson(reader)
            mask0 = mask0 and 0xffffffbf.toInt()
        }
        7 -> {
            rating = floatAdapter.fromJson(reader) ?: throw Util.unexpectedNull("rating", "rating",
                reader)
            mask0 = mask0 and 0xffffff7f.toInt()
        }
        8 -> {
            isFeatured = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("isFeatured",
                "is_featured", reader)
            mask0 = mask0 and 0xfffffeff.toInt()
        }
        9 -> {
            isTrending = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("isTrending",
                "is_trending", reader)
            mask0 = mask0 and 0xfffffdff.toInt()
        }
        10 -> {
            episodes = nullableListOfEpisodeDtoAdapter.fromJson(reader)
            mask0 = mask0 and 0xfffffbff.toInt()
        }
        11 -> {
            inWatchlist = booleanAdapter.fromJson(reader) ?: throw
                Util.unexpectedNull("inWatchlist", "in_watchlist", reader)
            mask0 = mask0 and 0xfffff7ff.toInt()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // Consumes nested objects or arrays whole, keeping the reader on the next key.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // All optional properties present: call the primary constructor directly
    if (mask0 == 0xfffff003.toInt()) {
      // 0xfffff003 means bits 2 to 11 are all cleared, so every optional key appeared and no
      // default is needed. Bits 0 and 1 belong to id and title, which have no defaults and are
      // never cleared.
      return SeriesDto(
        id = id ?: throw Util.missingProperty("id", "id", reader),
        title = title ?: throw Util.missingProperty("title", "title", reader),
        description = description,
        posterUrl = posterUrl,
        bannerUrl = bannerUrl,
        genre = genre,
        language = language,
        rating = rating,
        isFeatured = isFeatured,
        isTrending = isTrending,
        episodes = episodes,
        inWatchlist = inWatchlist
      )
    } else {
      // The default-argument constructor receives the values plus mask0 and a null marker. It
      // substitutes the declared default for each parameter whose bit is still set. A payload
      // without rating passes 0f here but yields 4.8f.
      return (this.constructorRef ?: SeriesDto::class.java.getDeclaredConstructor(String::class.java,
          String::class.java, String::class.java, String::class.java, String::class.java,
          String::class.java, String::class.java, Float::class.javaPrimitiveType,
          Boolean::class.javaPrimitiveType, Boolean::class.javaPrimitiveType,
          List::class.java, Boolean::class.javaPrimitiveType, Int::class.javaPrimitiveType,
          Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }).newInstance(
          id ?: throw Util.missingProperty("id", "id", reader),
          title ?: throw Util.missingProperty("title", "title", reader),
          description,
          posterUrl,
          bannerUrl,
          genre,
          language,
          rating,
          isFeatured,
          isTrending,
          episodes,
          inWatchlist,
          mask0,
          /* DefaultConstructorMarker */ null)
    }
  }

  /**
   * Keys are written in the same order as options, and optional properties are handed to their
   * delegates even when null.
   */
  override fun toJson(writer: JsonWriter, value_: SeriesDto?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("id")
    stringAdapter.toJson(writer, value_.id)
    writer.name("title")
    stringAdapter.toJson(writer, value_.title)
    writer.name("description")
    nullableStringAdapter.toJson(writer, value_.description)
    writer.name("poster_url")
    nullableStringAdapter.toJson(writer, value_.posterUrl)
    writer.name("banner_url")
    nullableStringAdapter.toJson(writer, value_.bannerUrl)
    writer.name("genre")
    nullableStringAdapter.toJson(writer, value_.genre)
    writer.name("language")
    nullableStringAdapter.toJson(writer, value_.language)
    writer.name("rating")
    floatAdapter.toJson(writer, value_.rating)
    writer.name("is_featured")
    booleanAdapter.toJson(writer, value_.isFeatured)
    writer.name("is_trending")
    booleanAdapter.toJson(writer, value_.isTrending)
    writer.name("episodes")
    nullableListOfEpisodeDtoAdapter.toJson(writer, value_.episodes)
    writer.name("in_watchlist")
    booleanAdapter.toJson(writer, value_.inWatchlist)
    writer.endObject()
  }
}
