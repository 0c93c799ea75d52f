package com.valmeza.android.storepulse.project.search.callback;

import android.content.Intent;

import com.valmeza.android.storepulse.project.search.model.SearchCriteria;

/**
 * Receives a search action code with its criteria, plus forwarded activity results.
 */
public interface SearchActionListener {
    void onAction(int actionCode, SearchCriteria criteria);

    void launchForResult(int requestCode, int resultCode, Intent data);
}
