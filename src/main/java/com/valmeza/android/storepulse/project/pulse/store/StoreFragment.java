/*
 * newInstance packs the params into the argument bundle as a parcelable list and sets the title on
 * the instance. onCreate reads the list back, falling back to an empty list. onCreateView then
 * builds a RecyclerView with a divider and the private StoreParamAdapter over that list.
 */
package com.valmeza.android.storepulse.project.pulse.store;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.valmeza.android.storepulse.model.pulse.param.FeedParam;
import com.valmeza.android.storepulse.project.decoration.DividerDecoration;
import com.valmeza.android.storepulse.util.BaseFragment2;
import com.reflexisinc.reflexissm41.R;

import java.util.ArrayList;

/**
 * The "Your Store" tab of a feed: lists the feed's OTHER_ATTR entries, each as its description
 * over its value.
 */
public class StoreFragment extends BaseFragment2 {

    private static final String ARG_STORE_LIST = "storeList";
    private ArrayList<FeedParam> storeList;

    public static StoreFragment newInstance(String title, ArrayList<FeedParam> storeList) {
        StoreFragment fragment = new StoreFragment();
        Bundle args = new Bundle();
        // The list goes through the arguments, not a field, so it is there again when Android
        // re-creates the fragment from its arguments.
        args.putParcelableArrayList(ARG_STORE_LIST, storeList);
        fragment.setArguments(args);
        // The title is set on the instance only; it is not put in the bundle.
        fragment.setTitle(title);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            storeList = getArguments().getParcelableArrayList(ARG_STORE_LIST);
        }
        // With no arguments or no list, an empty list is used, so the adapter never gets null.
        if (storeList == null) {
            storeList = new ArrayList<>();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The list is looked up in the view that wrapContentView returns, not only in the inflated
        // layout.
        View view = wrapContentView(inflater, container, inflater.inflate(R.layout.fragment_store_list, container, false));
        RecyclerView recyclerView = (RecyclerView) view.findViewById(R.id.list_RecyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(activity));
        recyclerView.addItemDecoration(new DividerDecoration(activity, R.drawable.bg_diver));
        recyclerView.setAdapter(new StoreParamAdapter(storeList));
        return view;
    }

    /**
     * The adapter is static so it holds no reference to the fragment.
     */
    private static class StoreParamAdapter extends RecyclerView.Adapter<StoreParamAdapter.ParamHolder> {
        private final ArrayList<FeedParam> items;

        StoreParamAdapter(ArrayList<FeedParam> items) {
            this.items = items;
        }

        @NonNull
        @Override
        public ParamHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // The platform two-line layout: text1 takes the description and text2 the value.
            return new ParamHolder(LayoutInflater.from(parent.getContext()).inflate(android.R.layout.simple_list_item_2, parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull ParamHolder holder, int position) {
            FeedParam param = items.get(position);
            holder.descriptionView.setText(param.getDescription());
            holder.valueView.setText(param.getValue());
        }

        @Override
        public int getItemCount() {
            return items.size();
        }

        static class ParamHolder extends RecyclerView.ViewHolder {
            final TextView descriptionView;
            final TextView valueView;

            ParamHolder(View itemView) {
                super(itemView);
                descriptionView = (TextView) itemView.findViewById(android.R.id.text1);
                valueView = (TextView) itemView.findViewById(android.R.id.text2);
            }
        }
    }
}
