/*
 * Shows a choice question's current answer as a single tappable row. Tapping the row opens a
 * full-screen popup that lists the options through PickOptionListAdapter. onBindViewHolder builds
 * the row text from the saved answer's keys. When no answer object exists yet, it uses the options
 * whose default value is "true" and also saves them through updateSelection. The popup, its list
 * and its list adapter sit in static fields shared by every instance: showDropdown fills them, the
 * Done button clears them, and a bind for the popup's question in between swaps in a fresh list
 * adapter.
 */
package com.valmeza.android.storepulse.project.surveys.responder.adapters;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.valmeza.android.components.views.CustomTextView;
import com.valmeza.android.components.views.imagepicker.utils.ScreenSize;
import com.valmeza.android.storepulse.project.surveys.responder.models.answer.AnswerOption;
import com.valmeza.android.storepulse.project.surveys.responder.models.answer.QuestionAnswer;
import com.valmeza.android.storepulse.project.surveys.responder.models.option.ChoiceOption;
import com.valmeza.android.storepulse.project.surveys.responder.models.validation.ChoiceQuestion;
import com.valmeza.android.storepulse.util.AppLogger;
import com.valmeza.android.storepulse.util.AppUtils;
import com.reflexisinc.reflexissm41.R;

import java.util.ArrayList;
import java.util.Collections;

public class PickOptionDropdownAdapter extends RecyclerView.Adapter<PickOptionDropdownAdapter.DropdownViewHolder>{

    /**
     * Options shown in the popup and scanned for defaults during bind; the same list object is
     * handed to each PickOptionListAdapter built here.
     */
    ArrayList<ChoiceOption> options;
    Context context;
    ChoiceQuestion question;
    /**
     * When true, neither this row nor the popup rows get click listeners; the flag is also passed
     * to every list adapter built here.
     */
    private boolean readOnly;
    /**
     * The popup, list and list adapter are static, so all instances share them. A bind on an
     * instance for the question whose popup is open rebuilds that list's adapter.
     */
    static PopupWindow popupWindow;
    /**
     * Question whose popup is open, compared by reference in onBindViewHolder; it is set in
     * showDropdown and cleared by the Done button.
     */
    private static ChoiceQuestion popupQuestion;
    public static PickOptionListAdapter listAdapter;
    public static RecyclerView optionList;

    public PickOptionDropdownAdapter(ArrayList<ChoiceOption> options, Context context, ChoiceQuestion question, boolean readOnly){
        this.options = options;
        this.context = context;
        this.question = question;
        this.readOnly = readOnly;
    }

    @NonNull
    @Override
    public DropdownViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_option_dropdown, parent, false);
        return new DropdownViewHolder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull DropdownViewHolder holder, int position) {
        // Stays true for the whole bind, so the row's click listener ignores taps while the text
        // and default answers are being written.
        updating = true;
        // Both statics are non-null only while a popup opened by showDropdown is alive. Rebinding
        // the popup's own question then gives the list a fresh adapter, so the popup shows the
        // latest answer.
        if(listAdapter != null && optionList != null && popupQuestion == question){
            listAdapter =  new PickOptionListAdapter(options, context, question, readOnly);
            optionList.setAdapter(listAdapter);
        }
        // When an answer object exists, it alone decides the text, even if its response list is
        // empty; defaults are applied only when there is no answer object at all.
        QuestionAnswer questionAnswer = question.getAnswerObject();
        if(questionAnswer != null){
            ArrayList<AnswerOption> answerOptions = questionAnswer.getResponse();
            if(! AppUtils.isEmptyList(answerOptions)){
                // Sorts the stored response list in place, so the saved answer keeps this order
                // afterwards; the order comes from AnswerOption's own comparison.
                Collections.sort(answerOptions);
                StringBuilder opText = new StringBuilder();
                for(int i=0; i<answerOptions.size(); i++){
                    AnswerOption a = answerOptions.get(i);
                    opText.append(a.getKey());
                    opText.append(",");
                }
                String key = opText.toString();
                if(!TextUtils.isEmpty(key)){
                    // Each key is followed by a comma, so the last character is cut: keys "A" and
                    // "B" build "A,B," and show "A,B".
                    key = key.substring(0, key.length() - 1);
                    holder.answerText.setText(key);
                }else{
                    holder.answerText.setText("");
                }
            }else{
                holder.answerText.setText("");
            }
        }else{
            // check for default value
            boolean selected = false;
            StringBuilder selectedKey = new StringBuilder();
            // Labels of default options are appended with no separator. Each one is also written
            // into the answer with notify false, so the first bind of an unanswered question saves
            // its defaults.
            for(int i=0; i<options.size(); i++){
                ChoiceOption o = options.get(i);
                if("true".equals(o.getDefaultValue())){
                    selectedKey.append(o.getLabel());
                    updateSelection(o, false);
                    selected = true;
                }
            }
            if(!selected){
                holder.answerText.setText("");
            }else{
                holder.answerText.setText(selectedKey.toString());
            }
        }
        updating = false;
    }

    @Override
    public int getItemCount() {
        // Always one row holding the answer summary; the options themselves appear only in the
        // popup.
        return 1;
    }

    class DropdownViewHolder extends RecyclerView.ViewHolder{

        TextView answerText;

        public DropdownViewHolder(View itemView) {
            super(itemView);
            answerText = itemView.findViewById(R.id.etAnswer);
            // Not focusable, so a tap reaches the row's click listener instead of starting text
            // entry.
            answerText.setFocusable(false);
            // Questions marked read-only with "Y", or a read-only adapter, get no click listener,
            // so their popup can't be opened.
            if(!"Y".equals(question.getIsReadOnly()) && !readOnly){
                itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if(!updating)
                        showDropdown(view);
                    }
                });
            }
        }
    }

    private void showDropdown(View view){
        try{
            // Inflated with a null parent because the view becomes the popup's own content view.
            View sortMenu = LayoutInflater.from(context).inflate(R.layout.option_dropdown_window, null);
            popupWindow = new PopupWindow(context);
            popupWindow.setContentView(sortMenu);
            popupWindow.setOutsideTouchable(true);
            // The popup is sized to the whole screen; its background is black at alpha 153 of 255
            // (about 60%), dimming what lies behind the option list.
            popupWindow.setWidth(ScreenSize.getScreenWidth(context) );
            popupWindow.setHeight(ScreenSize.getScreenHeight(context)  );
            popupWindow.setAnimationStyle(R.style.MWAppTheme_WindowStyle);
            popupWindow.setFocusable(true);
            popupWindow.setOutsideTouchable(true);
            popupWindow.update();
            popupWindow.setBackgroundDrawable(new ColorDrawable(Color.argb(153, 0, 0, 0)));
            // The popup is shown before its list is filled. The adapter and popupQuestion stored
            // below let onBindViewHolder refresh this list while the popup stays open.
            popupWindow.showAtLocation(view, Gravity.CENTER, 0, 0);

            optionList = sortMenu.findViewById(R.id.optionList);
            optionList.setLayoutManager(new LinearLayoutManager(context));
            listAdapter = new PickOptionListAdapter(options, context, question, readOnly);
            optionList.setAdapter(listAdapter);
            popupQuestion = question;

            CustomTextView done = sortMenu.findViewById(R.id.btnDone);

            done.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (popupWindow != null) {
                        popupWindow.dismiss();
                        // These four statics are reset only here, which ends the refresh done in
                        // onBindViewHolder.
                        listAdapter = null;
                        optionList = null;
                        popupWindow = null;
                        popupQuestion = null;
                    }
                }
            });

        }catch (Exception e){
            // Any failure while building or showing the popup is logged and swallowed.
            AppLogger.logException("PickOptionDropdownAdapt", e);
        }
    }

    private boolean updating;

    /**
     * Toggles one option in the question's answer and saves the result with question.save(notify,
     * list); the bind passes notify false for default options. Entries store the option label as
     * key and the option key as value, except "OTHER", which stores "OTHER" as key and an empty
     * value.
     */
    private void updateSelection(ChoiceOption option, boolean notify) {
        ArrayList<AnswerOption> answerOptions;

        QuestionAnswer answerObject = question.getAnswerObject();
        // A missing answer object or response starts from an empty list; in that case nothing is
        // set back on the question and only save receives the list.
        if(answerObject == null || answerObject.getResponse() == null){
            answerOptions = new ArrayList<>();
        }else{
            answerOptions = answerObject.getResponse();
        }

        // Any type other than "M" is single choice, so the result is either empty or holds only
        // the new option. Tapping the selected option clears it, matched by value, or by key for
        // "OTHER". Tapping another option replaces it. Example: [Yes] then No gives [No], and No
        // again gives [].
        if (!question.getEffectiveType().equals("M")) {
            AnswerOption answerOption = new AnswerOption();
            if (option.getKey().equals("OTHER")) {
                answerOption.setValue("");
                answerOption.setKey(option.getKey());
            } else {
                answerOption.setKey(option.getLabel());
                answerOption.setValue(option.getKey());
            }
            answerOption.setOptionId(option.getId());
            boolean added = false;

            for(int i=0; i<answerOptions.size(); i++){
                AnswerOption answerOption1 = answerOptions.get(i);
                if(option.getKey().equals("OTHER")){
                    if(option.getKey().equals(answerOption1.getKey())){
                        answerOptions.remove(i);
                        added = true;
                        break;
                    }
                }else if(option.getKey().equals(answerOption1.getValue())){
                    answerOptions.remove(i);
                    added = true;
                    break;
                }
            }

            if(!added){
                answerOptions = new ArrayList<>();
                answerOptions.add(answerOption);
            }else{
                answerOptions = new ArrayList<>();
            }
        }else{
            AnswerOption answerOption = new AnswerOption();
            answerOption.setKey(option.getLabel());
            answerOption.setValue(option.getKey());

            // Under "M", "NA" excludes all else: if an NA entry exists, the whole answer is
            // cleared; otherwise the answer becomes NA alone.
            if("NA".equals(option.getKey())){
                boolean added = false;
                for(int i=0; i<answerOptions.size(); i++){
                    AnswerOption a = answerOptions.get(i);
                    if("NA".equals(a.getValue())){
                        answerOptions.remove(i);
                        added = true;
                    }
                }
                if(!added){
                    answerOptions = new ArrayList<>();
                    answerOption.setOptionId(option.getId());
                    answerOptions.add(answerOption);
                }else{
                    answerOptions = new ArrayList<>();
                }
            }else {

                boolean otherAdded = false;

                // "OTHER" toggles by key: an existing OTHER entry is removed; otherwise one with
                // an empty value is appended.
                if(option.getKey().equals("OTHER")){

                    for(int i=0; i<answerOptions.size(); i++){
                        AnswerOption a = answerOptions.get(i);
                        if("OTHER".equals(a.getKey())){
                            answerOptions.remove(i);
                            otherAdded = true;
                            break;
                        }
                    }

                    if(!otherAdded){
                        answerOption.setOptionId(option.getId());
                        answerOption.setValue("");
                        answerOption.setKey(option.getKey());
                        answerOptions.add(answerOption);
                    }
                }else {
                    otherAdded = false;
                    // Other options toggle through contains and remove, so matching rests on
                    // AnswerOption's equals.
                    if(answerOptions.contains(answerOption)){
                        answerOptions.remove(answerOption);
                        otherAdded = true;
                    }

                    if(!otherAdded){
                        answerOption.setOptionId(option.getId());
                        answerOptions.add(answerOption);
                    }
                }

                // After any non-NA change, NA entries are dropped, so picking a regular option
                // ends an NA answer: [NA] then Red gives [NA, Red], then [Red].
                for(int i=0; i<answerOptions.size(); i++){
                    AnswerOption a = answerOptions.get(i);
                    if("NA".equals(a.getValue())){
                        answerOptions.remove(i);
                    }
                }
            }
        }

        // set on answer obj and save
        if(answerObject != null) {
            // In the toggle branches the list may be the stored response itself, edited in place;
            // setting it back also covers the branches that built a new list.
            answerObject.setResponse(answerOptions);
            question.setAnswerObject(answerObject);
        }

        question.save(notify, answerOptions);
    }
}
