package com.valmeza.android.storemanager.commons;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The pager of the tab screens (shift, associate, roster, timecard, open shift and request
 * details): a CustomViewPager that tells one PageSelectedListener which page became current,
 * whether by swipe or by setCurrentItem, so the screen can keep its tab strip in step.
 */
public class RSMCustomSinglePageViewPager extends CustomViewPager {

    private PageSelectedListener pageSelectedListener;

    public RSMCustomSinglePageViewPager(Context context) {
        super(context);
        init();
    }

    public RSMCustomSinglePageViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        addOnPageChangeListener(new SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                if (pageSelectedListener != null) {
                    pageSelectedListener.onPageSelected(position);
                }
            }
        });
    }

    /**
     * Told the position of each page that becomes current.
     */
    public interface PageSelectedListener {
        void onPageSelected(int position);
    }

    public void setPageSelectedListener(PageSelectedListener pageSelectedListener) {
        this.pageSelectedListener = pageSelectedListener;
    }

    public void setOnPageSelectedListener(PageSelectedListener pageSelectedListener) {
        setPageSelectedListener(pageSelectedListener);
    }
}
