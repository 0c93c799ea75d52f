/*
 * Lists an associate's status periods. Each row shows effective and end dates in a US format, the
 * employee type and a status label. A period that contains today gets a "now" marker and one label
 * for status code "A", another for any other code. A period that does not contain today always
 * gets the second label, and a nonzero term date replaces the label with "Terminated" plus that
 * date. selectedPosition, first set by the caller, gives one row a selection background. A tap
 * paints the tapped row, reports its position to StatusSelectListener and records it.
 */
package com.valmeza.android.storemanager.roster.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.valmeza.android.storemanager.commons.DateFormats;
import com.valmeza.android.storemanager.core.RSMApplication;
import com.valmeza.android.storemanager.roster.model.RSMAssociateStatusData;
import com.valmeza.android.storemanager.utils.CommonUtils;
import com.valmeza.android.storemanager.utils.UrlSettings;
import com.reflexisinc.reflexissm41.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class RSMStatusListRecyclerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
  private LayoutInflater inflater;
  private List<RSMAssociateStatusData> statuses;
  private StatusSelectListener listener;
  private Context context;
  /**
   * Position drawn with the selection background; the constructor argument overrides the 0
   * default.
   */
  private int selectedPosition = 0;

  public RSMStatusListRecyclerAdapter(Context context, List<RSMAssociateStatusData> statuses, StatusSelectListener listener, int selectedPosition) {
    super();
    this.context = context;
    // The inflater comes once from the constructor's context and serves every onCreateViewHolder
    // call.
    inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    this.statuses = statuses;
    this.listener = listener;
    this.selectedPosition = selectedPosition;
  }

  @Override
  public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    View v = inflater.inflate(R.layout.roster_status_list_item, parent, false);
    RSMStatusViewHolder viewHolder = new RSMStatusViewHolder(v);
    return viewHolder;
  }

  @Override
  public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
    try {
      final RSMStatusViewHolder viewHolder = (RSMStatusViewHolder) holder;

      final RSMAssociateStatusData status = statuses.get(position);
      String effDate = CommonUtils.reformatDate(status.getEffDateSkey(), "yyyyMMdd",
          DateFormats.usDate2, RSMApplication.getContext());
      String endDate = CommonUtils.reformatDate(status.getEndDateSkey(), "yyyyMMdd",
          DateFormats.usDate2, RSMApplication.getContext());
      String dates = effDate + " - " + endDate;

      viewHolder.datesTv.setText(dates);
      viewHolder.associateTypeTv.setText(status.getEmpType());

      Date statusEffDate;
      Date statusEndDate;
      // When the effective-date key is non-blank, both dates are parsed from the yyyyMMdd string
      // keys. Otherwise both are built from the millisecond fields, formatted to yyyyMMdd and
      // parsed back, so each branch yields midnight in the default time zone.
      if (!UrlSettings.isBlankString(status.getEffDateSkey())) {
        statusEffDate = new SimpleDateFormat("yyyyMMdd", Locale.getDefault())
            .parse(status.getEffDateSkey());
        statusEndDate = new SimpleDateFormat("yyyyMMdd", Locale.getDefault())
            .parse(status.getEndDateSkey());
      } else {
        statusEffDate = new SimpleDateFormat("yyyyMMdd", Locale.getDefault())
            .parse(formatDate(status.getEffDate(), "yyyyMMdd"));
        statusEndDate = new SimpleDateFormat("yyyyMMdd", Locale.getDefault())
            .parse(formatDate(status.getEndDate(), "yyyyMMdd"));
      }

      // Today is formatted and parsed back to drop the time of day. A period whose end key is
      // today parses to midnight today; compared with the raw current time, that end would be
      // neither equal nor after, and the period would wrongly fall outside today.
      String formattedDate = new SimpleDateFormat("yyyyMMdd", Locale.getDefault()).format(new Date());
      Date todaysDate = new SimpleDateFormat("yyyyMMdd", Locale.getDefault()).parse(formattedDate);
      // Both bounds are inclusive: the period counts as current when effective ≤ today ≤ end.
      if ((statusEffDate.equals(todaysDate) || statusEffDate.before(todaysDate)) && ((statusEndDate.equals(todaysDate) || statusEndDate.after(todaysDate)))) {
        viewHolder.nowStatusTv.setVisibility(View.VISIBLE);
        viewHolder.statusTv.setText(status.getEmpStatus().equals("A") ? R.string.R_1000000000795 : R.string.R_1000000000821);
      } else {
        viewHolder.nowStatusTv.setVisibility(View.INVISIBLE);
        viewHolder.statusTv.setText(R.string.R_1000000000821);
      }
      // The term date is taken as epoch milliseconds by new Date(long), and 0 means no
      // termination. It is shown as raw yyyyMMdd digits, not the US format used for the period.
      if (status.getTermDate() != 0) {
        String formattedTermDate = new SimpleDateFormat("yyyyMMdd", Locale.getDefault()).format(new Date(status.getTermDate()));
        viewHolder.statusTv.setText("Terminated " + formattedTermDate);
      }
      // The background is cleared first so a recycled holder that was drawn selected loses the
      // highlight; only the row at selectedPosition gets it back.
      viewHolder.rosterStatusItem.setBackgroundResource(0);
      if (selectedPosition == position) {
        viewHolder.rosterStatusItem.setBackground(ContextCompat.getDrawable(context, R.drawable.availability_side_nav_selection_bg));
      }
      // position is the one captured at this bind. The previously selected row keeps its
      // background until it is bound again, because the click paints only the tapped row.
      viewHolder.rosterStatusItem.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
          viewHolder.rosterStatusItem.setBackground(ContextCompat.getDrawable(context, R.drawable.availability_side_nav_selection_bg));
          listener.onStatusSelected(position);
          selectedPosition = position;
        }
      });
    } catch (ParseException e) {
      // An unparsable date ends the bind at that point after the stack trace. Views already set
      // above keep their new text, and the rest stay as the recycled holder left them.
      e.printStackTrace();
    }
  }

  @Override
  public int getItemCount() {
    return statuses.size();
  }

  /**
   * Turns epoch milliseconds into text in the given pattern, using the default time zone and
   * locale; the same instant can give different day strings on devices in different zones.
   */
  public static String formatDate(long date, String dateFormat) {
    SimpleDateFormat sdf = new SimpleDateFormat(dateFormat, Locale.getDefault());
    Calendar cal = Calendar.getInstance();
    cal.setTimeInMillis(date);
    return sdf.format(cal.getTime());
  }

  public interface StatusSelectListener {
    void onStatusSelected(int position);
  }

  /**
   * Its fields are filled by ButterKnife through the generated ViewBinder when the constructor
   * runs.
   */
  class RSMStatusViewHolder extends RecyclerView.ViewHolder {
    @Bind(R.id.datesTv)
    TextView datesTv;
    @Bind(R.id.statusTv)
    TextView statusTv;
    @Bind(R.id.associateTypeTv)
    TextView associateTypeTv;
    @Bind(R.id.nowStatusTv)
    TextView nowStatusTv;
    @Bind(R.id.rosterStatusItem)
    LinearLayout rosterStatusItem;

    private RSMStatusViewHolder(View itemView) {
      super(itemView);
      ButterKnife.bind(this, itemView);
    }
  }
}
