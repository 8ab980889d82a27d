/*
 * Gson helpers that serialize and parse with reified type tokens.
 */
package com.sysarel.fleetapi.extension

import com.google.gson.Gson
import com.google.gson.JsonObject
import com.google.gson.reflect.TypeToken

internal inline fun <reified T> T.toJson(): String = Gson().toJson(this, object : TypeToken<T>() {}.type)

internal inline fun <reified T> String.fromJson(): T = Gson().fromJson<T>(this, object : TypeToken<T>() {}.type)

/**
 * Uses the raw class, so type arguments of T are dropped.
 */
internal inline fun <reified T> JsonObject.fromJson(): T? = Gson().fromJson(this, T::class.java)
