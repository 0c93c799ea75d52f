/*
 * Shows the staff responses to an advertised shift request and lets the user assign the shift to
 * one responder or decline a response. newInstance packs the request and an editable flag into the
 * fragment arguments; onCreateView reads them and, when the request has responses, loadAssignees
 * fetches them and passes them to showAssignees. showAssignees orders the list with the
 * AssignmentSort and ResponderNameComparator comparators and gives it to an adapter whose assign
 * and decline callbacks start assignWithNotes or confirmAssignment. Those two report the outcome
 * through the EventBus and finish the host activity unless handling the reply throws.
 */
package com.valmeza.android.storemanager.requestcalendar;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.google.gson.JsonObject;
import com.valmeza.android.storemanager.api.RequestService;
import com.valmeza.android.storemanager.commons.AppLogger;
import com.valmeza.android.storemanager.commons.ListDividerDecoration;
import com.valmeza.android.storemanager.commons.MessageEvent;
import com.valmeza.android.storemanager.commons.PrintOptions;
import com.valmeza.android.storemanager.requestcalendar.adapter.RSMAdvShiftAssignAdapter;
import com.valmeza.android.storemanager.requestcalendar.model.RSMAdvShiftAssignData;
import com.valmeza.android.storemanager.requestcalendar.model.RSMRequestNotesPostData;
import com.valmeza.android.storemanager.requests.model.RSMWeeklyRequestData;
import com.valmeza.android.storemanager.utils.CommonUtils;
import com.valmeza.android.storemanager.utils.RemoteApi;
import com.valmeza.android.storemanager.utils.UrlSettings;
import com.reflexisinc.reflexissm41.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Call;
import retrofit2.Response;

public class RSMAssignAdvertiseShiftFragment extends PrintOptions {

	private static final String logTag = "$" + RSMAssignAdvertiseShiftFragment.class.getSimpleName() + "$";

	/**
	 * Filled by the generated ViewBinder during onCreateView; null before that.
	 */
	@Bind(R.id.assignHdrLL)
	LinearLayout mAssignHdrLL;

	@Bind(R.id.shiftAssigneeRecyclerView)
	RecyclerView mShiftAssigneeView;

	@Bind(R.id.tvShiftError)
	TextView mShiftErr;

	/**
	 * Read from the arguments in onCreateView, which calls getNumOfResponses on it right away, so
	 * callers must create the fragment through newInstance with a non-null request.
	 */
	private RSMWeeklyRequestData requestData;

	private RSMAdvShiftAssignAdapter adapter;

	private List<RSMAdvShiftAssignData> assignees;

	/**
	 * Passed straight to the adapter; this class does not read it otherwise.
	 */
	private boolean detailsEditable;

	/**
	 * Together with sortByViolations this picks the ordering in showAssignees; in this class they
	 * are only written by loadAssignees, and only set to false, so the grouped ordering is used.
	 */
	private boolean sortByResponseTime = false;

	private boolean sortByViolations = false;

	/**
	 * Builds and returns a new fragment and leaves the receiver untouched; the label is set on the
	 * instance rather than stored in the Bundle, while the two argument keys must match those read
	 * in onCreateView.
	 */
	public RSMAssignAdvertiseShiftFragment newInstance(String label, RSMWeeklyRequestData requestData,
			boolean detailsEditable) {

		RSMAssignAdvertiseShiftFragment f = new RSMAssignAdvertiseShiftFragment();
		Bundle args = new Bundle();
		f.setLabel(label);
		args.putSerializable("REQUEST_DETAILS_DATA", requestData);
		args.putBoolean("IS_DETAILS_EDITABLE", detailsEditable);
		f.setArguments(args);
		return f;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.adv_assign_shift_fragment, container, false);
		// ButterKnife binds against rootView, where the views live, but the zoom wrapper is what
		// the fragment returns as its view.
		View wrappedView = wrapInZoomLayout(rootView);
		try {
			ButterKnife.bind(this, rootView);
			getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
			

			Bundle arguments = getArguments();

			if (arguments != null) {
				requestData = (RSMWeeklyRequestData) arguments.getSerializable("REQUEST_DETAILS_DATA");
				detailsEditable = arguments.getBoolean("IS_DETAILS_EDITABLE");

			}

			RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(getActivity());
			mShiftAssigneeView.setLayoutManager(layoutManager);
			mShiftAssigneeView.addItemDecoration(new ListDividerDecoration(getActivity(), LinearLayoutManager.VERTICAL));

			// With no responses the error text is shown and no server call is made; any exception
			// in this method is logged and the wrapped view is still returned.
			if (requestData.getNumOfResponses() > 0) {
				loadAssignees();
			} else {
				clearActivityTitle();
				mAssignHdrLL.setVisibility(View.GONE);
				mShiftAssigneeView.setVisibility(View.GONE);
				mShiftErr.setVisibility(View.VISIBLE);
			}

		} catch (Exception e) {
			AppLogger.error(logTag, e);
		}
		
		return wrappedView;
	}

	/**
	 * Every path that ends this request calls clearActivityTitle, either directly or through
	 * showAssignees, pairing with the notifyActivityAttached call made before it starts.
	 */
	private void loadAssignees() throws Exception {
		try {
			notifyActivityAttached(getActivity());

			RequestService service = RemoteApi.createService(RequestService.class, UrlSettings.getServerUrl(context),
					context);

			service.getEssResponse(requestData.getRequestNo())
					.enqueue(new retrofit2.Callback<List<RSMAdvShiftAssignData>>() {
						@Override
						public void onResponse(Call<List<RSMAdvShiftAssignData>> call,
								Response<List<RSMAdvShiftAssignData>> response) {

							try {

								// A false result from handleResponse is treated as a usable reply;
								// on true only clearActivityTitle runs and the list stays as it
								// was.
								if (!RemoteApi.handleResponse(context, response, new boolean[] { false })) {
									assignees = response.body();
									// Resetting both flags makes each fresh load use the grouped
									// ordering.
									sortByResponseTime = false;
									sortByViolations = false;
									showAssignees(assignees);
								} else {
									clearActivityTitle();
								}
							} catch (Exception e) {
								clearActivityTitle();
								AppLogger.error(logTag, e);
							}

						}

						@Override
						public void onFailure(Call<List<RSMAdvShiftAssignData>> call, Throwable t) {
							AppLogger.warn(logTag, t.getMessage());
							clearActivityTitle();
						}
					});
		} catch (Exception e) {
			clearActivityTitle();
			AppLogger.error(logTag, e);
		}
	}

	/**
	 * The name sort reorders the passed list in place, which is the assignees field, while the
	 * chosen ordering goes into a new list; each call builds a new adapter.
	 */
	private void showAssignees(List<RSMAdvShiftAssignData> list) throws Exception {

		try {
			if (!CommonUtils.isListEmpty(list)) {

				mShiftErr.setVisibility(View.GONE);
				mAssignHdrLL.setVisibility(View.VISIBLE);
				mShiftAssigneeView.setVisibility(View.VISIBLE);
				// The no-violation group comes first, ordered by response time; then the violation
				// group, ordered by count and then by response time.
				// Names are sorted first: Collections.sort is stable, so the sorts below keep the name
				// order only among responders they find equal. Every responder name must be non-null.
				Collections.sort(list, new ResponderNameComparator());
				List<RSMAdvShiftAssignData> itemList = null;
				// If both flags were set, response-time ordering would win because it is tested
				// first.
				if (!sortByResponseTime && !sortByViolations) {
					itemList = sortWithViolationGroups(list);
				} else {
					if (sortByResponseTime) {
						itemList = sortByResponseTime(list);
					} else {
						itemList = sortByViolationsCount(list);
					}

				}
				
				adapter = new RSMAdvShiftAssignAdapter(getActivity(), itemList, detailsEditable,
						new RSMAdvShiftAssignAdapter.ShiftAssignListener() {

							@Override
							public void onAssignClick(RSMAdvShiftAssignData advShiftAssignData, int position) {
								// The matching clearActivityTitle calls happen in the request
								// callbacks inside assignWithNotes and confirmAssignment.
								notifyActivityAttached(getActivity());

								try {
									assignWithNotes(advShiftAssignData);
								} catch (Exception e) {
									AppLogger.error(logTag, e);
								}

							}

							@Override
							public void onDeclineClick(RSMAdvShiftAssignData advShiftAssignData) {
								notifyActivityAttached(getActivity());

								try {
									// confirmAssignment declines this person's response.
									confirmAssignment(advShiftAssignData);
								} catch (Exception e) {
									AppLogger.error(logTag, e);
								}

							}

						});

				mShiftAssigneeView.setAdapter(adapter);
				clearActivityTitle();
			} else {
				clearActivityTitle();
				mAssignHdrLL.setVisibility(View.GONE);
				mShiftAssigneeView.setVisibility(View.GONE);
				mShiftErr.setVisibility(View.VISIBLE);
			}
		} catch (Exception e) {
			clearActivityTitle();
			AppLogger.error(logTag, e);
		}
	}

	/**
	 * Assignees with a null or empty violation list go straight to the no-violation group.
	 * Example: A (null, time 5), B (["No Violations"], time 3), C (["X","Y"], time 1), D (["Z"],
	 * time 2) gives B, A from the first group, then C (2 violations) before D (1).
	 */
	private List<RSMAdvShiftAssignData> sortWithViolationGroups(List<RSMAdvShiftAssignData> data) throws Exception {

		List<RSMAdvShiftAssignData> combinedData = new ArrayList<>();
		List<RSMAdvShiftAssignData> noViolationList = new ArrayList<>();
		List<RSMAdvShiftAssignData> violationList = new ArrayList<>();
		for (RSMAdvShiftAssignData assignee : data) {
			if (assignee.getViolations() != null && assignee.getViolations().size() > 0) {
				// Each leading "No Violations" entry adds the assignee to the no-violation group;
				// the first other entry adds it to the violation group and ends the scan.
				for (String violationMsg : assignee.getViolations()) {
					if ("No Violations".equals(violationMsg)) {
						noViolationList.add(assignee);
						continue;
					}
					violationList.add(assignee);
					break;
				}

			} else {
				noViolationList.add(assignee);
			}
		}
		// Ties in response time keep the name order that showAssignees sorted them into.
		Collections.sort(noViolationList,
				AssignmentSort.ascending(AssignmentSort.chain(AssignmentSort.RESPONSE_TIME)));
		Collections.sort(violationList, AssignmentSort
				.descending(AssignmentSort.chain(AssignmentSort.VIOLATIONS_COUNT, AssignmentSort.RESPONSE_TIME)));
		combinedData.addAll(noViolationList);
		combinedData.addAll(violationList);

		return combinedData;
	}

	/**
	 * Copies the list and sorts newest response first, breaking ties by the higher violation
	 * count; a tie on time calls getViolations().size() on both entries, so those lists must be
	 * non-null.
	 */
	private List<RSMAdvShiftAssignData> sortByResponseTime(List<RSMAdvShiftAssignData> data) throws Exception {

		List<RSMAdvShiftAssignData> combinedData = new ArrayList<>();

		for (RSMAdvShiftAssignData assignee : data) {
			combinedData.add(assignee);
		}
		Collections.sort(combinedData, AssignmentSort
				.descending(AssignmentSort.chain(AssignmentSort.RESPONSE_TIME, AssignmentSort.VIOLATIONS_COUNT)));

		return combinedData;
	}

	/**
	 * Fewest violations first, then earliest response; every entry needs a non-null violation
	 * list, since the count is compared first.
	 */
	private List<RSMAdvShiftAssignData> sortByViolationsCount(List<RSMAdvShiftAssignData> data) throws Exception {

		List<RSMAdvShiftAssignData> combinedData = new ArrayList<>();

		for (RSMAdvShiftAssignData assignee : data) {
			combinedData.add(assignee);
		}
		Collections.sort(combinedData, AssignmentSort
				.ascending(AssignmentSort.chain(AssignmentSort.VIOLATIONS_COUNT, AssignmentSort.RESPONSE_TIME)));

		return combinedData;
	}

	/**
	 * The activity finishes after any reply whose handling does not throw, including one that
	 * handleResponse rejects, because finish sits outside the if.
	 */
	private void confirmAssignment(RSMAdvShiftAssignData advShiftAssignData) throws Exception {
		try {
			RequestService service = RemoteApi.createService(RequestService.class, UrlSettings.getServerUrl(context),
					context);

			service.declineEssResponse(advShiftAssignData.getRequestNo(), advShiftAssignData.getPersonId())
					.enqueue(new retrofit2.Callback<JsonObject>() {
						@Override
						public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
							try {
								if (!RemoteApi.handleResponse(getActivity(), response)) {

									String message = RemoteApi.extractMessage(getActivity(),
											response.body().toString());
									if (!CommonUtils.isNullOrBlank(message)) {
										EventBus.getDefault().post(new MessageEvent(true, message, false));
									}

								}
								clearActivityTitle();
								getActivity().finish();

							} catch (Exception e) {
								clearActivityTitle();
								AppLogger.error(logTag, e);
							}

						}

						@Override
						public void onFailure(Call<JsonObject> call, Throwable t) {
							clearActivityTitle();
							AppLogger.warn(logTag, t.getMessage());
							getActivity().finish();
							// The failure event carries false as its first argument, where the
							// success path posts true.
							EventBus.getDefault().post(new MessageEvent(false, getString(R.string.R_1000000000148),
									false));
						}
					});
		} catch (Exception e) {
			AppLogger.error(logTag, e);
		}
	}

	private void assignWithNotes(RSMAdvShiftAssignData advShiftAssignData) throws Exception {
		try {
			// The request type is expanded with expandShortCode and sent as the entity type of the
			// approval call.
			String entityType = CommonUtils.expandShortCode(requestData.getRequestType());

			RequestService service = RemoteApi.createService(RequestService.class, UrlSettings.getServerUrl(context),
					context);

			RSMRequestNotesPostData extraData = new RSMRequestNotesPostData();
			// Notes are always sent as an empty string.
			extraData.setNotes("");

			service.approveResponseOfRequest(entityType, advShiftAssignData.getRequestNo(), advShiftAssignData.getPersonId(),
					extraData).enqueue(new retrofit2.Callback<JsonObject>() {
						@Override
						public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
							try {
								if (!RemoteApi.handleResponse(getActivity(), response)) {

									String message = RemoteApi.extractMessage(getActivity(),
											response.body().toString());
									if (!CommonUtils.isNullOrBlank(message)) {
										EventBus.getDefault().post(new MessageEvent(true, message, false));
									}

								}

								clearActivityTitle();
								getActivity().finish();

							} catch (Exception e) {
								AppLogger.error(logTag, e);
							}

						}

						@Override
						public void onFailure(Call<JsonObject> call, Throwable t) {
							clearActivityTitle();
							AppLogger.warn(logTag, t.getMessage());
							getActivity().finish();
							EventBus.getDefault().post(new MessageEvent(false, getString(R.string.R_1000000000148),
									false));
						}
					});
		} catch (Exception e) {
			// Unlike confirmAssignment, this path's exception handler does not call
			// clearActivityTitle.
			AppLogger.error(logTag, e);
		}
	}

	/**
	 * Each constant compares one key in ascending order; ascending and descending wrap a
	 * comparator, and chain tries constants in turn, so sorts are built as, for example,
	 * descending(chain(VIOLATIONS_COUNT, RESPONSE_TIME)).
	 */
	public enum AssignmentSort implements Comparator<RSMAdvShiftAssignData> {
		RESPONSE_TIME {
			@Override
			public int compare(RSMAdvShiftAssignData o1, RSMAdvShiftAssignData o2) {
				return compareByResponseTime(o1, o2);
			}

			public int compareByResponseTime(RSMAdvShiftAssignData o1, RSMAdvShiftAssignData o2) {
				// Times 100 and 200 give a negative result, so the earlier response sorts first.
				return Long.valueOf(o1.getResponseDateTime()).compareTo(o2.getResponseDateTime());
			}

		},
		VIOLATIONS_COUNT {
			@Override
			public int compare(RSMAdvShiftAssignData o1, RSMAdvShiftAssignData o2) {
				return compareByViolationsCount(o1, o2);
			}

			public int compareByViolationsCount(RSMAdvShiftAssignData o1, RSMAdvShiftAssignData o2) {
				// Counts list entries, so a "No Violations" entry counts as 1, and a null list
				// throws.
				return Integer.valueOf(o1.getViolations().size()).compareTo(o2.getViolations().size());
			}
		};

		public static Comparator<RSMAdvShiftAssignData> ascending(final Comparator<RSMAdvShiftAssignData> other) {
			return new Comparator<RSMAdvShiftAssignData>() {
				@Override
				public int compare(RSMAdvShiftAssignData o1, RSMAdvShiftAssignData o2) {
					// Multiplying by 1 leaves the wrapped result unchanged; this exists to pair
					// with descending.
					return 1 * other.compare(o1, o2);
				}
			};
		}

		public static Comparator<RSMAdvShiftAssignData> descending(final Comparator<RSMAdvShiftAssignData> other) {
			return new Comparator<RSMAdvShiftAssignData>() {
				@Override
				public int compare(RSMAdvShiftAssignData o1, RSMAdvShiftAssignData o2) {
					// Applies the wrapped comparator with its arguments swapped, reversing it.
					return other.compare(o2, o1);
				}
			};
		}

		/**
		 * Returns the first non-zero result: for chain(VIOLATIONS_COUNT, RESPONSE_TIME) with
		 * counts 2 and 2 and times 10 and 20, the count gives 0 and the time gives a negative
		 * value.
		 */
		public static Comparator<RSMAdvShiftAssignData> chain(final AssignmentSort... sorts) {
			return new Comparator<RSMAdvShiftAssignData>() {
				@Override
				public int compare(RSMAdvShiftAssignData o1, RSMAdvShiftAssignData o2) {
					for (AssignmentSort sort : sorts) {
						int result = sort.compare(o1, o2);
						if (result != 0) {
							return result;
						}
					}
					return 0;
				}
			};
		}
	}

	public static class ResponderNameComparator implements Comparator<RSMAdvShiftAssignData> {
		@Override
		public int compare(RSMAdvShiftAssignData o1, RSMAdvShiftAssignData o2) {
			return compareResponderName(o1, o2);
		}

		public int compareResponderName(RSMAdvShiftAssignData o1, RSMAdvShiftAssignData o2) {
			// String.compareTo compares UTF-16 code units, so it is case-sensitive: "Zoe" sorts
			// before "adam".
			return o1.getResponderName().compareTo(o2.getResponderName());
		}
	}

}
