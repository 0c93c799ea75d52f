/*
 * Adapter that fills a RecyclerView from a list of maps, where each row is either a department
 * header or an associate row. getItemViewType reads each row's "isHeader" flag to pick view type 0
 * or 1, createItemViewHolder inflates the matching layout, and bindItem fills it. For an associate
 * row it shows the name and a profile picture, wires a click that opens the associate details
 * screen, and attaches a nested adapter listing that row's templates. The fields currentItem,
 * dataHolder, items and nestedAdapter are shared and are overwritten on every bind.
 */
package com.valmeza.android.storemanager.workpattern.associate_template.adapters;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.graphics.drawable.RoundedBitmapDrawable;
import androidx.core.graphics.drawable.RoundedBitmapDrawableFactory;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.request.target.BitmapImageViewTarget;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.model.GlideUrl;
import com.google.gson.reflect.TypeToken;
import com.valmeza.android.storemanager.associatedetails.RSMAlertsFragment;
import com.valmeza.android.storemanager.associatedetails.RSMAssociateDetailsTabActivity;
import com.valmeza.android.storemanager.commons.AppLogger;
import com.valmeza.android.storemanager.commons.data.TempDataStore;
import com.valmeza.android.storemanager.core.RSMApplication;
import com.valmeza.android.storemanager.schedule.model.RSMSchActiveUsersData;
import com.valmeza.android.storemanager.utils.RemoteApi;
import com.valmeza.android.storemanager.utils.UrlSettings;
import com.valmeza.android.storemanager.workpattern.associate_template.events.AssociateTemplate;
import com.valmeza.android.storemanager.workpattern.associate_template.events.AssociateTemplateData;
import com.valmeza.android.storepulse.data.GlobalData;
import com.reflexisinc.reflexissm41.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class AssociateTemplateAdapter extends RecyclerView.Adapter{

	/**
	 * Tag passed to AppLogger.error by the constructor and bindItem.
	 */
	private static final String TAG = "$" + RSMAlertsFragment.class.getSimpleName() + "$";

	private Context context;
	private LayoutInflater inflater;
	private RSMApplication application;
	/**
	 * Read once from TempDataStore when the adapter is built.
	 */
	private String loginContextData;

	/**
	 * Each map needs a Boolean "isHeader"; header rows also need "headerText", and associate rows
	 * need "dataMap" holding an AssociateTemplateData.
	 */
	List<Map<String, Object>> rows;
	/**
	 * These four fields hold values from whichever row was bound most recently.
	 */
	Map<String, Object> currentItem;
	List<AssociateTemplate> items;
	AssociateTemplateData dataHolder;
	RSMAssociateTemplateRecyclerViewAdapter nestedAdapter;
	/**
	 * Passed unchanged into every nested adapter created in bindItem.
	 */
	RSMAssociateTemplateRecyclerViewAdapter.AssociateTemplateClickListener listener;


	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		return createItemViewHolder(parent, viewType);
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
		bindItem((AssociateViewHolder) holder, position);
	}

	public AssociateTemplateAdapter(Context context, List<Map<String, Object>> rows, RSMAssociateTemplateRecyclerViewAdapter.AssociateTemplateClickListener listener) {
		// Any exception here is logged and swallowed, so fields after the failing step stay null;
		// for example, a failed RSMApplication cast leaves inflater and listener unset.
		try {
			this.context = context;
			this.rows = rows;
			this.application = (RSMApplication) this.context.getApplicationContext();
			this.loginContextData = (String) TempDataStore.getInstance().getObject(
					(new TypeToken<String>() {
					}.getType()), "LOGIN_CONTEXT_DATA");
			inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			this.listener = listener;
		}catch (Exception e){
			AppLogger.error(TAG, e);
		}
	}

	/**
	 * Only 0 and 1 come from getItemViewType; any other type leaves v null, and the
	 * RecyclerView.ViewHolder constructor rejects a null view.
	 */
	public AssociateViewHolder createItemViewHolder(ViewGroup parent, int viewType) {

		View v = null;

		switch (viewType){

			case 0 :
				v = LayoutInflater.from(parent.getContext()).inflate(R.layout.timecard_payroll_hdr, parent, false);
				break;

			case 1 :
				v = LayoutInflater.from(parent.getContext()).inflate(R.layout.associate_template_data_list_item, parent, false);
				break;

		}

		// Both layouts share one holder class, so views missing from the inflated layout are null
		// in the holder.
		return new AssociateViewHolder(v);

	}

	public void bindItem(final AssociateViewHolder holder, int position) {
		try{

			int viewType = getItemViewType(position);

			currentItem = rows.get(position);

			// A non-recyclable holder is not handed to another position while the flag is false.
			holder.setIsRecyclable(false);

			switch (viewType){
				case 0 :
					// String.valueOf turns a missing "headerText" into the text "null".
					holder.deptHeader.setText(String.valueOf(currentItem.get("headerText")));
					break;

				case 1 :

					holder.setIsRecyclable(false);

					dataHolder = (AssociateTemplateData) currentItem.get("dataMap");

					items = dataHolder.getTemplates();

					// Every template in the list drives the same holder views on each pass.
					for(int i=0; i<items.size(); i++){

						final RSMSchActiveUsersData data = items.get(i).getAssociate();

						// A blank display name leaves the name text as it was in the layout.
						if(!UrlSettings.isBlankString(data.getDisplayName())){
							holder.nameView.setText(data.getDisplayName());
						}

						if(GlobalData.getInstance().getBoolean("SHOW_PROFILE_ICON")){

							if (!UrlSettings.isBlankString(data.getProfileImageURL())) {
								// replaceFirst drops the first slash, so "/img/p.png" becomes
								// "img/p.png" before it is joined to the server URL.
								final GlideUrl glideUrl = RemoteApi.buildGlideUrl(UrlSettings.
										getServerUrl(context), data.getProfileImageURL().replaceFirst("\\/", ""));

								// The bitmap is center-cropped, and setResource replaces Glide's
								// default handling with a circular drawable.
								Glide.with(context).load(glideUrl).asBitmap().centerCrop().into(new BitmapImageViewTarget(holder.profileImage) {
									@Override
									protected void setResource(Bitmap bitmap) {
										RoundedBitmapDrawable circularBitmapDrawable = RoundedBitmapDrawableFactory.create(context.getResources(), bitmap);
										circularBitmapDrawable.setCircular(true);
										holder.profileImage.setImageDrawable(circularBitmapDrawable);

									}
								});
							} else {

								// With no image URL, "F" gets the female default picture and any
								// other gender code the male one.
								if ("F".equals(data.getGenderCd())) {
									if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
										holder.profileImage.setBackgroundResource(R.drawable.rsm_default_profile_pic_female);
									} else {
										holder.profileImage.setBackgroundResource(R.drawable.rsm_default_profile_pic_female);
									}
								} else if ("M".equals(data.getGenderCd())) {
									if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
										holder.profileImage.setBackgroundResource(R.drawable.rsm_default_profile_pic_male);
									} else {
										holder.profileImage.setBackgroundResource(R.drawable.rsm_default_profile_pic_male);
									}
								} else {
									if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
										holder.profileImage.setBackgroundResource(R.drawable.rsm_default_profile_pic_male);
									} else {
										holder.profileImage.setBackgroundResource(R.drawable.rsm_default_profile_pic_male);
									}
								}

							}

						}else{
							// With the global flag off, the image view is removed from layout.
							holder.profileImage.setVisibility(View.GONE);
						}

						holder.container.setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View view) {

								// The associate is passed through TempDataStore under
								// "ASSOCIATE_DATA" rather than in the intent; only the WORKPATTERN
								// flag travels in the extras.
								Intent intent = new Intent(context, RSMAssociateDetailsTabActivity.class);
								Bundle mBundle = new Bundle();
								new ArrayList<>();
								TempDataStore.getInstance().putObject(new TypeToken<RSMSchActiveUsersData>() {
								}.getType(), "ASSOCIATE_DATA", data);
								mBundle.putBoolean("WORKPATTERN", true);
								intent.putExtras(mBundle);
								context.startActivity(intent);
							}
						});

						// The nested list gets the whole template list plus the current associate
						// and the click listener.
						holder.detailsRecycler.setLayoutManager(new LinearLayoutManager(context));
						nestedAdapter = new RSMAssociateTemplateRecyclerViewAdapter(context, items, data, listener);
						holder.detailsRecycler.setAdapter(nestedAdapter);

					}
					break;

			}

		}catch (Exception e) {
			// A failure is logged and the row is left partly bound.
			AppLogger.error(TAG, e);
		}
	}

	@Override
	public int getItemCount() {
		return rows.size();
	}

	// Header rows use view type 0, associate rows view type 1
	@Override
	public int getItemViewType(int position) {
		// true maps to header type 0 and false to type 1; a missing "isHeader" makes the Boolean
		// unboxing throw NullPointerException.
		return !((Boolean)rows.get(position).get("isHeader")) ? 1 : 0;
	}

	class AssociateViewHolder extends RecyclerView.ViewHolder{

		TextView deptHeader, nameView;
		ImageView profileImage;
		RecyclerView detailsRecycler;
		LinearLayout container;

		public AssociateViewHolder(View itemView) {

			super(itemView);

			// All five views are looked up for either layout; each layout supplies only some of
			// them.
			deptHeader = (TextView) itemView.findViewById(R.id.timecardPayrollDeptHdr);
			nameView = (TextView) itemView.findViewById(R.id.associateNameTV);
			profileImage = (ImageView) itemView.findViewById(R.id.ass_profile_img);
			detailsRecycler = (RecyclerView) itemView.findViewById(R.id.associate_details_RecylcerView);
			container = (LinearLayout) itemView.findViewById(R.id.timecardAssociateLL);


		}
	}
}
