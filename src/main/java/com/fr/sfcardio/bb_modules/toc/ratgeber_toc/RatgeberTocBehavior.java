package com.fr.sfcardio.bb_modules.toc.ratgeber_toc;

import android.content.Context;
import android.support.v7.app.AppCompatActivity;

import com.fr.sfcardio.bb_modules.content.content_view.ContentNode;
import com.fr.sfcardio.bb_modules.content.content_view.NavigationBarColors;
import com.fr.sfcardio.bb_modules.toc.faq_toc.FAQTocBehavior;
import com.fr.sfcardio.bb_modules.toc.toclib.NoNodeFoundException;
import com.fr.sfcardio.bb_modules.toc.toclib.TreeView;
import com.fr.sfcardio.behavior.appbehavior.Constants;
import com.fr.sfcardio.behavior.appbehavior.GuidelineTOCItemDesign;
import com.fr.sfcardio.behavior.appbehavior.HeaderBehavior;
import com.fr.sfcardio.behavior.appbehavior.ResourceNotFoundOrCorruptException;
import com.fr.sfcardio.behavior.viewBehavior.TextViewBehavior;
import com.fr.sfcardio.behavior.viewBehavior.ViewBehavior;
import com.fr.sfcardio.supporting_modules.utils.io.JSONReader;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Date;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class RatgeberTocBehavior extends HeaderBehavior {

    public static final String LIST_ITEM = "listItems";
    public static final String LABEL = "label";
    public static final String RATGEBER_GUIDELINE_ID = "4";
    private static final String RATGEBER_VIEW = "ratgeberView";
    private static final String WEBSERVICEINFO = "webserviceInfo";
    private static final String WEBSERVICEINFO_LINK = "webserviceLink";
    private static final String WEBSERVICEINFO_PARAMETER = "webserviceParameter";
    private static final String PDF_DOWNLOAD_LINK = "pdfDownloadLink";
    /**
     * Shared by every getInstance call until clear() resets it; it keeps the context from the
     * first call.
     */
    private static RatgeberTocBehavior instance;
    private RatgeberListItem[] listItem;
    private String webserviceLink;
    private String webserviceParameter;
    private String pdfDownloadLink;
    AppCompatActivity appCompatActivity;

    /**
     * Called only from getInstance. A JSONException is printed and swallowed, so fields assigned
     * after the failing read stay null and listItem may hold only the entries built before the
     * failure.
     */
    private RatgeberTocBehavior(final Context context)
            throws ResourceNotFoundOrCorruptException {
        super(context, Constants.BehaviouralAppModuleObject, RATGEBER_VIEW);
        appCompatActivity = (AppCompatActivity) context;
        try {

            JSONObject ratgeberTOCObject = Constants.BehaviouralAppModuleObject
                    .getJSONObject(RATGEBER_VIEW);
            // Exactly six row styles are built, so the design's colour list must hold at least six
            // entries, as get(i) is called for i from 0 to 5.
            listItem = new RatgeberListItem[6];
            GuidelineTOCItemDesign navigationDesign = new GuidelineTOCItemDesign(context, RATGEBER_GUIDELINE_ID);
            for (int i = 0; i < listItem.length; i++) {
                // getting navigation bar style info
                NavigationBarColors navigationBarColors = navigationDesign.getNavigationBarColorsArrayList().get(i);
                // fill View behaviour of the list item
                listItem[i] = new RatgeberListItem(new ViewBehavior(navigationBarColors.getListItemBgColor()),
                         new TextViewBehavior(null, navigationBarColors.getTextColor(),
                        navigationBarColors.getTextSize(), null, navigationBarColors.getFontWeight(), navigationBarColors.getTextFontFamily()));
                // The adapter uses this colorCode to pick the arrow image for each row.
                listItem[i].colorCode = navigationBarColors.getColorCode();
            }
            // All three values come from the same 'webserviceInfo' object; a missing key throws
            // JSONException and leaves this and the later fields unset.
            webserviceLink = ratgeberTOCObject.getJSONObject(WEBSERVICEINFO).getString(WEBSERVICEINFO_LINK);
            webserviceParameter = ratgeberTOCObject.getJSONObject(WEBSERVICEINFO).getString(WEBSERVICEINFO_PARAMETER);
            pdfDownloadLink = ratgeberTOCObject.getJSONObject(WEBSERVICEINFO).getString(PDF_DOWNLOAD_LINK);

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Creates the singleton on the first call and keeps that call's context; later contexts are
     * ignored until clear() runs. A resource failure is printed and rethrown as a RuntimeException
     * without message.
     */
    public static RatgeberTocBehavior getInstance(final
                                                   Context context) {
        if (instance == null) {
            try {
                instance = new RatgeberTocBehavior(context);
            } catch (ResourceNotFoundOrCorruptException e) {
                // behaviour resources are missing or corrupt
                e.printStackTrace();
                throw new RuntimeException();
            }
        }
        return instance;
    }

    /**
     * This function is simply to load toc data to place it on the view as list
     * toc data comes from the device only (after it was written there from the network)
     *
     * @param context activity used to resolve the toc file path
     * @return the tree with the toc nodes, or null if the toc file does not exist or cannot be read
     */
    public static TreeView<ContentNode> loadRatgeberToc(
            final AppCompatActivity context) {
        // A null result means that no file exists or that it could not be read or parsed.
        TreeView<ContentNode> newTree = null;
        try {

            // Both loaders read the same path from Constants, so they see the same stored data.
            File f = new File(Constants.getRatgeberTocJsonFilePath(context));
            // read the stored toc from the device
            if (!f.exists()) {
                return null;
            } else {
                newTree = new TreeView<>();
                try {
                    // create the mainNodes
                    JSONObject mainObjectNodes = JSONReader
                            .readJsonFileToObject(f);
                    JSONArray mainTocArray = mainObjectNodes
                            .getJSONArray("guidebooks");
                    // add main nodes to the tree
                    for (int i = 0; i < mainTocArray.length(); i++) {
                        JSONObject mainTocObject = mainTocArray.getJSONObject(i);
                        RatgeberNode mainTocNode = new RatgeberNode(mainTocObject.getString("text"), mainTocObject.getString("id"),
                                new Date(FAQTocBehavior.getTimestampFromStr(mainTocObject.getString("updatedAt"))), (i + 1) + ".0.0.0", RATGEBER_GUIDELINE_ID + "_" + mainTocObject.getString("id"));

                        newTree.addChild(mainTocNode);
                    }
                } catch (IOException e) {
                    // An IO or JSON failure discards the partly built tree and returns null.
                    e.printStackTrace();
                    return null;
                } catch (JSONException e) {
                    e.printStackTrace();
                    return null;
                }

            }
        } catch (NoNodeFoundException e) {
            // Here the method falls through and returns the tree with the entries added before the
            // exception.
            e.printStackTrace();
        }
        return newTree;
    }

    /**
     * Drops the shared instance so the next getInstance call rebuilds it from the behaviour JSON
     * with the new context.
     */
    public void clear() {
        instance = null;
    }

    /**
     * Only a missing file yields null. A read or parse failure is printed, and the list is
     * returned with the entries parsed before the error, possibly empty.
     */
    public ArrayList<RatgeberNode> loadFAQTocFromDevice() {

        ArrayList<RatgeberNode> nodes = null;
        File f = new File(Constants.getRatgeberTocJsonFilePath(appCompatActivity));
        // read the stored toc from the device
        if (f.exists()) {
            nodes = new ArrayList<>();
            try {
                JSONObject mainObjectNodes = JSONReader.readJsonFileToObject(f);
                JSONArray mainTocArray = mainObjectNodes.getJSONArray("guidebooks");
                // add main nodes to the list
                for (int i = 0; i < mainTocArray.length(); i++) {
                    JSONObject      mainTocObject   = mainTocArray.getJSONObject(i);
                    // List content is null here, unlike the '4_' plus id value in loadRatgeberToc;
                    // numbering follows the same 1-based pattern.
                    RatgeberNode ch  = new RatgeberNode(mainTocObject.getString("text"),
                                                                         mainTocObject.getString("id"),
                                                                         new Date(FAQTocBehavior.getTimestampFromStr(mainTocObject.getString("updatedAt"))),
                                                                         (i + 1) + ".0.0.0", null
                                                                         );
                    nodes.add(ch);
                }
            } catch (IOException e) {
                e.printStackTrace();
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return nodes;
    }

    public RatgeberListItem[] getListItem() {
        return listItem;
    }

    public String getWebserviceLink() {
        return webserviceLink;
    }

    public void setWebserviceLink(String webserviceLink) {
        this.webserviceLink = webserviceLink;
    }

    public String getWebserviceParameter() {
        return webserviceParameter;
    }

    public void setWebserviceParameter(String webserviceParameter) {
        this.webserviceParameter = webserviceParameter;
    }

    public String getPdfDownloadLink() {
        return pdfDownloadLink;
    }

    public void setPdfDownloadLink(String pdfDownloadLink) {
        this.pdfDownloadLink = pdfDownloadLink;
    }

    /**
     * One row style: background and label behaviours plus a colorCode that the constructor sets
     * after creating the item.
     */
    static class RatgeberListItem {
        final ViewBehavior background;
        final TextViewBehavior label;
        String colorCode;

        public RatgeberListItem(ViewBehavior background,
                             TextViewBehavior label) {
            this.background = background;
            this.label = label;
        }
    }

    /**
     * Just a wrapper class on top of {@link ContentNode} that also
     * holds the update date
     */
    public static class RatgeberNode extends ContentNode {
        private Date     updatedAt;

        /**
         * Arguments reach ContentNode in another order: numberTreeStyle, text, listContent, then
         * the entry id, with guideline id '4' fixed as the last argument.
         */
        public RatgeberNode(String text, String guidelineId, Date updatedAt, String numberTreeStyle, String listContent) {
            super(numberTreeStyle, text, listContent, guidelineId, false, false, RATGEBER_GUIDELINE_ID);

            this.updatedAt = updatedAt;
        }

        public Date getUpdatedAt() {
            return updatedAt;
        }

        public void setUpdatedAt(Date updatedAt) {
            this.updatedAt = updatedAt;
        }
    }
}
