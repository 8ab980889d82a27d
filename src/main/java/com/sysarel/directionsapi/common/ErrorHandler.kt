package com.sysarel.directionsapi.common

import com.google.gson.Gson
import com.google.gson.JsonParseException
import retrofit2.HttpException
import retrofit2.Response

object ErrorHandler {

    /**
     * parses ErrorResponse from the passed JSON string
     */
    private fun parseFromJson(json: String?): ErrorResponse? {
        return try {
            Gson().fromJson(json, ErrorResponse::class.java)
        } catch (e: JsonParseException) {
            null
        }
    }

    /**
     * return ErrorResponse from passed Retrofit2 response
     * defaultErrorMessage is used if the error body yields no ErrorResponse or the response type is unknown
     */
    fun handleResponse(response: Any, defaultErrorMessage: String?): ErrorResponse {
        // HttpException carries the Retrofit response inside it; a bare Response exposes its error
        // body directly. Anything else gets no body to parse.
        return if (response is HttpException) {
            val errorBody = response.response()?.errorBody()?.string()
            // If the body is missing or parses to null, the default message is used, falling back
            // to an empty string.
            parseFromJson(errorBody) ?: ErrorResponse(defaultErrorMessage ?: "")
        } else if (response is Response<*>) {
            parseFromJson(response.errorBody()?.string()) ?: ErrorResponse(defaultErrorMessage
                    ?: "")
        } else {
            // With no default given, the message for non-HTTP failures is "UnknownHostException".
            ErrorResponse(defaultErrorMessage ?: "UnknownHostException")
        }
    }

}
