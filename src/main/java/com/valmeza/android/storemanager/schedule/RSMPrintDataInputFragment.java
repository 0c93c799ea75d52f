/*
 * Shows a centred, non-cancelable dialog that gathers an associate, plus a start and end date when
 * the chosen print option asks for them, then requests that option's PDF. The caller supplies the
 * context and option through the two-argument constructor. onCreateView loads the associate list
 * into activeUsers, which both the drop-down and findPersonId read. Tapping the associate field
 * opens a DropDownPopup whose choice returns through onItemSelected, and the date fields open
 * pickers that write their text back. On print, the inputs are validated, the display name is
 * mapped back to a person id, parameters are added to the option's map, and a PdfDownloadTask is
 * started with the built URL.
 */
package com.valmeza.android.storemanager.schedule;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.InputType;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.valmeza.android.storemanager.commons.AppLogger;
import com.valmeza.android.storemanager.commons.DateFormats;
import com.valmeza.android.storemanager.commons.PdfDownloadTask;
import com.valmeza.android.storemanager.commons.RSMDatePickerFragment;
import com.valmeza.android.storemanager.core.BaseDialogFragment;
import com.valmeza.android.storemanager.customviews.DropDownPopup;
import com.valmeza.android.storemanager.schedule.model.RSMPrintOptionsData;
import com.valmeza.android.storemanager.schedule.model.RSMSchActiveUsersData;
import com.valmeza.android.storemanager.utils.CommonUtils;
import com.valmeza.android.storemanager.utils.UrlSettings;
import com.reflexisinc.reflexissm41.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class RSMPrintDataInputFragment extends BaseDialogFragment implements DropDownPopup.OnItemSelectedListener {

    private static final String logTag = "$" + RSMPrintDataInputFragment.class.getSimpleName() + "$";
    @Bind(R.id.tv_title)
    TextView tvTitle;
    @Bind(R.id.etSelectAssociate)
    EditText etSelectAssociate;
    @Bind(R.id.ll_start_end_date_picker)
    LinearLayout llStartEndDatePicker;
    @Bind(R.id.etStartDate)
    TextView etStartDate;
    @Bind(R.id.etEndDate)
    TextView etEndDate;
    @Bind(R.id.btn_cancel)
    Button btnCancel;
    @Bind(R.id.btn_print)
    Button btnPrint;
    @Bind(R.id.closeButton)
    ImageButton closeButton;
    /**
     * Zoom-wrapped container handed back to the framework; the bound views live inside the inner
     * layout.
     */
    View rootView;
    /**
     * Filled in onCreateView and read by the drop-down and by findPersonId; if it is never filled,
     * those reads throw and their catch blocks log the error.
     */
    List<RSMSchActiveUsersData> activeUsers;
    private RSMPrintOptionsData printOptions;
    private Context context;

    /**
     * Keeps context and options only in fields, not in the argument bundle. An instance rebuilt by
     * the framework through the no-argument constructor therefore starts with both null.
     */
    @SuppressLint("ValidFragment")
    public RSMPrintDataInputFragment(Context context, RSMPrintOptionsData printOptions) {
        this.context = context;
        this.printOptions = printOptions;
    }

    public RSMPrintDataInputFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View layout = inflater.inflate(R.layout.print_data_input_fragment, container, false);
        rootView = wrapWithZoom(layout);
        // A framework-recreated instance has no options to show, so it closes itself.
        if (printOptions == null || context == null) {
            dismissAllowingStateLoss();
            return rootView;
        }
        try {
            // Binds against the inner layout, which holds the ids.
            ButterKnife.bind(this, layout);
            // Back presses and outside taps no longer close the dialog; only cancel, close and a
            // successful print dismiss it.
            setCancelable(false);
            activeUsers = CommonUtils.getAssociateList();
            // The visibility set here is also what validateInputs checks to decide whether the
            // dates are required.
            if (printOptions.isNeedStartEndDate()) {
                llStartEndDatePicker.setVisibility(View.VISIBLE);
            } else {
                llStartEndDatePicker.setVisibility(View.GONE);
            }
            // Runs before the view is returned, while the dialog has no content yet, as
            // requestWindowFeature requires.
            configureDialogWindow();
            // Any exception in this block, such as a null from getShowDetailedView, is logged by
            // the catch below. It skips the remaining setup, but the dialog still opens.
            if (printOptions.getShowDetailedView().equals("Y")) {
                tvTitle.setText(printOptions.getHeadingText() + " - " + context.getString(R.string.R_1000000000623));
            } else {
                tvTitle.setText(printOptions.getHeadingText() + " - " + context.getString(R.string.R_1000000000624));
            }
            // TYPE_NULL keeps the soft keyboard from opening, so the field acts only as a tap
            // target for the drop-down.
            etSelectAssociate.setInputType(InputType.TYPE_NULL);
        } catch (Exception e) {
            AppLogger.error(logTag, e);
        }
        return rootView;
    }

    @OnClick(R.id.etSelectAssociate)
    public void onEtSelectAssociateClick() {
        try {
            // Names keep the order of activeUsers; the popup is anchored to the field and reports
            // the picked name to onItemSelected.
            ArrayList<String> names = new ArrayList<>();
            for (RSMSchActiveUsersData user : activeUsers) {
                names.add(user.getDisplayName());
            }
            new DropDownPopup(getActivity(), etSelectAssociate, names, this);
        } catch (Exception e) {
            AppLogger.error(logTag, e);
        }
    }

    // Returns 0 when all required inputs are filled, otherwise the number of the first missing one.
    private int validateInputs() {
        // Checks run in the order associate, start, end, so the first empty field decides the
        // code. With the date row visible, a filled associate and an empty start date give 2 even
        // if the end date is also empty. When the row is hidden, the dates are ignored.
        if (llStartEndDatePicker.getVisibility() == View.VISIBLE) {
            if (etSelectAssociate.getText().length() <= 0) {
                return 1;
            } else if (etStartDate.getText().toString().length() <= 0) {
                return 2;
            } else if (etEndDate.getText().toString().length() <= 0) {
                return 3;
            } else {
                return 0;
            }
        } else {
            if (etSelectAssociate.getText().length() <= 0) {
                return 1;
            } else
                return 0;
        }
    }


    /**
     * The OK button only closes this alert; the input dialog underneath stays open so the user can
     * fill the missing field.
     */
    public void showMessageDialog(String title, final String message) {
        AlertDialog alertDialog = new AlertDialog.Builder(getActivity()).create();
        alertDialog.setTitle(title);
        alertDialog.setMessage(message);
        alertDialog.setButton(DialogInterface.BUTTON_POSITIVE, this.getString(R.string.R_1000000000527), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                return;
            }
        });

        alertDialog.show();
    }


    /**
     * Gives a transparent background and no dimming, so only the layout's own drawing shows,
     * centred on screen.
     */
    private void configureDialogWindow() {
        this.getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        this.getDialog().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        WindowManager.LayoutParams params = this.getDialog().getWindow().getAttributes();
        params.gravity = Gravity.CENTER;
        this.getDialog().getWindow().setAttributes(params);
    }

    @OnClick(R.id.btn_cancel)
    void onCancelClick() {
        this.dismissAllowingStateLoss();
    }

    @OnClick(R.id.btn_print)
    void onPrintClick() {
        try {
            // On success the dialog closes after the download starts. On failure the code is
            // looked up again and the dialog stays open.
            if (validateInputs() == 0) {
                if (printOptions.isNeedStartEndDate()) {
                    // Each date text is reformatted from DateFormats.usDate3 to yyyyMMdd and
                    // parsed, giving an eight-digit int whose digits read year, month, day. Text
                    // that does not reformat to digits makes parseInt throw; the outer catch logs
                    // it without dismissing.
                    int startDate = Integer.parseInt(CommonUtils.reformatDate(etStartDate.getText().toString(), DateFormats.usDate3, "yyyyMMdd", getActivity()));
                    int endDate = Integer.parseInt(CommonUtils.reformatDate(etEndDate.getText().toString(), DateFormats.usDate3, "yyyyMMdd", getActivity()));
                    // Resolves the shown display name to an id; an unmatched name yields an empty
                    // string, which is still sent as personId.
                    String selectedPerson = findPersonId(etSelectAssociate.getText().toString());
                    Map<String, String> pdfParam = printOptions.getGeneratedMapData();
                    pdfParam.put("personId", selectedPerson);
                    // Each date goes under two keys: periodStartDate and effDateSkey carry the
                    // same value, as do periodEndDate and endDateSkey.
                    pdfParam.put("periodStartDate", startDate + "");
                    pdfParam.put("periodEndDate", endDate + "");
                    pdfParam.put("effDateSkey", startDate + "");
                    pdfParam.put("endDateSkey", endDate + "");

                    // The URL is the server base, then the option's service path, then the
                    // parameters as a query string.
                    String pdfUrl = UrlSettings.getServerUrl(getActivity()) + printOptions.getServiceUrl() + CommonUtils.toQueryString(pdfParam);
                    // The third argument is the two eight-digit dates joined by an underscore.
                    new PdfDownloadTask(context, "Schedule", String.valueOf(startDate) + "_" + String.valueOf(endDate)).execute(pdfUrl);

                } else {
                    String selectedPerson = findPersonId(etSelectAssociate.getText().toString());

                    Map<String, String> pdfParam = printOptions.getGeneratedMapData();
                    pdfParam.put("personId", selectedPerson);
                    String pdfUrl = UrlSettings.getServerUrl(getActivity()) + printOptions.getServiceUrl() + CommonUtils.toQueryString(pdfParam);
                    // Without dates, the third argument is the person id instead, and the second
                    // argument is lowercase, unlike the dated branch.
                    new PdfDownloadTask(context, "schedule", String.valueOf(selectedPerson)).execute(pdfUrl);
                }
                this.dismissAllowingStateLoss();
            } else {
                // Codes 1, 2 and 3 show the message for the associate, the start date and the end
                // date respectively.
                switch (validateInputs()) {
                    case 0:
                        break;
                    case 1: {
                        showMessageDialog(context.getString(R.string.R_1000000002869), context.getString(R.string.R_1000000000610));
                        break;
                    }
                    case 2: {
                        showMessageDialog(context.getString(R.string.R_1000000000611), context.getString(R.string.R_1000000000545));
                        break;
                    }
                    case 3: {
                        showMessageDialog(context.getString(R.string.R_1000000000611), context.getString(R.string.R_1000000000546));
                        break;
                    }
                }
            }
        } catch (Exception e) {
            AppLogger.error(logTag, e);
        }

    }

    /**
     * Compares display names case-insensitively and walks the whole list, so with duplicate names
     * the last match's id wins. If nothing matches, it returns an empty string.
     */
    private String findPersonId(String name) {
        String selectedPerson = "";
        for (RSMSchActiveUsersData user : activeUsers) {
            if (user.getDisplayName().toLowerCase().equals(name.toLowerCase())) {
                selectedPerson = user.getPersonId() + "";
            }
        }
        return selectedPerson;
    }

    @OnClick(R.id.etStartDate)
    void onClickStartDate() {
        try {
            // Hides the keyboard through the associate field's window token, which belongs to the
            // same dialog window, before the picker appears.
            InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(etSelectAssociate.getWindowToken(), 0);
            // The listener writes the picked text into etStartDate, which onPrintClick later
            // reformats from DateFormats.usDate3.
            new RSMDatePickerFragment(getActivity(), etStartDate, false, 2, new RSMDatePickerFragment.DateSelectionListener() {
                @Override
                public void onDateSelected(String date) {
                    etStartDate.setText(date);
                }
            });
        } catch (Exception e) {
            AppLogger.error(logTag, e);
        }

    }

    @OnClick(R.id.etEndDate)
    void onClickEndDate() {
        try {
            InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(etSelectAssociate.getWindowToken(), 0);
            // Same flow as the start date, writing into etEndDate instead.
            new RSMDatePickerFragment(getActivity(), etEndDate, false, 2, new RSMDatePickerFragment.DateSelectionListener() {
                @Override
                public void onDateSelected(String date) {
                    etEndDate.setText(date);
                }
            });
        } catch (Exception e) {
            AppLogger.error(logTag, e);
        }
    }

    @OnClick(R.id.closeButton)
    void onClickCloseButton() {
        dismissAllowingStateLoss();
    }

    /**
     * Popup callback: the chosen display name becomes the field's text, which findPersonId later
     * maps back to an id.
     */
    @Override
    public void onItemSelected(String item) {
        etSelectAssociate.setText(item);
    }
}
