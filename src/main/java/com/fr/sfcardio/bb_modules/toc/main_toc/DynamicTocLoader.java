package com.fr.sfcardio.bb_modules.toc.main_toc;

import android.app.Activity;
import android.content.Context;
import android.os.AsyncTask;

import com.fr.sfcardio.bb_modules.content.content_view.NavigationBarColors;
import com.fr.sfcardio.bb_modules.home.home_screen_association.guideline.GuidelineItem;
import com.fr.sfcardio.behavior.appbehavior.Constants;
import com.fr.sfcardio.behavior.appbehavior.GuidelineTOCItemDesign;
import com.fr.sfcardio.behavior.appbehavior.ResourceNotFoundOrCorruptException;
import com.fr.sfcardio.behavior.appbehavior.ToolInfo;
import com.fr.sfcardio.bb_modules.toc.toclib.Node;
import com.fr.sfcardio.supporting_modules.utils.io.TemporaryDataManager;
import com.fr.sfcardio.supporting_modules.DataBase.home.HomeScreenDatabaseHandler;
import com.fr.sfcardio.supporting_modules.notes_bookmarks.ColorConfiguration;
import com.fr.sfcardio.supporting_modules.utils.io.JSONReader;
import com.fr.sfcardio.supporting_modules.utils.io.LogCatManager;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Hashtable;

/**
 * Loads the TOC data of all guidelines off the main thread and hands it to the activity:
 * one {@link TocDataNode} per guideline of the home database, the index of every page of the
 * downloaded guidelines (page name -> {@link TocItem}) and the index of the tools (page name ->
 * {@link ToolInfo}). The load starts when the loader is made.
 */
public class DynamicTocLoader extends AsyncTask<Void, Void, Void> {

    /**
     * Implemented by the activity that starts the load; called on the main thread when done.
     */
    public interface onAsynchTaskConcluded {
        void onAsychCompleted(ArrayList<TocDataNode> allGLToc, Hashtable indexTocHash, Hashtable indexToolHash);
    }

    private static Hashtable<String, TocItem> indexTOCItemHashMap;

    private final Context context;
    private final onAsynchTaskConcluded listener;
    private final ArrayList<TocDataNode> allGLToc = new ArrayList<>();
    private final Hashtable<String, TocItem> indexTocHash = new Hashtable<>();
    private final Hashtable<String, ToolInfo> indexToolHash = new Hashtable<>();

    /**
     * @param activity        the activity, which must implement {@link onAsynchTaskConcluded}
     * @param tempDataManager the activity's key/value store; the load does not read it
     */
    public DynamicTocLoader(Activity activity, TemporaryDataManager tempDataManager) {
        this.context = activity;
        this.listener = (onAsynchTaskConcluded) activity;
        execute();
    }

    /**
     * Index of the pages of the downloaded guidelines from the last finished load, or null
     * before one has finished.
     */
    public static Hashtable<String, TocItem> getIndexTOCItemHashMap() {
        return indexTOCItemHashMap;
    }

    @Override
    protected Void doInBackground(Void... voids) {
        load();
        return null;
    }

    @Override
    protected void onPostExecute(Void result) {
        indexTOCItemHashMap = indexTocHash;
        listener.onAsychCompleted(allGLToc, indexTocHash, indexToolHash);
    }

    /**
     * Fills the three results from the database and the TOC files. A guideline whose TOC or
     * design file is missing or corrupt still gets its node; the error is logged.
     */
    void load() {
        HomeScreenDatabaseHandler dbHandler = HomeScreenDatabaseHandler.getInstance(context);
        ArrayList<GuidelineItem> guidelines = dbHandler.getAllTOCGuidelines();
        for (int index = 0; index < guidelines.size(); index++) {
            GuidelineItem item = guidelines.get(index);
            TocDataNode node = new TocDataNode();
            node.setGuidelineID(item.getGuidelineID());
            node.setGuidelineName(item.getGuidelineName());
            node.setAbbguidelineName(item.getProductName());
            node.setGlBitmap(item.getIconName());
            node.setGuidelineNo(index + 1);
            node.setLanguage(Constants.LANGUAGE_NAME);
            node.setIsdownloaded(item.isDownloaded());
            node.setIsblocked(item.isBlocked);
            try {
                GuidelineTOCItemDesign design = new GuidelineTOCItemDesign(context, item.getGuidelineID());
                node.setGuidelineTOCItemDesign(design);
                node.setColorList(makeColorConfiguration(design.getNavigationBarColorsArrayList()));
                node.setPermanentglStickerColor(design.getNavigationBarColorsArrayList().get(0).getNavigationBarBgColor());
            } catch (ResourceNotFoundOrCorruptException e) {
                LogCatManager.printLog(e);
            }
            allGLToc.add(node);
            if (item.isDownloaded()) {
                indexGuidelinePages(node, index);
            }
        }
        for (ToolInfo toolInfo : dbHandler.getAllTools()) {
            indexToolHash.put(toolInfo.getHtmlPage(), toolInfo);
        }
    }

    /**
     * Puts every page of the guideline's TOC file into the page index: its place in the tree
     * (guideline index, then the num tree parts), its name, and the guideline's sticker colour,
     * icon and blocked state.
     */
    private void indexGuidelinePages(TocDataNode node, int index) {
        String tocFilePath = Constants.getTOCTreeFilePath(context, node.getGuidelineID());
        if (!new File(tocFilePath).exists()) {
            return;
        }
        try {
            JSONArray tocArray = JSONReader.readJsonFileToArray(tocFilePath);
            for (int i = 0; i < tocArray.length(); i++) {
                JSONObject entry = tocArray.getJSONObject(i);
                int[] parts = java.util.Arrays.copyOf(Node.getParts(entry.getString("numtree")), 4);
                TocItem tocItem = new TocItem();
                tocItem.setData(index, parts[0], parts[1], parts[2], parts[3], entry.getString("nametree"), index,
                        node.getPermanentglStickerColor(), node.getGlBitmap(), node.isblocked());
                indexTocHash.put(entry.getString("htmlpage"), tocItem);
            }
        } catch (IOException | JSONException e) {
            LogCatManager.printLog(e);
        }
    }

    /**
     * Notes and bookmarks colours of a guideline: per level its first background colour, text
     * colour, font family and font weight; the sticker colours are the background colours.
     */
    private static ColorConfiguration makeColorConfiguration(ArrayList<NavigationBarColors> levels) {
        int size = levels.size();
        int[] bgColors = new int[size];
        int[] textColors = new int[size];
        String[] fontFamilies = new String[size];
        int[] fontWeights = new int[size];
        for (int i = 0; i < size; i++) {
            NavigationBarColors level = levels.get(i);
            bgColors[i] = level.getNavigationBarBgColor();
            textColors[i] = level.getTextColor();
            fontFamilies[i] = level.getTextFontFamily();
            fontWeights[i] = level.getFontWeight();
        }
        return new ColorConfiguration(bgColors, textColors, fontFamilies, bgColors, fontWeights);
    }
}
