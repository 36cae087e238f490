/*
 * Reads two search data files, an index list and a full-text list, into in-memory lists for the
 * search screen; each file holds a JSON array of objects. Each fetch method replaces its lists,
 * reads the whole file through getJsonString and fills the lists entry by entry. A fetch must run
 * before its getters, or they return null. Parse errors are logged, and any entries read before
 * the failure are kept.
 */
package com.fr.sfcardio.bb_modules.search;

import android.content.Context;

import com.fr.sfcardio.behavior.appbehavior.AppCommonUI;
import com.fr.sfcardio.supporting_modules.utils.io.LogCatManager;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class SearchJsonReader {

    private ArrayList<String> idxTargetList;
    private ArrayList<String> idxHeadersList;
    private ArrayList<String> idxElementId;

    private ArrayList<String> gtsHeadersList;
    private ArrayList<String> gtsTargetList;
    Context context;

    private ArrayList<SearchDataHolder> indexSearchList;

    public SearchJsonReader(Context context) {
        this.context = context;
    }

    //get String From File
    private static String getJsonString(String filePath) {
        StringBuilder text = new StringBuilder();
        File file = new File(filePath);

        try { // reading file

            BufferedReader br = new BufferedReader(new FileReader(file));
            String line;
            while ((line = br.readLine()) != null) {
                text.append(line);
                text.append('\n');
            }
            br.close();
        } catch (IOException e) {
            LogCatManager.printLog(e);
        }
        return text.toString();

    }

    /**
     * Each entry must have "name" and "jumpto"; these go into parallel header and target lists and
     * into a SearchDataHolder. idxElementId is filled only when isRetgebarApp is true, so only
     * then does its size match the header list.
     */
    public void fetchIndexSearchData(String fileSearchIndex) {

        idxTargetList = new ArrayList<>();
        idxHeadersList = new ArrayList<>();
        idxElementId = new ArrayList<>();
        indexSearchList = new ArrayList<>();

        String indexJsonString = getJsonString(fileSearchIndex);
        try {

            JSONArray indexJsonArray = new JSONArray(indexJsonString);


            for (int i = 0; i < indexJsonArray.length(); i++) {

                JSONObject jsonObject = indexJsonArray.getJSONObject(i);

                idxTargetList.add(jsonObject.getString("jumpto"));
                idxHeadersList.add(jsonObject.getString("name"));

                SearchDataHolder searchDataHolder = new SearchDataHolder();
                searchDataHolder.headerIndexText = jsonObject.getString("name");
                searchDataHolder.targetIndexSearch = jsonObject.getString("jumpto");

                if (AppCommonUI.getInstance(context).getGeneralInformation().isRetgebarApp()) {
                    idxElementId.add(jsonObject.optString("idxElementId"));
                }
                indexSearchList.add(searchDataHolder);

            }

        } catch (JSONException | IndexOutOfBoundsException e) {
            LogCatManager.printLog(e);

        }


    }

    /**
     * Each entry must have "text" and "page", stored at the same position in the header and target
     * lists so that index i pairs across both.
     */
    public void fetchFullTextSearchData(String fileFullTextSearch) {

        gtsHeadersList = new ArrayList<>();
        gtsTargetList = new ArrayList<>();

        String fullTextJsonString = getJsonString(fileFullTextSearch);
        try {
            JSONArray fullTextJsonArray = new JSONArray(fullTextJsonString);


            for (int i = 0; i < fullTextJsonArray.length(); i++) {
                JSONObject jsonObject = fullTextJsonArray.getJSONObject(i);
                gtsHeadersList.add(jsonObject.getString("text"));
                gtsTargetList.add(jsonObject.getString("page"));
            }

        } catch (JSONException | IndexOutOfBoundsException e) {
            LogCatManager.printLog(e);
        }

    }


    public ArrayList<String> getGtsHeadersList() {
        return gtsHeadersList;
    }


    public ArrayList<String> getGtsTargetList() {
        return gtsTargetList;
    }


    public ArrayList<String> getIdxElementId() {
        return idxElementId;
    }

    /**
     * Sorts the stored list in place by header text, ignoring case, on every call: "beta", "Alpha"
     * come back as "Alpha", "beta". Collections.sort is stable, so equal headers keep their file
     * order.
     */
    public ArrayList<SearchDataHolder> getIndexSearchList() {
        // sorting arraylist based on Header
        Collections.sort(indexSearchList, new Comparator<SearchDataHolder>() {
            @Override
            public int compare(SearchDataHolder first, SearchDataHolder second) {

                return (first.headerIndexText).compareToIgnoreCase(second.headerIndexText);
            }
        });

        return indexSearchList;
    }

    /**
     * Non-static inner holder that pairs one index header with its jump target.
     */
    class SearchDataHolder {
        String headerIndexText;
        String targetIndexSearch;

    }



}
