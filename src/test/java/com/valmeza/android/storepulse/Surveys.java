package com.valmeza.android.storepulse;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.reflexisinc.reflexissm41.R;
import com.valmeza.android.components.activities.LandingActivity;
import com.valmeza.android.storepulse.project.navigation.MoreFragment;

import android.view.View;

import standin.server.StandInServer;

/** The forms, walks and documents of MyWork as a signed-in manager reaches them: from More's rows. */
final class Surveys {
    private Surveys() {
    }

    /** MyWork's landing, opened from its launcher shortcut. */
    static LandingActivity mywork(StandInServer server) {
        MyWork.landing(server);
        return MyWork.shortcut(R.string.INCOMING);
    }

    /** Whether the view or one of its children shows this text. */
    static boolean shows(View view, String text) {
        if (view instanceof android.widget.TextView && text.equals(((android.widget.TextView) view).getText().toString())) return true;
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                if (shows(((android.view.ViewGroup) view).getChildAt(i), text)) return true;
            }
        }
        return false;
    }

    /** Selects the page of a tabbed screen whose title is this and returns its fragment. */
    static Fragment page(ViewPager pager, String title) {
        for (int i = 0; i < pager.getAdapter().getCount(); i++) {
            if (title.equals(String.valueOf(pager.getAdapter().getPageTitle(i)))) {
                pager.setCurrentItem(i);
                org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();
                Fragment page = (Fragment) ((androidx.fragment.app.FragmentPagerAdapter) pager.getAdapter()).getItem(i);
                MyWork.await(() -> page.getView() != null);
                return page;
            }
        }
        throw new AssertionError("no page " + title);
    }

    /** Clicks More's row with this title (on the landing's last tab). */
    static void more(LandingActivity landing, int title) {
        for (View row : MyWork.rows(moreMenu(landing))) {
            if (row.findViewById(R.id.mTvTitle) != null && landing.getString(title).equals(MyWork.text(row, R.id.mTvTitle))) {
                row.performClick();
                return;
            }
        }
        throw new AssertionError("no row " + landing.getString(title));
    }

    /** More's menu, on the landing's last tab. */
    static RecyclerView moreMenu(LandingActivity landing) {
        ViewPager pager = landing.findViewById(R.id.viewPager);
        pager.setCurrentItem(pager.getAdapter().getCount() - 1);
        RecyclerView[] menu = new RecyclerView[1];
        MyWork.await(() -> {
            for (Fragment f : landing.getSupportFragmentManager().getFragments()) {
                if (f instanceof MoreFragment && f.getView() != null) menu[0] = f.getView().findViewById(R.id.recycler_view_abt);
            }
            return menu[0] != null && menu[0].getAdapter() != null;
        });
        return menu[0];
    }
}
