/*
 * Builds the guideline home screen from the home database. getGridPages reads the downloaded
 * guidelines and cuts them into pages, and setAdapter wraps each page in a
 * GuidelineGridViewFragment, picks the opening page and wires the page indicators.
 * initialiseSearchAndGetMore sets up the search field and the get-more button with its badge. The
 * static firstLoad, lastPage and fragmentsTemp outlive each instance, so the page position carries
 * from one build to the next and the activity can reach the current pages. Search and get-more
 * taps go through onClick to the host's interfaces, and the two saveInHistory methods record where
 * the user was.
 */
package com.fr.sfcardio.bb_modules.home.home_screen_association.guideline;

import android.app.Activity;
import android.app.Fragment;
import android.app.FragmentManager;
import android.os.Bundle;
import android.support.v13.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fr.sfcardio.bb_modules.history.listener.OnSaveHistoryListener;
import com.fr.sfcardio.bb_modules.history.pieces.HomeScreenHistoryPiece;
import com.fr.sfcardio.bb_modules.home.home_screen_association.common.GridItem;
import com.fr.sfcardio.bb_modules.home.home_screen_association.common.OnLoadViewInterface;
import com.fr.sfcardio.bb_modules.home.home_screen_association.tools_and_extra.LandingPagePagerFragment;
import com.fr.sfcardio.bb_modules.search.SearchBehavior;
import com.fr.sfcardio.bb_modules.toc.main_toc.DrawableManager;
import com.fr.sfcardio.behavior.appbehavior.AppCommonUI;
import com.fr.sfcardio.behavior.appbehavior.CommonStringBehavior;
import com.fr.sfcardio.behavior.appbehavior.ResourceNotFoundOrCorruptException;
import com.fr.sfcardio.guidelines.R;
import com.fr.sfcardio.guidelines.ResourceNotFoundOrCorruptListener;
import com.fr.sfcardio.supporting_modules.DataBase.home.HomeScreenDatabaseHandler;
import com.fr.sfcardio.supporting_modules.animations.fragments.BaseFragment;
import com.fr.sfcardio.supporting_modules.dialog.Callback;
import com.fr.sfcardio.supporting_modules.dialog.MessageAlertDialog;
import com.fr.sfcardio.supporting_modules.graphics.ResourceManager;
import com.fr.sfcardio.supporting_modules.modules.OnLoadFragment;
import com.fr.sfcardio.supporting_modules.utils.io.LogCatManager;
import com.fr.sfcardio.supporting_modules.views.NavigationBarFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * The guideline home screen: the downloaded guidelines as pages of icons in a ViewPager (one
 * {@link GuidelineGridViewFragment} per page, ordered by their home positions), with the search
 * field and the "get more guidelines" button. With a "subjectAreaID" argument only the guidelines
 * of that subject area are shown.
 */
public class GuidelineGridViewPagerFragment extends BaseFragment implements View.OnClickListener {

    /**
     * Set by the activity on every resume: the next home screen opens on its first page instead
     * of the page last shown.
     */
    public static boolean firstLoad = true;
    /**
     * The pages of the most recently built home screen; the activity reads their grids to store
     * the new icon order after a drag.
     */
    public static List<GuidelineGridViewFragment> fragmentsTemp;
    /**
     * Index of the page last shown, shared by all instances; it is updated on every page change
     * and after each build, and read when the next build has no guideline to open on.
     */
    private static int lastPage = 0;

    private AppCompatActivity context;
    private GuidelineHomeViewBehaviour guidelineHomeViewBehaviour;
    private CommonStringBehavior appCommonString;
    private OnLoadFragment loadFragment;
    private OnLoadViewInterface onLoadViewInterface;
    private OnSaveHistoryListener historyListener;
    private ResourceNotFoundOrCorruptListener resourceNotFoundListener;
    private ViewPager viewPager;
    private LinearLayout pagerButtons;
    private TextView availableGuidelineCount;
    /**
     * Set only in setAvailableGLCount and 0 until then; onClick uses it to choose between the
     * no-more dialog and the download screen.
     */
    private int countAvailablegl;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The host activity must implement every interface cast here.
        context = (AppCompatActivity) activity;
        loadFragment = (OnLoadFragment) activity;
        onLoadViewInterface = (OnLoadViewInterface) activity;
        historyListener = (OnSaveHistoryListener) activity;
        resourceNotFoundListener = (ResourceNotFoundOrCorruptListener) activity;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.tablet_grid_main_pager, container, false);
        // Both behaviours are fetched before the helpers below, which read
        // guidelineHomeViewBehaviour and, through onClick, appCommonString.
        guidelineHomeViewBehaviour = GuidelineHomeViewBehaviour.getInstance(getActivity());
        appCommonString = CommonStringBehavior.getInstance();

        ResourceManager.setDrawable(view, ResourceManager.createGradientDrawable(
                AppCommonUI.getInstance(getActivity()).getDesignInformation().getBackgroundColor()));
        viewPager = (ViewPager) view.findViewById(R.id.pager);
        pagerButtons = (LinearLayout) view.findViewById(R.id.llpageindicator);

        // The top bar is built into rl_homeTopBar from the same behaviour that drives the get-more
        // button.
        new NavigationBarFragment(guidelineHomeViewBehaviour).onCreateView(getActivity(), view, R.id.rl_homeTopBar);
        initialiseSearchAndGetMore(view);
        // Runs after initialiseSearchAndGetMore, so the badge count is already read when the pages
        // are built.
        setAdapter(view);
        return view;
    }

    /**
     * Builds the pages and their indicators. The pager opens on the page that holds the guideline
     * given in the arguments, else on the page last shown unless {@link #firstLoad} is set.
     */
    private void setAdapter(View view) {
        Bundle args = getArguments();
        String subjectAreaID = args == null ? null : args.getString("subjectAreaID");
        // The guideline to open on comes from "guidelineID", falling back to
        // "home_icon_position_clicked" when that key is absent; with no arguments there is neither
        // a subject area filter nor a target.
        String selectedGuideline = args == null ? null
                : args.getString("guidelineID", args.getString("home_icon_position_clicked"));

        final List<GuidelineGridViewFragment> fragments = new ArrayList<>();
        // Stays -1 unless some page holds the target guideline; if the id appears on several
        // pages, the loop keeps the last one.
        int selectedPage = -1;
        ArrayList<ArrayList<GridItem>> pages = getGridPages(getActivity(), subjectAreaID, guidelineHomeViewBehaviour.getItemsInPage());
        for (int i = 0; i < pages.size(); i++) {
            Bundle bundle = new Bundle();
            bundle.putParcelableArrayList(GuidelineGridViewFragment.GRID_ITEM_LIST_KEY, pages.get(i));
            GuidelineGridViewFragment fragment = new GuidelineGridViewFragment();
            fragment.setArguments(bundle);
            fragments.add(fragment);
            for (GridItem item : pages.get(i)) {
                // Null item ids are skipped, so equals is never called on null and a null target
                // matches nothing.
                if (item.getItemRealID() != null && item.getItemRealID().equals(selectedGuideline)) {
                    selectedPage = i;
                }
            }
        }
        // Published before the pager is set up, so the activity and saveInHistory see the same
        // list the adapter serves.
        fragmentsTemp = fragments;

        // getGridPages always returns at least one page, so a single empty page is exactly the
        // nothing-downloaded case; the pager is then hidden and the message view shown.
        boolean noGuideline = pages.size() == 1 && pages.get(0).isEmpty();
        view.findViewById(R.id.llNoGuidelineDownloaded).setVisibility(noGuideline ? View.VISIBLE : View.GONE);
        viewPager.setVisibility(noGuideline ? View.GONE : View.VISIBLE);
        if (noGuideline) {
            initialiseNoGuidelineView(view);
        }

        // One indicator per page; even the empty case gets one, since fragments is never empty.
        LandingPagePagerFragment.addPageIndicators(context, pagerButtons, fragments.size());

        viewPager.setAdapter(new PagerAdapter(getChildFragmentManager(), fragments));
        // Keeps lastPage and the highlighted indicator in step with swipes.
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                lastPage = position;
                LandingPagePagerFragment.setPageIndicator(getActivity(), pagerButtons, position);
            }
        });
        if (selectedPage < 0) {
            // fragments holds at least one page, so the clamp never gives a negative index. For
            // example, lastPage 3 with 2 pages now opens page 1, while a set firstLoad opens page
            // 0 instead.
            selectedPage = firstLoad ? 0 : Math.min(lastPage, fragments.size() - 1);
        }
        // Cleared here so that later builds before the next resume restore the saved page.
        // lastPage is set directly, so it holds the opening page even before any page change event
        // arrives.
        firstLoad = false;
        lastPage = selectedPage;
        // false jumps straight to the page without the scroll animation, and the indicator is then
        // set by hand to match.
        viewPager.setCurrentItem(selectedPage, false);
        LandingPagePagerFragment.setPageIndicator(getActivity(), pagerButtons, selectedPage);
    }

    /**
     * The downloaded guidelines (of the subject area, if one is given) in home position order, cut
     * into pages of itemsInPage icons. There is always at least one page, empty when nothing is
     * downloaded.
     */
    public static ArrayList<ArrayList<GridItem>> getGridPages(Activity activity, String subjectAreaID, int itemsInPage) {
        HomeScreenDatabaseHandler dbHandler = HomeScreenDatabaseHandler.getInstance(activity);
        // A null or empty subject area id lists all downloaded guidelines; any other id lists only
        // that subject area's guidelines. Both lists still pass the isDownloaded check below.
        ArrayList<GuidelineItem> guidelines = subjectAreaID == null || subjectAreaID.length() == 0
                ? dbHandler.getAllDownloadedGuidelines() : dbHandler.getGuidelinesFromSA(subjectAreaID);
        ArrayList<ArrayList<GridItem>> pages = new ArrayList<>();
        ArrayList<GridItem> page = new ArrayList<>();
        // A page is pushed only when the next kept guideline would overflow it, so no empty
        // trailing page appears. With itemsInPage 4, eight downloaded guidelines give two full
        // pages, and nine give pages of 4, 4 and 1.
        for (int i = 0; i < guidelines.size(); i++) {
            GuidelineItem guideline = guidelines.get(i);
            // Skipped guidelines still use up an index, so GridItem ids follow the database list
            // and can have gaps.
            if (!guideline.isDownloaded()) {
                continue;
            }
            if (page.size() == itemsInPage) {
                pages.add(page);
                page = new ArrayList<>();
            }
            // The id is the list index, the last-update field is always 0 and the type is always
            // "GuidelineFolder". The cast requires the activity to be an AppCompatActivity.
            page.add(new GridItem(i, guideline.getGuidelineID(), guideline.getProductName(), 0,
                    DrawableManager.getGuidelineFolderDrawableBitmapPath((AppCompatActivity) activity, guideline.getGuidelineID(),
                            guideline.getIconName(), "GuidelineFolder", activity),
                    "GuidelineFolder", guideline.getPositionOnHomeScreen()));
        }
        // The page in progress is always added, which is how zero guidelines yield one empty page.
        pages.add(page);
        return pages;
    }

    /**
     * Same pager as the subject area home: getItem hands back the page fragments from the list.
     */
    private class PagerAdapter extends FragmentStatePagerAdapter {
        /**
         * Fixed at construction; getCount follows its size, so the page count matches the
         * indicators added in setAdapter.
         */
        private final List<GuidelineGridViewFragment> fragments;

        PagerAdapter(FragmentManager fm, List<GuidelineGridViewFragment> fragments) {
            super(fm);
            this.fragments = fragments;
        }

        @Override
        public int getCount() {
            return fragments.size();
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }
    }

    private void initialiseSearchAndGetMore(View view) {
        ResourceManager.setDrawable(view.findViewById(R.id.search_view_search_bar),
                ResourceManager.createGradientDrawable(
                        AppCommonUI.getInstance(getActivity()).getDesignInformation().getSubHeaderBarColor()));
        AutoCompleteTextView searchView = (AutoCompleteTextView) view.findViewById(R.id.edittextHomeSearch);
        SearchBehavior searchBehavior = SearchBehavior.getInstance(getActivity());
        searchBehavior.getSearchEditTextBehavior().apply(getActivity(), searchView);
        searchView.setHint(searchBehavior.getSearchBarHintText());
        // Only the first of the configured hint colours is used.
        searchView.setHintTextColor(searchBehavior.getSearchBarHintTextColor()[0]);
        // A tap on the field is handled in onClick, which hands over to onLoadViewInterface
        // instead of searching here.
        searchView.setOnClickListener(this);

        // rlEscGetmoreBar is always hidden here; only llGetMoreGL is used, and only when the
        // behaviour allows it.
        view.findViewById(R.id.rlEscGetmoreBar).setVisibility(View.GONE);
        LinearLayout llGetMoreGl = (LinearLayout) view.findViewById(R.id.llGetMoreGL);
        llGetMoreGl.setVisibility(guidelineHomeViewBehaviour.isShowGetMoreGL() ? View.VISIBLE : View.GONE);
        ResourceManager.setDrawable(llGetMoreGl, ResourceManager.createRectangleShape(guidelineHomeViewBehaviour.getMoreglBgColor(),
                null, guidelineHomeViewBehaviour.getMoreGlBtnRediousCorners()));
        TextView moreText = (TextView) view.findViewById(R.id.txtgetMoreGlBtnText);
        moreText.setText(guidelineHomeViewBehaviour.getMoreGlBtnText());
        moreText.setTextColor(guidelineHomeViewBehaviour.getMoreGlBtnTextColor());
        if (guidelineHomeViewBehaviour.isGLMoreButtonHalfWidth()) {
            // Half the screen width in pixels, for example 540 on a 1080-pixel-wide display, with
            // the content centred horizontally.
            llGetMoreGl.getLayoutParams().width = getResources().getDisplayMetrics().widthPixels / 2;
            llGetMoreGl.setGravity(Gravity.CENTER_HORIZONTAL);
        }
        // The badge must be found before setAvailableGLCount runs, since that method does nothing
        // while the view is null.
        availableGuidelineCount = (TextView) view.findViewById(R.id.txtNewGLCnt);
        llGetMoreGl.setOnClickListener(this);
        // The icon and the button share one handler, so both go through the same availability
        // check.
        view.findViewById(R.id.imgGetMoreGL).setOnClickListener(this);
        setAvailableGLCount();
    }

    /**
     * The message and buttons shown instead of the pager when no guideline is downloaded.
     */
    private void initialiseNoGuidelineView(View view) {
        Button downloadButton = (Button) view.findViewById(R.id.btnDownloadNewGuidelinesButton);
        Button accessToolsButton = (Button) view.findViewById(R.id.btnAccessToolsButton);
        // On a missing or corrupt resource the texts keep their layout defaults and the host is
        // told; the listeners below are set either way.
        try {
            NoGuidelineDownloadedViewBehaviour noGuidelineBehaviour = new NoGuidelineDownloadedViewBehaviour(getActivity());
            ((TextView) view.findViewById(R.id.txtNoGuidelineDownloaded)).setText(noGuidelineBehaviour.getMessage());
            downloadButton.setText(noGuidelineBehaviour.getDownloadButtonText());
            accessToolsButton.setText(noGuidelineBehaviour.getAccessToolsButtonText());
        } catch (ResourceNotFoundOrCorruptException e) {
            LogCatManager.printLog(e);
            resourceNotFoundListener.onResourceNotFoundOrCorrupt(e.getMessage());
        }
        // Both buttons hand over to the host's OnLoadFragment; this fragment does not open those
        // screens itself.
        downloadButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadFragment.onLoadFragment(8, "");
            }
        });
        accessToolsButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadFragment.onLoadFragment(1018);
            }
        });
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.edittextHomeSearch) {
            onLoadViewInterface.loadViews(3, 1);
        } else if (id == R.id.llGetMoreGL || id == R.id.imgGetMoreGL) {
            if (countAvailablegl <= 0) {
                // there is no available GL to download
                MessageAlertDialog dialog = new MessageAlertDialog(appCommonString.getNoMoreGlAvailablePopupMsg(), new Callback() {
                    @Override
                    public Object callback(Object... params) {
                        return true;
                    }
                });
                // The dialog is titled with the app name and has a single OK button, whose
                // callback only returns true.
                dialog.setTitle(AppCommonUI.getInstance(getActivity()).getGeneralInformation().getAppName());
                dialog.setPositiveButtonText(appCommonString.getOkButtonTitle());
                dialog.show(getFragmentManager().beginTransaction(), "");
            } else {
                loadFragment.onLoadFragment(8, "");
            }
        }
    }

    /**
     * Shows the number of guidelines that can still be downloaded on the "get more" button, or
     * hides the badge when there are none. The count is read only while the button is shown.
     */
    public void setAvailableGLCount() {
        // Nothing changes while the button is hidden or the badge view is not yet found, and
        // countAvailablegl then keeps its previous value.
        if (guidelineHomeViewBehaviour.isShowGetMoreGL() && availableGuidelineCount != null) {
            countAvailablegl = HomeScreenDatabaseHandler.getInstance(context).getAvailableGLForDownloadCount();
            if (countAvailablegl > 0) {
                availableGuidelineCount.setVisibility(View.VISIBLE);
                availableGuidelineCount.setText(String.valueOf(countAvailablegl));
            } else {
                availableGuidelineCount.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Records the guideline home on its current page: the first guideline of that page is stored
     * as the icon to open the page with again.
     */
    @Override
    public void saveInHistory() {
        HomeScreenHistoryPiece homeScreenHistoryPiece = new HomeScreenHistoryPiece(1);
        // fragmentsTemp is static and may belong to a newer build with fewer pages, so the index
        // is bounds-checked; with no usable page the piece is saved without a folder config.
        if (fragmentsTemp != null && viewPager != null && viewPager.getCurrentItem() < fragmentsTemp.size()) {
            Bundle pageArgs = fragmentsTemp.get(viewPager.getCurrentItem()).getArguments();
            ArrayList<GridItem> items = pageArgs == null ? null
                    : pageArgs.<GridItem>getParcelableArrayList(GuidelineGridViewFragment.GRID_ITEM_LIST_KEY);
            // An empty page also leaves the folder config unset.
            if (items != null && !items.isEmpty()) {
                homeScreenHistoryPiece.setFolderConfig(items.get(0).getItemRealID());
            }
        }
        historyListener.onSaveHistory(homeScreenHistoryPiece);
    }

    /**
     * Records a guideline grid opened for a subject area; going back to it shows that subject
     * area's home.
     */
    public void saveInHistory(String subjectAreaID, String posItemName) {
        // Without a subject area, the entry falls back to the plain guideline home entry.
        if (subjectAreaID == null || subjectAreaID.length() == 0) {
            saveInHistory();
            return;
        }
        HomeScreenHistoryPiece homeScreenHistoryPiece = new HomeScreenHistoryPiece(2);
        homeScreenHistoryPiece.setSubjectArea(subjectAreaID);
        // posItemName is stored as given, without a null check.
        homeScreenHistoryPiece.setPosItemName(posItemName);
        historyListener.onSaveHistory(homeScreenHistoryPiece);
    }
}
