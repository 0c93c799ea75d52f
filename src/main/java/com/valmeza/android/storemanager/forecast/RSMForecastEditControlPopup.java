/*
 * Shows a calculator-style popup beside a tapped forecast cell so the user can type a new forecast
 * value, either for one day or for the week total, and either for one department or for all of
 * them. The constructor stores its arguments and inflates the layout. showPopup then binds the
 * views through ButterKnife, opens an inner PopupWindow near the anchor and calls bindValues,
 * which reads the old and system forecasts into fields and attaches the keypad handlers. The keys
 * edit the text of tv_new_value, and a leading sign sets a pending flag that applyPendingSum later
 * turns into the old forecast plus the typed value. onSetValueClick packs the result into an
 * RSMEditPopupDataModel for the PopupListener and closes the popup only when that listener returns
 * true.
 */
package com.valmeza.android.storemanager.forecast;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.valmeza.android.storemanager.commons.AppLogger;
import com.valmeza.android.storemanager.forecast.model.RSMEditPopupDataModel;
import com.valmeza.android.storemanager.forecast.model.RSMForecastAdapterData;
import com.valmeza.android.storemanager.forecast.model.RSMForecastWiseSortedDataModel;
import com.valmeza.android.storemanager.timecard.model.RSMDepartments;
import com.valmeza.android.storemanager.utils.UrlSettings;
import com.reflexisinc.reflexissm41.R;

import java.text.DecimalFormat;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Although this class extends PopupWindow, the window that appears and is dismissed is innerPopup;
 * this object holds the entry state and the handlers.
 */
public class RSMForecastEditControlPopup extends PopupWindow {

    @Bind(R.id.tv_title_text)
    TextView tv_title_text;

    @Bind(R.id.tv_old_forecast_value)
    TextView tv_old_forecast_value;


    @Bind(R.id.tv_system_forecast_value)
    TextView tv_system_forecast_value;

    @Bind(R.id.tv_new_value)
    TextView tv_new_value;

    @Bind(R.id.btn_set_value)
    Button btn_set_value;

    @Bind(R.id.btn_cancel)
    Button btn_cancel;
    /**
     * With deptLevel true, drillDown chooses between summing every department row (false) and
     * reading the single row at departmentIndex (true).
     */
    private boolean deptLevel;
    private Double oldForecast;
    /**
     * Set by bindValues to "d" for a single-day edit or "w" for the week total, and sent on as the
     * day-level edit indicator.
     */
    private String dayLevel;
    private Double systemForecast;
    /**
     * Sent with the result: "0" except when drilling into one department, where it takes that
     * department's key; if that department has no details it is not assigned.
     */
    private String deptId;
    private boolean drillDown;
    private int dateIndex;
    private PopupWindow innerPopup;
    private View contentView;

    // numeric controls
    @Bind(R.id.ll_zero)
    LinearLayout ll_zero;

    @Bind(R.id.ll_dot)
    LinearLayout ll_dot;

    @Bind(R.id.ll_clear_value)
    LinearLayout ll_clear_value;

    @Bind(R.id.ll_addition)
    LinearLayout ll_addition;

    @Bind(R.id.ll_three)
    LinearLayout ll_three;

    @Bind(R.id.ll_two)
    LinearLayout ll_two;

    @Bind(R.id.ll_one)
    LinearLayout ll_one;

    @Bind(R.id.ll_subtraction)
    LinearLayout ll_subtraction;

    @Bind(R.id.ll_six)
    LinearLayout ll_six;

    @Bind(R.id.ll_five)
    LinearLayout ll_five;

    @Bind(R.id.ll_four)
    LinearLayout ll_four;

    @Bind(R.id.ll_percentage)
    LinearLayout ll_percentage;

    @Bind(R.id.ll_night)
    LinearLayout ll_night;

    @Bind(R.id.ll_eight)
    LinearLayout ll_eight;

    @Bind(R.id.ll_seven)
    LinearLayout ll_seven;

    @Bind(R.id.ll_equalTo)
    LinearLayout ll_equalTo;

    private PopupListener submitListener;
    /**
     * Set by the equals key so onSetValueClick does not apply the pending sum a second time; the
     * clear key and a submit reset it.
     */
    private boolean equalPressed;
    private static final String logTag = "$" + RSMForecastEditControlPopup.class.getSimpleName() + "$";
    /**
     * At most one of these two flags is true. They are set only when a sign key is pressed on an
     * empty field, and cleared once a sum or percentage is applied or the field is cleared.
     */
    private boolean additionPending = false;
    private boolean subtractionPending = false;
    private Context context;
    private int dayIndex;
    private int departmentIndex;
    private RSMForecastAdapterData forecastData;
    private ControlPopupCallback inputListener;
    private TextView anchorView;
    private boolean totalEdit;

    public interface PopupListener {
        abstract boolean onSubmit(RSMEditPopupDataModel isSubmit);
    }

    /**
     * Constructing the popup is enough to open it. The departmentIndex field is filled from the
     * _departmentIndex argument.
     */
    public RSMForecastEditControlPopup(TextView anchorView, int dayIndex, int departmentIndex, boolean deptLevel,
                                       boolean totalEdit, RSMForecastAdapterData forecastData, int dateIndex,
                                       boolean drillDown, int _departmentIndex, ControlPopupCallback inputListener, Context context,
                                       PopupListener submitListener) {
        this.dayIndex = dayIndex;
        this.deptLevel = deptLevel;
        this.forecastData = forecastData;
        this.dateIndex = dateIndex;
        this.drillDown = drillDown;
        this.departmentIndex = _departmentIndex;
        this.inputListener = inputListener;
        this.context = context;
        this.anchorView = anchorView;
        this.submitListener = submitListener;
        this.totalEdit = totalEdit;

        // This call must stay last, because it leads to bindValues, which reads every field
        // assigned above.
        inflateLayout();
    }

    private void inflateLayout() {
        LayoutInflater layoutInflaterAndroid = null;
        layoutInflaterAndroid = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflated with no parent, so the root's layout parameters are not applied from a
        // container.
        contentView = layoutInflaterAndroid.inflate(R.layout.forecast_edit_controller_layout, null);

        showPopup();

    }

    private void showPopup() {
        //local variable used to store the location of anchor view
        int[] location = new int[2];

        // Both fields start at zero because the all-departments branches in bindValues add into
        // them; with null Double fields the first addition would throw when unboxing.
        systemForecast = oldForecast = 0.0;

        //get the location of anchor view
        anchorView.getLocationInWindow(location);

        // Binding has to come before bindValues, which writes to the bound text views; it also
        // wires btn_set_value and btn_cancel to their handlers.
        ButterKnife.bind(this, contentView);

        innerPopup = new PopupWindow(this.context);
        innerPopup.setContentView(contentView);
        innerPopup.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        innerPopup.setOutsideTouchable(true);
        innerPopup.setFocusable(true);
        innerPopup.setBackgroundDrawable(new BitmapDrawable());

        // location[1] is the anchor's top edge in window pixels. An anchor at or above half the
        // display height is shown with a vertical offset of -200, otherwise -400; on a 1920-pixel
        // display the split is at 960.
        int screenHeight = getScreenHeight();
        //show the popwindow at particular position based on location.
        if (location[1] <= (screenHeight / 2)) {
            innerPopup.showAsDropDown(anchorView, -300, -200, Gravity.LEFT);
        } else {
            innerPopup.showAsDropDown(anchorView, -300, -400, Gravity.LEFT);
        }
        additionPending = false;
        subtractionPending = false;
        bindValues();
    }

    /**
     * Reads the system resources' display metrics, so the result is the display height in pixels
     * and no context is needed.
     */
    public static int getScreenHeight() {
        return Resources.getSystem().getDisplayMetrics().heightPixels;
    }

    private void bindValues() {
        try {
            // One formatter built from the metric's display pattern formats both shown forecasts.
            // If this or any read below throws, the catch at the end only logs it, and the key
            // handlers after the failing step are not attached.
            DecimalFormat format = new DecimalFormat(forecastData.getMatricData().getDisplayFormat());
            if (!totalEdit) {
                dayLevel = "d";
                // Not at department level: both values come from the first row only, with 0.0 used
                // when there are no rows or that row's list is empty.
                if (!deptLevel) {
                    deptId = "0";
                    String metricsName = forecastData.getMatricData().getMetricDesc() + " : ";
                    tv_title_text.setText(metricsName);
                    //check data is null or component is null
                    if (!UrlSettings.isEmptyCollection(forecastData.getForecastData()) && 
                            !UrlSettings.isEmptyCollection(forecastData.getForecastData().get(0).getWeekData())) {
                        oldForecast = forecastData.getForecastData().get(0).getWeekData().get(dayIndex);
                    } else {
                        oldForecast = 0.0;
                    }
                    
                    if (!UrlSettings.isEmptyCollection(forecastData.getForecastData()) && 
                            !UrlSettings.isEmptyCollection(forecastData.getForecastData().get(0).getSystemGeneratedWeekData())) {
                        systemForecast = forecastData.getForecastData().get(0).getSystemGeneratedWeekData().get(dayIndex);
                    } else {
                        systemForecast = 0.0;
                    }
                } else {

                    // All departments for one day: each row's value at dayIndex is added, and rows
                    // with a null list are skipped. With two rows holding 120 and 80, the old
                    // forecast shown is 200.
                    if (!drillDown) {
                        deptId = "0";
                        //total all department but only one day
                        String metricsName = forecastData.getMatricData().getMetricDesc() + " : ";

                        for (RSMForecastWiseSortedDataModel dt : forecastData.getForecastData()) {
                            if (dt.getWeekData() != null) {
                                oldForecast = oldForecast + dt.getWeekData().get(dayIndex);
                            }
                            if (dt.getSystemGeneratedWeekData() != null) {
                                systemForecast = systemForecast + dt.getSystemGeneratedWeekData().get(dayIndex);
                            }
                        }
                        tv_title_text.setText(metricsName);
                    } else {
                        //one department one day
                        oldForecast = forecastData.getForecastData().get(departmentIndex).getWeekData().get(dayIndex);
                        systemForecast = forecastData.getForecastData().get(departmentIndex).getSystemGeneratedWeekData().get(dayIndex);
                        // Only one department, at departmentIndex. The title and deptId come from
                        // its details; when the details are absent, the title text is not set
                        // here.
                        RSMDepartments loRSMDepartments = forecastData.getForecastData().get(departmentIndex).getDepartmentDetails();
                        if (loRSMDepartments != null) {
                            String department = "";
                            deptId = loRSMDepartments.getDeptSkey().toString();
                            department = forecastData.getMatricData().getMetricDesc() + " " + loRSMDepartments.getDeptName() + " : ";
                            tv_title_text.setText(department);
                        }
                    }
                }
                //set it
                tv_old_forecast_value.setText(format.format(oldForecast));
                tv_system_forecast_value.setText(format.format(systemForecast));
            } else {
                /*Week level*/
                dayLevel = "w";
                if (!deptLevel) {
                    deptId = "0";
                    String metricsName = forecastData.getMatricData().getMetricDesc();
                    tv_title_text.setText(metricsName);

                    //check data is null or component is null
                    if (!UrlSettings.isEmptyCollection(forecastData.getForecastData()) && 
                            !UrlSettings.isEmptyCollection(forecastData.getForecastData().get(0).getWeekData())) {
                        oldForecast = forecastData.getForecastData().get(0).getWeekData().get(7);
                    } else {
                        oldForecast = 0.0;
                    }
                    if (!UrlSettings.isEmptyCollection(forecastData.getForecastData()) && 
                            !UrlSettings.isEmptyCollection(forecastData.getForecastData().get(0).getSystemGeneratedWeekData())) {
                        systemForecast = forecastData.getForecastData().get(0).getSystemGeneratedWeekData().get(7);
                    } else {
                        systemForecast = 0.0;
                    }

                } else {

                    if (!drillDown) {
                        deptId = "0";
                        String metricsName = forecastData.getMatricData().getMetricDesc();

                        // Unlike the day-level loop, this loop has no null check, so every row
                        // needs both of its week lists.
                        for (RSMForecastWiseSortedDataModel dt : forecastData.getForecastData()) {
                            oldForecast = oldForecast + dt.getWeekData().get(7);
                            systemForecast = systemForecast + dt.getSystemGeneratedWeekData().get(7);
                        }
                        tv_title_text.setText(metricsName);
                    } else {
                        oldForecast = forecastData.getForecastData().get(departmentIndex).getWeekData().get(7);
                        systemForecast = forecastData.getForecastData().get(departmentIndex).getSystemGeneratedWeekData().get(7);
                        RSMDepartments loRSMDepartments = forecastData.getForecastData().get(departmentIndex).getDepartmentDetails();
                        if (loRSMDepartments != null) {
                            String department = "";
                            deptId = loRSMDepartments.getDeptSkey().toString();
                            department = forecastData.getMatricData().getMetricDesc() + " " + loRSMDepartments.getDeptName();
                            tv_title_text.setText(department);
                        }
                    }
                }

                //set it
                tv_old_forecast_value.setText(format.format(oldForecast));
                tv_system_forecast_value.setText(format.format(systemForecast));
            }


            // Digit keys only append to the displayed text; the number is parsed later, by the
            // percentage key, the equals key or submit.
            ll_zero.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String existingValue = tv_new_value.getText().toString();
                    String newValue = existingValue + "0";
                    tv_new_value.setText(newValue);
                }
            });

            ll_one.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String existingValue = tv_new_value.getText().toString();
                    String newValue = existingValue + "1";
                    tv_new_value.setText(newValue);
                }
            });

            ll_two.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String existingValue = tv_new_value.getText().toString();
                    String newValue = existingValue + "2";
                    tv_new_value.setText(newValue);
                }
            });


            ll_three.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String existingValue = tv_new_value.getText().toString();
                    String newValue = existingValue + "3";
                    tv_new_value.setText(newValue);
                }
            });

            ll_four.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String existingValue = tv_new_value.getText().toString();
                    String newValue = existingValue + "4";
                    tv_new_value.setText(newValue);
                }
            });

            ll_five.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String existingValue = tv_new_value.getText().toString();
                    String newValue = existingValue + "5";
                    tv_new_value.setText(newValue);
                }
            });

            ll_six.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String existingValue = tv_new_value.getText().toString();
                    String newValue = existingValue + "6";
                    tv_new_value.setText(newValue);
                }
            });

            ll_seven.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String existingValue = tv_new_value.getText().toString();
                    String newValue = existingValue + "7";
                    tv_new_value.setText(newValue);
                }
            });

            ll_eight.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String existingValue = tv_new_value.getText().toString();
                    String newValue = existingValue + "8";
                    tv_new_value.setText(newValue);
                }
            });

            // ll_night is the key that appends the digit 9.
            ll_night.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String existingValue = tv_new_value.getText().toString();
                    String newValue = existingValue + "9";
                    tv_new_value.setText(newValue);
                }
            });

            ll_addition.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String existingValue = tv_new_value.getText().toString();

                    // A sign is accepted only as the first character. On an empty field it is
                    // shown and marks the pending operation; once anything has been typed, the key
                    // instead calls onOperation(0, true, false) on the callback.
                    if (existingValue == null || existingValue.isEmpty()) {
                        additionPending = true;
                        subtractionPending = false;
                        String newValue = existingValue + "+";
                        tv_new_value.setText(newValue);
                    } else {
                        inputListener.onOperation(0, true, false);
                    }

                }
            });

            ll_subtraction.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String existingValue = tv_new_value.getText().toString();
                    // Follows the same rule as the plus key, but sets the subtraction flag.
                    if (existingValue == null || existingValue.isEmpty()) {
                        additionPending = false;
                        subtractionPending = true;

                        String newValue = existingValue + "-";
                        tv_new_value.setText(newValue);
                    } else {
                        inputListener.onOperation(0.0, true, false);
                    }

                }
            });

            ll_percentage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        String value = tv_new_value.getText().toString();
                        // Accepts an optional sign, 1 to 13 integer digits and an optional
                        // fraction, so text such as "1." does not match and the key does nothing.
                        // With an old forecast of 200, "10" becomes "20.0", and "+10" typed after
                        // the plus key becomes "220.0".
                        Pattern pat = Pattern.compile("[+-]?+[0-9]{1,13}(\\.[0-9]+)?");
                        Matcher mat = pat.matcher(value);
                        if (mat.matches() && !value.isEmpty()) {
                            Double existingValue = Double.parseDouble(value);
                            Double newValue = (oldForecast * existingValue) / 100;
                            if (!subtractionPending && !additionPending)
                                tv_new_value.setText(newValue.toString());
                            else if (additionPending) {
                                newValue = oldForecast + newValue;
                                tv_new_value.setText(newValue.toString());
                            } else if (subtractionPending) {
                                newValue = oldForecast + newValue;
                                tv_new_value.setText(newValue.toString());
                            }
                            // The pending flags are cleared so that equals or submit does not add
                            // the old forecast a second time.
                            additionPending = false;
                            subtractionPending = false;
                        }
                    } catch (NumberFormatException ne) {
                        AppLogger.error(logTag, ne);
                    }
                }
            });

            ll_clear_value.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Resets all entry state, including equalPressed, so the next submit applies
                    // any newly pending sum.
                    tv_new_value.setText("");
                    subtractionPending = false;
                    additionPending = false;
                    equalPressed = false;
                }
            });

            ll_dot.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String existingValue = tv_new_value.getText().toString();
                    // An empty field becomes "0." so the text still parses. The key does not check
                    // for an existing dot, so text with two dots fails to parse later, and the
                    // callers' catch blocks log it.
                    if (existingValue.isEmpty())
                        existingValue = "0";
                    String newValue = existingValue + ".";
                    tv_new_value.setText(newValue);
                }
            });

            ll_equalTo.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The flag is set before the sum is applied, so submit knows the sum was
                    // already handled even when nothing was pending.
                    equalPressed = true;
                    applyPendingSum();
                }
            });

        } catch (Exception e) {
            AppLogger.error(logTag, e);
        }
    }

    //cancel
    @OnClick(R.id.btn_cancel)
    void onCancelClick() {
        // Dismisses only the inner window, and neither listener is told.
        innerPopup.dismiss();
    }

    //set value
    @OnClick(R.id.btn_set_value)
    void onSetValueClick() {
        try {
            // An empty field is reported to the input callback as a wrong entry, and the popup
            // stays open.
            if (tv_new_value.getText().toString().isEmpty()) {
                inputListener.onOperation(0.0, false, true);
            } else {
                // A pending sign is applied now unless equals already applied it; in both cases
                // equalPressed ends up false for the next entry.
                if (!equalPressed) {
                    applyPendingSum();
                } else {
                    equalPressed = false;
                }
                RSMEditPopupDataModel modelToBeSent = new RSMEditPopupDataModel();
                modelToBeSent.setDept(deptLevel);
                modelToBeSent.setDrillDown(drillDown);
                modelToBeSent.setForecastData(forecastData);

                modelToBeSent.setDayLevelEditIndicator(dayLevel);

                modelToBeSent.setDateIndex(dateIndex);
                modelToBeSent.setDeptId(deptId);

                modelToBeSent.setOldValue(oldForecast);
                modelToBeSent.setSysValue(systemForecast);

                // Parsed after the pending sum is applied, so an old forecast of 120 with "+50"
                // sends 170.0. Text that does not parse throws here, skips onSubmit and is logged
                // below, leaving the popup open.
                Double newValue = Double.parseDouble(tv_new_value.getText().toString());
                modelToBeSent.setNewValue(newValue);

                modelToBeSent.setTotalEdit(totalEdit);
                // The listener decides whether the value was accepted; only a true result closes
                // the window, so a rejected value can be corrected in place.
                boolean getSaveResult = submitListener.onSubmit(modelToBeSent);
                
                if (getSaveResult)
                innerPopup.dismiss();
            }

        } catch (Exception e) {
            AppLogger.error(logTag, e);
        }

    }

    /**
     * Adds oldForecast to the typed signed value when a sign was entered first: with old 200,
     * "-20" becomes "180.0". Unparseable text is logged and left unchanged. The pending flags are
     * cleared once the sum is applied.
     */
    private void applyPendingSum() {
        try {
            // Does nothing unless a sign key started the entry, so a plainly typed number is kept
            // as the absolute new value.
            if (additionPending || subtractionPending) {
                // the entered text carries its own sign, so the pending value is always added
                Double value = Double.parseDouble(tv_new_value.getText().toString());
                tv_new_value.setText(String.valueOf(oldForecast + value));
                additionPending = false;
                subtractionPending = false;
            }
        } catch (Exception e) {
            AppLogger.error(logTag, e);
        }
    }

    /**
     * Receives keypad feedback: the sign keys call it with 0 and close set to true when a number
     * is already typed, and an empty submit calls it with wrongEntry set to true.
     */
    public interface ControlPopupCallback {
        public abstract Void onOperation(double newValue, boolean close, boolean wrongEntry);
    }
}
