/*
 * Builds the Tags tab as a fragment whose arguments carry the document details. When its view is
 * made, it reads the tags back from those arguments, HTML-decodes each one and lists them in a
 * plain ListView built in code.
 */
package com.valmeza.android.storepulse.project.docrepo.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import androidx.annotation.Nullable;

import com.valmeza.android.storepulse.project.docrepo.models.DocumentDetails;
import com.valmeza.android.storepulse.util.AppUtils;
import com.valmeza.android.storepulse.util.BaseFragment2;

import java.util.ArrayList;

/**
 * Makes the Tags tab of a document's details: the document's tags, one per row.
 */
public final class TagsFragmentFactory {

    private TagsFragmentFactory() {
    }

    public static BaseFragment2 newInstance(String title, DocumentDetails details) {
        TagsFragment fragment = new TagsFragment();
        fragment.setTitle(title);
        Bundle args = new Bundle();
        // The details go in as a Serializable under "model", the key onCreateView reads back, so
        // the model stays with the fragment's arguments.
        args.putSerializable("model", details);
        fragment.setArguments(args);
        return fragment;
    }

    public static class TagsFragment extends BaseFragment2 {
        @Nullable
        @Override
        public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
            ArrayList<String> tags = new ArrayList<>();
            // Missing arguments, a missing model or null tags all leave the list empty instead of
            // failing.
            DocumentDetails details = getArguments() != null ? (DocumentDetails) getArguments().getSerializable("model") : null;
            if (details != null && details.getTags() != null) {
                for (String tag : details.getTags()) {
                    tags.add(AppUtils.decodeHtmlText(tag));
                }
            }
            ListView list = new ListView(inflater.getContext());
            list.setAdapter(new ArrayAdapter<>(inflater.getContext(), android.R.layout.simple_list_item_1, tags));
            return list;
        }
    }
}
