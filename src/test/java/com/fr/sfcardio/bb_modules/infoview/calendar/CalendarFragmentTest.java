/*
 * Feeds readEvents a calendar JSON and a fixed current moment, then checks which events it keeps,
 * their order and their formatted detail line. The second test expects a missing start date, or a
 * date not written as yyyy-MM-dd, to fail with an exception rather than be skipped.
 */
package com.fr.sfcardio.bb_modules.infoview.calendar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import org.json.JSONException;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Locale;

/**
 * The calendar entries taken from the calendar JSON.
 */
@RunWith(RobolectricTestRunner.class)
public class CalendarFragmentTest {

    @Test
    public void keepsEventsNotEndedYetSoonestFirst() throws Exception {
        JSONObject calendar = new JSONObject("{\"events\": ["
                + "{\"title\": \"Late\", \"startDate\": \"2027-06-01\", \"location\": \"Paris\"},"
                + "{\"title\": \"Past\", \"startDate\": \"2027-02-01\", \"endDate\": \"2027-02-28\"},"
                + "{\"title\": \"Running\", \"startDate\": \"2027-02-20\", \"endDate\": \"2027-03-01\", \"url\": \"https://a.example\"},"
                + "{\"title\": \"Today\", \"startDate\": \"2027-03-01\"}]}");
        // The moment is 18:00 on 1 March 2027. Past ended on 28 February and is dropped. Running
        // ends on 1 March and Today has no end date, and both are still expected, so an event
        // ending today is kept even after its hour.
        ArrayList<CalendarFragment.CalendarEvent> events = CalendarFragment.readEvents(calendar,
                new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.US).parse("2027-03-01 18:00"));

        assertEquals(3, events.size());
        // The kept events are expected in start-date order: Running (20 Feb), Today (1 Mar), Late
        // (1 Jun). This holds even though the JSON lists Late first.
        assertEquals("Running", events.get(0).title);
        assertEquals("Today", events.get(1).title);
        assertEquals("Late", events.get(2).title);
        // Dates are shown as dd.MM.yyyy. With an end date the detail reads "start - end"; with
        // only a location it reads "start, location".
        assertEquals("20.02.2027 - 01.03.2027", events.get(0).getDetail());
        assertEquals("01.06.2027, Paris", events.get(2).getDetail());
        assertEquals("https://a.example", events.get(0).url);
    }

    @Test
    public void rejectsACalendarItCannotRead() throws Exception {
        try {
            CalendarFragment.readEvents(new JSONObject("{\"events\": [{\"title\": \"No date\"}]}"), new java.util.Date());
            fail("an event without start date was accepted");
        } catch (JSONException expected) {
        }
        try {
            // A day.month.year text fails with ParseException, not JSONException, so the two kinds
            // of bad input are told apart by exception type.
            CalendarFragment.readEvents(new JSONObject("{\"events\": [{\"title\": \"x\", \"startDate\": \"1.3.2027\"}]}"), new java.util.Date());
            fail("a date in another form was accepted");
        } catch (java.text.ParseException expected) {
        }
    }
}
