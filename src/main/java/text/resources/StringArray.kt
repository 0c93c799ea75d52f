/*
 * Holds a list of texts and converts it to and from a JSON object with a "value" array and an
 * "isText" flag; with isText set, items are read through fromHtml and written through
 * toStoredHtml.
 */
package text.resources

import androidx.core.text.HtmlCompat
import org.json.JSONArray
import org.json.JSONObject

public data class StringArray(val value: List<CharSequence>, val isText: Boolean) {
    public companion object StringArrayParser {
        public fun parse(jsonString: String): StringArray {
            val jsonObj = JSONObject(jsonString)
            val value = jsonObj.getJSONArray("value")
            val isText = jsonObj.getBoolean("isText")
            val stringArray = mutableListOf<CharSequence>()
            // Items keep their array order; a missing or non-array value has already thrown in
            // getJSONArray.
            for (i in 0..<value.length()) {
                val valString = value.getString(i)
                val valCharSequence = if (isText) {
                    HtmlCompat.fromHtml(valString, HtmlCompat.FROM_HTML_MODE_COMPACT)
                } else {
                    valString
                }
                stringArray.add(valCharSequence)
            }
            return StringArray(stringArray, isText)
        }
    }

    public fun toJson(): String {
        // Styled values are written as HTML, which parse reads back.
        val value = if (isText) {
            value.map { toStoredHtml(it) }
        } else {
            value
        }
        val jsonObj = JSONObject()
        // The local value shadows the property, so the HTML strings are what gets stored.
        jsonObj.put("value", JSONArray(value))
        jsonObj.put("isText", isText)
        return jsonObj.toString()
    }
}
