package com.valmeza.android.storepulse.project.storewalk.fragment;

import com.valmeza.android.storepulse.util.BaseFragment2;

/**
 * Store work inbox page of StoreWorkHolderActivity (the "StoreWorkInboxFragment" tag). Nothing in
 * the app opens the holder with this tag, and no inbox service or model exists, so it has no
 * content of its own.
 */
public class StoreWorkInboxFragment extends BaseFragment2 {
}
