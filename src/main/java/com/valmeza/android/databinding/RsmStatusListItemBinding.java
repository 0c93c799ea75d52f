/*
 * Abstract binding for the status list item layout that exposes its three text views and the
 * bindable status data variable. The setter is left to the generated subclass. The static inflate
 * methods create the binding through the data binding library's internal inflater for this one
 * layout.
 */
package com.valmeza.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.valmeza.android.storemanager.customviews.RSMTextView;
import com.valmeza.android.storemanager.roster.model.RSMAssociateStatusData;
import com.reflexisinc.reflexissm41.R;

public abstract class RsmStatusListItemBinding extends ViewDataBinding {
  @NonNull
  public final RSMTextView associateStatus;

  @NonNull
  public final RSMTextView dateRange;

  @NonNull
  public final RSMTextView statusText;

  /**
   * Written by the subclass setter and read by getStatusData and by the subclass's binding pass;
   * null until a value is set.
   */
  @Bindable
  protected RSMAssociateStatusData mStatusData;

  /**
   * _localFieldCount is the number of observable fields the binding tracks; the subclass passes 0.
   */
  protected RsmStatusListItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RSMTextView associateStatus, RSMTextView dateRange, RSMTextView statusText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.associateStatus = associateStatus;
    this.dateRange = dateRange;
    this.statusText = statusText;
  }

  public abstract void setStatusData(@Nullable RSMAssociateStatusData statusData);

  @Nullable
  public RSMAssociateStatusData getStatusData() {
    return mStatusData;
  }

  @NonNull
  public static RsmStatusListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default binding component from DataBindingUtil, so both overloads end in
    // inflateInternal with the same layout id.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static RsmStatusListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The library picks the concrete class through the binder mapper, which checks the root view's
    // tag before building the implementation.
    return ViewDataBinding.<RsmStatusListItemBinding>inflateInternal(inflater, R.layout.rsm_status_list_item, root, attachToRoot, component);
  }
}
