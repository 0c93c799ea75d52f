/*
 * Builds the list of places for its tab when the view is made and shows it through a
 * FileTreeAdapter, with itself as the click listener. A tapped place starts LocalFileListActivity
 * for a result. That activity gets a folder path for Browse or a media store URI for Recent. An OK
 * result becomes the hosting activity's own result, and that activity then finishes.
 */
package com.valmeza.android.storepulse.project.file.fragment;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.valmeza.android.components.activities.LocalFileListActivity;
import com.valmeza.android.storepulse.project.file.adapter.FileTreeAdapter;
import com.valmeza.android.storepulse.project.file.model.FileItem;
import com.reflexisinc.reflexissm41.R;

import java.io.File;
import java.util.ArrayList;

/**
 * A tab of the file picker. "Browse" (TYPE_BROWSE) lists the places to pick from (the device
 * storage and its common folders); "Recent" (TYPE_RECENT) the recently added documents and media.
 * Picking opens the file list of that place; the file chosen there ends the picker.
 */
public class FileListFragment extends Fragment implements FileTreeAdapter.FileClickListener {

    public static final int TYPE_BROWSE = 2;
    public static final int TYPE_RECENT = 4;
    /**
     * Request code that ties the activity started in onFileClicked to its result.
     */
    private static final int REQUEST_PICK = 5151;

    private int type;
    private final ArrayList<FileItem> places = new ArrayList<>();
    /**
     * Runs parallel to places in the Recent tab: the URI at index i belongs to the place at index
     * i. It stays empty in Browse.
     */
    private final ArrayList<Uri> recentUris = new ArrayList<>();

    public static FileListFragment newInstance(int type) {
        FileListFragment fragment = new FileListFragment();
        Bundle args = new Bundle();
        args.putInt("type", type);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Falls back to Browse when no type was given.
        type = getArguments() != null ? getArguments().getInt("type", TYPE_BROWSE) : TYPE_BROWSE;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        RecyclerView list = new RecyclerView(inflater.getContext());
        list.setLayoutManager(new LinearLayoutManager(inflater.getContext()));
        // Runs each time the view is made; loadPlaces clears both lists first, so entries are not
        // added twice.
        loadPlaces();
        list.setAdapter(new FileTreeAdapter(inflater.getContext(), places, this));
        return list;
    }

    private void loadPlaces() {
        places.clear();
        recentUris.clear();
        if (type == TYPE_RECENT) {
            // Both recent places carry the storage root and differ only by title, which FileItem's
            // equality also compares, so indexOf still finds each one.
            places.add(new FileItem(Environment.getExternalStorageDirectory(), "Documents", R.drawable.ic_folder));
            recentUris.add(MediaStore.Files.getContentUri("external"));
            places.add(new FileItem(Environment.getExternalStorageDirectory(), "Images", R.drawable.ic_folder));
            recentUris.add(MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        } else {
            File root = Environment.getExternalStorageDirectory();
            places.add(new FileItem(root, "Internal storage", R.drawable.ic_local_folder));
            // Separates the storage root from the folders listed below it.
            places.add(FileItem.separator());
            String[] folders = {Environment.DIRECTORY_DOWNLOADS, Environment.DIRECTORY_DOCUMENTS, Environment.DIRECTORY_PICTURES};
            for (String folder : folders) {
                File dir = Environment.getExternalStoragePublicDirectory(folder);
                // Each folder is titled by its own name, the last part of its path.
                places.add(new FileItem(dir, dir.getName(), R.drawable.ic_folder));
            }
        }
    }

    @Override
    public void onFileClicked(FileItem file) {
        if (file.isSeparator()) {
            return;
        }
        Intent intent = new Intent(getContext(), LocalFileListActivity.class);
        if (type == TYPE_RECENT) {
            // For example, tapping "Images" finds index 1 in places, so the images content URI is
            // sent under "URI".
            intent.putExtra("URI", recentUris.get(places.indexOf(file)));
        } else {
            intent.putExtra("PATH", file.getPath());
        }
        startActivityForResult(intent, REQUEST_PICK);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results of other requests, a cancelled pick or a detached fragment leave the picker
        // open.
        if (requestCode == REQUEST_PICK && resultCode == android.app.Activity.RESULT_OK && getActivity() != null) {
            getActivity().setResult(android.app.Activity.RESULT_OK, data);
            getActivity().finish();
        }
    }
}
