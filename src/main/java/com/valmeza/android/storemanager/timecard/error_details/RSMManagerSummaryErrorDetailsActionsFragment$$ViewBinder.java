/*
 * Finds the action list, its container and the error-message text in the fix-it actions layout and
 * stores them in the fragment's fields; unbind clears the same three fields. Each lookup is
 * required, so bind fails if any of the three ids is missing from the view it searches.
 */
package com.valmeza.android.storemanager.timecard.error_details;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.reflexisinc.reflexissm41.R;

public class RSMManagerSummaryErrorDetailsActionsFragment$$ViewBinder<T extends RSMManagerSummaryErrorDetailsActionsFragment>
    implements ButterKnife.ViewBinder<T> {

    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {

        target.llActionList = (ListView) finder.castView((View) finder.findRequiredView(source, R.id.llActionList, "field 'llActionList'"),
            R.id.llActionList, "field 'llActionList'");
        target.actionListLL = (LinearLayout) finder
            .castView((View) finder.findRequiredView(source, R.id.actionListLL, "field 'actionListLL'"), R.id.actionListLL,
                "field 'actionListLL'");
        target.errorMsgTV = (TextView) finder
            .castView((View) finder.findRequiredView(source, R.id.errorMsgTV, "field 'errorMsgTV'"), R.id.errorMsgTV, "field 'errorMsgTV'");
    }

    @Override
    public void unbind(T target) {
        target.llActionList = null;
        target.actionListLL = null;
        target.errorMsgTV = null;
    }
}
