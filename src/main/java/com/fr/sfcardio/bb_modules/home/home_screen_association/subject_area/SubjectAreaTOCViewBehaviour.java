package com.fr.sfcardio.bb_modules.home.home_screen_association.subject_area;

import android.content.Context;

import com.fr.sfcardio.behavior.appbehavior.Constants;
import com.fr.sfcardio.behavior.appbehavior.ResourceNotFoundOrCorruptException;
import com.fr.sfcardio.behavior.appbehavior.ToolInfo;
import com.fr.sfcardio.supporting_modules.DataBase.home.HomeScreenDatabaseHandler;
import com.fr.sfcardio.supporting_modules.utils.io.LogCatManager;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;

/**
 * Singleton holding the "SubjectAreaTOCView" section of the behavioural configuration: whether
 * the subject area TOC is used, and the product list that maps a page identifier (the part of a
 * page name before the first "_") to the guideline it belongs to.
 */
public class SubjectAreaTOCViewBehaviour {

    private static final String SUBJECT_AREA_TOC_VIEW = "SubjectAreaTOCView";
    private static final String ENABLE = "enable";
    private static final String PRODUCTS = "products";
    private static final String IDENTIFIER = "identifier";
    private static final String ITEM_NUMBER = "itemNumber";

    private static SubjectAreaTOCViewBehaviour instance;

    private final Context context;
    private boolean enable;
    private final HashMap<String, Integer> productsItemNumbers = new HashMap<>();

    private SubjectAreaTOCViewBehaviour(Context context) throws ResourceNotFoundOrCorruptException {
        this.context = context;
        try {
            JSONObject tocView = Constants.BehaviouralAppModuleObject.getJSONObject(SUBJECT_AREA_TOC_VIEW);
            enable = tocView.getBoolean(ENABLE);
            JSONArray products = tocView.optJSONArray(PRODUCTS);
            if (products != null) {
                for (int i = 0; i < products.length(); i++) {
                    JSONObject product = products.getJSONObject(i);
                    productsItemNumbers.put(product.getString(IDENTIFIER), product.getInt(ITEM_NUMBER));
                }
            }
        } catch (JSONException e) {
            LogCatManager.printLog(e);
            throw new ResourceNotFoundOrCorruptException(e.getMessage());
        }
    }

    /**
     * A failed parse leaves instance null, so the next call parses again. The checked exception
     * becomes unchecked here.
     */
    public static SubjectAreaTOCViewBehaviour getInstance(Context context) {
        if (instance == null) {
            try {
                instance = new SubjectAreaTOCViewBehaviour(context.getApplicationContext());
            } catch (ResourceNotFoundOrCorruptException e) {
                throw new RuntimeException(e.getMessage());
            }
        }
        return instance;
    }

    public boolean isEnable() {
        return enable;
    }

    /**
     * The guideline (product) number of a page identifier, e.g. "ESC12" of "ESC12_3.html", or -1
     * when the identifier is not in the product list.
     */
    public int getProductsItemNumber(String identifier) {
        Integer itemNumber = productsItemNumbers.get(identifier);
        return itemNumber == null ? -1 : itemNumber;
    }

    /**
     * The guideline of the interactive tool with the given HTML page, or null for an unknown page.
     */
    public String getGuidelineIDFromToolHtmlPage(String htmlPage) {
        ToolInfo tool = HomeScreenDatabaseHandler.getInstance(context).getToolByHTMLNumber(htmlPage);
        return tool == null ? null : tool.guidelineID;
    }
}
