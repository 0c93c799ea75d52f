/*
 * Shows the message thread for a feed cluster or for a form, in a mode fixed by one of three
 * factory methods. A fragment-scoped CommentViewModel, keyed by form trace id or cluster id,
 * supplies the top-level comments. Each change runs a background task that flattens the comments
 * and their replies, read from the comment DAO, into one list for a CommentListAdapter. If that
 * list is empty, the empty text is shown instead. onResume and leaving the tab queue a
 * ProjectExtractJob. EventBus FetchProjectComment events toggle progress, and the toolbar utility
 * button opens AddMessageActivity.
 */
package com.valmeza.android.storepulse.project.messaging.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.WorkerThread;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.valmeza.android.components.ValmezaApplication;
import com.valmeza.android.components.activities.AddMessageActivity;
import com.valmeza.android.components.activities.SurveyHolderActivity;
import com.valmeza.android.components.data.DataFactory;
import com.valmeza.android.storepulse.data.entities.PulseFeed;
import com.valmeza.android.storepulse.events.FetchProjectComment;
import com.valmeza.android.storepulse.jobs.ProjectExtractJob;
import com.valmeza.android.storepulse.model.pulse.messaging.RspComment;
import com.valmeza.android.storepulse.model.query.TaskFilter;
import com.valmeza.android.storepulse.project.comment.viewmodel.CommentViewModel;
import com.valmeza.android.storepulse.project.messaging.adapters.CommentListAdapter;
import com.valmeza.android.storepulse.project.surveys.models.SurveyWalk;
import com.valmeza.android.storepulse.util.AppUtils;
import com.valmeza.android.storepulse.util.BaseAsyncTask;
import com.valmeza.android.storepulse.util.BaseFragment2;
import com.reflexisinc.reflexissm41.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Fragment to show messages available.
 */
public class MessagingFragment extends BaseFragment2 implements View.OnClickListener, SurveyHolderActivity.TabVisibilityListener {

	public static int POSITIVE_CODE = 223;
	public static int NEGATIVE_CODE = -223;
	/**
	 * Sent as the status parameter only for navigation requests.
	 */
	public static String STATUS_FILTER = "N,R,C,F,";
	private static final String TAG = "a";
	private RecyclerView messageList;
	private TextView emptyText;
	private PulseFeed feedDetails;
	private boolean fromNavMessages = false;
	private boolean isForm = false;
	private SurveyWalk formModel = null;
	private int tabId = 1;

	/**
	 * Feed mode: uses the cluster id as tab key, and from_nav_msg is absent, so it reads as false.
	 */
	public static MessagingFragment newFeedInstance(String clusterId, PulseFeed feedDetails) {
		MessagingFragment messagingFragment = new MessagingFragment();
		Bundle bundle = new Bundle();
		bundle.putSerializable("feed_details", feedDetails);
		messagingFragment.setArguments(bundle);
		messagingFragment.setTabKey(clusterId);
		return messagingFragment;
	}

	/**
	 * Form mode: the mere presence of the isForm key makes onCreate read the form model instead of
	 * the feed details.
	 */
	public static MessagingFragment newFormInstance(boolean form, SurveyWalk formModel, String formId, int tabPos, int tabId) {
		MessagingFragment messagingFragment = new MessagingFragment();
		Bundle bundle = new Bundle();
		messagingFragment.setTabKey(formId);
		messagingFragment.setTabPosition(tabPos);
		bundle.putSerializable("FORM_MODEL", formModel);
		bundle.putBoolean("isForm", form);
		bundle.putInt("tabId", tabId);
		messagingFragment.setArguments(bundle);

		return messagingFragment;
	}

	/**
	 * Navigation mode: like feed mode plus from_nav_msg, but no tab key is set.
	 */
	public static MessagingFragment newNavInstance(PulseFeed feedDetails, boolean fromNavigation) {
		MessagingFragment messagingFragment = new MessagingFragment();
		Bundle bundle = new Bundle();
		bundle.putSerializable("feed_details", feedDetails);
		bundle.putBoolean("from_nav_msg", fromNavigation);
		messagingFragment.setArguments(bundle);
		return messagingFragment;
	}

	@Override
	public void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// A field is overwritten only when its key is present, so otherwise the defaults hold
		// (tabId 1, not a form, not from navigation).
		if (getArguments() != null) {
			if (getArguments().containsKey("tabId")) {
				tabId = getArguments().getInt("tabId");
			}

			if (getArguments().containsKey("isForm")) {
				isForm = getArguments().getBoolean("isForm");
				formModel = (SurveyWalk) getArguments().getSerializable("FORM_MODEL");
			} else {
				feedDetails = (PulseFeed) getArguments().getSerializable(getString(R.string.mwconfig_feed_details));
				fromNavMessages = getArguments().getBoolean("from_nav_msg");
			}
		}
	}

	@Nullable
	@Override
	public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.fragment_messaging, container, false);
		rootView = wrapContentView(inflater, container, rootView);
		hostActivity.onUserInteraction();
		// The menu is requested for forms and on phones; onCreateOptionsMenu then decides whether
		// the utility button appears.
		if (isForm || !AppUtils.isTablet(context))
			setHasOptionsMenu(true);
		messageList = (RecyclerView) rootView.findViewById(R.id.messagingRecyclerView);
		RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(context);
		messageList.setLayoutManager(layoutManager);
		emptyText = (TextView) rootView.findViewById(R.id.emptyTextView);
		return rootView;
	}


	@Override
	public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		CommentViewModel commentViewModel = ViewModelProviders.of(this).get(CommentViewModel.class);
		// Exactly one key is set and the other is cleared to an empty string; feed mode needs
		// feedDetails to be non-null here.
		if (formModel != null) {
			commentViewModel.setFormName(formModel.getFormTraceId());
			commentViewModel.setMessageId("");
		} else {
			commentViewModel.setMessageId(feedDetails.getClusterId());
			commentViewModel.setFormName("");
		}
		// observe the messages
		commentViewModel.getMessages().observe(this, messagesObserver);
	}

	@NonNull
	private Observer<List<RspComment>> messagesObserver = new Observer<List<RspComment>>() {
		@Override
		public void onChanged(@Nullable List<RspComment> rspComments) {
			handleMessages(rspComments);
		}


		public void handleMessages(@Nullable List<RspComment> comments) {
			if (!AppUtils.isEmptyList(comments)) {
				new MessageLoadTask(comments).startLoading();
			} else {
				messageList.setVisibility(View.GONE);
				emptyText.setVisibility(View.VISIBLE);
			}
		}
	};


	@Override
	public void onStart() {
		super.onStart();
		// The check prevents a second registration on repeated onStart calls. Unregistering
		// happens only in onDetach, so events still arrive while the fragment is stopped but
		// attached.
		if (!EventBus.getDefault().isRegistered(this)) {
			EventBus.getDefault().register(this);
		}
	}


	@Override
	public void onResume() {
		super.onResume();
		// loadMessages only queues a job; it does not touch the list itself.
		loadMessages();
	}


	@Override
	public void onDetach() {
		super.onDetach();
		if (EventBus.getDefault().isRegistered(this)) {
			EventBus.getDefault().unregister(this);
		}
	}


	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
		if (fromNavMessages || isForm || !AppUtils.isTablet(context))
			toggleUtilityButton(true);
		super.onCreateOptionsMenu(menu, inflater);
	}


	@Override
	public void setMenuVisibility(boolean menuVisible) {
		super.setMenuVisibility(menuVisible);
		if (!menuVisible) {
			toggleUtilityButton(false);
		}
	}


	private void toggleUtilityButton(boolean visible) {
		// The button is looked up in the host activity's toolbar, so nothing happens before
		// attachment or when ibUtilityBtn2 is absent. The click listener is reattached on every
		// call.
		if ((fromNavMessages || isForm) && getActivity() != null) {
			final View toolbar = getActivity().findViewById(R.id.toolbar);

			if (null != toolbar) {
				View menuBtn = toolbar.findViewById(R.id.ibUtilityBtn2);

				if (null != menuBtn) {
					menuBtn.setVisibility(visible ? View.VISIBLE : View.GONE);
					menuBtn.setOnClickListener(this);
				}
			}
		}
	}



	public void loadMessages() {
		HashMap<String, String> urlParams = new HashMap<>(0);
		String projectType;
		String tag;
		// Navigation requests send a date range, feed key, cluster id and STATUS_FILTER. Form
		// requests send only formTraceId, tagged with the trace id under type formMessage. Feed
		// requests send the feed key and cluster id. Every mode adds unitCategory.
		if (fromNavMessages) {
			// This request is from the navigation bar
			urlParams.put("selectedDates", TaskFilter.getInstance("messaging").getDateRangeString());
			urlParams.put("feedKey", String.valueOf(feedDetails.getFeedKey()));
			urlParams.put("clusterId", feedDetails.getClusterId());
			urlParams.put("status", STATUS_FILTER);
			tag = feedDetails.getClusterId();
			projectType = "messaging";
		} else if (isForm) {
			urlParams.put("formTraceId", String.valueOf(formModel.getFormTraceId()));
			tag = formModel.getFormTraceId();
			projectType = "formMessage";
		} else {
			// This request is from feed section
			urlParams.put("feedKey", String.valueOf(feedDetails.getFeedKey()));
			urlParams.put("clusterId", feedDetails.getClusterId());
			tag = feedDetails.getClusterId();
			projectType = "messaging";
		}
		urlParams.put("unitCategory", AppUtils.getUnitCategory());
		// In form mode feedDetails was never read from the arguments, so it is null here.
		ProjectExtractJob extractJob = new ProjectExtractJob(urlParams, projectType, tag, false, false, feedDetails);
		ValmezaApplication.getInstance().getJobManager().addJob(extractJob);
	}


	@Override
	public void onClick(View view) {
		switch (view.getId()) {
			case R.id.ibUtilityBtn2:
				openAddMessage();
				break;
		}
	}


	private void openAddMessage() {
		Intent intent = new Intent(context, AddMessageActivity.class);
		// Form mode sends the form model and tab id; other modes send only the feed details.
		if (isForm) {
			intent.putExtra("isForm", isForm);
			intent.putExtra("tabId", tabId);
			intent.putExtra("FormModel", formModel);
		} else
			intent.putExtra(getString(R.string.mwconfig_feed_details), feedDetails);
		startActivityForResult(intent, 222);
	}


	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onFeedFetchEvent(final FetchProjectComment event) {
		// Reply-all and single-comment events are ignored here. The else binds to the inner if, so
		// a non-matching feed leaves progress untouched. A match needs form mode, or both feeds
		// present and equal feed keys, where the event's key must be non-null.
		if (event.isForComment() || event.isForReplyAll()) {
			return;
		}
		PulseFeed feed = event.getRspPulseFeed();
		if (isForm || (feed != null && feedDetails != null && feed.getFeedKey().equals(feedDetails.getFeedKey())))
			if (event.isShowProgress()) showProgress("");
			else hideProgress();
	}

	/**
	 * Leaving the tab triggers a refresh; activating it does nothing.
	 */
	@Override
	public void onTabDeactivated() {
		loadMessages();
	}

	@Override
	public void onTabActivated() {

	}


	/**
	 * Async Task to load the messages.
	 */
	private class MessageLoadTask extends BaseAsyncTask<Void, Void, List<RspComment>> {

		List<RspComment> messages;

		MessageLoadTask(List<RspComment> comments) {
			this.messages = comments;
		}

		public void startLoading() {
			executeOnExecutor(BaseAsyncTask.DEFAULT_EXECUTOR);
		}

		@Override
		protected List<RspComment> doInBackground(Void... voids) {

			// Example: if top-level A has reply B, B has reply C, and D is top-level, the list
			// becomes A, B, C, D.
			ArrayList<RspComment> list = new ArrayList<>();
			if (!AppUtils.isEmptyList(messages)) {
				for (RspComment comment : messages) {
					collectReplies(comment, list);
				}
			}
			return list;
		}

		@Override
		protected void onPostExecute(List<RspComment> rspComments) {
			super.onPostExecute(rspComments);
			if (!AppUtils.isEmptyList(rspComments)) {
				messageList.setVisibility(View.VISIBLE);
				emptyText.setVisibility(View.GONE);
				RecyclerView.Adapter adapter = messageList.getAdapter();

				// The adapter is created once with formModel, which is null for feed threads;
				// later results only replace its data.
				if (adapter == null) {
					CommentListAdapter commentListAdapter = new CommentListAdapter(context, rspComments, formModel);
					messageList.setAdapter(commentListAdapter);
				} else {
					((CommentListAdapter) adapter).setComments(rspComments);
				}
			} else {
				messageList.setVisibility(View.GONE);
				emptyText.setVisibility(View.VISIBLE);
			}
		}

		// Adds the comment followed by all of its replies, depth first.
		@WorkerThread
		private void collectReplies(RspComment comment, List<RspComment> list) {
			// Null entries are skipped. Replies are queried by form trace id in form mode and by
			// cluster id otherwise, always with the parent's message id. Each reply is recursed
			// into, so nested replies directly follow their parent.
			if (comment != null) {
				list.add(comment);
				List<RspComment> replies;
				if (formModel != null)
					replies = DataFactory.getInstance().getCommentDao().getRepliesByFormTraceId(formModel.getFormTraceId(), comment.getMsgId());
				else
					replies = DataFactory.getInstance().getCommentDao().getThread(feedDetails.getClusterId(), comment.getMsgId());

				if (!AppUtils.isEmptyList(replies)) {
					for (RspComment c : replies) {
						collectReplies(c, list);
					}
				}
			}
		}
	}
}
