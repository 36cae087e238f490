/*
 * Pages through the configured guide images in a ViewPager, with skip, next and an optional video
 * button styled from UserGuideBehaviour. The host activity supplies navigation and history through
 * the two interfaces cast in onAttach. Finishing, by skip or by next on the last page, records the
 * guide as shown and asks the host for the next view.
 */
package com.fr.sfcardio.app_start_modules.user_guide_tutorial;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;

import com.fr.sfcardio.bb_modules.history.listener.OnSaveHistoryListener;
import com.fr.sfcardio.bb_modules.history.pieces.InfoviewHistoryPiece;
import com.fr.sfcardio.behavior.appbehavior.AppInfoManager;
import com.fr.sfcardio.behavior.appbehavior.Constants;
import com.fr.sfcardio.behavior.viewBehavior.ButtonBehavior;
import com.fr.sfcardio.guidelines.R;
import com.fr.sfcardio.supporting_modules.animations.fragments.BaseFragment;
import com.fr.sfcardio.supporting_modules.modules.OnLoadFragment;

import java.io.File;
import java.util.ArrayList;

/**
 * The user guide (view code 16): its images, one per page, with "skip", "next" and, when
 * configured, a button that plays the guide's video. Skipping or going past the last image ends
 * the guide: it counts as shown and the app goes on to its start views (view code 33333).
 */
public class UserGuideFragment extends BaseFragment {

    private OnLoadFragment loadFragment;
    private OnSaveHistoryListener historyListener;
    private ViewPager pager;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Both casts throw ClassCastException if the host activity does not implement the
        // interface, so every host must implement both.
        loadFragment = (OnLoadFragment) activity;
        historyListener = (OnSaveHistoryListener) activity;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.layout_user_guide, container, false);
        final UserGuideBehaviour behaviour = UserGuideBehaviour.getInstance(getActivity());
        // Only the first of the configured background colours is used.
        view.setBackgroundColor(behaviour.getUserGuideAtFirstTimeViewBgColor()[0]);
        final ArrayList<String> images = UserGuideBehaviour.getMultiImageUserGuideList();

        pager = (ViewPager) view.findViewById(R.id.pagerUserGuide);
        pager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return images.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                // instantiateItem returns the page view itself, so identity is the match the pager
                // needs.
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                ImageView image = new ImageView(container.getContext());
                image.setScaleType(ImageView.ScaleType.FIT_CENTER);
                // Each page decodes its image from the common images folder when the pager creates
                // it. destroyItem removes the page again when the pager discards it.
                Constants.getBitmapsHolder(getActivity()).setBitmap(image,
                        Constants.getCommonImagesPath(getActivity()) + File.separator + images.get(position));
                container.addView(image);
                return image;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });

        // The buttons come in the order skip, next and, when configured, video.
        ButtonBehavior[] buttons = behaviour.getAdditionalButtons();
        Button skip = (Button) view.findViewById(R.id.btnUserGuideSkip);
        // The behaviour must supply at least two button styles, or this indexing throws
        // ArrayIndexOutOfBoundsException.
        buttons[0].apply(getActivity(), skip);
        skip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finishUserGuide();
            }
        });
        Button next = (Button) view.findViewById(R.id.btnUserGuideNext);
        buttons[1].apply(getActivity(), next);
        next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With three images, next on index 2 gives 3, which is not below 3, so the guide
                // ends. With no images, the first tap ends it.
                if (pager.getCurrentItem() + 1 < images.size()) {
                    pager.setCurrentItem(pager.getCurrentItem() + 1);
                } else {
                    finishUserGuide();
                }
            }
        });
        Button video = (Button) view.findViewById(R.id.btnUserGuideVideo);
        // Without a third button style, the video button is removed from the layout.
        if (buttons.length > 2) {
            buttons[2].apply(getActivity(), video);
            video.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Hands the guide's video name to the host as the argument of view 2001.
                    loadFragment.onLoadFragment(2001, behaviour.getVideoName());
                }
            });
        } else {
            video.setVisibility(View.GONE);
        }
        return view;
    }

    private void finishUserGuide() {
        // Skip and next on the last page both end the guide here.
        AppInfoManager.getInstance(getActivity()).setUserGuideHasBeenDisplayed(true);
        loadFragment.onLoadFragment(33333);
    }

    @Override
    public void saveInHistory() {
        // Records this screen in the host's history as piece 113.
        historyListener.onSaveHistory(new InfoviewHistoryPiece(113));
    }
}
