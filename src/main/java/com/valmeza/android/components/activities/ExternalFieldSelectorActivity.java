/*
 * Lets the user pick an input device from a list built from two parallel resource arrays, then
 * returns that device's icon resource id to the caller as the "INPUT_MODE" result. Both buttons
 * stay disabled and dimmed until a row is selected through the adapter's listener. apply tells the
 * two buttons apart by view id: "always" saves the choice in GlobalData, posts a persistent
 * notification whose button starts DeviceReleaseService, and shows a toast, while "once" only
 * clears the stored flag. cancel and every other exit path just finish.
 */
package com.valmeza.android.components.activities;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Intent;
import android.content.res.TypedArray;
import android.media.RingtoneManager;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.RemoteViews;

import androidx.core.app.NotificationCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.valmeza.android.components.services.DeviceReleaseService;
import com.valmeza.android.storepulse.data.GlobalData;
import com.valmeza.android.storepulse.devicelist.DeviceItem;
import com.valmeza.android.storepulse.devicelist.DeviceListAdapter;
import com.valmeza.android.storepulse.util.AppUtils;
import com.reflexisinc.reflexissm41.R;

import java.util.ArrayList;

public class ExternalFieldSelectorActivity extends LogoutActivity {

    private RecyclerView deviceList;
    private DeviceItem selectedDevice;
    private View alwaysButton, onceButton;

    @Override
    public void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        boolean isTablet = AppUtils.isTablet(this);
        setLayoutForMode(R.layout.activity_external_field_selector, isTablet, false, 3);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);

        alwaysButton = findViewById(R.id.btnAlways);
        onceButton = findViewById(R.id.btnOnce);
        deviceList = findViewById(R.id.deviceList);
        deviceList.setLayoutManager(new LinearLayoutManager(this));


        // A touch outside the window finishes the activity without setting a result, the same as
        // cancel.
        setFinishOnTouchOutside(true);

        // Alpha 0.2 shows the buttons as inactive until onSelected restores them to full opacity.
        alwaysButton.setEnabled(false);
        alwaysButton.setAlpha(0.2f);
        onceButton.setEnabled(false);
        onceButton.setAlpha(0.2f);

        String[] names=getResources().getStringArray(R.array.device_names);
        // The names array sets the count; each name pairs with the drawable at the same index, and
        // getResourceId returns -1 when that entry has no resource id.
        TypedArray typedArray=getResources().obtainTypedArray(R.array.device_drawables);
        ArrayList<DeviceItem>deviceNames=new ArrayList<>();
        for(int i=0;i<names.length;i++) {
            deviceNames.add(new DeviceItem(names[i], typedArray.getResourceId(i,-1)));
        }

        DeviceListAdapter dla = new DeviceListAdapter(this, deviceNames);
        deviceList.setAdapter(dla);
        // Any selection, including a later different row, replaces selectedDevice and turns both
        // buttons on.
        dla.setListener(new DeviceItem.ItemSelectListener() {
            @Override
            public void onSelected(DeviceItem item) {
               selectedDevice=item;
                alwaysButton.setEnabled(true);
                alwaysButton.setAlpha(1f);
                onceButton.setEnabled(true);
                onceButton.setAlpha(1f);
            }
        });
    }
    @Override
    public void onBackPressed(){
        finish();
    }

    @Override
    public void finish() {
        super.finish();
    }

    public void cancel(View view){
        onBackPressed();
    }

    public void apply(View view){
        // Without a selection apply does nothing, which matches the disabled buttons.
        if(selectedDevice!=null){
            if(view.getId()==R.id.btnAlways){
                // "Always" stores true under key "77" and the icon id under "78"; "once" stores
                // false under "77" and leaves "78" as it was.
                GlobalData.getInstance().setBoolean("77", true);
                GlobalData.getInstance().setInt("78", selectedDevice.getIcon());
                showLockNotification(selectedDevice.getName());
                //lock release msg
                AppUtils.showToastResource(this, R.string.RELEASE_MSG);
            }else {
                GlobalData.getInstance().setBoolean("77", false);
            }
            Intent i=new Intent();
            // The caller receives only the icon resource id, not the device name.
            i.putExtra("INPUT_MODE", selectedDevice.getIcon());
            setResult(RESULT_OK, i);
            // onBackPressed here only finishes, so the result set just above is what reaches the
            // caller.
            onBackPressed();
        }
    }

    private void showLockNotification(String deviceName) {
        RemoteViews rs = new RemoteViews(getPackageName(), R.layout.notification_lock_item);
        rs.setTextViewText(R.id.title, getString(R.string.DEVICE_LOCKED_MSG, deviceName));
        // Request code 0 with FLAG_UPDATE_CURRENT means repeated calls reuse one PendingIntent for
        // the service.
        PendingIntent intent = PendingIntent.getService(this, 0,
                new Intent(this, DeviceReleaseService.class),
                PendingIntent.FLAG_UPDATE_CURRENT);
        rs.setOnClickPendingIntent(R.id.button1, intent);

        NotificationCompat.Builder nb = new NotificationCompat.Builder(this, "");
        nb.setContent(rs);
        nb.setAutoCancel(true);
        nb.setSmallIcon(R.drawable.ic_lock);
        nb.setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION));
        Notification n=nb.build();
        // FLAG_NO_CLEAR keeps the notification through clear-all, while setAutoCancel still
        // removes it when it is tapped.
        n.flags|=Notification.FLAG_NO_CLEAR;

        NotificationManager nm=(NotificationManager)getSystemService(NOTIFICATION_SERVICE);
        // Because the id is fixed, posting again replaces the earlier lock notification instead of
        // adding another.
        nm.notify(9090, n);
    }

}
