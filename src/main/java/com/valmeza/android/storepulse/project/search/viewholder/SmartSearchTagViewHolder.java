/*
 * Shows the criteria's comma-separated search tags as removable chips and keeps that string in
 * step with the chips. bind makes the whole row clickable and renders one chip per tag. onClick
 * handles two cases. A tap on a delete icon, recognised by its view id, removes that chip. Any
 * other tap hands the listener an Intent for SmartSearchTagSelectionActivity with request code
 * 3333. Each delete icon's view tag holds its chip's position in flexBox.
 */
package com.valmeza.android.storepulse.project.search.viewholder;

import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.flexbox.FlexboxLayout;
import com.valmeza.android.components.activities.SmartSearchTagSelectionActivity;
import com.valmeza.android.storepulse.project.search.callback.SearchActionListener;
import com.valmeza.android.storepulse.project.search.model.SearchCriteria;
import com.valmeza.android.storepulse.project.search.model.SearchKey;
import com.valmeza.android.storepulse.util.AppLogger;
import com.reflexisinc.reflexissm41.R;

public class SmartSearchTagViewHolder extends SmartSearchViewHolder implements View.OnClickListener {

    private FlexboxLayout flexBox;

    public SmartSearchTagViewHolder(View itemView, int viewType) {
        super(itemView);
        this.viewType = viewType;
        flexBox = (FlexboxLayout) itemView.findViewById(R.id.flexBox);
    }

    @Override
    public void bind(SearchCriteria criteria, SearchActionListener filterListener, SearchKey searchKey) {
        this.criteria = criteria;
        this.filterListener = filterListener;

        itemView.setOnClickListener(this);

        //Load tags
        bindTags(criteria.getTagForSearch());
    }
    private void bindTags(String tags){
        if (!TextUtils.isEmpty(tags)){
            // split drops trailing empty pieces, so "a,b," gives two chips while "a,,b" gives
            // three, one of them blank.
            String tagArr[] = tags.split(",");
            if (tags.length() > 0){
                // Existing chips are removed first, so rebinding a recycled row does not duplicate
                // them.
                flexBox.removeAllViews();
                flexBox.setVisibility(View.VISIBLE);
                for (String tagIt : tagArr){
                    View child = LayoutInflater.from(itemView.getContext()).inflate(R.layout.smart_search_tag, flexBox, false);
                    TextView tagText = (TextView) child.findViewById(R.id.tagText);
                    tagText.setText(tagIt);
                    ImageView deleteImg = (ImageView) child.findViewById(R.id.ivDeleteTag);
                    // Reading the child count before adding gives each icon its chip's position:
                    // 0, 1, 2 and so on.
                    int index = flexBox.getChildCount();
                    deleteImg.setTag(index);
                    deleteImg.setOnClickListener(SmartSearchTagViewHolder.this);
                    flexBox.addView(child, index);
                }
            }else {
                flexBox.setVisibility(View.GONE);
            }
        } else {
            flexBox.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View view) {

        try {
            if (view.getId() == R.id.ivDeleteTag) {
                // The stored index picks the chip to remove. The remaining icons are renumbered
                // below so their tags still match positions after the shift.
                int index = (int) view.getTag();
                flexBox.removeViewAt(index);
                // Rebuilds the tag string from the chips that remain. With "a,b,c" and index 1
                // deleted, the loop yields "a,c," and the trailing comma is trimmed to give "a,c".
                StringBuilder tags = new StringBuilder();
                for (int i=0; i<flexBox.getChildCount(); i++){
                    View child   = flexBox.getChildAt(i);
                    ImageView delBtn = child.findViewById(R.id.ivDeleteTag);
                    delBtn.setTag(i);
                    TextView tag = child.findViewById(R.id.tagText);
                    tags.append(tag.getText().toString());
                    tags.append(",");
                }
                String t = tags.toString();
                if (!TextUtils.isEmpty(t)){
                    t = t.substring(0, t.length()-1);
                }
                // When the last chip goes, the string is empty, no trim happens, criteria gets ""
                // and the box is hidden.
                criteria.setTagForSearch(t);
                if (tags.length()<1){
                    flexBox.setVisibility(View.GONE);
                }
            } else {
                if (filterListener != null) {
                    // The tag picker receives the current tag string, and only when a listener is
                    // set.
                    Intent intent = new Intent(itemView.getContext(), SmartSearchTagSelectionActivity.class);
                    intent.putExtra("TAGS", criteria.getTagForSearch());
                    filterListener.launchForResult(viewType, 3333, intent);
                }
            }
        } catch (Exception e){
            // Any exception in either branch, such as a view tag that is not an Integer, is logged
            // instead of reaching the click dispatcher.
            AppLogger.logException("SmartSearchTagAutoCompl", e);
        }

    }
}
