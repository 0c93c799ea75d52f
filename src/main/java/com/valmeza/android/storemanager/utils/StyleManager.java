/*
 * Keeps one shared cache of named colors and applies them to views. loadColors reads three saved
 * keys from secured preferences and passes them to storeColors, which parses each value into an
 * int, caches it and writes the raw string back. getColor reads that cache and falls back to
 * resource colors. applyStyle is the entry point for a view being styled: it reads custom XML
 * attributes and sends each one to a helper for text color, background, tint, tab colors or token
 * highlighting. getInstance must run before any other member, because it is the only place the
 * cache is created.
 */
package com.valmeza.android.storemanager.utils;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.StateListDrawable;
import android.os.Build;
import android.text.Html;
import android.text.Spannable;
import android.text.TextUtils;
import android.text.style.BackgroundColorSpan;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.google.android.material.tabs.TabLayout;
import com.valmeza.android.components.ValmezaApplication;
import com.valmeza.android.components.views.CircularProgressBar;
import com.valmeza.android.reflexisutils.datamanager.SecuredSharedPreferences;
import com.valmeza.android.storemanager.commons.data.TempDataStore;
import com.valmeza.android.storepulse.styling.session.LoginSession;
import com.valmeza.android.storepulse.styling.session.SessionListener;
import com.valmeza.android.storepulse.util.AppLogger;
import com.valmeza.android.storepulse.util.ViewUtils;
import com.reflexisinc.reflexissm41.R;

import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class StyleManager {

    // Singleton
    private static StyleManager instance;
    /**
     * Static map from color key to resolved ARGB int, filled only by storeColors; it is created
     * together with the instance in getInstance.
     */
    private static HashMap<String, Integer> colorCache;

    private StyleManager() {
    }

    /**
     * Lazily creates the instance and its empty cache on the first call; later calls return the
     * same object and keep the cache.
     */
    public static StyleManager getInstance() {
        if (instance == null) {
            instance = new StyleManager();
            colorCache = new HashMap<>();
        }
        return instance;
    }

    // === Initialization from SharedPreferences ===
    public void loadColors(Context context) {
        // Same preferences file, named after this class, that storeColors writes to.
        SharedPreferences prefs = SecuredSharedPreferences.getPrefs(context, StyleManager.class.getName(), Context.MODE_PRIVATE);
        HashMap<String, String> colorData = new HashMap<>();

        // Stored color keys
        colorData.put("rsm_colorPrimary", prefs.getString("rsm_colorPrimary", ""));
        colorData.put("rsm_status_bar_color", prefs.getString("rsm_status_bar_color", ""));
        colorData.put("NEGATIVE_ACTION_COLOR", prefs.getString("NEGATIVE_ACTION_COLOR", ""));

        // Goes through storeColors so the cache is filled; the same strings are written back to
        // preferences as a side effect.
        storeColors(context, colorData);
    }

    /**
     * Each key is cached right away, while editor.apply() saves the strings asynchronously, so
     * getColor sees new values before they reach disk. The raw string is stored, not the parsed
     * int.
     */
    public void storeColors(Context context, HashMap<String, String> colorData) {
        SharedPreferences.Editor editor = SecuredSharedPreferences.getPrefs(context, StyleManager.class.getName(), Context.MODE_PRIVATE).edit();
        for (Map.Entry<String, String> entry : colorData.entrySet()) {
            colorCache.put(entry.getKey(), resolveColor(context, entry.getKey(), entry.getValue()));
            editor.putString(entry.getKey(), entry.getValue());
        }
        editor.apply();
    }

    // Convert String → int color
    private int resolveColor(Context context, String key, String value) {
        try {
            // Adds a missing "#" so "FF0000" becomes "#FF0000", which parses to 0xFFFF0000. Empty,
            // null or malformed values throw, and the catch falls back to a resource color.
            return Color.parseColor(value.startsWith("#") ? value : "#" + value);
        } catch (Exception e) {
            // fall back to the resource color
            return getResourceColor(context, key);
        }
    }

    // Fallback → R.color by key
    private int getResourceColor(Context context, String key) {
        // Keys without a case here, such as rsm_status_bar_color or POSITIVE_ACTION_COLOR, fall
        // through to dark_gray.
        switch (key) {
            case "rsm_colorPrimary":
                return ContextCompat.getColor(context, R.color.rsm_colorPrimary);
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
                return ContextCompat.getColor(context, R.color.dark_gray);
        }
        return ContextCompat.getColor(context, R.color.dark_gray);
    }

    /**
     * A cache miss is resolved from resources through the application instance on every call and
     * is never added to the cache.
     */
    public int getColor(String key) {
        if (colorCache.containsKey(key)) return colorCache.get(key);
        // fallback in case of missing key
        return getResourceColor(ValmezaApplication.getInstance(), key);
    }

    public void applyStatusBarColor(@NonNull Activity activity) {
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                Window window = activity.getWindow();
                // The window has to draw the system bar background for setStatusBarColor to take
                // effect.
                window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                window.setStatusBarColor(getColor("rsm_status_bar_color"));
            }
        } catch (Exception e) {
            AppLogger.logException("RSMStyle", e);
        }
    }


    // Main entry function
    public void applyStyle(Context context, View view, AttributeSet attrs) {
        // Each attribute is handled in its own try block, so a failure with one attribute is
        // logged and the rest are still applied. applyPrimaryColor runs on every call, whatever
        // the view.
        try {
            if (view instanceof TextView) {
                ViewUtils.applyTextAttribute((TextView) view, attrs);
            }
            applyPrimaryColor(context);
            // Attribute indices into R.styleable.RFLX_STYLE are 0 background color key, 1
            // background drawable, 2 highlight flag, 4 tab color key, 6 text color key and 7 tint
            // key. They must stay in step with that array.
            TypedArray a = context.getTheme().obtainStyledAttributes(attrs, R.styleable.RFLX_STYLE, 0, 0);

            try {
                String textColor = a.getString(6);
                if (!TextUtils.isEmpty(textColor)) applyTextColor(view, textColor);
            } catch (Exception e) {
                AppLogger.logException("RSMStyle", e);
            }

            try {
                String backgroundColor = a.getString(0);
                // The background key is treated as a plain color key, unlike attribute 1, which
                // expects a POSITIVE or NEGATIVE marker.
                if (!TextUtils.isEmpty(backgroundColor)) view.setBackgroundColor(getColor(backgroundColor));
            } catch (Exception e) {
                AppLogger.logException("RSMStyle", e);
            }

            try {
                String backGroundDrawable = a.getString(1);
                if (!TextUtils.isEmpty(backGroundDrawable)) applyBackground(view, backGroundDrawable);
            } catch (Exception e) {
                AppLogger.logException("RSMStyle", e);
            }
            try {
                String tint = a.getString(7);
                if (!TextUtils.isEmpty(tint)) applyTint(view, tint);
            } catch (Exception e) {
                AppLogger.logException("RSMStyle", e);
            }

            try {
                String tabColor = a.getString(4);
                if (!TextUtils.isEmpty(tabColor)) applyTabColors(view, tabColor);
            } catch (Exception e) {
                AppLogger.logException("RSMStyle", e);
            }
            try {

                // Highlighting needs an initialized session, a TextView and the value "Y" in any
                // case at index 2. SessionListener views are told only after the highlight has
                // been applied.
                if (LoginSession.getInstance().isInitialized() && (view instanceof TextView) && ("Y".equalsIgnoreCase(a.getString(2)))) {
                    highlightMatches((TextView) view);
                    if (view instanceof SessionListener)
                        ((SessionListener) view).onSessionReady();
                }
            } catch (Exception e) {
                AppLogger.logException("RSMStyle", e);
            }
        } catch (Exception e) {
            AppLogger.logException("RSMStyle", e);
        }
    }

    /**
     * Views other than TextView are ignored without any error.
     */
    private void applyTextColor(View view, String textColor) {
        if (view instanceof TextView) {
            ((TextView) view).setTextColor(getColor(textColor));
        }
    }

    /**
     * Only POSITIVE or "+" and NEGATIVE or "-" change the background; any other value leaves the
     * view as it is.
     */
    private void applyBackground(View view, String backgroundColor) {
        if (!TextUtils.isEmpty(backgroundColor)) {
            switch (backgroundColor) {
                case "POSITIVE":
                case "+":
                    view.setBackground(createButtonDrawable(StyleManager.getInstance().getColor("POSITIVE_ACTION_COLOR")));
                    break;
                case "NEGATIVE":
                case "-":
                    view.setBackground(createButtonDrawable(StyleManager.getInstance().getColor("NEGATIVE_ACTION_COLOR")));
                    break;
            }
        }
    }

    /**
     * SRC_IN keeps the image's alpha and replaces its color. A CircularProgressBar gets the full
     * color and a half-alpha background, so 0xFF2196F3 gives a background of 0x802196F3, because
     * 255 × 0.5 rounds to 128.
     */
    private void applyTint(View view, String tintKey) {
        if (view instanceof ImageView) {
            ((ImageView) view).setColorFilter(getColor(tintKey), PorterDuff.Mode.SRC_IN);
        } else if (view instanceof CircularProgressBar) {
            ((CircularProgressBar) view).setColor(getColor(tintKey));
            view.setBackgroundColor(adjustAlpha(getColor(tintKey), 0.5f));
        }
    }

    private void applyTabColors(View view, String tabKey) {
        if (view instanceof TabLayout) {
            TabLayout tabLayout = (TabLayout) view;
            tabLayout.setSelectedTabIndicatorColor(getColor(tabKey));
            // Unselected tabs use gray_text and the selected tab uses the key color.
            tabLayout.setTabTextColors(getColor("gray_text"), getColor(tabKey));
        }
    }

    /**
     * Both states use a 5-pixel corner radius. The pressed state is made by adjustAlpha at 0.6, so
     * an opaque color drops to alpha 153.
     */
    private StateListDrawable createButtonDrawable(int solidColor) {
        StateListDrawable states = new StateListDrawable();

        GradientDrawable normal = new GradientDrawable();
        normal.setColor(solidColor);
        normal.setCornerRadius(5f);

        GradientDrawable pressed = new GradientDrawable();
        pressed.setColor(adjustAlpha(solidColor, 0.6f));
        pressed.setCornerRadius(5f);

        // StateListDrawable uses the first state that matches. The empty state set matches
        // everything, so it has to be added after the pressed state or the pressed look would
        // never show.
        states.addState(new int[]{android.R.attr.state_pressed}, pressed);
        states.addState(new int[]{}, normal);

        return states;
    }

    /**
     * Only alpha is scaled, with rounding, and RGB is kept. For example, color 0xFF112233 with
     * factor 0.6 gives round(153.0) = 153, which is 0x99112233.
     */
    private int adjustAlpha(int color, float factor) {
        int alpha = Math.round(Color.alpha(color) * factor);
        int red = Color.red(color);
        int green = Color.green(color);
        int blue = Color.blue(color);
        return Color.argb(alpha, red, green, blue);
    }

    public void highlightMatches(TextView textView) {
        // An empty token is skipped here; an empty regex would match a zero-length string at every
        // position.
        if (LoginSession.getInstance().isInitialized() && !TextUtils.isEmpty(LoginSession.getInstance().getToken())) {
            // Get the current text from the TextView
            String text = textView.getText().toString();

            // Extract the plain text (without any HTML tags) for matching purposes
            String plainText = Html.fromHtml(text).toString();

            // Spannable built from the HTML text to apply custom styling
            Spannable spannable = (Spannable) Html.fromHtml(text);

            // Build the regex from the token; when isRemembered() is set the match ignores case.
            String formattedToken = LoginSession.getInstance().isRemembered() ? "(?i)" + LoginSession.getInstance().getToken() : LoginSession.getInstance().getToken();
            // The token is compiled as a regex, so its metacharacters act as pattern syntax and an
            // invalid pattern throws PatternSyntaxException to the caller. The (?i) prefix makes
            // the match ignore case.
            Pattern pattern = Pattern.compile(formattedToken);

            // Apply the pattern to the plain text to find matches
            Matcher matcher = pattern.matcher(plainText);

            // Loop to apply background color and foreground color (text color) to the matched portions of text
            while (matcher.find()) {
                // Apply background color to matched text
                spannable.setSpan(new BackgroundColorSpan(ContextCompat.getColor(textView.getContext(), R.color.text_highlight)), matcher.start(), matcher.end(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

                // Black text on the highlighted portion
                spannable.setSpan(new ForegroundColorSpan(Color.BLACK), matcher.start(), matcher.end(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }

            // Set the highlighted text back to the TextView
            textView.setText(spannable, TextView.BufferType.SPANNABLE);
        }
    }

    /**
     * getString on a color resource returns its hex text, which is why the lint warning is
     * suppressed here.
     */
    @SuppressLint("ResourceType")
    public void applyPrimaryColor(Context mContext) {
        try {
            // A null or blank PRIMARY_COLOR falls back to the resource value, then a "#" is added
            // if it is missing, as resolveColor does.
            String primaryColorCode = TempDataStore.getInstance().getString("PRIMARY_COLOR");
            if (CommonUtils.isNullOrBlank(primaryColorCode))
                primaryColorCode = mContext.getResources().getString(R.color.rsm_colorPrimary);
            if (!primaryColorCode.startsWith("#")) {
                primaryColorCode = "#" + primaryColorCode;
            }
            Drawable drawable = null;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                // Before Lollipop the drawable stays null, none of the instanceof branches match,
                // and nothing happens.
                drawable = mContext.getDrawable(R.drawable.rounded_corner_blue_button);
            }
            if (drawable instanceof ShapeDrawable) {
                // cast to 'ShapeDrawable'
                ShapeDrawable shapeDrawable = (ShapeDrawable) drawable;
                // The tinted drawable is not kept or returned. Other views see the new color only
                // because drawables loaded from one resource share constant state unless mutate()
                // is called.
                shapeDrawable.getPaint().setColor(Color.parseColor(primaryColorCode));
            } else if (drawable instanceof GradientDrawable) {
                // cast to 'GradientDrawable'
                GradientDrawable gradientDrawable = (GradientDrawable) drawable;
                gradientDrawable.setColor(Color.parseColor(primaryColorCode));
            } else if (drawable instanceof ColorDrawable) {
                ColorDrawable colorDrawable = (ColorDrawable) drawable;
                colorDrawable.setColor(Color.parseColor(primaryColorCode));
            }
        } catch (Exception ex) {
            AppLogger.logException("RSMStyle", ex);
        }
    }

    /**
     * Resolves the color the same way as applyPrimaryColor but has no try block, so a malformed
     * PRIMARY_COLOR makes Color.parseColor throw to the caller.
     */
    @SuppressLint("ResourceType")
    public void applyTabIndicatorColor(Context mContext, TabLayout tabLayout) {
        String primaryColorCode = TempDataStore.getInstance().getString("PRIMARY_COLOR");
        if (CommonUtils.isNullOrBlank(primaryColorCode))
            primaryColorCode = mContext.getResources().getString(R.color.rsm_colorPrimary);
        if (!primaryColorCode.startsWith("#")) {
            primaryColorCode = "#" + primaryColorCode;
        }
        tabLayout.setSelectedTabIndicatorColor(Color.parseColor(primaryColorCode));
    }
}
