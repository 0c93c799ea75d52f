/*
 * Shows the forecast drivers in a popup anchored below a view and reports the tapped row to the
 * caller. The constructor stores its arguments and opens the popup at once, so creating the object
 * is enough to display it. showPopup inflates the layout, binds driverListView, sets up a
 * fixed-size focusable popup and attaches DriverListAdapter, which reads the outer driverList. A
 * tap on a row passes the row position to OnDriverSelectedListener and then dismisses the popup.
 */
package com.valmeza.android.storemanager.forecast;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.valmeza.android.storemanager.commons.AppLogger;
import com.valmeza.android.storemanager.forecast.model.RSMForecastGraphDriverDisplayModel;
import com.reflexisinc.reflexissm41.R;

import java.util.List;

public class RSMForecastDriverDropDownPopup
{
    @Bind(R.id.driverListView)
    ListView driverListView;

    private Context context;
    /**
     * The adapter indexes this same list, so a position passed to the listener refers to an entry
     * in the list the caller supplied.
     */
    private List<RSMForecastGraphDriverDisplayModel> driverList;
    private OnDriverSelectedListener listener;
    private View anchor;
    private PopupWindow popupWindow;

    private static final String TAG = "$" + RSMForecastDriverDropDownPopup.class.getSimpleName() + "$";

    public RSMForecastDriverDropDownPopup(Context context, View anchor, List<RSMForecastGraphDriverDisplayModel> driverList, OnDriverSelectedListener listener)
    {
        this.context = context;
        this.driverList = driverList;
        this.listener = listener;
        this.anchor = anchor;
        // Called from the constructor, so every field must be assigned before this line.
        showPopup();
    }

    private void showPopup()
    {
        try
        {
            View popupView = LayoutInflater.from(context).inflate(R.layout.forecast_driver_drop_down_popup_layout, null);
            // Binding against popupView fills driverListView from the popup's own layout; this
            // must happen before the adapter is set below.
            ButterKnife.bind(this, popupView);
            popupWindow = new PopupWindow(context);
            popupWindow.setContentView(popupView);
            // The size is fixed in pixels, 500 high and 350 wide, whatever the number of drivers.
            popupWindow.setHeight(500);
            popupWindow.setWidth(350);
            popupWindow.setOutsideTouchable(true);
            // The transparent background, together with outside-touchable and focusable, lets a
            // touch outside the popup close it without changing the layout's appearance.
            popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            popupWindow.setFocusable(true);
            driverListView.setAdapter(new DriverListAdapter(context, listener));
            popupWindow.showAsDropDown(anchor);
        }
        catch (Exception exception)
        {
            AppLogger.error(TAG, exception);
        }
    }

    /**
     * Adapter over the outer driverList; getItemId returns the position itself as the id.
     */
    class DriverListAdapter extends BaseAdapter
    {
        private Context context;
        private LayoutInflater inflater = null;
        private OnDriverSelectedListener listener;

        public DriverListAdapter(Context context, OnDriverSelectedListener listener)
        {
            this.context = context;
            this.listener = listener;
        }

        @Override
        public int getCount()
        {
            return driverList.size();
        }

        @Override
        public Object getItem(int position)
        {
            return driverList.get(position);
        }

        @Override
        public long getItemId(int position)
        {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent)
        {
            try
            {
                final RSMForecastGraphDriverDisplayModel driverData = driverList.get(position);
                // Reuses the recycled row when ListView supplies one and inflates a new row only
                // when it does not.
                if (convertView == null)
                {
                    inflater = LayoutInflater.from(context);
                    convertView = inflater.inflate(R.layout.predictability_reason_list_item, null);
                }
                TextView tvReason = convertView.findViewById(R.id.tvPredictPayReason);
                tvReason.setText(driverData.getDriverName() + " - " + driverData.getDeptName());
                // The position is copied into a final local so the click listener can capture it;
                // because the listener is set again on every call, a recycled row reports its
                // current position.
                final int pos = position;
                tvReason.setOnClickListener(new View.OnClickListener()
                {
                    @Override
                    public void onClick(View v)
                    {
                        listener.onDriverSelected(pos);
                        popupWindow.dismiss();
                    }
                });
            }
            catch (Exception exception)
            {
                // When building the row fails, the error is logged and convertView is still
                // returned.
                AppLogger.error(TAG, exception);
            }
            return convertView;
        }
    }

    /**
     * Receives the chosen row's position, an index into the driverList given to the constructor.
     */
    public interface OnDriverSelectedListener
    {
        void onDriverSelected(int position);
    }
}
