/*
 * Supplies a ViewPager's pages from a list of BaseFragment2 tabs in list order, and builds custom
 * tab views that show each tab's icon, title and a badge count. getPageTitle puts an icon span
 * over the title when a context was given to the constructor, and returns plain title text
 * otherwise.
 */
package com.valmeza.android.storepulse.util;

import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ImageSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.reflexisinc.reflexissm41.R;

import java.util.ArrayList;

public class TabPagerAdapter extends FragmentPagerAdapter {
    /**
     * Held by reference, and getCount and getItem read it directly each time.
     */
    ArrayList<BaseFragment2> tabs;
    Context context;

    public TabPagerAdapter(FragmentManager fm, Context context, ArrayList<BaseFragment2> tabs) {
        super(fm);
        this.context = context;
        this.tabs = tabs;
    }

    /**
     * Leaves context null, which makes getPageTitle return plain titles.
     */
    public TabPagerAdapter(FragmentManager fm, ArrayList<BaseFragment2> tabs) {
        super(fm);
        this.tabs = tabs;
    }

    public View createTabView(Context context, int position) {
        // Inflated without a parent, so the caller must attach the view; the icon is tinted dark
        // gray and the badge starts at "0".
        View view = LayoutInflater.from(context).inflate(R.layout.tab_custom_view, null);
        ((ImageView) view.findViewById(R.id.tabIcon)).setImageResource(tabs.get(position).getTabIcon());
        ((ImageView) view.findViewById(R.id.tabIcon)).setColorFilter(ContextCompat.getColor(context, R.color.dark_gray), PorterDuff.Mode.SRC_IN);
        ((TextView) view.findViewById(R.id.tabText)).setText(tabs.get(position).getTabTitle());
        ((TextView) view.findViewById(R.id.badgeView)).setText("0", TextView.BufferType.NORMAL);
        return view;
    }

    @Override
    public Fragment getItem(int position) {
        return tabs.get(position);
    }

    @Override
    public int getCount() {
        return tabs.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        CharSequence title;
        BaseFragment2 tab = tabs.get(position);
        if (context != null) {
            Drawable image = ContextCompat.getDrawable(context, tab.getTabIcon());
            // Bounds are set to the drawable's intrinsic size because an ImageSpan draws within
            // the drawable's bounds.
            image.setBounds(0, 0, image.getIntrinsicWidth(), image.getIntrinsicHeight());
            SpannableString sb = new SpannableString(tab.getTabTitle());
            ImageSpan imageSpan = new ImageSpan(image, ImageSpan.ALIGN_BOTTOM);
            // The icon covers the first character of the title, so "Inbox" shows the icon followed
            // by "nbox"; the span end of 1 needs a title at least one character long.
            sb.setSpan(imageSpan, 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            title = sb;
        } else {
            title = tab.getTabTitle();
        }
        return title;
    }
}
