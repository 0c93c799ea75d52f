/*
 * Opens a secured file-picking screen whose result goes back to the caller. start packs an
 * allowed-extension list into the intent and launches the screen with startActivityForResult.
 * onCreate stores that list in AllowedExtensionStore, then builds a toolbar and a ViewPager of
 * tabs fed by FileTabsPagerAdapter.
 */
package com.valmeza.android.components.activities;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.valmeza.android.storepulse.project.file.adapter.FileTabsPagerAdapter;
import com.valmeza.android.storepulse.project.file.util.AllowedExtensionStore;
import com.reflexisinc.reflexissm41.R;

import java.util.ArrayList;

public class DocumentBrowserActivity extends AppCompatActivity {

    ViewPager viewPager;

    TabLayout tabLayout;

    /**
     * The context is cast to Activity, so passing any other Context throws ClassCastException;
     * reqCode comes back to the caller in onActivityResult.
     */
    public static void start(Context from, ArrayList<String> allowExtensionList, int reqCode) {
        Intent starter = new Intent(from, DocumentBrowserActivity.class);
        starter.putStringArrayListExtra("allowExtensionList", allowExtensionList);
        ((Activity) from).startActivityForResult(starter, reqCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_document);
        // FLAG_SECURE keeps this window out of screenshots and off non-secure displays.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);

        // The list is stored before setupViews creates the adapter; if the extra is absent, null
        // is passed on.
        AllowedExtensionStore.setAllowedExtensions(getIntent().getStringArrayListExtra("allowExtensionList"));

        setupToolbar();

        setupViews();
    }

    private void setupViews() {
        viewPager = (ViewPager) findViewById(R.id.viewPager);

        tabLayout = (TabLayout) findViewById(R.id.tabLayout);

        viewPager.setAdapter(new FileTabsPagerAdapter(getSupportFragmentManager()));

        // Builds one tab per adapter page, titled from the adapter, and keeps tab and page
        // selection in step.
        tabLayout.setupWithViewPager(viewPager);
    }

    private void setupToolbar() {
        Toolbar mToolBar = (Toolbar) findViewById(R.id.toolBar);
        mToolBar.setTitleTextColor(Color.WHITE);
        mToolBar.setTitle("Select File");
        setSupportActionBar(mToolBar);
    }

}
