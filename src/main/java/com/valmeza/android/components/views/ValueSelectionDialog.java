/*
 * Shows a single-choice list of option names and reports the tapped option. newInstance stores the
 * title, request code and both lists in the arguments Bundle. onCreateDialog reads them back,
 * works out which row starts checked and builds the list. A tap wraps the option in a one-element
 * list, passes it with the request code to the listener and closes the dialog.
 */
package com.valmeza.android.components.views;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import com.valmeza.android.storepulse.model.addtask.SelectOption;
import com.reflexisinc.reflexissm41.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Lets the user pick one of a list of options. The picked option is reported with the request
 * code the dialog was opened with; the currently selected option starts checked.
 */
public class ValueSelectionDialog extends DialogFragment {

    private static final String ARG_TITLE = "TITLE";
    private static final String ARG_CODE = "REQUEST_CODE";
    private static final String ARG_OPTIONS = "OPTIONS";
    private static final String ARG_SELECTED = "SELECTED";

    private SelectionListener listener;

    public interface SelectionListener {
        void onEntitiesPicked(int code, List<SelectOption> selectedItems);
    }

    public static ValueSelectionDialog newInstance(String title, int requestCode, List<SelectOption> options, List<SelectOption> selected) {
        ValueSelectionDialog dialog = new ValueSelectionDialog();
        Bundle args = new Bundle();
        args.putString(ARG_TITLE, title);
        args.putInt(ARG_CODE, requestCode);
        // Both lists are copied into new ArrayLists, which are Serializable, and null lists become
        // empty ones, so onCreateDialog always finds a list.
        args.putSerializable(ARG_OPTIONS, options != null ? new ArrayList<>(options) : new ArrayList<SelectOption>());
        args.putSerializable(ARG_SELECTED, selected != null ? new ArrayList<>(selected) : new ArrayList<SelectOption>());
        dialog.setArguments(args);
        return dialog;
    }

    public void setListener(SelectionListener listener) {
        this.listener = listener;
    }

    @SuppressWarnings("unchecked")
    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Missing arguments give an empty Bundle, so the request code reads as 0 and both lists
        // come out empty.
        Bundle args = getArguments() != null ? getArguments() : new Bundle();
        final int requestCode = args.getInt(ARG_CODE);
        final ArrayList<SelectOption> options = args.getSerializable(ARG_OPTIONS) != null
                ? (ArrayList<SelectOption>) args.getSerializable(ARG_OPTIONS) : new ArrayList<SelectOption>();
        ArrayList<SelectOption> selected = args.getSerializable(ARG_SELECTED) != null
                ? (ArrayList<SelectOption>) args.getSerializable(ARG_SELECTED) : new ArrayList<SelectOption>();

        String[] names = new String[options.size()];
        int checkedIndex = -1;
        for (int i = 0; i < options.size(); i++) {
            SelectOption option = options.get(i);
            // A null name shows as an empty row, so names stays aligned with options by index.
            names[i] = option.getName() != null ? option.getName() : "";
            // Only the first option found in the selected list starts checked, matched by
            // SelectOption's equals. An option with a null value is never pre-checked, and -1
            // leaves every row unchecked.
            if (checkedIndex == -1 && option.getValue() != null && selected.contains(option)) {
                checkedIndex = i;
            }
        }

        return new AlertDialog.Builder(requireContext())
                .setTitle(args.getString(ARG_TITLE))
                .setSingleChoiceItems(names, checkedIndex, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Reports only a row within the options. The dialog closes on every tap,
                        // even when no listener is set.
                        if (listener != null && which >= 0 && which < options.size()) {
                            List<SelectOption> picked = new ArrayList<>();
                            picked.add(options.get(which));
                            listener.onEntitiesPicked(requestCode, picked);
                        }
                        dialog.dismiss();
                    }
                })
                .setNegativeButton(R.string.CANCEL, null)
                .create();
    }
}
