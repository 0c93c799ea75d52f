package com.valmeza.android.storepulse.project.search.callback;

import android.content.Intent;

import com.valmeza.android.storepulse.project.search.model.SearchCriteria;

/**
 * Receives a search action code with its criteria, plus a row's request to start an activity for a result.
 */
public interface SearchActionListener {
    void onAction(int actionCode, SearchCriteria criteria);

    void launchForResult(int action, int requestCode, Intent intent);
}
