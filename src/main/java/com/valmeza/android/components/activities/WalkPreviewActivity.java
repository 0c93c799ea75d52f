/*
 * Shows a preview of a store-walk survey inside a responder fragment. onCreate picks a
 * tablet-aware layout and blocks screen capture. It then reads the serialized walk model from the
 * intent, titles the toolbar with the model's name, and adds the preview fragment on first
 * creation only. readWalkType must run before setupToolbar and showPreviewFragment, because both
 * read the walkType field it fills.
 */
package com.valmeza.android.components.activities;

import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageButton;

import androidx.appcompat.widget.Toolbar;

import com.valmeza.android.storepulse.util.AppUtils;
import com.valmeza.android.storepulse.project.surveys.responder.fragments.ResponderFragment2;
import com.valmeza.android.storepulse.project.surveys.types.storewalk.models.ModelInfo;
import com.reflexisinc.reflexissm41.R;

public class WalkPreviewActivity extends LogoutActivity {

	private ModelInfo walkType;
	/**
	 * Tag given to the preview fragment in the replace transaction, so the fragment manager can
	 * find it again by this name.
	 */
	public static final String fragmentTag = WalkPreviewActivity.class
			.getSimpleName();

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setLayout(R.layout.activity_walk_preview,AppUtils.isTablet(this));
		// FLAG_SECURE keeps the window contents out of screenshots and off non-secure displays.
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE,
				WindowManager.LayoutParams.FLAG_SECURE);
		readWalkType();
		setupToolbar();

		// After a recreation the fragment manager restores the existing fragment itself, so adding
		// it again here would stack a second copy.
		if (savedInstanceState == null) {
			showPreviewFragment();
		}
	}

	private void readWalkType() {
		// Callers must supply a walkType extra. setupToolbar and showPreviewFragment both read
		// fields of walkType without a null check.
		if (getIntent().hasExtra("walkType")) {
			this.walkType = (ModelInfo) getIntent()
					.getSerializableExtra("walkType");
		}
	}

	private void setupToolbar() {
		final Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
		// Removes the toolbar's default content insets so the custom header views sit flush with
		// its edges.
		toolbar.setContentInsetsAbsolute(0, 0);
		setSupportActionBar(toolbar);
		setHeaderTitle(walkType.getModelName());
		ImageButton backButton = (ImageButton)findViewById(R.id.ib_back_navigation);
		backButton.setVisibility(View.VISIBLE);
		backButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				onBackPressed();
			}
		});

	// On tablets the back button only swaps its icon; tapping it still calls onBackPressed.
	if(AppUtils.isTablet(this)){
		backButton.setImageResource(R.drawable.ic_action_delete);
	}
	}

	private void showPreviewFragment() {
		// Only the presence of RETRIEVE_TITLE is checked; its value is never read. Present gives
		// "C" and true to the factory, absent gives "" and false.
		boolean isRetrieveTitle = getIntent().hasExtra("RETRIEVE_TITLE");
		String retrieveTitle = isRetrieveTitle ? "C" : "";
		ResponderFragment2 previewFrag = ResponderFragment2.newInstanceWithOptions(
				getString(R.string.PREVIEW), R.drawable.tab_approve,
				walkType.getModelId(), walkType.getCategoryId(), retrieveTitle, false,isRetrieveTitle);

		getSupportFragmentManager().beginTransaction()
				.replace(R.id.container, previewFrag, fragmentTag).commit();
	}

}
