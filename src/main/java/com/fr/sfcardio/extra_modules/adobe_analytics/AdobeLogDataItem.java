package com.fr.sfcardio.extra_modules.adobe_analytics;

/**
 * One entry of the Adobe analytics map: the view (state) name, the event (action) name and the
 * category that a screen or action code is logged under.
 */
public class AdobeLogDataItem {
    private final String viewName;
    private final String eventName;
    private final String categoryName;

    public AdobeLogDataItem(String viewName, String eventName, String categoryName) {
        this.viewName = viewName;
        this.eventName = eventName;
        this.categoryName = categoryName;
    }

    public String getViewName() {
        return viewName;
    }

    public String getEventName() {
        return eventName;
    }

    public String getCategoryName() {
        return categoryName;
    }
}
