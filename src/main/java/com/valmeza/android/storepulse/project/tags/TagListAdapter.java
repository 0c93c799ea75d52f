/*
 * Shows tag strings in a RecyclerView and marks each case-insensitive occurrence of a search
 * prefix with a highlight background and black text. Holders are inflated from item_tag_list and
 * bound by adapter position. A click on a row hands that row's tag to the registered
 * TagClickListener.
 */
package com.valmeza.android.storepulse.project.tags;

import android.graphics.Color;
import android.text.Html;
import android.text.Spannable;
import android.text.TextUtils;
import android.text.style.BackgroundColorSpan;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.valmeza.android.components.views.CustomTextView;
import com.reflexisinc.reflexissm41.R;

import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class TagListAdapter extends RecyclerView.Adapter {

    /**
     * Search prefix matched inside every tag; a null value becomes the literal text "null" when
     * the pattern is built.
     */
    private String highlight;
    private TagClickListener listener;
    private List<String> tags;

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindHolder((TagViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    public TagListAdapter(String searchPrefix, List<String> queryList) {
        this.highlight = searchPrefix;
        this.tags = queryList;
    }

    public void setListener(TagClickListener listener) {
        this.listener = listener;
    }

    public interface TagClickListener {
        void onTagClick(String tag);
    }

    class TagViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        private CustomTextView tagView;

        public TagViewHolder(View view) {
            super(view);
            tagView = (CustomTextView) view;
            view.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            // Without a listener, clicks are ignored; the tag is read at the holder's current
            // adapter position.
            if (listener != null) {
                listener.onTagClick(tags.get(getAdapterPosition()));
            }
        }
    }

    public TagViewHolder createHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_tag_list, parent, false);
        return new TagViewHolder(view);
    }

    public void bindHolder(TagViewHolder holder, int position) {
        // Picks the tag by the holder's adapter position, not by the position argument.
        String tag = tags.get(holder.getAdapterPosition());
        highlightText(holder.tagView, tag);
    }

    @Override
    public int getItemCount() {
        // A null list shows as empty.
        return tags != null ? tags.size() : 0;
    }

    private void highlightText(TextView textView, String textToHighlight) {
        // A null or empty tag leaves the view's current text unchanged.
        if (!TextUtils.isEmpty(textToHighlight)) {
            // The tag is parsed as HTML twice: the plain string is searched and the spanned copy
            // is coloured, so the match offsets line up. For example, prefix "sh" in "Shoes &amp;
            // shirts" gives the plain text "Shoes & shirts", which matches at 0–2 and 8–10.
            String tvt = Html.fromHtml(textToHighlight).toString();
            Spannable spannable = (Spannable) Html.fromHtml(textToHighlight);
            // Pattern.quote makes the prefix match literally, and (?i) ignores case.
            Pattern pattern = Pattern.compile("(?i)" + Pattern.quote(String.valueOf(highlight)));
            Matcher matcher = pattern.matcher(tvt);

            // Check all occurrences
            while (matcher.find()) {
                // Set the highlight span
                spannable.setSpan(new BackgroundColorSpan(ContextCompat.getColor(textView.getContext(), R.color.text_highlight)), matcher.start(), matcher.end(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                spannable.setSpan(new ForegroundColorSpan(Color.BLACK), matcher.start(), matcher.end(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }

            textView.setText(spannable, TextView.BufferType.SPANNABLE);
        }
    }
}
