/*
 * Shows a field's options in a drop-down and keeps the selected option's code as the value. bind
 * parses the options into a field, builds an adapter from their decoded labels and selects the
 * option matching currentValue(). onItemSelected maps the position back through the same list.
 */
package com.valmeza.android.storepulse.project.pulse.takeaction.form;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Spinner;

import com.valmeza.android.storepulse.model.pulse.takeaction.ActionFormField;
import com.valmeza.android.storepulse.model.pulse.takeaction.ActionOption;
import com.valmeza.android.storepulse.project.surveys.responder.SurveyLauncher;
import com.valmeza.android.storepulse.util.AppUtils;
import com.reflexisinc.reflexissm41.R;

import java.util.ArrayList;
import java.util.List;

/**
 * One choice out of the field's options in a drop-down list. The option's code is the value.
 */
public class SpinnerFormViewHolder extends FormViewHolder implements AdapterView.OnItemSelectedListener {

    private final Spinner spinner;
    /**
     * Replaced on each bind; positions line up with the adapter's labels because both come from
     * this list.
     */
    private List<ActionOption> options = new ArrayList<>();

    public SpinnerFormViewHolder(View itemView, SurveyLauncher.PulseListener responder) {
        super(itemView, responder, null);
        spinner = itemView.findViewById(R.id.spOptions);
    }

    @Override
    public void bind(ActionFormField item) {
        super.bind(item);
        // Detached while the adapter and selection are set up, so that setup is not treated as a
        // pick.
        spinner.setOnItemSelectedListener(null);
        options = AppUtils.parseActionItems(item.getFldOptions());
        List<String> labels = new ArrayList<>();
        // With no matching code, the first option is shown; if codes repeat, the last match wins.
        int selected = 0;
        String value = currentValue();
        for (int i = 0; i < options.size(); i++) {
            labels.add(AppUtils.decodeHtmlText(options.get(i).getOptVal()));
            if (options.get(i).getOptCd() != null && options.get(i).getOptCd().equals(value)) {
                selected = i;
            }
        }
        ArrayAdapter<String> adapter = new ArrayAdapter<>(itemView.getContext(), android.R.layout.simple_spinner_item, labels);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinner.setAdapter(adapter);
        spinner.setSelection(selected, false);
        spinner.setOnItemSelectedListener(this);
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        storeValue(options.get(position).getOptCd());
    }

    /**
     * Nothing is stored here, so the value stays as it was.
     */
    @Override
    public void onNothingSelected(AdapterView<?> parent) {
    }
}
