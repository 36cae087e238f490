package com.fr.sfcardio.supporting_modules.get_more_view;

import com.fr.sfcardio.bb_modules.home.home_screen_association.guideline.GuidelineItem;

import java.util.ArrayList;

/**
 * Implemented by the host activity: downloads the guidelines marked selected in the list.
 */
public interface OnSelectedGLDownload {
    void downloadSelectedGuideline(ArrayList<GuidelineItem> selectedGuidelines);
}
