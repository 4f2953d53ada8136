/*
 * Keeps Map<String, String> as a runtime type for Gson, which type erasure would otherwise lose.
 */
package com.fenlavo.tivit.app.finaldstv.screens;

import com.google.gson.reflect.TypeToken;

import java.util.Map;

final class StringMapTypeToken extends TypeToken<Map<String, String>> {
}
