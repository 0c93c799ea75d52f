/*
 * Wires the preference dialog's layout views into the fragment's fields and routes their taps and
 * check changes to its handler methods. bind looks up each view by resource id in source, casts it
 * to the field's type and stores it on target. Clickable views also get a listener that calls the
 * matching handler. The checkboxes and radio buttons get a check-change listener that passes the
 * changed view on, cast to the handler's parameter type. unbind clears the same fields again.
 */
package com.valmeza.android.storemanager.workload;

import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.RadioButton;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;
import butterknife.internal.DebouncingOnClickListener;

import com.reflexisinc.reflexissm41.R;

public class RSMWorkLoadDisplayPreferenceFragment$$ViewBinder<T extends RSMWorkLoadDisplayPreferenceFragment> implements ViewBinder<T> {
  /**
   * Any view that findRequiredView cannot find ends the bind with an error whose text is the
   * description string, for example "field 'mDisplayPrefBtn' and method 'onDisplayPrefClick'".
   * Each view is stored before its listener is attached.
   */
  @Override public void bind(final Finder finder, final T target, Object source) {
    View view;
    // The local variable view is reused for each view that needs a listener, so it must be set
    // again just before each setOnClickListener or setOnCheckedChangeListener call.
    view = finder.findRequiredView(source, R.id.btnDisplayPref, "field 'mDisplayPrefBtn' and method 'onDisplayPrefClick'");
    target.mDisplayPrefBtn = finder.castView(view, R.id.btnDisplayPref, "field 'mDisplayPrefBtn'");
    // DebouncingOnClickListener ignores a repeat click that arrives before it re-enables itself on
    // the main thread, so a fast double tap reaches the handler only once.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onDisplayPrefClick();
        }
      });
    view = finder.findRequiredView(source, R.id.btnDisplaySavedPref, "field 'mDisplaySavedPrefBtn' and method 'onDisplayPrefSavedClick'");
    target.mDisplaySavedPrefBtn = finder.castView(view, R.id.btnDisplaySavedPref, "field 'mDisplaySavedPrefBtn'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onDisplayPrefSavedClick();
        }
      });
    view = finder.findRequiredView(source, R.id.btnDispPrefClose, "field 'mDisplayPrefClose' and method 'onCloseBtnClick'");
    target.mDisplayPrefClose = finder.castView(view, R.id.btnDispPrefClose, "field 'mDisplayPrefClose'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onCloseBtnClick();
        }
      });
    // Views with no handler are found and cast in a single expression without touching the shared
    // local variable.
    target.mDisplayPrefLL = finder.castView((View) finder.findRequiredView(source, R.id.displayPrefLL, "field 'mDisplayPrefLL'"), R.id.displayPrefLL, "field 'mDisplayPrefLL'");
    target.mDisplayPrefNameEDT = finder.castView((View) finder.findRequiredView(source, R.id.edtDisplayPrefName, "field 'mDisplayPrefNameEDT'"), R.id.edtDisplayPrefName, "field 'mDisplayPrefNameEDT'");
    view = finder.findRequiredView(source, R.id.btnDisplaySave, "field 'mDisplaySaveBTN' and method 'onSaveBtnClick'");
    target.mDisplaySaveBTN = finder.castView(view, R.id.btnDisplaySave, "field 'mDisplaySaveBTN'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onSaveBtnClick();
        }
      });
    view = finder.findRequiredView(source, R.id.btnDisplayDelete, "field 'mDisplayDeleteBTN' and method 'onDelBtnClick'");
    target.mDisplayDeleteBTN = finder.castView(view, R.id.btnDisplayDelete, "field 'mDisplayDeleteBTN'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onDelBtnClick();
        }
      });
    view = finder.findRequiredView(source, R.id.btnDisplayReset, "field 'mDisplayResetBTN' and method 'onResetBtnClick'");
    target.mDisplayResetBTN = finder.castView(view, R.id.btnDisplayReset, "field 'mDisplayResetBTN'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onResetBtnClick();
        }
      });
    view = finder.findRequiredView(source, R.id.btnDisplayApply, "field 'mDisplayApplyBTN' and method 'onApplyBtnClick'");
    target.mDisplayApplyBTN = finder.castView(view, R.id.btnDisplayApply, "field 'mDisplayApplyBTN'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onApplyBtnClick();
        }
      });
    target.progressBar = finder.castView((View) finder.findRequiredView(source, R.id.progressBar, "field 'progressBar'"), R.id.progressBar, "field 'progressBar'");
    target.mDisplayPrefSavedLL = finder.castView((View) finder.findRequiredView(source, R.id.displaySavedPrefLL, "field 'mDisplayPrefSavedLL'"), R.id.displaySavedPrefLL, "field 'mDisplayPrefSavedLL'");
    target.mDisplayPrefErrTV = finder.castView((View) finder.findRequiredView(source, R.id.displayPrefErrTV, "field 'mDisplayPrefErrTV'"), R.id.displayPrefErrTV, "field 'mDisplayPrefErrTV'");
    target.mDisplaySavedPrefList = finder.castView((View) finder.findRequiredView(source, R.id.displaySavedPreList, "field 'mDisplaySavedPrefList'"), R.id.displaySavedPreList, "field 'mDisplaySavedPrefList'");
    // The two checkboxes share the handler onEmpStatClick, which tells them apart by view id.
    view = finder.findRequiredView(source, R.id.childTaskCB, "field 'mChildTaskCB' and method 'onEmpStatClick'");
    target.mChildTaskCB = finder.castView(view, R.id.childTaskCB, "field 'mChildTaskCB'");
    ((CompoundButton) view).setOnCheckedChangeListener(
      new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton p0, boolean p1) {
          // castParam casts the listener's first argument to CheckBox, the handler's parameter
          // type. If the cast fails, its error names onCheckedChanged argument 0 and
          // onEmpStatClick parameter 0. The boolean p1 is not passed on, so the handler reads the
          // checked state from the view itself.
          target.onEmpStatClick(
            finder.<CheckBox>castParam(p0, "onCheckedChanged", 0, "onEmpStatClick", 0));
        }
      });
    view = finder.findRequiredView(source, R.id.localTasksCB, "field 'localTasksCB' and method 'onEmpStatClick'");
    target.localTasksCB = finder.castView(view, R.id.localTasksCB, "field 'localTasksCB'");
    ((CompoundButton) view).setOnCheckedChangeListener(
      new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton p0, boolean p1) {
          target.onEmpStatClick(
            finder.<CheckBox>castParam(p0, "onCheckedChanged", 0, "onEmpStatClick", 0));
        }
      });
    // Both radio buttons report to setCheckGroupBy. Each of them fires on both checking and
    // unchecking.
    view = finder.findRequiredView(source, R.id.rbHourly, "field 'rbHourly' and method 'setCheckGroupBy'");
    target.rbHourly = finder.castView(view, R.id.rbHourly, "field 'rbHourly'");
    ((CompoundButton) view).setOnCheckedChangeListener(
      new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton p0, boolean p1) {
          // The same castParam pattern as for the checkboxes, this time to RadioButton.
          target.setCheckGroupBy(
            finder.<RadioButton>castParam(p0, "onCheckedChanged", 0, "setCheckGroupBy", 0));
        }
      });
    view = finder.findRequiredView(source, R.id.rbFifteen, "field 'rbFifteen' and method 'setCheckGroupBy'");
    target.rbFifteen = finder.castView(view, R.id.rbFifteen, "field 'rbFifteen'");
    ((CompoundButton) view).setOnCheckedChangeListener(
      new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton p0, boolean p1) {
          target.setCheckGroupBy(
            finder.<RadioButton>castParam(p0, "onCheckedChanged", 0, "setCheckGroupBy", 0));
        }
      });
    // The field's declared type is plain View, so no castView step is needed.
    target.viewTypeView = (View) finder.findRequiredView(source, R.id.viewTypeView, "field 'viewTypeView'");
    target.viewTypeLL = finder.castView((View) finder.findRequiredView(source, R.id.viewTypeLL, "field 'viewTypeLL'"), R.id.viewTypeLL, "field 'viewTypeLL'");
  }

  /**
   * Sets to null each of the nineteen fields that bind assigned. The listeners already attached to
   * the views stay in place.
   */
  @Override public void unbind(T target) {
    target.mDisplayPrefBtn = null;
    target.mDisplaySavedPrefBtn = null;
    target.mDisplayPrefClose = null;
    target.mDisplayPrefLL = null;
    target.mDisplayPrefNameEDT = null;
    target.mDisplaySaveBTN = null;
    target.mDisplayDeleteBTN = null;
    target.mDisplayResetBTN = null;
    target.mDisplayApplyBTN = null;
    target.progressBar = null;
    target.mDisplayPrefSavedLL = null;
    target.mDisplayPrefErrTV = null;
    target.mDisplaySavedPrefList = null;
    target.mChildTaskCB = null;
    target.localTasksCB = null;
    target.rbHourly = null;
    target.rbFifteen = null;
    target.viewTypeView = null;
    target.viewTypeLL = null;
  }
}
