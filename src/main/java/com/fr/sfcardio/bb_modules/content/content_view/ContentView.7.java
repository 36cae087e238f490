package com.fr.sfcardio.bb_modules.content.content_view;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import com.fr.sfcardio.bb_modules.google_analytics.FirebaseAnalyticsTracker;
import com.fr.sfcardio.bb_modules.home.home_screen_association.guideline.GuidelineItem;
import com.fr.sfcardio.bb_modules.notes.NotesBehavior;
import com.fr.sfcardio.bb_modules.toc.main_toc.EmailContentDataNode;
import com.fr.sfcardio.bb_modules.toc.toclib.NoNodeFoundException;
import com.fr.sfcardio.bb_modules.toc.toclib.TreeView;
import com.fr.sfcardio.behavior.appbehavior.CommonStringBehavior;
import com.fr.sfcardio.behavior.appbehavior.Constants;
import com.fr.sfcardio.behavior.appbehavior.CustomButtonIcon;
import com.fr.sfcardio.behavior.appbehavior.ToolInfo;
import com.fr.sfcardio.supporting_modules.DataBase.home.HomeScreenDatabaseHandler;
import com.fr.sfcardio.supporting_modules.animations.fragments.BaseFragment;
import com.fr.sfcardio.supporting_modules.customview.FlavouredToast;
import com.fr.sfcardio.supporting_modules.dataholders.BitmapsHolder;
import com.fr.sfcardio.supporting_modules.dataholders.ToolsHandler;
import com.fr.sfcardio.supporting_modules.dialog.Callback;
import com.fr.sfcardio.supporting_modules.dialog.MessageAlertDialog;
import com.fr.sfcardio.supporting_modules.utils.io.JSONReader;
import com.fr.sfcardio.supporting_modules.utils.io.LogCatManager;
import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Fragment that shows a content page with a notes panel, and builds its TOC trees from JSON files
 * and the tools database.
 */
public class ContentView extends BaseFragment implements NavigationBarEventListener<ContentNode> {

    private AppCompatActivity activity;
    private ImageView HideKeyboard;
    private ImageView imgDeleteNote;
    private View noteFrame;
    private NavigationBar navBar;
    private EditText edittextNote;
    private int whichToc;

    private ImageView imgSaveNote;
    private boolean isNoteFrameVisible;

    private FlavouredToast abbrTost;
    private boolean abbrPopupState;
    private String htmlPage;
    private EmailContentDataNode emailContentDataNode;

    private int requestFrom;
    private FirebaseAnalyticsTracker firebaseAnalytics;

    private String noteText;
    private ContentNode currentNode;
    private ContentNavigator<ContentNode> contentNodeContentNavigatorList;
    private CommonStringBehavior appCommonString;
    private View noteView;
    private NoteBookmarkInteface noteBookmarkHandler;
    private StringBuilder stringBuilder;
    private BitmapsHolder bitmapsHolder;

    private void prepareNotesView() {

        NotesBehavior notesBehavior = NotesBehavior.getInstance((AppCompatActivity) ContentView.this.getActivity());

        String imgPath = Constants.getNotesViewImagesPath(activity) + "/";
        if (new File(imgPath + File.separator + notesBehavior.getSaveNoteButtonImage()).exists()) {
            bitmapsHolder.setBitmap(imgSaveNote,imgPath + notesBehavior.getSaveNoteButtonImage());
        } else {
            stringBuilder.append(imgPath).append(notesBehavior.getSaveNoteButtonImage()).
                    append("\n");
        }

        // This runs whether or not the file check above passed, so the bitmap is always requested.
        bitmapsHolder.setBitmap(imgSaveNote,imgPath + notesBehavior.getSaveNoteButtonImage());
        if (noteView != null) {
            // When there is no notepad background image, the first colour of the text behaviour's
            // background array is used.
            if (new File(imgPath + "/" + NotesBehavior.getInstance((AppCompatActivity) getActivity()).getNotePadeBgImage()).exists()) {
                bitmapsHolder.setBitmapWithoutBound(noteView,Constants.getNotesViewImagesPath(activity) + "/" + NotesBehavior.getInstance((AppCompatActivity) getActivity()).
                        getNotePadeBgImage());

            } else {
                noteView.setBackgroundColor(notesBehavior.getNotePadTextBehaviour().getBgColor()[0]);
            }
        }
        imgSaveNote.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Whitespace-only text counts as empty. After confirmation the dialog deletes the
                // stored note instead of saving a blank one.
                if (edittextNote.getText().toString().trim().equals("")) {

                    MessageAlertDialog messageAlertDialog = new MessageAlertDialog(CommonStringBehavior.getInstance().getEmpytNoteMsg(), new Callback() {
                        @Override
                        public Object callback(Object... result) {
                            noteText = null;
                            // The note type is "2" only when whichToc is 2, and "1" for every
                            // other value. Saved, looked-up and deleted notes must use the same
                            // rule.
                            if (whichToc == 2) {
                                noteBookmarkHandler.deleteNote(contentNodeContentNavigatorList.getCurrentNode()
                                                .getHtmlPage(), String.valueOf(getGuidelineId(contentNodeContentNavigatorList.getCurrentNode())), String.valueOf(2),
                                        Constants.LANGUAGE_NAME);
                                hideNoteFrame();
                                navBar.updateNoteBookmarkView();
                            } else {

                                noteBookmarkHandler.deleteNote(contentNodeContentNavigatorList.getCurrentNode()
                                                .getHtmlPage(), String.valueOf(getGuidelineId(contentNodeContentNavigatorList.getCurrentNode())), String.valueOf(1), Constants.LANGUAGE_NAME);
                                hideNoteFrame();
                                navBar.updateNoteBookmarkView();
                            }
                            return true;
                        }
                    });
                    messageAlertDialog.setNegativeButton(true);
                    messageAlertDialog.setPositiveButtonText(appCommonString.getOkButtonTitle());
                    messageAlertDialog.show(activity.getFragmentManager().beginTransaction(), "tag2");

                } else {
                    saveNote();
                }
            }
        });
        bitmapsHolder.setBitmap(HideKeyboard, imgPath + notesBehavior.getKeyboardHideButtonImage());
        HideKeyboard.setOnClickListener(new View.OnClickListener() {
            // This flag starts as if the keyboard is shown and changes only through taps on this
            // button. Showing or hiding the keyboard elsewhere does not update it.
            boolean isKeyboard = true;

            @Override
            public void onClick(View v) {

                if (isKeyboard) {
                    hideSoftKeyboard();
                } else {
                    showKeybord();
                }
                isKeyboard = !isKeyboard;
            }
        });

        if (new File(imgPath + File.separator + notesBehavior.getKeyboardHideButtonImage()).exists()) {
            bitmapsHolder.setBitmap(HideKeyboard,imgPath + notesBehavior.getKeyboardHideButtonImage());
        } else {
            stringBuilder.append(imgPath).append(notesBehavior.getKeyboardHideButtonImage()).append("\n");
        }

        if (new File(imgPath + "/" + notesBehavior.getDeleteNotePadImage()).exists()) {
            bitmapsHolder.setBitmap(imgDeleteNote,imgPath + "/" + notesBehavior.getDeleteNotePadImage());
        } else {
            // When the delete-notepad image is missing, the delete-list-item image is used
            // instead.
            stringBuilder.append(imgPath).append(notesBehavior.getDeleteListItemImage()).append("\n");
            bitmapsHolder.setBitmap(imgDeleteNote,imgPath + notesBehavior.getDeleteListItemImage());
        }
        imgDeleteNote.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!noteText.trim().equals("")) {

                    // noteText is the text recorded when the frame was last opened, not what is in
                    // the field now. If it was blank, the frame just closes and nothing is
                    // deleted.
                    firebaseAnalytics.catchOnClickEvent("notes_deleted", "notes_deleted_" + HomeScreenDatabaseHandler.getInstance(getContext()).getGuidelineName(contentNodeContentNavigatorList.getGuidelineID()) + "_" + contentNodeContentNavigatorList.getCurrentNode().getTocNameTree(), "notes");

                    if (whichToc == 2) {
                        noteBookmarkHandler.deleteNote(contentNodeContentNavigatorList.getCurrentNode()
                                        .getHtmlPage(), String.valueOf(getGuidelineId(contentNodeContentNavigatorList.getCurrentNode())), String.valueOf(2),
                                Constants.LANGUAGE_NAME);
                        navBar.updateNoteBookmarkView();
                        hideNoteFrame();
                    } else {
                        noteBookmarkHandler.deleteNote(contentNodeContentNavigatorList.getCurrentNode()
                                        .getHtmlPage(), String.valueOf(getGuidelineId(contentNodeContentNavigatorList.getCurrentNode())), String.valueOf(1),
                                Constants.LANGUAGE_NAME);
                        navBar.updateNoteBookmarkView();
                        hideNoteFrame();
                    }
                } else {
                    hideNoteFrame();
                }

            }
        });
        // Both note types are checked, and the frame opens if either has text. The page comes from
        // currentNode, the guideline id from the navigator's current node.
        if (requestFrom == 7) {
            noteText = noteBookmarkHandler.getNotedText(currentNode.getHtmlPage(), getGuidelineId(contentNodeContentNavigatorList.getCurrentNode()), String.valueOf(1), Constants.LANGUAGE_NAME);
            String bookmarkNotePadText = noteBookmarkHandler.getNotedText(currentNode.getHtmlPage(), getGuidelineId(contentNodeContentNavigatorList.getCurrentNode()), String.valueOf(2), Constants.LANGUAGE_NAME);
            if (noteText.length() > 0 || bookmarkNotePadText.length() > 0)
                showNoteFrame();
        }
    }

    private void showNoteFrame() {
        // The field gets focus before the keyboard is asked to show, so the keyboard has a target.
        edittextNote.requestFocus();
        showKeybord();
        noteFrame.setVisibility(View.VISIBLE);
        edittextNote.setVisibility(View.VISIBLE);
        NotesBehavior.getInstance((AppCompatActivity) getActivity()).getNotePadTextBehaviour().apply(activity, edittextNote);

        // Values 1, 3 and 5 read type "1" notes and 2 reads type "2". Any other value leaves the
        // field's text as it was.
        switch (whichToc) {
            case 3:
            case 5:
            case 1:
                if (noteBookmarkHandler.isNoted(contentNodeContentNavigatorList.getCurrentNode()
                                .getHtmlPage(), String.valueOf(contentNodeContentNavigatorList.getGuidelineID())
                        , String.valueOf(1), Constants.LANGUAGE_NAME)) {
                    noteText = noteBookmarkHandler.getNotedText(contentNodeContentNavigatorList.getCurrentNode().getHtmlPage(), contentNodeContentNavigatorList.getGuidelineID(), String.valueOf(1), Constants.LANGUAGE_NAME);
                    edittextNote.setText(noteText);
                } else {
                    edittextNote.setText("");
                }
                break;
            case 2:
                if (noteBookmarkHandler.isNoted(contentNodeContentNavigatorList.getCurrentNode()
                                .getHtmlPage(), String.valueOf(contentNodeContentNavigatorList.getGuidelineID())
                        , String.valueOf(2), Constants.LANGUAGE_NAME)) {
                    noteText = noteBookmarkHandler.getNotedText(contentNodeContentNavigatorList.getCurrentNode().getHtmlPage(), String.valueOf(contentNodeContentNavigatorList.getGuidelineID()), String.valueOf(2), Constants.LANGUAGE_NAME);
                    edittextNote.setText(noteText);
                } else {
                    edittextNote.setText("");
                }
                break;
        }

        isNoteFrameVisible = true;
        // The text shown on open becomes the baseline that the delete button checks.
        noteText = edittextNote.getText().toString();
        // Clearing the flag first makes resetAbbreviationState always dismiss an open abbreviation
        // toast.
        abbrPopupState = false;
        // Puts the cursor after the last character, for example at 12 for a 12-character note.
        edittextNote.setSelection(noteText.length());
        resetAbbreviationState();
    }

    /**
     * Hiding the frame also hides the soft keyboard, so it is not left open over the content.
     */
    private void hideNoteFrame() {
        noteFrame.setVisibility(View.GONE);
        isNoteFrameVisible = false;
        hideSoftKeyboard();
    }

    /**
     * A toast is dismissed only while the popup flag is false. The flag is always false
     * afterwards.
     */
    private void resetAbbreviationState() {
        if (!abbrPopupState && abbrTost != null) {

            abbrTost.dismiss();
        }
        abbrPopupState = false;
    }

    /**
     * The email button's visibility depends only on currentNode's email flag.
     */
    private void checkForEmailButton(String guidlineID) {
        if (currentNode.getEmailContent()) {
            navBar.setSendEmailVisible(true);
        } else {
            navBar.setSendEmailVisible(false);
        }
    }

    private TreeView<ContentNode> loadToolToc() {
        TreeView<ContentNode> hT = new TreeView<>();
        try {
            JSONArray emailContentDataNodeJSONArray = null;
            // The email file is optional. Without it, no node's email data is taken from a file
            // entry.
            if (new File(Constants.getEmailContentToolFilePath(activity)).exists())
                emailContentDataNodeJSONArray = JSONReader.readExternalJsonFileToArray(Constants.getEmailContentToolFilePath(activity));
            HashMap<String, JSONObject> emaiContentJSONObjectHashMap = getHashMapforEmailContentFile(emailContentDataNodeJSONArray);
            ArrayList<ToolInfo> toolInfos = ToolsHandler.getInstance(getActivity()).getToolsFromDBForContentMapping();
            int i = 0;
            while (i < toolInfos.size()) {
                ToolInfo toolInfo = toolInfos.get(i);

                if (emailContentDataNodeJSONArray != null) {
                    // Tools are matched to email entries by the tool's num tree, in the same key
                    // form the TOC file uses.
                    JSONObject emailContentDataOb = emaiContentJSONObjectHashMap.get(toolInfo.getNumTree());
                    if (emailContentDataOb != null) {
                        JSONArray toJsonArray = emailContentDataOb.optJSONArray("to");
                        String[] tos = null;
                        if (toJsonArray != null) {
                            // An absent "to" key leaves tos null. A present but empty array gives
                            // a zero-length array. The same holds for "cc".
                            tos = new String[toJsonArray.length()];
                            for (int j = 0; j < toJsonArray.length(); j++) {
                                tos[j] = toJsonArray.getString(j);
                            }
                        }

                        JSONArray ccJsonArray = emailContentDataOb.optJSONArray("cc");
                        String[] ccs = null;
                        if (ccJsonArray != null) {
                            ccs = new String[ccJsonArray.length()];
                            for (int j = 0; j < ccJsonArray.length(); j++) {
                                ccs[j] = ccJsonArray.getString(j);
                            }
                        }
                        // Missing string keys become "" and missing boolean keys become false, so
                        // only the "numtree" lookup can make an entry fail.
                        emailContentDataNode = new EmailContentDataNode(emailContentDataOb.optString("pdfFilePath"), emailContentDataOb.optString("subject"), emailContentDataOb.optString("body"), tos, ccs, emailContentDataOb.optBoolean("isDynamicPDF"), emailContentDataOb.optBoolean("showAlertFirst"), emailContentDataOb.optBoolean("getEmailTextFromHtml"));
                    }
                }
                // Tool nodes are numbered from 1 in the order they come from the database
                String num = ++i + ".0.0.0";
                hT.addChild(new ContentNode(num, toolInfo.getNameTree(), toolInfo.getHtmlPage(), toolInfo.getId(), toolInfo.getEmailTool(), toolInfo.isHasPdf(), toolInfo.getNameTree(), emailContentDataNode, toolInfo.getGuidelineID()));
            }
        } catch (NoNodeFoundException e) {
            showToast("Oops,Something went wrong!");
        } catch (JSONException | IOException e) {
            e.printStackTrace();
        }
        return hT;
    }

    private HashMap<String, JSONObject> getHashMapforEmailContentFile(JSONArray emailContentDataNodeJSONArray) {
        HashMap<String, JSONObject> emaiContentJSONObjectHashMap = new HashMap<>();
        try {
            // A null or empty array (no email file) gives an empty map, never null.
            if (emailContentDataNodeJSONArray != null && emailContentDataNodeJSONArray.length() > 0) {
                for (int i = 0; i < emailContentDataNodeJSONArray.length(); i++) {
                    JSONObject object = emailContentDataNodeJSONArray.getJSONObject(i);
                    // A missing "numtree" throws and ends the loop, so only the entries before it
                    // are kept. If two entries share a "numtree", the later one wins.
                    emaiContentJSONObjectHashMap.put(object.getString("numtree"), object);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return emaiContentJSONObjectHashMap;
    }

    private TreeView<ContentNode> loadToc(String guidelineID) {

        try {
            // The TOC file is required. Unlike the email file, a missing or unreadable TOC ends
            // the load with null, so callers must handle a null tree.
            JSONArray tocJSONArray = JSONReader.readExternalJsonFileToArray(Constants.getTOCTreeFilePath(activity, guidelineID));
            JSONArray emailContentDataNodeJSONArray = null;
            if (new File(Constants.getEmailContentFilePath(activity, guidelineID)).exists())
                emailContentDataNodeJSONArray = JSONReader.readExternalJsonFileToArray(Constants.getEmailContentFilePath(activity, guidelineID));
            HashMap<String, JSONObject> emaiContentJSONObjectHashMap = getHashMapforEmailContentFile(emailContentDataNodeJSONArray);
            TreeView<ContentNode> hT = new TreeView<>();
            for (int i = 0; i < tocJSONArray.length(); i++) {
                JSONObject object = tocJSONArray.getJSONObject(i);

                if (emailContentDataNodeJSONArray != null) {
                    JSONObject emailContentDataOb = emaiContentJSONObjectHashMap.get(object.getString("numtree"));
                    if (emailContentDataOb != null) {
                        JSONArray toJsonArray = emailContentDataOb.optJSONArray("to");
                        String[] tos = null;
                        if (toJsonArray != null) {
                            tos = new String[toJsonArray.length()];
                            for (int j = 0; j < toJsonArray.length(); j++) {
                                tos[j] = toJsonArray.getString(j);
                            }
                        }

                        JSONArray ccJsonArray = emailContentDataOb.optJSONArray("cc");
                        String[] ccs = null;
                        if (ccJsonArray != null) {
                            ccs = new String[ccJsonArray.length()];
                            for (int j = 0; j < ccJsonArray.length(); j++) {
                                ccs[j] = ccJsonArray.getString(j);
                            }
                        }
                        emailContentDataNode = new EmailContentDataNode(emailContentDataOb.optString("pdfFilePath"), emailContentDataOb.optString("subject"), emailContentDataOb.optString("body"), tos, ccs, emailContentDataOb.optBoolean("isDynamicPDF"), emailContentDataOb.optBoolean("showAlertFirst"), emailContentDataOb.optBoolean("getEmailTextFromHtml"));
                    }
                }
                // getInt and getString throw on a missing key, which drops the whole tree. The int
                // id is turned into a String for the node.
                hT.addChild(new ContentNode(object.getString("numtree"), object.getString("nametree"), object.getString("htmlpage"), "" + object.getInt("id"), object.optBoolean("emailContent"), object.optBoolean("haspdf"), object.optString("tocnametree"), CustomButtonIcon.init(object, "button"), emailContentDataNode, guidelineID));

            }

            TreeView<ContentNode> mainTree = new TreeView<>();

            GuidelineItem guidelineItem = HomeScreenDatabaseHandler.getInstance(getActivity()).getGuidelineItemFromID(guidelineID);

            ContentNode mainNode = new ContentNode("1.0.0.0", guidelineItem.getProductName(), String.valueOf(("null")), "1", false, false, null, guidelineID);
            mainTree.addChild(mainNode);

            // The parsed TOC's root goes under the guideline node, so every TOC entry sits one
            // level below it.
            mainNode.insertChild(hT.getRootNode());


            return mainTree;
        } catch (IOException | NoNodeFoundException | JSONException e) {
            LogCatManager.printLog(e);
            return null;
        }
    }

    /**
     * Unlike loadToc, any failure here returns the nodes parsed so far, possibly none, but never
     * null. These nodes carry no email data or button icon.
     */
    private ArrayList<ContentNode> loadMappingToc(String guidelineID) {
        ArrayList<ContentNode> list = new ArrayList<>();
        try {
            JSONArray jsonArray = JSONReader.readExternalJsonFileToArray(Constants.getTOCTreeFilePath(activity, guidelineID));
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject tocNode = jsonArray.getJSONObject(i);
                list.add(new ContentNode(tocNode.getString("numtree"), tocNode.getString("nametree"), tocNode.getString("htmlpage"), "" + tocNode.getInt("id"), tocNode.optBoolean("emailContent"), tocNode.optBoolean("haspdf"), tocNode.optString("tocnametree"), guidelineID));
            }

        } catch (Exception e) {
            LogCatManager.printLog(e);
        }


        return list;
    }

    /**
     * The shown callers pass the type as "1" or "2" and pass Constants.LANGUAGE_NAME as
     * packageName.
     */
    public interface NoteBookmarkInteface {
        boolean addBookmark(String htmlPage, String guidlineID, String type, String packageName, String note);

        boolean addNote(String htmlPage, String guidlineID, String type, String packageName, String note, String tocNametree);

        boolean isBookmark(String htmlPage, String guidlineID, String type, String packageName);

        int deleteNote(String htmlPage, String guidlineID, String type, String packageName);

        boolean isNoted(String htmlPage, String guidlineID, String type, String packageName);

        String getNotedText(String htmlPage, String guidlineID, String type, String packageName);
    }
}
