/*
 * Shows one linked form as a list row, with an unlink button and a summary button. bind stores the
 * form and sets up the unlink button, and onClick branches on the clicked view's id. Unlink calls
 * FormService.unlinkForm behind a progress dialog, reads a JSON status from the reply, shows a
 * toast, and posts UpdateFormEvent on success. Summary opens the linked form through
 * ResponderUtils.launchLinkForm. Both paths cast the view's context to LogoutActivity, so the row
 * must be hosted in one.
 */
package com.valmeza.android.storepulse.project.surveys.responder.holders;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.valmeza.android.components.activities.LogoutActivity;
import com.valmeza.android.components.dataservices.FormService;
import com.valmeza.android.storepulse.events.UpdateFormEvent;
import com.valmeza.android.storepulse.network.ApiClient;
import com.valmeza.android.storepulse.project.surveys.adapters.ResponseAdapter;
import com.valmeza.android.storepulse.project.surveys.models.ModelLinkedForm;
import com.valmeza.android.storepulse.project.surveys.responder.ResponderUtils;
import com.valmeza.android.storepulse.util.AppLogger;
import com.valmeza.android.storepulse.util.AppUtils;
import com.valmeza.android.storepulse.util.StringUtils;
import com.reflexisinc.reflexissm41.R;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class FormLinkViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
    private static final String TAG = ResponseAdapter.class.getSimpleName();
    TextView linkFromText;
    TextView displayDate;
    ImageView unlinkButton;
    ImageView summaryButton;
    /**
     * Null until bind runs, and onClick does nothing while it is null, so clicks on an unbound row
     * are ignored.
     */
    private ModelLinkedForm form;

    public FormLinkViewHolder(View itemView) {
        super(itemView);
        linkFromText = (TextView) itemView.findViewById(R.id.linkFromTxt);
        displayDate = (TextView) itemView.findViewById(R.id.displayDateTxt);
        unlinkButton = (ImageView) itemView.findViewById(R.id.unLink);
        summaryButton = (ImageView) itemView.findViewById(R.id.viewSummery);
        // Both buttons share this holder as their listener, and onClick tells them apart by view
        // id.
        unlinkButton.setOnClickListener(this);
        summaryButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Declared final so the anonymous Callback can use it to reach the activity's dialog
        // methods and to load strings after the request returns.
        final Context context = v.getContext();
        if (form != null) {
            if (v.getId() == R.id.unLink) {
                ((LogoutActivity) context).showProgressDialog(context.getString(R.string.LOADING_TITLE));
                // A new service is created on every unlink click, using the current server URL,
                // domain id, token and language code.
                FormService service = ApiClient.createService(context, FormService.class, AppUtils.getServerUrl(context));
                // The request names the form by two keys, its own access key and the linked access
                // key, and the Callback below handles both the reply and the failure.
                service.unlinkForm(AppUtils.getDomainId(context), AppUtils.getAuthToken(context), AppUtils.getLangCode(), form.getFormAccessKey(), form.getLinkedAccessKey(), new Callback<String>() {
                    @Override
                    public void success(String s, Response response) {
                        handleUnlinkResponse(s, response);
                    }

                    // The dialog is dismissed before parsing, so it closes even when the body is
                    // not valid JSON.
                    public void handleUnlinkResponse(String s, Response response) {
                        ((LogoutActivity) context).dismissProgressDialog();
                        try {
                            JSONObject jsonObject = new JSONObject(s);
                            String message;
                            // Status is compared without regard to case, and a non-empty
                            // "response" text wins over the fallback string. For example, a
                            // success status with an empty "response" shows
                            // ACTION_INITIATED_SUCCESSFULLY.
                            if (StringUtils.STATUS_SUCCESS.equalsIgnoreCase(jsonObject.optString("status"))) {
                                message = !AppUtils.isEmptyOrNull(jsonObject.optString("response")) ? jsonObject.optString("response") : context.getString(R.string.ACTION_INITIATED_SUCCESSFULLY);
                                // The event is posted only on success, so subscribers refresh the
                                // form list only after an unlink took effect.
                                EventBus.getDefault().post(new UpdateFormEvent(true));
                            } else {
                                // Any status other than success shows the server's "response"
                                // text, or ART_ERROR when that text is empty.
                                message = !AppUtils.isEmptyOrNull(jsonObject.optString("response")) ? jsonObject.optString("response") : context.getString(R.string.ART_ERROR);
                            }
                            AppUtils.showToastMessage(context, message);
                        } catch (JSONException e) {
                            // A body that cannot be parsed is only logged, and no toast is shown.
                            AppLogger.logException(TAG, e);
                        }
                    }

                    @Override
                    public void failure(RetrofitError error) {
                        ((LogoutActivity) context).dismissProgressDialog();
                        // A transport or HTTP failure is logged and always shows the generic
                        // ART_ERROR toast.
                        AppLogger.logException(TAG, error);
                        AppUtils.showToastMessage(context, context.getString(R.string.ART_ERROR));
                    }
                });
            } else if (v.getId() == R.id.viewSummery) {
                // Opens the linked form by its cluster child id and trace id, with its
                // HTML-decoded model name as the title.
                ResponderUtils.launchLinkForm(context, true, "E", form.getLinkedClusterChildId(), true, form.getLinkedFormTraceId(), "R", AppUtils.decodeHtmlText(form.getLinkedModelName()));
            }
        }
    }

    public void bind(ModelLinkedForm linkedForm, boolean isUnlinkAllAllowed) {
        form = linkedForm;
        linkFromText.setText(AppUtils.decodeHtmlText(form.getLinkedModelName()));
        displayDate.setText(linkedForm.getDisplayDate());
        // The button appears only when unlinking is allowed for the whole list and this form's
        // unlink flag is set. When it is visible but not enabled, it is dimmed to half alpha and
        // made unclickable. Each branch sets visibility, and the visible branch also resets alpha
        // and clickability, so a recycled row keeps no state from an earlier form.
        if (isUnlinkAllAllowed && linkedForm.isUnlinkFlag()) {
            unlinkButton.setVisibility(View.VISIBLE);
            if (linkedForm.isUnlinkEnable()) {
                unlinkButton.setAlpha(1.0f);
                unlinkButton.setClickable(true);
            } else {
                unlinkButton.setAlpha(0.5f);
                unlinkButton.setClickable(false);
            }
        } else {
            // GONE rather than INVISIBLE, so the hidden button gives up its space in the row.
            unlinkButton.setVisibility(View.GONE);
        }
    }
}
