/*
 * Connects the copy-to fragment's fields and click handlers to the views of its inflated layout
 * through ButterKnife. bind runs whenever ButterKnife.bind is called on the fragment. For each id
 * it finds the view in source, casts it to the field's declared type and stores it on target. For
 * clickable ids it also attaches a listener that forwards to a handler method on the fragment. The
 * single local variable view is reassigned before each listener is set, so each listener goes on
 * the view just found. unbind later clears the stored references.
 */
package com.valmeza.android.storemanager.workpattern.associate_template.details;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.reflexisinc.reflexissm41.R;

/**
 * The type bound T is the fragment class, so every field and handler named below must exist on it
 * with package-private or wider access; renaming or making one private in the fragment breaks this
 * class at compile time.
 */
public class RSMAssociateTemplateCopyToFragment$$ViewBinder<T extends com.valmeza.android.storemanager.workpattern.associate_template.details.RSMAssociateTemplateCopyToFragment>
    implements ButterKnife.ViewBinder<T> {
  /**
   * source is the root view handed to ButterKnife.bind, and finder decides how ids are looked up
   * inside it. Every id here is required: if the layout lacks one, findRequiredView throws and
   * binding stops at that id, leaving every later field unset. The description strings are used
   * only in those error messages.
   */
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The message names both the field and the handler because this one lookup serves both the
    // assignment and the listener on the next lines.
    view = finder.findRequiredView(source, R.id.etEmployee, "field 'etEmployee' and method 'onAssociateDropDownClick'");
    // castView checks that the found view is an instance of the field's declared type, EditText
    // here, and throws with the description otherwise, so changing the widget type in the layout
    // without changing the field fails here at bind time rather than later at first use.
    target.etEmployee = finder.castView(view, R.id.etEmployee, "field 'etEmployee'");
    // DebouncingOnClickListener routes onClick to doClick and ignores further clicks on any view
    // using this listener type until the posted re-enable runs on the main thread, so a quick
    // double tap opens only one popup.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // This handler takes the clicked view, which the fragment passes on to the selection popup
        // it builds.
        target.onAssociateDropDownClick(v);
      }
    });
    // The effective date handler opens a date picker whose result the fragment moves to the start
    // of that week before showing it.
    view = finder.findRequiredView(source, R.id.etEffectiveDate, "field 'etEffectiveDate' and method 'onEffectiveDateClick'");
    target.etEffectiveDate = finder.castView(view, R.id.etEffectiveDate, "field 'etEffectiveDate'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // Handlers without a parameter are called with nothing; the fragment reads its own bound
        // field instead of the clicked view.
        target.onEffectiveDateClick();
      }
    });
    // The end date handler mirrors the effective date one but moves the chosen day to the end of
    // its week.
    view = finder.findRequiredView(source, R.id.etEndDate, "field 'etEndDate' and method 'onEndDateClick'");
    target.etEndDate = finder.castView(view, R.id.etEndDate, "field 'etEndDate'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onEndDateClick();
      }
    });
    // The rotations field forwards to onRotationsClick, whose choice decides how many of the eight
    // row containers bound below are visible.
    view = finder.findRequiredView(source, R.id.etRotations, "field 'etRotations' and method 'onRotationsClick'");
    target.etRotations = finder.castView(view, R.id.etRotations, "field 'etRotations'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onRotationsClick();
      }
    });
    // Like the employee field, the Map To field passes the clicked view to its handler so the
    // multi-select popup can be built around it.
    view = finder.findRequiredView(source, R.id.etMapTo, "field 'etMapTo' and method 'onMapToClick'");
    target.etMapTo = finder.castView(view, R.id.etMapTo, "field 'etMapTo'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onMapToClick(v);
      }
    });
    // Row containers have no click handler, so one nested call finds and casts each; the fragment
    // switches them between VISIBLE and GONE to show from zero to eight rows.
    target.firstRotationLL = finder.castView(finder.findRequiredView(source, R.id.firstRotationLL, "field 'firstRotationLL'"), R.id.firstRotationLL, "field 'firstRotationLL'");
    target.secondRotationLL = finder.castView(finder.findRequiredView(source, R.id.secondRotationLL, "field 'secondRotationLL'"), R.id.secondRotationLL, "field 'secondRotationLL'");
    target.thirdRotationLL = finder.castView(finder.findRequiredView(source, R.id.thirdRotationLL, "field 'thirdRotationLL'"), R.id.thirdRotationLL, "field 'thirdRotationLL'");
    target.fourthRotationLL = finder.castView(finder.findRequiredView(source, R.id.fourthRotationLL, "field 'fourthRotationLL'"), R.id.fourthRotationLL, "field 'fourthRotationLL'");
    target.fifthRotationLL = finder.castView(finder.findRequiredView(source, R.id.fifthRotationLL, "field 'fifthRotationLL'"), R.id.fifthRotationLL, "field 'fifthRotationLL'");
    target.sixthRotationLL = finder.castView(finder.findRequiredView(source, R.id.sixthRotationLL, "field 'sixthRotationLL'"), R.id.sixthRotationLL, "field 'sixthRotationLL'");
    target.seventhRotationLL = finder.castView(finder.findRequiredView(source, R.id.seventhRotationLL, "field 'seventhRotationLL'"), R.id.seventhRotationLL, "field 'seventhRotationLL'");
    target.eighthRotationLL = finder.castView(finder.findRequiredView(source, R.id.eighthRotationLL, "field 'eighthRotationLL'"), R.id.eighthRotationLL, "field 'eighthRotationLL'");
    // These two group containers wrap the rows; the fragment keeps the first visible in every case
    // and shows the second only when five or more rows are wanted.
    target.firstFourRotationLL = finder.castView(finder.findRequiredView(source, R.id.firstFourRotationLL, "field 'firstFourRotationLL'"), R.id.firstFourRotationLL, "field 'firstFourRotationLL'");
    target.lastFourRotationLL = finder.castView(finder.findRequiredView(source, R.id.lastFourRotationLL, "field 'lastFourRotationLL'"), R.id.lastFourRotationLL, "field 'lastFourRotationLL'");
    // Each of the eight rows is bound as a trio in the same order: a decrement image, a value
    // field that opens a dropdown, and an increment image, each wired to its own handler.
    view = finder.findRequiredView(source, R.id.decrementFirstRotationIV, "field 'decrementFirstRotationIV' and method 'onDecrementFirstRotationIVClick'");
    target.decrementFirstRotationIV = finder.castView(view, R.id.decrementFirstRotationIV, "field 'decrementFirstRotationIV'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onDecrementFirstRotationIVClick();
      }
    });
    // Despite the TV suffix the field is cast to EditText, matching the fragment's declaration;
    // clicking it opens the row's value dropdown limited to the template's rotation count.
    view = finder.findRequiredView(source, R.id.firstRotationTV, "field 'firstRotationTV' and method 'onFirstRotationsClick'");
    target.firstRotationTV = finder.castView(view, R.id.firstRotationTV, "field 'firstRotationTV'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onFirstRotationsClick();
      }
    });
    // The increment and decrement handlers step the row's int value within the fragment's minimum
    // and maximum rotation and write the result back into the value field bound just above.
    view = finder.findRequiredView(source, R.id.incrementFirstRotationIV, "field 'incrementFirstRotationIV' and method 'onIncrementFirstRotationIVClick'");
    target.incrementFirstRotationIV = finder.castView(view, R.id.incrementFirstRotationIV, "field 'incrementFirstRotationIV'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onIncrementFirstRotationIVClick();
      }
    });
    view = finder.findRequiredView(source, R.id.decrementSecondRotationIV, "field 'decrementSecondRotationIV' and method 'onDecrementSecondRotationIVClick'");
    target.decrementSecondRotationIV = finder.castView(view, R.id.decrementSecondRotationIV, "field 'decrementSecondRotationIV'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onDecrementSecondRotationIVClick();
      }
    });
    view = finder.findRequiredView(source, R.id.secondRotationTV, "field 'secondRotationTV' and method 'onSecondRotationsClick'");
    target.secondRotationTV = finder.castView(view, R.id.secondRotationTV, "field 'secondRotationTV'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onSecondRotationsClick();
      }
    });
    view = finder.findRequiredView(source, R.id.incrementSecondRotationIV, "field 'incrementSecondRotationIV' and method 'onIncrementSecondRotationIVClick'");
    target.incrementSecondRotationIV = finder.castView(view, R.id.incrementSecondRotationIV, "field 'incrementSecondRotationIV'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onIncrementSecondRotationIVClick();
      }
    });
    view = finder.findRequiredView(source, R.id.decrementThirdRotationIV, "field 'decrementThirdRotationIV' and method 'onDecrementThirdRotationIVClick'");
    target.decrementThirdRotationIV = finder.castView(view, R.id.decrementThirdRotationIV, "field 'decrementThirdRotationIV'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onDecrementThirdRotationIVClick();
      }
    });
    view = finder.findRequiredView(source, R.id.thirdRotationTV, "field 'thirdRotationTV' and method 'onThirdRotationsClick'");
    target.thirdRotationTV = finder.castView(view, R.id.thirdRotationTV, "field 'thirdRotationTV'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onThirdRotationsClick();
      }
    });
    view = finder.findRequiredView(source, R.id.incrementThirdRotationIV, "field 'incrementThirdRotationIV' and method 'onIncrementThirdRotationIVClick'");
    target.incrementThirdRotationIV = finder.castView(view, R.id.incrementThirdRotationIV, "field 'incrementThirdRotationIV'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onIncrementThirdRotationIVClick();
      }
    });
    view = finder.findRequiredView(source, R.id.decrementFourthRotationIV, "field 'decrementFourthRotationIV' and method 'onDecrementFourthRotationIVClick'");
    target.decrementFourthRotationIV = finder.castView(view, R.id.decrementFourthRotationIV, "field 'decrementFourthRotationIV'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onDecrementFourthRotationIVClick();
      }
    });
    view = finder.findRequiredView(source, R.id.fourthRotationTV, "field 'fourthRotationTV' and method 'onFourthRotationsClick'");
    target.fourthRotationTV = finder.castView(view, R.id.fourthRotationTV, "field 'fourthRotationTV'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onFourthRotationsClick();
      }
    });
    view = finder.findRequiredView(source, R.id.incrementFourthRotationIV, "field 'incrementFourthRotationIV' and method 'onIncrementFourthRotationIVClick'");
    target.incrementFourthRotationIV = finder.castView(view, R.id.incrementFourthRotationIV, "field 'incrementFourthRotationIV'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onIncrementFourthRotationIVClick();
      }
    });
    view = finder.findRequiredView(source, R.id.decrementFifthRotationIV, "field 'decrementFifthRotationIV' and method 'onDecrementFifthRotationIVClick'");
    target.decrementFifthRotationIV = finder.castView(view, R.id.decrementFifthRotationIV, "field 'decrementFifthRotationIV'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onDecrementFifthRotationIVClick();
      }
    });
    view = finder.findRequiredView(source, R.id.fifthRotationTV, "field 'fifthRotationTV' and method 'onFifthRotationsClick'");
    target.fifthRotationTV = finder.castView(view, R.id.fifthRotationTV, "field 'fifthRotationTV'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onFifthRotationsClick();
      }
    });
    view = finder.findRequiredView(source, R.id.incrementFifthRotationIV, "field 'incrementFifthRotationIV' and method 'onIncrementFifthRotationIVClick'");
    target.incrementFifthRotationIV = finder.castView(view, R.id.incrementFifthRotationIV, "field 'incrementFifthRotationIV'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onIncrementFifthRotationIVClick();
      }
    });
    view = finder.findRequiredView(source, R.id.decrementSixthRotationIV, "field 'decrementSixthRotationIV' and method 'onDecrementSixthRotationIVClick'");
    target.decrementSixthRotationIV = finder.castView(view, R.id.decrementSixthRotationIV, "field 'decrementSixthRotationIV'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onDecrementSixthRotationIVClick();
      }
    });
    view = finder.findRequiredView(source, R.id.sixthRotationTV, "field 'sixthRotationTV' and method 'onSixthRotationsClick'");
    target.sixthRotationTV = finder.castView(view, R.id.sixthRotationTV, "field 'sixthRotationTV'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onSixthRotationsClick();
      }
    });
    view = finder.findRequiredView(source, R.id.incrementSixthRotationIV, "field 'incrementSixthRotationIV' and method 'onIncrementSixthRotationIVClick'");
    target.incrementSixthRotationIV = finder.castView(view, R.id.incrementSixthRotationIV, "field 'incrementSixthRotationIV'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onIncrementSixthRotationIVClick();
      }
    });
    view = finder.findRequiredView(source, R.id.decrementSeventhRotationIV, "field 'decrementSeventhRotationIV' and method 'onDecrementSeventhRotationIVClick'");
    target.decrementSeventhRotationIV = finder.castView(view, R.id.decrementSeventhRotationIV, "field 'decrementSeventhRotationIV'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onDecrementSeventhRotationIVClick();
      }
    });
    view = finder.findRequiredView(source, R.id.seventhRotationTV, "field 'seventhRotationTV' and method 'onSeventhRotationsClick'");
    target.seventhRotationTV = finder.castView(view, R.id.seventhRotationTV, "field 'seventhRotationTV'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onSeventhRotationsClick();
      }
    });
    view = finder.findRequiredView(source, R.id.incrementSeventhRotationIV, "field 'incrementSeventhRotationIV' and method 'onIncrementSeventhRotationIVClick'");
    target.incrementSeventhRotationIV = finder.castView(view, R.id.incrementSeventhRotationIV, "field 'incrementSeventhRotationIV'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onIncrementSeventhRotationIVClick();
      }
    });
    // The eighth row is wired like the first seven, with its own decrement, value and increment
    // handlers.
    view = finder.findRequiredView(source, R.id.decrementEighthRotationIV, "field 'decrementEighthRotationIV' and method 'onDecrementEighthRotationIVClick'");
    target.decrementEighthRotationIV = finder.castView(view, R.id.decrementEighthRotationIV, "field 'decrementEighthRotationIV'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onDecrementEighthRotationIVClick();
      }
    });
    view = finder.findRequiredView(source, R.id.eighthRotationTV, "field 'eighthRotationTV' and method 'onEighthRotationsClick'");
    target.eighthRotationTV = finder.castView(view, R.id.eighthRotationTV, "field 'eighthRotationTV'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onEighthRotationsClick();
      }
    });
    view = finder.findRequiredView(source, R.id.incrementEighthRotationIV, "field 'incrementEighthRotationIV' and method 'onIncrementEighthRotationIVClick'");
    target.incrementEighthRotationIV = finder.castView(view, R.id.incrementEighthRotationIV, "field 'incrementEighthRotationIV'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onIncrementEighthRotationIVClick();
      }
    });
    // The buttons are looked up only to attach listeners; with no field to assign there is no
    // cast, and the description names just the method.
    view = finder.findRequiredView(source, R.id.btn_clear, "method 'onClearClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClearClick(v);
      }
    });
    // The copy button's handler validates the form and sends the copy request only when every
    // check passes.
    view = finder.findRequiredView(source, R.id.btn_copy, "method 'onCopyClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onCopyClick(v);
      }
    });
  }

  /**
   * Sets each field assigned in bind back to null so the fragment no longer references the old
   * view tree. The click listeners set in bind are not removed here and stay on the views
   * themselves. After this call the fields must not be read until bind runs again.
   */
  @Override
  public void unbind(T target) {
    target.etEmployee = null;
    target.etEffectiveDate = null;
    target.etEndDate = null;
    target.etRotations = null;
    target.etMapTo = null;
    // The ten container fields are cleared the same way; the clear and copy buttons have no field
    // and so need no entry here.
    target.firstRotationLL = null;
    target.secondRotationLL = null;
    target.thirdRotationLL = null;
    target.fourthRotationLL = null;
    target.fifthRotationLL = null;
    target.sixthRotationLL = null;
    target.seventhRotationLL = null;
    target.eighthRotationLL = null;
    target.firstFourRotationLL = null;
    target.lastFourRotationLL = null;
    // Row controls are cleared in the same decrement, value, increment order used in bind.
    target.decrementFirstRotationIV = null;
    target.firstRotationTV = null;
    target.incrementFirstRotationIV = null;
    target.decrementSecondRotationIV = null;
    target.secondRotationTV = null;
    target.incrementSecondRotationIV = null;
    target.decrementThirdRotationIV = null;
    target.thirdRotationTV = null;
    target.incrementThirdRotationIV = null;
    target.decrementFourthRotationIV = null;
    target.fourthRotationTV = null;
    target.incrementFourthRotationIV = null;
    target.decrementFifthRotationIV = null;
    target.fifthRotationTV = null;
    target.incrementFifthRotationIV = null;
    target.decrementSixthRotationIV = null;
    target.sixthRotationTV = null;
    target.incrementSixthRotationIV = null;
    target.decrementSeventhRotationIV = null;
    target.seventhRotationTV = null;
    target.incrementSeventhRotationIV = null;
    target.decrementEighthRotationIV = null;
    target.eighthRotationTV = null;
    target.incrementEighthRotationIV = null;
  }
}
