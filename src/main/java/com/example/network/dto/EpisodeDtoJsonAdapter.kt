/*
 * Maps EpisodeDto to and from a JSON object with snake_case keys, using one Moshi delegate adapter
 * per property type. fromJson walks the object once. It stores each recognised value in a local
 * and clears one bit of a mask for each optional key it sees. Afterwards it calls the EpisodeDto
 * constructor directly when every optional key was present, or reflectively calls the constructor
 * that takes the mask so that absent properties fall back to their defaults; that constructor is
 * looked up once and kept in constructorRef. toJson writes all eleven keys in a fixed order.
 */
package com.example.network.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class EpisodeDtoJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<EpisodeDto>() {
  /**
   * selectName returns an index into this list, so the order here must match the when branches in
   * fromJson: index 0 is id and index 10 is is_liked.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("id", "series_id", "episode_number", "title", "description", "thumbnail_url", "duration", "is_free", "video", "likes_count", "is_liked")

  /**
   * Delegates are shared by type: stringAdapter serves both id and title, intAdapter both
   * episode_number and duration, and booleanAdapter both is_free and is_liked.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "id")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "seriesId")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType, emptySet(),
      "episodeNumber")

  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.javaPrimitiveType,
      emptySet(), "isFree")

  private val nullableVideoAssetDtoAdapter: JsonAdapter<VideoAssetDto?> =
      moshi.adapter(VideoAssetDto::class.java, emptySet(), "video")

  /**
   * Looked up with the boxed Long class, so likes_count can hold null instead of a primitive long.
   */
  private val nullableLongAdapter: JsonAdapter<Long?> = moshi.adapter(Long::class.javaObjectType, emptySet(),
      "likesCount")

  /**
   * Filled by the first fromJson call that needs the mask-taking constructor; Volatile makes the
   * cached value visible to other threads, and a race only repeats the lookup.
   */
  @Volatile
  private var constructorRef: Constructor<EpisodeDto>? = null

  override fun toString(): String = buildString(32) {
      append("GeneratedJsonAdapter(").append("EpisodeDto").append(')') }

  override fun fromJson(reader: JsonReader): EpisodeDto {
    var id: String? = null
    var seriesId: String? = null
    // Primitive-backed properties start at 0 or false rather than null, so that when their key is
    // absent the reflective call still gets a non-null value to unbox; the still-set mask bit
    // makes the constructor replace that value with the default.
    var episodeNumber: Int? = 0
    var title: String? = null
    var description: String? = null
    var thumbnailUrl: String? = null
    var duration: Int? = 0
    var isFree: Boolean? = false
    var video: VideoAssetDto? = null
    var likesCount: Long? = null
    var isLiked: Boolean? = false
    // Bit n stands for constructor parameter n and starts set, meaning use the default; reading a
    // key clears its bit. Bits 0 and 3 (id and title) are never cleared because those properties
    // are required. A repeated key overwrites the earlier value and clears the same bit again.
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
          id = stringAdapter.fromJson(reader)
          // A JSON null that the delegate returns as null is rejected here with unexpectedNull; a
          // key that is simply missing is caught later by missingProperty.
          if (id == null) {
            throw Util.unexpectedNull("id", "id", reader)
          }
        }
        1 -> {
          seriesId = nullableStringAdapter.fromJson(reader)
          mask = mask and 0xfffffffd.toInt()
        }
        2 -> {
          episodeNumber = intAdapter.fromJson(reader)
          if (episodeNumber == null) {
            throw Util.unexpectedNull("episodeNumber", "episode_number", reader)
          }
          mask = mask and 0xfffffffb.toInt()
        }
        3 -> {
          title = stringAdapter.fromJson(reader)
          if (title == null) {
            throw Util.unexpectedNull("title", "title", reader)
          }
        }
        4 -> {
          description = nullableStringAdapter.fromJson(reader)
          mask = mask and 0xffffffef.toInt()
        }
        5 -> {
          thumbnailUrl = nullableStringAdapter.fromJson(reader)
          mask = mask and 0xffffffdf.toInt()
        }
        6 -> {
          duration = intAdapter.fromJson(reader)
          if (duration == null) {
            throw Util.unexpectedNull("duration", "duration", reader)
          }
          mask = mask and 0xffffffbf.toInt()
        }
        7 -> {
          isFree = booleanAdapter.fromJson(reader)
          if (isFree == null) {
            throw Util.unexpectedNull("isFree", "is_free", reader)
          }
          mask = mask and 0xffffff7f.toInt()
        }
        8 -> {
          video = nullableVideoAssetDtoAdapter.fromJson(reader)
          mask = mask and 0xfffffeff.toInt()
        }
        9 -> {
          likesCount = nullableLongAdapter.fromJson(reader)
          mask = mask and 0xfffffdff.toInt()
        }
        10 -> {
          isLiked = booleanAdapter.fromJson(reader)
          if (isLiked == null) {
            throw Util.unexpectedNull("isLiked", "is_liked", reader)
          }
          mask = mask and 0xfffffbff.toInt()
        }
      }
    }
    reader.endObject()
    // 0xfffff809 is the mask with only bits 0 and 3 still set, meaning all nine optional keys were
    // read. For example, a body without video leaves bit 8 set, giving 0xfffff909, so control goes
    // to the reflective branch.
    if (mask == 0xfffff809.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly
      @Suppress("UNCHECKED_CAST")
      return EpisodeDto(
        id = id ?: throw Util.missingProperty("id", "id", reader),
        seriesId = seriesId,
        episodeNumber = episodeNumber as Int,
        title = title ?: throw Util.missingProperty("title", "title", reader),
        description = description,
        thumbnailUrl = thumbnailUrl,
        duration = duration as Int,
        isFree = isFree as Boolean,
        video = video,
        likesCount = likesCount,
        isLiked = isLiked as Boolean
      )
    } else {
      // Reflectively invoke the synthetic defaults constructor
      @Suppress("UNCHECKED_CAST")
      val localConstructor: Constructor<EpisodeDto> = this.constructorRef ?:
          EpisodeDto::class.java.getDeclaredConstructor(String::class.java,
          String::class.java, Int::class.javaPrimitiveType, String::class.java, String::class.java,
          String::class.java, Int::class.javaPrimitiveType, Boolean::class.javaPrimitiveType,
          VideoAssetDto::class.java, Long::class.javaObjectType,
          Boolean::class.javaPrimitiveType, Int::class.javaPrimitiveType,
          Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
      // The trailing mask tells the constructor which arguments to ignore and replace with
      // defaults; a missing id or title still throws before the call.
      return localConstructor.newInstance(
          id ?: throw Util.missingProperty("id", "id", reader),
          seriesId,
          episodeNumber,
          title ?: throw Util.missingProperty("title", "title", reader),
          description,
          thumbnailUrl,
          duration,
          isFree,
          video,
          likesCount,
          isLiked,
          mask,
          /* DefaultConstructorMarker */ null)
    }
  }

  override fun toJson(writer: JsonWriter, value_: EpisodeDto?) {
    // Only non-null DTOs are written; callers that need null output must wrap this adapter.
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    // Every key is written, nulls included; whether a null property appears as JSON null or is
    // dropped depends on the writer's serializeNulls setting.
    writer.beginObject()
    writer.name("id")
    stringAdapter.toJson(writer, value_.id)
    writer.name("series_id")
    nullableStringAdapter.toJson(writer, value_.seriesId)
    writer.name("episode_number")
    intAdapter.toJson(writer, value_.episodeNumber)
    writer.name("title")
    stringAdapter.toJson(writer, value_.title)
    writer.name("description")
    nullableStringAdapter.toJson(writer, value_.description)
    writer.name("thumbnail_url")
    nullableStringAdapter.toJson(writer, value_.thumbnailUrl)
    writer.name("duration")
    intAdapter.toJson(writer, value_.duration)
    writer.name("is_free")
    booleanAdapter.toJson(writer, value_.isFree)
    writer.name("video")
    nullableVideoAssetDtoAdapter.toJson(writer, value_.video)
    writer.name("likes_count")
    nullableLongAdapter.toJson(writer, value_.likesCount)
    writer.name("is_liked")
    booleanAdapter.toJson(writer, value_.isLiked)
    writer.endObject()
  }
}
