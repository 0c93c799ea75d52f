/*
 * A single-choice list built in code. It reads the CommentCodes stored in GlobalData under "113"
 * and shows either the send-to targets or the reason codes through TextItemAdapter. A tapped row
 * reaches the SelectionCallback. Both callback methods end in finishWith, which returns the chosen
 * item as a Serializable extra with RESULT_OK and closes the screen.
 */
package com.valmeza.android.components.activities;

import android.content.Intent;
import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.valmeza.android.storepulse.data.GlobalData;
import com.valmeza.android.storepulse.model.pulse.messaging.CommentCodes;
import com.valmeza.android.storepulse.model.pulse.messaging.MessageTarget;
import com.valmeza.android.storepulse.model.pulse.messaging.ReasonOption;
import com.valmeza.android.storepulse.project.decoration.DividerDecoration;
import com.valmeza.android.storepulse.project.messaging.adapters.TextItemAdapter;
import com.reflexisinc.reflexissm41.R;

import java.util.ArrayList;

/**
 * Picks whom a message goes to ("IS_SEND_TO") or the reason of a message, from the comment codes
 * the message screen keeps in GlobalData "113". The screen is titled with "TITLE"; the pick
 * returns as the "item" extra.
 */
public class CommentDataSelectionActivity extends LogoutActivity {

    /**
     * A row of the list was chosen: a message target or a reason.
     */
    public interface SelectionCallback {
        void onTargetSelected(MessageTarget target);

        void onReasonSelected(ReasonOption reason);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        RecyclerView list = new RecyclerView(this);
        list.setLayoutManager(new LinearLayoutManager(this));
        list.addItemDecoration(new DividerDecoration(this, R.drawable.bg_diver));
        setContentView(list);
        setHeaderTitle(getIntent().getStringExtra("TITLE") == null ? "" : getIntent().getStringExtra("TITLE"));

        // When nothing is stored under "113", codes is null and both branches fall back to an
        // empty list. The screen then opens with no rows instead of failing.
        CommentCodes codes = (CommentCodes) GlobalData.getInstance().get("113", CommentCodes.class);
        SelectionCallback callback = new SelectionCallback() {
            @Override
            public void onTargetSelected(MessageTarget target) {
                finishWith(target);
            }

            @Override
            public void onReasonSelected(ReasonOption reason) {
                finishWith(reason);
            }
        };
        // The flag defaults to false, so a caller that leaves it out gets the reason list.
        if (getIntent().getBooleanExtra("IS_SEND_TO", false)) {
            list.setAdapter(new TextItemAdapter(codes != null && codes.getSentTo() != null ? codes.getSentTo()
                    : new ArrayList<MessageTarget>(), true, callback));
        } else {
            list.setAdapter(new TextItemAdapter(codes != null && codes.getReasonCodes() != null ? codes.getReasonCodes()
                    : new ArrayList<ReasonOption>(), callback));
        }
    }

    /**
     * Both callback paths end here. The item must be Serializable to go into the Intent, and
     * RESULT_OK tells the caller that "item" holds a choice. Pressing Back returns no data.
     */
    private void finishWith(java.io.Serializable item) {
        Intent data = new Intent();
        data.putExtra("item", item);
        setResult(RESULT_OK, data);
        finish();
    }
}
