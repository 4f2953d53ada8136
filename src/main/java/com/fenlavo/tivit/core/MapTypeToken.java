/*
 * Gson type token for Map<String, String>; nextSequence uses it to decode stored JSON.
 */
package com.fenlavo.tivit.core;

import java.util.Map;

final class MapTypeToken
extends com.google.gson.reflect.TypeToken<Map<String, String>> {

	final UsageLogger logger;

	MapTypeToken(UsageLogger logger) {
		this.logger = logger;
	}
}
