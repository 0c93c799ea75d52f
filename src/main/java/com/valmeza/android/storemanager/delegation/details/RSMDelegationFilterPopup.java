/*
 * Shows a dialog that collects delegation filter choices (function, associate, effective date, end
 * date) and returns them to a target fragment. newInstance puts both lookup maps in the arguments,
 * and onCreateView binds the views, pins the window to the top-end corner and builds the associate
 * entries. The click handlers open drop-down search popups or date pickers, whose listeners store
 * the chosen IDs and dates in the string fields. Apply and Reset dismiss the dialog and call the
 * target fragment's onActivityResult, so a target fragment must be set before the dialog is shown.
 */
package com.valmeza.android.storemanager.delegation.details;

import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.valmeza.android.storemanager.calendar.ParcelableEntry;
import com.valmeza.android.storemanager.commons.AppLogger;
import com.valmeza.android.storemanager.commons.DateFormats;
import com.valmeza.android.storemanager.commons.DropDownSearchPopup;
import com.valmeza.android.storemanager.commons.RSMDatePickerFragment;
import com.valmeza.android.storemanager.core.BaseDialogFragment;
import com.valmeza.android.storemanager.roster.model.RSMActiveDelegationFunctionData;
import com.valmeza.android.storemanager.schedule.model.RSMSchActiveUsersData;
import com.valmeza.android.storemanager.utils.CommonUtils;
import com.valmeza.android.storemanager.utils.UrlSettings;
import com.reflexisinc.reflexissm41.R;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * A popup class for displaying Delegation Filter pop up.
 */

public class RSMDelegationFilterPopup extends BaseDialogFragment {

  /**
   * Tag passed to AppLogger.error in every catch block of this class.
   */
  private static final String TAG = "$" + RSMDelegationFilterPopup.class.getSimpleName() + "$";
  private static final String FUNCTION_MAP = "FUNCTION_MAP";
  private static final String ASSOCIATE_MAP = "ASSOCIATE_MAP";
  @Bind(R.id.etFunction)
  EditText etFunction;
  @Bind(R.id.etAssociate)
  EditText etAssociate;
  @Bind(R.id.btn_Reset)
  Button btnReset;
  @Bind(R.id.btn_Apply)
  Button btnApply;
  @Bind(R.id.etEffectiveDate)
  EditText etEffectiveDate;
  @Bind(R.id.etEndDate)
  EditText etEndDate;
  @Bind(R.id.llMainLayout)
  LinearLayout llMainLayout;
  private FrameLayout.LayoutParams mainLayoutParams;
  private Map<String, RSMActiveDelegationFunctionData> functionMap;
  private Map<String, RSMSchActiveUsersData> associateMap;
  /**
   * Built once in onCreateView: each entry's title is an associate map key and its subtitle is
   * that associate's display name.
   */
  private List<ParcelableEntry> associateItems;
  /**
   * Selections start as empty strings, so Apply with nothing chosen sends empty values; the dates
   * hold yyyyMMdd text once a date is picked.
   */
  String selectedFunctionId = "", selectedAssociateId = "", effectiveDate = "", endDate = "";

  /**
   * @param functionMap  {@link Map}
   * @param associateMap {@link Map}
   * @return {@link RSMDelegationFilterPopup}
   */
  public static RSMDelegationFilterPopup newInstance(
      Map<String, RSMActiveDelegationFunctionData> functionMap,
      Map<String, RSMSchActiveUsersData> associateMap) {
    RSMDelegationFilterPopup delegationFilterPopup = new RSMDelegationFilterPopup();
    Bundle args = new Bundle();
    // The casts require Serializable map implementations such as HashMap; any other Map type
    // throws ClassCastException here.
    args.putSerializable(FUNCTION_MAP, (Serializable) functionMap);
    args.putSerializable(ASSOCIATE_MAP, (Serializable) associateMap);
    delegationFilterPopup.setArguments(args);
    return delegationFilterPopup;
  }

  @Nullable
  @Override
  public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle
      savedInstanceState) {
    View view = inflater.inflate(R.layout.delegation_filter_popup, container, false);
    // The wrapped view is what the dialog displays, while ButterKnife binds against the inner
    // inflated view.
    View zoomView = wrapWithZoom(view);
    try {
      // Binding must happen before llMainLayout is read a few lines below.
      ButterKnife.bind(this, view);

      WindowManager.LayoutParams layoutParams = getDialog().getWindow().getAttributes();
      // TOP with END gravity places the dialog in the top-end corner, and y then moves it 50
      // pixels down from the top edge.
      layoutParams.gravity = Gravity.TOP | Gravity.END;
      layoutParams.y = 50;
      mainLayoutParams = (FrameLayout.LayoutParams) llMainLayout.getLayoutParams();
      getDialog().getWindow().setAttributes(layoutParams);

      Bundle bundle = getArguments();
      if (bundle != null) {
        functionMap = (Map<String, RSMActiveDelegationFunctionData>) bundle.getSerializable(FUNCTION_MAP);
        associateMap = (Map<String, RSMSchActiveUsersData>) bundle.getSerializable(ASSOCIATE_MAP);
        associateItems = new ArrayList<>();
        // A null associate map throws here and is caught below, leaving associateItems as an empty
        // list.
        Iterator associateMapIterator = associateMap.keySet().iterator();
        while (associateMapIterator.hasNext()) {
          String key = (String) associateMapIterator.next();
          // The map key becomes the entry title, which the associate handler later stores as
          // selectedAssociateId.
          associateItems.add(new ParcelableEntry(key, associateMap.get(key).getDisplayName(), false));
        }
      }
    } catch (Exception e) {
      AppLogger.error(TAG, e);
      hideProgress();
    }
    return zoomView;
  }

  /**
   * Handles click on Effective date edittext
   */
  @OnClick(R.id.etEffectiveDate)
  public void onEtEffectiveDateClicked() {
    try {
      new RSMDatePickerFragment(getActivity(), etEffectiveDate, false,
          2,
          new RSMDatePickerFragment.DateSelectionListener() {
            @Override
            public void onDateSelected(String date) {

              try {
                etEffectiveDate.setText(date);
                // The picked date is kept for the result bundle in yyyyMMdd form, converted from
                // the usDate3 pattern.
                effectiveDate = CommonUtils.reformatDate(date, DateFormats.usDate3, "yyyyMMdd", getActivity());
                SimpleDateFormat simpleDateFormat2 = new SimpleDateFormat(DateFormats.usDate2, Locale
                    .getDefault());
                Date effectiveDate = simpleDateFormat2.parse(date);
                // If the end date field is empty, this parse throws and the catch skips the clamp
                // below, while the effective date stays set.
                Date endDate = simpleDateFormat2.parse(etEndDate.getText().toString());
                // keep the end date from falling before the effective date
                if (effectiveDate.after(endDate)) {
                  etEndDate.setText(date);
                  // The qualified names are needed because the local Date variables shadow the
                  // fields; after a later effective date is picked, both the end date text and the
                  // stored end date take the effective date's value.
                  RSMDelegationFilterPopup.this.endDate = RSMDelegationFilterPopup.this.effectiveDate;
                }
              } catch (Exception e) {
                AppLogger.error(TAG, e);
              }

            }


          });
    } catch (Exception e) {
      AppLogger.error(TAG, e);
      hideProgress();
    }
  }

  /**
   * Handles click of end date edittext
   */
  @OnClick(R.id.etEndDate)
  public void onEtEndDateClicked() {
    try {
      new RSMDatePickerFragment(getActivity(), etEndDate, false,
          2,
          new RSMDatePickerFragment.DateSelectionListener() {
            @Override
            public void onDateSelected(String date) {

              etEndDate.setText(date);
              // Nothing here compares against the effective date; only picking an effective date
              // moves the end date.
              endDate = CommonUtils.reformatDate(date, DateFormats.usDate3, "yyyyMMdd", getActivity());
            }
          });
    } catch (Exception e) {
      AppLogger.error(TAG, e);
      hideProgress();
    }
  }

  /**
   * Handles click of Function dropdown
   */
  @OnClick(R.id.etFunction)
  void onFunctionClick() {
    try {
      // The list is rebuilt from functionMap on each click.
      List<ParcelableEntry> functionItems = new ArrayList<>();
      if (!CommonUtils.isEmptyMap(functionMap)) {
        Iterator functionMapIterator = functionMap.keySet().iterator();
        while (functionMapIterator.hasNext()) {
          String key = (String) functionMapIterator.next();
          // The title is the function ID taken from the value, not the map key, and the subtitle
          // is its description.
          functionItems.add(new ParcelableEntry(functionMap.get(key).getFunctionId(),
              functionMap.get(key).getDescription(), false));
        }
        new DropDownSearchPopup(context, etFunction, functionItems, new DropDownSearchPopup.ItemSelectionListener() {
          @Override
          public void onItemSelected(ParcelableEntry selectedItem) {
            etFunction.setText(selectedItem.getSubtitle());
            // The field shows the description while the ID is kept for the result.
            selectedFunctionId = selectedItem.getTitle();
          }
        });
      } else {
        // An empty map shows a single "none" entry with no listener, so no function can be
        // selected.
        functionItems.add(new ParcelableEntry("none",
            context.getString(R.string.R_1000000000058), true));
        new DropDownSearchPopup(context, etFunction, functionItems, null);
      }
    } catch (Exception e) {
      AppLogger.error(TAG, e);
      hideProgress();
    }

  }

  /**
   * Handles Associate name click
   */
  @OnClick(R.id.etAssociate)
  public void onEtAssociateNameClicked() {
    try {
      if (!CommonUtils.isEmptyMap(associateMap)) {
        new DropDownSearchPopup(getActivity(), etAssociate, associateItems, new DropDownSearchPopup.ItemSelectionListener() {

          @Override
          public void onItemSelected(ParcelableEntry selectedItem) {
            etAssociate.setText(selectedItem.getSubtitle());
            selectedAssociateId = selectedItem.getTitle();
          }
        }); } else {
        // This guard keeps repeated clicks from adding the "none" entry more than once; if
        // associateItems was never built, this throws and is logged.
        if (associateItems.isEmpty()) {
          associateItems.add(new ParcelableEntry("none", getString(R.string.R_1000000000058), true));
        }
        new DropDownSearchPopup(getActivity(), etAssociate, associateItems, null);
      }
    } catch (Exception e) {
      AppLogger.error(TAG, e);
      hideProgress();
    }

  }

  /**
   * Handles close button click of the dialogue.
   */
  @OnClick(R.id.closeButton)
  void onCloseClick() {
    dismissAllowingStateLoss();
  }

  /**
   * Handles reset button click.
   */
  @OnClick(R.id.btn_Reset)
  void onResetClick() {
    try {
      // Dismissing first is done through a fragment transaction that runs later, so getActivity
      // and getTargetFragment still work on the following lines.
      dismissAllowingStateLoss();
      // The host activity's own intent is reused, and putExtras merges into it, so keys put by an
      // earlier Apply remain alongside IS_FILTER_APPLIED false.
      Intent filterIntent = getActivity().getIntent();
      Bundle bundle = new Bundle();
      bundle.putBoolean("IS_FILTER_APPLIED", false);
      filterIntent.putExtras(bundle);
      // A missing target fragment throws NullPointerException here, which is caught and logged;
      // 9999 is the result code both buttons send.
      getTargetFragment().onActivityResult(getTargetRequestCode(), 9999, filterIntent);
    } catch (Exception e) {
      AppLogger.error(TAG, e);
      hideProgress();
    }
  }

  /**
   * Handles Filter button click
   */
  @OnClick(R.id.btn_Apply)
  void onFilterApplyButtonClick() {
    try {
      dismissAllowingStateLoss();
      Intent filterIntent = getActivity().getIntent();
      Bundle bundle = new Bundle();
      bundle.putBoolean("IS_FILTER_APPLIED", true);
      // Each value is whatever the pickers stored, or an empty string when that filter was left
      // untouched.
      bundle.putString("SELECTED_FUNCTION_ID", selectedFunctionId);
      bundle.putString("EFFECTIVE_DATE", effectiveDate);
      bundle.putString("END_DATE", endDate);
      bundle.putString("SELECTED_ASSOCIATE_ID", selectedAssociateId);
      filterIntent.putExtras(bundle);
      getTargetFragment().onActivityResult(getTargetRequestCode(), 9999, filterIntent);
    } catch (Exception e) {
      AppLogger.error(TAG, e);
      hideProgress();
    }
  }
}
