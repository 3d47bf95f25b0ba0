/*
 * Reads and writes HomeFeedDto as a JSON object with hero, featured, trending and new_releases
 * keys. Every property is nullable and defaulted, so fromJson only records in a bit mask which
 * keys appeared. If all four did, it calls the constructor directly. Otherwise it reflectively
 * invokes the mask-taking constructor, cached in constructorRef after first use, so that absent
 * keys get their defaults. toJson writes the four keys in the same order.
 */
package com.example.network.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class HomeFeedDtoJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<HomeFeedDto>() {
  /**
   * Indices 0 to 3 returned by selectName map to the when branches below in this order.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("hero", "featured", "trending", "new_releases")

  private val nullableSeriesDtoAdapter: JsonAdapter<SeriesDto?> = moshi.adapter(SeriesDto::class.java,
      emptySet(), "hero")

  /**
   * One list adapter, built from a parameterized List<SeriesDto> type, is shared by featured,
   * trending and new_releases.
   */
  private val nullableListOfSeriesDtoAdapter: JsonAdapter<List<SeriesDto>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java, SeriesDto::class.java), emptySet(),
      "featured")

  /**
   * Cached after the first reflective lookup; Volatile publishes it to other threads.
   */
  @Volatile
  private var constructorRef: Constructor<HomeFeedDto>? = null

  override fun toString(): String = buildString(33) {
      append("GeneratedJsonAdapter(").append("HomeFeedDto").append(')') }

  override fun fromJson(reader: JsonReader): HomeFeedDto {
    var hero: SeriesDto? = null
    var featured: List<SeriesDto>? = null
    var trending: List<SeriesDto>? = null
    var newReleases: List<SeriesDto>? = null
    // Bit n starts set and is cleared when key n is read; unknown keys leave the mask untouched.
    var mask = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
        0 -> {
          hero = nullableSeriesDtoAdapter.fromJson(reader)
          mask = mask and 0xfffffffe.toInt()
        }
        1 -> {
          featured = nullableListOfSeriesDtoAdapter.fromJson(reader)
          mask = mask and 0xfffffffd.toInt()
        }
        2 -> {
          trending = nullableListOfSeriesDtoAdapter.fromJson(reader)
          mask = mask and 0xfffffffb.toInt()
        }
        3 -> {
          newReleases = nullableListOfSeriesDtoAdapter.fromJson(reader)
          mask = mask and 0xfffffff7.toInt()
        }
      }
    }
    reader.endObject()
    // 0xfffffff0 means bits 0 to 3 are all cleared. A body with only hero and trending clears bits
    // 0 and 2, leaving 0xfffffffa, which takes the reflective path so that featured and
    // newReleases use their defaults.
    if (mask == 0xfffffff0.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly
      return HomeFeedDto(
        hero = hero,
        featured = featured,
        trending = trending,
        newReleases = newReleases
      )
    } else {
      // Reflectively invoke the synthetic defaults constructor
      val localConstructor: Constructor<HomeFeedDto> = this.constructorRef ?:
          HomeFeedDto::class.java.getDeclaredConstructor(SeriesDto::class.java, List::class.java,
          List::class.java, List::class.java, Int::class.javaPrimitiveType,
          Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
      return localConstructor.newInstance(
          hero,
          featured,
          trending,
          newReleases,
          mask,
          /* DefaultConstructorMarker */ null)
    }
  }

  /**
   * Throws on a null DTO; null properties inside it go to the delegates and follow the writer's
   * serializeNulls setting.
   */
  override fun toJson(writer: JsonWriter, value_: HomeFeedDto?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("hero")
    nullableSeriesDtoAdapter.toJson(writer, value_.hero)
    writer.name("featured")
    nullableListOfSeriesDtoAdapter.toJson(writer, value_.featured)
    writer.name("trending")
    nullableListOfSeriesDtoAdapter.toJson(writer, value_.trending)
    writer.name("new_releases")
    nullableListOfSeriesDtoAdapter.toJson(writer, value_.newReleases)
    writer.endObject()
  }
}
