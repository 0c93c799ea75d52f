/*
 * Lists delegation records. Each row shows the effective and end period in a US date format, the
 * reason description looked up by reason code, and who the delegation goes to. The delegatee text
 * comes from delegateeNames by delegatee ID. When no name is found, it falls back to role profiles
 * parsed once in the constructor from the login context string in TempDataStore. Two or more
 * delegatees show one fixed string, and an empty list shows another. Tapping a row passes the
 * delegation at the holder's current position to the DelegationSelectListener.
 */
package com.valmeza.android.storemanager.roster.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.google.gson.reflect.TypeToken;
import com.valmeza.android.storemanager.commons.CodeValue;
import com.valmeza.android.storemanager.commons.DateFormats;
import com.valmeza.android.storemanager.commons.StoreManagerJsonUtils;
import com.valmeza.android.storemanager.commons.data.TempDataStore;
import com.valmeza.android.storemanager.roster.model.RSMDelegationData;
import com.valmeza.android.storemanager.switchstore.model.RSMUserRoleProfileMappingData;
import com.valmeza.android.storemanager.utils.CommonUtils;
import com.valmeza.android.storemanager.utils.UrlSettings;
import com.reflexisinc.reflexissm41.R;

import java.util.List;
import java.util.Map;

public class RSMDelegationRecyclerAdapter extends RecyclerView.Adapter {
  private static final String LOG_TAG = "$" + RSMDelegationRecyclerAdapter.class.getSimpleName() + "$";
  private Context context;
  private List<RSMDelegationData> delegations;
  private Map<String, String> delegateeNames;
  private Map<String, CodeValue> reasonDescriptions;
  private DelegationSelectListener selectionListener;
  private List<RSMUserRoleProfileMappingData> profileMappings;

  public RSMDelegationRecyclerAdapter(Context context, List<RSMDelegationData> delegations,
                                      Map<String, String> delegateeNames, Map<String, CodeValue> reasonDescriptions,
                                      DelegationSelectListener listener) {
    this.context = context;
    this.delegations = delegations;
    this.delegateeNames = delegateeNames;
    this.reasonDescriptions = reasonDescriptions;
    this.selectionListener = listener;
    // The profiles are parsed only here, from the string stored under "LOGIN_CONTEXT_DATA", so
    // later changes to that store are not seen by this adapter.
    profileMappings = StoreManagerJsonUtils.parseUserRoleProfiles((String) TempDataStore.getInstance()
        .getObject(new TypeToken<String>() {
        }.getType(), "LOGIN_CONTEXT_DATA"));
  }

  @Override
  public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, final int viewType) {
    return createItemView(parent, viewType);
  }

  @Override
  public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
    bindItem((RSMDelegationRecyclerAdapter.ViewHolder) holder, position);
  }

  public RSMDelegationRecyclerAdapter.ViewHolder createItemView(ViewGroup parent, final int viewType) {
    View view = LayoutInflater.from(parent.getContext())
        .inflate(R.layout.roster_delegation_list_item, parent, false);
    return new RSMDelegationRecyclerAdapter.ViewHolder(view);
  }

  public void bindItem(RSMDelegationRecyclerAdapter.ViewHolder viewHolder, int position) {
    final RSMDelegationData delegation = delegations.get(position);
    String fromDate = CommonUtils.reformatDate(String.valueOf(delegation.getEffectiveDate()), "yyyyMMdd",
        DateFormats.usDate2, this.context);
    String toDate = CommonUtils.reformatDate(String.valueOf(delegation.getEndDate()), "yyyyMMdd",
        DateFormats.usDate2, this.context);
    viewHolder.tvPeriod.setText(fromDate + " - " + toDate);
    // Every delegation's reason must be a key in reasonDescriptions: Map.get returns null for an
    // absent key, and the next line would then throw.
    CodeValue codeValue = reasonDescriptions.get(delegation.getReason());
    viewHolder.tvReason.setText(codeValue.getCodeDescription());
    if (!UrlSettings.isEmptyCollection(delegation.getDelegateeDetails())) {
      // With two or more delegatees no individual name is shown, only the generic string.
      if (delegation.getDelegateeDetails().size() > 1) {
        viewHolder.tvDelegatedTo.setText(context.getString(R.string.R_1000000000895));
      } else {
        String delegate = delegateeNames.get(delegation.getDelegateeDetails().get(0).getDelegateeId());
        if(UrlSettings.isBlankString(delegate)){
          // no known name: fall back to the matching role profile
          for (RSMUserRoleProfileMappingData mapping : profileMappings){
            if(mapping.getProfileId().equals(delegation.getDelegateeDetails().get(0).getDelegateeId() )){
              viewHolder.tvDelegatedTo.setText(mapping.getProfileName());
            }
          }
        }
        else {
          viewHolder.tvDelegatedTo.setText(delegate);
        }
      }

    } else {
      // Reached when the delegatee details are empty as judged by UrlSettings.isEmptyCollection.
      viewHolder.tvDelegatedTo.setText(context.getString(R.string.R_1000000000290));
    }
  }

  @Override
  public int getItemCount() {
    return delegations.size();
  }

  /**
   * Non-static so the click listener can read the adapter's delegations and selectionListener.
   */
  public class ViewHolder extends RecyclerView.ViewHolder {
    @Bind(R.id.tvPeriod)
    TextView tvPeriod;
    @Bind(R.id.tvReason)
    TextView tvReason;
    @Bind(R.id.tvDelegatedTo)
    TextView tvDelegatedTo;
    @Bind(R.id.llWholeDelegationItem)
    LinearLayout llWholeDelegationItem;

    public ViewHolder(View itemView) {
      super(itemView);
      // ButterKnife fills the @Bind fields through the generated ViewBinder; this has to happen
      // before the listener is attached, or llWholeDelegationItem would still be null.
      ButterKnife.bind(this, itemView);
      llWholeDelegationItem.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
          // The position is read at click time rather than captured at bind, so the listener gets
          // whatever delegation the holder shows now.
          selectionListener.onDelegationSelected(delegations.get(getAdapterPosition()));
        }
      });
    }
  }

  public interface DelegationSelectListener {
    void onDelegationSelected(RSMDelegationData delegation);
  }
}
