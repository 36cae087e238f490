/*
 * Shows the resource centre on the phone: a header bar and a multilevel list of the
 * "ResourceCenter" library TOC, both taken from the LibraryBehavior singleton, with rows styled by
 * their level. onAttach keeps the host activity as both OnLoadFragment and OnSaveHistoryListener,
 * and every navigation from the header or the list goes through loadFragment. A click on a leaf
 * row picks its target from the row's page string, tested in a fixed order: web address first,
 * then a ".html" page, then any other file under the "GLResourceCenter" folder.
 */
package com.fr.sfcardio.bb_modules.toc.resource_center_toc;

import android.app.Activity;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import com.fr.sfcardio.bb_modules.history.listener.OnSaveHistoryListener;
import com.fr.sfcardio.bb_modules.history.pieces.InfoviewHistoryPiece;
import com.fr.sfcardio.bb_modules.toc.main_toc.TocDataItemNode;
import com.fr.sfcardio.bb_modules.toc.main_toc.TocListItemColorConfig;
import com.fr.sfcardio.bb_modules.toc.toclib.toc_list_lib.MultilevelListAdaptor;
import com.fr.sfcardio.bb_modules.toc.toclib.toc_list_lib.MultilevelListView;
import com.fr.sfcardio.bb_modules.toc.toclib.toc_list_lib.MultilevelTreeView;
import com.fr.sfcardio.behavior.appbehavior.Target;
import com.fr.sfcardio.guidelines.R;
import com.fr.sfcardio.supporting_modules.animations.fragments.BaseFragment;
import com.fr.sfcardio.supporting_modules.headerbar.TopHeaderBar;
import com.fr.sfcardio.supporting_modules.library.LibraryBehavior;
import com.fr.sfcardio.supporting_modules.modules.OnLoadFragment;

import java.util.ArrayList;

/**
 * The resource centre (phone): the library TOC "ResourceCenter" with the library's header.
 * Rows with children open and close in place; a web link opens in the browser, an HTML page in
 * the extra HTML view and any other file (a PDF) in the PDF viewer (code 5007).
 */
public class ResourceCenterToc extends BaseFragment {

    /**
     * Used both to load the tree and the row styles from LibraryBehavior and to build the
     * "GLResourceCenter/<page>" path sent with code 5007.
     */
    private static final String TOC_TYPE_RESOURCE_CENTER = "ResourceCenter";

    private OnLoadFragment loadFragment;
    private OnSaveHistoryListener historyListener;

    public static ResourceCenterToc newInstance() {
        return new ResourceCenterToc();
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Both casts throw ClassCastException unless the activity implements OnLoadFragment and
        // OnSaveHistoryListener; until attach the fields are null.
        loadFragment = (OnLoadFragment) activity;
        historyListener = (OnSaveHistoryListener) activity;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_library, container, false);
        LibraryBehavior behavior = LibraryBehavior.getInstance(getActivity());
        // Each header item click forwards the item target's id and extras unchanged to the
        // activity.
        new TopHeaderBar((AppCompatActivity) getActivity(), behavior.getTopHeaderBarItemList())
                .initHeaderBar((Toolbar) rootView.findViewById(R.id.main_toolbar), new TopHeaderBar.TopHeaderBarItemClickListener() {
                    @Override
                    public void onHeaderBarItemClick(View v, Target target) {
                        loadFragment.onLoadFragment(target.getId(), target.getExtras());
                    }
                });
        // Only one TOC type is loaded here, so the layout's tab container is hidden.
        rootView.findViewById(R.id.layout_tab_container).setVisibility(View.GONE);

        MultilevelListView listView = (MultilevelListView) rootView.findViewById(R.id.listLibraryToc);
        listView.setDividerHeight(0);
        // The adapter is final so that the click listener can read the clicked node from it by
        // position.
        final ResourceCenterAdapter adapter = new ResourceCenterAdapter(getActivity(),
                behavior.loadDataToc(TOC_TYPE_RESOURCE_CENTER), behavior.loadTocInfo(TOC_TYPE_RESOURCE_CENTER));
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                TocDataItemNode item = adapter.getItem(position);
                // Only leaf rows navigate; a click on a row with children does nothing in this
                // listener.
                if (!item.isLeafNode()) {
                    return;
                }
                String page = item.getHtmlPage();
                if (page.startsWith("http") || page.startsWith("www.")) {
                    loadFragment.onLoadFragment(1006, page);
                } else if (page.endsWith(".html")) {
                    // Code 27 receives the page, the row's shown name and a false flag.
                    loadFragment.onLoadFragment(27, page, item.getTocNameTree(), false);
                } else {
                    // Any other page becomes a path, for example "guide.pdf" becomes
                    // "GLResourceCenter/guide.pdf", sent after the item's toString() and the TOC
                    // type.
                    loadFragment.onLoadFragment(5007, item.toString(), TOC_TYPE_RESOURCE_CENTER,
                            "GL" + TOC_TYPE_RESOURCE_CENTER + "/" + page);
                }
            }
        });
        return rootView;
    }

    @Override
    public void saveInHistory() {
        // Records this screen under history type 163; no list state from this fragment goes into
        // the piece.
        historyListener.onSaveHistory(new InfoviewHistoryPiece(163));
    }

    /**
     * Rows of the resource centre: the name in the style of the row's level.
     */
    private static class ResourceCenterAdapter extends MultilevelListAdaptor<TocDataItemNode> {

        private final AppCompatActivity activity;
        private final ArrayList<TocListItemColorConfig> styles;

        ResourceCenterAdapter(Activity activity, MultilevelTreeView<TocDataItemNode> tree, ArrayList<TocListItemColorConfig> styles) {
            super(activity, R.layout.layout_library_list_item, tree);
            // This cast throws if the host is not an AppCompatActivity; the style apply calls
            // below take this activity.
            this.activity = (AppCompatActivity) activity;
            this.styles = styles;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Recycled rows are reused as they are; the label text is always reset below, but the
            // style is reset only when styles exist.
            if (convertView == null) {
                convertView = LayoutInflater.from(activity).inflate(R.layout.layout_library_list_item, parent, false);
            }
            TextView label = (TextView) convertView.findViewById(R.id.textViewLabel);
            TocDataItemNode node = getItem(position);
            label.setText(node.getTocNameTree());
            // With an empty style list, rows keep the layout's default look, and this check also
            // keeps styles.size() - 1 from becoming -1.
            if (!styles.isEmpty()) {
                // Levels deeper than the style list reuse the last style: with 2 styles, a level-4
                // row uses min(4, 1) = 1.
                TocListItemColorConfig style = styles.get(Math.min(node.getLevel(), styles.size() - 1));
                style.background.apply(activity, convertView);
                style.labelBehavior.apply(activity, label);
            }
            return convertView;
        }
    }
}
