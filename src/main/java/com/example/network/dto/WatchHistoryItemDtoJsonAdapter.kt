/*
 * Reads and writes WatchHistoryItemDto as a JSON object with snake_case keys. The options table
 * maps each key to an index that fromJson dispatches on, and delegate adapters built once from the
 * Moshi instance decode and encode each value by type. Reading collects fields into local
 * variables, then checks the required ones and builds the DTO. Writing emits every field under a
 * fixed key order.
 */
package com.example.network.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class WatchHistoryItemDtoJsonAdapter(moshi: Moshi) :
    JsonAdapter<WatchHistoryItemDto>() {

  /**
   * Order matters: selectName returns a key's position in this list, and the branches in fromJson
   * match those positions as 0 through 6.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("id", "series_id", "episode_id",
      "last_position", "duration", "series", "episode")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "id")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java,
      emptySet(), "lastPosition")

  private val nullableSeriesDtoAdapter: JsonAdapter<SeriesDto?> =
      moshi.adapter(SeriesDto::class.java, emptySet(), "series")

  private val nullableEpisodeDtoAdapter: JsonAdapter<EpisodeDto?> =
      moshi.adapter(EpisodeDto::class.java, emptySet(), "episode")

  override fun toString(): String = "GeneratedJsonAdapter(WatchHistoryItemDto)"

  override fun fromJson(reader: JsonReader): WatchHistoryItemDto {
    var id: String? = null
    var seriesId: String? = null
    var episodeId: String? = null
    // Absent numeric keys leave these at 0, the same as the DTO defaults, and absent nested
    // objects stay null.
    var lastPosition: Int = 0
    var duration: Int = 0
    var series: SeriesDto? = null
    var episode: EpisodeDto? = null

    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // An explicit JSON null for a required string or number fails at once with unexpectedNull,
        // while an absent key is only caught after the loop ends.
        0 -> id = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
        1 -> seriesId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("seriesId",
            "series_id", reader)
        2 -> episodeId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("episodeId",
            "episode_id", reader)
        3 -> lastPosition = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("lastPosition",
            "last_position", reader)
        4 -> duration = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("duration",
            "duration", reader)
        // Series and episode accept an explicit JSON null and leave the field null.
        5 -> series = nullableSeriesDtoAdapter.fromJson(reader)
        6 -> episode = nullableEpisodeDtoAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // Both the name and its value must be consumed so that the reader sits at the next key.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // A missing id, series_id or episode_id throws missingProperty; if a key repeats, the last
    // value read wins.
    return WatchHistoryItemDto(
        id = id ?: throw Util.missingProperty("id", "id", reader),
        seriesId = seriesId ?: throw Util.missingProperty("seriesId", "series_id", reader),
        episodeId = episodeId ?: throw Util.missingProperty("episodeId", "episode_id", reader),
        lastPosition = lastPosition,
        duration = duration,
        series = series,
        episode = episode
    )
  }

  /**
   * A null DTO is rejected instead of being written as JSON null.
   */
  override fun toJson(writer: JsonWriter, value_: WatchHistoryItemDto?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    // All seven keys are written every time, including series and episode when they are null.
    writer.beginObject()
    writer.name("id")
    stringAdapter.toJson(writer, value_.id)
    writer.name("series_id")
    stringAdapter.toJson(writer, value_.seriesId)
    writer.name("episode_id")
    stringAdapter.toJson(writer, value_.episodeId)
    writer.name("last_position")
    intAdapter.toJson(writer, value_.lastPosition)
    writer.name("duration")
    intAdapter.toJson(writer, value_.duration)
    writer.name("series")
    nullableSeriesDtoAdapter.toJson(writer, value_.series)
    writer.name("episode")
    nullableEpisodeDtoAdapter.toJson(writer, value_.episode)
    writer.endObject()
  }
}
