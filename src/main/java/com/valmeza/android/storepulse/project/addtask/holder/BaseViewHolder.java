/*
 * Common base for the add-task list holders: it keeps the item view's context and a view type, and
 * its default bind only logs a debug message.
 */
package com.valmeza.android.storepulse.project.addtask.holder;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.valmeza.android.storepulse.model.addtask.RSPProjectDefinition;
import com.valmeza.android.storepulse.util.AppLogger;

public class BaseViewHolder extends RecyclerView.ViewHolder {
    private static final String TAG = "b";
    /**
     * Subclass constructors overwrite this with the adapter's type, so 113 remains only when none
     * does.
     */
    int viewType = 113;
    Context context;

    public BaseViewHolder(View view) {
        super(view);
        context = view.getContext();
    }
    public void bind(int position, RSPProjectDefinition projectDefinition) {
        AppLogger.debug(TAG, "configureHolder not implemented");
    }
}
