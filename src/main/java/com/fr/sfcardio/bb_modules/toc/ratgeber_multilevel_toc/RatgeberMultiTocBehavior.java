package com.fr.sfcardio.bb_modules.toc.ratgeber_multilevel_toc;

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
 * Singleton holding the "ratgeberMultiTocView" settings of the app module JSON (header, web
 * service of the guidebook list) and loading the guidebooks with their questions from the
 * Ratgeber file the web service answer was stored in.
 */
public class RatgeberMultiTocBehavior extends WebserviceTocBehavior {

    /**
     * Guideline id under which the Ratgeber pages are opened.
     */
    public static final String RATGEBER_GUIDELINE_ID = "4";
    private static final String RATGEBER_MULTI_TOC_VIEW = "ratgeberMultiTocView";

    private static RatgeberMultiTocBehavior instance;

    private RatgeberMultiTocBehavior(Context context) throws ResourceNotFoundOrCorruptException {
        super(context, RATGEBER_MULTI_TOC_VIEW, false);
    }

    /**
     * Built once; a missing or corrupt "ratgeberMultiTocView" entry throws a RuntimeException.
     */
    public static RatgeberMultiTocBehavior getInstance(Context context) {
        if (instance == null) {
            try {
                instance = new RatgeberMultiTocBehavior(context);
            } catch (ResourceNotFoundOrCorruptException e) {
                LogCatManager.printLog(e);
                throw new RuntimeException(e.getMessage());
            }
        }
        return instance;
    }

    /**
     * Reads the stored Ratgeber file: {"guidebooks":[{"id","text","updatedAt","questions":[{"id",
     * "question","answer"}]}]}. Each guidebook is a top-level node, each question a
     * {@link RatgeberMultiTocDataNode} under it; "questions" may be absent.
     *
     * @return the tree, or null when the file does not exist or cannot be read
     */
    public static TreeView<ContentNode> loadRatgeberToc(Context context) {
        File file = new File(Constants.getRatgeberTocJsonFilePath(context));
        if (!file.exists()) {
            return null;
        }
        TreeView<ContentNode> tree = new TreeView<>();
        try {
            JSONArray guidebooks = JSONReader.readJsonFileToObject(file).getJSONArray("guidebooks");
            for (int i = 0; i < guidebooks.length(); i++) {
                JSONObject guidebook = guidebooks.getJSONObject(i);
                tree.addChild(new ContentNode((i + 1) + ".0.0.0", guidebook.getString("text"),
                        RATGEBER_GUIDELINE_ID + "_" + guidebook.getString("id"), guidebook.getString("id"), false, false,
                        RATGEBER_GUIDELINE_ID));
                JSONArray questions = guidebook.optJSONArray("questions");
                for (int j = 0; questions != null && j < questions.length(); j++) {
                    JSONObject question = questions.getJSONObject(j);
                    tree.addChild(new RatgeberMultiTocDataNode((i + 1) + "." + (j + 1) + ".0.0", question.getString("id"),
                            question.getString("question"), question.getString("answer")));
                }
            }
        } catch (IOException | JSONException | NoNodeFoundException e) {
            LogCatManager.printLog(e);
            return null;
        }
        return tree;
    }
}
