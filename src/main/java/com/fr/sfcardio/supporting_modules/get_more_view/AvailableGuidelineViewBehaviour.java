/*
 * Reads the GetMoreSection entry of the shared behaviour JSON into button styling and texts for
 * the download screen. The constructor passes the same section name to HeaderBehavior, then builds
 * ButtonBehavior objects from downloadButton and selectAllButton. It also takes deSelectText from
 * selectAllButton and the no-selection message from CommonStringBehavior. The getters return these
 * values as stored.
 */
package com.fr.sfcardio.supporting_modules.get_more_view;

import android.content.Context;

import com.fr.sfcardio.behavior.appbehavior.CommonStringBehavior;
import com.fr.sfcardio.behavior.appbehavior.Constants;
import com.fr.sfcardio.behavior.appbehavior.HeaderBehavior;
import com.fr.sfcardio.behavior.appbehavior.ResourceNotFoundOrCorruptException;
import com.fr.sfcardio.behavior.viewBehavior.ButtonBehavior;

import org.json.JSONException;
import org.json.JSONObject;

public class AvailableGuidelineViewBehaviour extends HeaderBehavior{

    private static final String DOWNLOAD_VIEW_CONTROLLER="GetMoreSection";
    private static final String OBJ_DOWNLOAD_BTN="downloadButton";
    private static final String SELECT_ALL_BUTTON="selectAllButton";
    private static final String DE_SELECT_TEXT="deSelectText";
    public static final String TEXT="text";
    public static final String FONT_FAMILY="fontFamily";
    public static final String TEXT_COLOR="textColor";



    private ButtonBehavior downloadButtonBehavior;
    private String noGLSelectedMsg;

    private String deSelectAllBtnText;

    private ButtonBehavior selectAllButtonBehavior;

    /**
     * A missing key or wrong type raises JSONException, which is rethrown as
     * ResourceNotFoundOrCorruptException with the same message, so no object is returned.
     */
    public AvailableGuidelineViewBehaviour(Context context)throws ResourceNotFoundOrCorruptException {
        super(context, Constants.BehaviouralAppModuleObject, DOWNLOAD_VIEW_CONTROLLER);
        try{
            JSONObject tocViewBehaviourObj = Constants.BehaviouralAppModuleObject.getJSONObject(DOWNLOAD_VIEW_CONTROLLER);
            JSONObject obj = tocViewBehaviourObj.getJSONObject(OBJ_DOWNLOAD_BTN);
            downloadButtonBehavior=new ButtonBehavior(context, obj);
            JSONObject selectAllButtonObj = tocViewBehaviourObj.getJSONObject(SELECT_ALL_BUTTON);
            selectAllButtonBehavior=new ButtonBehavior(context,selectAllButtonObj);
            // The deselect label sits inside selectAllButton, while the select label comes from
            // that ButtonBehavior's own text, so one button swaps between the two.
            deSelectAllBtnText= selectAllButtonObj.getString(DE_SELECT_TEXT);
            noGLSelectedMsg=CommonStringBehavior.getInstance().getNoGLSelectedMsg();
        }catch(JSONException ex){
            throw new ResourceNotFoundOrCorruptException(ex.getMessage());
        }

    }


    public String getDeSelectAllBtnText() {
        return deSelectAllBtnText;
    }

    public ButtonBehavior getSelectAllButtonBehavior() {
        return selectAllButtonBehavior;
    }

    public ButtonBehavior getDownloadButtonBehavior() {
        return downloadButtonBehavior;
    }

    public String getNoGLSelectedMsg() {
        return noGLSelectedMsg;
    }
}
