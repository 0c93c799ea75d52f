/*
 * Base fragment that hands loading indicators, progress dialogs, message dialogs, top banners and
 * the soft keyboard over to the hosting activity. onAttach stores the context (and the
 * FragmentActivity, when it is one); onCreateView stores getActivity() until onDestroy clears it.
 * The many public show/hide aliases all end in four core methods: two show the host's loader and
 * two hide it. Each core method acts only when its context is an RSMSuperActivity, and logs rather
 * than throws any exception.
 */
package com.valmeza.android.storemanager.core;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.androidadvance.topsnackbar.TSnackbar;
import com.valmeza.android.storemanager.commons.AlertDialogHelper;
import com.valmeza.android.storemanager.commons.AppLogger;
import com.valmeza.android.storemanager.commons.ContentView;
import com.reflexisinc.reflexissm41.R;

public class BaseFragment extends Fragment {

    /**
     * Tag for AppLogger, wrapped in dollar signs around the simple class name.
     */
    private static final String TAG = "$" + BaseFragment.class.getSimpleName() + "$";
    /**
     * Set in onCreateView from getActivity() and set back to null in onDestroy.
     */
    protected FragmentActivity activity;
    /**
     * Set in onAttach and not reset in onDestroy; clearActivityTitle, requestActivityRefresh and
     * resetActivityTitle read this field, so before onAttach they do nothing.
     */
    protected Context context;
    /**
     * Set only when the attached context is a FragmentActivity; showSnackbar dereferences it, so a
     * banner shown before attach fails inside that method's catch and is only logged.
     */
    protected FragmentActivity fragmentActivity;

    public BaseFragment() {
        super();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        activity = null;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
        if (context instanceof FragmentActivity) {
            fragmentActivity = (FragmentActivity) context;
        }
    }

    /**
     * Keeps a reference to the hosting activity until onDestroy.
     */
    @Override
    public View onCreateView(LayoutInflater flatter, ViewGroup container, Bundle savedInstanceState) {

        activity = getActivity();

        // Returns whatever the Fragment default gives, so subclasses that call super still get the
        // framework's view.
        return super.onCreateView(flatter, container, savedInstanceState);

    }

    /**
     * Returns the view inside a new ContentView, capping max zoom at 1.0f unless the isTab
     * resource is true. If the ContentView constructor throws, the result is null; if only the
     * isTab lookup throws, the wrapper is returned with the view added but no zoom cap.
     */
    public View wrapInZoomLayout(View view) {

        ContentView mZoomLayout = null;
        try {

            mZoomLayout = new ContentView(getActivity());
            mZoomLayout.addView(view);

            boolean isTab = getResources().getBoolean(R.bool.isTab);
            if (!isTab) {
                mZoomLayout.setMaxZoom(1.0f);
            }
        } catch (Exception e) {
            AppLogger.error(TAG, e);
        }
        return mZoomLayout;
    }

    /**
     * Uses the context argument, not the stored field, so it can show the loader before onAttach
     * has run.
     */
    public void notifyActivityAttached(Context context) {
        try {
            if (context instanceof RSMSuperActivity) {
                ((RSMSuperActivity) context).showLoader();
            }
        } catch (Exception e) {
            AppLogger.error(TAG, e);
        }
    }

    /**
     * Hides the loader by calling hideLoader with an empty string; reads the stored context.
     */
    public void clearActivityTitle() {
        try {
            if (context instanceof RSMSuperActivity) {
                ((RSMSuperActivity) context).hideLoader("");
            }
        } catch (Exception e) {
            AppLogger.error(TAG, e);
        }
    }

    /**
     * Same effect as notifyActivityAttached, but through the stored context.
     */
    public void requestActivityRefresh() {
        try {
            if (context instanceof RSMSuperActivity) {
                ((RSMSuperActivity) context).showLoader();
            }
        } catch (Exception e) {
            AppLogger.error(TAG, e);
        }
    }

    /**
     * Hides the loader with an empty string, as clearActivityTitle does; the instanceof test is
     * already false for a null context.
     */
    public void resetActivityTitle(String title) {
        try {
            if (context != null && context instanceof RSMSuperActivity) {
                ((RSMSuperActivity) context).hideLoader("");
            }
        } catch (Exception e) {
            AppLogger.error(TAG, e);
        }
    }

    // The names the fragments call the loader methods above by.
    public View wrapWithZoom(View view) {
        return wrapInZoomLayout(view);
    }

    public void showProgressDialog(Context context) {
        notifyActivityAttached(context);
    }

    /**
     * Goes through getActivity() rather than the stored context, so it follows the current host
     * and does nothing while detached, when getActivity() is null.
     */
    public void showProgressDialog(String message) {
        if (getActivity() instanceof RSMSuperActivity) {
            ((RSMSuperActivity) getActivity()).showProgressDialog(message);
        }
    }

    public void showProgress() {
        requestActivityRefresh();
    }

    public void showProgress(Context context) {
        notifyActivityAttached(context);
    }

    public void hideProgress() {
        clearActivityTitle();
    }

    public void hideProgress(String message) {
        resetActivityTitle(message);
    }

    /**
     * Clears both indicators: the loader first, then the activity's progress dialog.
     */
    public void dismissProgressDialog() {
        clearActivityTitle();
        if (getActivity() instanceof RSMSuperActivity) {
            ((RSMSuperActivity) getActivity()).dismissProgressDialog();
        }
    }

    public void showLoader() {
        requestActivityRefresh();
    }

    public void showLoading() {
        requestActivityRefresh();
    }

    public void hideLoader() {
        clearActivityTitle();
    }

    public void hideLoader(String message) {
        resetActivityTitle(message);
    }

    public void hideLoading() {
        clearActivityTitle();
    }

    public void hideLoading(String message) {
        resetActivityTitle(message);
    }

    public void dismissLoading(String message) {
        resetActivityTitle(message);
    }

    public void finishLoading() {
        clearActivityTitle();
    }

    /**
     * Routes to the String overload, which opens the activity's progress dialog rather than the
     * loader.
     */
    public void showProgressMessage(String message) {
        showProgressDialog(message);
    }

    /**
     * Unlike the String overload below, this one also dismisses the activity's progress dialog,
     * not just the loader.
     */
    public void hideProgressDialog() {
        dismissProgressDialog();
    }

    public void hideProgressDialog(String message) {
        resetActivityTitle(message);
    }

    public void dismissProgressDialog(String message) {
        resetActivityTitle(message);
    }

    public void showTitle(String title) {
        resetActivityTitle(title);
    }

    /**
     * The color argument is a colour resource id, resolved in showSnackbar with
     * ContextCompat.getColor, not an ARGB value.
     */
    public void showBanner(String message, CoordinatorLayout coordinatorLayout, int color, boolean isSuccess) {
        showSnackbar(message, coordinatorLayout, color, isSuccess);
    }

    public void dismissProgress() {
        clearActivityTitle();
    }

    public void dismissProgress(String message) {
        resetActivityTitle(message);
    }

    public View wrapContentView(View view) {
        return wrapInZoomLayout(view);
    }

    public void showAlertDialog(String title, String message) {
        showMessageDialog(title, message);
    }

    public void showAlert(String title, String message) {
        showMessageDialog(title, message);
    }

    /**
     * Must be called while attached: getActivity() is dereferenced with no null check and no
     * catch. Tablets (isTab true) get a framework AlertDialog with a single positive button; other
     * devices get an AlertDialogHelper whose button listener dismisses it.
     */
    public void showMessageDialog(String title, String message) {

        boolean isTab = getActivity().getResources().getBoolean(R.bool.isTab);
        if (isTab) {
            AlertDialog alertDialog = new AlertDialog.Builder(getActivity()).create();
            alertDialog.setTitle(title);
            alertDialog.setMessage(message);
            alertDialog.setButton(AlertDialog.BUTTON_POSITIVE, getString(R.string.R_1000000000527),
                    new DialogInterface.OnClickListener() {
                        // Left empty because a framework AlertDialog dismisses itself after a
                        // button click.
                        public void onClick(DialogInterface dialog, int which) {

                        }
                    });
            alertDialog.show();
        } else {
            AlertDialogHelper alertDialog = new AlertDialogHelper(getActivity());
            alertDialog.setTitle(title);
            alertDialog.setMessage(message);
            alertDialog.setButton(-1, getString(R.string.R_1000000000527), new AlertDialogHelper.ButtonClickListener() {
                @Override
                public void onButtonClick(int index) {
                    alertDialog.dismiss();
                }
            });
        }


    }

    @Nullable
    public void hideKeyboard() {

        // Needs a focused view for its window token; with nothing focused no call is made.
        if (getActivity().getCurrentFocus() != null) {
            InputMethodManager inputMethodManager = (InputMethodManager) getActivity().getSystemService(
                    Context.INPUT_METHOD_SERVICE);
            inputMethodManager.hideSoftInputFromWindow(
                    getActivity().getCurrentFocus().getWindowToken(), 0);
        }
    }

    @Nullable
    public void showKeyboard() {
        if (getActivity().getCurrentFocus() != null) {
            InputMethodManager inputMethodManager = (InputMethodManager) getActivity().getSystemService(
                    Context.INPUT_METHOD_SERVICE);
            // SHOW_FORCED asks the input method to stay open until it is hidden explicitly.
            inputMethodManager.showSoftInput(
                    getActivity().getCurrentFocus(), InputMethodManager.SHOW_FORCED);
        }
    }

    /**
     * Builds a long TSnackbar on the given CoordinatorLayout and fills it with the custom
     * snackbar_view layout. The library's own text is kept at zero height, so only the custom
     * title shows. Banner and snackbar share the colour resource; the icon follows isSucess, and
     * the close button dismisses this snackbar. Any failure, such as a missing view id or a null
     * fragmentActivity, is logged and no banner appears.
     */
    public void showSnackbar(final String message, CoordinatorLayout coordinatorLayout, int color, boolean isSucess) {

        try {
            TSnackbar snackbar = TSnackbar.make(coordinatorLayout, message, TSnackbar.LENGTH_LONG);
            LayoutInflater inflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);

            View content = fragmentActivity.findViewById(android.R.id.content);
            // The content root is passed only so the inflated banner gets layout params;
            // attachToRoot is false because it is added to the snackbar view below.
            View layout = inflater.inflate(R.layout.snackbar_view,
                    (ViewGroup) content.getRootView(), false);

            TSnackbar.SnackbarLayout snackView = (TSnackbar.SnackbarLayout) snackbar.getView();
            snackView.setPadding(0,0,0,0);
            TextView snackText = (TextView) snackbar.getView().findViewById(R.id.snackbar_text);
            snackText.setText(message);
            // Zero height keeps the library text from taking space next to the custom title.
            snackText.setHeight(0);

            layout.setBackgroundColor(ContextCompat.getColor(getActivity(), color));

            TextView tvSnackBarTitle = (TextView) layout.findViewById(R.id.snackBarTitle);

            snackView.setBackgroundColor(ContextCompat.getColor(getActivity(), color));

            ImageView imgBanner = (ImageView) layout.findViewById(R.id.imgBanner);

            if (isSucess) {

                imgBanner.setImageResource(R.drawable.rsm_banner_success);
            } else {
                imgBanner.setImageResource(R.drawable.rsm_banner_failure);

            }
            tvSnackBarTitle.setTextColor(ContextCompat.getColor(getActivity(), R.color.rsm_black_color));

            tvSnackBarTitle.setText(message);
            ImageButton closeSnackBar = (ImageButton) layout.findViewById(R.id.btnCloseSnackBar);
            closeSnackBar.setOnClickListener(new SnackbarDismissListener(snackbar));


            // Index 0 places the custom layout ahead of the snackbar's existing children.
            snackView.addView(layout, 0);


            snackbar.setMaxWidth(0);
            snackbar.setDuration(TSnackbar.LENGTH_LONG);
            snackbar.show();
        } catch (Exception e) {
            AppLogger.error(TAG, e);
        }

    }

    /**
     * Keeps the snackbar it was built for, so each close button dismisses only its own banner; the
     * constructor is private, so only BaseFragment creates these.
     */
    public class SnackbarDismissListener implements View.OnClickListener{
        TSnackbar snackbar;

        private SnackbarDismissListener(TSnackbar snackbar) {
            this.snackbar = snackbar;
        }

        @Override
        public void onClick(View v) {
            snackbar.dismiss();

        }
    }
}
