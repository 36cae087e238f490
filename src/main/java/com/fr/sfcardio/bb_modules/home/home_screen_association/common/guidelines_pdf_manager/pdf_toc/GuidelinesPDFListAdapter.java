/*
 * Binds a list of PDFItem entries to pdf_list_item rows for the guidelines PDF table of contents.
 * Each row shows the PDF name styled by the shared GuidelinesPDFManagerBehaviour, a next-arrow
 * image loaded through BitmapsHolder, and the configured background colour. Tapping a row passes
 * that PDFItem to the hosting activity through OnLoadFragment.
 */
package com.fr.sfcardio.bb_modules.home.home_screen_association.common.guidelines_pdf_manager.pdf_toc;

import android.app.Activity;
import android.content.Context;
import android.support.v7.app.AppCompatActivity;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.fr.sfcardio.bb_modules.home.home_screen_association.common.guidelines_pdf_manager.GuidelinesPDFManagerBehaviour;
import com.fr.sfcardio.bb_modules.home.home_screen_association.common.guidelines_pdf_manager.PDFItem;
import com.fr.sfcardio.behavior.appbehavior.AppCommonUI;
import com.fr.sfcardio.behavior.appbehavior.Constants;
import com.fr.sfcardio.guidelines.R;
import com.fr.sfcardio.supporting_modules.dataholders.BitmapsHolder;
import com.fr.sfcardio.supporting_modules.modules.OnLoadFragment;

import java.util.ArrayList;

public class GuidelinesPDFListAdapter extends ArrayAdapter<PDFItem> {

    private final LayoutInflater inflater;
    private OnLoadFragment onLoadFragment;
    private GuidelinesPDFManagerBehaviour guidelinesPDFManagerBehaviour;
    private Context context;
    private BitmapsHolder bitmapsHolder;

    /**
     * The context must be an Activity that implements OnLoadFragment, and getView also casts it to
     * AppCompatActivity; any other context fails with ClassCastException here or on the first
     * bind.
     */
    public GuidelinesPDFListAdapter(Context context, ArrayList<PDFItem> itemsArrayList) {
        super(context, R.layout.pdf_list_item, itemsArrayList);
        inflater = (LayoutInflater) context.getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
        onLoadFragment = (OnLoadFragment) context;
        guidelinesPDFManagerBehaviour = GuidelinesPDFManagerBehaviour.getInstance(context);
        this.context = context;
        bitmapsHolder = BitmapsHolder.findOrCreateBitmapHolder((Activity) context);
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        final PDFListHolder pdfListHolder;
        // Row views are recycled: a new view stores its PDFListHolder as the tag and a reused view
        // gets it back, so the view lookups run once per view.
        if (view == null) {
            view = inflater.inflate(R.layout.pdf_list_item, parent, false);
            pdfListHolder = new PDFListHolder(view);
            view.setTag(pdfListHolder);
        } else {
            pdfListHolder = (PDFListHolder) view.getTag();
        }
        final PDFItem node = getItem(position);
        // The behaviour object is shared, so its text and gravity are overwritten for each row and
        // applied to this row's title straight away, before the next row changes them again.
        guidelinesPDFManagerBehaviour.getPdfListBehaviour().setText(node.getPdfName());
        guidelinesPDFManagerBehaviour.getPdfListBehaviour().setGravity(Gravity.START);
        guidelinesPDFManagerBehaviour.getPdfListBehaviour().apply(context, pdfListHolder.title);
        // The arrow image file name is chosen by the configured colour code and joined onto the
        // common images path with a slash.
        bitmapsHolder.setBitmap(pdfListHolder.imageNavigator, Constants.getCommonImagesPath((AppCompatActivity) context) + "/" + AppCommonUI.getInstance(context).
                getDesignInformation().getNextArrowImage(guidelinesPDFManagerBehaviour.getColorCode()));
        // Only the first entry of the background colour array is used.
        view.setBackgroundColor(guidelinesPDFManagerBehaviour.getPdfListBehaviour().getBgColor()[0]);
        // A new listener is set on every bind, so a recycled view opens the item it shows now, not
        // the one it held before.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 5012: PDF viewer fragment id
                onLoadFragment.onLoadFragment(5012, node);
            }
        });
        return view;
    }

    public static class PDFListHolder {
        TextView title;
        ImageView imageNavigator;

        public PDFListHolder(View view) {
            title = (TextView) view.findViewById(R.id.pdfTitle);
            imageNavigator = (ImageView) view.findViewById(R.id.imgNavigator);
        }
    }
}
