package com.valmeza.android.storepulse.project.filter.source;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.google.gson.reflect.TypeToken;
import com.valmeza.android.components.views.CustomAppCompatRadioButton;
import com.valmeza.android.storepulse.data.GlobalData;
import com.valmeza.android.storepulse.model.login.MenuPermission;
import com.valmeza.android.storepulse.permissions.PermissionStore;
import com.valmeza.android.storepulse.project.callbacks.SourceSelectListener;
import com.valmeza.android.storepulse.project.models.Source;
import com.reflexisinc.reflexissm41.R;

import java.util.ArrayList;

/**
 * The source choice of the filter screen. The calendar shows either the store projects or the
 * store walk calendar, among those the user's menu permissions grant; picking the other one is
 * handed to the listener. The feed filter has no source choice, so its section stays hidden.
 */
public class SourceController {

    private final Activity activity;
    private final View sourceLayout;
    private final SourceSelectListener listener;

    public SourceController(Activity activity, View sourceLayout, SourceSelectListener listener) {
        this.activity = activity;
        this.sourceLayout = sourceLayout;
        this.listener = listener;
    }

    public void setupFeed() {
        if (sourceLayout != null) {
            sourceLayout.setVisibility(View.GONE);
        }
    }

    public void setupCalendar() {
        if (sourceLayout != null) {
            sourceLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Lists the permitted sources with the current one checked. With fewer than two there is no
     * choice to make, and the section is hidden.
     */
    public void loadSources() {
        ArrayList<Source> sources = new ArrayList<>();
        if (PermissionStore.getInstance().hasStoreProjects()) {
            sources.add(createSource(activity.getString(R.string.mwconfig_PERM_STORE_PROJECTS)));
        }
        if (PermissionStore.getInstance().hasStoreWalkCal()) {
            sources.add(createSource(activity.getString(R.string.mwconfig_PERM_STORE_WALK_CAL)));
        }
        if (sources.size() < 2 || !(sourceLayout instanceof ViewGroup)) {
            setupFeed();
            return;
        }
        Source current = Source.current();
        RadioGroup group = new RadioGroup(activity);
        group.setOrientation(RadioGroup.HORIZONTAL);
        for (final Source source : sources) {
            RadioButton button = new CustomAppCompatRadioButton(activity);
            button.setText(source.getName());
            button.setChecked(source.equals(current));
            button.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    if (isChecked && listener != null) {
                        listener.onSourceSelected(source);
                    }
                }
            });
            group.addView(button);
        }
        ((ViewGroup) sourceLayout).removeAllViews();
        ((ViewGroup) sourceLayout).addView(group);
        setupCalendar();
    }

    /**
     * A source for the menu id, named as the user's menu names it ("17"), else by its id.
     */
    private Source createSource(String menuId) {
        String name = menuId;
        ArrayList<MenuPermission> permissions = GlobalData.getInstance().get("17", new TypeToken<ArrayList<MenuPermission>>() {
        }.getType());
        if (permissions != null) {
            for (MenuPermission permission : permissions) {
                if (menuId.equals(permission.getMenuId()) && permission.getMenuName() != null) {
                    name = permission.getMenuName();
                    break;
                }
            }
        }
        return Source.create(name, menuId);
    }
}
