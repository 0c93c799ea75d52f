/*
 * Reads the domain's tag map from GlobalData, lists each tag's label in a multiple-choice ListView
 * and keeps the names in tagNames at the same positions, so a row index maps straight to a tag
 * name. Rows whose name appears in the incoming list start checked, and the back button turns the
 * checked rows into the result.
 */
package com.valmeza.android.components.activities;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.google.gson.reflect.TypeToken;
import com.valmeza.android.storepulse.data.GlobalData;
import com.valmeza.android.storepulse.project.surveys.models.TagItem;
import com.reflexisinc.reflexissm41.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

/**
 * Picks search tags among the domain's tags (GlobalData "103"). The "TAGS" extra holds the tags
 * already chosen, comma separated; going back returns the chosen tags the same way under "TAGS".
 */
public class SmartSearchTagSelectionActivity extends LogoutActivity {

    /**
     * Kept parallel to the adapter's labels: index i in both lists refers to the same tag.
     */
    private final ArrayList<String> tagNames = new ArrayList<>();
    private ListView tagList;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHeaderTitle(getString(R.string.ADD_TAGS));
        HashMap<String, TagItem> tagsById = GlobalData.getInstance().get("103", new TypeToken<HashMap<String, TagItem>>() {
        }.getType());
        ArrayList<String> labels = new ArrayList<>();
        // A missing map leaves an empty list, and back then returns an empty string.
        if (tagsById != null) {
            // Names and labels are filled in the same pass, so they stay aligned, but HashMap
            // order means row order is not fixed.
            for (TagItem tag : tagsById.values()) {
                tagNames.add(tag.getName());
                labels.add(tag.getLabel());
            }
        }
        tagList = new ListView(this);
        tagList.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
        tagList.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_multiple_choice, labels));
        setContentView(tagList);

        String chosen = getIntent().getStringExtra("TAGS");
        if (!TextUtils.isEmpty(chosen)) {
            // Matching is exact and untrimmed: "A,B" checks rows named A and B, while "A, B" would
            // miss B; names not in the map are ignored.
            List<String> chosenTags = Arrays.asList(chosen.split(","));
            for (int i = 0; i < tagNames.size(); i++) {
                tagList.setItemChecked(i, chosenTags.contains(tagNames.get(i)));
            }
        }
    }

    @Override
    public void onBackPressed() {
        // Back always ends with RESULT_OK, even when nothing changed; super is not called, so
        // finish() below closes the screen.
        ArrayList<String> chosen = new ArrayList<>();
        for (int i = 0; i < tagNames.size(); i++) {
            if (tagList.isItemChecked(i)) {
                chosen.add(tagNames.get(i));
            }
        }
        Intent result = new Intent();
        // No checked rows gives an empty string, not a missing extra.
        result.putExtra("TAGS", TextUtils.join(",", chosen));
        setResult(RESULT_OK, result);
        finish();
    }
}
