/*
 * Shows a flat RecyclerView list in which MenuItem2 entries are parents and every other entry is a
 * sub menu row placed directly after its parent. Tapping a parent either inserts its SubMenus into
 * items right after it or removes the run of sub menu rows that follows it, and
 * getSuperMenu/setSuperMenu records whether the parent is expanded. Subclasses supply
 * onFormItemClicked for taps on sub menu rows and onChildrenInserted, which runs after an
 * expansion. The list given to the constructor is changed in place, so getItems returns it with
 * the current expansion applied.
 */
package com.valmeza.android.storepulse.project.surveys.types.menu.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.valmeza.android.components.views.CustomTextView;
import com.valmeza.android.storepulse.project.menu.BaseMenu;
import com.valmeza.android.storepulse.project.menu.MenuItem2;
import com.valmeza.android.storepulse.project.menu.SubMenu;
import com.reflexisinc.reflexissm41.R;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * An adapter showing menu items whose sub menus can be expanded and collapsed.
 * View type 1 is a menu item, view type 2 a sub menu.
 */

public abstract class TreeAdapter extends RecyclerView.Adapter {
    /**
     * The rows currently visible; each insertion or removal here is followed by the matching
     * notify call so the RecyclerView stays in step.
     */
    ArrayList<BaseMenu> items;
    /**
     * Taken from the parent view each time a holder is created.
     */
    Context context;

    class TreeViewHolder extends RecyclerView.ViewHolder {
        CustomTextView title;
        ImageView expandToggle, formIcon;
        BaseMenu item;

        public TreeViewHolder(View itemView, int type) {
            super(itemView);
            // Parent rows keep the expand toggle, while sub menu rows hide the form icon and
            // handle their own taps.
            if (type == 1) {
                expandToggle = (ImageView) itemView.findViewById(R.id.btn_expand_toggle);
            } else {
                formIcon = (ImageView) itemView.findViewById(R.id.ivFormIcon);
                formIcon.setVisibility(View.INVISIBLE);
                itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The position is NO_POSITION while a row is being removed or before
                        // layout, and the tap is ignored then.
                        if (getAdapterPosition() != RecyclerView.NO_POSITION) {
                            onFormItemClicked(items.get(getAdapterPosition()));
                        }
                    }
                });
            }
            title = (CustomTextView) itemView.findViewById(R.id.tvTitle);
        }
    }

    public abstract void onFormItemClicked(BaseMenu item);

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindViewHolder((TreeViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createTreeViewHolder(parent, viewType);
    }

    public TreeAdapter(ArrayList<BaseMenu> items) {
        this.items = items;
    }

    public TreeViewHolder createTreeViewHolder(ViewGroup parent, int viewType) {
        context = parent.getContext();
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        TreeViewHolder treeVH;

        switch (viewType) {
            case 1:
                View viewItem = inflater.inflate(R.layout.item_form_menu, parent, false);
                treeVH = new TreeViewHolder(viewItem, 1);
                break;
            case 2:
                View viewSub = inflater.inflate(R.layout.item_form_submenu, parent, false);
                treeVH = new TreeViewHolder(viewSub, 2);
                break;
            default:
                // getItemViewType returns only 1 or 2, so this branch is not reached through the
                // adapter.
                treeVH = null;
                break;
        }

        return treeVH;
    }

    public ArrayList<BaseMenu> getItems() {
        return items;
    }

    public void bindViewHolder(final TreeViewHolder viewHolder, int position) {
        final BaseMenu item = items.get(position);
        int type = getItemViewType(viewHolder.getAdapterPosition());

        switch (type) {
            case 1:
                MenuItem2 menuItem = (MenuItem2) item;

                viewHolder.item = item;
                viewHolder.title.setText(menuItem.getMenuText());

                if (item.getSuperMenu()) {
                    viewHolder.expandToggle.setImageResource(R.drawable.ic_arrow_down);
                } else {
                    viewHolder.expandToggle.setImageResource(R.drawable.mw_ic_arrow_right);
                }

                // A new listener is set on each bind, so it captures the item now shown in this
                // recycled holder.
                View.OnClickListener listener = new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (item.getSuperMenu()) {
                            // indexOf is used instead of the bound position because earlier
                            // expansions shift indices. For a parent at 3 with two children, index
                            // 4 is removed twice and notifyItemRangeRemoved(4, 2) is sent.
                            int i = items.indexOf(viewHolder.item) + 1;
                            int delta = 0;
                            while (items.size() > i && getItemViewType(i) == 2) {
                                items.remove(i);
                                delta++;
                            }
                            item.setSuperMenu(false);
                            notifyItemRangeRemoved(i, delta);
                            viewHolder.expandToggle.setImageResource(R.drawable.mw_ic_arrow_right);
                        } else {
                            // For a parent at 3 with two sub menus, i ends at 6, an insertion of 2
                            // rows from index 4 is notified, and onChildrenInserted receives 3 and
                            // 6.
                            int parentIndex = items.indexOf(viewHolder.item);
                            int i = parentIndex + 1;
                            Iterator<SubMenu> iter = ((MenuItem2) viewHolder.item).getSubMenus().iterator();
                            while (iter.hasNext()) {
                                BaseMenu sub = iter.next();
                                items.add(i++, sub);
                            }
                            notifyItemRangeInserted(parentIndex + 1, i - parentIndex - 1);
                            viewHolder.expandToggle.setImageResource(R.drawable.ic_arrow_down);
                            viewHolder.item.setSuperMenu(true);
                            onChildrenInserted(parentIndex, i);
                        }
                    }
                };
                viewHolder.itemView.setOnClickListener(listener);

                break;
            case 2:
                SubMenu subItem = (SubMenu) items.get(position);
                viewHolder.title.setText(subItem.getMenuText());
        }
    }

    public abstract void onChildrenInserted(int parentIndex, int currentIndex);

    @Override
    public int getItemViewType(int position) {
        // Any entry that is not a MenuItem2 is treated as a sub menu row.
        BaseMenu item = items.get(position);
        int type = -1;
        if (item instanceof MenuItem2) {
            type = 1;
        } else {
            type = 2;
        }
        return type;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}
