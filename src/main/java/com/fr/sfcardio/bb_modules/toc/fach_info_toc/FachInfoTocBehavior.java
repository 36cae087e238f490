package com.fr.sfcardio.bb_modules.toc.fach_info_toc;

import android.content.Context;

import com.fr.sfcardio.bb_modules.content.content_view.ContentNode;
import com.fr.sfcardio.bb_modules.toc.WebserviceTocBehavior;
import com.fr.sfcardio.bb_modules.toc.toclib.NoNodeFoundException;
import com.fr.sfcardio.bb_modules.toc.toclib.TreeView;
import com.fr.sfcardio.behavior.appbehavior.Constants;
import com.fr.sfcardio.behavior.appbehavior.ResourceNotFoundOrCorruptException;
import com.fr.sfcardio.supporting_modules.utils.io.JSONReader;
import com.fr.sfcardio.supporting_modules.utils.io.LogCatManager;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.IOException;

/**
 * Singleton holding the "fachInfoView" settings of the app module JSON (header, the titles of
 * the trade name and pathogen lists, the web service of the lists and of the PDFs) and loading
 * the two FachInfo trees from the files the web service answers were stored in.
 */
public class FachInfoTocBehavior extends WebserviceTocBehavior {

    /**
     * Guideline id under which the FachInfo pages are opened.
     */
    public static final String FACH_INFO_GUIDELINE_ID = "2";
    private static final String FACH_INFO_VIEW = "fachInfoView";
    private static final String TRADE_NAME_PATH = "tradeNamePath";
    private static final String PATHOGEN_PATH = "pathogenPath";
    private static final String PDF_DOWNLOAD_LINK = "pdfDownloadLink";

    private static FachInfoTocBehavior instance;

    /**
     * Result paths: the trade name list (list type 0), the pathogen list (list type 1).
     */
    private FachInfoTocBehavior(Context context) throws ResourceNotFoundOrCorruptException {
        super(context, FACH_INFO_VIEW, true, TRADE_NAME_PATH, PATHOGEN_PATH, PDF_DOWNLOAD_LINK);
    }

    /**
     * Built once; a missing or corrupt "fachInfoView" entry throws a RuntimeException.
     */
    public static FachInfoTocBehavior getInstance(Context context) {
        if (instance == null) {
            try {
                instance = new FachInfoTocBehavior(context);
            } catch (ResourceNotFoundOrCorruptException e) {
                LogCatManager.printLog(e);
                throw new RuntimeException(e.getMessage());
            }
        }
        return instance;
    }

    /**
     * File the trade name list is stored in (list type 0) or the pathogen list (list type 1).
     */
    public static String getFachInfoFilePath(Context context, int listType) {
        return Constants.getJsonFilesPath(context) + File.separator + "FachInfo" + File.separator
                + (listType == 0 ? "tradeName" : "pathogen") + ".json";
    }

    public static TreeView<ContentNode> loadTradeNameFachInfoTocTree(Context context) {
        return loadFachInfoToc(getFachInfoFilePath(context, 0));
    }

    public static TreeView<ContentNode> loadPathogenFachInfoTocTree(Context context) {
        return loadFachInfoToc(getFachInfoFilePath(context, 1));
    }

    /**
     * Reads a stored FachInfo list: {"items":[{"id","text","pdf"}]} where an item may instead
     * hold "items" of its own (a pathogen with its trade names). An entry with a PDF is a page
     * node whose page is the PDF file name.
     *
     * @return the tree, or null when the file does not exist; a read or parse error is logged and
     * the nodes read before it are kept
     */
    private static TreeView<ContentNode> loadFachInfoToc(String filePath) {
        File file = new File(filePath);
        if (!file.exists()) {
            return null;
        }
        TreeView<ContentNode> tree = new TreeView<>();
        try {
            JSONArray items = JSONReader.readJsonFileToObject(file).getJSONArray("items");
            for (int i = 0; i < items.length(); i++) {
                JSONObject item = items.getJSONObject(i);
                tree.addChild(makeNode((i + 1) + ".0.0.0", item));
                JSONArray subItems = item.optJSONArray("items");
                for (int j = 0; subItems != null && j < subItems.length(); j++) {
                    tree.addChild(makeNode((i + 1) + "." + (j + 1) + ".0.0", subItems.getJSONObject(j)));
                }
            }
        } catch (IOException | JSONException | NoNodeFoundException e) {
            LogCatManager.printLog(e);
        }
        return tree;
    }

    private static ContentNode makeNode(String numTree, JSONObject item) throws JSONException {
        String pdf = item.optString("pdf", null);
        return new ContentNode(numTree, item.getString("text"), pdf != null ? pdf : FACH_INFO_GUIDELINE_ID + "_" + item.getString("id"),
                item.getString("id"), false, pdf != null, FACH_INFO_GUIDELINE_ID);
    }

    public String getPdfDownloadLink() {
        return getWebserviceValue(2);
    }
}
