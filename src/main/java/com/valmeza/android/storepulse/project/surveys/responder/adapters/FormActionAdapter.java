/*
 * Lists form actions as tappable text rows and reports the tapped action's code to an optional
 * listener. Each row's label comes from the action, and its color comes from a resource chosen per
 * action. Clicks do nothing until setListener has been given a non-null listener.
 */
package com.valmeza.android.storepulse.project.surveys.responder.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.valmeza.android.storepulse.util.AppLogger;
import com.valmeza.android.storepulse.project.surveys.responder.models.ItemBase;
import com.reflexisinc.reflexissm41.R;

import java.util.ArrayList;

public class FormActionAdapter extends RecyclerView.Adapter<FormActionAdapter.FormActionViewHolder> {

  /**
   * Null until setListener is called; clicks are ignored while it is null.
   */
  OnActionSelectedListener listener;
  ArrayList<ItemBase> actions;
  Context context;

  public void setListener(OnActionSelectedListener listener) {
    this.listener = listener;
  }

  @Override
  public FormActionViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    return createHolder(parent, viewType);
  }

  @Override
  public void onBindViewHolder(FormActionViewHolder holder, int position) {
    bindAction(holder, position);
  }

  public FormActionAdapter(ArrayList<ItemBase> actions, Context context) {
    this.actions = actions;
    this.context = context;
  }

  public FormActionViewHolder createHolder(ViewGroup parent, int viewType) {
    View itemView = LayoutInflater.from(parent.getContext())
        .inflate(R.layout.item_form_action, parent, false);
    return new FormActionViewHolder(itemView);
  }

  public void bindAction(FormActionViewHolder holder, int position) {
    try {
      final ItemBase action = actions.get(holder.getAdapterPosition());
      // A non-zero count is passed directly as the color resource id, and zero falls back to
      // colorAccent. Any failure while resolving it, or while setting the label, is logged by the
      // catch below.
      final int color = ContextCompat.getColor(context,
          action.getCount() != 0 ? action.getCount() : R.color.colorAccent);

      holder.labelView.setText(action.getLabel());
      holder.labelView.setTextColor(color);
    } catch (Exception exception) {
      AppLogger.logException("FormActionAdapter", exception);
    }
  }

  @Override
  public int getItemCount() {
    return actions.size();
  }

  class FormActionViewHolder extends RecyclerView.ViewHolder {

    public final TextView labelView;

    public FormActionViewHolder(View itemView) {
      super(itemView);
      itemView.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
          if (listener != null) {
            // Reports the action's code, not its list position.
            listener.onActionSelected(actions.get(getAdapterPosition()).getCode());
          }
        }
      });
      labelView = itemView.findViewById(R.id.title);
    }
  }

  /**
   * Receives the code of the action whose row was tapped.
   */
  public interface OnActionSelectedListener {
    void onActionSelected(int actionId);
  }
}
