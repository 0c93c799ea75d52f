/*
 * Shows one legend for a schedule: a note in a text view and an HTML table of date periods in a
 * web view. The schedule arrives as a sticky ScheduleEvent and is kept in a field. updateLegend
 * redraws both views from that field. The selected view value, read from the arguments, picks
 * which header, note and period list of the schedule data are used, and only 1111 and 2222 yield
 * content. Registration happens in onCreate, before the views exist, so drawing waits until the
 * web view is bound.
 */
package com.valmeza.android.storepulse.project.fragments;

import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.valmeza.android.components.activities.BaseActivity;
import com.valmeza.android.storepulse.project.leadership.events.ScheduleEvent;
import com.valmeza.android.storepulse.project.response.Period;
import com.valmeza.android.storepulse.project.response.ProjectDataResponse;
import com.valmeza.android.storepulse.util.AppLogger;
import com.valmeza.android.storepulse.util.AppUtils;
import com.valmeza.android.storepulse.util.BaseFragment2;
import com.reflexisinc.reflexissm41.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class LegendFragment extends BaseFragment2 {


	private final static String LOG_TAG = "c";
	private WebView webView;
	/**
	 * Stays -1 when no argument is given; any value other than 1111 or 2222 yields no note, no
	 * title and no periods.
	 */
	private int selectedView = -1;
	/**
	 * Both formats use the same pattern, so formatDate re-emits a parsed date in that same
	 * pattern.
	 */
	private SimpleDateFormat parseFormat = new SimpleDateFormat(
			AppUtils.getDateFormatPattern(), Locale.getDefault());
	private SimpleDateFormat displayFormat = new SimpleDateFormat(
			AppUtils.getDateFormatPattern(), Locale.getDefault());
	private ProjectDataResponse schedule;
	private TextView legendText;

	/**
	 * Stores the selection under "mSelectedView", which onCreate reads back with -1 as the
	 * default.
	 */
	public static LegendFragment newInstance(int selectedView) {
		LegendFragment fragment = new LegendFragment();
		Bundle args = new Bundle();
		args.putInt("mSelectedView", selectedView);
		fragment.setArguments(args);
		return fragment;
	}

	@Override
	public void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (getArguments() != null) {
			selectedView = getArguments().getInt("mSelectedView", -1);
		}
		// Registering delivers any sticky ScheduleEvent at once, before onCreateView has bound the
		// views. The isRegistered check keeps this instance from being registered twice.
		if (!EventBus.getDefault().isRegistered(this))
			EventBus.getDefault().register(this);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		if (EventBus.getDefault().isRegistered(this))
			EventBus.getDefault().unregister(this);

	}

	@Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
	public void onEvent(ScheduleEvent event) {
		this.schedule = event.getSchedule();
		if (this.webView != null)
			this.webView.post(new Runnable() {
				public void run() {
					updateLegend();

				}
			});
	}

	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater,
			@Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		View view;
		if (AppUtils.isKeyEnabled() && !AppUtils.isReadOnlyMode()
				&& this.context instanceof BaseActivity)
			// inflate inside the activity's container with a fresh watermark bitmap
			view = ((BaseActivity) this.context).wrapWithContainer(
					R.layout.fragment_lsc_legend,
					LeadershipCalendarFragment.createWaterMarkBitmap(this.context,
							false));
		else
			view = inflater.inflate(R.layout.fragment_lsc_legend, container,
					false);

		bindViews(view);
		return view;
	}

	@Override
	public void onActivityCreated(@Nullable Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// Draws whatever schedule a sticky event stored before the views were bound. With no
		// schedule, the note is hidden and the web view is left untouched.
		updateLegend();
	}

	private void bindViews(View view) {
		this.legendText = view
				.findViewById(R.id.project_legend_text);
		this.webView = view.findViewById(R.id.content_webview);
	}

	/**
	 * Needs bindViews to have run, since both views are used without null checks. The note is
	 * shown only when the selected view has a non-empty note. The table is rebuilt whenever the
	 * schedule has data, and with no periods an empty table is loaded.
	 */
	private void updateLegend() {
		if (this.schedule != null && this.schedule.getData() != null
				&& !AppUtils.isEmptyOrNull(getLegendNote())) {
			LeadershipCalendarFragment.showLegendSheet(this.context, this.legendText,
					null, this.schedule, this.selectedView);
			this.legendText.setVisibility(View.VISIBLE);
		} else
			this.legendText.setVisibility(View.GONE);

		if (this.schedule != null && this.schedule.getData() != null) {
			String page = buildHtml();
			// Blanks the web view before the new page is loaded from a string with no base URL.
			this.webView.loadUrl("about:blank");
			this.webView.loadDataWithBaseURL(null, page, "text/html", "UTF-8", null);
		}
	}

	/**
	 * For 1111 or 2222 with an empty header this returns an empty string, and for any other
	 * selection it returns null. buildHtml asks for it only when getEntries returned periods,
	 * which happens only for 1111 or 2222.
	 */
	private String getLegendTitle() {
		String title = "";
		switch (this.selectedView) {
		case 1111: {
			if (!AppUtils.isEmptyOrNull(this.schedule.getData()
					.getWwHdrData()))
				title = this.schedule.getData().getWwHdrData();
			break;
		}
		case 2222: {
			if (!AppUtils.isEmptyOrNull(this.schedule.getData()
					.getWgHdrData()))
				title = this.schedule.getData().getWgHdrData();
			break;
		}
		default:
			title = null;

		}
		return title;
	}

	/**
	 * Called only after updateLegend has checked the schedule and its data for null, because it
	 * dereferences both. Returns null for an empty note or for any other selection.
	 */
	private String getLegendNote() {
		switch (this.selectedView) {
		case 1111: {
			if (!AppUtils.isEmptyOrNull(this.schedule.getData()
					.getWwLgndData()))
				return this.schedule.getData().getWwLgndData();
			break;
		}
		case 2222: {
			if (!AppUtils.isEmptyOrNull(this.schedule.getData()
					.getWgLgndData()))
				return this.schedule.getData().getWgLgndData();
			break;
		}
		}
		return null;
	}

	/**
	 * Builds one header row with the encoded title, then two rows per period: a "From ... to ..."
	 * row with encoded dates and a row with the description. An empty or null description becomes
	 * two line breaks. Any other description is parsed and re-serialized through Android's Html
	 * class, so only markup that class keeps reaches the page. No periods produce an empty table.
	 */
	private String buildHtml() {
		StringBuilder rows = new StringBuilder(0);
		List<Period> periods = getEntries();
		if (!AppUtils.isEmptyList(periods)) {
			String header = String.format("<tr><th>%s</th></tr>",
					TextUtils.htmlEncode(getLegendTitle()));
			rows.append(header);
			for (Period period : periods) {
				String row = String
						.format("<tr><th>From %s to %s</th></tr><tr><td><br/>%s<br/></td></tr>",
								TextUtils.htmlEncode(this.formatDate(period.getFromDate())),
								TextUtils.htmlEncode(this.formatDate(period.getToDate())),
								AppUtils.isEmptyOrNull(period.getDescription()) ? "<br/><br/>"
										: Html.toHtml(Html.fromHtml(period.getDescription())));
				rows.append(row);
			}
		}
		// The doubled percent sign becomes a single one when String.format fills in the rows,
		// giving a width of 100%.
		String tableTemplate = "<!DOCTYPE html><html><head><style>table { mw_border-collapse: collapse;width:100%%;}td, th { mw_border: 1px solid #dddddd; text-align: left;}</style></head><body><table>%s</table></body></html>";
		return String.format(tableTemplate, rows.toString());
	}

	private List<Period> getEntries() {
		switch (this.selectedView) {
		case 1111:
			return this.schedule.getData().getWwData();
		case 2222:
			return this.schedule.getData().getWgData();
		}
		return new ArrayList<>(0);
	}

	/**
	 * A string that fails to parse is logged and returned unchanged, so the table shows the raw
	 * value.
	 */
	private String formatDate(String d) {
		try {
			d = this.displayFormat.format(this.parseFormat.parse(d));
		} catch (ParseException e) {
			AppLogger.logException(LOG_TAG, e);
		}
		return d;
	}

}
