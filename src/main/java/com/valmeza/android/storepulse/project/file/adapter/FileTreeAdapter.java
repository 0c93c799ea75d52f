/*
 * Lists FileItem entries, including separator entries, in a RecyclerView and reports taps through
 * FileClickListener. getItemViewType marks separators as type 222 and other items as 111. Every
 * type inflates the same layout, but the distinct types keep RecyclerView from reusing a
 * separator's holder for a file row or the reverse. onBindViewHolder fills in text and the icon
 * only for non-separator items.
 */
package com.valmeza.android.storepulse.project.file.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.valmeza.android.storepulse.project.file.model.FileItem;
import com.reflexisinc.reflexissm41.R;

import java.util.ArrayList;

public class FileTreeAdapter extends RecyclerView.Adapter<FileTreeAdapter.FileTreeHolder> {

	public interface FileClickListener{
		void onFileClicked(FileItem file);
	}

	ArrayList<FileItem> files;

	private final FileClickListener listener;

	/**
	 * Passed to FileItem.getSizeText when rows are bound.
	 */
	private Context context;

	public FileTreeAdapter(Context context, ArrayList<FileItem> files, FileClickListener listener) {
		this.context = context;
		this.files = files;
		this.listener = listener;
	}

	@Override
	public FileTreeHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		FileTreeHolder holder;
		switch (viewType){
			case 111: holder = new FileTreeHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.file_item_layout, parent, false));
				break;
			case 222: holder = new FileTreeHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.file_item_layout, parent, false));
				break;
			default: holder = new FileTreeHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.file_item_layout, parent, false));
				break;
		}
		return holder;
	}

	@Override
	public int getItemViewType(int position) {
		if(files.get(position).isSeparator()){
			return 222;
		}else{
			return 111;
		}
	}

	@Override
	public void onBindViewHolder(FileTreeHolder holder, int position) {
		FileItem file = files.get(position);
		// Separator rows are left as inflated. Because separators have their own view type, they
		// never receive a holder that earlier showed a file.
		if(!file.isSeparator()){
			holder.titleView.setText(file.getTitle());
			holder.dateView.setText(file.getDate());
			holder.iconView.setImageResource(file.getLargeIconRes());
			holder.sizeView.setText(file.getSizeText(context));
		}
	}

	@Override
	public int getItemCount() {
		return files.size();
	}

	class FileTreeHolder extends RecyclerView.ViewHolder{

		public ImageView iconView;
		public ImageView popupButton;
		public TextView titleView;
		public TextView dateView;
		public TextView sizeView;

		public FileTreeHolder(View itemView) {
			super(itemView);
			iconView = (ImageView) itemView.findViewById(R.id.icon_thumb);
			popupButton = (ImageView) itemView.findViewById(R.id.button_popup);
			titleView = (TextView) itemView.findViewById(R.id.title);
			dateView = (TextView) itemView.findViewById(R.id.date);
			sizeView = (TextView) itemView.findViewById(R.id.size);
			itemView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v){
					// Separator rows respond to clicks too, so the listener can receive a
					// separator item.
					listener.onFileClicked(files.get(getAdapterPosition()));
				}
			});
		}
	}
}
