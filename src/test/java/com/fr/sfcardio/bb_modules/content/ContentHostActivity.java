package com.fr.sfcardio.bb_modules.content;

import android.support.v7.app.AppCompatActivity;

import com.fr.sfcardio.bb_modules.content.content_view.ContentNode;
import com.fr.sfcardio.bb_modules.content.new_content_view.ContentView;
import com.fr.sfcardio.bb_modules.history.HistoryBase;
import com.fr.sfcardio.bb_modules.history.listener.OnSaveHistoryListener;
import com.fr.sfcardio.bb_modules.toc.toclib.TreeView;
import com.fr.sfcardio.supporting_modules.modules.OnLoadFragment;

import java.util.ArrayList;

/**
 * Host of the content module's screens in the tests: records the history entries and the views
 * asked for, and serves one tree to the content screen.
 */
public class ContentHostActivity extends AppCompatActivity implements OnLoadFragment, OnSaveHistoryListener,
        ContentView.PopulateTreeView<ContentNode> {

    public final ArrayList<HistoryBase> history = new ArrayList<>();
    public final ArrayList<Object[]> loadedViews = new ArrayList<>();
    public TreeView<ContentNode> tree;

    @Override
    public void onLoadFragment(int whatToLoad, Object... optData) {
        loadedViews.add(new Object[]{whatToLoad, optData});
    }

    @Override
    public void onSaveHistory(HistoryBase historyBase) {
        history.add(historyBase);
    }

    @Override
    public TreeView<ContentNode> populateTreeView(int viewType, String sActivePath, Object... parameters) {
        return tree;
    }
}
