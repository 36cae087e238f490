/*
 * Shows the events of calendar.json in Constants.getBackupPath() that have not ended yet.
 * onCreateView shows the kept file at once when it exists or when there is no internet. Otherwise
 * it starts FileDownloaderService to write the file to that path, and the ResultReceiver, running
 * on the main looper, then calls showEvents. showEvents parses the file through readEvents, which
 * drops events that ended before today and sorts the rest by start date. It then fills a two-line
 * list whose rows carry title, detail and url. Any read or parse failure leaves the list empty,
 * which shows the no-events text.
 */
package com.fr.sfcardio.bb_modules.infoview.calendar;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.ResultReceiver;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.fr.sfcardio.bb_modules.history.listener.OnSaveHistoryListener;
import com.fr.sfcardio.bb_modules.history.pieces.InfoviewHistoryPiece;
import com.fr.sfcardio.behavior.appbehavior.Constants;
import com.fr.sfcardio.guidelines.R;
import com.fr.sfcardio.supporting_modules.animations.fragments.BaseFragment;
import com.fr.sfcardio.supporting_modules.modules.OnLoadFragment;
import com.fr.sfcardio.supporting_modules.utils.io.JSONReader;
import com.fr.sfcardio.supporting_modules.utils.io.LogCatManager;
import com.fr.sfcardio.supporting_modules.utils.network.FileDownloaderService;
import com.fr.sfcardio.supporting_modules.utils.network.NetworkManager;
import com.fr.sfcardio.supporting_modules.views.NavigationBarFragment;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * The event calendar (view code 17): the events of the calendar JSON kept in the backup folder
 * that have not ended yet, soonest first. Without a kept copy the JSON is downloaded once when
 * online. Tapping an event with a link opens it through the external-link warning.
 */
public class CalendarFragment extends BaseFragment {

    /**
     * Stored under this name in the backup folder. It is both the download target and the file
     * that is read.
     */
    private static final String CALENDAR_FILE = "calendar.json";
    private static final String EVENTS = "events";
    private static final String TITLE = "title";
    private static final String START_DATE = "startDate";
    private static final String END_DATE = "endDate";
    private static final String LOCATION = "location";
    private static final String URL = "url";
    private static final String DETAIL = "detail";
    /**
     * A zero-padded year-month-day format, so comparing the formatted strings orders them the same
     * way as the dates.
     */
    private static final String DATE_FORMAT = "yyyy-MM-dd";

    /**
     * Both listeners are the host activity, cast in onAttach, so a host must implement both
     * interfaces.
     */
    private OnLoadFragment loadFragment;
    private OnSaveHistoryListener historyListener;
    /**
     * Kept as fields because showEvents may run later, from the download callback.
     */
    private ListView listEvents;
    private TextView txtNoEvents;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        loadFragment = (OnLoadFragment) activity;
        historyListener = (OnSaveHistoryListener) activity;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.layout_calendar, container, false);
        CalendarTocBehaviour behaviour = CalendarTocBehaviour.getInstance(getActivity());
        new NavigationBarFragment(behaviour).onCreateView(getActivity(), view, R.id.calendarHeader);
        listEvents = (ListView) view.findViewById(R.id.listCalendarEvents);
        txtNoEvents = (TextView) view.findViewById(R.id.txtCalendarNoEvents);
        txtNoEvents.setText(behaviour.getNoEventsText());

        final File calendarFile = new File(Constants.getBackupPath(), CALENDAR_FILE);
        // A file that is already kept is never downloaded again here. When offline with no file,
        // showEvents finds nothing and shows the no-events text.
        if (calendarFile.exists() || !new NetworkManager(getActivity()).isConnectedToInternet()) {
            showEvents(calendarFile);
        } else {
            // The result code is not read; showEvents checks for the file itself, so a failed
            // download just shows the empty state.
            FileDownloaderService.startAction(getActivity(), behaviour.getCalendarUrl(), calendarFile.getPath(),
                    new ResultReceiver(new Handler(Looper.getMainLooper())) {
                        @Override
                        protected void onReceiveResult(int resultCode, Bundle resultData) {
                            // The callback can arrive after the fragment was detached, when
                            // getActivity() returns null and the adapter would have no context.
                            if (isAdded()) {
                                showEvents(calendarFile);
                            }
                        }
                    });
        }
        setBackgroundImage(behaviour.getBgImage(getResources().getConfiguration().orientation));
        return view;
    }

    private void showEvents(File calendarFile) {
        ArrayList<CalendarEvent> events = new ArrayList<>();
        // No file means an empty list and the no-events text.
        if (calendarFile.exists()) {
            try {
                events = readEvents(JSONReader.readJsonFileToObject(calendarFile), new Date());
            } catch (IOException | JSONException | ParseException e) {
                LogCatManager.printLog(e);
            }
        }
        txtNoEvents.setVisibility(events.isEmpty() ? View.VISIBLE : View.GONE);
        final List<Map<String, String>> rows = new ArrayList<>();
        for (CalendarEvent event : events) {
            Map<String, String> row = new HashMap<>();
            row.put(TITLE, event.title);
            row.put(DETAIL, event.getDetail());
            // optString gives "" for a missing url, which the click handler treats as having no
            // link.
            row.put(URL, event.url);
            rows.add(row);
        }
        listEvents.setAdapter(new SimpleAdapter(getActivity(), rows, android.R.layout.simple_list_item_2,
                new String[]{TITLE, DETAIL}, new int[]{android.R.id.text1, android.R.id.text2}));
        listEvents.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                String url = rows.get(position).get(URL);
                // Rows without a link ignore the tap.
                if (!url.equals("")) {
                    loadFragment.onLoadFragment(1006, url);
                }
            }
        });
    }

    /**
     * The events of a calendar JSON ({"events": [{"title", "startDate", "endDate", "location",
     * "url"}]}, dates as yyyy-MM-dd) that end on today or later, sorted by start date. An event
     * without an end date ends on its start date.
     *
     * @throws JSONException  when "events" or an event's title or start date is missing
     * @throws ParseException when a date is not in the form yyyy-MM-dd
     */
    static ArrayList<CalendarEvent> readEvents(JSONObject calendar, Date today) throws JSONException, ParseException {
        // Locale.US keeps the digits and parsing independent of the device language.
        SimpleDateFormat format = new SimpleDateFormat(DATE_FORMAT, Locale.US);
        // Today is reduced to its day text, so the time of day does not affect which events are
        // kept.
        String todayText = format.format(today);
        ArrayList<CalendarEvent> events = new ArrayList<>();
        JSONArray array = calendar.getJSONArray(EVENTS);
        for (int i = 0; i < array.length(); i++) {
            JSONObject item = array.getJSONObject(i);
            CalendarEvent event = new CalendarEvent();
            event.title = item.getString(TITLE);
            event.startDate = format.parse(item.getString(START_DATE));
            // optString returns "" when endDate is missing, and the event then ends on its start
            // date.
            String end = item.optString(END_DATE);
            event.endDate = end.equals("") ? event.startDate : format.parse(end);
            event.location = item.optString(LOCATION);
            event.url = item.optString(URL);
            // Compared as days, so an event ending today is still shown.
            if (format.format(event.endDate).compareTo(todayText) >= 0) {
                events.add(event);
            }
        }
        // Collections.sort is stable, so events with the same start date keep their order from the
        // file.
        Collections.sort(events, new Comparator<CalendarEvent>() {
            @Override
            public int compare(CalendarEvent first, CalendarEvent second) {
                return first.startDate.compareTo(second.startDate);
            }
        });
        return events;
    }

    @Override
    public void saveInHistory() {
        // Saved under history type 134, with no extra state.
        historyListener.onSaveHistory(new InfoviewHistoryPiece(134));
    }

    /**
     * One event of the calendar.
     */
    static class CalendarEvent {
        /**
         * Filled only by readEvents. location and url are "" when absent, never null.
         */
        String title;
        Date startDate;
        Date endDate;
        String location;
        String url;

        /**
         * The dates (one date for a one-day event) and the location, e.g.
         * "12.03.2027 - 14.03.2027, Berlin".
         */
        String getDetail() {
            SimpleDateFormat format = new SimpleDateFormat("dd.MM.yyyy", Locale.US);
            String detail = format.format(startDate);
            // Equal when endDate was defaulted to startDate, or when both dates were parsed from
            // the same day text. Then only one date is printed.
            if (!endDate.equals(startDate)) {
                detail += " - " + format.format(endDate);
            }
            // An empty location adds nothing, so no trailing comma appears.
            if (!location.equals("")) {
                detail += ", " + location;
            }
            return detail;
        }
    }
}
