/*
 * Wraps a Dialog built from a custom layout so callers can give it a title, a message and up to
 * three buttons. The constructor inflates the layout, looks up its views, styles the window and
 * shows the dialog at once, so every later setter changes a dialog that is already on screen. Each
 * setButton call wires that button's click to the caller's ButtonClickListener and also replaces
 * the cancel listener, so a back-press cancel reaches the caller as a negative click. Divider
 * visibility is recalculated after every setButton call.
 */
package com.valmeza.android.storemanager.commons;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.reflexisinc.reflexissm41.R;

public class AlertDialogHelper {
    private static final String logTag = "$"+ AlertDialogHelper.class.getSimpleName()+"$";
    private Dialog dialog;
    private TextView titleView, messageView;
    private Button negativeButton, positiveButton, neutralButton;
    private View neutralDivider, positiveDivider;

    public AlertDialogHelper(Context context) {
        dialog = new Dialog(context);
        dialog.setContentView(R.layout.rsm_custom_alert_dialog);
        // Views must be bound before any setter runs, since every setter works through the fields
        // filled here.
        bindViews();
    }


    private void bindViews() {
        titleView = dialog.findViewById(R.id.tvTitle);
        messageView = dialog.findViewById(R.id.tvMessage);

        negativeButton = dialog.findViewById(R.id.btnNegative);
        neutralDivider = dialog.findViewById(R.id.neutralDividerView);

        neutralButton = dialog.findViewById(R.id.btnNeutral);
        positiveDivider = dialog.findViewById(R.id.positiveDividerView);

        positiveButton = dialog.findViewById(R.id.btnPositive);

        // Keep the button text in its own case instead of all caps.
        positiveButton.setTransformationMethod(null);
        neutralButton.setTransformationMethod(null);
        negativeButton.setTransformationMethod(null);

        // The transparent window background lets only the layout's own drawing show, without the
        // default dialog frame behind it.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // Touches outside do not dismiss the dialog, but a back press can still cancel it, which
        // fires the cancel listener set by setButton.
        dialog.setCanceledOnTouchOutside(false);

        dialog.show();
    }

    public void dismiss() {
        dialog.dismiss();
    }

    public void setTitle(CharSequence title) {
        // Forces the title view visible; without this call it keeps whatever visibility the layout
        // gives it.
        titleView.setVisibility(View.VISIBLE);
        titleView.setText(title);
    }

    public void setMessage(CharSequence message) {
        messageView.setText(message);
    }

    private void setCancelListener(final ButtonClickListener listener) {
        dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                // A cancel is reported with the same id as a negative click, so callers cannot
                // tell the two apart.
                listener.onButtonClick(DialogInterface.BUTTON_NEGATIVE);

            }
        });
    }

    public void setButton(int which, CharSequence text, final ButtonClickListener listener) {
        // Runs before the switch on every call, so the listener passed last replaces any earlier
        // cancel listener, even when which is not a valid button id.
        setCancelListener(listener);
        switch (which) {
            case Dialog.BUTTON_POSITIVE:
                positiveButton.setVisibility(View.VISIBLE);
                positiveButton.setText(text);
                positiveButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        listener.onButtonClick(Dialog.BUTTON_POSITIVE);
                    }
                });
                break;

            case Dialog.BUTTON_NEGATIVE:
                negativeButton.setVisibility(View.VISIBLE);
                negativeButton.setText(text);
                negativeButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        listener.onButtonClick(Dialog.BUTTON_NEGATIVE);
                    }
                });
                break;

            case Dialog.BUTTON_NEUTRAL:
                neutralButton.setVisibility(View.VISIBLE);
                neutralButton.setText(text);
                neutralButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        listener.onButtonClick(Dialog.BUTTON_NEUTRAL);
                    }
                });
                break;

            default:
                // An unknown id shows no button; only the log entry and the replaced cancel
                // listener remain.
                Log.e(logTag,"Fail to set Buttons Please use BUTTON_NEGATIVE/BUTTON_NEUTRAL/BUTTON_POSITIVE");
                break;

        }

        // Dividers are only ever turned on here, never off. For example, setting negative and then
        // positive makes both dividers visible, while setting only positive leaves both as the
        // layout has them.
        if (negativeButton.getVisibility() == View.VISIBLE)
            neutralDivider.setVisibility(View.VISIBLE);
        if (neutralDivider.getVisibility() == View.VISIBLE || negativeButton.getVisibility() == View.VISIBLE)
            positiveDivider.setVisibility(View.VISIBLE);
    }

    /**
     * Receives one of Dialog.BUTTON_POSITIVE, BUTTON_NEGATIVE or BUTTON_NEUTRAL, and
     * BUTTON_NEGATIVE also stands for a cancel.
     */
    public interface ButtonClickListener {
        void onButtonClick(int buttonId);
    }


}
