/*
 * Holds the app's theme colors and applies them to views from custom layout attributes. saveColors
 * parses color strings into a static cache and persists the raw strings; loadStoredColors replays
 * the persisted strings through the same path. getColor serves cache hits or falls back to color
 * resources. applyStyle reads a view's RFLX_STYLE attributes and routes each to a text color,
 * background, tint, tab or highlight helper, logging failures attribute by attribute.
 * highlightText marks matches of the session token in a TextView's HTML text.
 */
package com.valmeza.android.storepulse.styling;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.text.Html;
import android.text.Spannable;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.BackgroundColorSpan;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.google.android.material.tabs.TabLayout;
import com.valmeza.android.components.ValmezaApplication;
import com.valmeza.android.components.views.CircularProgressBar;
import com.valmeza.android.reflexisutils.datamanager.SecuredSharedPreferences;
import com.valmeza.android.storepulse.styling.session.LoginSession;
import com.valmeza.android.storepulse.styling.session.SessionListener;
import com.valmeza.android.storepulse.util.ViewUtils;
import com.valmeza.android.storepulse.util.AppLogger;
import com.reflexisinc.reflexissm41.R;

import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ThemeStyler {

    private static ThemeStyler instance;
    /**
     * Created together with the singleton and filled only with the keys passed through saveColors.
     */
    private static HashMap<String, Integer> colorCache;

    private ThemeStyler() {
    }

    public static ThemeStyler getInstance() {
        if (instance == null) {
            instance = new ThemeStyler();
            colorCache = new HashMap<>();
        }
        return instance;
    }

    public void loadStoredColors(Context context) {
        SharedPreferences prefs = SecuredSharedPreferences.getPrefs(context, ThemeStyler.class.getName(), Context.MODE_PRIVATE);
        HashMap<String, String> colors = new HashMap<>();
        // Missing keys read as "", which fails parsing in saveColors, so the resource default for
        // that key is cached.
        colors.put("HEADER_COLOR", prefs.getString("HEADER_COLOR", ""));
        colors.put("HEADER_TEXT_COLOR", prefs.getString("HEADER_TEXT_COLOR", ""));
        colors.put("POSITIVE_ACTION_COLOR", prefs.getString("POSITIVE_ACTION_COLOR", ""));
        colors.put("NEGATIVE_ACTION_COLOR", prefs.getString("NEGATIVE_ACTION_COLOR", ""));
        // Routing through saveColors fills the cache; it also writes the same strings back to the
        // file.
        saveColors(context, colors);
    }

    public void saveColors(Context context, HashMap<String, String> colors) {
        SharedPreferences.Editor editor = SecuredSharedPreferences.getPrefs(context, ThemeStyler.class.getName(), Context.MODE_PRIVATE).edit();
        for (Map.Entry<String, String> entry : colors.entrySet()) {
            // The cache keeps the parsed int while the file keeps the raw string, so an unparsable
            // value stays stored and is replaced by the default again on each load.
            colorCache.put(entry.getKey(), parseColorOrDefault(context, entry.getKey(), entry.getValue()));
            editor.putString(entry.getKey(), entry.getValue());
        }
        editor.apply();
    }

    private int parseColorOrDefault(Context context, String key, String color) {
        try {
            // A leading # is added when missing. Example: "1E88E5" becomes "#1E88E5" and parses to
            // an opaque blue, while "" becomes "#", throws, and falls back to defaultColor.
            return Color.parseColor(color.startsWith("#") ? color : "#" + color);
        } catch (Exception e) {
            return defaultColor(context, key);
        }
    }

    private int defaultColor(Context context, String key) {
        switch (key) {
            case "HEADER_COLOR":
                return ContextCompat.getColor(context, R.color.HEADER_COLOR);
            case "POSITIVE_ACTION_COLOR":
                return ContextCompat.getColor(context, R.color.POSITIVE_ACTION_COLOR);
            case "NEGATIVE_ACTION_COLOR":
                return ContextCompat.getColor(context, R.color.NEGATIVE_ACTION_COLOR);
            case "HEADER_TEXT_COLOR":
                return ContextCompat.getColor(context, R.color.HEADER_TEXT_COLOR);
            case "colorAccent":
                return ContextCompat.getColor(context, R.color.colorAccent);
            case "red":
                return ContextCompat.getColor(context, R.color.red);
            case "white":
                return ContextCompat.getColor(context, R.color.white);
            case "black":
                return ContextCompat.getColor(context, R.color.black);
            case "gray_text":
                return ContextCompat.getColor(context, R.color.gray_text);
            case "dark_gray":
            // dark_gray and any name not listed above resolve here.
            default:
                return ContextCompat.getColor(context, R.color.dark_gray);
        }
    }

    public int getColor(final String key) {
        // Names never passed to saveColors, such as "white" or "gray_text", are resolved from
        // resources on every call.
        if (colorCache.containsKey(key)) {
            return colorCache.get(key);
        }
        return defaultColor(ValmezaApplication.getInstance(), key);
    }

    public void applyStyle(Context context, View view, AttributeSet attrs) {
        try {
            if (view instanceof TextView) {
                ViewUtils.applyTextAttribute((TextView) view, attrs);
            }
            // Attribute values are read by index in the RFLX_STYLE styleable. Each read has its
            // own try, so one bad value does not skip the rest.
            TypedArray ta = context.getTheme().obtainStyledAttributes(attrs, R.styleable.RFLX_STYLE, 0, 0);
            try {
                String txtColor = ta.getString(6);
                if (!TextUtils.isEmpty(txtColor)) {
                    applyTextColor(view, txtColor);
                }
            } catch (Exception e) {
                AppLogger.logException("RSPStyle", e);
            }
            try {
                String bgColor = ta.getString(0);
                if (!TextUtils.isEmpty(bgColor)) {
                    // The name goes through getColor, so an unknown name yields dark_gray rather
                    // than failing.
                    view.setBackgroundColor(getColor(bgColor));
                }
            } catch (Exception e) {
                AppLogger.logException("RSPStyle", e);
            }
            try {
                String bgStyle = ta.getString(1);
                if (!TextUtils.isEmpty(bgStyle)) {
                    // Runs after the plain background color, so a button style replaces that color
                    // when both attributes are set.
                    applyBackground(view, bgStyle);
                }
            } catch (Exception e) {
                AppLogger.logException("RSPStyle", e);
            }
            try {
                String imgTint = ta.getString(7);
                if (!TextUtils.isEmpty(imgTint)) {
                    applyTint(view, imgTint);
                }
            } catch (Exception e) {
                AppLogger.logException("RSPStyle", e);
            }
            try {
                String tabStyle = ta.getString(4);
                if (!TextUtils.isEmpty(tabStyle)) {
                    applyTabColors(view, tabStyle);
                }
            } catch (Exception e) {
                AppLogger.logException("RSPStyle", e);
            }
            // highlight matches in text views marked as searchable
            try {
                // Highlighting needs an initialized session, a TextView, and the attribute at
                // index 2 equal to Y in any case; SessionListener views are notified only on this
                // path.
                if (LoginSession.getInstance().isInitialized() && view instanceof TextView
                        && "Y".equalsIgnoreCase(ta.getString(2))) {
                    highlightText((TextView) view);
                    if (view instanceof SessionListener) {
                        ((SessionListener) view).onSessionReady();
                    }
                }
            } catch (Exception e) {
                AppLogger.logException("RSPStyle", e);
            }
        } catch (Exception e) {
            AppLogger.logException("RSPStyle", e);
        }
    }

    private void applyTextColor(View view, String colorName) {
        if (view instanceof TextView) {
            ((TextView) view).setTextColor(getColor(colorName));
        }
    }

    private void applyBackground(View view, String bgStyle) {
        if (!TextUtils.isEmpty(bgStyle)) {
            // The emptiness check also keeps a null string out of the switch, which would throw.
            // Values other than the four listed leave the background unchanged.
            switch (bgStyle) {
                case "POSITIVE":
                case "+":
                    view.setBackground(createButtonBackground(getInstance().getColor("POSITIVE_ACTION_COLOR")));
                    break;
                case "NEGATIVE":
                case "-":
                    view.setBackground(createButtonBackground(getInstance().getColor("NEGATIVE_ACTION_COLOR")));
                    break;
            }
        }
    }

    private void applyTint(View view, String colorName) {
        if (view instanceof ImageView) {
            ((ImageView) view).setColorFilter(getColor(colorName), PorterDuff.Mode.SRC_IN);
        } else if (view instanceof CircularProgressBar) {
            ((CircularProgressBar) view).setColor(getColor(colorName));
            // Half the tint's alpha; an opaque color gets alpha 128.
            view.setBackgroundColor(adjustAlpha(getColor(colorName), 0.5f));
        }
    }

    private void applyTabColors(View view, String bgStyle) {
        if (view instanceof TabLayout) {
            TabLayout tabLayout = (TabLayout) view;
            tabLayout.setSelectedTabIndicatorColor(getColor(bgStyle));
            // Unselected tabs use gray_text; the selected tab uses the same color as the
            // indicator.
            tabLayout.setTabTextColors(getColor("gray_text"), getColor(bgStyle));
        }
    }

    private StateListDrawable createButtonBackground(int color) {
        StateListDrawable states = new StateListDrawable();
        GradientDrawable normal = new GradientDrawable();
        normal.setColor(color);
        // GradientDrawable takes the radius in pixels.
        normal.setCornerRadius(5f);
        GradientDrawable selected = new GradientDrawable();
        // Pressed state uses 60% of the alpha; an opaque color gets alpha 153.
        selected.setColor(adjustAlpha(color, 0.6f));
        selected.setCornerRadius(5f);
        // The pressed state must be added before the empty state set, which matches every state
        // and would otherwise always be chosen.
        states.addState(new int[]{android.R.attr.state_pressed}, selected);
        states.addState(new int[]{}, normal);
        return states;
    }

    private int adjustAlpha(int color, float factor) {
        // Keeps red, green and blue and scales only alpha, rounding the result; for example, alpha
        // 200 with factor 0.5 becomes 100.
        return Color.argb(Math.round(Color.alpha(color) * factor), Color.red(color), Color.green(color), Color.blue(color));
    }

    public void highlightText(TextView textView) {
        // Does nothing unless the session is initialized and its token is non-empty.
        if (LoginSession.getInstance().isInitialized() && !TextUtils.isEmpty(LoginSession.getInstance().getToken())) {
            String text = textView.getText().toString();
            // Matching runs on the plain text of the parsed HTML, so match offsets line up with
            // the spannable built from the same string. Example: "<b>Milk</b> aisle" gives "Milk
            // aisle", and a remembered token "milk" matches offsets 0 to 4.
            String patternText = Html.fromHtml(text).toString();
            Spannable spannable = (Spannable) Html.fromHtml(text);
            // The token is used as a regular expression as is; the (?i) prefix makes matching
            // case-insensitive only when isRemembered returns true.
            Pattern pattern = Pattern.compile((LoginSession.getInstance().isRemembered() ? "(?i)" : "") + LoginSession.getInstance().getToken());
            Matcher m = pattern.matcher(patternText);
            while (m.find()) {
                // highlight the match
                spannable.setSpan(new BackgroundColorSpan(ContextCompat.getColor(textView.getContext(), R.color.text_highlight)),
                        m.start(), m.end(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                spannable.setSpan(new ForegroundColorSpan(Color.BLACK),
                        m.start(), m.end(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

            }
            // Replaces the view's text with the parsed HTML, so markup in the original string is
            // rendered as formatting instead of shown as tags.
            textView.setText(spannable, TextView.BufferType.SPANNABLE);
        }
    }

}
