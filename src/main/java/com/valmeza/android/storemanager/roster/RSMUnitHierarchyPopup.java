/*
 * Shows a drop-down of units under an EditText, with a search field and optional Select All and
 * Done buttons, and reports the chosen values as a map. Constructing it inflates the layout, binds
 * the views and immediately shows the content in a separate PopupWindow held in popup, not in this
 * instance. UnitSelectionAdapter handles row selection: it registers a SelectAllListener through
 * registerCallback and pushes each new selection map through onSelectionChanged, which replaces
 * selectedValues. Done passes the latest map to the OnSelectionDoneListener and dismisses the
 * popup.
 */
package com.valmeza.android.storemanager.roster;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.valmeza.android.storemanager.commons.ContentView;
import com.valmeza.android.storemanager.commons.ListDividerDecoration;
import com.valmeza.android.storemanager.commons.SelectableItem;
import com.valmeza.android.storemanager.requestcalendar.model.RSMCurrentUnitData;
import com.valmeza.android.storemanager.roster.adapters.UnitSelectionAdapter;
import com.reflexisinc.reflexissm41.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class RSMUnitHierarchyPopup extends PopupWindow {

    private EditText anchorEdit;
    /**
     * The same list object that was passed in, given to the adapter unchanged, while originalUnits
     * is a separate copy.
     */
    private List<RSMCurrentUnitData> units;
    private List<RSMCurrentUnitData> originalUnits;
    /**
     * Tracks the Select All toggle. It starts false, so the first tap selects all.
     */
    private boolean allSelected;
    private SelectAllListener selectionListener;
    private RecyclerView listView;

    private Button selectAllButton;
    private Button doneButton;
    private RelativeLayout buttonLayout;


    private OnSelectionDoneListener resultListener;
    private Context context;
    private int itemIndex = 0;
    private boolean showButtons;

    private Map<String, String> selectedValues;
    private View rootView;
    private EditText searchEdit;
    private String delimiter = "~#^|$%&*!";
    private PopupWindow popup;
    private UnitSelectionAdapter adapter;
    /**
     * Taken from the codeLength argument; showPopup uses it only to choose where the popup appears
     * relative to the anchor.
     */
    private int depth;

    public interface OnSelectionDoneListener {
        void onSelectionDone(Map<String, String> values);
    }

    private final List<SelectableItem> selectedItems = new ArrayList<>();

    /**
     * Creating an instance is enough to show the popup, because the constructor ends by calling
     * showPopup. units must be non-null since it is copied first.
     */
    public RSMUnitHierarchyPopup(Context context, Map<String, String> selectedValues, EditText anchorView, List<RSMCurrentUnitData> units, int codeLength, boolean showButtons, OnSelectionDoneListener onSelectionDoneListener) {
        super(context);
        this.originalUnits = new ArrayList<>(units);
        this.context = context;
        // bindViews replaces this with a copy of the passed map (or a new empty map when none is
        // passed) before the adapter is created, so the adapter starts from that copy.
        this.selectedValues = selectedValues;
        this.anchorEdit = anchorView;
        this.units = units;
        this.depth = codeLength;
        this.showButtons = showButtons;
        this.resultListener = onSelectionDoneListener;
        showPopup(this.context);
    }

    /**
     * Wraps the inflated layout in a ContentView, which becomes the popup's content.
     */
    public View wrapInContainer(View child) {
        ContentView container = new ContentView(context);
        container.addView(child);
        return container;
    }

    private void showPopup(Context context) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        rootView = inflater.inflate(R.layout.rsm_unit_hierarchy_drop_down_list, null);
        View container = wrapInContainer(rootView);
        // Must run before the popup is built, as it sets up the list, search field and buttons
        // inside rootView.
        bindViews();
        popup = new PopupWindow(context);
        popup.setContentView(container);
        popup.setHeight(LayoutParams.WRAP_CONTENT);
        // Width is 350 pixels, since PopupWindow sizes are in pixels; the height follows the
        // content.
        popup.setWidth(350);
        popup.setOutsideTouchable(true);
        popup.setBackgroundDrawable(new ColorDrawable(Color.WHITE));
        popup.setFocusable(true);
        // This second background call replaces the white ColorDrawable, so the empty
        // BitmapDrawable is the one in effect.
        popup.setBackgroundDrawable(new BitmapDrawable());
        final int orientation = context.getResources().getConfiguration().orientation;
        // In landscape, depth 0 to 2 drops straight below the anchor, and depth 3 or more shifts
        // by (-100, -200) with Gravity.TOP; for example, depth 4 gives that offset. A negative
        // depth reaches default with the check false, so no popup is shown. In portrait only depth
        // above 5 shifts, by (-100, -450), so depth 4 drops plainly below.
        if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
            switch (depth) {
                case 0:
                case 1:
                case 2:
                    popup.showAsDropDown(anchorEdit);
                    break;
                case 3:
                case 4:
                case 5:
                    popup.showAsDropDown(anchorEdit, -100, -200, Gravity.TOP);
                    break;
                default:
                    if (depth > 5)
                        popup.showAsDropDown(anchorEdit, -100, -200, Gravity.TOP);
            }
        } else {
            if (depth > 5)
                popup.showAsDropDown(anchorEdit, -100, -450, Gravity.TOP);
            else
                popup.showAsDropDown(anchorEdit);
        }
    }

    private void bindViews() {
        listView = rootView.findViewById(R.id.dropDownList);
        searchEdit = rootView.findViewById(R.id.searchValueEdt);
        selectAllButton = rootView.findViewById(R.id.selectAllBtn);
        doneButton = rootView.findViewById(R.id.doneBtn);
        buttonLayout = rootView.findViewById(R.id.rl_btnLayout);
        // showButtons both shows or hides the button row and is passed on to the adapter.
        if (showButtons) {
            buttonLayout.setVisibility(View.VISIBLE);
        } else {
            buttonLayout.setVisibility(View.GONE);
        }
        selectAllButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Flips the toggle and the button label, then tells the adapter. selectionListener
                // is set only in registerCallback, so this tap relies on the adapter having made
                // that call.
                if (allSelected) {
                    allSelected = false;
                    selectAllButton.setText(context.getString(R.string.R_1000000000581));
                } else {
                    allSelected = true;
                    selectAllButton.setText(context.getString(R.string.R_1000000000771));
                }
                selectionListener.onSelectAllChanged(allSelected);
            }
        });

        doneButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Hands over the map the adapter last reported, or the initial copy if the
                // selection never changed.
                resultListener.onSelectionDone(selectedValues);
                popup.dismiss();
            }
        });

        listView.setLayoutManager(new LinearLayoutManager(context));
        listView.addItemDecoration(new ListDividerDecoration(context, DividerItemDecoration.VERTICAL));
        this.selectedValues = selectedValues != null ? new HashMap<>(selectedValues) : new HashMap<>();
        adapter = new UnitSelectionAdapter(context, units, selectedValues, showButtons, new UnitSelectionAdapter.UnitSelectionListener() {
            @Override
            public void registerCallback(SelectAllListener selectionListener) {
                RSMUnitHierarchyPopup.this.selectionListener = selectionListener;
            }

            @Override
            public void onSelectionChanged(Map<String, String> selectedValues) {
                // The field now holds the adapter's map, replacing the copy made in bindViews.
                RSMUnitHierarchyPopup.this.selectedValues = selectedValues;
            }
        });
        listView.setAdapter(adapter);
        searchEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Each edit sends the full search text to the adapter's filter, which does the
                // matching.
                if (editable != null) {
                    if (adapter != null) {
                        adapter.getFilter().filter(editable.toString());
                    }
                }
            }
        });
    }

    /**
     * Implemented by the adapter and registered through registerCallback; it receives the new
     * Select All state on each tap.
     */
    public interface SelectAllListener {
        void onSelectAllChanged(boolean selected);
    }
}
