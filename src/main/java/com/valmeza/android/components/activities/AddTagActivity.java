/*
 * Edits a description made of chips. It lists the tags that GlobalData holds under "103", and
 * tapping one adds its name as a chip in the input. The send action returns the input text under
 * "description" with RESULT_OK, and back returns RESULT_CANCELED. The description passed in is
 * loaded into the input on the first resume.
 */
package com.valmeza.android.components.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.WindowManager;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.reflect.TypeToken;
import com.valmeza.android.components.views.ChipEditText;
import com.valmeza.android.storepulse.data.GlobalData;
import com.valmeza.android.storepulse.project.decoration.DividerDecoration;
import com.valmeza.android.storepulse.project.surveys.adapters.TagAdapter;
import com.valmeza.android.storepulse.project.surveys.models.TagItem;
import com.valmeza.android.storepulse.util.AppUtils;
import com.reflexisinc.reflexissm41.R;

import java.util.ArrayList;
import java.util.HashMap;

public class AddTagActivity extends BaseActivity{

    private ChipEditText tagInput;
    RecyclerView tagList;
    int tagCount=0;
    /**
     * Tags keyed by id. Only the values are shown, in HashMap iteration order, which is not
     * sorted.
     */
    HashMap<String,TagItem> tagsById;

    private String description;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setLayout(R.layout.add_tags, AppUtils.isTablet(this));
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);

        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setContentInsetsAbsolute(0, 0);
        setSupportActionBar(toolbar);

        Intent intent = getIntent();

        setHeaderTitle(getString(R.string.ADD_TAGS));
        description = intent.getStringExtra("description");
        tagInput = findViewById(R.id.etTaskName);

        tagList = (RecyclerView)findViewById(R.id.add_tagsRV);
        // Gson-style deserialisation through a TypeToken. The stored entry must exist, because a
        // null map would make values() throw below.
        tagsById = (HashMap<String, TagItem>) GlobalData.getInstance().get("103",new TypeToken<HashMap<String, TagItem>>(){}.getType());

        tagList.setLayoutManager(new LinearLayoutManager(this));
        tagList.addItemDecoration(new DividerDecoration(this, R.drawable.bg_diver));

        ArrayList<TagItem> tagListRV = new ArrayList<>(tagsById.values());

        tagList.setAdapter(new TagAdapter(this, tagListRV, new OnTagSelectedListener() {
            @Override
            public void onTagSelected(TagItem tag) {
                // Adds the tapped tag's name to the input as a chip.
                tagInput.setChips(tag.getName());
            }
        }));


    }

    /**
     * Callback the TagAdapter uses to report the tapped tag back to this activity.
     */
    public interface OnTagSelectedListener {
        public void onTagSelected(TagItem tag);
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_add_tag, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()){
            case R.id.action_send:
                Intent intent = new Intent();
                // Returns the whole input text, chips included as they appear in the text.
                // Afterwards control falls through to the superclass handler, whose value is
                // returned.
                intent.putExtra("description", tagInput.getText().toString());
                setResult(RESULT_OK, intent);
                finish();
                break;
        }

        return super.onOptionsItemSelected(item);
    }




   @Override
    @Nullable
    public void onBackPressed() {
        // The caller gets RESULT_CANCELED and no description, so edits are dropped.
        setResult(RESULT_CANCELED);
       finish();
       super.onBackPressed();
   }


   @Override
    protected void onResume() {
        super.onResume();
        // Fills the input from the description passed in on the first resume only, so what was
        // typed since is kept.
        if(!AppUtils.isEmptyOrNull(description)) {
            this.tagInput.setContentWithChips(description, description.length());
            description = null;
        }
    }
}
