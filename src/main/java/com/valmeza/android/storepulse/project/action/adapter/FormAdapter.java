/*
 * Shows a list of ActionFormField entries as RecyclerView rows, picking a row layout from each
 * field's type code. getItemViewType turns the field's code into a number through
 * getViewTypeForCode. onCreateViewHolder passes that number to createItemViewHolder, which
 * inflates the matching layout and builds a FormViewHolder subclass. onBindViewHolder hands the
 * field at that position to the holder's bind. Each holder receives the responder and listener
 * when it is created, so setResponder and setListener only reach holders created after the call.
 */
package com.valmeza.android.storepulse.project.action.adapter;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.valmeza.android.storepulse.model.pulse.takeaction.ActionFormField;
import com.valmeza.android.storepulse.project.surveys.responder.SurveyLauncher;
import com.valmeza.android.storepulse.project.pulse.takeaction.form.DateFormViewHolder;
import com.valmeza.android.storepulse.project.pulse.takeaction.form.FormViewHolder;
import com.valmeza.android.storepulse.project.pulse.takeaction.form.LabelFormViewHolder;
import com.valmeza.android.storepulse.project.pulse.takeaction.form.MultiChoiceFormViewHolder;
import com.valmeza.android.storepulse.project.pulse.takeaction.form.MultiLineTextFormViewHolder;
import com.valmeza.android.storepulse.project.pulse.takeaction.form.NumericFormViewHolder;
import com.valmeza.android.storepulse.project.pulse.takeaction.form.SingleChoiceFormViewHolder;
import com.valmeza.android.storepulse.project.pulse.takeaction.form.SpinnerFormViewHolder;
import com.valmeza.android.storepulse.project.pulse.takeaction.form.TextBoxFormViewHolder;
import com.reflexisinc.reflexissm41.R;

import java.util.List;

public class FormAdapter extends RecyclerView.Adapter{

    /**
     * Held exactly as passed to the constructor; getItems returns this same list, and the row
     * count and binding read from it directly.
     */
    private final List<ActionFormField> items;
    /**
     * Package-private; every holder built in createItemViewHolder receives it.
     */
    SurveyLauncher.PulseListener responder;
    private OnFormChangeListener listener;

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder baseHolder, int position) {
        // This cast holds because createItemViewHolder only ever returns FormViewHolder
        // subclasses.
        FormViewHolder holder = (FormViewHolder) baseHolder;
        bindItem(holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createItemViewHolder(parent, viewType);
    }

    public FormAdapter(final List<ActionFormField> items) {
        this.items = items;
    }


    /**
     * Returns a number from 0 to 8 for a field code. SV and SH both give 5, so they share the
     * single-choice row. Any unlisted code gives 0, which falls to the default branch of
     * createItemViewHolder. Example: "DT" gives 4, which builds a date row. A null code throws
     * NullPointerException, because a switch on a String dereferences it.
     */
    public static int getViewTypeForCode(String code) {
        int t = 0;
        switch (code) {
            case "TX":
                t = 1;
                break;
            case "NU":
                t = 2;
                break;
            case "TA":
                t = 3;
                break;
            case "DT":
                t = 4;
                break;
            case "SV":
                t = 5;
                break;
            case "SH":
                t = 5;
                break;
            case "MV":
                t = 6;
                break;
            case "DS":
                t = 7;
                break;
            case "LB":
                t = 8;
                break;
        }
        return t;
    }

    public void setResponder(SurveyLauncher.PulseListener responder) {
        this.responder = responder;
    }

    public void setListener(OnFormChangeListener listener) {
        this.listener = listener;
    }

    @Override
    public int getItemViewType(int position) {
        // The field's type code alone decides which kind of row this position uses.
        String fieldCode = items.get(position).getFldType();
        return getViewTypeForCode(fieldCode);
    }


    public List<ActionFormField> getItems() {
        return items;
    }

    /**
     * Only the text box, numeric and multi-line rows (types 1 to 3) receive the change listener.
     * The date, choice, spinner and label rows get only the responder.
     */
    public FormViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
        FormViewHolder viewHolder = null;
        switch (viewType) {
            case 1:
                viewHolder = new TextBoxFormViewHolder(layoutInflater.inflate(R.layout.list_item_text_box_form, parent, false), responder,listener);
                break;
            case 2:
                viewHolder = new NumericFormViewHolder(layoutInflater.inflate(R.layout.list_item_numeric_form, parent, false), responder,listener);
                break;
            case 3:
                viewHolder = new MultiLineTextFormViewHolder(layoutInflater.inflate(R.layout.list_item_multi_line_text_box_form, parent, false), responder,listener);
                break;
            case 4:
                viewHolder = new DateFormViewHolder(layoutInflater.inflate(R.layout.list_item_date_txt_form, parent, false), responder);
                break;
            case 5:
                viewHolder = new SingleChoiceFormViewHolder(layoutInflater.inflate(R.layout.list_item_single_choice_horizontal_form, parent, false), responder);
                break;
            case 6:
                viewHolder = new MultiChoiceFormViewHolder(layoutInflater.inflate(R.layout.list_item_multi_choice_vertical_form, parent, false), responder);
                break;
            case 7:
                viewHolder = new SpinnerFormViewHolder(layoutInflater.inflate(R.layout.list_item_single_select_spinner_form, parent, false), responder);
                break;
            case 8:
                viewHolder = new LabelFormViewHolder(layoutInflater.inflate(R.layout.list_item_label_form, parent, false), responder);
                break;

            // Type 0, meaning an unrecognised code, still gets a row: a numeric one with a null
            // change listener instead of the adapter's listener.
            default:
                viewHolder = new NumericFormViewHolder(layoutInflater.inflate(R.layout.list_item_numeric_form, parent, false), responder,null);
        }
        return viewHolder;
    }


    public void bindItem(FormViewHolder holder, int position) {
        ActionFormField item = items.get(position);
        holder.bind(item);
    }


    @Override
    public int getItemCount() {
        return items.size();
    }


    /**
     * Callback interface passed to the text box, numeric and multi-line holders. It carries the
     * row position together with the changed text or value.
     */
    public interface OnFormChangeListener {
        void onTextChanged(EditText editText,int position,String text);
        void onValueChanged(int position, String value);
    }
}
