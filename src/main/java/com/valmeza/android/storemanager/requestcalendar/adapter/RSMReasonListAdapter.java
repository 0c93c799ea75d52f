/*
 * Shows request reasons in a RecyclerView as a single-choice list. Each row shows a description
 * and, unless the product feature map turns it off, a balance. The constructor reads the feature
 * map once from TempDataStore, and every bind reads it to decide how to show the balance. A tap
 * clears the selected flag on every reason, toggles the tapped one and reports it to the listener.
 * The highlight is read from the selected flag at bind time, so a row repaints only when it is
 * bound again.
 */
package com.valmeza.android.storemanager.requestcalendar.adapter;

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

import com.google.gson.reflect.TypeToken;
import com.valmeza.android.storemanager.commons.AppLogger;
import com.valmeza.android.storemanager.commons.data.TempDataStore;
import com.valmeza.android.storemanager.requestcalendar.model.RSMReasonData;
import com.valmeza.android.storemanager.requestcalendar.model.RecyclerViewClickListener;
import com.valmeza.android.storemanager.utils.UrlSettings;
import com.reflexisinc.reflexissm41.R;

import java.util.List;
import java.util.Map;

public class RSMReasonListAdapter extends RecyclerView.Adapter<RSMReasonListAdapter.RSMViewHolder>
{
    private static final String logTag = "$" + RSMReasonListAdapter.class.getSimpleName()
            + "$";

    private Context context;
    /**
     * The list the caller passed in, held by reference. The selection state lives in its elements,
     * and getItemCount follows its size, so it must not be null.
     */
    private List<RSMReasonData> reasons;
    private Map<String, String> productFeatureMap;
    private RecyclerViewClickListener listener;

    public RSMReasonListAdapter(List<RSMReasonData> reasons, Context context, RecyclerViewClickListener listener)
    {
        try
        {
            this.reasons = reasons;
            this.context = context;
            this.listener = listener;
            // The fields above are assigned before this lookup, so a failure here only leaves
            // productFeatureMap null. Every bind then treats DISPLAY_BALANCE as missing and shows
            // the balance.
            productFeatureMap = (Map<String, String>) TempDataStore.getInstance()
                    .getObject(new TypeToken<Map<String, String>>() {
                    }.getType(), "CONTEXT_PRODUCT_FEATURE_MAP");
        }
        catch (Exception e)
        {
            AppLogger.error(logTag, e);
        }
    }

    @Override
    public RSMViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
    {
        // Inflating with the parent and attachToRoot false gives the row layout params from the
        // RecyclerView without adding it there. The RecyclerView attaches the row itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.add_request_reason_item, parent, false);
        return new RSMViewHolder(view);
    }

    class RSMViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener
    {
        @Bind(R.id.textViewReasonDesc)
        TextView mtextViewReasonDesc;
        @Bind(R.id.textViewBalance)
        TextView mtextViewBalance;
        @Bind(R.id.reason_item)
        LinearLayout mReasonitemLL;

        public RSMViewHolder(View itemView)
        {
            super(itemView);

            ButterKnife.bind(this, itemView);

            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View view)
        {
            // A holder whose item was removed, or whose position is waiting for layout, reports
            // NO_POSITION. Returning here keeps the list from being indexed with -1.
            if (getAdapterPosition() == RecyclerView.NO_POSITION) return;
            RSMReasonData reasonData = reasons.get(getAdapterPosition());
            // The old state is read before the loop clears every flag. Tapping the selected row
            // therefore deselects it, and tapping any other row selects only that one. Example:
            // with A selected and B not, tapping A leaves both unselected, while tapping B leaves
            // only B selected.
            boolean isSelected = reasonData.isSelected();
            for (RSMReasonData reason : reasons)
            {
                reason.setSelected(false);
            }
            reasonData.setSelected(!isSelected);
            // The listener gets the tapped view, the layout position and the reason at that
            // position.
            listener.recyclerViewListClicked(view, this.getLayoutPosition(),
                    reasons.get(this.getLayoutPosition()));
        }
    }

    @Override
    public void onBindViewHolder(RSMViewHolder holder, int position)
    {
        try
        {
            RSMReasonData reasonData = reasons.get(position);
            holder.mtextViewReasonDesc.setText(reasonData.getDesc());
            // The balance is hidden only when the map has DISPLAY_BALANCE set to exactly "N". A
            // null map, a missing key or any other value shows it.
            if (productFeatureMap != null && productFeatureMap.containsKey("DISPLAY_BALANCE") && "N".equals(productFeatureMap.get("DISPLAY_BALANCE"))){
                holder.mtextViewBalance.setVisibility(View.GONE);
            }else {
                holder.mtextViewBalance.setVisibility(View.VISIBLE);
                // With a non-blank unit, the balance is formatted to two decimals in the default
                // locale and followed by the unit; for example, 7.5 with "hrs" gives "7.50 hrs".
                // Without a unit, the number alone is shown only when validateBalance is set.
                // Otherwise the text is cleared, so a reused row shows no old value.
                if (!(UrlSettings.isBlankString(reasonData.getUnitUsage()))){
                    holder.mtextViewBalance.setText(String.format("%.2f", reasonData
                            .getBalance())+ " " + reasonData.getUnitUsage());
                } else if (reasonData.isValidateBalance()){
                    holder.mtextViewBalance.setText(String.format("%.2f", reasonData
                            .getBalance()));
                } else {
                    holder.mtextViewBalance.setText("");
                }
            }
            // Both branches set a colour, so the row's background always matches the reason's
            // selected flag.
            if (reasonData.isSelected()){
                holder.mReasonitemLL.setBackgroundColor(ContextCompat.getColor(context,
                        R.color.rsm_avail_selected));
            } else {
                holder.mReasonitemLL.setBackgroundColor(ContextCompat.getColor(context,
                        R.color.rsm_white_color));
            }
            // Marks the holder as not recyclable, so RecyclerView does not reuse it for another
            // position while the flag is set.
            holder.setIsRecyclable(false);
        }
        catch (Exception e)
        {
            // Any failure while binding is logged, and the row keeps whatever it showed before.
            AppLogger.error(logTag, e);
        }
    }

    @Override
    public int getItemCount()
    {
        return reasons.size();
    }
}
