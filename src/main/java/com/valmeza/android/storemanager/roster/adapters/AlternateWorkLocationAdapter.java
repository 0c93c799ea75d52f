/*
 * Shows a vertical list where each row is an alternate work location group: a header text holding
 * the group's description and a nested RecyclerView driven by an AltWorkLocAdapter built from that
 * same model. onCreateViewHolder inflates rows through createLocationHolder, and onBindViewHolder
 * casts the holder and hands it to bindViewHolder. bindViewHolder fills the header, sets up the
 * inner list and makes a tap on the header report the row's model to the LocationSelectListener
 * given at construction. The list is stored as passed, so getItemCount reads its current size.
 */
package com.valmeza.android.storemanager.roster.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.valmeza.android.storemanager.commons.AppLogger;
import com.valmeza.android.storemanager.commons.ListDividerDecoration;
import com.valmeza.android.storemanager.roster.model.RSMAlternateWorkLocationModel;
import com.valmeza.android.storemanager.utils.CommonUtils;
import com.reflexisinc.reflexissm41.R;

import java.util.List;

public class AlternateWorkLocationAdapter extends RecyclerView.Adapter {

  private static final String LOG_TAG = "$" + AlternateWorkLocationAdapter.class.getSimpleName() + "$";
  private Context context;
  private List<RSMAlternateWorkLocationModel> locations;
  private LocationSelectListener listener;

  public AlternateWorkLocationAdapter(Context context, List<RSMAlternateWorkLocationModel> locations,
                                      LocationSelectListener listener) {
    this.context = context;
    this.locations = locations;
    this.listener = listener;
  }

  @Override
  public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, final int viewType) {
    return createLocationHolder(parent, viewType);
  }

  @Override
  public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
    bindViewHolder((LocationViewHolder) holder, position);
  }

  public LocationViewHolder createLocationHolder(ViewGroup parent, final int viewType) {
    View view = LayoutInflater.from(parent.getContext())
        .inflate(R.layout.alernate_work_loc_item, parent, false);
    return new LocationViewHolder(view);
  }

  @Override
  public int getItemCount() {
    return locations.size();
  }

  /**
   * Each bind builds a new inner adapter and layout manager from the row's model, so a recycled
   * holder does not keep the inner items of the row it showed before. Any exception is logged and
   * ends the bind for that row.
   */
  public void bindViewHolder(LocationViewHolder holder, int position) {
    try {
      if (!CommonUtils.isCollectionEmpty(locations)) {
        final RSMAlternateWorkLocationModel locationModel = locations.get(position);
        holder.nameTv.setText(locationModel.getShareGroupDesc());
        AltWorkLocAdapter mAdapter = new AltWorkLocAdapter(context, locationModel);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
        holder.innerRecycler.setLayoutManager(linearLayoutManager);
        // RecyclerView keeps every decoration added to it, so the divider is added only while none
        // is present; adding it on each rebind of a recycled holder would stack dividers.
        if (holder.innerRecycler.getItemDecorationCount() == 0) {
          holder.innerRecycler.addItemDecoration(new ListDividerDecoration(context, LinearLayoutManager.VERTICAL));
        }
        holder.innerRecycler.setAdapter(mAdapter);
        // The listener captures the model read at bind time, so a tap reports the model this
        // holder was last bound to.
        holder.nameTv.setOnClickListener(new View.OnClickListener() {
          @Override
          public void onClick(View v) {
            listener.onLocationSelected(locationModel);
          }
        });
      }
    } catch (Exception e) {
      AppLogger.error(LOG_TAG, e);
    }
  }

  public interface LocationSelectListener {
    void onLocationSelected(RSMAlternateWorkLocationModel locationModel);
  }

  /**
   * Holds the header text and the nested list found in the inflated row layout.
   */
  class LocationViewHolder extends RecyclerView.ViewHolder {
    TextView nameTv;
    RecyclerView innerRecycler;

    LocationViewHolder(View itemView) {
      super(itemView);
      nameTv = (TextView) itemView.findViewById(R.id.associate_tv);
      innerRecycler = (RecyclerView) itemView.findViewById(R.id.inner_recycler);

    }
  }
}
