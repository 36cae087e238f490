package com.fr.sfcardio.guidelines.jobs;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * Shared steps of the HomeTocJobs tests: those of the ExtraJobs tests, and a tap on the row or view
 * that shows a text.
 */
abstract class HomeTocJobsBase extends ExtraJobsBase {

    /** Taps the row or view that shows this text, as a finger would: a list row through its list. */
    protected String tap(String text) {
        View v = shown() != null && shown().getView() != null ? find(shown().getView(), text) : null;
        if (v == null)
            v = find(activity.getWindow().getDecorView(), text);
        if (v == null)
            throw new AssertionError("no view shows " + text + " in " + screenText());
        View child = v;
        for (android.view.ViewParent p = v.getParent(); p instanceof View; child = (View) p, p = p.getParent()) {
            if (child.hasOnClickListeners())
                break;
            if (p instanceof android.widget.AdapterView) {
                android.widget.AdapterView<?> list = (android.widget.AdapterView<?>) p;
                int position = list.getPositionForView(child);
                list.performItemClick(child, position, list.getItemIdAtPosition(position));
                settle();
                return shownName();
            }
        }
        child.performClick();
        settle();
        return shownName();
    }

    private static View find(View v, String text) {
        if (v.isShown() && v instanceof TextView && text.equals(((TextView) v).getText().toString()))
            return v;
        if (v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View found = find(((ViewGroup) v).getChildAt(i), text);
                if (found != null)
                    return found;
            }
        return null;
    }
}
