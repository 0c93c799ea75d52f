/*
 * Lists the attachments passed in the "ATTACHMENTS" extra, with 1 dp spacing between rows. The
 * ALLOW_DELETE extra tells the adapter whether rows can be deleted, and defaults to true. Both the
 * header back button and system back just finish, so the caller gets the default RESULT_CANCELED.
 */
package com.valmeza.android.components.activities;

import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.valmeza.android.components.views.SpacingItemDecoration;
import com.valmeza.android.storepulse.project.surveys.responder.adapters.AttachmentPreviewAdapter;
import com.valmeza.android.storepulse.util.AppUtils;
import com.valmeza.android.storepulse.util.ViewUtils;
import com.reflexisinc.reflexissm41.R;

import java.util.ArrayList;

public class AttachmentPreviewActivity extends BaseActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_attachment_preview);

        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);
        ViewUtils.setStringResource((TextView) findViewById(R.id.title), R.string.ATTACHMENT);

        RecyclerView attachList;
        attachList = (RecyclerView) findViewById(R.id.attachList);
        attachList.setLayoutManager(new LinearLayoutManager(this));
        // The 1 dp spacing is converted to pixels for the current screen density.
        attachList.addItemDecoration(new SpacingItemDecoration(AppUtils.dpToPx(1)));

        //  Acquiring data passed to this activity
        Bundle bundle = getIntent().getExtras();
        // Without extras no adapter is set and the list stays empty.
        if (bundle != null) {

            //  Default TRUE
            boolean allowDelete = true;
            //  Identifying whether to allow deleting of attachment or not
            if (bundle.containsKey("ALLOW_DELETE")) {
                allowDelete = bundle.getBoolean("ALLOW_DELETE");
            }

            // A missing ATTACHMENTS entry passes null to the adapter.
            ArrayList listAttachments = (ArrayList) bundle.getSerializable("ATTACHMENTS");
            attachList.setAdapter(new AttachmentPreviewAdapter(this, listAttachments, allowDelete));
        }


        findViewById(R.id.ib_back_navigation).setOnClickListener( new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    @Override
    @Nullable
    public void onBackPressed() {
        // Finishes without setting a result.
        finish();
    }

}
