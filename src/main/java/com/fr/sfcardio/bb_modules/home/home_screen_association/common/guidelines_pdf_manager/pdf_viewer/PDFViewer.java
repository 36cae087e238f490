/*
 * Shows one guideline PDF, reading it from local storage when already saved and downloading it
 * with PRDownloader otherwise. onCreate reads the name, URL and guideline ID from the arguments,
 * and onCreateView then runs init, setDrawConfig, setInitConfig and setEvents in that order,
 * because each step uses fields set by the one before it. A progress dialog shown in init stays up
 * until the PDF is loaded or the download fails. The share button sends either a text message with
 * a link or a copy of the PDF, and that copy is removed when the chooser returns. saveInHistory
 * hands a history piece to the host activity.
 */
package com.fr.sfcardio.bb_modules.home.home_screen_association.common.guidelines_pdf_manager.pdf_viewer;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.downloader.OnDownloadListener;
import com.downloader.PRDownloader;
import com.fr.sfcardio.bb_modules.history.listener.OnSaveHistoryListener;
import com.fr.sfcardio.bb_modules.history.pieces.PDFViewerHistoryPiece;
import com.fr.sfcardio.bb_modules.home.home_screen_association.common.guidelines_pdf_manager.GuidelinesPDFManagerBehaviour;
import com.fr.sfcardio.behavior.appbehavior.CommonStringBehavior;
import com.fr.sfcardio.behavior.appbehavior.Constants;
import com.fr.sfcardio.behavior.viewBehavior.ViewBehavior;
import com.fr.sfcardio.guidelines.R;
import com.fr.sfcardio.supporting_modules.DataBase.home.HomeScreenDatabaseHandler;
import com.fr.sfcardio.supporting_modules.animations.fragments.BaseFragment;
import com.fr.sfcardio.supporting_modules.dialog.MessageAlertDialog;
import com.fr.sfcardio.supporting_modules.dialog.ProgressDialog;
import com.fr.sfcardio.supporting_modules.user_account.InitMathodsInterface;
import com.fr.sfcardio.supporting_modules.utils.io.SdCardManager;
import com.fr.sfcardio.supporting_modules.views.NavigationBarFragment;
import com.github.barteksc.pdfviewer.PDFView;

import java.io.File;
import java.util.ArrayList;

/**
 * A fragment for showing guidelines PDF
 */
public class PDFViewer extends BaseFragment implements InitMathodsInterface {


    public static final String PDF_NAME = "PDF_NAME";
    public static final String PDF_URL = "PDF_URL";
    public static final String PDF_GUIDELINE = "PDF_GUIDELINE";
    private PDFView pdfView;
    private String pdfName, downloadPath, url, guidelineID;
    /**
     * Lets onActivityResult recognise the return from the share chooser so the temporary share
     * copy can be deleted.
     */
    private final int REQUEST_CODE_PDF_CREATED = 1;
    private ViewGroup navigationContainer;
    private ProgressDialog dialog;
    private GuidelinesPDFManagerBehaviour behaviour;
    private OnSaveHistoryListener historyManager;
    /**
     * Default local file name. setInitConfig replaces it for http(s) URLs with the URL's last
     * segment including its leading slash, e.g. "/guide.pdf".
     */
    private String DOWNLOADED_PDF_NAME = "Guideline_PDF.pdf";
    /**
     * Builds the share intent in one of two modes chosen by the behaviour settings. Both modes
     * open a chooser with the same request code.
     */
    private final View.OnClickListener shareButtonClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {

            try {

                Intent intent = new Intent(android.content.Intent.ACTION_SEND);
                intent.putExtra(Intent.EXTRA_TITLE, "Share Using");
                // Link mode sends the PDF name followed by the configured HTML body converted to
                // styled text, with no attachment.
                if (GuidelinesPDFManagerBehaviour.getInstance(getActivity()).getEnableShareEmailWithLink()) {
                    intent.putExtra(Intent.EXTRA_TEXT, pdfName + ". " + Html.fromHtml(GuidelinesPDFManagerBehaviour.getInstance(getActivity()).getShareEmailWithLinkMsgBody()));
                    intent.putExtra(Intent.EXTRA_SUBJECT, GuidelinesPDFManagerBehaviour.getInstance(getActivity()).getShareEmailSubject());
                    intent.setType("text/html");

                } else {
                    // File mode copies the local PDF to the backup path and attaches that copy.
                    // With DOWNLOADED_PDF_NAME "/guide.pdf" the copy is backup/Temp/guide.pdf.
                    // With the default name it is backup/TempGuideline_PDF.pdf.
                    File file = new File(Constants.getBackupPath() + File.separator + "Temp" + DOWNLOADED_PDF_NAME);
                    new SdCardManager(getActivity()).writeOnSdCard(downloadPath + File.separator + DOWNLOADED_PDF_NAME, file.getAbsolutePath());
                    intent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(file));
                    intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    intent.setType("application/pdf");// Sharing files a link to local file in PDF

                }
                startActivityForResult(Intent.createChooser(intent, "Share Using"), REQUEST_CODE_PDF_CREATED);

            } catch (Exception e) {

                // Any failure, including the copy, is only logged, and no chooser is shown.
                Log.d("TAG", e.getMessage());
            }
        }
    };

    /**
     * Deletes each direct entry of the folder and does nothing when the folder does not exist.
     */
    public void emptyTempFolder(File folder) {
        if (folder.exists()) {
            File[] files = folder.listFiles();
            for (int i = 0; i < files.length; i++) {
                files[i].delete();
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The cleanup runs for any result code, so the Temp folder is emptied whether or not the
        // user shared.
        if (requestCode == REQUEST_CODE_PDF_CREATED) {
            File folder = new File(Constants.getBackupPath() + File.separator + "Temp");
            emptyTempFolder(folder);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        // init must run before setDrawConfig because it sets behaviour. setInitConfig must run
        // before setEvents because it sets downloadPath and the file name.
        View rootView = inflater.inflate(R.layout.pdf_viewer, container,
                false);

        init(rootView);
        setDrawConfig();
        setInitConfig();
        setEvents();

        return rootView;

    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The arguments are needed in practice, since setInitConfig calls methods on guidelineID
        // and url.
        if (getArguments() != null) {
            pdfName = getArguments().getString(PDF_NAME);
            url = getArguments().getString(PDF_URL);
            guidelineID = getArguments().getString(PDF_GUIDELINE);
        }
    }

    @Override
    public void init(View rootView) {
        pdfView = (PDFView) rootView.findViewById(R.id.pdfView);
        behaviour = GuidelinesPDFManagerBehaviour.getInstance(getActivity());
        navigationContainer = (ViewGroup) rootView.findViewById(R.id.navigation_bar);
        // The dialog is dismissed by loadPDF or by the download error handler.
        this.dialog = new ProgressDialog(getActivity(), 0, null, CommonStringBehavior.getInstance().getPleaseWaitMsg());
        this.dialog.show();
    }


    @Override
    public void setDrawConfig() {

        // A null or empty name falls back to a fixed title.
        if (pdfName != null && !pdfName.isEmpty()) {
            behaviour.setTitle(pdfName);
        } else {
            behaviour.setTitle("Latest version in PDF format");
        }

        ((ViewBehavior) behaviour.getRightViews().get(0)).setVisible(true);
        // This needs at least two left views and one right view. The first left button is hidden
        // and the second one is shown.
        ArrayList<ViewBehavior> leftButtonsList = behaviour.getLeftViews();
        leftButtonsList.get(0).setVisible(false);
        leftButtonsList.get(1).setVisible(true);
        NavigationBarFragment navigationBarFragment = new NavigationBarFragment(behaviour);
        // Attaching the listener before onCreateView wires the share button into the bar being
        // built.
        navigationBarFragment.getRightButtonsFragment().setShareButtonClickListener(shareButtonClickListener);
        navigationBarFragment.onCreateView(getActivity(), navigationContainer);


    }

    @Override
    public void setInitConfig() {
        // init Default Downloader
        PRDownloader.initialize(getActivity());
        // In subject-area mode the folder is "SA" plus the ID. Otherwise an ID that already
        // contains "GL" is used as is and any other ID gets "GL" in front, so "12" and "GL12" both
        // map to path+"GL12".
        if (GuidelinesPDFManagerBehaviour.getInstance(getActivity().getBaseContext()).isGuidelinePDFManagerEnabled() && GuidelinesPDFManagerBehaviour.getInstance(getActivity().getBaseContext()).isPdfEnableOnSubjectArea()) {
            downloadPath = Constants.getGuidelinePDFFilePath((AppCompatActivity) getActivity()) + "SA" + guidelineID;
        } else if (guidelineID.contains("GL")) {
            downloadPath = Constants.getGuidelinePDFFilePath((AppCompatActivity) getActivity()) + guidelineID;
        } else {
            downloadPath = Constants.getGuidelinePDFFilePath((AppCompatActivity) getActivity()) + "GL" + guidelineID;
        }


        if (url.startsWith("https") || url.startsWith("http")) {
            int startOfName = url.lastIndexOf('/');
            DOWNLOADED_PDF_NAME = url.substring(startOfName);
        }
    }

    @Override
    public void setEvents() {

        // An existing file at this path is loaded without any network access.
        final String pdfFilePath = downloadPath + File.separator + DOWNLOADED_PDF_NAME;
        if (new File(pdfFilePath).exists()) {
            loadPDF(pdfFilePath);
        } else {

            // Kept for the callbacks, which can come after the activity has been recreated.
            final Activity activity = getActivity();
            // The file is downloaded into downloadPath under DOWNLOADED_PDF_NAME, which is the
            // same path checked above, so later views of this PDF use the saved copy.
            PRDownloader.download(url, downloadPath, DOWNLOADED_PDF_NAME)
                    .build()
                    .start(new OnDownloadListener() {
                        @Override
                        public void onDownloadComplete() {

                            // Clears the notification dot under a key built from the same mode
                            // test that chose the folder.
                            if (GuidelinesPDFManagerBehaviour.getInstance(activity.getBaseContext()).isGuidelinePDFManagerEnabled() && GuidelinesPDFManagerBehaviour.getInstance(activity.getBaseContext()).isPdfEnableOnSubjectArea()) {
                                HomeScreenDatabaseHandler.getInstance(activity).setNotificationDotForSubjectAreaItem("PDF_ITEM_" + guidelineID + "_SA", 0);
                            } else {
                                HomeScreenDatabaseHandler.getInstance(activity).setNotificationDotForGuidelineItem("PDF_ITEM_" + guidelineID + "_GuidelinePDF", 0);
                            }

                            // A viewer no longer shown (its activity recreated meanwhile) has no view to load into.
                            if (isAdded())
                                loadPDF(pdfFilePath);

                        }

                        @Override
                        public void onError(com.downloader.Error error) {
                            // After the fragment is detached there is nothing to update, so the
                            // dialog is left alone.
                            if (!isAdded())
                                return;
                            dialog.dismiss();
                            // The progress dialog is replaced by a connection-error message with a
                            // single OK button.
                            new MessageAlertDialog(CommonStringBehavior.getInstance().getInternetConnErrorMsg()).setPositiveButton(true).setPositiveButtonText(CommonStringBehavior.getInstance().getOkButtonTitle()).show(getFragmentManager(),"ok");

                        }
                    });
        }

    }

    private void loadPDF(String pdfFilePath) {
        // Page numbers are zero-based, so the viewer opens on the first page.
        Integer page = 0;
        pdfView.fromFile(new File(pdfFilePath))
                .defaultPage(page)
                .enableAnnotationRendering(true)
                .load();
        // The dialog is dismissed right after load() is requested, not when rendering ends.
        dialog.dismiss();

    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The host activity must implement OnSaveHistoryListener, otherwise this cast throws
        // ClassCastException.
        historyManager = (OnSaveHistoryListener) activity;

    }

    @Override
    public void saveInHistory() {
        PDFViewerHistoryPiece training = new PDFViewerHistoryPiece(169);
        training.setGuidelineID(guidelineID);
        training.setTitle(pdfName);
        // The history piece stores the source URL as its file path, not the local file path.
        training.setFilePath(url);
        historyManager.onSaveHistory(training);
    }


}
