/*
 * Replaces the guideline PDF table of the home database with the list a SOAP web service returns.
 * fetchPDFList reads the service's namespace, address, method and action from
 * GuidelinesPDFManagerBehaviour and sends the request. Its response callback parses the answer
 * and, on status 200, passes the "pdfs" array to store. store rewrites the table inside one
 * transaction, so the table ends up with either the old list or the full new one. JSON, I/O and
 * XML parsing failures are logged and leave the table as it was.
 */
package com.fr.sfcardio.bb_modules.home.home_screen_association.common.guidelines_pdf_manager;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.fr.sfcardio.supporting_modules.DataBase.home.HomeScreenDatabaseHandler;
import com.fr.sfcardio.supporting_modules.modules.OnLoadFragment;
import com.fr.sfcardio.supporting_modules.utils.io.LogCatManager;
import com.fr.sfcardio.supporting_modules.utils.network.OnSoapResponse;
import com.fr.sfcardio.supporting_modules.utils.network.SoapWebserviceManager;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.xmlpull.v1.XmlPullParserException;

import java.io.IOException;

/**
 * Refreshes the guideline PDF list of the home database from the PDF web service that
 * GuidelinesPDFManagerBehaviour names. The call blocks, so it runs off the main thread.
 */
public class GuidelinePDFManager {
    /**
     * Used both to read the behaviour and to open the home database.
     */
    private final Context context;

    public GuidelinePDFManager(Context context, OnLoadFragment onLoadFragment) {
        this.context = context;
    }

    /**
     * Asks the service for the PDF list ({"QueryStatus": 200, "pdfs": [{"itemID", "cmsID",
     * "guidelineID", "htmlActiveStatus", "guidelineCounter", "pdfType", "pdfName", "pdfURL",
     * "positionOnToc"}]}) and, when it answers, replaces the stored list with it.
     */
    public void fetchPDFList() {
        GuidelinesPDFManagerBehaviour behaviour = GuidelinesPDFManagerBehaviour.getInstance(context);
        try {
            new SoapWebserviceManager(behaviour.getNamespace()).executeWebservice(behaviour.getUrl(),
                    behaviour.getMethodName(), behaviour.getSoapAction(), null, new OnSoapResponse() {
                        @Override
                        public Object OnResponseComplete(SoapSerializationEnvelope envelope) {
                            try {
                                // The answer is a JSON string held in the first property of the
                                // SOAP body, so it is read as a string and parsed again.
                                JSONObject answer = new JSONObject(((SoapObject) envelope.bodyIn).getPropertyAsString(0));
                                // Any other status leaves the stored list untouched; a missing
                                // QueryStatus key throws JSONException, which is logged below.
                                if (answer.getInt("QueryStatus") == 200)
                                    store(answer.getJSONArray("pdfs"));
                            } catch (JSONException e) {
                                LogCatManager.printLog(e);
                            }
                            return null;
                        }
                    });
        } catch (IOException | XmlPullParserException e) {
            // A network or XML failure ends the fetch with nothing stored and the previous list
            // kept.
            LogCatManager.printLog(e);
        }
    }

    private void store(JSONArray pdfs) throws JSONException {
        SQLiteDatabase database = HomeScreenDatabaseHandler.getInstance(context).getWritableDatabase();
        // The delete and all inserts form one unit, so a failure part-way never leaves a
        // half-written list.
        database.beginTransaction();
        try {
            // Every old row is removed before inserting, so the table mirrors the answer exactly;
            // an empty "pdfs" array leaves the table empty.
            database.delete(HomeScreenDatabaseHandler.TABLE_GUIDELINE_PDFS, null, null);
            for (int i = 0; i < pdfs.length(); i++) {
                JSONObject pdf = pdfs.getJSONObject(i);
                ContentValues values = new ContentValues();
                // itemID, guidelineID, pdfName and pdfURL are read with get methods and are
                // required. If one is missing, the JSONException skips setTransactionSuccessful
                // and the transaction rolls back, keeping the old rows.
                values.put("itemID", pdf.getString("itemID"));
                // Optional fields use opt methods: missing strings become "", missing ints 0,
                // except htmlActiveStatus, which defaults to 1.
                values.put("cmsID", pdf.optString("cmsID"));
                values.put("guidelineID", pdf.getInt("guidelineID"));
                values.put("htmlActiveStatus", pdf.optInt("htmlActiveStatus", 1));
                values.put("guidelineCounter", pdf.optInt("guidelineCounter"));
                values.put("pdfType", pdf.optString("pdfType"));
                values.put("pdfName", pdf.getString("pdfName"));
                values.put("pdfURL", pdf.getString("pdfURL"));
                values.put("positionOnToc", pdf.optInt("positionOnToc"));
                database.insert(HomeScreenDatabaseHandler.TABLE_GUIDELINE_PDFS, null, values);
            }
            // Only reached when every row was inserted; endTransaction in finally commits then and
            // rolls back otherwise.
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }
}
