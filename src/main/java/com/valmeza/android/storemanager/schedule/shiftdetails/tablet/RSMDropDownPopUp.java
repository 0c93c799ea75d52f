/*
 * Shows a list of reasons in a popup under an anchor view and reports which one the user picks.
 * Creating the object immediately inflates the list, binds it and shows the popup, so callers must
 * pass everything it needs to the constructor. ReasonAdapter renders each entry: entries whose
 * isEnabled() returns false become tappable rows, and the others are drawn as non-clickable
 * headers. A tap copies the entry's subtitle into the anchor if it is a TextView, calls the
 * listener with the row position and the constructor's key, and then dismisses the popup.
 */
package com.valmeza.android.storemanager.schedule.shiftdetails.tablet;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.valmeza.android.storemanager.calendar.ParcelableEntry;
import com.valmeza.android.storemanager.commons.AppLogger;
import com.reflexisinc.reflexissm41.R;

import java.util.List;

/**
 * Dropdown List Popup(PopupWindow)
 */
public class RSMDropDownPopUp {

    private static final String logTag = '$' +
            RSMDropDownPopUp.class.getSimpleName() +
            '$';
    @Bind(R.id.predictabilityReasonList)
    ListView predictabilityReasonList;
    private PopupWindow popupWindow;
    private Context context;
    private View anchorView;
    private ReasonSelectedListener listener;
    private List<ParcelableEntry> reasons;
    private String key;

    public RSMDropDownPopUp(Context context, View anchorView, String key, List<ParcelableEntry> reasons, ReasonSelectedListener listener) {
        this.context = context;
        this.anchorView = anchorView;
        this.key = key;
        this.reasons = reasons;
        this.listener = listener;
        // A failure while showing the popup is logged, and the object is left with no visible
        // popup.
        try {
            showPopup();
        } catch (Exception e) {
            AppLogger.error(logTag, e);
        }
    }

    /**
     * Dropdown list popup
     *
     * @throws Exception
     */
    private void showPopup() throws Exception {
        LayoutInflater inflater = LayoutInflater.from(context);
        View popupContentView = inflater.inflate(R.layout.predictability_drop_down_list, null);
        ButterKnife.bind(this, popupContentView);
        popupWindow = new PopupWindow(context);
        popupWindow.setContentView(popupContentView);
        popupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // Uses the anchor's width at this moment, so an anchor that has not been laid out yet
        // gives a popup of width 0.
        popupWindow.setWidth(anchorView.getWidth());
        popupWindow.setBackgroundDrawable(context.getDrawable(R.drawable.progress_dialog_backgound));
        // Being outside touchable and focusable, with a background set, lets a tap outside the
        // popup or the back key close it without calling the listener.
        popupWindow.setOutsideTouchable(true);
        popupWindow.setFocusable(true);
        predictabilityReasonList.setAdapter(new ReasonAdapter(context, reasons, listener));
        popupWindow.showAsDropDown(anchorView);
    }

    /**
     * Adapter class for the reasons list
     */
    class ReasonAdapter extends BaseAdapter {

        private LayoutInflater inflater;
        private Context context;
        private List<ParcelableEntry> reasons;
        private ReasonSelectedListener listener;

        public ReasonAdapter(Context context, List<ParcelableEntry> reasons, ReasonSelectedListener listener) {
            this.context = context;
            this.reasons = reasons;
            this.listener = listener;
        }

        @Override
        public int getCount() {
            return reasons.size();
        }

        @Override
        public Object getItem(int i) {
            return reasons.get(i);
        }

        @Override
        public long getItemId(int i) {
            // Every row reports id 0, so only the position identifies an entry.
            return 0;
        }

        @Override
        public View getView(int position, View view, ViewGroup parent) {
            // Rows are recycled, so each branch below resets the typeface, or the height and
            // background, to keep a reused row from looking like its previous entry.
            if (view == null) {
                inflater = LayoutInflater.from(context);
                view = inflater.inflate(R.layout.predictability_reason_list_item, null);
            }
            TextView reason = view.findViewById(R.id.tvPredictPayReason);
            reason.setText(reasons.get(position).getSubtitle());
            // Selectability is the inverse of isEnabled(): a false value makes the row tappable,
            // and a true value makes it a header.
            if (!reasons.get(position).isEnabled()) {
                // R.bool.isTab picks the styling: tablets change only the typeface, while phones
                // change the row height and background.
                if (context.getResources().getBoolean(R.bool.isTab)) {
                    reason.setTypeface(null, Typeface.NORMAL);
                    reason.setClickable(true);
                } else {
                    ViewGroup.LayoutParams params = reason.getLayoutParams();
                    params.height = context.getResources().getDimensionPixelSize(R.dimen.rsm_action_bar_height);
                    reason.setLayoutParams(params);
                    reason.setBackground(null);
                    reason.setClickable(true);
                }
                reason.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (anchorView instanceof TextView || anchorView instanceof EditText) {
                            ((TextView) anchorView).setText(reasons.get(position).getSubtitle());
                        }
                        // position indexes the full list including header rows, so the index the
                        // listener receives counts headers too.
                        listener.onReasonSelected(position, RSMDropDownPopUp.this.key);
                        popupWindow.dismiss();
                    }
                });
            } else {
                if (context.getResources().getBoolean(R.bool.isTab)) {
                    reason.setTypeface(null, Typeface.BOLD);
                    reason.setClickable(false);
                } else {
                    ViewGroup.LayoutParams params = reason.getLayoutParams();
                    params.height = context.getResources().getDimensionPixelSize(R.dimen.rsm_list_header_height);
                    reason.setLayoutParams(params);
                    reason.setBackground(context.getDrawable(R.drawable.item_divider));
                    reason.setClickable(false);
                }
            }
            return view;
        }
    }

    /**
     * Receives the user's pick. viewTag is the key given to the constructor, which lets one
     * listener tell several popups apart.
     */
    public interface ReasonSelectedListener {

        void onReasonSelected(int index, String viewTag);
    }
}
