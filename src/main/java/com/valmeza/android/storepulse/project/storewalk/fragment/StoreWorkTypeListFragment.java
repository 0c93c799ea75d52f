package com.valmeza.android.storepulse.project.storewalk.fragment;

import com.valmeza.android.storepulse.util.BaseFragment2;

/**
 * Store work type list page of StoreWorkHolderActivity (the "StoreWorkTypeListFragme" tag).
 * Nothing in the app opens the holder with this tag, and no type list service or model exists, so
 * it has no content of its own.
 */
public class StoreWorkTypeListFragment extends BaseFragment2 {
}
