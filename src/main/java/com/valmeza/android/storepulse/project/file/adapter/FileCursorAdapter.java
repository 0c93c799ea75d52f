/*
 * Shows files and folders returned by a content provider query as RecyclerView rows with an icon,
 * title, date and size text. The constructor runs the query and hands the resulting cursor to the
 * CursorRecyclerViewAdapter base class. onBindViewHolder and getFileAt both build a FileItem from
 * the value in the pathColumn column. A tap on a row moves the cursor to that row's position and
 * passes the resulting FileItem to the FileActionListener.
 */
package com.valmeza.android.storepulse.project.file.adapter;

import android.content.Context;
import android.database.Cursor;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.valmeza.android.components.views.CursorRecyclerViewAdapter;
import com.valmeza.android.storepulse.project.file.adapter.FileListAdapter.FileActionListener;
import com.valmeza.android.storepulse.project.file.model.FileItem;
import com.valmeza.android.storepulse.project.file.util.AllowedExtensionStore;
import com.reflexisinc.reflexissm41.R;

public class FileCursorAdapter extends CursorRecyclerViewAdapter<FileCursorAdapter.FileCursorHolder> {

	/**
	 * Name of the cursor column that holds a file path. It must be in the projection, or the
	 * column lookups in onBindViewHolder and getFileAt find no such column.
	 */
	private String pathColumn = "";

	private FileActionListener listener;

	public FileCursorAdapter(Context context, Uri uri, String projection[], String pathColumn, String selection, String[] selectionArgs, String sortOrder, FileActionListener fileActionListener) {
		// The base class starts without a cursor; changeCursor supplies the one queried on the
		// next line.
		super(null);
		this.pathColumn = pathColumn;
		this.listener = fileActionListener;
		Cursor cursor = context.getContentResolver().query(uri, projection, selection, selectionArgs, sortOrder);
		changeCursor(cursor);
	}

	public FileCursorAdapter(Context context, Uri uri, String projection[], String pathColumn, FileActionListener fileActionListener) {
		// A null selection, null arguments and a null sort order query all rows in the provider's
		// default order.
		this(context, uri, projection, pathColumn, null, null, null, fileActionListener);
	}

	@Override
	public int getItemCount() {
		return super.getItemCount();
	}

	@Override
	public FileCursorHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		return new FileCursorHolder( LayoutInflater.from(parent.getContext()).inflate(R.layout.file_item_layout, parent, false));
	}

	@Override
	protected void onBindViewHolder(FileCursorHolder holder, Cursor cursor) {
		String path = cursor.getString(cursor.getColumnIndex(pathColumn));
		FileItem file = new FileItem(path);
		holder.titleView.setText(file.getTitle());
		holder.dateView.setText(file.getDate());
		// A folder gets either its FileItem icon or the default folder icon, plus a child count: 1
		// child shows "1 Item", 3 children show "3 Items", and 0 shows "Empty".
		if(file.isDirectory()){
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
			// A file is loaded through Glide from its path so that images show a preview. If
			// loading fails, the icon for the file's extension is shown instead.
			Drawable drawable = AllowedExtensionStore.getInstance().getIconDrawable(holder.iconView.getContext(), file.getPath());
			Glide.with(holder.iconView.getContext())
					.load(file.getPath())
					.error(drawable)
					.into(holder.iconView);
			holder.sizeView.setText(file.getSizeText());
		}
	}

	/**
	 * Moves the shared cursor to the position before reading the path. It returns null when the
	 * move fails, for example when getAdapterPosition gives NO_POSITION (-1), and the click
	 * listener then receives null.
	 */
	private FileItem getFileAt(int adapterPosition) {
		FileItem item = null;
		if(getCursor().moveToPosition(adapterPosition)){
			String path = getCursor().getString(getCursor().getColumnIndex(pathColumn));
			item = new FileItem(path);
		}
		return item;
	}

	class FileCursorHolder extends RecyclerView.ViewHolder{

		public ImageView iconView;
		public ImageView popupButton;
		public TextView titleView;
		public TextView dateView;
		public TextView sizeView;

		public FileCursorHolder(View itemView) {
			super(itemView);
			iconView = (ImageView) itemView.findViewById(R.id.icon_thumb);
			popupButton = (ImageView) itemView.findViewById(R.id.button_popup);
			titleView = (TextView) itemView.findViewById(R.id.title);
			dateView = (TextView) itemView.findViewById(R.id.date);
			sizeView = (TextView) itemView.findViewById(R.id.size);
			itemView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					FileCursorAdapter.this.listener.onFileSelected(getFileAt(getAdapterPosition()));
				}
			});
		}
	}

}
