/*
 * Controls a banner that shows the current department names and has a close button. The
 * constructor fills the text once and wires the close button to hideBanner. Showing and hiding
 * each run an animation and store the opposite boolean in GlobalData under key "109": false when
 * shown and true when hidden.
 */
package com.valmeza.android.storepulse.project.department;

import android.content.Context;
import android.view.View;

import com.valmeza.android.components.views.CustomTextView;
import com.valmeza.android.storepulse.animation.DepartmentBannerHider;
import com.valmeza.android.storepulse.animation.DepartmentBannerShower;
import com.valmeza.android.storepulse.data.GlobalData;
import com.valmeza.android.storepulse.util.AppUtils;
import com.reflexisinc.reflexissm41.R;

public class DepartmentBanner implements View.OnClickListener {

    private Context context;
    private View view;

    public DepartmentBanner(Context context, View view) {
        this.context = context;
        this.view = view;

        // set text
        CustomTextView deptName = (CustomTextView) view.findViewById(R.id.deptName);
        // Only one trailing comma is removed. For example, "A,B," becomes "A,B".
        String deptNames = AppUtils.getDeptName();
        if (deptNames.endsWith(","))
            deptNames = deptNames.substring(0, deptNames.length() - 1);
        // The text is the CURRENT_DEPT label, a space, and the names.
        deptName.setText(String.format("%s %s", context.getString(R.string.CURRENT_DEPT), deptNames));

        // set on click
        view.findViewById(R.id.btnClose).setOnClickListener(this);
    }

    /**
     * Animates and clears the flag on every call, whatever the view's current visibility.
     */
    public void showBanner() {

        DepartmentBannerShower shower = new DepartmentBannerShower(context, view);
        shower.start();

        GlobalData.getInstance().setBoolean("109", false);

    }

    public void hideBanner() {
        // The guard stops repeated close taps from restarting the hide animation or rewriting the
        // flag.
        if (view.getVisibility() == View.VISIBLE) {
            // The hider is given View.GONE as the visibility to finish with.
            DepartmentBannerHider hider = new DepartmentBannerHider(context, view, View.GONE);
            hider.start();
            GlobalData.getInstance().setBoolean("109", true);
        }
    }

    @Override
    public void onClick(View v) {
        // The close button is the only view that has this listener.
        hideBanner();
    }
}
