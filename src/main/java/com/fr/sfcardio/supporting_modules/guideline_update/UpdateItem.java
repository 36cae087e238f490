package com.fr.sfcardio.supporting_modules.guideline_update;

/**
 * A content update recorded from the update list of the content server.
 */
public class UpdateItem {
    public String updateID;
    /** Short text shown for the update (the name shown while it downloads). */
    public String updateText;
    /** Address of the update's zip package. */
    public String zipPath;
}
