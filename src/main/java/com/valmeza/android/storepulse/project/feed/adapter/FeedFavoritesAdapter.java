/*
 * Lists feeds as rows with a thumbnail, a title and a favorite button, and lets the user narrow
 * the list by title text and mark or unmark favorites. getView binds each row from filteredFeeds
 * and sets the button image from the favorites map stored in GlobalData under the key "39". The
 * holder's toggleFavorite reads that same map, adds or removes the row's feed and writes the map
 * back. filterFeeds rebuilds filteredFeeds from allFeeds and asks the list to redraw. Each holder
 * belongs to one row view through its tag and points at the feed that row last showed.
 */
package com.valmeza.android.storepulse.project.feed.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.google.gson.reflect.TypeToken;
import com.valmeza.android.storepulse.data.GlobalData;
import com.valmeza.android.storepulse.model.pulse.Feed;
import com.valmeza.android.storepulse.util.AppUtils;
import com.reflexisinc.reflexissm41.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class FeedFavoritesAdapter extends BaseAdapter {


    /**
     * Reassigned on every getView call, so it refers only to the holder of the most recently bound
     * row; each row's own holder is kept in its view tag.
     */
    private FeedFavoriteHolder holder = null;

    class FeedFavoriteHolder{
        ImageView thumbView;
        TextView titleView;
        ImageButton favoriteButton;

        /**
         * Replaced by getView with the feed at the row's position, so toggleFavorite acts on
         * whatever feed the row shows when the button is clicked.
         */
        private Feed feed = new Feed();

        public FeedFavoriteHolder(View itemView) {

            thumbView = (ImageView)itemView.findViewById(R.id.feeds_image_iv);
            titleView = (TextView)itemView.findViewById(R.id.feed_message_type_tv);

            favoriteButton = (ImageButton)itemView.findViewById(R.id.feed_favorite_ib);
            // A click listener is attached only when the inflated row actually contains the
            // favorite button.
            if(favoriteButton!=null){
            favoriteButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    toggleFavorite();
                }
            });
            }
        }

        /**
         * Flips the bound feed's membership in the saved map, keyed by feed id, and swaps the
         * button image to match. For example, a feed with id "12" that is already in the map is
         * removed and its button shows unselected. On each click the whole map is read, changed
         * and written back under "39".
         */
        void toggleFavorite() {


            HashMap<String, Feed> savedFeeds = (HashMap<String, Feed>) GlobalData.getInstance().get("39", new TypeToken<HashMap<String, Feed>>(){}.getType());

            // A missing map is treated as no favorites, so the first click creates the map with
            // one entry.
            if(savedFeeds==null)
                savedFeeds = new HashMap<>();

            if(  savedFeeds.containsKey(feed.getId()) ) {
                savedFeeds.remove(feed.getId());
                favoriteButton.setImageResource(R.drawable.favorite_unselected);
            }
            else {
                savedFeeds.put(feed.getId(), feed);

                favoriteButton.setImageResource(R.drawable.favorite_selected);
            }
            GlobalData.getInstance().put("39", savedFeeds);

        }
    }



    private Context context;
    private ArrayList<Feed> allFeeds;
    private ArrayList<Feed> filteredFeeds;

    /**
     * allFeeds keeps the caller's list object, so the list passed in must be an ArrayList or the
     * cast throws. filteredFeeds starts as a separate copy holding every feed.
     */
    public FeedFavoritesAdapter(Context context, List<Feed> filteredFeeds) {
        super();
        this.context = context;
        this.allFeeds = (ArrayList<Feed>) filteredFeeds;
        this.filteredFeeds = new ArrayList<>();
        this.filteredFeeds.addAll(this.allFeeds);
    }

    @Override
    public int getCount() {
        return filteredFeeds.size();
    }

    @Override
    public Object getItem(int i) {
        return filteredFeeds;
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(final int i, View view, ViewGroup viewGroup) {
        View row = view;


        // A row view is inflated only when the list has no recycled view to reuse. The holder made
        // for it is stored in the tag so that later reuses skip the view lookups.
        if(row == null)
        {
            LayoutInflater inflater = ((Activity)context).getLayoutInflater();
            row = inflater.inflate(R.layout.list_item_all_feeds, viewGroup, false);
            holder = new FeedFavoriteHolder(row);

            row.setTag(holder);
        }

        holder = (FeedFavoriteHolder)row.getTag();

        // Read again on every bind so the button reflects the current favorites, including changes
        // made by clicks on other rows.
        HashMap<String, Feed> savedFeeds = (HashMap<String, Feed>) GlobalData.getInstance().get("39", new TypeToken<HashMap<String, Feed>>(){}.getType());

        holder.feed = filteredFeeds.get(i);
        String path = AppUtils.getServerUrl(context)+holder.feed.getThumbUrl();
        Glide.with(context).load(path).into(holder.thumbView);
        holder.titleView.setText(holder.feed.getTitle());
        // A missing or empty map means nothing is a favorite, so the button shows unselected
        // without a lookup.
        if( savedFeeds == null || savedFeeds.isEmpty() ) {
           holder.favoriteButton.setImageResource(R.drawable.favorite_unselected);
        } else {
            if( savedFeeds.containsKey(holder.feed.getId()) ){
                    holder.favoriteButton.setImageResource(R.drawable.favorite_selected);
            } else {
                holder.favoriteButton.setImageResource(R.drawable.favorite_unselected);
            }
        }

        holder.favoriteButton.setTag(holder.feed.getId());
        holder.favoriteButton.setVisibility(View.VISIBLE);

        return row;
    }

    /**
     * Keeps the feeds whose title contains the query, ignoring case. An empty query keeps every
     * feed, because every title contains the empty string. For the query "sale", the title "Summer
     * Sale" is kept, while "Sal" is skipped because it is shorter than the query.
     */
    public void filterFeeds(String query){
        int dataLength = query.length();

        filteredFeeds.clear();
        if (dataLength == 0) {
            filteredFeeds.clear();
        }

        for (Feed feed : allFeeds) {
            String feedText = feed.getTitle();
            if (dataLength <= feedText.length()) {
                if (feedText.toLowerCase().contains(query.toLowerCase())) {
                    filteredFeeds.add(feed);
                }
            }
        }

        // Makes the list call getCount and getView again against the rebuilt filteredFeeds.
        notifyDataSetChanged();
    }
}
