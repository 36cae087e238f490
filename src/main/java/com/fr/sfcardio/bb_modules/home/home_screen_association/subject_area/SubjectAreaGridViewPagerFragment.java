/*
 * Builds a home screen that shows downloaded subject areas as a paged grid, with a row of
 * indicator dots, a search field, a get-more-guidelines control and an optional membership popup.
 * onCreateView picks the background. setAdapter then reads subject-area rows from the home screen
 * database, splits the downloaded ones into pages of SubjectAreaGridViewFragment and inflates one
 * dot per page. initialiseAllHome styles and wires the remaining views. The host activity must
 * implement the listener interfaces cast in onAttach, and clicks are forwarded to it as numeric
 * fragment or view requests.
 */
package com.fr.sfcardio.bb_modules.home.home_screen_association.subject_area;

import android.app.Activity;
import android.app.Fragment;
import android.app.FragmentManager;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.support.v13.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fr.sfcardio.bb_modules.history.HistoryBase;
import com.fr.sfcardio.bb_modules.history.listener.OnSaveHistoryListener;
import com.fr.sfcardio.bb_modules.history.pieces.SubjectAreaHomePageHistoryDataNode;
import com.fr.sfcardio.bb_modules.home.home_screen_association.common.GridItem;
import com.fr.sfcardio.bb_modules.home.home_screen_association.common.OnGridItemClickListener;
import com.fr.sfcardio.bb_modules.home.home_screen_association.common.OnLoadViewInterface;
import com.fr.sfcardio.bb_modules.home.home_screen_association.guideline.NoGuidelineDownloadedViewBehaviour;
import com.fr.sfcardio.bb_modules.search.SearchBehavior;
import com.fr.sfcardio.bb_modules.toc.main_toc.DrawableManager;
import com.fr.sfcardio.behavior.appbehavior.AppCommonUI;
import com.fr.sfcardio.behavior.appbehavior.CommonStringBehavior;
import com.fr.sfcardio.behavior.appbehavior.Constants;
import com.fr.sfcardio.behavior.appbehavior.MembershipAlertPopupBehaviour;
import com.fr.sfcardio.behavior.appbehavior.ResourceNotFoundOrCorruptException;
import com.fr.sfcardio.guidelines.MainActivity;
import com.fr.sfcardio.guidelines.R;
import com.fr.sfcardio.guidelines.ResourceNotFoundOrCorruptListener;
import com.fr.sfcardio.supporting_modules.DataBase.home.HomeScreenDatabaseHandler;
import com.fr.sfcardio.supporting_modules.animations.fragments.BaseFragment;
import com.fr.sfcardio.supporting_modules.dataholders.BitmapsHolder;
import com.fr.sfcardio.supporting_modules.dialog.Callback;
import com.fr.sfcardio.supporting_modules.dialog.MessageAlertDialog;
import com.fr.sfcardio.supporting_modules.graphics.ResourceManager;
import com.fr.sfcardio.supporting_modules.modules.OnLoadFragment;
import com.fr.sfcardio.supporting_modules.utils.generalisedClasses.AlertButton;
import com.fr.sfcardio.supporting_modules.utils.io.LogCatManager;
import com.fr.sfcardio.supporting_modules.views.NavigationBarFragment;
import com.fr.sfcardio.tablet_view.AppViewType;

import java.util.ArrayList;
import java.util.List;

/**
 * Home screen functions are implemented here.
 */


public class SubjectAreaGridViewPagerFragment extends BaseFragment implements View.OnClickListener {

    //---------------------------static variables----------------------------------//
    public static final int VIEW_HISTORY = 1003;


    //---------------------------fields---------------------------------//
    public static List<SubjectAreaGridViewFragment> fragmentsTemp;
    private Boolean myLatestContent = true;
    /**
     * Badge showing how many guidelines can be downloaded. initialiseAllHome binds it to one of
     * two TextViews depending on the label-bar layout, so it stays null until that method runs.
     */
    private TextView availableGuidelineCount;
    private ViewPager viewPager;
    /**
     * Adapter built in setAdapter; the page-change listener reads its count to recolor each
     * indicator dot.
     */
    private PagerAdapter pageAdapter;
    /**
     * Host activity stored in onAttach. It is the Context for the database handler and for the
     * inflater of the indicator dots, so those calls need the fragment to be attached first.
     */
    private AppCompatActivity context;
    private CommonStringBehavior appCommonString;
    private MembershipAlertPopupBehaviour objMembeerShipPopupBehaviourAlert;
    private OnLoadFragment loadFragment;
    private ResourceNotFoundOrCorruptListener resourceNotFoundListener;
    /**
     * Row of indicator dots in which child i is the dot for page i. The inflation loop in
     * setAdapter sets that order, and both the scroll listener and PagerAdapter.getItem rely on
     * it.
     */
    private LinearLayout pagerButtons;
    private OnSaveHistoryListener historyListener;
    private OnLoadViewInterface onLoadViewInterface;

    /**
     * Number of guidelines available for download, set by setAvailableGLCount. It keeps its
     * default of 0 when the get-more control is disabled, so both get-more click handlers then
     * show the no-more-guidelines alert.
     */
    private int countAvailablegl;

    private BitmapsHolder bitmapsHolder;
    /**
     * A root view carrying this tag keeps its own background, and the gradient fallback in
     * onCreateView is skipped for it.
     */
    private static final String BACKGROUND_TAG = "backgroundTag";
    /**
     * Image file name read from the design information on the first onCreateView and kept for
     * later calls on the same instance. An empty name is turned into null so that the gradient
     * fallback is used instead.
     */
    private String backgroundImage;

    private SubjectAreaHomeViewBehaviour subjectAreaHomeViewBehaviour;

    /**
     * Stores the host activity and casts it to each listener interface this fragment calls back
     * into. A host missing any of them fails here with a ClassCastException rather than later on a
     * click.
     */
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        context = (AppCompatActivity) activity;
        OnGridItemClickListener listener = (OnGridItemClickListener) activity;
        onLoadViewInterface = (OnLoadViewInterface) activity;
        historyListener = (OnSaveHistoryListener) activity;
        this.resourceNotFoundListener = (ResourceNotFoundOrCorruptListener) activity;
        this.loadFragment = (OnLoadFragment) activity;

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View V = inflater.inflate(R.layout.tablet_grid_main_pager, container, false);
        DisplayMetrics dm = getResources().getDisplayMetrics();
        int screenWidth = dm.widthPixels;
        // On tablets, landscape is forced when 40% of the screen width is under 550 pixels. For
        // example, a 1200 px wide screen gives 480, so landscape is requested, while a 1600 px
        // wide screen gives 640 and keeps its orientation.
        if (AppViewType.getInstance(getActivity()).isTabletModeActivated()) {
            if (((40 * screenWidth) / 100) < 550) {
                getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            }
        }

        // A failure to load the behaviour resources is logged and reported to the host, but view
        // creation continues past this block. The NoGuidelineDownloadedViewBehaviour instance is
        // created and not kept.
        try {
            this.subjectAreaHomeViewBehaviour = SubjectAreaHomeViewBehaviour.getInstance(getActivity());
            this.appCommonString = CommonStringBehavior.getInstance();
            new NoGuidelineDownloadedViewBehaviour(getActivity());
        } catch (ResourceNotFoundOrCorruptException e) {
            LogCatManager.printLog(e);
            resourceNotFoundListener.onResourceNotFoundOrCorrupt(e.getMessage());
        }

        bitmapsHolder = BitmapsHolder.findOrCreateBitmapHolder(getActivity());
        if (null == backgroundImage) {
            backgroundImage = AppCommonUI.getInstance(getActivity()).getDesignInformation()
                    .getBackgroundImage(getResources().getConfiguration().orientation);
        }
        if (null != backgroundImage && 0 == backgroundImage.length()) {
            backgroundImage = null;
        }


        // The image path is the common images folder plus the file name, and isAdded guards the
        // getActivity() call needed to build it. Without an image, the root gets a gradient made
        // from the design's background color.
        if (null != backgroundImage && this.isAdded()) {
            bitmapsHolder.setBitmapWithoutBound(V,
                    Constants.getCommonImagesPath((AppCompatActivity) this.getActivity()) + "/" + backgroundImage);
        } else {
            if (null == V.getTag() || !V.getTag().toString().equals(BACKGROUND_TAG)) {

                ResourceManager.setDrawable(V,
                        ResourceManager.createGradientDrawable
                                (AppCommonUI.getInstance(getActivity()).getDesignInformation()
                                        .getBackgroundColor()));
            }
        }
        // The pager and the dot row must be looked up before setAdapter, which uses both.
        // initialiseAllHome runs last because it binds the rest of the views in this same root.
        viewPager = (ViewPager) V.findViewById(R.id.pager);
        pagerButtons = (LinearLayout) V.findViewById(R.id.llpageindicator);
        setAdapter();
        initialiseAllHome(V);
        return V;
    }

    /**
     * Creates the pages, attaches them to the pager through the child fragment manager and adds
     * one indicator dot per page. The dots are inflated after the adapter is set, so their count
     * equals getCount() at that moment.
     */
    private void setAdapter() {
        List<SubjectAreaGridViewFragment> fragments = getGridFragments();
        pageAdapter = new PagerAdapter(getChildFragmentManager(), fragments);
        viewPager.setAdapter(pageAdapter);
        ViewPager.OnPageChangeListener listener = new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageSelected(int position) {

            }

            // Runs on every scroll frame and repaints all dots: the dot at index position gets the
            // active drawable and color, and every other dot gets the passive ones. position is
            // the page at the left edge, so while dragging from page 1 toward page 2 the dot for
            // page 1 stays active until page 2 fills the screen. The background is cast to
            // GradientDrawable, so both indicator drawables must be shapes.
            @Override
            public void onPageScrolled(int position, float positionOffset,
                                       int positionOffsetPixels) {
                for (int i = 0; i < pageAdapter.getCount(); i++) {
                    if (position == i) {
                        pagerButtons.getChildAt(i).findViewById(R.id.btnGLPage_1).setBackgroundResource(R.drawable.pager_indicator_active);
                        ((GradientDrawable) pagerButtons.getChildAt(i).findViewById(R.id.btnGLPage_1).getBackground()).setColor(AppCommonUI.getInstance(getActivity()).getDesignInformation()
                                .getPageIndicatorActiveColor());
                    } else {
                        pagerButtons.getChildAt(i).findViewById(R.id.btnGLPage_1).setBackgroundResource(R.drawable.pager_indicator_passive);
                        ((GradientDrawable) pagerButtons.getChildAt(i).findViewById(R.id.btnGLPage_1).getBackground()).setColor(AppCommonUI.getInstance(getActivity()).getDesignInformation()
                                .getPageIndicatorPassiveColor());
                    }

                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        };
        viewPager.addOnPageChangeListener(listener);

        // The inflater is fetched from the host activity for each dot. Each dot is inflated
        // without a parent and then appended, so the order of the dots in the row matches the page
        // order.
        for (int i = 0; i < pageAdapter.getCount(); i++) {
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View page_indicator = inflater.inflate(R.layout.page_indicator, null);

            pagerButtons.addView(page_indicator);
        }

    }


    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        DisplayMetrics dm = getResources().getDisplayMetrics();
    }

    /**
     * Serves pages from a list built in advance. FragmentStatePagerAdapter can drop an off-screen
     * page and call getItem again, and this adapter then hands back the same fragment object from
     * the list.
     */
    private class PagerAdapter extends FragmentStatePagerAdapter {
        private final List<SubjectAreaGridViewFragment> fragments;

        public PagerAdapter(FragmentManager fm,
                            List<SubjectAreaGridViewFragment> fragments) {
            super(fm);
            this.fragments = fragments;
            // Also publishes the page list through the static fragmentsTemp, so that field holds
            // the list of whichever adapter was constructed last, in any instance of this class.
            fragmentsTemp = fragments;
        }

        @Override
        public int getCount() {
            return fragments.size();
        }

        @Override
        public Fragment getItem(int position) {

            // With a single page the lone dot is made invisible rather than gone, so the row keeps
            // its height. This needs the dot from setAdapter to exist by the time the pager asks
            // for a page.
            if (getCount() == 1) {
                pagerButtons.getChildAt(0).setVisibility(View.INVISIBLE);
            }

            return fragments.get(position);
        }
    }

    /**
     * making the data list for current HomeScreen and make fragment from it
     */

    private List<SubjectAreaGridViewFragment> getGridFragments() {
        HomeScreenDatabaseHandler dbHandler;
        List<SubjectAreaGridViewFragment> newFragmentParams = new ArrayList<SubjectAreaGridViewFragment>();
        ArrayList<SubjectAreaViewItem> presentData;

        // Only rows marked as downloaded become grid items. Each one keeps its index i in the full
        // row list as its first GridItem value, so the indexes can have gaps.
        dbHandler = HomeScreenDatabaseHandler.getInstance(context);
        presentData = dbHandler.getHomeScreenSubjectAreaItems();
        ArrayList<GridItem> templist = new ArrayList<GridItem>();

        try {

            for (int i = 0; i < presentData.size(); i++) {

                SubjectAreaViewItem iSubjectAreaViewItem = presentData.get(i);

                if (iSubjectAreaViewItem.isDownloaded) {
                    String icon_Name = iSubjectAreaViewItem.getSubjectName();
                    String image_path = iSubjectAreaViewItem.getIconName();
                    // The icon path is resolved through DrawableManager for the current density
                    // folder, and each item also carries the row's own home screen position.
                    GridItem newData = new GridItem(i, iSubjectAreaViewItem.getSubjectAreaID(), icon_Name, 0
                            , DrawableManager.getSubjectDrawableBitmapPath(context, 1, iSubjectAreaViewItem.subjectAreaID,
                            image_path, Constants.getDensityFolderName(context), new MainActivity()), "SubjectArea"
                            , iSubjectAreaViewItem.getPositionOnHomeScreen());
                    templist.add(newData);
                    // Pages are cut once the current page holds the number of items per page,
                    // counting only downloaded items. With 6 items per page and 14 downloaded
                    // items, pages end after the 6th and 12th, and the last 2 go to the final
                    // page. The size-i>1 test skips a cut at the last index, so 12 items give two
                    // pages of 6, not a third empty one.
                    if ((templist.size() == this.subjectAreaHomeViewBehaviour.getItemsInPage()) && presentData.size() - i > 1) {
                        Bundle ParaSendToFragment1 = new Bundle();
                        ParaSendToFragment1.putParcelableArrayList("arrayList", templist);
                        SubjectAreaGridViewFragment newFragment = new SubjectAreaGridViewFragment();
                        newFragment.setArguments(ParaSendToFragment1);
                        newFragmentParams.add(newFragment);
                        // A new list is started instead of clearing the old one, because the
                        // Bundle above holds a reference to the list it was given, and clearing
                        // that list would empty the page just created.
                        templist = new ArrayList<GridItem>();
                        templist.clear();
                    }
                }
            }
            // The last page is added when it holds items, or when there is no page yet. Empty
            // data therefore gives one empty page, and the single-page case in getItem applies.
            if (templist.size() > 0 || newFragmentParams.isEmpty()) {
                Bundle ParaSendToFragment = new Bundle();
                ParaSendToFragment.putParcelableArrayList("arrayList", templist);
                SubjectAreaGridViewFragment newFragment = new SubjectAreaGridViewFragment();
                newFragment.setArguments(ParaSendToFragment);
                newFragmentParams.add(newFragment);
            }
        } catch (Exception e) {
            // Any exception during the build is printed, and the pages made so far are returned.
            // If it happens before the first page is added, the result is empty and the pager
            // shows no pages.
            e.printStackTrace();
        }
        return newFragmentParams;
    }

    /**
     * Binds and styles the views in the inflated root, which arrives as the parameter named
     * context and hides the activity field of that name inside this method. setAvailableGLCount
     * must come after the label-bar branch, because that branch picks the badge TextView.
     */
    private void initialiseAllHome(View context) {

        // The pharma DrawableManager is constructed here and the instance is not kept.
        new com.fr.sfcardio.bb_modules.home.home_screen_pharma.DrawableManager(getActivity(), 0);
        NavigationBarFragment navigationBarFragment = new NavigationBarFragment(this.subjectAreaHomeViewBehaviour, this.subjectAreaHomeViewBehaviour.getHomeTitle());

        // The navigation bar is drawn into the rl_homeTopBar container of this root, using the
        // home title from the behaviour.
        navigationBarFragment.onCreateView(getActivity(), context, R.id.rl_homeTopBar);
        //setting search bar color

        ResourceManager.setDrawable(context.findViewById(R.id.search_view_search_bar),
                ResourceManager.createGradientDrawable(
                        AppCommonUI.getInstance(getActivity()).getDesignInformation().getSubHeaderBarColor()
                ));

        AutoCompleteTextView searchView = (AutoCompleteTextView) context.findViewById(R.id.edittextHomeSearch);
        SearchBehavior searchBehavior = SearchBehavior.getInstance(getActivity());
        searchBehavior.getSearchEditTextBehavior().apply(getActivity(), searchView);
        searchView.setHint(searchBehavior.getSearchBarHintText());
        searchView.setHintTextColor(searchBehavior.getSearchBarHintTextColor()[0]);
        // A click on the search field goes to this fragment's onClick, which asks the host to load
        // view 3 with argument 1.
        searchView.setOnClickListener(this);

        ImageView imgGetMoreGlTemp = (ImageView) context.findViewById(R.id.imgGetMoreGL);
        imgGetMoreGlTemp.setOnClickListener(this);

        // llGetMoreGl and llEscGetMoreGL below are also given this fragment as their listener, but
        // each gets its own handler further down. A view keeps only the last click listener set on
        // it.
        LinearLayout llGetMoreGl = (LinearLayout) context.findViewById(R.id.llGetMoreGL);
        llGetMoreGl.setOnClickListener(this);

        RelativeLayout rlGetMoreBar = (RelativeLayout) context.findViewById(R.id.rlEscGetmoreBar);
        LinearLayout rlEscGetMoreBar = (LinearLayout) context.findViewById(R.id.llEscGetMoreGL);
        rlEscGetMoreBar.setOnClickListener(this);

        // There are two layouts for the get-more control. With the label bar shown, the bar
        // rlGetMoreBar is used and the button llGetMoreGl is hidden; otherwise the rounded button
        // is styled and the bar is hidden.
        if (this.subjectAreaHomeViewBehaviour.isShowGuidelineMoreGlLabel()) {
            rlGetMoreBar.setVisibility(View.VISIBLE);
            llGetMoreGl.setVisibility(View.GONE);
            rlEscGetMoreBar.setVisibility(this.subjectAreaHomeViewBehaviour.isShowGetMoreGL() ? View.VISIBLE : View.GONE);
            // Label background colors come as arrays, and only their first entry is used.
            rlEscGetMoreBar.setBackgroundColor(this.subjectAreaHomeViewBehaviour.getGuidelineMoreGlLabelBgColor()[0]);

            availableGuidelineCount = (TextView) context.findViewById(R.id.txtEscNewGLCnt);

            TextView txtGetMoreBtn = (TextView) context.findViewById(R.id.txtEscgetMoreGlBtnText);
            txtGetMoreBtn.setText(this.subjectAreaHomeViewBehaviour.getMoreGlBtnText());
            txtGetMoreBtn.setTextColor(this.subjectAreaHomeViewBehaviour.getMoreGlBtnTextColor());
            txtGetMoreBtn.setTextSize(this.subjectAreaHomeViewBehaviour.getMoreGlBtnTextSize());
            txtGetMoreBtn.setTypeface(Typeface.create(this.subjectAreaHomeViewBehaviour.getMoreGlBtnTextFontFamily(), Typeface.NORMAL));

            TextView txtGetMoreTxt = (TextView) context.findViewById(R.id.textEscGetMoreGlBar);
            txtGetMoreTxt.setText(this.subjectAreaHomeViewBehaviour.getGuidelineMoreGlLabelText());
            txtGetMoreTxt.setTextColor(this.subjectAreaHomeViewBehaviour.getGuidelineMoreGlLabelTextColor());
            txtGetMoreTxt.setTextSize(this.subjectAreaHomeViewBehaviour.getGuidelineMoreGlLabelTextSize());
            txtGetMoreTxt.setBackgroundColor(this.subjectAreaHomeViewBehaviour.getGuidelineMoreGlLabelBgColor()[0]);
            txtGetMoreTxt.setTypeface(Typeface.create(this.subjectAreaHomeViewBehaviour.getGuidelineMoreGlLabelTextFontFamily(), Typeface.NORMAL));
        } else {
            ResourceManager.setDrawable(llGetMoreGl,
                    ResourceManager.createRectangleShape(this.subjectAreaHomeViewBehaviour.getMoreGlBtnBgColor(), null,
                            this.subjectAreaHomeViewBehaviour.getMoreGlBtnRediousCorners()));

            llGetMoreGl.setVisibility(this.subjectAreaHomeViewBehaviour.isShowGetMoreGL() ? View.VISIBLE : View.GONE);

            // For example, on a 1080 px wide screen the button is set to 540 px with its content
            // centered. The search field then gets a rounded bar drawable with the same corner
            // radii.
            if (this.subjectAreaHomeViewBehaviour.isGLMoreButtonHalfWidth()) {
                DisplayMetrics metrics = getResources().getDisplayMetrics();
                int width = metrics.widthPixels;

                Drawable searchBarv = ResourceManager.createSearchBarRectangleShape(null,
                        this.subjectAreaHomeViewBehaviour.getMoreGlBtnRediousCorners());
                ResourceManager.setDrawable(searchView, searchBarv);
                llGetMoreGl.getLayoutParams().width = width / 2;
                llGetMoreGl.setGravity(Gravity.CENTER_HORIZONTAL);
            }
            rlGetMoreBar.setVisibility(View.GONE);
            availableGuidelineCount = (TextView) context.findViewById(R.id.txtNewGLCnt);
        }
        // Both get-more handlers read countAvailablegl at click time. A value of zero or less
        // shows a one-button alert titled with the app name, and a positive count asks the host to
        // load fragment 8.
        llGetMoreGl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (countAvailablegl <= 0) {
                    // there is no available GL to download
                    showOneButtonAlert(AppCommonUI.getInstance(getActivity()).getGeneralInformation().getAppName(), appCommonString.getNoMoreGlAvailablePopupMsg(), appCommonString.getOkButtonTitle());
                } else {
                    loadFragment.onLoadFragment(8, "");
                }
            }
        });

        rlEscGetMoreBar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (countAvailablegl <= 0) {
                    // there is no available GL to download
                    showOneButtonAlert(AppCommonUI.getInstance(
                            getActivity()).getGeneralInformation().getAppName(),
                            appCommonString.getNoMoreGlAvailablePopupMsg(),
                            appCommonString.getOkButtonTitle());
                } else {
                    loadFragment.onLoadFragment(8, "");
                }
            }
        });

        setAvailableGLCount();

        Button no_Glbtn = (Button) context
                .findViewById(R.id.btnDownloadNewGuidelinesButton);
        Button access_Toolsbtn = (Button) context.findViewById(R.id.btnAccessToolsButton);

        // The two buttons on the no-guideline view forward to the host without any check: one asks
        // for fragment 8 regardless of the count, and the other asks for fragment 1018.
        no_Glbtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {

                loadFragment.onLoadFragment(8, "");
            }
        });

        access_Toolsbtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadFragment.onLoadFragment(1018);
            }
        });

        // The membership popup is shown on each view creation for as long as the behaviour reports
        // it as enabled.
        objMembeerShipPopupBehaviourAlert = new MembershipAlertPopupBehaviour();

        if (this.objMembeerShipPopupBehaviourAlert != null && this.objMembeerShipPopupBehaviourAlert.isEnableMembershipPopup()) {
            showMemmerShipAlert(this.objMembeerShipPopupBehaviourAlert.getMembershipAlertButtons(),
                    AppCommonUI.getInstance(getActivity()).getGeneralInformation().getAppName(), this.objMembeerShipPopupBehaviourAlert.getMembershipAlertMessage());

        }

        // Finally, the background image for the current orientation is applied through the
        // inherited setBackgroundImage.
        setBackgroundImage(this.subjectAreaHomeViewBehaviour.getBgImage(
                getResources().getConfiguration().orientation));

    }


    /**
     * Handles only the search field id. Other views that send their clicks here fall through the
     * switch with no effect.
     */
    @Override
    public void onClick(View view) {

        int id = view.getId();
        switch (id) {
            case R.id.edittextHomeSearch:

                this.onLoadViewInterface.loadViews(3, 1);
                break;
        }
    }

    /**
     * Shows a three-button dialog built from alertButtons, which needs at least three entries:
     * index 0 maps to the positive button, 1 to the neutral and 2 to the negative. A button whose
     * onClick value is -1 does nothing, and any other value is passed to the host as a fragment
     * id.
     */
    private void showMemmerShipAlert(final ArrayList<AlertButton> alertButtons, String title, String message) {

        MessageAlertDialog avt = new MessageAlertDialog(message, new Callback() {

            @Override
            public Object callback(Object... params) {

                if (alertButtons.get(0).getOnClick() != -1) {

                    loadFragment.onLoadFragment(alertButtons.get(0).getOnClick());
                }

                return null;
            }
        }, new Callback() {
            @Override
            public Object callback(Object... params) {
                if (alertButtons.get(1).getOnClick() != -1) {

                    loadFragment.onLoadFragment(alertButtons.get(1).getOnClick());
                }

                return null;
            }
        }, new Callback() {
            @Override
            public Object callback(Object... params) {

                // The third button also sends two arguments: the do-not-ask-again message and the
                // text of the first membership button. Both are read from the behaviour field,
                // which is created again if it is null.
                if (alertButtons.get(2).getOnClick() != -1) {

                    Object[] args = new Object[2];

                    if (objMembeerShipPopupBehaviourAlert == null) {
                        objMembeerShipPopupBehaviourAlert = new MembershipAlertPopupBehaviour();
                    }

                    args[0] = objMembeerShipPopupBehaviourAlert.getDoNotAskMeAgainAlertMessage();
                    args[1] = objMembeerShipPopupBehaviourAlert.getMembershipAlertButtons().get(0).getText();

                    loadFragment.onLoadFragment(alertButtons.get(2).getOnClick(), args);
                }

                return null;
            }
        });
        if (title != null) {
            avt.setTitle(title);
        }

        avt.setPositiveButtonText(alertButtons.get(0).getText());
        avt.setNeutralButtonText(alertButtons.get(1).getText());
        avt.setNegativeButtonText(alertButtons.get(2).getText());
        // The dialog is shown through a transaction on this fragment's own fragment manager, with
        // an empty tag.
        avt.show(getFragmentManager().beginTransaction(), "");
    }

    /**
     * Shows a dialog with a single positive button whose callback only returns true.
     */
    private void showOneButtonAlert(String title, String message, String positiveBtnTxt) {

        MessageAlertDialog avt = new MessageAlertDialog(message, new Callback() {

            @Override
            public Object callback(Object... params) {

                return true;
            }
        });
        avt.setTitle(title);
        avt.setPositiveButtonText(positiveBtnTxt);
        avt.show(getFragmentManager().beginTransaction(), "");
    }

    /**
     * Overrides the no-argument form and records nothing.
     */
    @Override
    public void saveInHistory() {

    }

    /**
     * Wraps the guideline id in a subject-area home page history node with fixed numeric codes and
     * hands it to the host's history listener, which does the saving.
     */
    public void saveInHistory(String guidelineId) {

        SubjectAreaHomePageHistoryDataNode historyDataNode = null;

        HistoryBase homePageHistory =
                new HistoryBase(148);

        historyDataNode = new SubjectAreaHomePageHistoryDataNode(22222, guidelineId);
        homePageHistory.setDataNode(historyDataNode);
        historyListener.onSaveHistory(homePageHistory);
    }

    /**
     * Reads the downloadable count only when the get-more control is enabled. A count above zero
     * is shown as text in the badge, so 3 appears as "3", and zero hides the badge.
     * availableGuidelineCount must already be bound by initialiseAllHome.
     */
    private void setAvailableGLCount() {

        if (subjectAreaHomeViewBehaviour.isShowGetMoreGL()) {
            countAvailablegl = HomeScreenDatabaseHandler.getInstance(context)
                    .getAvailableGLForDownloadCount();
            if (countAvailablegl > 0) {
                availableGuidelineCount.setVisibility(View.VISIBLE);
                availableGuidelineCount
                        .setText(String.valueOf(countAvailablegl));
            } else {
                availableGuidelineCount.setVisibility(View.GONE);
            }
        }

    }

}
