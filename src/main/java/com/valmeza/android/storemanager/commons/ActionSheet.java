/*
 * Shows a bottom-sheet dialog whose buttons come from the subclass's addButtons, which the
 * constructor calls before buildDialog lays out the buttons and shows the dialog, so creating an
 * instance displays it at once. Primary buttons go into the positive area, each with a divider
 * above it, and the rest go into the negative area. scrollToItem can then highlight a row in a
 * caller's RecyclerView, scroll it to the top, and pad the list so the row can reach the top. The
 * dismiss listener uses the same saved list and positions to undo all of that.
 */
package com.valmeza.android.storemanager.commons;

import android.content.Context;
import android.content.DialogInterface;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSmoothScroller;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.reflexisinc.reflexissm41.R;

import java.util.ArrayList;
import java.util.List;

public abstract class ActionSheet {
    private static final String logTag = "$" + ActionSheet.class.getSimpleName() + "$";
    private static boolean isShown = false;
    private Context context;
    private BottomSheetDialog dialog;
    private List<ActionSheetButton> buttons;

    private TextView titleView;
    private TextView messageView;
    private RecyclerView recyclerView;
    /**
     * First visible row of the list when scrollToItem ran, or -1 if none was visible; dismiss
     * scrolls back to it.
     */
    private int firstVisiblePosition;
    private int selectedPosition;

    protected ActionSheet(@NonNull Context context) {
        this.context = context;
        dialog = new BottomSheetDialog(context);
        dialog.setContentView(R.layout.rsm_action_sheet);
        // Expands the sheet fully on show, so it does not stop at its collapsed peek height.
        dialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialog) {
                BottomSheetDialog d = (BottomSheetDialog) dialog;
                FrameLayout sheet = d.findViewById(R.id.design_bottom_sheet);
                BottomSheetBehavior bottomSheetBehavior = BottomSheetBehavior.from(sheet);
                bottomSheetBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);
            }
        });
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {
                // recyclerView is set only by scrollToItem, so a sheet dismissed without it skips
                // this restore.
                if (recyclerView != null) {
                    // Removes the bottom padding scrollToItem may have added, scrolls back to the
                    // saved first row (0 if none was visible), clears the highlight on the
                    // selected row and rebinds the rows.
                    recyclerView.setPadding(0, 0, 0, 0);
                    int firstItion = firstVisiblePosition > -1 ? firstVisiblePosition : 0;
                    recyclerView.getLayoutManager().smoothScrollToPosition(recyclerView, null, firstItion);
                    recyclerView.getLayoutManager().findViewByPosition(selectedPosition).setBackground(null);
                    recyclerView.getAdapter().notifyDataSetChanged();
                }
            }
        });
        // The list must exist before addButtons runs; subclass field initializers have not run yet
        // at this point, so addButtons can't rely on them.
        buttons = new ArrayList<>();
        addButtons(buttons);
        buildDialog();
    }

    private void buildDialog() {
        titleView = dialog.findViewById(R.id.tvTitle);
        messageView = dialog.findViewById(R.id.tvMessage);
        LinearLayout buttonSpace1 = dialog.findViewById(R.id.positiveButtonSpace);
        LinearLayout buttonSpace2 = dialog.findViewById(R.id.negativeButtonSpace);
        // Makes the sheet container transparent, so only the layout's own background is drawn.
        dialog.getWindow().findViewById(R.id.design_bottom_sheet).setBackgroundResource(android.R.color.transparent);
        if (buttonSpace1 != null && buttonSpace2 != null) {
            for (ActionSheetButton button : buttons) {
                View dividerView = new View(context);
                // Divider is full width and 2 pixels tall; only primary buttons get one.
                dividerView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 2));
                dividerView.setBackground(new ColorDrawable(ContextCompat.getColor(context, R.color.rsm_light_grey)));
                if (button.primary) {
                    buttonSpace1.addView(dividerView);
                    buttonSpace1.addView(button.button);
                } else {
                    buttonSpace2.addView(button.button);
                }
            }
        }
        // A touch outside the sheet does not close it; it closes through dismiss.
        dialog.setCanceledOnTouchOutside(false);
        // Shown here, during construction; there is no separate show call.
        dialog.show();
    }

    public void dismiss() {
        dialog.dismiss();
    }

    public void setTitle(String title) {
        titleView.setText(title);
    }

    /**
     * The list must use a LinearLayoutManager and row i must be laid out, since its view is read
     * directly for the highlight and its height. Returns this so the call can be chained.
     */
    public ActionSheet scrollToItem(@NonNull RecyclerView recyclerView, int i) {
        recyclerView.getLayoutManager().findViewByPosition(i).setBackground(ContextCompat.getDrawable(context, R.drawable.availability_side_nav_selection_bg));
        RecyclerView.SmoothScroller smoothScroller = new LinearSmoothScroller(this.context) {

            @Override
            protected float calculateSpeedPerPixel(DisplayMetrics displayMetrics) {
                try {
                    // Milliseconds per pixel; at 480 dpi this is about 0.21 ms, so a 1000-pixel
                    // scroll takes about 208 ms.
                    return 100f / displayMetrics.densityDpi;
                } catch (Exception e) {
                    AppLogger.error(logTag, e);
                    return super.calculateSpeedPerPixel(displayMetrics);
                }
            }

            @Override
            protected int getVerticalSnapPreference() {
                // Snaps the target row to the top edge of the list.
                return LinearSmoothScroller.SNAP_TO_START;
            }

        };

        smoothScroller.setTargetPosition(i);
        recyclerView.getLayoutManager().startSmoothScroll(smoothScroller);

        // Saved so the dismiss listener can undo the padding, scroll and highlight.
        this.recyclerView = recyclerView;
        selectedPosition = i;
        LinearLayoutManager layoutManager = ((LinearLayoutManager) recyclerView.getLayoutManager());
        firstVisiblePosition = layoutManager.findFirstVisibleItemPosition();
        int lastVisiblePosition = layoutManager.findLastVisibleItemPosition();
        int targetPosition = firstVisiblePosition;
        int height = recyclerView.getMeasuredHeight();
        // Used as the height of rows below i that are not laid out, so their height can't be
        // measured.
        int selectedHeight = recyclerView.getLayoutManager().findViewByPosition(i).getMeasuredHeight();
        try {
            // Adds row heights from i to the end until they fill the list height. If they fall
            // short, bottom padding makes up the difference, so row i can still snap to the top.
            // Example: a list 1000 pixels high with three 120-pixel rows from i to the end gives a
            // sum of 360 and padding of 640.
            if (firstVisiblePosition > -1) {
                int sum = 0;
                // i is advanced here; the selected row is already saved in selectedPosition.
                while (i < recyclerView.getAdapter().getItemCount()) {
                    View view = recyclerView.getLayoutManager().findViewByPosition(i);
                    if (view != null) {
                        sum = sum + view.getMeasuredHeight();
                    } else {
                        sum = sum + selectedHeight;
                    }
                    if (sum >= height) {
                        break;
                    }
                    i++;
                }
                if (sum < height) {
                    recyclerView.setPadding(0, 0, 0, height - sum);
                }
            }
        } catch (Exception e) {
            AppLogger.error(logTag, e);
        }
        return this;
    }

    /**
     * Called once from the constructor; add ActionSheetButton instances in the order they should
     * appear within each area.
     */
    public abstract void addButtons(List<ActionSheetButton> buttons);

    /**
     * Wraps a Button built when the object is constructed. primary picks the area it goes in, and
     * id is what the listener receives on a click.
     */
    public static class ActionSheetButton {
        private Context context;
        private ButtonClickListener listener;

        private String label;
        private int id;
        private boolean primary;

        private Button button;

        public ActionSheetButton(@NonNull Context context, @NonNull String label, int id, boolean primary, ButtonClickListener listener) {
            this.context = context;
            this.label = label;
            this.id = id;
            this.primary = primary;
            this.listener = listener;
            build();
        }

        private void build() {
            button = new Button(context);
            button.setText(label);
            button.setTextColor(ContextCompat.getColor(context, R.color.rsm_selector_background));
            button.setAllCaps(false);
            // The dimension resource is already in pixels, so COMPLEX_UNIT_PX stops it from being
            // scaled a second time.
            button.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimension(R.dimen.rsm_actionSheetButtonTextSize));
            button.setTypeface(Typeface.SANS_SERIF);
            button.setClickable(true);
            // Reads the theme's selectableItemBackground for touch feedback; the TypedArray is
            // recycled once the drawable has been read.
            int[] attrs = new int[]{android.R.attr.selectableItemBackground};
            TypedArray typedArray = context.obtainStyledAttributes(attrs);
            Drawable drawable = typedArray.getDrawable(0);
            typedArray.recycle();
            button.setBackground(drawable);
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Clicking does not dismiss the sheet; the listener must call dismiss if the
                    // sheet should close.
                    listener.onButtonClick(id);
                }
            });
        }
    }

    public interface ButtonClickListener {
        void onButtonClick(int id);
    }
}
