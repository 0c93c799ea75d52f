/*
 * Builds data binding objects for layout resources by first turning a layout id into a local
 * constant through a sparse table. It then checks the root view's tag before creating the status
 * list item binding. getLayoutId answers the reverse lookup from a tag string, and
 * convertBrIdToString answers it from a binding-variable id, both through two lazily loaded holder
 * classes. collectDependencies returns the library's base-adapter mapper as this mapper's single
 * dependency.
 */
package com.valmeza.android;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.library.baseAdapters.DataBinderMapperImpl;

import com.valmeza.android.databinding.RsmStatusListItemBindingImpl;
import com.reflexisinc.reflexissm41.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class RsmDataBinderMapper extends DataBinderMapper {
  /**
   * Local constant for the status list item layout; it must stay positive, since getDataBinder
   * treats 0 as a layout it does not handle.
   */
  private static final int LAYOUT_RSMSTATUSLISTITEM = 1;

  /**
   * SparseIntArray.get returns 0 for a key that was never put, so any layout id not registered
   * here falls through to a null result.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(1);

  static {
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.rsm_status_list_item, LAYOUT_RSMSTATUSLISTITEM);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // For example, R.layout.rsm_status_list_item maps to 1 and reaches the switch, while any other
    // layout id maps to 0 and the method returns null.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // The root of a data binding layout carries a tag of the form "layout/<name>_0", and a view
      // without one throws instead of returning null.
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  LAYOUT_RSMSTATUSLISTITEM: {
          // Only this exact tag string is accepted; any other non-null tag throws
          // IllegalArgumentException.
          if("layout/rsm_status_list_item_0".equals(tag)) {
            return new RsmStatusListItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for rsm_status_list_item is invalid. Received: " + tag);
        }
      }
    }
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // A null or empty array returns null before any lookup is made.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // Only the first view's tag is checked: for a registered layout a missing tag throws, but a
      // present tag still ends in null, since no binding is built from an array here.
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    // A null tag gives 0, the same value returned for an unknown tag.
    if (tag == null) {
      return 0;
    }
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int localId) {
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    result.add(new DataBinderMapperImpl());
    return result;
  }

  private static class InnerLayoutIdLookup {
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(1);

    static {
      sKeys.put("layout/rsm_status_list_item_0", R.layout.rsm_status_list_item);
    }
  }

  /**
   * Id 0 is "_all" and id 1 is "statusData", the id that setVariable in the binding implementation
   * checks.
   */
  private static class InnerBrLookup {
    static final SparseArray<String> sKeys = new SparseArray<String>(3);

    static {
      sKeys.put(0, "_all");
      sKeys.put(1, "statusData");
    }
  }
}
