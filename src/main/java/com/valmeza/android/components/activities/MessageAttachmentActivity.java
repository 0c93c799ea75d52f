/*
 * Lists the file attachments of a message, parsed from a JSON array passed as an Intent extra.
 * Each element becomes a FileAttachment shown by an AnswerListAdapter, with this activity as its
 * PulseListener. When the adapter reports an item through onLoaded, the attachment is opened with
 * the message id and file source taken from the same extras. The other listener callbacks take no
 * action.
 */
package com.valmeza.android.components.activities;

import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.valmeza.android.storepulse.model.pulse.FileAttachment;
import com.valmeza.android.storepulse.project.decoration.DividerDecoration;
import com.valmeza.android.storepulse.project.links.AttachmentOpener;
import com.valmeza.android.storepulse.project.surveys.responder.SurveyLauncher;
import com.valmeza.android.storepulse.project.surveys.responder.adapters.AnswerListAdapter;
import com.valmeza.android.storepulse.util.AppUtils;
import com.reflexisinc.reflexissm41.R;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;

public class MessageAttachmentActivity extends LogoutActivity implements SurveyLauncher.PulseListener {
    private RecyclerView attachmentList;
    private ArrayList<FileAttachment> attachments;
    /**
     * All three come from the launching Intent's extras and stay null when there are no extras.
     */
    private String attachmentData, messageId, fileSource;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setLayout(R.layout.activity_attachmentslist, AppUtils.isTablet(this));
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            attachmentData = bundle.getString("attachmentData");
            fileSource = bundle.getString("fileSource");
            messageId = bundle.getString("messageId");
        }
        initViews();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    public void initViews() {
        attachmentList = findViewById(R.id.msg_attach_rv);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        attachmentList.addItemDecoration(new DividerDecoration(this, R.drawable.bg_diver));
        attachmentList.setLayoutManager(layoutManager);
        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setContentInsetsAbsolute(0, 0);
        setSupportActionBar(toolbar);
        TextView titleView = toolbar.findViewById(R.id.title);
        titleView.setSelected(true);
        titleView.setText(getString(R.string.ATTACHMENT));
        ImageButton backButton = toolbar.findViewById(R.id.ib_back_navigation);
        backButton.setVisibility(View.VISIBLE);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        try {
            // With no attachment data, no adapter is set and attachments stays null.
            if (attachmentData != null) {
                // Example: [{"fileName":"a.pdf","displayName":"A"}] yields one FileAttachment
                // built from "a.pdf", "A" and the fixed "F" argument. An element that lacks either
                // key throws JSONException, which is caught, so no adapter is set.
                JSONArray attachmentArray = new JSONArray(attachmentData);
                attachments = new ArrayList<FileAttachment>(attachmentArray.length());
                FileAttachment file;
                for (int i = 0; i < attachmentArray.length(); i++) {
                    String fileName = attachmentArray.getJSONObject(i).getString("fileName");
                    String displayName = attachmentArray.getJSONObject(i).getString("displayName");
                    file = new FileAttachment(fileName, displayName, "F");
                    attachments.add(file);
                }
                AnswerListAdapter adapter = new AnswerListAdapter(this, attachments, -1, true, true);
                attachmentList.setAdapter(adapter);
                // The listener is attached after the adapter, and onLoaded indexes the attachments
                // list built above.
                adapter.setListener(this);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onLoaded(int position) {
        // The position matches the attachments list index, because the adapter was built from that
        // list in JSON order.
        FileAttachment attachment = attachments.get(position);
        String fileName = attachment.getFileName();
        AttachmentOpener.openAttachment(this, attachment.getFile(), fileName, fileSource, messageId);
    }

    @Override
    public void onItemsLoaded(int position, ArrayList<FileAttachment> loadedAttachments) {

    }

    @Override
    public void onItemsRefreshed(int position, ArrayList<FileAttachment> refreshedItems) {

    }

    @Override
    public void onStatusChanged(int status, boolean result) {

    }
}
