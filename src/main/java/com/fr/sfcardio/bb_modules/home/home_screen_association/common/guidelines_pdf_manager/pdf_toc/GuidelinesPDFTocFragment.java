/*
 * Shows the guidelines PDF table of contents, with a navigation bar carrying the configured title
 * above a list of all active PDFs read from the home-screen database. onCreateView runs the init,
 * draw, data and event steps in that order. The order matters because setDrawConfig and setEvents
 * need the views found in init, and setEvents needs the list loaded in setInitConfig. Row taps are
 * handled by the list adapter, and saveInHistory records a history entry through the hosting
 * activity.
 */
package com.fr.sfcardio.bb_modules.home.home_screen_association.common.guidelines_pdf_manager.pdf_toc;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.fr.sfcardio.bb_modules.history.listener.OnSaveHistoryListener;
import com.fr.sfcardio.bb_modules.history.pieces.InfoviewHistoryPiece;
import com.fr.sfcardio.bb_modules.home.home_screen_association.common.guidelines_pdf_manager.GuidelinesPDFManagerBehaviour;
import com.fr.sfcardio.bb_modules.home.home_screen_association.common.guidelines_pdf_manager.PDFItem;
import com.fr.sfcardio.guidelines.R;
import com.fr.sfcardio.supporting_modules.DataBase.home.HomeScreenDatabaseHandler;
import com.fr.sfcardio.supporting_modules.animations.fragments.BaseFragment;
import com.fr.sfcardio.supporting_modules.user_account.InitMathodsInterface;
import com.fr.sfcardio.supporting_modules.views.NavigationBarFragment;

import java.util.ArrayList;

public class GuidelinesPDFTocFragment extends BaseFragment implements InitMathodsInterface {

    private ListView listView;
    private OnSaveHistoryListener historyManager;
    private ArrayList<PDFItem> pdfItemArrayList;
    private ViewGroup navigationContainer;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.guideline_pdf_toc, container, false);
        init(rootView);
        setDrawConfig();
        setInitConfig();
        setEvents();
        return rootView;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The activity must implement OnSaveHistoryListener; the cast happens here, before
        // onCreateView, so saveInHistory has a listener to call.
        historyManager = (OnSaveHistoryListener) activity;
    }

    @Override
    public void init(View view) {
        listView = (ListView) view.findViewById(R.id.guidelinesListPDFList);
        navigationContainer = (ViewGroup)view.findViewById(R.id.navigation_bar);
        // The divider uses the first configured divider colour, and its height of 2 is in pixels.
        listView.setDivider(new ColorDrawable(GuidelinesPDFManagerBehaviour.getInstance(getActivity()).getDividerColor()[0]));
        listView.setDividerHeight(2);

    }

    @Override
    public void setDrawConfig() {
        GuidelinesPDFManagerBehaviour behaviour = GuidelinesPDFManagerBehaviour.getInstance(getActivity());
        // The navigation bar is drawn straight into navigationContainer by calling its
        // onCreateView directly, not added through a fragment transaction.
        NavigationBarFragment navigationBarFragment = new NavigationBarFragment(behaviour, behaviour.getTocTitle());
        navigationBarFragment.onCreateView(getActivity(), navigationContainer);
    }

    @Override
    public void setInitConfig() {
        // The list is loaded again on each view creation, and the adapter receives this same list
        // reference.
        pdfItemArrayList = HomeScreenDatabaseHandler.getInstance(getActivity()).getAllActivePDFs();
    }

    @Override
    public void setEvents() {
        GuidelinesPDFListAdapter guidelinesPDFListAdapter = new GuidelinesPDFListAdapter(getActivity(), pdfItemArrayList);
        listView.setAdapter(guidelinesPDFListAdapter);
    }

    @Override
    public void saveInHistory() {
        // 168: PDF table of contents history id
        InfoviewHistoryPiece infoviewHistoryPiece = new InfoviewHistoryPiece(168);
        historyManager.onSaveHistory(infoviewHistoryPiece);
    }
}
