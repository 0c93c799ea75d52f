/*
 * Shows a section's score row. The title is built from the model's label and hint, with the label
 * in bold and the following text gray and slightly smaller. When the model is flagged required,
 * the row also shows a percentage, an animated circular progress bar and, if present, scored and
 * total points. Every value comes from the single QuestionExtras passed to bindScore.
 */
package com.valmeza.android.storepulse.project.surveys.responder.holders;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.text.style.StyleSpan;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.valmeza.android.components.views.CircularProgressBar;
import com.valmeza.android.storepulse.project.surveys.models.PointsScore;
import com.valmeza.android.storepulse.project.surveys.responder.models.validation.QuestionExtras;
import com.valmeza.android.storepulse.util.AppUtils;
import com.reflexisinc.reflexissm41.R;

public class ScoreHolder extends RecyclerView.ViewHolder {
    private final TextView nameView;
    private final TextView progressTextView;
    private final TextView pointsView;
    private final CircularProgressBar progressBar;
    private final View progressContainer;

    public ScoreHolder(View itemView) {
        super(itemView);
        this.nameView = itemView.findViewById(R.id.tvName);
        this.progressTextView = itemView.findViewById(R.id.progressText);
        this.pointsView = itemView.findViewById(R.id.tvPoints);
        this.progressBar = itemView.findViewById(R.id.progressBar);
        this.progressContainer = itemView.findViewById(R.id.progressView);
    }

    public void bindScore(Context context, QuestionExtras model) {

        String sectionNo = model.getLabel();
        String sectionTitle = model.getHint();

        SpannableStringBuilder ssb;
        // Three title shapes: with label "2" and hint "Cleanliness", an active model gives
        // "2Cleanliness", an inactive one "2 - Cleanliness", and an empty hint gives "2 " with a
        // trailing space.
        if (AppUtils.isEmptyOrNull(sectionTitle)) {
            ssb = new SpannableStringBuilder(sectionNo + " ");
        } else if (model.isActive()) {
            ssb = new SpannableStringBuilder(sectionNo + sectionTitle);
        } else {
            ssb = new SpannableStringBuilder(sectionNo + " - " + sectionTitle);
        }

        // Bold covers exactly the label's characters at the start of the text.
        ssb.setSpan(
                new StyleSpan(android.graphics.Typeface.BOLD),
                0,
                sectionNo.length(),
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        // The span starts one character after the label. For "2 - Cleanliness" (length 15) it
        // covers positions 2 to 15, so "- Cleanliness" turns gray.
        ssb.setSpan(
                new ForegroundColorSpan(ContextCompat.getColor(context, R.color.gray_text)),
                sectionNo.length() + 1,
                ssb.length(),
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        // Covers the same range as the colour span, drawing that part at 90 percent size.
        ssb.setSpan(
                new RelativeSizeSpan(0.9f),
                sectionNo.length() + 1,
                ssb.length(),
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        nameView.setText(ssb, TextView.BufferType.SPANNABLE);

        if (model.isRequired()) {

            progressContainer.setVisibility(View.VISIBLE);
            progressTextView.setVisibility(View.VISIBLE);
            // The doubled percent sign is a literal in String.format, so a score of 80 is shown as
            // its formatted number followed by "%".
            progressTextView.setText(String.format("%s%%", AppUtils.formatInteger(model.getScore())));
            progressBar.setProgressWithAnimation(model.getScore(), 1500);

            PointsScore points = model.getDetails();
            // Hidden first, so it only appears when details exist and the total is not negative; a
            // zero total still shows, for example as "0/0" after the label.
            pointsView.setVisibility(View.GONE);
            if (points != null) {
                float totalPoints = points.getTotalPoint();
                float scoredPoints = points.getPointScored();
                if (totalPoints >= 0) {
                    pointsView.setVisibility(View.VISIBLE);
                    pointsView.setText(String.format(
                            "%s : %s/%s",
                            context.getString(R.string.SCORED_POINTS),
                            AppUtils.formatInteger(scoredPoints),
                            AppUtils.formatInteger(totalPoints)
                    ));
                }
            }
        } else {
            // Non-required models show neither the progress nor the points; the title stays
            // visible.
            progressContainer.setVisibility(View.GONE);
            pointsView.setVisibility(View.GONE);
        }
    }
}
