/*
 * Feeds a pager a list of BaseFragment2 pages. Each position returns the stored fragment instance,
 * and each page's getTitle() becomes its tab title.
 */
package com.valmeza.android.storepulse.project.docrepo.adapters;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.valmeza.android.storepulse.util.BaseFragment2;

import java.util.ArrayList;

public class DocPagerAdapter extends FragmentPagerAdapter {
    /**
     * One list supplies the count, the fragments and the titles, so index i means the same page in
     * all three methods.
     */
    private final ArrayList<BaseFragment2> pages;

    public DocPagerAdapter(ArrayList<BaseFragment2> pages, FragmentManager fm) {
        super(fm);
        this.pages = pages;
    }

    @Override
    public Fragment getItem(int position) {
        return pages.get(position);
    }

    @Override
    public int getCount() {
        return pages.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return pages.get(position).getTitle();
    }
}
