/*
 * Lists an associate's attribute records: each row shows the attribute's description (found by ID
 * in attributeMaps), its value, and its effective and end dates reformatted from yyyyMMdd. At most
 * one row is drawn as expanded. expandedPosition records that row, and every holder created is
 * kept in holders so collapseExpanded can find the holder now showing that position. Tapping a row
 * collapses the old one, expands the tapped one and tells the owning fragment through
 * selectAttribute. The fragment also supplies strings and the context during binding.
 */
package com.valmeza.android.storemanager.roster.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.valmeza.android.storemanager.commons.DateFormats;
import com.valmeza.android.storemanager.roster.model.RSMAssociateAttributeData;
import com.valmeza.android.storemanager.roster.model.RSMAttributeMapData;
import com.valmeza.android.storemanager.roster.tabFragments.RSMRosterAttributeTabFragment;
import com.valmeza.android.storemanager.utils.CommonUtils;
import com.reflexisinc.reflexissm41.R;

import java.util.ArrayList;
import java.util.List;

public class AttributeAdapter extends RecyclerView.Adapter {

  private List<RSMAttributeMapData> attributeMaps;
  private List<RSMAssociateAttributeData> attributes;
  private RSMRosterAttributeTabFragment fragment;
  /**
   * Every holder created is added here and none is removed, so it covers all holders the
   * RecyclerView can recycle among.
   */
  private List<AttributeViewHolder> holders;
  /**
   * Adapter position of the expanded row; -1 means no row is expanded.
   */
  private int expandedPosition = -1;

  public AttributeAdapter(List<RSMAttributeMapData> attributeMaps, List<RSMAssociateAttributeData> attributes,
                          RSMRosterAttributeTabFragment fragment) {
    this.attributeMaps = attributeMaps;
    this.attributes = attributes;
    this.fragment = fragment;
    this.holders = new ArrayList<>();
  }

  @Override
  public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    return createAttributeHolder(parent, viewType);
  }

  @Override
  public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
    bindViewHolder((AttributeViewHolder) holder, position);
  }

  public AttributeViewHolder createAttributeHolder(ViewGroup parent, int viewType) {
    View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.rsm_attribute_recycler_item,
        parent, false);
    AttributeViewHolder holder = new AttributeViewHolder(view);
    // New holders start collapsed; bindViewHolder then sets the real state for the row they show.
    holder.setExpanded(false);
    holders.add(holder);
    return holder;
  }

  public void bindViewHolder(AttributeViewHolder holder, int position) {
    final RSMAssociateAttributeData data = attributes.get(position);
    // Every map is checked and the last one whose ID matches supplies the name; if none matches,
    // the name text is not set in this bind.
    for (RSMAttributeMapData attributeMap : attributeMaps) {
      if (attributeMap.getAttributeId() == attributes.get(position).getAttributeId()) {
        holder.attributeNameTv.setText(attributeMap.getDescription());
      }
    }
    // Only exactly "Y" or "N" are turned into the two localized strings; any other value,
    // including lowercase, is shown unchanged.
    if (!"Y".equals(data.getAttributeValue()) && !"N".equals(data.getAttributeValue())) {
      holder.attributeValueTv.setText(data.getAttributeValue());
    } else {
      holder.attributeValueTv.setText("Y".equals(data.getAttributeValue()) ?
          fragment.getString(R.string.R_1000000000521) :
          fragment.getString(R.string.R_1000000000718));
    }
    // The numeric date becomes its decimal text by concatenation and is read as yyyyMMdd, so the
    // stored number must hold the eight date digits in that order.
    holder.effDateTv.setText(CommonUtils.reformatDate(data.getEffDate() + "", "yyyyMMdd",
        DateFormats.usDate2, fragment.getContext()));
    holder.endDateTv.setText(CommonUtils.reformatDate(data.getEndDate() + "", "yyyyMMdd",
        DateFormats.usDate2, fragment.getContext()));
    // A recycled holder takes the expanded state of the row it now shows.
    holder.setExpanded(position == expandedPosition);
    holder.rootView.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        // The holder now showing the previously expanded row is collapsed before this one
        // expands, which keeps a single expanded row. The fragment then learns the new selection.
        collapseExpanded();
        holder.setExpanded(true);
        fragment.selectAttribute(holder.getAdapterPosition());
        // getAdapterPosition is read after the holder is expanded; RecyclerView.NO_POSITION is -1,
        // which this adapter already treats as no expanded row.
        expandedPosition = holder.getAdapterPosition();
      }
    });
  }

  /**
   * If a row is expanded, the holder whose current adapter position matches it is collapsed, then
   * the state is cleared. If that row is off screen, no holder matches, but it still binds
   * collapsed later because expandedPosition is now -1.
   */
  public void collapseExpanded() {
    if (expandedPosition >= 0) {
      for (AttributeViewHolder shown : holders) {
        if (shown.getAdapterPosition() == expandedPosition) {
          shown.setExpanded(false);
        }
      }
      expandedPosition = -1;
    }
  }

  @Override
  public int getItemCount() {
    return attributes.size();
  }

  class AttributeViewHolder extends RecyclerView.ViewHolder {
    TextView attributeNameTv;
    TextView effDateTv;
    TextView endDateTv;
    TextView attributeValueTv;
    View rootView;
    View divider;
    /**
     * Indexes 0 to 3 hold the top, left, right and bottom borders; setExpanded relies on this
     * order.
     */
    View[] borders = new View[4];

    AttributeViewHolder(View itemView) {
      super(itemView);
      rootView = itemView;
      attributeNameTv = (TextView) itemView.findViewById(R.id.attributeNameTV);
      effDateTv = (TextView) itemView.findViewById(R.id.effDateTV);
      endDateTv = (TextView) itemView.findViewById(R.id.endDateTV);
      attributeValueTv = (TextView) itemView.findViewById(R.id.attributeValueTV);
      divider = itemView.findViewById(R.id.divider);
      borders[0] = itemView.findViewById(R.id.border_top);
      borders[1] = itemView.findViewById(R.id.border_left);
      borders[2] = itemView.findViewById(R.id.border_right);
      borders[3] = itemView.findViewById(R.id.border_btm);
    }

    /**
     * Expanded shows all four borders and removes the divider. Collapsed makes the side and bottom
     * borders INVISIBLE, so they keep their space, while the top border is GONE and the divider is
     * shown again.
     */
    public void setExpanded(boolean expanded) {
      if (expanded) {
        for (int i = 0; i < 4; ++i) {
          borders[i].setVisibility(View.VISIBLE);
        }
        divider.setVisibility(View.GONE);
      } else {
        for (int i = 1; i < 4; ++i) {
          borders[i].setVisibility(View.INVISIBLE);
        }
        borders[0].setVisibility(View.GONE);
        divider.setVisibility(View.VISIBLE);
      }
    }
  }
}
