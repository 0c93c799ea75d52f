/*
 * Shows a small schedule-actions dialog pinned to the top end of the screen and reports the chosen
 * action back to the fragment that opened it. On creation it reads the precursor flag from its
 * arguments. In precursor mode only the precursor row is shown. Otherwise each action row is shown
 * when both the stored schedule state and the stored authorization map allow it. Every button
 * handler dismisses the dialog, tags the host activity's Intent with a SELECTED_COPY value and
 * passes it to the target fragment's onActivityResult with result code 1234, so the opener must
 * set a target fragment and request code first.
 */
package com.valmeza.android.storemanager.schedule;

import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.reflect.TypeToken;
import com.valmeza.android.storemanager.commons.AppLogger;
import com.valmeza.android.storemanager.commons.data.TempDataStore;
import com.valmeza.android.storemanager.core.BaseDialogFragment;
import com.valmeza.android.storemanager.schedule.model.RSMWeekCoreStatus;
import com.reflexisinc.reflexissm41.R;

import java.lang.reflect.Type;
import java.util.Map;

public class RSMScheduleOptions extends BaseDialogFragment {

    /**
     * False unless the IS_PRECURSOR_SCH argument sets it; chooses between the precursor row and
     * the state-driven rows.
     */
    private boolean isPrecursor;
    @Bind(R.id.ll_delete_sch)
    LinearLayout mDeleteSchLL;
    @Bind(R.id.ll_publish_sch)
    LinearLayout mPublishSchLL;
    @Bind(R.id.ll_build_opt_sch)
    LinearLayout mGenerateSchLL;
    @Bind(R.id.ll_regenerate_sch)
    LinearLayout mRegenerateSchLL;
    @Bind(R.id.ll_precursor_sch)
    LinearLayout mPrecursorSchLL;
    @Bind(R.id.ll_unpublish_sch)
    LinearLayout mUnpublishSchLL;
    private static final String LOG_TAG = "$" + RSMScheduleOptions.class.getSimpleName() + "$";

    /**
     * Packs the flag into the arguments Bundle, which onCreateView reads back; it builds a new
     * dialog and leaves the one it is called on unchanged.
     */
    public RSMScheduleOptions newInstance(boolean isPrecursor) {
        RSMScheduleOptions options = new RSMScheduleOptions();
        Bundle args = new Bundle();
        args.putBoolean("IS_PRECURSOR_SCH", isPrecursor);
        options.setArguments(args);
        return options;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup viewGroup, @Nullable Bundle bundle) {
        View view = inflater.inflate(R.layout.sch_opts, viewGroup, false);
        // Bindings go to the inner layout, which holds the bound ids, while the zoom wrapper is
        // the view the dialog actually shows.
        View zoomView = wrapWithZoom(view);
        ButterKnife.bind(this, view);

        try {
            Bundle extras = getArguments();
            if (extras != null) {
                // Falls back to the current field value, so a missing key keeps false.
                isPrecursor = extras.getBoolean("IS_PRECURSOR_SCH", isPrecursor);
            }
            getDialog().setCanceledOnTouchOutside(true);
            // get the Window Object
            Window window = getDialog().getWindow();
            // With TOP gravity, y is a pixel offset down from the top edge, so the dialog sits 120
            // pixels below the top on the end side.
            window.setGravity(Gravity.END | Gravity.TOP);
            WindowManager.LayoutParams wlp = window.getAttributes();
            wlp.y = 120;
            window.setAttributes(wlp);
            // In precursor mode updateButtonVisibility is skipped, so the other rows keep whatever
            // visibility the sch_opts layout gives them.
            if (isPrecursor) {
                mPrecursorSchLL.setVisibility(View.VISIBLE);
            } else {
                mPrecursorSchLL.setVisibility(View.GONE);
                updateButtonVisibility();
            }
        } catch (Exception e) {
            // Any failure in the window or visibility setup is logged and the view is still
            // returned, with rows possibly left as the layout had them.
            AppLogger.error(LOG_TAG, e);
        }
        return zoomView;
    }

    /**
     * Only ever turns rows on, never off: a row becomes visible when its status flag is true and
     * the authorization map maps the matching permission string to exactly "Y". For example,
     * GEN_SC true with the generate permission set to "N" leaves the generate row as the layout
     * had it.
     */
    private void updateButtonVisibility() {
        try {
            Type type = new TypeToken<RSMWeekCoreStatus>() {
            }.getType();
            // Both values come from the shared TempDataStore under these keys; a null status skips
            // every row.
            RSMWeekCoreStatus status = (RSMWeekCoreStatus) TempDataStore.getInstance().getObject(type, "SCHEDULE_STATE_INFO");

            Type fn_type = new TypeToken<Map<String, String>>() {
            }.getType();
            Map<String, String> fnMap = (Map<String, String>) TempDataStore.getInstance().getObject(fn_type, "CONTEXT_AUTHORIZATION_FN_MAP");
            if (status != null) {
                // If no map is stored, this lookup throws, the exception is logged below and none
                // of the remaining rows is shown.
                if (status.isGEN_SC() && "Y".equals(fnMap.get(getString(R.string.ALLOW_SCHEDULE_GENERATE_SCHEDULE)))) {
                    mGenerateSchLL.setVisibility(View.VISIBLE);
                }
                if (status.isREGEN_SC() && "Y".equals(fnMap.get(getString(R.string.ALLOW_SCHEDULE_REGENERATE_SCHEDULE)))) {
                    mRegenerateSchLL.setVisibility(View.VISIBLE);
                }
                if (status.isPUB_SC() && "Y".equals(fnMap.get(getString(R.string.ALLOW_SCHEDULE_PUBLISH_SCHEDULE)))) {
                    mPublishSchLL.setVisibility(View.VISIBLE);
                }
                if (status.isDEL_SC() && "Y".equals(fnMap.get(getString(R.string.ALLOW_SCHEDULE_DELETE)))) {
                    mDeleteSchLL.setVisibility(View.VISIBLE);
                }
                if (status.isUNPUB_SC() && "Y".equals(fnMap.get(getString(R.string.ALLOW_SCHEDULE_UNPUBLISH_SCHEDULE)))) {
                    mUnpublishSchLL.setVisibility(View.VISIBLE);
                }
            }
        } catch (Exception e) {
            AppLogger.error(LOG_TAG, e);
        }
    }

    /**
     * Dismisses first, so the dialog closes even if delivery then fails. The extra is written into
     * the activity's own Intent object, so SELECTED_COPY stays on it until a later choice
     * overwrites it. Without a target fragment the call throws and is only logged.
     */
    @OnClick(R.id.btn_publish_sch)
    void onPublishSchClick() {
        try {
            dismissAllowingStateLoss();
            Intent intent = getActivity().getIntent();
            intent.putExtra("SELECTED_COPY", "PUBLISH");
            getTargetFragment().onActivityResult(getTargetRequestCode(), 1234, intent);
        } catch (Exception e) {
            AppLogger.error(LOG_TAG, e);
        }

    }

    /**
     * Same dismiss, tag and deliver sequence as onPublishSchClick, with UNPUBLISH as the choice.
     */
    @OnClick(R.id.btn_unpublish_sch)
    void unpublishScheduleClick() {
        try {
            dismissAllowingStateLoss();
            Intent intent = getActivity().getIntent();
            intent.putExtra("SELECTED_COPY", "UNPUBLISH");
            getTargetFragment().onActivityResult(getTargetRequestCode(), 1234, intent);
        } catch (Exception e) {
            AppLogger.error(LOG_TAG, e);
        }
    }

    @OnClick(R.id.btn_delete_sch)
    void onDeleteSchClick() {
        try {
            dismissAllowingStateLoss();
            Intent intent = getActivity().getIntent();
            intent.putExtra("SELECTED_COPY", "DELETE");
            getTargetFragment().onActivityResult(getTargetRequestCode(), 1234, intent);
        } catch (Exception e) {
            AppLogger.error(LOG_TAG, e);
        }
    }

    @OnClick(R.id.btn_build_opt_sch)
    void onBuildOptScheduleClick() {
        try {
            dismissAllowingStateLoss();
            Intent intent = getActivity().getIntent();
            intent.putExtra("SELECTED_COPY", "BUILD_OPT_SCH");
            getTargetFragment().onActivityResult(getTargetRequestCode(), 1234, intent);
        } catch (Exception e) {
            AppLogger.error(LOG_TAG, e);
        }
    }

    /**
     * Template variant of the build action; only the SELECTED_COPY value differs, so the target
     * tells BUILD_OPT_SCH and BUILD_OPT_USING_TEMPLATE apart by that string alone.
     */
    @OnClick(R.id.btn_build_opt_sch_template)
    void onBuildOptSchUsingTemplateClick() {
        try {
            dismissAllowingStateLoss();
            Intent intent = getActivity().getIntent();
            intent.putExtra("SELECTED_COPY", "BUILD_OPT_USING_TEMPLATE");
            getTargetFragment().onActivityResult(getTargetRequestCode(), 1234, intent);
        } catch (Exception e) {
            AppLogger.error(LOG_TAG, e);
        }
    }

    @OnClick(R.id.btn_regenerate_opt_sch)
    void onRegenerateSchClick() {
        try {
            dismissAllowingStateLoss();
            Intent intent = getActivity().getIntent();
            intent.putExtra("SELECTED_COPY", "REGENERATE_OPT_SCH");
            getTargetFragment().onActivityResult(getTargetRequestCode(), 1234, intent);
        } catch (Exception e) {
            AppLogger.error(LOG_TAG, e);
        }
    }

    /**
     * Template variant of regenerate, told apart from onRegenerateSchClick only by its
     * SELECTED_COPY value.
     */
    @OnClick(R.id.btn_regenerate_sch_template)
    void onRegeneratedUsingTemplate() {
        try {
            dismissAllowingStateLoss();
            Intent intent = getActivity().getIntent();
            intent.putExtra("SELECTED_COPY", "REGENERATE_OPT_SCH_USING_TEMPLATE");
            getTargetFragment().onActivityResult(getTargetRequestCode(), 1234, intent);
        } catch (Exception e) {
            AppLogger.error(LOG_TAG, e);
        }
    }

    /**
     * The only handler whose row onCreateView makes visible in precursor mode.
     */
    @OnClick(R.id.btn_precursor_sch)
    void onPrecursorClick() {
        try {
            dismissAllowingStateLoss();
            Intent intent = getActivity().getIntent();
            intent.putExtra("SELECTED_COPY", "PRECURSOR");
            getTargetFragment().onActivityResult(getTargetRequestCode(), 1234, intent);
        } catch (Exception e) {
            AppLogger.error(LOG_TAG, e);
        }
    }
}
