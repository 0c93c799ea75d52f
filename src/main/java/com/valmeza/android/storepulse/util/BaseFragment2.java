/*
 * Fragments built on this class get their host references in onAttach and their settings through
 * the setters before they are added. onSaveInstanceState writes those settings under prefixed
 * keys, and onCreate reads them back and then runs the restoreState chain. A subclass must pass
 * its view through wrapView (or one of its aliases) in onCreateView for showProgress and
 * hideProgress to drive the overlay. Without a wrapped view, progress goes to the host's dialog,
 * which does nothing once activity is null. Many public methods are aliases that only delegate to
 * wrapView, setTitle, showProgress, hideProgress or the dialog methods.
 */
package com.valmeza.android.storepulse.util;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.valmeza.android.components.activities.BaseActivity;

/**
 * Base of the MyWork fragments, also used as the tabs of TabPagerAdapter. It keeps the host
 * references, the title and icon of the fragment and the values its newInstance methods set (they
 * are saved with the instance state, so a recreated fragment keeps them), and restores the state
 * through the restoreState hooks. It wraps the fragment's view so that a progress overlay can be
 * shown over it; the progress dialog is the host BaseActivity's.
 */
public class BaseFragment2 extends Fragment {

    /**
     * The prefix keeps these keys apart from any keys a subclass or the Fragment superclass puts
     * into the same Bundle.
     */
    private static final String STATE_PREFIX = "BaseFragment2.";

    /**
     * context and mContext always hold the same value, taken from the latest onAttach; onDetach
     * leaves both set.
     */
    protected Context context;
    protected Context mContext;
    protected FragmentActivity hostActivity;
    /**
     * The host when it is a BaseActivity, else null.
     */
    protected BaseActivity activity;
    /**
     * baseActivity is set and cleared together with activity, so either one can be read.
     */
    protected BaseActivity baseActivity;

    /**
     * Each of these settings is written in onSaveInstanceState and read back in onCreate; strings
     * start as null and ints as 0.
     */
    private String title;
    private int iconResId;
    private String filterId;
    private int index;
    private int layoutId;
    private int menuId;
    private int pdvId;
    private int position;
    private int selectedIndex;
    private String tabKey;
    private int tabPosition;
    /**
     * Starts as VISIBLE rather than 0, and keeps that value when a saved state lacks the key.
     */
    private int titleVisibility = View.VISIBLE;
    private String traceId;
    private int viewType;

    /**
     * Both stay null until wrapView runs, and each later wrapView call replaces them.
     */
    private View progressOverlay;
    private TextView progressText;

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        this.context = context;
        this.mContext = context;
        // A host that is a BaseActivity is also a FragmentActivity, so it fills all three
        // references.
        if (context instanceof FragmentActivity) {
            hostActivity = (FragmentActivity) context;
        }
        if (context instanceof BaseActivity) {
            activity = (BaseActivity) context;
            baseActivity = activity;
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Each read passes the current field as its default, so a missing key keeps any value a
        // setter gave before onCreate. A saved null string also keeps the current value, because
        // getString returns the default for a null mapping.
        if (savedInstanceState != null) {
            title = savedInstanceState.getString(STATE_PREFIX + "title", title);
            iconResId = savedInstanceState.getInt(STATE_PREFIX + "iconResId", iconResId);
            filterId = savedInstanceState.getString(STATE_PREFIX + "filterId", filterId);
            index = savedInstanceState.getInt(STATE_PREFIX + "index", index);
            layoutId = savedInstanceState.getInt(STATE_PREFIX + "layoutId", layoutId);
            menuId = savedInstanceState.getInt(STATE_PREFIX + "menuId", menuId);
            pdvId = savedInstanceState.getInt(STATE_PREFIX + "pdvId", pdvId);
            position = savedInstanceState.getInt(STATE_PREFIX + "position", position);
            selectedIndex = savedInstanceState.getInt(STATE_PREFIX + "selectedIndex", selectedIndex);
            tabKey = savedInstanceState.getString(STATE_PREFIX + "tabKey", tabKey);
            tabPosition = savedInstanceState.getInt(STATE_PREFIX + "tabPosition", tabPosition);
            titleVisibility = savedInstanceState.getInt(STATE_PREFIX + "titleVisibility", titleVisibility);
            traceId = savedInstanceState.getString(STATE_PREFIX + "traceId", traceId);
            viewType = savedInstanceState.getInt(STATE_PREFIX + "viewType", viewType);
            // Runs after all fields are read back, so the restore hooks already see the saved
            // values.
            restoreState(savedInstanceState);
        }
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        // Null strings are stored as null entries; onCreate then keeps whatever the field holds.
        super.onSaveInstanceState(outState);
        outState.putString(STATE_PREFIX + "title", title);
        outState.putInt(STATE_PREFIX + "iconResId", iconResId);
        outState.putString(STATE_PREFIX + "filterId", filterId);
        outState.putInt(STATE_PREFIX + "index", index);
        outState.putInt(STATE_PREFIX + "layoutId", layoutId);
        outState.putInt(STATE_PREFIX + "menuId", menuId);
        outState.putInt(STATE_PREFIX + "pdvId", pdvId);
        outState.putInt(STATE_PREFIX + "position", position);
        outState.putInt(STATE_PREFIX + "selectedIndex", selectedIndex);
        outState.putString(STATE_PREFIX + "tabKey", tabKey);
        outState.putInt(STATE_PREFIX + "tabPosition", tabPosition);
        outState.putInt(STATE_PREFIX + "titleVisibility", titleVisibility);
        outState.putString(STATE_PREFIX + "traceId", traceId);
        outState.putInt(STATE_PREFIX + "viewType", viewType);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Once these are null, the dialog methods below do nothing until the next onAttach.
        activity = null;
        baseActivity = null;
        hostActivity = null;
    }

    /*
     * State restore hooks, run from onCreate when there is a saved state. A subclass overrides one
     * of them and calls super, so every override runs once.
     */

    protected void restoreState(Bundle savedInstanceState) {
        // A subclass that overrides restoreState or restoreInstanceState without calling super
        // stops the chain, and onRestoreState is skipped.
        restoreInstanceState(savedInstanceState);
    }

    protected void restoreInstanceState(Bundle savedInstanceState) {
        onRestoreState(savedInstanceState);
    }

    protected void onRestoreState(Bundle savedInstanceState) {
    }

    /*
     * The fragment's view, wrapped with the progress overlay. The names are the ones the fragments
     * call it by.
     */

    public View wrapView(LayoutInflater inflater, ViewGroup container, View contentView) {
        FrameLayout frame = new FrameLayout(inflater.getContext());
        frame.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // A view can have only one parent, and addView would throw IllegalStateException for a
        // view that still has one.
        if (contentView.getParent() instanceof ViewGroup) {
            ((ViewGroup) contentView.getParent()).removeView(contentView);
        }
        // The content goes in first so that the overlay, added after it, draws on top of it.
        frame.addView(contentView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));

        LinearLayout overlay = new LinearLayout(inflater.getContext());
        overlay.setOrientation(LinearLayout.VERTICAL);
        overlay.setGravity(Gravity.CENTER);
        // Clickable so that the content below takes no touches while loading.
        overlay.setClickable(true);
        overlay.addView(new ProgressBar(inflater.getContext()));
        progressText = new TextView(inflater.getContext());
        progressText.setGravity(Gravity.CENTER);
        progressText.setVisibility(View.GONE);
        overlay.addView(progressText);
        // Hidden until showProgress is called.
        overlay.setVisibility(View.GONE);
        frame.addView(overlay, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        // Only the overlay of the most recent call is kept, so a second wrapped view can no longer
        // be shown as loading.
        progressOverlay = overlay;
        return frame;
    }

    /**
     * This alias and the eight after it only forward to wrapView and build an identical result.
     */
    public View wrapContentView(LayoutInflater inflater, ViewGroup container, View contentView) {
        return wrapView(inflater, container, contentView);
    }

    public View wrapLayout(LayoutInflater inflater, ViewGroup container, View contentView) {
        return wrapView(inflater, container, contentView);
    }

    public View createBaseView(LayoutInflater inflater, ViewGroup container, View contentView) {
        return wrapView(inflater, container, contentView);
    }

    public View createContentView(LayoutInflater inflater, ViewGroup container, View contentView) {
        return wrapView(inflater, container, contentView);
    }

    public View attachBaseView(LayoutInflater inflater, ViewGroup container, View contentView) {
        return wrapView(inflater, container, contentView);
    }

    public View attachContentView(LayoutInflater inflater, ViewGroup container, View contentView) {
        return wrapView(inflater, container, contentView);
    }

    public View attachLayout(LayoutInflater inflater, ViewGroup container, View contentView) {
        return wrapView(inflater, container, contentView);
    }

    public View attachToBaseLayout(LayoutInflater inflater, ViewGroup container, View contentView) {
        return wrapView(inflater, container, contentView);
    }

    public View prepareView(LayoutInflater inflater, ViewGroup container, View contentView) {
        return wrapView(inflater, container, contentView);
    }

    /*
     * Progress over the fragment's view. Without a wrapped view the host's progress dialog is
     * used instead.
     */

    public void showProgress(String message) {
        // For example, showProgress("Loading") before onCreateView has run goes to the host's
        // dialog, or does nothing if the host is not a BaseActivity.
        if (progressOverlay == null) {
            showProgressDialog(message);
            return;
        }
        // An empty or null message shows only the spinner and hides any text left from an earlier
        // call.
        if (!TextUtils.isEmpty(message)) {
            progressText.setText(message);
            progressText.setVisibility(View.VISIBLE);
        } else {
            progressText.setVisibility(View.GONE);
        }
        progressOverlay.setVisibility(View.VISIBLE);
    }

    /**
     * Takes the same branch as showProgress, so a show and a hide made in the same state close the
     * same indicator.
     */
    public void hideProgress() {
        if (progressOverlay != null) {
            progressOverlay.setVisibility(View.GONE);
        } else {
            dismissProgressDialog();
        }
    }

    /**
     * These three only forward to showProgress or hideProgress.
     */
    public void showFilterProgress(String message) {
        showProgress(message);
    }

    public void stopClocks() {
        hideProgress();
    }

    public void updateEmptyState() {
        hideProgress();
    }

    /*
     * The host BaseActivity's progress dialog.
     */

    public void showProgressDialog(String message) {
        // activity is null when the host is not a BaseActivity or after onDetach, so the call does
        // nothing then.
        if (activity != null) {
            activity.showProgressDialog(message);
        }
    }

    public void dismissProgressDialog() {
        if (activity != null) {
            activity.dismissProgressDialog();
        }
    }

    /**
     * hideProgressDialog, showLoading, hideLoading and onResultsLoaded only forward to the dialog
     * methods above.
     */
    public void hideProgressDialog() {
        dismissProgressDialog();
    }

    public void showLoading(String message) {
        showProgressDialog(message);
    }

    public void hideLoading() {
        dismissProgressDialog();
    }

    public void onResultsLoaded() {
        dismissProgressDialog();
    }

    /**
     * Changes the text of the progress dialog while it shows.
     */
    public void updateProgress(String message) {
        // The text is changed by calling showProgressDialog again, which is why the call only
        // happens while the dialog already shows; otherwise it would open a dialog.
        if (activity != null && activity.progressDialog != null && activity.progressDialog.isShowing()) {
            activity.showProgressDialog(message);
        }
    }

    /**
     * Rebuilds the host's options menu, for a menu that depends on what the fragment shows.
     */
    public void refreshToolbar() {
        // getActivity is null while the fragment is not attached, and then nothing is rebuilt.
        if (getActivity() != null) {
            getActivity().invalidateOptionsMenu();
        }
    }

    /*
     * Title and tab of the fragment.
     */

    public String getTitle() {
        // getTitle and getTabTitle read the same field, and every title setter writes to it.
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setScreenTitle(String title) {
        setTitle(title);
    }

    public void setTitleText(String title) {
        setTitle(title);
    }

    public String getTabTitle() {
        return title;
    }

    public void setTabTitle(String title) {
        setTitle(title);
    }

    /**
     * Returns 0 when setIconResId was never called.
     */
    public int getTabIcon() {
        return iconResId;
    }

    public void setIconResId(int iconResId) {
        this.iconResId = iconResId;
    }

    public void setTitleVisibility(int titleVisibility) {
        this.titleVisibility = titleVisibility;
    }

    /*
     * Values set by the fragments' newInstance methods.
     */

    public void setFilterId(String filterId) {
        this.filterId = filterId;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public void setLayoutId(int layoutId) {
        this.layoutId = layoutId;
    }

    public void setMenuId(int menuId) {
        this.menuId = menuId;
    }

    public void setPdvId(int pdvId) {
        this.pdvId = pdvId;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public void setSelectedIndex(int selectedIndex) {
        this.selectedIndex = selectedIndex;
    }

    /**
     * The key a tab page is created with: its title.
     */
    public void setTabKey(String tabKey) {
        // The title is overwritten as well: setTitle("A") followed by setTabKey("B") makes
        // getTitle return "B". Calling setTitle after setTabKey changes only the title.
        this.tabKey = tabKey;
        setTitle(tabKey);
    }

    public void setTabPosition(int tabPosition) {
        this.tabPosition = tabPosition;
    }

    public void setTraceId(String traceId) {
        this.traceId = traceId;
    }

    public void setViewType(int viewType) {
        this.viewType = viewType;
    }
}
