package com.fr.sfcardio.bb_modules.notes;

import android.support.v7.app.AppCompatActivity;

import com.fr.sfcardio.behavior.appbehavior.Constants;
import com.fr.sfcardio.behavior.appbehavior.HeaderBehavior;
import com.fr.sfcardio.behavior.appbehavior.ResourceNotFoundOrCorruptException;
import com.fr.sfcardio.behavior.viewBehavior.EditTextBehavior;
import com.fr.sfcardio.behavior.viewBehavior.TextViewBehavior;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * The notes: the note pad of the content view (its images and text style) and the notes list
 * screen (header, row text, empty message). The "Notes" object of the app modules:
 * <pre>
 * "Notes": {"title": "Notizen", "saveNoteButtonImage": "save.png", "notePadBgImage": "pad.png",
 *           "keyboardHideButtonImage": "keyboard.png", "deleteNotePadImage": "delete.png",
 *           "deleteListItemImage": "delete_item.png", "notePadText": {...},
 *           "listHeaderText": {...}, "listItemText": {...}, "emptyListMsg": "...",
 *           "disableNotesCreationOnGuidelines": ["3"]}
 * </pre>
 * Images are files of the notes image folder.
 */
public class NotesBehavior extends HeaderBehavior {

    private static final String NOTES = "Notes";
    private static final String SAVE_NOTE_BUTTON_IMAGE = "saveNoteButtonImage";
    private static final String NOTE_PAD_BG_IMAGE = "notePadBgImage";
    private static final String KEYBOARD_HIDE_BUTTON_IMAGE = "keyboardHideButtonImage";
    private static final String DELETE_NOTE_PAD_IMAGE = "deleteNotePadImage";
    private static final String DELETE_LIST_ITEM_IMAGE = "deleteListItemImage";
    private static final String NOTE_PAD_TEXT = "notePadText";
    private static final String LIST_HEADER_TEXT = "listHeaderText";
    private static final String LIST_ITEM_TEXT = "listItemText";
    private static final String EMPTY_LIST_MSG = "emptyListMsg";
    private static final String DISABLE_NOTES_CREATION = "disableNotesCreationOnGuidelines";

    private static NotesBehavior instance;

    private final String saveNoteButtonImage;
    private final String notePadeBgImage;
    private final String keyboardHideButtonImage;
    private final String deleteNotePadImage;
    private final String deleteListItemImage;
    private final EditTextBehavior notePadTextBehaviour;
    private final TextViewBehavior listHeaderTextBehaviour;
    private final TextViewBehavior listItemTextBehaviour;
    private final String emptyListMessage;
    private final ArrayList<String> disableNotesCreationOnGuidelinesList = new ArrayList<>();

    private NotesBehavior(AppCompatActivity context) throws ResourceNotFoundOrCorruptException {
        super(context, Constants.BehaviouralAppModuleObject, NOTES);
        JSONObject notes = Constants.BehaviouralAppModuleObject.optJSONObject(NOTES);
        saveNoteButtonImage = notes.optString(SAVE_NOTE_BUTTON_IMAGE);
        notePadeBgImage = notes.optString(NOTE_PAD_BG_IMAGE);
        keyboardHideButtonImage = notes.optString(KEYBOARD_HIDE_BUTTON_IMAGE);
        deleteNotePadImage = notes.optString(DELETE_NOTE_PAD_IMAGE);
        deleteListItemImage = notes.optString(DELETE_LIST_ITEM_IMAGE);
        notePadTextBehaviour = new EditTextBehavior(context, optObject(notes, NOTE_PAD_TEXT));
        listHeaderTextBehaviour = new TextViewBehavior(context, optObject(notes, LIST_HEADER_TEXT));
        listItemTextBehaviour = new TextViewBehavior(context, optObject(notes, LIST_ITEM_TEXT));
        emptyListMessage = notes.optString(EMPTY_LIST_MSG);
        JSONArray disabled = notes.optJSONArray(DISABLE_NOTES_CREATION);
        if (disabled != null) {
            for (int i = 0; i < disabled.length(); i++) {
                disableNotesCreationOnGuidelinesList.add(disabled.optString(i));
            }
        }
    }

    private static JSONObject optObject(JSONObject parent, String key) {
        JSONObject object = parent.optJSONObject(key);
        return object != null ? object : new JSONObject();
    }

    /**
     * Lazily creates the shared instance. A missing "Notes" object is rethrown unchecked.
     */
    public static NotesBehavior getInstance(AppCompatActivity context) {
        if (instance == null) {
            try {
                instance = new NotesBehavior(context);
            } catch (ResourceNotFoundOrCorruptException e) {
                throw new RuntimeException(e.getMessage());
            }
        }
        return instance;
    }

    public static void reset() {
        instance = null;
    }

    public String getSaveNoteButtonImage() {
        return saveNoteButtonImage;
    }

    public String getNotePadeBgImage() {
        return notePadeBgImage;
    }

    public String getKeyboardHideButtonImage() {
        return keyboardHideButtonImage;
    }

    public String getDeleteNotePadImage() {
        return deleteNotePadImage;
    }

    public String getDeleteListItemImage() {
        return deleteListItemImage;
    }

    /** Style of the note pad's text; its first background colour is the pad's colour. */
    public EditTextBehavior getNotePadTextBehaviour() {
        return notePadTextBehaviour;
    }

    /** Style of the guideline rows of the notes list. */
    public TextViewBehavior getListHeaderTextBehaviour() {
        return listHeaderTextBehaviour;
    }

    /** Style of the note rows of the notes list. */
    public TextViewBehavior getListItemTextBehaviour() {
        return listItemTextBehaviour;
    }

    public String getEmptyListMessage() {
        return emptyListMessage;
    }

    /** Ids of the guidelines whose pages take no notes; empty when all do. */
    public ArrayList<String> getDisableNotesCreationOnGuidelinesList() {
        return disableNotesCreationOnGuidelinesList;
    }
}
