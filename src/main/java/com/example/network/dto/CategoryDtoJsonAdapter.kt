/*
 * Converts JSON objects with keys id, name, slug and description to and from CategoryDto. fromJson
 * reads keys in any order and skips unknown ones. id, name and slug must be present and non-null,
 * while reading description clears bit 3 of a mask. A mask equal to -1 with only bit 3 cleared
 * selects the plain constructor; anything else selects a cached reflective constructor that fills
 * in the description default. toJson writes all four keys in a fixed order.
 */
package com.example.network.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import com.squareup.moshi.internal.Util.missingProperty
import com.squareup.moshi.internal.Util.unexpectedNull
import java.lang.reflect.Constructor

class CategoryDtoJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<CategoryDto>() {
  /**
   * The order here fixes the indices 0 to 3 matched in fromJson.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("id", "name", "slug", "description")

  /**
   * One non-null adapter serves id, name and slug.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "id")

  private val nullableStringAdapter: JsonAdapter<String?> =
      moshi.adapter(String::class.java, emptySet(), "description")

  @Volatile
  private var constructorRef: Constructor<CategoryDto>? = null

  override fun toString(): String = buildString(38) {
      append("GeneratedJsonAdapter(").append("CategoryDto").append(')') }

  override fun fromJson(reader: JsonReader): CategoryDto {
    var id: String? = null
    var name: String? = null
    var slug: String? = null
    var description: String? = null
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          id = stringAdapter.fromJson(reader) ?: throw unexpectedNull("id", "id", reader)
        }
        1 -> {
          name = stringAdapter.fromJson(reader) ?: throw unexpectedNull("name", "name", reader)
        }
        2 -> {
          slug = stringAdapter.fromJson(reader) ?: throw unexpectedNull("slug", "slug", reader)
        }
        3 -> {
          description = nullableStringAdapter.fromJson(reader)
          // 0xfffffff7 clears bit 3, the slot of description, which is the fourth constructor
          // parameter.
          mask0 = mask0 and 0xfffffff7.toInt()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // For {"id":"a","name":"b","slug":"c"} bit 3 stays set, the mask stays -1, and the reflective
    // path below runs.
    if (mask0 == 0xfffffff7.toInt()) {
      return CategoryDto(
        id = id ?: throw missingProperty("id", "id", reader),
        name = name ?: throw missingProperty("name", "name", reader),
        slug = slug ?: throw missingProperty("slug", "slug", reader),
        description = description
      )
    }
    // The mask and a null marker let this constructor substitute the default for description.
    val localConstructor = constructorRef ?:
        CategoryDto::class.java.getDeclaredConstructor(String::class.java, String::class.java,
            String::class.java, String::class.java, Int::class.javaPrimitiveType,
            Util.DEFAULT_CONSTRUCTOR_MARKER).also { constructorRef = it }
    return localConstructor.newInstance(
      id ?: throw missingProperty("id", "id", reader),
      name ?: throw missingProperty("name", "name", reader),
      slug ?: throw missingProperty("slug", "slug", reader),
      description,
      mask0,
      null
    )
  }

  override fun toJson(writer: JsonWriter, value_: CategoryDto?) {
    // Writing nullable values needs the adapter wrapped with nullSafe.
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("id")
    stringAdapter.toJson(writer, value_.id)
    writer.name("name")
    stringAdapter.toJson(writer, value_.name)
    writer.name("slug")
    stringAdapter.toJson(writer, value_.slug)
    writer.name("description")
    nullableStringAdapter.toJson(writer, value_.description)
    writer.endObject()
  }
}
