/*
 * A dialog that shows the word-to-recall image on a background coloured from
 * WordToRecallBehaviour, with mail, print and cancel buttons styled from the same settings.
 * onCreateView stores the image name and the button references. onClick and onConfigurationChanged
 * then depend on those values. Mail copies the bundled image to the external storage root and
 * sends it with an ACTION_SEND intent. Print decodes the bundled image and hands it to
 * PrintHelper.
 */
package com.fr.sfcardio.bb_modules.content.content_view.wordsToRecall;

import android.app.DialogFragment;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.print.PrintHelper;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.fr.sfcardio.behavior.appbehavior.Constants;
import com.fr.sfcardio.guidelines.R;
import com.fr.sfcardio.supporting_modules.dataholders.BitmapsHolder;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.channels.FileChannel;

public class WordToRecallDialogFragment extends DialogFragment implements View.OnClickListener {
    private Button btnMail;
    private Button btnPrint;
    private Button btnCancel;
    /**
     * This is set in onCreateView, and both mail and print build their file paths from it.
     */
    private String imageName;

    public WordToRecallDialogFragment() {
        // Required empty public constructor
    }

    /**
     * The whole source is streamed into the destination through file channels, which creates or
     * overwrites the destination. Both channels are closed in finally, even when the transfer
     * throws.
     */
    private static void copyFile(File sourceFile, File destFile) throws IOException {
        FileChannel source = null;
        FileChannel destination = null;

        try {
            source = new FileInputStream(sourceFile).getChannel();
            destination = new FileOutputStream(destFile).getChannel();
            source.transferTo(0, source.size(), destination);
        } finally {
            if (source != null) {
                source.close();
            }
            if (destination != null) {
                destination.close();
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View rootView = inflater.inflate(R.layout.fragment_word_to_recall_dialog, container, false);
        LinearLayout wordToRecall = (LinearLayout) rootView.findViewById(R.id.parentLinearLayout);
        // A window feature has to be requested before the dialog's content is set, so this runs
        // here during view creation.
        this.getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        WordToRecallBehaviour wordToRecallBehaviour = WordToRecallBehaviour.getInstance(getActivity());
        wordToRecall.setBackgroundColor(wordToRecallBehaviour.getWordsToRecallBgColor());
        BitmapsHolder bitmapsHolder = BitmapsHolder.findOrCreateBitmapHolder(getActivity());
        imageName = wordToRecallBehaviour.getImageName();
        // The displayed image comes from the pharma home view images folder. Mail and print read
        // the same path.
        bitmapsHolder.setBitmapWithoutBound((ImageView) rootView.findViewById(R.id.wordListContentImage), Constants.getPharmaHomeViewImagesPath((AppCompatActivity) getActivity())
                + File.separator + imageName);
        btnMail = (Button) rootView.findViewById(R.id.btnMailContentView);
        wordToRecallBehaviour.getEmailButtonBehaviour().apply(getActivity(), btnMail);
        // This keeps the label text as written, whatever caps style the button would otherwise
        // show.
        btnMail.setAllCaps(false);
        btnMail.setOnClickListener(this);
        btnPrint = (Button) rootView.findViewById(R.id.btnPrintContentView);
        wordToRecallBehaviour.getPrintButtonBehaviour().apply(getActivity(), btnPrint);
        btnPrint.setAllCaps(false);
        btnPrint.setOnClickListener(this);
        // Print is hidden on API 19 and below. dorPrint itself accepts 19, so in practice printing
        // is reachable only from API 20 upward.
        if (Build.VERSION.SDK_INT <= 19) {
            btnPrint.setVisibility(View.GONE);
        }
        btnCancel = (Button) rootView.findViewById(R.id.btnCancelContentView);
        wordToRecallBehaviour.getCancelButtonBehaviour().apply(getActivity(), btnCancel);
        btnCancel.setAllCaps(false);
        btnCancel.setOnClickListener(this);
        return rootView;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnMailContentView:
                // The image is copied once to the external storage root and shared from there. If
                // a file with that name already exists with the same size, it is reused as is. A
                // failed copy is logged, the partial file is removed, and nothing is shared.
                String extStorageDirectory = Environment.getExternalStorageDirectory().toString();
                File imageFile = new File(Constants.getPharmaHomeViewImagesPath((AppCompatActivity) getActivity()) + File.separator + imageName);
                File file = new File(extStorageDirectory + File.separator + imageName);
                try {
                    if (!file.exists() || file.length() != imageFile.length()) {
                        copyFile(imageFile, file);
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                    file.delete();
                    break;
                }
                // The intent carries the external copy as a file URI stream, with empty address,
                // subject and text.
                Intent intent = new Intent(Intent.ACTION_SEND);
                intent.putExtra(Intent.EXTRA_EMAIL, "");
                intent.putExtra(Intent.EXTRA_SUBJECT, "");
                intent.putExtra(Intent.EXTRA_TEXT, "");
                intent.setType("image/jpeg");
                intent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(file));
                startActivity(intent);
                break;
            case R.id.btnPrintContentView:
                dorPrint();
                break;
            case R.id.btnCancelContentView:
                // Only the dialog is closed here; the external image copy, if one was made, is
                // left in place.
                this.getDialog().dismiss();
                break;
        }

    }

    /**
     * The guard keeps PrintHelper from being used below API 19. The bitmap is scaled to fit the
     * page.
     */
    private void dorPrint() {
        if (Build.VERSION.SDK_INT >= 19) {
            // Print the bundled image; the external copy only exists after mailing.
            File file = new File(Constants.getPharmaHomeViewImagesPath((AppCompatActivity) getActivity()) + File.separator + imageName);
            PrintHelper photoPrinter = new PrintHelper(getActivity());
            photoPrinter.setScaleMode(PrintHelper.SCALE_MODE_FIT);
            photoPrinter.printBitmap("Word to recall printing.....", BitmapFactory.decodeFile(file.getAbsolutePath()));
        }
    }

    /**
     * Landscape uses 10 for the text size and any other orientation uses 12. The buttons must
     * already exist from onCreateView.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            btnCancel.setTextSize(10);
            btnMail.setTextSize(10);
            btnPrint.setTextSize(10);
        } else {
            btnCancel.setTextSize(12);
            btnMail.setTextSize(12);
            btnPrint.setTextSize(12);
        }
    }
}
