/*
 * Shows a message and a list of unit strings passed in by the launching Intent, under a toolbar
 * whose title and icon come from project extras. onCreate copies the extras into fields and binds
 * the views, setupToolbar builds the header from those fields, and onResume puts the message and
 * list on screen. The send menu action hands the "delUnitIds" extra back to the caller unchanged
 * with RESULT_OK.
 */
package com.valmeza.android.components.activities;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.valmeza.android.storepulse.util.AppUtils;
import com.valmeza.android.storepulse.util.TextListAdapter;
import com.reflexisinc.reflexissm41.R;

import java.util.ArrayList;

public class ErrorActivity extends LogoutActivity {

    /**
     * Copied unchanged from the "delUnitIds" launch extra into the result Intent when the send
     * action is chosen.
     */
    private String deletedUnitIds;
    private String message;
    private TextView messageView;
    private RecyclerView unitListView;
    ArrayList<String> units;
    private String projectTitle;
    private String projectType;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final boolean isTablet = AppUtils.isTablet(this);
        setLayout(R.layout.error_activity, isTablet);
        // FLAG_SECURE keeps this window's content out of screenshots and non-secure displays.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);

        Intent intent=getIntent();
        message = intent.getStringExtra("message");
        projectTitle = intent.getStringExtra("mProjectTitle");
        projectType = intent.getStringExtra("mProjectType");
        deletedUnitIds = intent.getStringExtra("delUnitIds");
        // The runtime cast checks only the ArrayList type, not its element types; a missing extra
        // leaves units null.
        units = (ArrayList<String>) intent.getSerializableExtra("UnitList");

        // Must run after the extras are read, because the toolbar title and icon use projectTitle
        // and projectType.
        setupToolbar();

        messageView = (TextView) findViewById(R.id.messageTv);
        unitListView = (RecyclerView) findViewById(R.id.unitList_RV);
        unitListView.setLayoutManager(new LinearLayoutManager(this));
    }

    private void setupToolbar() {
            final Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
            setSupportActionBar(toolbar);

            final ImageView backButton = (ImageView) toolbar.findViewById(R.id.ivBack);
            backButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The instanceof check guards the cast; toggleSoftInput with these flags flips
                    // the keyboard state before the activity goes back.
                    Object obj=ErrorActivity.this.getSystemService(Context.INPUT_METHOD_SERVICE);
                    if(obj!=null && obj instanceof InputMethodManager){
                        InputMethodManager imm = (InputMethodManager)obj;
                        imm.toggleSoftInput(InputMethodManager.SHOW_IMPLICIT, InputMethodManager.HIDE_IMPLICIT_ONLY);
                    }
                    ErrorActivity.this.onBackPressed();
                }
            });

            // On tablets only the drawable changes to the delete icon; the click still goes back.
            if(AppUtils.isTablet(this)) {
                backButton.setImageResource(R.drawable.ic_action_delete);
            }

            // Without a "mProjectTitle" extra the title falls back to the ADD_TASK string.
            if (projectTitle!=null){
                ((TextView)toolbar.findViewById(R.id.tv_add_task_title)).setText(projectTitle);
            }
            else{
                ((TextView)toolbar.findViewById(R.id.tv_add_task_title)).setText(getString(R.string.ADD_TASK));
            }

            ImageView projectImage = (ImageView) toolbar.findViewById(R.id.add_task_icon);
            // The icon view may be absent from the toolbar layout, so the image is loaded only
            // when it is found.
            if (projectImage != null) {
                loadProjectImage(ErrorActivity.this, projectType, projectImage);
            }


    }

    /**
     * The URL is plain concatenation of the server base URL and the path for the project type, so
     * any separating slash must come from one of the two strings.
     */
    private void loadProjectImage(final Context context, final String mProjectType, final ImageView imageView) {

        final String imageUrl = AppUtils.getImageUrlForProjectType(context, mProjectType);
        final String baseUrl = AppUtils.getServerUrl(context);
        Glide.with(context).load(baseUrl + imageUrl).into(imageView);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_add_task, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The result Intent carries only the deleted unit ids; no other extra goes back to the
        // caller.
        if(item.getItemId() == R.id.action_send) {
                Intent intent = new Intent();
                intent.putExtra("delUnitIds", deletedUnitIds);
                setResult(Activity.RESULT_OK, intent);
                finish();
        }
        // super is reached for every item, including after finish() on the send action.
        return super.onOptionsItemSelected(item);
    }

    /**
     * A new adapter is set on each resume, so the list is rebuilt whenever the activity returns to
     * the foreground.
     */
    @Override
    protected void onResume() {
        super.onResume();
        messageView.setText(message);
        unitListView.setAdapter(new TextListAdapter(this, units));
    }
}
