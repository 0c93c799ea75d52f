/*
 * Lets the user pick a file, either from rows behind a content Uri or by browsing local
 * directories from a start path. It defaults to the external storage root. In path mode,
 * directoryStack records the folders opened so far. Opening a folder pushes it, and back pops it.
 * Each step resets filePath and rebuilds the list through loadDirectory, which also runs on every
 * onResume. Choosing an allowed file records its path in the AllowedExtensionStore singleton and
 * finishes with RESULT_OK. A file that is not allowed only shows a toast.
 */
package com.valmeza.android.components.activities;

import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.valmeza.android.storepulse.project.file.adapter.FileCursorAdapter;
import com.valmeza.android.storepulse.project.file.adapter.FileListAdapter;
import com.valmeza.android.storepulse.project.file.model.FileItem;
import com.valmeza.android.storepulse.project.file.util.AllowedExtensionStore;
import com.valmeza.android.storepulse.util.AppUtils;
import com.reflexisinc.reflexissm41.R;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class LocalFileListActivity extends AppCompatActivity implements FileListAdapter.FileActionListener {

    /**
     * Holds the root first and the current directory last. In path mode, filePath is kept equal to
     * the last entry's path so that loadDirectory lists the right folder.
     */
    ArrayList<FileItem> directoryStack = new ArrayList<>();
    private RecyclerView recyclerView;
    private String filePath;
    private Uri fileUri;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_local_file_list);
        // FLAG_SECURE keeps the window's content out of screenshots and off non-secure displays.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);
        // With a "URI" extra, filePath stays null. initFileList then still seeds the stack with
        // the storage root, so back from the Uri list finishes at once.
        if (getIntent().hasExtra("URI")) {
            fileUri = getIntent().getParcelableExtra("URI");
        } else {
            filePath = getIntent().getStringExtra("PATH");
        }

        setupToolbar();
        initFileList();
    }

    @Override
    public void onBackPressed() {
        // Example: a stack of [root, A, B] has size 3. It becomes [root, A], filePath becomes A's
        // path and A is reloaded. With only the root left, the default back action closes the
        // activity.
        if (directoryStack.size() > 1) {
            List<FileItem> subList = directoryStack.subList(0, directoryStack.size() - 1);
            // subList returns a view backed by the old list, so it is copied into a new list that
            // does not depend on it.
            directoryStack = new ArrayList<>(subList);
            filePath = directoryStack.get(directoryStack.size() - 1).getPath();
            loadDirectory();
        } else {
            super.onBackPressed();
        }
    }

    private void setupToolbar() {
        Toolbar toolbar = findViewById(R.id.toolBar);
        toolbar.setTitleTextColor(Color.WHITE);
        Drawable upArrow = ContextCompat.getDrawable(this, R.drawable.back_arrow3);
        // getDrawable may return null. In that case the untinted resource is set instead of the
        // white-tinted copy.
        if (upArrow != null) {
            upArrow.setColorFilter(Color.WHITE, PorterDuff.Mode.SRC_ATOP);
            toolbar.setNavigationIcon(upArrow);

        } else {
            toolbar.setNavigationIcon(R.drawable.back_arrow3);
        }

        toolbar.setTitle("File List");

        setSupportActionBar(toolbar);
        // The toolbar arrow goes through onBackPressed, so it pops one directory level just as the
        // system back button does.
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

    }

    public void updateTitle(FileItem fileItem) {
        Toolbar toolbar = findViewById(R.id.toolBar);
        toolbar.setTitle(fileItem.getName());
    }

    private void initFileList() {
        recyclerView = findViewById(R.id.fileRecyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));

        // A missing or empty PATH extra, which is always the case in Uri mode, falls back to the
        // external storage root.
        if (TextUtils.isEmpty(filePath)) {
            filePath = Environment.getExternalStorageDirectory().getAbsolutePath();
        }
        FileItem fileItem = new FileItem(new File(filePath));
        // Seeds the root only on the first init, so it stays the bottom entry that onBackPressed
        // never pops.
        if (directoryStack.size() == 0 && !directoryStack.contains(fileItem)) {
            directoryStack.add(fileItem);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The list is rebuilt on each return to the foreground, so files changed while the
        // activity was hidden show up.
        if (fileUri != null) {
            showUriList();
        } else {
            loadDirectory();
        }
    }

    private void showUriList() {
        recyclerView.setVisibility(View.VISIBLE);
        // Hands the Uri, an empty string array and the MediaStore DATA column name to the cursor
        // adapter, with this activity as its selection listener.
        FileCursorAdapter adapter = new FileCursorAdapter(this, fileUri, new String[] {}, MediaStore.MediaColumns.DATA, this);
        recyclerView.setAdapter(adapter);
    }

    private void loadDirectory() {
        ArrayList<FileItem> fileItems = new ArrayList<>(0);
        File baseFile = new File(filePath);
        // The title is set from the directory before it is listed, so it changes even when the
        // folder shows no files.
        updateTitle(new FileItem(baseFile));
        File[] files = baseFile.listFiles();
        fileItems.addAll(AllowedExtensionStore.filterFiles(files));
        // An empty filtered result hides the list rather than leaving the previous folder's
        // adapter on screen.
        if (fileItems.size() > 0) {
            recyclerView.setVisibility(View.VISIBLE);
            FileListAdapter adapter = new FileListAdapter(fileItems, this);
            recyclerView.setAdapter(adapter);
        } else {
            recyclerView.setVisibility(View.GONE);
        }

    }

    @Override
    public void onFileSelected(FileItem fileItem) {
        // Handle the selected file here
        if (fileItem.isDirectory()) {
            // Folders open only in path mode. In Uri mode, tapping a directory does nothing.
            if (fileUri == null) {
                directoryStack.add(fileItem);
                filePath = fileItem.getPath();
                loadDirectory();
            }
        } else {
            if (fileItem.isAllowed()) {
                // RESULT_OK carries no data Intent. The chosen path is passed on only through this
                // record call on the shared store.
                AllowedExtensionStore.getInstance().record(fileItem.getPath());
                setResult(RESULT_OK);
                finish();
            } else {
                AppUtils.showToastMessage(this, "File Not Allowed");
            }
        }
    }

    @Override
    public void onCompressed() {
        loadDirectory();
    }
}
