/*
 * Shows the library screen: a header bar, optional Professional and Patient tabs, and an
 * expandable table-of-contents list whose leaf items open content. initializeData builds a
 * LibraryBehavior, picks the tree type (ResourceCenter when the flag is set, otherwise Patient or
 * Professional), then loads that type's tree and colour configs. setDrawConfig builds the header
 * and tabs, setInitConfig attaches the adapter, and setEvents wires tab and item clicks. setEvents
 * uses tabsHandler, which prepareTabs sets, so when tabs are shown setDrawConfig must run first.
 * The host activity must implement OnLoadFragment and OnSaveHistoryListener and receives every
 * navigation request.
 */
package com.fr.sfcardio.supporting_modules.library;

import android.app.Activity;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.fr.sfcardio.bb_modules.history.listener.OnSaveHistoryListener;
import com.fr.sfcardio.bb_modules.history.pieces.InfoviewHistoryPiece;
import com.fr.sfcardio.bb_modules.toc.main_toc.TocDataItemNode;
import com.fr.sfcardio.bb_modules.toc.main_toc.TocListItemColorConfig;
import com.fr.sfcardio.bb_modules.toc.toclib.toc_list_lib.MultilevelListView;
import com.fr.sfcardio.bb_modules.toc.toclib.toc_list_lib.MultilevelTreeView;
import com.fr.sfcardio.behavior.appbehavior.CommonStringBehavior;
import com.fr.sfcardio.behavior.appbehavior.ResourceNotFoundOrCorruptException;
import com.fr.sfcardio.behavior.appbehavior.TabBehavior;
import com.fr.sfcardio.behavior.appbehavior.Target;
import com.fr.sfcardio.supporting_modules.utils.network.NetworkManager;
import com.fr.sfcardio.guidelines.R;
import com.fr.sfcardio.supporting_modules.dialog.MessageAlertDialog;
import com.fr.sfcardio.supporting_modules.headerbar.TopHeaderBar;
import com.fr.sfcardio.supporting_modules.modules.OnLoadFragment;
import com.fr.sfcardio.supporting_modules.mvp.annotation.RequiresPresenter;
import com.fr.sfcardio.supporting_modules.mvp.view.MVPFragment;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;

import org.json.JSONException;

@RequiresPresenter(value = LibraryPresenter.class)

public class LibraryFragment extends MVPFragment<LibraryPresenter> {

    private static final String ARG_TOC_TYPE = "tocType";
    private static final String TOC_TYPE_PROFESSIONAL = "Professional";
    private static final String TOC_TYPE_PATIENT = "Patient";
    private static final String TOC_TYPE_RESOURCE_CENTER = "ResourceCenter";


    /**
     * The argument bundle is empty, so tocType starts null and initializeData chooses the type.
     */
    public static LibraryFragment newInstance() {

        LibraryFragment fragment = new LibraryFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);

        return fragment;
    }

    private MultilevelListView listView;
    private LibraryAdapter adapter;
    private Toolbar toolbar;
    private ViewGroup tabsContainer;
    private TabBehavior tabsHandler;
    private String tocType;
    private ArrayList<TocListItemColorConfig> tocListItemColorConfigs;
    private LibraryBehavior behavior;
    private OnLoadFragment loadFragment;
    private NetworkManager networkManager;
    private MultilevelTreeView<TocDataItemNode> tocTree;
    private OnSaveHistoryListener historyListener;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Uses the shared behaviour instance to choose the background for the current orientation.
        setBackgroundImage(LibraryBehavior.getInstance(getActivity()).getBgImage(getResources().getConfiguration().orientation));
        return super.onCreateView(inflater.inflate(R.layout.fragment_library, container, false));
    }

    @Override
    public void init(View view) {

        listView = (MultilevelListView) view.findViewById(R.id.listLibraryToc);
        toolbar = (Toolbar) view.findViewById(R.id.main_toolbar);
        tabsContainer = (ViewGroup) view.findViewById(R.id.layout_tab_container);
    }

    @Override
    public void initializeData() {

        try {
            // A new instance rather than the shared one from getInstance, so the settings are read
            // from JSON again.
            behavior = new LibraryBehavior(getActivity());
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } catch (ResourceNotFoundOrCorruptException e) {
            e.printStackTrace();
        }

        // Resource centre overrides any tab choice. Otherwise Patient is kept when a tab set it,
        // and every other value, including the initial null, becomes Professional.
        if (!behavior.isResourceCenter()) {

            if (tocType == TOC_TYPE_PATIENT) {

                tocType = TOC_TYPE_PATIENT;
            } else {

                tocType = TOC_TYPE_PROFESSIONAL;
            }
        } else {

            tocType = TOC_TYPE_RESOURCE_CENTER;
        }

        networkManager = new NetworkManager(getActivity());
        // tocType names both the tree file and the design file, so the tree and its level colours
        // always match.
        tocTree = behavior.loadDataToc(tocType);
        tocListItemColorConfigs = behavior.loadTocInfo(tocType);
    }

    @Override
    public void setDrawConfig() {

        TopHeaderBar topHeaderBar = new TopHeaderBar((AppCompatActivity) getActivity(), behavior.getTopHeaderBarItemList());
        topHeaderBar.initHeaderBar(toolbar, new TopHeaderBar.TopHeaderBarItemClickListener() {
            @Override
            public void onHeaderBarItemClick(View v, Target target) {

                // Forwards the tapped target's id and extras to the host activity.
                loadFragment.onLoadFragment(target.getId(), target.getExtras());
            }
        });
        prepareTabs();
        listView.setDividerHeight(0);

    }

    @Override
    public void setInitConfig() {
        setUpToc();
    }

    @Override
    public void setEvents() {

        // Mirrors the condition in prepareTabs, so listeners are attached only when tabsHandler
        // was created.
        if (!(behavior.tabsTitle.length <= 1) && !behavior.isResourceCenter()) {

            // Each tab stores its type and calls initData with it.
            tabsHandler.setClickListeners(0, new View.OnClickListener() {
                public void onClick(View v) {
                    tocType = TOC_TYPE_PROFESSIONAL;
                    initData();
                }
            });

            tabsHandler.setClickListeners(1, new View.OnClickListener() {
                public void onClick(View v) {
                    tocType = TOC_TYPE_PATIENT;
                    initData();
                }
            });
        }

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> adapterView, View v, int position, long id) {

                // Only leaf items navigate; clicks on other items are not handled here.
                TocDataItemNode item = (TocDataItemNode) adapter.getItem(position);
                if (item.isLeafNode()) {

                    if (item.getHtmlPage().startsWith("http") || item.getHtmlPage().startsWith("www.")) {

                        if (networkManager.isConnected()) {

                            loadFragment.onLoadFragment(1006, item.getHtmlPage());
                        } else {

                            showNoInternetPopUp();
                        }
                    } else {
                        // An .html page is passed under 27 with its title and a false flag. Any
                        // other page goes to 28 with a prefixed path, e.g. htmlpage "page1" under
                        // type Patient becomes "GLPatient/page1".
                        if (item.getHtmlPage().endsWith(".html")) {

                            loadFragment.onLoadFragment(27,
                                    item.getHtmlPage(), item.getTocNameTree(), false);
                            System.out.println("content of resource center");
                        } else {

                            loadFragment.onLoadFragment(28, "GL" + tocType + "/" + item.getHtmlPage());
                        }
                    }
                }
            }
        });
    }

    private void prepareTabs() {

        ArrayList<String> tabArrayList = new ArrayList<>();
        Collections.addAll(tabArrayList, behavior.tabsTitle);

        // Tabs are hidden when there are zero or one titles or in resource-centre mode, and
        // tabsHandler is then left unset.
        if (tabArrayList.size() <= 1 || behavior.isResourceCenter()) {

            tabsContainer.setVisibility(View.GONE);

        } else {

            tabsHandler = behavior.getTabBehavior();
            tabsHandler.setTabContainer(tabsContainer, tabArrayList);
            // tab 0 is the professional library, tab 1 the patient library
            tabsHandler.setSelection(getActivity(), tocType.equals(TOC_TYPE_PROFESSIONAL) ? 0 : 1);
        }
    }

    private void setUpToc() {

        // Built from the tree and colour configs loaded for the current tocType.
        adapter = new LibraryAdapter(getActivity(), tocTree, tocListItemColorConfigs);
        listView.setAdapter(adapter);
    }

    /**
     * called when the fragment get attached to activity.
     *
     * @param activity
     */
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Both casts throw ClassCastException if the host activity does not implement the
        // interfaces.
        this.loadFragment = (OnLoadFragment) activity;
        this.historyListener = (OnSaveHistoryListener) activity;

    }

    /**
     * Saves this screen into history.
     */
    @Override
    public void saveInHistory() {

        InfoviewHistoryPiece infoviewHistoryPiece = new InfoviewHistoryPiece(161);
        historyListener.onSaveHistory(infoviewHistoryPiece);
    }

    /**
     * Shows a message alert dialog telling that internet is not connected.
     */
    private void showNoInternetPopUp() {

        CommonStringBehavior commonStringBehavior = CommonStringBehavior.getInstance();
        MessageAlertDialog dialog = new MessageAlertDialog(commonStringBehavior.getInternetConnErrorMsg());
        dialog.setPositiveButton(true);
        dialog.setPositiveButtonText(commonStringBehavior.getOkButtonTitle());
        // Shown through the activity's fragment manager under the tag "popUp", with a single OK
        // button.
        dialog.show(getActivity().getFragmentManager(), "popUp");
    }
}
