/*
 * Sets enter and exit animations on a fragment transaction according to a TransitionType, and
 * returns the same transaction so that calls can be chained.
 */
package com.valmeza.android.storepulse.util;

import androidx.fragment.app.FragmentTransaction;

import com.reflexisinc.reflexissm41.R;

public class TransitionHelper {

    public static FragmentTransaction applyTransition(FragmentTransaction transaction, TransitionType type) {
        // A null type throws here, because a switch on an enum reads the value's ordinal.
        switch (type) {
            case AppIn:
                transaction.setCustomAnimations(R.anim.push_down_in, R.anim.push_down_out);
                break;
            // AppInReverse sets no animations, so the transaction keeps whatever animations it
            // already had.
            case AppInReverse:
                break;
            case AppOut:
                transaction.setCustomAnimations(R.anim.left_to_right, R.anim.right_to_left);
                break;
            case SelectForResult:
                transaction.setCustomAnimations(R.anim.slide_in_up, R.anim.slide_out_up);
                break;
            case ReturnResult:
                transaction.setCustomAnimations(R.anim.slide_down_in, R.anim.slide_down_out);
                break;
        }
        return transaction;
    }

    public static enum TransitionType {
        AppIn, AppInReverse, AppOut, SelectForResult, ReturnResult
    }
}
