package com.sysarel.fleetapi.common

import com.google.gson.Gson
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonSyntaxException
import com.google.gson.reflect.TypeToken
import com.sysarel.fleetapi.extension.toFleetError
import com.sysarel.fleetapi.model.base.BaseResponse
import retrofit2.HttpException
import retrofit2.Response

/**
 * This class is used to handle error response and convert it to FleetError class.
 */
object ErrorHandler {
  /**
   * Turns an error body into a FleetError; any body that cannot be read as one of the known shapes
   * yields defaultErrorMessage as the message.
   */
  private fun parseFromJson(json: String?, defaultErrorMessage: String): FleetError {
    var baseResponse: BaseResponse<*>? = null
    var jsonObject: JsonObject? = null
    var messageJsonElement: JsonElement? = null

    try {
      jsonObject = json?.let {
        Gson().fromJson<JsonObject>(
          it,
          object : TypeToken<JsonObject?>() {}.type
        )
      }
      messageJsonElement = jsonObject?.get("messages")
    } catch (e: JsonSyntaxException) {
      // a body that is no JSON object is treated as having no messages
    }

    // A missing or JSON-null "messages" lets Gson map the whole object onto BaseResponse as is.
    if (messageJsonElement == null || messageJsonElement.isJsonNull) {
      if (jsonObject != null) {
        baseResponse = Gson().fromJson<BaseResponse<*>>(
          jsonObject,
          BaseResponse::class.java
        )
      }
    } else if (messageJsonElement!!.isJsonObject && messageJsonElement!!.asJsonObject.entrySet()
        .firstOrNull()?.value?.isJsonPrimitive == true
    ) {
      if (jsonObject != null) {
        baseResponse = Gson().fromJson<BaseResponse<*>>(
          jsonObject,
          BaseResponse::class.java
        )
      }
    } else if (messageJsonElement!!.isJsonObject && messageJsonElement!!.asJsonObject.entrySet()
        .firstOrNull()?.value?.isJsonArray == true
    ) {
      // When the first entry of "messages" is an array, Gson cannot map it, so the response is
      // built by hand, joining the messages of every array value into one string.
      baseResponse = BaseResponse<Any?>(
        jsonObject?.get("status")?.asString,
        jsonObject?.get("errors")?.takeUnless { it.isJsonNull }?.asJsonArray?.map { it.asString },
        messageJsonElement!!.asJsonObject.entrySet()
          .associate {
            it.key to if (it.value.isJsonArray) {
              it.value.asJsonArray.joinToString(", ") { m -> m.asString }
            } else {
              it.value.asString
            }
          },
        null,
      )
    }

    // A BaseResponse without a non-empty status is read again as the flat ErrorResponse shape
    // instead.
    return if (baseResponse == null) {
      FleetError(message = defaultErrorMessage)
    } else if (baseResponse?.status?.isNullOrEmpty() == false) {
      baseResponse!!.toFleetError(defaultErrorMessage)
    } else {
      val errorObject = json?.let {
        Gson().fromJson<ErrorResponse>(
          it,
          object : TypeToken<ErrorResponse>() {}.type
        )
      }
      errorObject?.toFleetError() ?: FleetError(message = defaultErrorMessage)
    }
  }

  /**
   * This function is used to handle error response from retrofit
   * @param response this variable holds the retrofit error response
   * @param defaultErrorMessage this variable will be used to send as message property to FleetError class if any error would occur that couldn't be parsed
   * @return FleetError
   *
   */
  fun handleResponse(
    response: Any,
    defaultErrorMessage: String = "UnknownHostException",
  ): FleetError {
    // Only an HttpException or a Response has an error body; any other value gives just the
    // default message.
    return if (response is HttpException) {
      // errorBody().string() consumes the body, so it is read once here and passed on as text.
      parseFromJson(response.response()?.errorBody()?.string(), defaultErrorMessage)
    } else if (response is Response<*>) {
      parseFromJson(response.errorBody()?.string(), defaultErrorMessage)
    } else {
      FleetError(message = defaultErrorMessage)
    }
  }
}
