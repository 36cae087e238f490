/*
 * Shows the FAQ table of contents, categories with their questions, as an expandable list whose
 * hooks are served by FAQTocBehavior. The list type chooses between the pathogen file and the
 * general file, both for reading the stored tree and for the result path of the web service
 * download. A chosen question goes to the fragment loader with code 5005. The open category and
 * the list type are kept in a history entry.
 */
package com.fr.sfcardio.bb_modules.toc.faq_toc;

import android.os.ResultReceiver;

import com.fr.sfcardio.bb_modules.content.content_view.ContentNode;
import com.fr.sfcardio.bb_modules.history.HistoryBase;
import com.fr.sfcardio.bb_modules.history.pieces.FAQTocHistoryNode;
import com.fr.sfcardio.bb_modules.toc.ExpandableTocView;
import com.fr.sfcardio.bb_modules.toc.toclib.TreeView;
import com.fr.sfcardio.supporting_modules.stiko_webservices.StikoWebserviceManager;

/**
 * FAQ TOC: the pathogen list (type 0) and the general list (type 1), categories with their
 * questions. A question opens its page (code 5005).
 */
public class FAQTocView extends ExpandableTocView {

    /**
     * @param expandedItem position of the open category, -1 for none
     * @param listType     0 pathogen list, 1 general list
     */
    public static FAQTocView newInstance(int expandedItem, int listType) {
        return withArguments(new FAQTocView(), expandedItem, listType);
    }

    @Override
    protected FAQTocBehavior getBehavior() {
        // The singleton is built on first use; a missing or corrupt faqView entry in the module
        // JSON makes this throw a RuntimeException.
        return FAQTocBehavior.getInstance(getActivity());
    }

    @Override
    protected String getGuidelineId() {
        return FAQTocBehavior.FAQ_GUIDELINE_ID;
    }

    @Override
    protected TreeView<ContentNode> loadTree(int listType) {
        // Any type other than 0 loads the general list; either loader returns null when its file
        // is missing or cannot be parsed.
        return listType == 0 ? FAQTocBehavior.loadFAQPathogenToc(getActivity()) : FAQTocBehavior.loadFAQGeneralToc(getActivity());
    }

    @Override
    protected String getFilePath(int listType) {
        return FAQTocBehavior.getFAQFilePath(getActivity(), listType);
    }

    @Override
    protected void fetchList(int listType, ResultReceiver receiver) {
        FAQTocBehavior behavior = FAQTocBehavior.getInstance(getActivity());
        StikoWebserviceManager.fetchFAQList(behavior.getWebserviceLink(), behavior.getWebserviceParameter(),
                behavior.getResultPath(listType), getActivity(), receiver);
    }

    @Override
    protected HistoryBase makeHistory(int expandedItem, int listType) {
        HistoryBase history = new HistoryBase(149);
        history.setDataNode(new FAQTocHistoryNode(expandedItem, listType));
        return history;
    }

    @Override
    protected void openNode(ContentNode node) {
        loadFragment.onLoadFragment(5005, FAQTocBehavior.FAQ_GUIDELINE_ID, node.getHtmlPage(), listType);
    }
}
