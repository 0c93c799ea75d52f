/*
 * Shows a tree of form menus fetched from the server and opens the form the user picks.
 * newInstance hands the title and menu id to the base fragment's setters. onCreateView builds the
 * list, and onActivityCreated either redraws menus restored from saved state or asks the server
 * for them. Every load result, including a failed request, ends in showForms, which stores the
 * list, builds a TreeAdapter and toggles the empty message. The adapter also feeds attachFormMenu,
 * which gives a flattened copy of the menus to the search screen opened from the toolbar button.
 */
package com.valmeza.android.components.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.valmeza.android.components.dataservices.ModuleService;
import com.valmeza.android.storepulse.network.ApiClient;
import com.valmeza.android.storepulse.project.menu.BaseMenu;
import com.valmeza.android.storepulse.project.menu.MenuItem2;
import com.valmeza.android.storepulse.project.menu.MenuResponse;
import com.valmeza.android.storepulse.project.menu.SubMenu;
import com.valmeza.android.storepulse.project.decoration.DividerDecoration;
import com.valmeza.android.storepulse.project.surveys.types.menu.adapters.TreeAdapter;
import com.valmeza.android.storepulse.util.AppLogger;
import com.valmeza.android.storepulse.util.AppUtils;
import com.valmeza.android.storepulse.util.BaseFragment2;
import com.reflexisinc.reflexissm41.R;

import java.util.ArrayList;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class FormListFragment extends BaseFragment2 {
	private RecyclerView formList;
	private LinearLayoutManager layoutManager;
	private TreeAdapter adapter;
	/**
	 * The last non-null list given to showForms. It is saved under "superMenus" and read back in
	 * onRestoreState, so its BaseMenu elements must be serializable for the saved state to be
	 * written.
	 */
	ArrayList<BaseMenu> menuItems;
	private TextView emptyMessage;
	
	public FormListFragment() {}
	
	/**
	 * The arguments Bundle is set but left empty; the title and menu id go through setTitle and
	 * setMenuId instead.
	 */
	public static FormListFragment newInstance(String title, int menuId) {
		FormListFragment formListFragment = new FormListFragment();
        Bundle bundleArgs = new Bundle();
        formListFragment.setTitle(title);
        formListFragment.setMenuId(menuId);
        formListFragment.setArguments(bundleArgs);
        return formListFragment;
    }
	
	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.fragment_formlist, container, false);
		// attachLayout wraps rootView, and the views are looked up in the returned view, so
		// superView, not rootView, is what the fragment returns.
		View superView = attachLayout(inflater, container, rootView);
		formList = (RecyclerView) superView.findViewById(R.id.formList);
		layoutManager = new LinearLayoutManager(context);
		formList.setLayoutManager(layoutManager);
		emptyMessage = (TextView) superView.findViewById(R.id.tvEmptyMessage);
		layoutManager.setSmoothScrollbarEnabled(true);
		formList.setHasFixedSize(true);
		formList.addItemDecoration(new DividerDecoration(context, R.drawable.bg_diver));
        // Without this call, onPrepareOptionsMenu would not be invoked, and the toolbar search
        // button would not be set up.
        setHasOptionsMenu(true);
		return superView;
	}
	
	@Override
	public void onActivityCreated(@Nullable Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// The list is redrawn without a request only when saved state exists and menuItems holds a
		// list. A first start, or a restore that found no list, falls to loadForms.
		if (menuItems != null && savedInstanceState != null) {
			showForms(menuItems);
		} else {
			loadForms();
		}
	}
	
	@Override
    public void onPrepareOptionsMenu(Menu menu) {
        // The toolbar and its button belong to the host activity. If the cast fails or the host
        // has no toolbar, the exception is only logged and the menu still prepares.
        try{
            AppCompatActivity activity = (AppCompatActivity) context;
            Toolbar globalToolbar = (Toolbar) activity.findViewById(R.id.toolbar);
            ImageButton searchButton = (ImageButton) globalToolbar.findViewById(R.id.ibUtilityBtn1);
            if(searchButton != null) {
                searchButton.setVisibility(View.VISIBLE);
                searchButton.setScaleX(0.8f);
                searchButton.setScaleY(0.8f);
                searchButton.setImageDrawable(ContextCompat.getDrawable(context,R.drawable.tab_search));
                searchButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        openSearch();
                    }
                });
            }
        }catch(Exception e) {
            AppLogger.logException("FormListFragment",e);
        }
    }
	
	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putSerializable("superMenus", menuItems);
	}
	
	@Override
	protected void onRestoreState(Bundle savedInstanceState) {
		super.onRestoreState(savedInstanceState);
		menuItems = (ArrayList<BaseMenu>) savedInstanceState.getSerializable("superMenus");
	}


    private void openSearch() {
        // The search screen gets the flattened menu list, and on tablets it also gets a
        // DIALOG_MODE extra.
        Intent searchIntent = attachFormMenu(new Intent(context, SearchActivity.class));
        if (AppUtils.isTablet(context)) {
            searchIntent.putExtra("DIALOG_MODE", "");
        }
        startActivity(searchIntent);
    }
	
	private void loadForms() {
		// A new service is created for each load, using the server URL read at that moment. The
		// progress view is shown before the request starts.
		ModuleService menuApi = ApiClient.createService(context, ModuleService.class, MenuResponse.class, AppUtils.getServerUrl(context));
		showProgress(getString(R.string.LOADING_TITLE));
		menuApi.getFormMenu(AppUtils.getDomainId(context), AppUtils.getAuthToken(context), AppUtils.getProfileId(),
				AppUtils.getDeptId(), AppUtils.getUnitId(), AppUtils.getLangCode(), new Callback() {
					@Override
					public void success(Object o, Response response) {
						// The body is cast to MenuResponse, the response type given to
						// createService.
						onMenuLoaded((MenuResponse) o, response);
					}
					
					@Override
					public void failure(RetrofitError error) {
						// A failed request is handled like an empty reply. showForms(null) shows
						// the empty message and keeps any adapter already in place.
						showForms(null);
					}
					
					public void onMenuLoaded(MenuResponse menuResponse, Response rawResponse) {
						// A null response or null menu list also ends in showForms(null).
						// Otherwise the menus are copied into a new ArrayList, which becomes
						// menuItems.
						if(menuResponse !=null && menuResponse.getMenus()!=null){
							ArrayList<BaseMenu> menus = new ArrayList<BaseMenu>(menuResponse.getMenus());
							showForms(menus);
						} else {
							showForms((ArrayList<BaseMenu>)null);
						}
					};
				});
	}
	
	private void showForms(ArrayList<BaseMenu> menuList) {
		// Null means no data: menuItems and the adapter stay as they were, and only the empty
		// message appears. An empty list instead replaces menuItems and installs an adapter with
		// no rows, with the empty message visible.
		if (menuList != null) {
			menuItems = menuList;
			if (menuList.size() <= 0) {
				emptyMessage.setVisibility(View.VISIBLE);
			} else {
				emptyMessage.setVisibility(View.GONE);
			}
			// A new adapter is built on every call, so attachFormMenu reads the list shown most
			// recently.
			adapter = new TreeAdapter(menuList) {
				@Override
				public void onChildrenInserted(int parentIndex, int count) {
					// After a node expands, the parent row is scrolled to an offset in pixels
					// equal to the child count. For example, parentIndex 3 with 5 new children
					// puts row 3 five pixels from the top.
					layoutManager.scrollToPositionWithOffset(parentIndex, count);
				};
				
				@Override
				public void onFormItemClicked(BaseMenu subMenu) {
					// The clicked item must be a SubMenu; any other BaseMenu throws
					// ClassCastException here.
					SubMenu formItem = (SubMenu) subMenu;
					Intent responderIntent = new Intent(context, ResponderActivity.class);
					// The trace id is sent as text and the menu id in its own type. The host
					// activity is then finished, so going back does not return to this list.
					responderIntent.putExtra("FORM_TRACE_ID", String.valueOf(formItem.getFormTraceId()));
					responderIntent.putExtra("FOR_FORMS", true);
					responderIntent.putExtra("MENU_ID", formItem.getMenuId());
					startActivity(responderIntent);
					getActivity().finish();
				};
			};
			formList.setAdapter(adapter);
		} else {
			emptyMessage.setVisibility(View.VISIBLE);
		}
		updateEmptyState();
	}
	
	public Intent attachFormMenu(Intent intent) {
		// With no adapter yet (nothing has been shown), the intent is returned without FORM_MENU.
		if (adapter != null) {
			// This raw list shadows the RecyclerView field and mixes MenuItem2 and sub menu
			// objects. Items that are not MenuItem2 are skipped. For example, [A(subs a1, a2),
			// B(no subs)] becomes [A, a1, a2, B].
			ArrayList formList = new ArrayList<>();
			ArrayList<BaseMenu> originalList = new ArrayList<>(adapter.getItems());
			// Flatten top-level menu items together with their sub menus
			for (int i = 0; i < originalList.size(); i++) {
				if (originalList.get(i) instanceof MenuItem2) {
					MenuItem2 item = (MenuItem2) originalList.get(i);
					formList.add(item);
					if (item.getSubMenus() != null && item.getSubMenus().size() > 0) {
						formList.addAll(item.getSubMenus());
					}
				}
			}
			// Stored as a Serializable extra, so every element put in the list must be
			// serializable.
			intent.putExtra("FORM_MENU", formList);
		}
		return intent;
	}
	
}
