/*
 * Shows a field's options as check boxes and keeps the field's value as the comma-joined codes of
 * the ticked ones. bind rebuilds the boxes and ticks those whose code is in currentValue(). Each
 * tick change rebuilds the whole value from every box, in option order, and hands it to
 * storeValue.
 */
package com.valmeza.android.storepulse.project.pulse.takeaction.form;

import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;

import com.valmeza.android.storepulse.model.pulse.takeaction.ActionFormField;
import com.valmeza.android.storepulse.model.pulse.takeaction.ActionOption;
import com.valmeza.android.storepulse.project.surveys.responder.SurveyLauncher;
import com.valmeza.android.storepulse.util.AppUtils;
import com.reflexisinc.reflexissm41.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Any number of the field's options, as check boxes one under the other. The value is the codes of
 * the ticked options, comma separated, in option order.
 */
public class MultiChoiceFormViewHolder extends FormViewHolder implements CompoundButton.OnCheckedChangeListener {

    private final LinearLayout optionLayout;
    /**
     * Holds the boxes from the current bind, in option order; onCheckedChanged reads them all.
     */
    private final List<CheckBox> boxes = new ArrayList<>();

    public MultiChoiceFormViewHolder(View itemView, SurveyLauncher.PulseListener responder) {
        super(itemView, responder, null);
        optionLayout = itemView.findViewById(R.id.llOptions);
    }

    @Override
    public void bind(ActionFormField item) {
        super.bind(item);
        // A reused holder still has the previous field's boxes, so both the layout and the list
        // are emptied first.
        optionLayout.removeAllViews();
        boxes.clear();
        String value = currentValue();
        // An empty value ticks nothing. Codes are matched exactly, so "A,C" ticks options A and C,
        // but "A, C" does not tick C.
        List<String> ticked = TextUtils.isEmpty(value) ? new ArrayList<String>() : Arrays.asList(value.split(","));
        for (ActionOption option : AppUtils.parseActionItems(item.getFldOptions())) {
            CheckBox box = new CheckBox(itemView.getContext());
            box.setText(AppUtils.decodeHtmlText(option.getOptVal()));
            box.setTag(option.getOptCd());
            // The box is ticked before its listener is attached, so the starting state is not
            // stored again.
            box.setChecked(ticked.contains(option.getOptCd()));
            box.setOnCheckedChangeListener(this);
            boxes.add(box);
            optionLayout.addView(box);
        }
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        List<String> codes = new ArrayList<>();
        for (CheckBox box : boxes) {
            if (box.isChecked()) {
                codes.add((String) box.getTag());
            }
        }
        storeValue(TextUtils.join(",", codes));
    }
}
