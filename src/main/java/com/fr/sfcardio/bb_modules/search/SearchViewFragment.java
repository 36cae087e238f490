package com.fr.sfcardio.bb_modules.search;

import android.app.Activity;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.fr.sfcardio.bb_modules.history.listener.OnSaveHistoryListener;
import com.fr.sfcardio.bb_modules.history.pieces.SearchHistoryPiece;
import com.fr.sfcardio.bb_modules.toc.main_toc.TocDataNode;
import com.fr.sfcardio.behavior.appbehavior.Constants;
import com.fr.sfcardio.guidelines.R;
import com.fr.sfcardio.supporting_modules.animations.fragments.BaseFragment;
import com.fr.sfcardio.supporting_modules.graphics.ResourceManager;
import com.fr.sfcardio.supporting_modules.views.NavigationBarFragment;

import java.io.File;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.Locale;

/**
 * The search screen: index search (entries whose name starts with the term) and full-text search
 * (text passages that contain the term) over the search files of the current language,
 * Json/Search/IndexSearch.json and Json/Search/FullTextSearch.json. SearchBehavior's type decides
 * which of the two it offers; with both, two tabs switch between them. A hit is opened through the
 * activity's {@link OnSearchItemClick}.
 * <p>
 * Arguments: "whichSearch" (103 opens the index tab, 104 the full-text tab, anything else the
 * behaviour's first type), "searchedTerm" (term to search at once), "itemPosition" (list position
 * to scroll to).
 */
public class SearchViewFragment extends BaseFragment {

    /** History types of the two tabs; they are also the "whichSearch" values that reopen them. */
    static final int INDEX_SEARCH = 103;
    static final int FULL_TEXT_SEARCH = 104;

    static final String SEARCH_FOLDER = "Search";
    static final String INDEX_SEARCH_FILE = "IndexSearch.json";
    static final String FULL_TEXT_SEARCH_FILE = "FullTextSearch.json";

    /**
     * Implemented by the host activity to open a hit.
     */
    public interface OnSearchItemClick {
        /**
         * @param page_Html      target page of the hit ("&lt;guideline identifier&gt;_&lt;page&gt;")
         * @param fullSearchTerm the searched term, to highlight on the page (full text only)
         * @param isSortBySR     true for a full-text hit, false for an index hit
         * @param searchTerm     element id of an index hit inside its page, or ""
         */
        void onSearchItemClick(String page_Html, String fullSearchTerm, boolean isSortBySR, String searchTerm);
    }

    private ArrayList<TocDataNode> allGLToc;
    private OnSearchItemClick onSearchItemClick;
    private OnSaveHistoryListener historyListener;
    private SearchJsonReader searchJsonReader;
    private SearchBehavior searchBehavior;
    private RecyclerView recyclerView;
    private TextView notFoundText;
    private EditText searchEditText;
    private int currentSearch;
    private final ArrayList<String> hitTargets = new ArrayList<>();

    /**
     * Hands over the guidelines (their identifiers and icons name the guideline of a full-text
     * hit). The index table is not needed: the index comes from the search file.
     */
    public void setInstance(ArrayList<TocDataNode> allGLToc, Hashtable<?, ?> indexTocHash) {
        this.allGLToc = allGLToc;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        if (activity instanceof OnSearchItemClick) {
            onSearchItemClick = (OnSearchItemClick) activity;
        }
        if (activity instanceof OnSaveHistoryListener) {
            historyListener = (OnSaveHistoryListener) activity;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_search_view, container, false);
        searchBehavior = SearchBehavior.getInstance(getActivity());
        new NavigationBarFragment(searchBehavior).onCreateView(getActivity(), view, R.id.layoutSearchNavigationBar);

        String searchPath = Constants.getJsonFilesPath(getActivity()) + File.separator + SEARCH_FOLDER + File.separator;
        searchJsonReader = new SearchJsonReader(getActivity());
        searchJsonReader.fetchIndexSearchData(searchPath + INDEX_SEARCH_FILE);
        searchJsonReader.fetchFullTextSearchData(searchPath + FULL_TEXT_SEARCH_FILE);

        recyclerView = view.findViewById(R.id.recyclerSearch);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        notFoundText = view.findViewById(R.id.txtSearchNotFound);
        notFoundText.setText(searchBehavior.getWordNotFoundMsg());

        view.findViewById(R.id.layoutSearchBar).setBackgroundColor(firstColor(searchBehavior.getSearchBarBgColor()));
        searchEditText = view.findViewById(R.id.editSearch);
        searchBehavior.getSearchEditTextBehavior().apply(getActivity(), searchEditText);
        searchEditText.setHint(searchBehavior.getSearchBarHintText());
        searchEditText.setHintTextColor(firstColor(searchBehavior.getSearchBarHintTextColor()));
        Button cancel = view.findViewById(R.id.btnSearchCancel);
        searchBehavior.getBtnCancelBehaviour().apply(getActivity(), cancel);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                searchEditText.setText("");
            }
        });

        Bundle arguments = getArguments() != null ? getArguments() : new Bundle();
        int whichSearch = arguments.getInt("whichSearch");
        if (whichSearch == INDEX_SEARCH || whichSearch == FULL_TEXT_SEARCH) {
            currentSearch = whichSearch;
        } else {
            currentSearch = searchBehavior.getType() == SearchBehavior.TYPE_GLOBAL ? FULL_TEXT_SEARCH : INDEX_SEARCH;
        }
        prepareTabs(view);

        searchEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                showHits(s.toString());
            }
        });
        String searchedTerm = arguments.getString("searchedTerm");
        searchEditText.setText(searchedTerm != null ? searchedTerm : "");
        showHits(searchEditText.getText().toString());
        recyclerView.scrollToPosition(arguments.getInt("itemPosition"));
        return view;
    }

    private static int firstColor(int[] colors) {
        return colors != null && colors.length > 0 ? colors[0] : 0;
    }

    /**
     * The two tabs show only when the app offers both searches.
     */
    private void prepareTabs(View view) {
        View tabs = view.findViewById(R.id.layoutSearchTabs);
        if (searchBehavior.getType() != SearchBehavior.TYPE_INDEX_GLOBAL) {
            tabs.setVisibility(View.GONE);
            return;
        }
        final Button indexTab = view.findViewById(R.id.btnSearchIndexTab);
        final Button fullTextTab = view.findViewById(R.id.btnSearchFullTextTab);
        if (searchBehavior.getIndexTabTitle() != null) {
            indexTab.setText(searchBehavior.getIndexTabTitle());
        }
        if (searchBehavior.getFullTextTabTitle() != null) {
            fullTextTab.setText(searchBehavior.getFullTextTabTitle());
        }
        // The selected tab shows the navigation bar's colours, the other one the search bar's.
        int[] backgrounds = {firstColor(searchBehavior.getSearchBarBgColor()), firstColor(searchBehavior.getMainNavBar().getBgColor())};
        int[] texts = {searchBehavior.getSearchEditTextBehavior().getTextColor(), searchBehavior.getNavigationBarTitle().getTextColor()};
        for (Button tab : new Button[]{indexTab, fullTextTab}) {
            tab.setBackground(ResourceManager.createSelectors(backgrounds));
            tab.setTextColor(ResourceManager.createSelectorsForTextView(texts));
        }
        indexTab.setSelected(currentSearch == INDEX_SEARCH);
        fullTextTab.setSelected(currentSearch == FULL_TEXT_SEARCH);
        View.OnClickListener tabListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                currentSearch = v.getId() == R.id.btnSearchFullTextTab ? FULL_TEXT_SEARCH : INDEX_SEARCH;
                indexTab.setSelected(currentSearch == INDEX_SEARCH);
                fullTextTab.setSelected(currentSearch == FULL_TEXT_SEARCH);
                showHits(searchEditText.getText().toString());
            }
        };
        indexTab.setOnClickListener(tabListener);
        fullTextTab.setOnClickListener(tabListener);
    }

    /**
     * Fills the list with the hits of the term in the current tab; an empty term clears it.
     */
    private void showHits(final String term) {
        final boolean fullText = currentSearch == FULL_TEXT_SEARCH;
        ArrayList<String> headers = new ArrayList<>();
        hitTargets.clear();
        if (fullText) {
            findFullTextHits(term, headers, hitTargets);
        } else {
            findIndexHits(term, headers, hitTargets);
        }
        ArrayList<String> icons = fullText && searchBehavior.isShowGlIconInFullTextList() ? getGuidelineIcons(hitTargets) : null;
        SearchRecyclerAdapter adapter = new SearchRecyclerAdapter(getActivity(), headers, new ArrayList<>(hitTargets), icons, null);
        adapter.setClickListener(new SearchRecyclerAdapter.ItemClickListner() {
            @Override
            public void itemclick(int position) {
                if (onSearchItemClick != null && position >= 0) {
                    // The reader keeps the Ratgeber element ids in file order but hands out the index
                    // entries sorted, so a hit's element id cannot be told: none is passed.
                    onSearchItemClick.onSearchItemClick(hitTargets.get(position), fullText ? term : "", fullText, "");
                }
            }
        });
        recyclerView.setAdapter(adapter);
        notFoundText.setVisibility(term.trim().length() > 0 && headers.isEmpty() ? View.VISIBLE : View.GONE);
    }

    /**
     * Index entries whose name starts with the term (ignoring case), in name order; their targets
     * at the same positions.
     */
    void findIndexHits(String term, ArrayList<String> headers, ArrayList<String> targets) {
        term = term.trim();
        if (term.length() == 0) {
            return;
        }
        for (SearchJsonReader.SearchDataHolder entry : searchJsonReader.getIndexSearchList()) {
            if (SearchRegExpression.startsWithIgnoreCase(entry.headerIndexText, term)) {
                headers.add(entry.headerIndexText);
                targets.add(entry.targetIndexSearch);
            }
        }
    }

    /**
     * Full-text passages that contain the term (ignoring case), in file order; their pages at the
     * same positions.
     */
    void findFullTextHits(String term, ArrayList<String> headers, ArrayList<String> targets) {
        term = term.trim().toLowerCase(Locale.getDefault());
        ArrayList<String> texts = searchJsonReader.getGtsHeadersList();
        ArrayList<String> pages = searchJsonReader.getGtsTargetList();
        if (term.length() == 0 || texts == null) {
            return;
        }
        for (int i = 0; i < texts.size(); i++) {
            if (texts.get(i).toLowerCase(Locale.getDefault()).contains(term)) {
                headers.add(texts.get(i));
                targets.add(pages.get(i));
            }
        }
    }

    /**
     * Icon of each hit's guideline, found by the identifier before the first "_" of its page.
     */
    private ArrayList<String> getGuidelineIcons(ArrayList<String> targets) {
        ArrayList<String> icons = new ArrayList<>();
        for (String target : targets) {
            String identifier = target.contains("_") ? target.substring(0, target.indexOf("_")) : target;
            String icon = null;
            if (allGLToc != null) {
                for (TocDataNode node : allGLToc) {
                    if (identifier.equals(node.guidelineIndentifier)) {
                        icon = node.glBitmap;
                    }
                }
            }
            icons.add(icon);
        }
        return icons;
    }

    @Override
    public void saveInHistory() {
        if (historyListener != null) {
            SearchHistoryPiece piece = new SearchHistoryPiece(currentSearch);
            piece.setSearchTag(searchEditText.getText().toString());
            LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
            piece.setScrollY(Math.max(0, layoutManager.findFirstVisibleItemPosition()));
            historyListener.onSaveHistory(piece);
        }
    }
}
