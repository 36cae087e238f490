/*
 * Shows the FachInfo table of contents as an expandable list, filling in the hooks of
 * ExpandableTocView from FachInfoTocBehavior. The list type decides which tree is loaded from
 * which file, and the result path the web service download is stored under. A chosen entry goes to
 * the fragment loader with code 5006. The open position and the list type go into a history entry.
 */
package com.fr.sfcardio.bb_modules.toc.fach_info_toc;

import android.os.ResultReceiver;

import com.fr.sfcardio.bb_modules.content.content_view.ContentNode;
import com.fr.sfcardio.bb_modules.history.HistoryBase;
import com.fr.sfcardio.bb_modules.history.pieces.FachInfoTocHistoryNode;
import com.fr.sfcardio.bb_modules.toc.ExpandableTocView;
import com.fr.sfcardio.bb_modules.toc.toclib.TreeView;
import com.fr.sfcardio.supporting_modules.stiko_webservices.StikoWebserviceManager;

/**
 * FachInfo TOC: the trade name list (type 0) and the pathogen list (type 1). An entry with a PDF
 * opens its page (code 5006).
 */
public class FachInfoTocView extends ExpandableTocView {

    /**
     * @param listType     0 trade name list, 1 pathogen list
     * @param expandedItem position of the open entry, -1 for none
     */
    public static FachInfoTocView newInstance(int listType, int expandedItem) {
        // withArguments takes the open position first and the list type second, the reverse of
        // this method's parameter order.
        return withArguments(new FachInfoTocView(), expandedItem, listType);
    }

    @Override
    protected FachInfoTocBehavior getBehavior() {
        return FachInfoTocBehavior.getInstance(getActivity());
    }

    @Override
    protected String getGuidelineId() {
        return FachInfoTocBehavior.FACH_INFO_GUIDELINE_ID;
    }

    @Override
    protected TreeView<ContentNode> loadTree(int listType) {
        // Only 0 selects the trade name tree; any other value loads the pathogen tree.
        return listType == 0 ? FachInfoTocBehavior.loadTradeNameFachInfoTocTree(getActivity())
                : FachInfoTocBehavior.loadPathogenFachInfoTocTree(getActivity());
    }

    @Override
    protected String getFilePath(int listType) {
        return FachInfoTocBehavior.getFachInfoFilePath(getActivity(), listType);
    }

    @Override
    protected void fetchList(int listType, ResultReceiver receiver) {
        FachInfoTocBehavior behavior = FachInfoTocBehavior.getInstance(getActivity());
        // The web service link and parameter are the same for both lists; only the result path
        // depends on the list type.
        StikoWebserviceManager.fetchFachInfoList(behavior.getWebserviceLink(), behavior.getWebserviceParameter(),
                behavior.getResultPath(listType), getActivity(), receiver);
    }

    @Override
    protected HistoryBase makeHistory(int expandedItem, int listType) {
        HistoryBase history = new HistoryBase(151);
        history.setDataNode(new FachInfoTocHistoryNode(expandedItem, listType));
        return history;
    }

    @Override
    protected void openNode(ContentNode node) {
        loadFragment.onLoadFragment(5006, FachInfoTocBehavior.FACH_INFO_GUIDELINE_ID, node.getHtmlPage(), listType);
    }
}
