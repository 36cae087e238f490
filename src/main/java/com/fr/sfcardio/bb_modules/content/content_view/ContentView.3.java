package com.fr.sfcardio.bb_modules.content.content_view;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Picture;
import android.os.Build;
import android.os.Bundle;
import android.os.CancellationSignal;
import android.os.ParcelFileDescriptor;
import android.print.PageRange;
import android.print.PrintAttributes;
import android.print.PrintDocumentAdapter;
import android.print.PrintDocumentInfo;
import android.print.PrintManager;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import com.fr.sfcardio.bb_modules.toc.main_toc.EmailContentDataNode;
import com.fr.sfcardio.behavior.appbehavior.Constants;
import com.fr.sfcardio.behavior.viewBehavior.ButtonBehavior;
import com.fr.sfcardio.behavior.viewBehavior.EditTextBehavior;
import com.fr.sfcardio.extra_modules.adobe_analytics.AdobeAnalyticsBehaviour;
import com.fr.sfcardio.extra_modules.adobe_analytics.AdobeAnalyticsTracker;
import com.fr.sfcardio.extra_modules.adobe_analytics.AdobeLogDataItem;
import com.fr.sfcardio.extra_modules.email_alert.AlertEmailBehaviour;
import com.fr.sfcardio.guidelines.R;
import com.fr.sfcardio.supporting_modules.animations.fragments.BaseFragment;
import com.fr.sfcardio.supporting_modules.dataholders.ToolsHandler;
import com.fr.sfcardio.supporting_modules.dialog.ProgressDialog;
import com.fr.sfcardio.supporting_modules.email_handler.MailManager;
import com.fr.sfcardio.supporting_modules.utils.io.pdf.DROID_TEXT.GeneralisedPDFDataHolder;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Calendar;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ContentView extends BaseFragment implements NavigationBarEventListener<ContentNode> {

    // GUI
    private AppCompatActivity activity;

    private String interacitvePageName;


    /**
     * Stays null until export data is delivered. The print and text paths check it before use.
     */
    private String newPdfExportData;  //Exported Data Saved

    private String id;

    private String htmlPage;
    private ContentNode currentNode;
 
    AdobeAnalyticsTracker emailAdobeAnalytics;
    private EmailContentDataNode emailContentNode;
    AdobeLogDataItem emailLogItem;

    ProgressDialog emailProgressDialog;

    ButtonBehavior emailTextButtonBehaviour = null;
    ButtonBehavior printButtonBehaviour = null;
    EditTextBehavior popupEditTextBehaviour = null;
    boolean showSeparatorAboveTopButton = false;


    @Override
    public void onSendEmailClickListener(ContentNode item, NavigationBar navBar) {

        if (currentNode.getEmailContent()) {

            // loadUrl only queues these scripts on the WebView and returns at once. Nothing here
            // waits for them to run before the dialog is built or a send path reads
            // newPdfExportData.
            getActiveWebview().loadUrl("javascript:getPDFDataAndroid()");
            getActiveWebview().loadUrl("javascript:getAndroidToolResult()");
            emailContentNode = currentNode.getEmailContentDataNode();

            emailProgressDialog = new ProgressDialog(getActivity(),0, getResources().getString(R.string.generating_pdf),getResources().getString(R.string.please_wait));

            emailAdobeAnalytics = new AdobeAnalyticsTracker(getActivity());
            // The analytics map is keyed by strings, so the numeric event id is converted before
            // the lookup.
            emailLogItem = (AdobeLogDataItem) AdobeAnalyticsBehaviour.getInstance().getEventAndViewObjectPairList().get(String.valueOf(1016));
            if (emailAdobeAnalytics.isOn()) {
                HashMap<String, Object> hm = new HashMap<>();
                String stateValue = "Email";
                if (emailLogItem != null) {
                    hm.put("@pageType", emailLogItem.getCategoryName());
                    hm.put("@section", emailLogItem.getCategoryName());
                    // The view name and subject are joined with no separator. For example, "Email:
                    // " and "Report" give "Email: Report".
                    stateValue = (emailLogItem.getViewName()) + emailContentNode.getSubjectText();
                }
                emailAdobeAnalytics.sendAnalyticsState(stateValue, hm);



            }



            // A null email node also takes the else branch and sends the PDF directly, without the
            // choice dialog.
            if (emailContentNode != null && emailContentNode.isShowAlertFirst()) {

                final AlertEmailBehaviour alertPopupBehaviour = AlertEmailBehaviour.getInstance(getActivity());

                try {

                    // A missing "emailAlert" object throws and skips all three behaviours. These
                    // are fields that are never reset, so values from an earlier tap stay in
                    // effect.
                    JSONObject emailAlertBehaviourJson = Constants.NewRequirementsBehaviouralAppModules.getJSONObject("emailAlert");
                    JSONObject sendEmailTextButtonJson = emailAlertBehaviourJson.optJSONObject("sendEmailTextButton");

                    if (sendEmailTextButtonJson!=null) {
                        emailTextButtonBehaviour = new ButtonBehavior(activity, sendEmailTextButtonJson);
                    }

                    JSONObject printButtonJson = emailAlertBehaviourJson.optJSONObject("printButton");

                    if (printButtonJson!=null) {
                        printButtonBehaviour = new ButtonBehavior(activity, printButtonJson);
                    }


                    JSONObject popupEditTextJson = emailAlertBehaviourJson.optJSONObject("popupEditText");

                    if (popupEditTextJson!=null) {
                        popupEditTextBehaviour = new EditTextBehavior(activity, popupEditTextJson);
                    }

                    // optBoolean gives false when the key is absent, so the separator is hidden by
                    // default.
                    showSeparatorAboveTopButton =  emailAlertBehaviourJson.optBoolean("showSeparatorAboveTopButton") ;

                } catch (JSONException e) {
                    e.printStackTrace();
                }


                AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
                LayoutInflater inflater = getActivity().getLayoutInflater();

                // Inflated with no parent, because the dialog supplies the container through
                // setView.
                View view = inflater.inflate(R.layout.custom_email_dialog, null ,false);
                builder.setView(view);
                final AlertDialog alertDialog = builder.create();
                alertDialog.show();

                TextView emailHeader = (TextView) view.findViewById(R.id.emailHeader);
                alertPopupBehaviour.getHeaderTextBehaviour().apply(activity,emailHeader);
                // The header is removed from the layout when its configured text is empty, so it
                // leaves no blank gap.
                if (alertPopupBehaviour.getHeaderTextBehaviour().getText().isEmpty()) {
                    emailHeader.setVisibility(View.GONE);
                }

                TextView emailContent = (TextView) view.findViewById(R.id.emailContent);
                alertPopupBehaviour.getContentTextBehaviour().apply(activity,emailContent);


                Button btnSendByMail = (Button) view.findViewById(R.id.btnSendPdfByMail);
                alertPopupBehaviour.getContinueButtonBehaviour().apply(getActivity(),btnSendByMail);

                Button btnSendTextByMail = (Button) view.findViewById(R.id.btnSendTextByMail);
                if (emailTextButtonBehaviour!=null) {
                    emailTextButtonBehaviour.apply(getActivity(),btnSendTextByMail);
                }

                Button btnPrint = (Button) view.findViewById(R.id.btnPrint);
                if (printButtonBehaviour!=null) {
                    printButtonBehaviour.apply(getActivity(),btnPrint);
                }

                final Button btnCancelContentView = (Button) view.findViewById(R.id.btnCancelContentView);
                alertPopupBehaviour.getCancelButtonBehaviour().apply(getActivity(),btnCancelContentView);
                final EditText popupEditText = (EditText)view.findViewById(R.id.popupEditText);

                if (popupEditTextBehaviour!=null) {
                    popupEditTextBehaviour.apply(getActivity(), popupEditText);
                }

                View separatorTopButton = view.findViewById(R.id.separatorTopButton);

                if (showSeparatorAboveTopButton) {
                    separatorTopButton.setVisibility(View.VISIBLE);
                } else {
                    separatorTopButton.setVisibility(View.GONE);
                }

                btnSendByMail.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                        // Typed text is passed on only while the edit-text behaviour reports the
                        // field visible. Otherwise an empty string is used, so a hidden field's
                        // content never reaches the output.
                        if (popupEditTextBehaviour.isVisible()) {
                            // The progress dialog is shown before the work starts. printPdf
                            // dismisses it when it finishes.
                            emailProgressDialog.show();
                            sendPdfByMail(popupEditText.getText().toString());
                        } else {
                            emailProgressDialog.show();
                            sendPdfByMail("");
                        }


                        // Dismissed only after the send has been started, so the typed text is
                        // read first.
                        alertDialog.dismiss();
                    }
                });

                btnSendTextByMail.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                        if (popupEditTextBehaviour.isVisible()) {
                            sendTextByMail(popupEditText.getText().toString());
                        } else {
                            sendTextByMail("");
                        }

                        alertDialog.dismiss();
                    }
                });

                btnPrint.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (popupEditTextBehaviour.isVisible()) {
                            emailProgressDialog.show();
                            printPdf(popupEditText.getText().toString());
                        } else {
                            emailProgressDialog.show();
                            printPdf( "");
                        }


                        alertDialog.dismiss();
                    }
                });

                btnCancelContentView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                        alertDialog.dismiss();
                    }
                });

            } else {
                sendPdfByMail("");
            }

        }

    }

    /**
     * Fills the bundled HTML template with the exported data. Any failure, including
     * newPdfExportData being null, returns an empty string.
     */
    private String editHtmlPage(String pdfAdditionalTextField) {

        try{

            JSONObject json = new JSONObject(newPdfExportData);

            GeneralisedPDFDataHolder obj = parseDataHolder(json);

            InputStream inputStream = getActivity().getAssets().open("pdfCreation/base_html.html");
            int size = inputStream.available();
            byte[] buffer = new byte[size];
            inputStream.read(buffer);
            inputStream.close();

            String htmlTable = new String(buffer,"UTF-8");

            StringBuilder  sb1 = new StringBuilder();

            for (int i = 0;i<obj.getPdf_content().size();i++){
                sb1.append(obj.getPdf_content().get(i) + "<br>");
            }
            StringBuilder  sb2 = new StringBuilder();

            for (int i = 0;i<obj.getRecommendation().size();i++){
                sb2.append(obj.getRecommendation().get(i) + "<br>");
            }


            // String.replace substitutes every occurrence of the placeholder, not just the first.
            htmlTable = htmlTable.replace("#Steps#",sb1.toString());
            htmlTable = htmlTable.replace("#Result#",sb2.toString());
            htmlTable = htmlTable.replace("#USERTEXT#",pdfAdditionalTextField);


            Calendar c = Calendar.getInstance();
            int day = c.get(Calendar.DATE);
            // Calendar months are zero-based
            int month = c.get(Calendar.MONTH) + 1;
            int year = c.get(Calendar.YEAR);

            // The date has no zero padding. Day 5 with Calendar month index 2 becomes "5.3.",
            // followed by the year.
            htmlTable = htmlTable.replace("#DATE#",""+day+"."+month+"."+year);
            htmlTable = htmlTable.replace("#INTERACTIVENAME#",ToolsHandler.getInstance(getActivity()).getToolFromHtmlPage(htmlPage).getNameTree());

            //Parsing the Abbrevations
            htmlTable = replaceCustomTags(htmlTable);

            // Replace a "PATH_<name>.png" marker with an embedded image row
            String pathName =null;
            if(htmlTable.contains("PATH")) {
                // Only the first marker is handled, cut from "PATH_" through ".png". For example,
                // "PATH_chart.png" gives pathName "chart.png".
                pathName = htmlTable.substring(htmlTable.indexOf("PATH_"), htmlTable.indexOf(".png") + 4);
                pathName = pathName.split("PATH_")[1];
            }

            if(pathName!=null  && !pathName.isEmpty()) {
                // The marker sits inside a table cell. This string closes that row, adds a
                // full-width row holding the image from the interactives folder, and opens a new
                // cell so the text after the marker stays in the table.
                String tdTag = "</td></tr><tr><td colspan=\"2\" style=\"font-size: 14px;\"> <img src=\"" + Constants.getInteractivesPath(activity) + File.separator + pathName + "\" width=400px></td></tr><tr><td colspan=\"2\" style=\"font-size: 14px;\">";
                htmlTable = htmlTable.replace("PATH_"+pathName, tdTag);



            }

            return htmlTable;

        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";

    }

    /**
     * Applies the bundled abbreviation table from pdfCreation/replacement.json to the HTML.
     */
    private String replaceCustomTags(String htmlTable) {

        try {

            InputStream inputStream = getActivity().getAssets().open("pdfCreation/replacement.json");
            int size = inputStream.available();
            byte[] buffer = new byte[size];
            inputStream.read(buffer);
            inputStream.close();

            String jsonString = new String(buffer, "UTF-8");


            JSONArray jsonArray = new JSONArray(jsonString);

            for (int i=0;i<jsonArray.length();i++) {

                JSONObject json = jsonArray.getJSONObject(i);

                // Each array entry is an object whose first key is the text to find and whose
                // value replaces it. Entries run in array order, so a later entry also sees text
                // produced by an earlier one.
                String key = json.keys().next();
                htmlTable = htmlTable.replace(key, json.getString(key));

            }

            return htmlTable;



        } catch (Exception e) {
            e.printStackTrace();
        }


        // On a read or parse failure, this returns the text with every replacement applied before
        // the failure.
        return htmlTable;

    }



    /**
     * RGB_565 has no alpha channel. The canvas is filled white first so transparent page areas
     * come out white.
     */
    private Bitmap getBitmapOfWebView(WebView webView){
        Picture picture = webView.capturePicture();
        Bitmap b = Bitmap.createBitmap(
                picture.getWidth(), picture.getHeight(), Bitmap.Config.RGB_565);
        Canvas c = new Canvas(b);

        c.drawColor(Color.WHITE);
        picture.draw(c);

        return b;
    }

    /**
     * Does nothing but close the progress dialog when no export data has arrived. Otherwise it
     * builds the PDF and sends that file to the system print service.
     */
    private void printPdf(String editTextContent) {

        if (newPdfExportData!=null) {

            createAndSendPdf(emailContentNode.getFilePath(), editTextContent);

            // PrintManager and PrintDocumentAdapter exist only from KitKat on. Older devices get
            // the PDF built but nothing printed.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                PrintManager printManager = (PrintManager) activity.getSystemService(Context.PRINT_SERVICE);

                String jobName = getString(com.downloader.R.string.app_name) + " Document";

                // This must name the same file passed to createAndSendPdf above: backup path, then
                // "/pdfs/", then the node's file path.
                final File pdfFile = new File(Constants.getBackupPath() + "/pdfs/" + emailContentNode.getFilePath());


                PrintDocumentAdapter pda = new PrintDocumentAdapter() {

                    @Override
                    public void onWrite(PageRange[] pageRanges, ParcelFileDescriptor destination, CancellationSignal cancellationSignal, WriteResultCallback callback) {
                        InputStream input = null;
                        OutputStream output = null;

                        try {

                            input = new FileInputStream(pdfFile);
                            output = new FileOutputStream(destination.getFileDescriptor());

                            byte[] buf = new byte[1024];
                            int bytesRead;

                            // read returns -1 at end of file, which ends the 1 KB copy loop.
                            while ((bytesRead = input.read(buf)) > 0) {
                                output.write(buf, 0, bytesRead);
                            }

                            // The whole file is always copied whatever pageRanges asks for, so all
                            // pages are reported as written.
                            callback.onWriteFinished(new PageRange[]{PageRange.ALL_PAGES});

                        } catch (FileNotFoundException ee) {
                            //Catch exception
                        } catch (Exception e) {
                            //Catch exception
                        } finally {
                            try {
                                if (input != null) {
                                    input.close();
                                }
                                if (output != null) {
                                    output.close();
                                }
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                        }
                    }

                    @Override
                    public void onLayout(PrintAttributes oldAttributes, PrintAttributes newAttributes, CancellationSignal cancellationSignal, LayoutResultCallback callback, Bundle extras) {

                        if (cancellationSignal.isCanceled()) {
                            callback.onLayoutCancelled();
                            return;
                        }

                        // No page count is set, so the print framework learns it from the written
                        // PDF.
                        PrintDocumentInfo pdi = new PrintDocumentInfo.Builder("Name of file").setContentType(PrintDocumentInfo.CONTENT_TYPE_DOCUMENT).build();

                        // Passing true marks the layout as changed, which makes the framework call
                        // onWrite.
                        callback.onLayoutFinished(pdi, true);
                    }

                };

                if (printManager != null) {
                    // A null attributes argument lets the print dialog start from its defaults.
                    printManager.print(jobName, pda, null);
                }

            }
        }

        // Runs on every path, so the dialog opened by the print button is always closed here.
        if (emailProgressDialog.isShowing()) {
            emailProgressDialog.dismiss();
        }

    }

    /**
     * Sends the data as an HTML-formatted message body with no attachment.
     */
    private void sendTextByMail(String editTextContent) {

        String substance = getTextFromHtml(editTextContent);

        MailManager mailManager = new MailManager(getActivity());
        mailManager.sendMail(emailContentNode.gettoEmailId(), emailContentNode.getccEmailId(), emailContentNode.getSubjectText(), substance, null);

    }

    /**
     * Builds the email body: tool name, user text, then steps and recommendations. Returns a
     * single space when there is no data or parsing fails.
     */
    private String getTextFromHtml(String editTextContent) {

        try {

            if (newPdfExportData!=null && !newPdfExportData.isEmpty()) {

                JSONObject json = new JSONObject(newPdfExportData);

                GeneralisedPDFDataHolder obj = parseDataHolder(json);
                StringBuilder pdfTableBuilder = new StringBuilder();

                // The tool is looked up by interacitvePageName here, while editHtmlPage uses
                // htmlPage.
                pdfTableBuilder.append(ToolsHandler.getInstance(activity).getToolFromHtmlPage(interacitvePageName).getNameTree() + "<br><br>");

                pdfTableBuilder.append(editTextContent + "<br><br>");

                pdfTableBuilder.append("<b>Steps in process</b><br><br>");
                for (int i = 0; i < obj.pdf_content.size(); i++) {
                    pdfTableBuilder.append(obj.pdf_content.get(i) + "<br>");
                }

                pdfTableBuilder.append("<b><br>Recommendation</b><br><br>");
                for (int i = 0; i < obj.recommendation.size(); i++) {
                    pdfTableBuilder.append(obj.recommendation.get(i) + "<br>");
                }

                return pdfTableBuilder.toString();
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        return " ";
    }


    /**
     * "input" and "output" are required: getJSONArray throws when either is missing. The title,
     * header URL and name default to empty strings.
     */
    private GeneralisedPDFDataHolder parseDataHolder(JSONObject json) throws  Exception{

        GeneralisedPDFDataHolder obj = new GeneralisedPDFDataHolder();

        obj.pdf_title_name = json.optString("pdf_title");
        obj.pdf_header_url = json.optString("pdf_header_url");
        obj.interactive_name = json.optString("interactive_name");

        // "input" fills the steps list and "output" fills the recommendations, each kept in array
        // order.
        JSONArray array = json.getJSONArray("input");
        JSONArray recommendationArray = json.getJSONArray("output");


        for (int i = 0;i<array.length();i++){
            obj.pdf_content.add(array.getString(i));
        }

        for (int i = 0;i<recommendationArray.length();i++){
            obj.recommendation.add(recommendationArray.getString(i));
        }

        return obj;

    }

}
