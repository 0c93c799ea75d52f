/*
 * Shows a field's options as radio buttons and keeps the picked option's code as the value. Each
 * bind detaches the group's listener, rebuilds the buttons and checks the one matching
 * currentValue(). Only then does it attach a listener that hands a newly checked button's code to
 * storeValue.
 */
package com.valmeza.android.storepulse.project.pulse.takeaction.form;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.valmeza.android.storepulse.model.pulse.takeaction.ActionFormField;
import com.valmeza.android.storepulse.model.pulse.takeaction.ActionOption;
import com.valmeza.android.storepulse.project.surveys.responder.SurveyLauncher;
import com.valmeza.android.storepulse.util.AppUtils;
import com.reflexisinc.reflexissm41.R;

import java.util.List;

/**
 * One choice out of the field's options, as radio buttons side by side ("SH") or one under the
 * other ("SV"). The option's code is the value.
 */
public class SingleChoiceFormViewHolder extends FormViewHolder {

    private final RadioGroup optionGroup;

    public SingleChoiceFormViewHolder(View itemView, SurveyLauncher.PulseListener responder) {
        super(itemView, responder, null);
        optionGroup = itemView.findViewById(R.id.rgOptions);
    }

    @Override
    public void bind(ActionFormField item) {
        super.bind(item);
        // Detached first so that removing the old buttons and checking the stored option are not
        // taken as a pick.
        optionGroup.setOnCheckedChangeListener(null);
        optionGroup.removeAllViews();
        // "SH" lays the buttons out in a row; any other type, "SV" included, stacks them.
        optionGroup.setOrientation("SH".equals(item.getFldType()) ? LinearLayout.HORIZONTAL : LinearLayout.VERTICAL);
        String value = currentValue();
        final List<ActionOption> options = AppUtils.parseActionItems(item.getFldOptions());
        for (int i = 0; i < options.size(); i++) {
            RadioButton button = new RadioButton(itemView.getContext());
            // The group tracks the checked button by its view id, so each button needs its own id
            // for the buttons to exclude one another.
            button.setId(View.generateViewId());
            button.setText(AppUtils.decodeHtmlText(options.get(i).getOptVal()));
            button.setTag(options.get(i).getOptCd());
            optionGroup.addView(button);
            // A null code never matches. If no code matches, no button starts checked; if codes
            // repeat, the last match stays checked.
            if (options.get(i).getOptCd() != null && options.get(i).getOptCd().equals(value)) {
                button.setChecked(true);
            }
        }
        optionGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                View checked = group.findViewById(checkedId);
                // This is null when no button has the id, for example after the check is cleared.
                if (checked != null) {
                    storeValue((String) checked.getTag());
                }
            }
        });
    }
}
