/*
 * Shows an in-memory list of FileItem rows in a RecyclerView, filters them by title, and offers a
 * popup action that compresses a folder into a zip file. onBindViewHolder draws rows from
 * visibleFiles, while the Filter rebuilds visibleFiles from allFiles. Taps on allowed files go to
 * the FileActionListener, and a finished compression is reported through its onCompressed. The
 * popup button is made visible for folders only when AllowedExtensionStore enables popups.
 */
package com.valmeza.android.storepulse.project.file.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.SystemClock;
import android.view.LayoutInflater;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.PopupMenu;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.valmeza.android.storepulse.project.file.model.FileItem;
import com.valmeza.android.storepulse.project.file.util.AllowedExtensionStore;
import com.valmeza.android.storepulse.project.util.ZipFilesUtils;
import com.valmeza.android.storepulse.util.AppUtils;
import com.reflexisinc.reflexissm41.R;

import java.util.ArrayList;

public class FileListAdapter extends RecyclerView.Adapter<FileListAdapter.FileListHolder> implements Filterable {

	public interface FileActionListener{
		void onFileSelected(FileItem file);
		void onCompressed();
	}

	/**
	 * Rows currently shown. It starts as the caller's list itself and is later replaced by the
	 * filter's result list.
	 */
	ArrayList<FileItem> visibleFiles;
	/**
	 * Unfiltered copy taken at construction, so filtering never loses items; later changes to the
	 * caller's list do not reach it.
	 */
	ArrayList<FileItem> allFiles;

	private final FileActionListener listener;

	public FileListAdapter(ArrayList<FileItem> files, FileActionListener fileActionListener) {
		visibleFiles = files;
		allFiles = new ArrayList<>(files);
		this.listener = fileActionListener;
	}

	@Override
	public FileListHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		return new FileListHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.file_item_layout, parent, false));

	}

	@Override
	public void onBindViewHolder(FileListHolder holder, int position) {
		FileItem file = visibleFiles.get(position);
		holder.titleView.setText(file.getTitle());
		holder.dateView.setText(file.getDate());

		if(file.isDirectory()){
			if(AllowedExtensionStore.getInstance().isPopupEnabled()){
				holder.popupButton.setVisibility(View.VISIBLE);
			}
			// Cancels any Glide load left over from a file this recycled holder showed earlier, so
			// that load cannot overwrite the folder icon set next.
			Glide.clear(holder.iconView);
			if(file.getIconRes()!=-1){
				holder.iconView.setImageResource(file.getIconRes());
			}else{
				holder.iconView.setImageResource(R.drawable.ic_local_folder);
			}

			if(file.getChildCount()>0){
				holder.sizeView.setText(String.format("%d Item%s", file.getChildCount(), file.getChildCount()>1?"s":""));
			}else{
				holder.sizeView.setText("Empty");
			}
		}else{
			holder.popupButton.setVisibility(View.GONE);
			Drawable drawable = AllowedExtensionStore.getInstance().getIconDrawable(holder.iconView.getContext(), file.getPath());
			Glide.with(holder.iconView.getContext())
				.load(file.getPath())
				.error(drawable)
				.into(holder.iconView);
			holder.sizeView.setText(file.getSizeText());
		}
	}

	@Override
	public int getItemCount() {
		return visibleFiles.size();
	}

	@Override
	public Filter getFilter() {
		return new Filter() {
			@Override
			protected FilterResults performFiltering(CharSequence charSequence) {
				ArrayList<FileItem> filteredFiles;
				if(charSequence.toString().isEmpty()){
					filteredFiles = allFiles;
				}else{
					filteredFiles = new ArrayList<>();
					for(FileItem fileItem : allFiles){
						if(fileItem.getTitle().contains(charSequence)){
							filteredFiles.add(fileItem);
						}
					}
				}

				FilterResults filterResults = new FilterResults();
				filterResults.values  = filteredFiles;

				return filterResults;
			}

			@Override
			protected void publishResults(CharSequence charSequence, FilterResults filterResults) {
				// Runs on the main thread and swaps in the result list before redrawing all rows.
				visibleFiles = (ArrayList<FileItem>) filterResults.values;
				notifyDataSetChanged();
			}
		};
	}

	class FileListHolder extends RecyclerView.ViewHolder{

		public ImageView iconView;
		public ImageView popupButton;
		public TextView titleView;
		public TextView dateView;
		public TextView sizeView;

		public FileListHolder(View itemView) {
			super(itemView);
			iconView = (ImageView) itemView.findViewById(R.id.icon_thumb);
			popupButton = (ImageView) itemView.findViewById(R.id.button_popup);
			titleView = (TextView) itemView.findViewById(R.id.title);
			dateView = (TextView) itemView.findViewById(R.id.date);
			sizeView = (TextView) itemView.findViewById(R.id.size);
			popupButton.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					showPopupMenu(v, getAdapterPosition());
				}
			});
			itemView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v){
					// The position is read at click time, so the item matches what the row shows
					// now, after any filtering.
					FileItem file = visibleFiles.get(getAdapterPosition());
					if(file.isAllowed()){
						listener.onFileSelected(visibleFiles.get(getAdapterPosition()));
					}else{
						AppUtils.showToastMessage(v.getContext(), "File Not Allowed");
					}
				}
			});
		}
	}

	/**
	 * position is fixed when the popup opens and used when a menu item is chosen; only the
	 * compress item triggers an action.
	 */
	private void showPopupMenu(View view, int position) {
		PopupMenu popup = new PopupMenu(view.getContext(), view);
		MenuInflater inflater = popup.getMenuInflater();
		inflater.inflate(R.menu.popup_menu, popup.getMenu());
		popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
			@Override
			public boolean onMenuItemClick(MenuItem menuItem) {
				if(menuItem.getItemId()==R.id.menu_compress){
					FileItem file = visibleFiles.get(position);
					compressFile(file, view.getContext());
				}
				return false;
			}
		});
		popup.show();
	}

	/**
	 * Zips the folder into a path made from the folder's path, SystemClock.currentThreadTimeMillis
	 * (milliseconds this thread has run) and ".zip". For example, folder "/data/Docs" at 5123
	 * gives "/data/Docs5123.zip".
	 */
	private void compressFile(final FileItem file, final Context context){
		ZipFilesUtils zipFilesUtils = new ZipFilesUtils(new ZipFilesUtils.OnZipCompleteListener() {
			@Override
			public void onZipComplete() {
				// Passed on to the screen's listener once ZipFilesUtils reports that the archive
				// is finished.
				FileListAdapter.this.listener.onCompressed();
			}
		});
		zipFilesUtils.zipDirectory(file.getPath(), String.format("%s%d.zip", file.getPath(), SystemClock.currentThreadTimeMillis()), context);
	}
}
