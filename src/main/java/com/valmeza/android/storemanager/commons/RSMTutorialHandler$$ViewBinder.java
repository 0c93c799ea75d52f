/*
 * Connects RSMTutorialHandler's annotated fields to views in its layout. bind looks up each id as
 * a required view and casts it into the matching field. It also routes clicks on the action button
 * to onViewClicked through a listener that drops rapid repeat clicks. unbind clears the four
 * fields so the target no longer holds the views.
 */
package com.valmeza.android.storemanager.commons;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.reflexisinc.reflexissm41.R;

public class RSMTutorialHandler$$ViewBinder<T extends RSMTutorialHandler> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The string only names the field in the error raised when the id is missing.
    view = finder.findRequiredView(source, R.id.handPointer, "field 'handImg'");
    target.handImg = finder.castView(view, R.id.handPointer, "field 'handImg'");
    view = finder.findRequiredView(source, R.id.animPanel, "field 'animPanel'");
    target.animPanel = finder.castView(view, R.id.animPanel, "field 'animPanel'");
    view = finder.findRequiredView(source, R.id.instructionPanel, "field 'instructionPanel'");
    target.instructionPanel = finder.castView(view, R.id.instructionPanel, "field 'instructionPanel'");
    view = finder.findRequiredView(source, R.id.actionButton, "field 'actionButton' and method 'onViewClicked'");
    target.actionButton = finder.castView(view, R.id.actionButton, "field 'actionButton'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onViewClicked();
      }
    });
  }

  @Override public void unbind(T target) {
    target.handImg = null;
    target.animPanel = null;
    target.instructionPanel = null;
    target.actionButton = null;
  }
}
