package text.resources

import android.text.SpannedString
import androidx.core.text.HtmlCompat
import org.json.JSONObject

public data class StringResource(val value: CharSequence, val isText: Boolean) {
    public companion object StringResourceParser {
        public fun parse(jsonString: String): StringResource {
            val jsonObj = JSONObject(jsonString)
            // getString and getBoolean throw JSONException when a key is missing.
            val valString = jsonObj.getString("value")
            val isText = jsonObj.getBoolean("isText")
            return StringResource(
                if (isText) {
                    HtmlCompat.fromHtml(valString, HtmlCompat.FROM_HTML_MODE_COMPACT)
                } else {
                    valString
                }, isText
            )
        }
    }

    public fun toJson(): String {
        val jsonObj = JSONObject()
        jsonObj.put(
            "value",
            if (isText) {
                toStoredHtml(value)
            } else {
                value.toString()
            }
        )
        jsonObj.put("isText", isText)
        return jsonObj.toString()
    }
}

/**
 * Styled text as the HTML that parse reads back. toHtml writes paragraphs, which parse would read
 * back with one newline fewer between them and one more at the end, so they are written as line
 * breaks.
 */
internal fun toStoredHtml(text: CharSequence): String {
    return HtmlCompat.toHtml(SpannedString.valueOf(text), HtmlCompat.TO_HTML_PARAGRAPH_LINES_CONSECUTIVE)
        .replace(Regex("<p dir=\"\\w+\">"), "").replace("</p>\n", "<br><br>").removeSuffix("<br><br>")
}
