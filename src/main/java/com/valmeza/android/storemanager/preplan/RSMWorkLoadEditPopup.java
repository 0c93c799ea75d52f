/*
 * Shows a popup near an anchor view with a numeric keypad for entering a new workload value for
 * one task, then sends that value to the server. The constructor runs init, which inflates the
 * layout and reads login data. It then calls showPopup, which binds views, positions the window
 * and calls setupKeypad to wire the digit, dot and clear cells. Keypad taps build a number as text
 * in tv_new_value. The set button parses that text, posts it through PreplanApi and reports the
 * server's message on EventBus as a MessageEvent.
 */
package com.valmeza.android.storemanager.preplan;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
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

import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.valmeza.android.storemanager.api.PreplanApi;
import com.valmeza.android.storemanager.calendar.ApiResponse;
import com.valmeza.android.storemanager.commons.AppLogger;
import com.valmeza.android.storemanager.commons.MessageEvent;
import com.valmeza.android.storemanager.commons.data.TempDataStore;
import com.valmeza.android.storemanager.core.RSMApplication;
import com.valmeza.android.storemanager.forecast.RSMForecastEditControlPopup;
import com.valmeza.android.storemanager.preplan.model.RSMWorkloadTaskModel;
import com.valmeza.android.storemanager.utils.RemoteApi;
import com.valmeza.android.storemanager.utils.UrlSettings;
import com.reflexisinc.reflexissm41.R;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Although this class extends PopupWindow, the window actually shown and dismissed is the separate
 * popupWindow field created in showPopup.
 */
public class RSMWorkLoadEditPopup extends PopupWindow {

    /**
     * The simple class name is wrapped in dollar signs and used as the log tag for every AppLogger
     * call here.
     */
    private static final String TAG = "$"+RSMWorkLoadEditPopup.class.getSimpleName()+"$";
    Context context;
    /**
     * The task supplies the old workload shown, plus the task id and date key sent with the new
     * value.
     */
    RSMWorkloadTaskModel task;
    @Bind(R.id.btn_cancel)
    Button btn_cancel;
    @Bind(R.id.btn_set_value)
    Button btn_set_value;

    @Bind(R.id.tv_title_text)
    TextView tv_title_text;

    @Bind(R.id.tv_system_forecast_value)
    TextView tv_system_forecast_value;

    @Bind(R.id.tv_new_value)
    TextView tv_new_value;

    @Bind(R.id.tv_old_forecast_value)
    TextView tv_old_value;

    @Bind(R.id.ll_addition)
    LinearLayout ll_addition;

    @Bind(R.id.ll_subtraction)
    LinearLayout ll_subtraction;

    @Bind(R.id.ll_percentage)
    LinearLayout ll_percentage;

    @Bind(R.id.ll_dot)
    LinearLayout ll_dot;

    @Bind(R.id.ll_clear_value)
    LinearLayout ll_clear_value;

    @Bind(R.id.ll_zero)
    LinearLayout ll_zero;

    @Bind(R.id.ll_one)
    LinearLayout ll_one;

    @Bind(R.id.ll_two)
    LinearLayout ll_two;

    @Bind(R.id.ll_three)
    LinearLayout ll_three;

    @Bind(R.id.ll_four)
    LinearLayout ll_four;

    @Bind(R.id.ll_five)
    LinearLayout ll_five;

    @Bind(R.id.ll_six)
    LinearLayout ll_six;

    @Bind(R.id.ll_seven)
    LinearLayout ll_seven;

    @Bind(R.id.ll_eight)
    LinearLayout ll_eight;

    @Bind(R.id.ll_night)
    LinearLayout ll_night;

    @Bind(R.id.titleLL)
    LinearLayout titleLL;

    @Bind(R.id.SystemLL)
    LinearLayout SystemLL;
    /**
     * This is null until showPopup succeeds. The cancel and set handlers call dismiss on it, so
     * they depend on showPopup having completed.
     */
    private PopupWindow popupWindow;
    private View contentView;
    private RSMApplication app;
    private View anchorView;

    /**
     * All setup and display happen inside the constructor. The anchor must already be laid out in
     * a window, because its on-screen position is read during construction.
     */
    public RSMWorkLoadEditPopup(View view, RSMWorkloadTaskModel task,Context context) {
        this.anchorView = view;
        this.context = context;
        this.task=task;
        init();
   }




    /**
     * The login context string is read from TempDataStore and parsed here. If it is missing or
     * malformed, the JSONObject constructor throws before showPopup runs, and the popup never
     * appears.
     */
    JSONObject loginJson; String loginData;
    private void init() {
        try {
            LayoutInflater layoutInflater
                    = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // The layout is inflated with no parent, so its root layout params are not applied;
            // the height is set explicitly on the window later.
            contentView = layoutInflater.inflate(R.layout.forecast_edit_controller_layout, null);
            app= (RSMApplication) context.getApplicationContext();
            loginData = (String) TempDataStore.getInstance().getObject(new TypeToken<String>() {}.getType(),"LOGIN_CONTEXT_DATA");
            loginJson = new JSONObject(loginData);
            showPopup();

        }catch (Exception e){AppLogger.error(TAG,e);}
    }

    private void showPopup() {

        try {
            // Binding must come first, because every field used below is null until this call
            // fills it.
            ButterKnife.bind(this, contentView);
            tv_title_text.setText("");
            tv_system_forecast_value.setText("");
            // The first child of each operator cell is hidden. These cells get no click handler in
            // setupKeypad, so only digits, dot and clear change the entry.
            ll_addition.getChildAt(0).setVisibility(View.INVISIBLE);
            ll_subtraction.getChildAt(0).setVisibility(View.INVISIBLE);
            ll_percentage.getChildAt(0).setVisibility(View.INVISIBLE);

            int[] location = new int[2];
            anchorView.getLocationInWindow(location);
            popupWindow = new PopupWindow(this.context);
            popupWindow.setContentView(contentView);
            popupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
            popupWindow.setOutsideTouchable(true);
            popupWindow.setFocusable(true);


            // A background drawable is set together with outside-touchable so that a tap outside
            // the window can close it.
            popupWindow.setBackgroundDrawable(new BitmapDrawable());
            // The popup opens below-left of the anchor, shifted up more when the anchor sits low.
            // For example, with a screen height of 1920, the half mark is 960: an anchor at y 800
            // gets a -200 vertical offset, and one at y 1200 gets -450.
            int deviceheight = RSMForecastEditControlPopup.getScreenHeight();
            // anchor in the upper half of the screen gets a smaller vertical offset
            if (location[1] <= deviceheight/2)
                popupWindow.showAsDropDown(anchorView, -350, -200, Gravity.TOP);
            else
                popupWindow.showAsDropDown(anchorView, -350, -450, Gravity.TOP);

           // Keypad wiring runs after the window is shown. Any exception in display is caught
           // above, and then the keypad is never wired.
           setupKeypad();





        }catch (Exception e){ AppLogger.error(TAG,e);}



    }


    private void setupKeypad() {

        try {
            // The current workload is shown as its default string form for comparison with the
            // entry.
            tv_old_value.setText(String.valueOf(task.getWorkload())) ;


            // Each digit cell appends its character to the current entry, with no length limit and
            // no stripping of leading zeros. Tapping 0, 0 and 7 gives "007", which still parses to
            // 7.0 on submit.
            ll_zero.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    String oldValue = tv_new_value.getText().toString();


                    String newValue = oldValue + "0";
                    tv_new_value.setText(newValue);
                }
            });


            ll_one.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    String oldValue = tv_new_value.getText().toString();


                    String newValue = oldValue + "1";
                    tv_new_value.setText(newValue);

                }
            });


            ll_two.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    String oldValue = tv_new_value.getText().toString();


                    String newValue = oldValue + "2";

                    tv_new_value.setText(newValue);
                }
            });


            ll_three.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    String oldValue = tv_new_value.getText().toString();


                    String newValue = oldValue + "3";
                    tv_new_value.setText(newValue);
                }
            });


            ll_four.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    String oldValue = tv_new_value.getText().toString();


                    String newValue = oldValue + "4";
                    tv_new_value.setText(newValue);
                }
            });


            ll_five.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    String oldValue = tv_new_value.getText().toString();


                    String newValue = oldValue + "5";
                    tv_new_value.setText(newValue);
                }
            });


            ll_six.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    String oldValue = tv_new_value.getText().toString();


                    String newValue = oldValue + "6";
                    tv_new_value.setText(newValue);
                }
            });


            ll_seven.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    String oldValue = tv_new_value.getText().toString();


                    String newValue = oldValue + "7";
                    tv_new_value.setText(newValue);
                }
            });


            ll_eight.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    String oldValue = tv_new_value.getText().toString();


                    String newValue = oldValue + "8";
                    tv_new_value.setText(newValue);
                }
            });


            // The cell named ll_night appends the digit 9.
            ll_night.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    String oldValue = tv_new_value.getText().toString();


                    String newValue = oldValue + "9";
                    tv_new_value.setText(newValue);
                }
            });


            // Clear empties the entry, which makes the set button show the alert instead of
            // sending.
            ll_clear_value.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    tv_new_value.setText("");
                }
            });


            // The dot adds at most one decimal point and prefixes 0 when the entry is empty. An
            // empty entry becomes "0.", "12" becomes "12.", and "1.5" is left unchanged.
            ll_dot.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    String newValue = tv_new_value.getText().toString();
                    if (newValue.isEmpty()) {
                        newValue = "0";
                    }
                    if (!newValue.contains(".")) {
                        newValue = newValue + ".";
                    }

                    tv_new_value.setText(newValue);
                }
            });


        }catch (Exception e){AppLogger.error(TAG,e);}
    }




    @OnClick(R.id.btn_cancel)
    void onCancelClick() {
        popupWindow.dismiss();
    }

    /**
     * A non-blank entry is sent and the popup closes at once, without waiting for the server
     * reply. A blank entry keeps the popup open and shows an alert instead.
     */
    @OnClick(R.id.btn_set_value)
    void onSetValueClick() {
        if (!UrlSettings.isBlankString(tv_new_value.getText().toString())) {
            sendNewValue();
            popupWindow.dismiss();
        } else {
            AlertDialog alertDialog = new AlertDialog.Builder(context).create();
            alertDialog.setTitle(context.getResources().getString(R.string.R_1000000000574));
            alertDialog.setMessage("Enter new value");
            // The positive button's listener is empty, so tapping it only closes the alert and
            // leaves the popup open for another entry.
            alertDialog.setButton(AlertDialog.BUTTON_POSITIVE, context.getResources().getString(R.string.R_1000000000527),
                    new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                        }
                    });
            alertDialog.show();
        }

    }

    /**
     * The request is asynchronous, and its callbacks run after the popup is already dismissed, so
     * they report only through EventBus and the log. Parsing accepts entries built by the keypad,
     * such as "12." (12.0) or "0.5".
     */
    private void sendNewValue() {
        try {

            // The parse happens before enqueue. If it throws, nothing is sent, the outer catch
            // logs the error, and onSetValueClick still dismisses the popup.
            RemoteApi.createService(PreplanApi.class, UrlSettings.getServerUrl(context), context)
                    .addDefinedTaskWorkload(task.getTaskId(), TempDataStore.getInstance().getString("HOME_UNIT_ID"),task.getDateSkey(), Double.parseDouble(tv_new_value.getText().toString()))
                    .enqueue(new Callback<JsonObject>() {
                        @Override
                        public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {

                            // On success the server message is posted with the first
                            // MessageEvent flag set to true. Blank messages are not posted.
                            if (!RemoteApi.handleResponse(context, response)) {
                                // The success message is taken from the body's string form. A
                                // blank result posts nothing, so the user sees no confirmation in
                                // that case.
                                String message = RemoteApi.extractMessage(context, response.body().toString());
                                if(!UrlSettings.isBlankString(message))
                                    EventBus.getDefault().post(new MessageEvent(true, message, false));
                            }else{
                                try {
                                    // On the error path the body is read as an ApiResponse and
                                    // its message is posted with the flag set to false. A parse
                                    // failure is only logged.
                                    ApiResponse apiResponse = new GsonBuilder().create().fromJson(response.body().toString(), ApiResponse.class);
                                    if(!(UrlSettings.isBlankString(apiResponse.getMessage())))
                                        EventBus.getDefault().post(new MessageEvent(false, apiResponse.getMessage(), false));
                                } catch (Exception e) {
                                    AppLogger.error(TAG,e);
                                }
                            }
                        }

                        // A network failure is only logged; no MessageEvent is posted, so the user
                        // gets no feedback for it.
                        @Override
                        public void onFailure(Call<JsonObject> call, Throwable throwable) {
                            AppLogger.error(TAG,new Exception());
                        }
                    });
        }catch (Exception e){AppLogger.error(TAG,e);}
    }





}
