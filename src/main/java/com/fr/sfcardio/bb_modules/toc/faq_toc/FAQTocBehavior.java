package com.fr.sfcardio.bb_modules.toc.faq_toc;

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
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Locale;
import java.util.TimeZone;

/**
 * Singleton holding the "faqView" settings of the app module JSON (header, the titles of the
 * pathogen and general lists, the web service of the lists) and loading the two FAQ trees from
 * the files the web service answers were stored in.
 */
public class FAQTocBehavior extends WebserviceTocBehavior {

    /**
     * Guideline id under which the FAQ pages are opened.
     */
    public static final String FAQ_GUIDELINE_ID = "3";
    private static final String FAQ_VIEW = "faqView";
    private static final String PATHOGEN_PATH = "pathogenPath";
    private static final String GENERAL_PATH = "generalPath";

    private static FAQTocBehavior instance;

    /**
     * Result paths: the pathogen list (list type 0), the general list (list type 1).
     */
    private FAQTocBehavior(Context context) throws ResourceNotFoundOrCorruptException {
        super(context, FAQ_VIEW, true, PATHOGEN_PATH, GENERAL_PATH);
    }

    /**
     * Built once; a missing or corrupt "faqView" entry throws a RuntimeException.
     */
    public static FAQTocBehavior getInstance(Context context) {
        if (instance == null) {
            try {
                instance = new FAQTocBehavior(context);
            } catch (ResourceNotFoundOrCorruptException e) {
                LogCatManager.printLog(e);
                throw new RuntimeException(e.getMessage());
            }
        }
        return instance;
    }

    /**
     * File the pathogen list is stored in (list type 0) or the general list (list type 1).
     */
    public static String getFAQFilePath(Context context, int listType) {
        return Constants.getJsonFilesPath(context) + File.separator + "FAQ" + File.separator
                + (listType == 0 ? "pathogen" : "general") + ".json";
    }

    public static TreeView<ContentNode> loadFAQPathogenToc(Context context) {
        return loadFAQToc(getFAQFilePath(context, 0));
    }

    public static TreeView<ContentNode> loadFAQGeneralToc(Context context) {
        return loadFAQToc(getFAQFilePath(context, 1));
    }

    /**
     * Reads a stored FAQ list: {"categories":[{"id","text","questions":[{"id","question",
     * "answer"}]}]}. Each category is a top-level node, each question an {@link FAQDataNode}
     * under it.
     *
     * @return the tree, or null when the file does not exist or cannot be read
     */
    private static TreeView<ContentNode> loadFAQToc(String filePath) {
        File file = new File(filePath);
        if (!file.exists()) {
            return null;
        }
        TreeView<ContentNode> tree = new TreeView<>();
        try {
            JSONArray categories = JSONReader.readJsonFileToObject(file).getJSONArray("categories");
            for (int i = 0; i < categories.length(); i++) {
                JSONObject category = categories.getJSONObject(i);
                String categoryNumTree = (i + 1) + ".0.0.0";
                tree.addChild(new ContentNode(categoryNumTree, category.getString("text"),
                        FAQ_GUIDELINE_ID + "_" + category.getString("id"), category.getString("id"), false, false, FAQ_GUIDELINE_ID));
                JSONArray questions = category.getJSONArray("questions");
                for (int j = 0; j < questions.length(); j++) {
                    JSONObject question = questions.getJSONObject(j);
                    tree.addChild(new FAQDataNode((i + 1) + "." + (j + 1) + ".0.0", question.getString("id"),
                            question.getString("question"), question.getString("answer")));
                }
            }
        } catch (IOException | JSONException | NoNodeFoundException e) {
            LogCatManager.printLog(e);
            return null;
        }
        return tree;
    }

    /**
     * Time of an ISO 8601 UTC date of the web service ("2020-01-31T10:00:00.000Z") in
     * milliseconds; 0 when it cannot be read.
     */
    public static long getTimestampFromStr(String date) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.US);
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        try {
            return format.parse(date).getTime();
        } catch (ParseException e) {
            LogCatManager.printLog(e);
            return 0;
        }
    }
}
