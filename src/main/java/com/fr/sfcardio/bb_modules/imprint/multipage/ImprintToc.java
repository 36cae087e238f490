/*
 * Builds the imprint table of contents screen as a fragment. onAttach takes the host activity as
 * the history, error, item-click and fragment-loading listener, and onCreateView relies on all of
 * them. onCreateView gets the bitmap holder and the ImprintBehaviour, then init builds the header,
 * fills the list through a TocAdapter over the behaviour's TOC nodes, and sets up an optional
 * bottom image. Tapping a row passes that row's target to the activity. Tapping the bottom image,
 * or the whole view when the bottom bar image is enabled, asks the activity to load another
 * fragment.
 */
package com.fr.sfcardio.bb_modules.imprint.multipage;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;

import com.fr.sfcardio.bb_modules.history.listener.OnSaveHistoryListener;
import com.fr.sfcardio.bb_modules.history.pieces.InfoviewHistoryPiece;
import com.fr.sfcardio.bb_modules.imprint.common_behaviour.ImprintBehaviour;
import com.fr.sfcardio.behavior.appbehavior.Constants;
import com.fr.sfcardio.behavior.appbehavior.CustomViewBehavior;
import com.fr.sfcardio.behavior.appbehavior.ResourceNotFoundOrCorruptException;
import com.fr.sfcardio.guidelines.R;
import com.fr.sfcardio.guidelines.ResourceNotFoundOrCorruptListener;
import com.fr.sfcardio.supporting_modules.animations.fragments.BaseFragment;
import com.fr.sfcardio.supporting_modules.dataholders.BitmapsHolder;
import com.fr.sfcardio.supporting_modules.modules.OnLoadFragment;
import com.fr.sfcardio.supporting_modules.utils.io.LogCatManager;
import com.fr.sfcardio.supporting_modules.views.NavigationBarFragment;

/**
 * It shows the table of contents of imprint.
 */

public class ImprintToc extends BaseFragment {
    private BitmapsHolder bitmapsHolder;
    private OnSaveHistoryListener historyListener;
    private OnLoadFragment loadFragment;
    private ResourceNotFoundOrCorruptListener resourceNotFoundListener;
    private ImprintBehaviour imprintBehavior;
    private Context context;
    private ImprintTocItemClickListener imprintTocItemClickListener; // listener

    /**
     * A ResourceNotFoundOrCorruptException thrown by any step here goes up to onCreateView, which
     * reports it. The steps after the failing one are skipped.
     */
    private void init(View view) throws ResourceNotFoundOrCorruptException {
        ListView listView = view.findViewById(R.id.listToc); // table of content list
        NavigationBarFragment navigationBarFragment = new NavigationBarFragment(imprintBehavior); // header view
        navigationBarFragment.onCreateView(getActivity(), view, R.id.headerBarImprint);
        listView.setAdapter(new TocAdapter(context, imprintBehavior.getTocList())); // shows
        // setDivider resets the divider height from the drawable, and a ColorDrawable has no
        // height of its own, so setDividerHeight has to come after it.
        listView.setDivider(new ColorDrawable(ImprintBehaviour.getInstance(getActivity()).getCellDivideColor()));
        listView.setDividerHeight(2);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> arg0, View view, int arg2, long arg3) {
                // TocAdapter sets this tag on every row view and rewrites its target on each bind,
                // so a recycled view still gives the target of the row that was tapped.
                TocAdapter.TocItemTag tag = (TocAdapter.TocItemTag) view.getTag();
                imprintTocItemClickListener.onImprintTocItemClick(tag.target); // clicked
            }
        });

        // configure display of image which is shown at bottom
        if (imprintBehavior.getBackgroundImageInfo() != null && imprintBehavior.getBackgroundImageInfo().isEnable()) { // bottom is enable
            final CustomViewBehavior background = imprintBehavior.getBackgroundImageInfo(); // bottom image info
            ImageView backgroundImg = view.findViewById(R.id.imgImprintBG); // view at bottom
            // The path is the common images folder, then "/", then the configured image name, for
            // example ".../images/bottom.png".
            bitmapsHolder.setBitmapWithoutBound(backgroundImg, Constants.getCommonImagesPath((AppCompatActivity) getActivity()) + "/" + background.getImageName());
            backgroundImg.setVisibility(View.VISIBLE);
            backgroundImg.setOnClickListener(new View.OnClickListener() {  // clicked
                @Override
                public void onClick(View v) {
                    // The extra is passed only when it is non-null and non-empty. Otherwise the
                    // one-argument overload loads the target by itself.
                    if (background.getExtra() != null && !(background.getExtra()).equals(""))
                        loadFragment.onLoadFragment(background.getTarget(), background.getExtra());
                    else
                        loadFragment.onLoadFragment(background.getTarget());
                }
            });
        }
    }

    // create view of toc
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The activity is kept as the context for the TocAdapter that init creates.
        context = getActivity();
        View view = inflater.inflate(R.layout.layout_imprint_toc, container, false);
        // init uses both bitmapsHolder and imprintBehavior, so these two must be set before it is
        // called.
        try {
            bitmapsHolder = BitmapsHolder.findOrCreateBitmapHolder(getActivity());
            imprintBehavior = ImprintBehaviour.getInstance(getActivity());
            init(view);
        } catch (ResourceNotFoundOrCorruptException e) {
            LogCatManager.printLog(e);
            // After reporting the error, the code goes on and still returns the view, but the
            // parts that init did not reach stay unset.
            resourceNotFoundListener.onResourceNotFoundOrCorrupt();
        }
        // images configuration
        final ImprintBehaviour imprintBehaviour = ImprintBehaviour.getInstance(getActivity());
        if (!imprintBehaviour.getViewBackgroundImg().equals(""))
            setBackgroundImage(imprintBehaviour.getBgImage(getResources().getConfiguration().orientation));
        if (imprintBehaviour.isBottomBarImgEnabled()) {
            // The whole root view becomes clickable and loads the fragment given by the
            // behaviour's id and extra. Taps on the list or on the bottom image are handled by
            // those views first.
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    loadFragment.onLoadFragment(imprintBehaviour.getId(), imprintBehaviour.getExtra());
                }
            });
        }
        return view;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Each cast throws ClassCastException unless the host activity implements all four
        // interfaces. onAttach runs before onCreateView, so these fields are set before any click
        // handler or error callback can use them.
        historyListener = (OnSaveHistoryListener) activity;
        resourceNotFoundListener = (ResourceNotFoundOrCorruptListener) activity;
        imprintTocItemClickListener = (ImprintTocItemClickListener) activity;
        loadFragment = (OnLoadFragment) activity;
    }

    @Override
    public void saveInHistory() {
        // This screen is saved in history with the fixed value 120. SinglePageImprint saves itself
        // with 111.
        InfoviewHistoryPiece historyPiece = new InfoviewHistoryPiece(120);
        historyListener.onSaveHistory(historyPiece);
    }
}
