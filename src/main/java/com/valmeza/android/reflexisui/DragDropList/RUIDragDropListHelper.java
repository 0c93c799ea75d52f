/*
 * Connects an ItemTouchHelper to a RUIReArrangeableRecyclerAdapter so rows move up or down only by
 * drags started from the adapter's handles; swipes and long presses start nothing. Each move
 * rotates the items list and tells the adapter, and a RUIReArrangeableRecyclerViewHolder hears
 * when its drag state starts and when it returns to idle. The helper is given to the adapter
 * before it is attached, and the adapter is set on the RecyclerView last.
 */
package com.valmeza.android.reflexisui.DragDropList;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import java.util.Collections;
import java.util.List;

/**
 * Makes a RecyclerView's rows re-orderable by dragging their handles: a dropped row moves in the
 * items list too, so the list keeps the order shown.
 */
public class RUIDragDropListHelper {

    public static <T> void makeRearrangeableRecycler(RecyclerView recyclerView,
                                                     final RUIReArrangeableRecyclerAdapter adapter,
                                                     final List<T> items) {
        ItemTouchHelper itemTouchHelper = new ItemTouchHelper(new ItemTouchHelper.Callback() {
            @Override
            public int getMovementFlags(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder) {
                // No flags while disabled, so a drag cannot move rows even if one is started.
                if (adapter.isReArrangeDisabled()) {
                    return 0;
                }
                return makeMovementFlags(ItemTouchHelper.UP | ItemTouchHelper.DOWN, 0);
            }

            @Override
            public boolean onMove(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder,
                                  @NonNull RecyclerView.ViewHolder target) {
                int from = viewHolder.getAdapterPosition();
                int to = target.getAdapterPosition();
                // A position of -1 (for example during a layout change) or a null list rejects the
                // move.
                if (from < 0 || to < 0 || items == null) {
                    return false;
                }
                // Example: [A, B, C, D] moving from 1 to 3 rotates [B, C, D] by -1 into [C, D, B],
                // giving [A, C, D, B]; moving from 3 to 1 rotates by 1 instead, giving [A, D, B,
                // C].
                Collections.rotate(items.subList(Math.min(from, to), Math.max(from, to) + 1), from < to ? -1 : 1);
                // The adapter hears the same single move made in the list, so the rows shown stay
                // in the list's order.
                adapter.notifyItemMoved(from, to);
                return true;
            }

            @Override
            public void onSwiped(@NonNull RecyclerView.ViewHolder viewHolder, int direction) {
            }

            @Override
            public boolean isLongPressDragEnabled() {
                // Drags start only through startDrag from the adapter's handles.
                return false;
            }

            @Override
            public void onSelectedChanged(RecyclerView.ViewHolder viewHolder, int actionState) {
                super.onSelectedChanged(viewHolder, actionState);
                // Tells the holder its new state, for example when its drag starts.
                if (viewHolder instanceof RUIReArrangeableRecyclerViewHolder) {
                    ((RUIReArrangeableRecyclerViewHolder) viewHolder).onStateChanged(actionState);
                }
            }

            @Override
            public void clearView(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder) {
                super.clearView(recyclerView, viewHolder);
                // Called once the drop and its animation finish, so the holder is reset to idle.
                if (viewHolder instanceof RUIReArrangeableRecyclerViewHolder) {
                    ((RUIReArrangeableRecyclerViewHolder) viewHolder).onStateChanged(ItemTouchHelper.ACTION_STATE_IDLE);
                }
            }
        });
        // Handles can only start a drag once the adapter holds this helper.
        adapter.setItemTouchHelper(itemTouchHelper);
        itemTouchHelper.attachToRecyclerView(recyclerView);
        recyclerView.setAdapter(adapter);
    }
}
