/*
 * Base holder for take-action form fields. bind must run before currentValue or storeValue,
 * because both read the field it sets. Values live in the static TakeActionFragment.actionDataMap,
 * which every holder and the fragment share. A tap on the attach button goes to the responder's
 * onStatusChanged(position, false), and a tap on the attachment name goes to its
 * onItemsLoaded(position, null).
 */
package com.valmeza.android.storepulse.project.pulse.takeaction.form;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.valmeza.android.storepulse.model.pulse.takeaction.ActionFormField;
import com.valmeza.android.storepulse.project.action.adapter.FormAdapter;
import com.valmeza.android.storepulse.project.surveys.responder.SurveyLauncher;
import com.valmeza.android.storepulse.project.takeaction.TakeActionFragment;
import com.valmeza.android.storepulse.util.AppUtils;
import com.valmeza.android.storepulse.util.Constants;
import com.reflexisinc.reflexissm41.R;

/**
 * One field of a take-action form: its numbered name (starred when mandatory) and, when the field
 * takes an image, the attach button and the attached file. The value the user gives is kept on the
 * field and in TakeActionFragment.actionDataMap under "Form_" and the field id, where the form's
 * checks and submit read it.
 */
public abstract class FormViewHolder extends RecyclerView.ViewHolder {

    protected final SurveyLauncher.PulseListener responder;
    protected final FormAdapter.OnFormChangeListener listener;
    protected ActionFormField field;

    private final TextView nameView;
    private final ImageView attachButton;
    private final TextView attachmentView;

    /**
     * Subclasses may pass a null responder or listener; the click paths check the responder.
     */
    protected FormViewHolder(View itemView, SurveyLauncher.PulseListener responder, FormAdapter.OnFormChangeListener listener) {
        super(itemView);
        this.responder = responder;
        this.listener = listener;
        nameView = itemView.findViewById(R.id.tvFieldName);
        attachButton = itemView.findViewById(R.id.ivAttach);
        attachmentView = itemView.findViewById(R.id.tvAttachName);
        // Layouts without attach views leave these null, and every use checks for that.
        if (attachButton != null) {
            attachButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position is read at tap time, and NO_POSITION during a layout change is
                    // skipped.
                    if (FormViewHolder.this.responder != null && getAdapterPosition() != RecyclerView.NO_POSITION) {
                        FormViewHolder.this.responder.onStatusChanged(getAdapterPosition(), false);
                    }
                }
            });
        }
        if (attachmentView != null) {
            attachmentView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (FormViewHolder.this.responder != null && getAdapterPosition() != RecyclerView.NO_POSITION) {
                        FormViewHolder.this.responder.onItemsLoaded(getAdapterPosition(), null);
                    }
                }
            });
        }
    }

    public void bind(ActionFormField item) {
        field = item;
        String name = AppUtils.decodeHtmlText(item.getFldName());
        // Example: sequence "3", name "Price", mandatory flag on gives "3. Price *".
        if (!TextUtils.isEmpty(item.getFldSeq())) {
            name = item.getFldSeq() + ". " + name;
        }
        if (Constants.FLAG_ON.equalsIgnoreCase(item.getFldMandatory())) {
            name = name + " *";
        }
        nameView.setText(name);
        boolean takesImage = Constants.FLAG_ON.equalsIgnoreCase(item.getFldImage());
        if (attachButton != null) {
            attachButton.setVisibility(takesImage ? View.VISIBLE : View.GONE);
        }
        if (attachmentView != null) {
            String path = item.getAttachFilePath();
            // The file name shows only when the field takes an image and a path exists.
            attachmentView.setVisibility(takesImage && !TextUtils.isEmpty(path) ? View.VISIBLE : View.GONE);
            // Only the part after the last '/' is shown: "/a/b/c.jpg" gives "c.jpg". A path
            // without '/' gives lastIndexOf -1, so the whole path is shown.
            attachmentView.setText(path == null ? "" : path.substring(path.lastIndexOf('/') + 1));
        }
    }

    /**
     * The current value of the field: the answer given, else its default.
     */
    protected String currentValue() {
        // The map is read first, so a value already entered wins over the field's own answer,
        // which in turn wins over the default. The chosen value is written back, so the checks and
        // the submit see it even if the user never touched the field.
        String value = TakeActionFragment.actionDataMap.get("Form_" + field.getFldId());
        if (value == null) {
            value = !TextUtils.isEmpty(field.getAnswerValue()) ? field.getAnswerValue() : field.getFldDefValue();
            // A null value is kept out of the map, so the next call looks again.
            if (value != null) {
                TakeActionFragment.actionDataMap.put("Form_" + field.getFldId(), value);
            }
        }
        return value;
    }

    protected void storeValue(String value) {
        // Before the first bind there is no field, so the value is dropped.
        if (field == null) {
            return;
        }
        // Both the field and the map are updated, so a later bind or the submit reads the same
        // value.
        field.setAnswerValue(value);
        TakeActionFragment.actionDataMap.put("Form_" + field.getFldId(), value);
    }
}
