/*
 * Holds quantity texts keyed by TextKey and converts them to and from a JSON object with a "value"
 * object and an "isText" flag. With isText set, values are read as HTML through fromHtml in
 * compact mode and written back through toStoredHtml, so styled text survives a round trip.
 */
package text.resources

import androidx.core.text.HtmlCompat
import app.text.core.TextKey
import org.json.JSONObject

public data class QuantityString(val value: Map<TextKey, CharSequence>, val isText: Boolean) {
    public companion object QuantityStringParser {
        public fun parse(jsonString: String): QuantityString {
            val jsonObj = JSONObject(jsonString)
            val value = jsonObj.getJSONObject("value")
            val isText = jsonObj.getBoolean("isText")
            val quantities = mutableMapOf<TextKey, CharSequence>()
            // names() is null for an empty value object, which yields an empty map.
            val keys = value.names()
            if (keys != null) {
                for (keyIndex in 0..<keys.length()) {
                    val key = keys.getString(keyIndex)
                    val valString = value.getString(key)
                    val valCharSequence = if (isText) {
                        HtmlCompat.fromHtml(valString, HtmlCompat.FROM_HTML_MODE_COMPACT)
                    } else {
                        valString
                    }
                    // valueOf throws for a name that matches no TextKey constant, so the whole
                    // parse fails.
                    quantities[TextKey.valueOf(key)] = valCharSequence
                }
            }
            return QuantityString(quantities, isText)
        }
    }

    public fun toJson(): String {
        val jsonValue = JSONObject()
        for ((key, value) in value) {
            // Keys are written by name, which parse reads back through TextKey.valueOf. With isText
            // the value is written as HTML, as in StringResource.
            jsonValue.put(
                key.name,
                if (isText) {
                    toStoredHtml(value)
                } else {
                    value
                }
            )
        }

        val jsonObj = JSONObject()
        jsonObj.put("value", jsonValue)
        // The flag is stored so that parse knows whether to read the values as HTML.
        jsonObj.put("isText", isText)
        return jsonObj.toString()
    }
}
