/*
 * Supplies the Ratgeber pieces that ExpandableTocView asks for: the behavior singleton, guideline
 * id "4", the tree, the stored file path, the web fetch, the history entry and what a click opens.
 * The tree is read from the stored Ratgeber file by RatgeberMultiTocBehavior.loadRatgeberToc.
 * fetchList passes the behavior's web service link and parameter to StikoWebserviceManager,
 * together with the caller's receiver. Every override here ignores its listType argument, because
 * the Ratgeber has a single list.
 */
package com.fr.sfcardio.bb_modules.toc.ratgeber_multilevel_toc;

import android.os.ResultReceiver;

import com.fr.sfcardio.bb_modules.content.content_view.ContentNode;
import com.fr.sfcardio.bb_modules.history.HistoryBase;
import com.fr.sfcardio.bb_modules.history.pieces.RatgeberMultiTocHistoryNode;
import com.fr.sfcardio.bb_modules.toc.ExpandableTocView;
import com.fr.sfcardio.bb_modules.toc.toclib.TreeView;
import com.fr.sfcardio.behavior.appbehavior.Constants;
import com.fr.sfcardio.supporting_modules.stiko_webservices.StikoWebserviceManager;

/**
 * Ratgeber TOC: the guidebooks with their questions. A question opens its page (code 5004).
 */
public class RatgeberMultiToc extends ExpandableTocView {

    /**
     * @param expandedItem position of the open guidebook, -1 for none
     * @param listType     list shown; the Ratgeber has one list, 0
     */
    public static RatgeberMultiToc newInstance(int expandedItem, int listType) {
        return withArguments(new RatgeberMultiToc(), expandedItem, listType);
    }

    @Override
    protected RatgeberMultiTocBehavior getBehavior() {
        return RatgeberMultiTocBehavior.getInstance(getActivity());
    }

    @Override
    protected String getGuidelineId() {
        return RatgeberMultiTocBehavior.RATGEBER_GUIDELINE_ID;
    }

    @Override
    protected TreeView<ContentNode> loadTree(int listType) {
        // Returns null when the Ratgeber file is missing or unreadable, because loadRatgeberToc
        // logs the error instead of throwing it.
        return RatgeberMultiTocBehavior.loadRatgeberToc(getActivity());
    }

    @Override
    protected String getFilePath(int listType) {
        return Constants.getRatgeberTocJsonFilePath(getActivity());
    }

    @Override
    protected void fetchList(int listType, ResultReceiver receiver) {
        RatgeberMultiTocBehavior behavior = RatgeberMultiTocBehavior.getInstance(getActivity());
        StikoWebserviceManager.fetchRatgeberMultiTocList(behavior.getWebserviceLink(), behavior.getWebserviceParameter(),
                getActivity(), receiver);
    }

    @Override
    protected HistoryBase makeHistory(int expandedItem, int listType) {
        // 150 is the history type given to HistoryBase; the data node records the expanded
        // guidebook position and the list type.
        HistoryBase history = new HistoryBase(150);
        history.setDataNode(new RatgeberMultiTocHistoryNode(expandedItem, listType));
        return history;
    }

    @Override
    protected void openNode(ContentNode node) {
        // Code 5004 is sent with guideline id "4", the node's page and the inherited listType and
        // expandedItem fields, so the current list state travels with the request.
        loadFragment.onLoadFragment(5004, RatgeberMultiTocBehavior.RATGEBER_GUIDELINE_ID, node.getHtmlPage(), listType, expandedItem);
    }
}
