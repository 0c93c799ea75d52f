package com.valmeza.android.storemanager.timecard;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.reflexisinc.reflexissm41.R;
import com.valmeza.android.storemanager.timecard.timecard_details.RSMTimeCardActionsCommonListActivity;
import com.valmeza.android.testsupport.StandIn;

import java.time.LocalDate;

import org.robolectric.shadows.ShadowDialog;

/** The pickers a user fills a timecard form with: the date sheet, the time dialog and the pick lists. */
public final class Pickers {
    private Pickers() {
    }

    /** Taps the day in the date sheet the last tap opened. */
    public static void date(LocalDate day) {
        shadowOf(Looper.getMainLooper()).idle();
        Dialog sheet = ShadowDialog.getLatestDialog();
        RecyclerView days = sheet.findViewById(R.id.cal_recycler_view);
        String tag = day.toString();
        for (int position = 0; position < days.getAdapter().getItemCount(); position += 7) {
            days.scrollToPosition(position);
            shadowOf(Looper.getMainLooper()).idle();
            for (int i = 0; i < days.getChildCount(); i++) {
                View cell = days.getChildAt(i);
                View date = cell.findViewById(R.id.tv);
                if (date != null && tag.equals(date.getTag())) {
                    tap(days, cell);
                    return;
                }
            }
        }
        throw new AssertionError("the date sheet has no " + tag);
    }

    private static void tap(RecyclerView list, View child) {
        float x = child.getLeft() + child.getWidth() / 2f, y = child.getTop() + child.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Sets the time in the time dialog the last tap opened and confirms it. */
    static void time(int hour, int minute) {
        shadowOf(Looper.getMainLooper()).idle();
        TimePickerDialog dialog = (TimePickerDialog) ShadowDialog.getLatestDialog();
        dialog.updateTime(hour, minute);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Chooses the item in the pick list the form opened, and hands the choice back to the form. */
    static void fromList(Activity form, String item) {
        Activity list = StandIn.next(RSMTimeCardActionsCommonListActivity.class);
        Views.clickRow(list.findViewById(R.id.rvCommonList), item);
        StandIn.returnResult(form, list);
    }
}
