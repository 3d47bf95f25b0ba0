/*
 * Converts JSON objects with keys success, access_token and user to and from AuthResponseDto.
 * fromJson reads keys in any order, skips unknown ones and tracks in a bit mask which optional
 * keys appeared. That mask picks either the plain constructor or a cached reflective one that
 * applies defaults. toJson writes the three keys in a fixed order.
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

class AuthResponseDtoJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<AuthResponseDto>() {
  private val options: JsonReader.Options = JsonReader.Options.of("success", "access_token", "user")

  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java, emptySet(),
      "success")

  private val nullableStringAdapter: JsonAdapter<String?> =
      moshi.adapter(String::class.java, emptySet(), "accessToken")

  private val nullableUserDtoAdapter: JsonAdapter<UserDto?> = moshi.adapter(UserDto::class.java,
      emptySet(), "user")

  @Volatile
  private var constructorRef: Constructor<AuthResponseDto>? = null

  override fun toString(): String = buildString(39) {
      append("GeneratedJsonAdapter(").append("AuthResponseDto").append(')') }

  override fun fromJson(reader: JsonReader): AuthResponseDto {
    var success: Boolean? = null
    var accessToken: String? = null
    var user: UserDto? = null
    // Bit 1 stands for accessToken and bit 2 for user; each is cleared once its key is read, even
    // when the value is null.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          // A JSON null fails here, while an absent key fails later with missingProperty.
          success = booleanAdapter.fromJson(reader) ?: throw unexpectedNull("success", "success",
              reader)
        }
        1 -> {
          accessToken = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffd.toInt()
        }
        2 -> {
          user = nullableUserDtoAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffb.toInt()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // 0xfffffff9 is -1 with bits 1 and 2 cleared, meaning both optional keys appeared, so no
    // defaults are needed.
    if (mask0 == 0xfffffff9.toInt()) {
      return AuthResponseDto(
        success = success ?: throw missingProperty("success", "success", reader),
        accessToken = accessToken,
        user = user
      )
    }
    // With only success given, the mask keeps both bits set, and this constructor, looked up once
    // and cached, uses the declared defaults for them.
    val localConstructor = constructorRef ?:
        AuthResponseDto::class.java.getDeclaredConstructor(Boolean::class.javaPrimitiveType,
            String::class.java, UserDto::class.java, Int::class.javaPrimitiveType,
            Util.DEFAULT_CONSTRUCTOR_MARKER).also { constructorRef = it }
    return localConstructor.newInstance(
      success ?: throw missingProperty("success", "success", reader),
      accessToken,
      user,
      mask0,
      null
    )
  }

  override fun toJson(writer: JsonWriter, value_: AuthResponseDto?) {
    // Null is rejected, so nullable output needs a nullSafe wrapper.
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("success")
    booleanAdapter.toJson(writer, value_.success)
    writer.name("access_token")
    nullableStringAdapter.toJson(writer, value_.accessToken)
    writer.name("user")
    nullableUserDtoAdapter.toJson(writer, value_.user)
    writer.endObject()
  }
}
