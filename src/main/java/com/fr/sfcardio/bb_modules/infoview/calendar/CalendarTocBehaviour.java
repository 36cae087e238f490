package com.fr.sfcardio.bb_modules.infoview.calendar;

import android.content.Context;

import com.fr.sfcardio.behavior.appbehavior.Constants;
import com.fr.sfcardio.behavior.appbehavior.HeaderBehavior;
import com.fr.sfcardio.behavior.appbehavior.ResourceNotFoundOrCorruptException;
import com.fr.sfcardio.supporting_modules.utils.io.LogCatManager;
import com.fr.sfcardio.tablet_view.AppViewType;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Cached singleton for the "Calendar" entry of the extra-module behaviour object: the header of
 * the event calendar, where its JSON is fetched from, and the ESC calendar page.
 */
public class CalendarTocBehaviour extends HeaderBehavior {

    private static final String CALENDAR = "Calendar";
    private static final String CALENDAR_URL = "calendarUrl";
    private static final String NO_EVENTS_TEXT = "noEventsText";
    private static final String ESC_CALENDAR_TITLE = "escCalendarTitle";
    private static final String ESC_CALENDAR_URL = "escCalendarUrl";
    private static CalendarTocBehaviour instance;
    private String calendarUrl;
    private String noEventsText;
    private String escCalendarTitle;
    private String escCalendarUrl;

    private CalendarTocBehaviour(Context context) throws ResourceNotFoundOrCorruptException {
        super(context, Constants.BehaviouralAppModuleExtraObject, CALENDAR);
        try {
            JSONObject calendar = Constants.BehaviouralAppModuleExtraObject.getJSONObject(CALENDAR);
            calendarUrl = calendar.getString(CALENDAR_URL);
            noEventsText = calendar.getString(NO_EVENTS_TEXT);
            escCalendarTitle = calendar.getString(ESC_CALENDAR_TITLE);
            escCalendarUrl = calendar.getString(ESC_CALENDAR_URL);
        } catch (JSONException e) {
            LogCatManager.printLog(e);
            throw new ResourceNotFoundOrCorruptException(e.getMessage());
        }
        if (AppViewType.getInstance(context).isTabletModeActivated()) {
            removeNavigationHomeBackObjects();
        }
    }

    public static CalendarTocBehaviour getInstance(Context context) {
        if (instance == null) {
            try {
                instance = new CalendarTocBehaviour(context);
            } catch (ResourceNotFoundOrCorruptException e) {
                throw new RuntimeException(e);
            }
        }
        return instance;
    }

    public static void reset() {
        instance = null;
    }

    /**
     * Where the calendar JSON is downloaded from when no copy is kept on the device.
     */
    public String getCalendarUrl() {
        return calendarUrl;
    }

    /**
     * Shown in place of the list when no event lies ahead.
     */
    public String getNoEventsText() {
        return noEventsText;
    }

    public String getEscCalendarTitle() {
        return escCalendarTitle;
    }

    public String getEscCalendarUrl() {
        return escCalendarUrl;
    }
}
