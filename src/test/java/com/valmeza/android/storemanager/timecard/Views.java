package com.valmeza.android.storemanager.timecard;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

/** What a screen shows: its visible texts, and the views a user would tap. */
final class Views {
    private Views() {
    }

    /** The texts of the shown text views under root, one a line. */
    static String texts(View root) {
        StringBuilder sb = new StringBuilder();
        collect(root, sb);
        return sb.toString();
    }

    private static void collect(View v, StringBuilder sb) {
        if (!v.isShown()) return;
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) sb.append(((TextView) v).getText()).append('\n');
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) collect(((ViewGroup) v).getChildAt(i), sb);
        }
    }

    /** The shown view under root whose text is text, or null. */
    static View withText(View root, String text) {
        if (!root.isShown()) return null;
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText())) return root;
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = withText(((ViewGroup) root).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** The shown view under root with this id that holds a view showing text (a list row), or null. */
    static View rowWith(View root, int id, String text) {
        if (!root.isShown()) return null;
        if (root.getId() == id && withText(root, text) != null) return root;
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = rowWith(((ViewGroup) root).getChildAt(i), id, text);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** The view with this id under root that is not in a list row, or null. */
    static View outsideLists(View root, int id) {
        if (root.getId() == id) return root;
        if (root instanceof ViewGroup && !(root instanceof RecyclerView)) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = outsideLists(((ViewGroup) root).getChildAt(i), id);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** The texts of every row of a list, scrolling it as a user does. */
    static String listTexts(View recycler) {
        RecyclerView list = (RecyclerView) recycler;
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < items(list); i++) {
            list.scrollToPosition(i);
            org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();
            RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(i);
            if (holder != null) collect(holder.itemView, sb);
        }
        return sb.toString();
    }

    /** The view with this id in the row of a list that shows text (scrolling to it), or null. */
    static View inRow(View recycler, int id, String text) {
        RecyclerView list = (RecyclerView) recycler;
        for (int i = 0; i < items(list); i++) {
            list.scrollToPosition(i);
            org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();
            RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(i);
            if (holder != null && withText(holder.itemView, text) != null) {
                View found = holder.itemView.getId() == id ? holder.itemView : holder.itemView.findViewById(id);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** Taps the row of a list that shows text (scrolling to it) and returns it. */
    static View clickRow(View recycler, String text) {
        RecyclerView list = (RecyclerView) recycler;
        for (int i = 0; i < items(list); i++) {
            list.scrollToPosition(i);
            org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();
            RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(i);
            if (holder != null && withText(holder.itemView, text) != null) {
                holder.itemView.performClick();
                return holder.itemView;
            }
        }
        throw new AssertionError("no row shows " + text + ": " + listTexts(list));
    }

    /** The row of a plain list (ListView) that shows text, or null. */
    static View inListRow(android.widget.ListView list, String text) {
        for (int i = 0; i < list.getChildCount(); i++) {
            if (withText(list.getChildAt(i), text) != null) return list.getChildAt(i);
        }
        return null;
    }

    static int items(View recycler) {
        if (recycler == null) return -1;
        RecyclerView.Adapter<?> adapter = ((RecyclerView) recycler).getAdapter();
        return adapter == null ? -1 : adapter.getItemCount();
    }
}
