package com.fr.sfcardio.supporting_modules.animations.fragments;

import android.app.Activity;
import android.app.Fragment;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.view.View;

import com.fr.sfcardio.behavior.appbehavior.AppCommonUI;

/**
 * The base of the app's screens. It tells the host activity when a screen is shown
 * ({@link FragmentChange}) and when it stops ({@link FragmentStopListener}), and each screen
 * writes its own state to the history through {@link #saveInHistory()}. A screen may give its
 * view a background colour ({@link #setBackgroudColor(int[])}) or image
 * ({@link #setBackgroundImage(String)}).
 */
public abstract class BaseFragment extends Fragment {

    /**
     * Implemented by the host activity to hear when a screen stops.
     */
    public interface FragmentStopListener {
        void onFragmentStop();
    }

    private FragmentStopListener fragmentStopListener;
    private FragmentChange fragmentChange;
    private String backgroundImagePath;
    private int[] backgroundColors;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Hosts other than the main activities need not listen.
        if (activity instanceof FragmentStopListener) {
            fragmentStopListener = (FragmentStopListener) activity;
        }
        if (activity instanceof FragmentChange) {
            fragmentChange = (FragmentChange) activity;
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        showBackground(view);
    }

    /**
     * Colours the screen's view: one colour, or a top to bottom gradient of several. It may be
     * called while the view is being created: the colour is then shown once the view exists.
     *
     * @param colors the colours; null or none leaves the background as it is
     */
    public void setBackgroudColor(int[] colors) {
        backgroundColors = colors;
        if (getView() != null) {
            showBackground(getView());
        }
    }

    /**
     * Colours the screen's view with the app's background colour from the design information.
     */
    public void setBackGroundColorFromAppCommonUI() {
        setBackgroudColor(AppCommonUI.getInstance(getActivity()).getDesignInformation().getBackgroundColor());
    }

    /**
     * Shows the image file as the background of the screen's view. It may be called while the
     * view is being created: the image is then shown once the view exists.
     *
     * @param imagePath the image file; null or a file that cannot be read leaves the background
     *                  as it is
     */
    public void setBackgroundImage(String imagePath) {
        backgroundImagePath = imagePath;
        if (getView() != null) {
            showBackground(getView());
        }
    }

    /**
     * Shows the background colour, then the background image over it, whichever are set.
     */
    private void showBackground(View view) {
        if (backgroundColors != null && backgroundColors.length > 1) {
            view.setBackground(new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, backgroundColors));
        } else if (backgroundColors != null && backgroundColors.length == 1) {
            view.setBackgroundColor(backgroundColors[0]);
        }
        if (backgroundImagePath != null) {
            Bitmap bitmap = BitmapFactory.decodeFile(backgroundImagePath);
            if (bitmap != null) {
                view.setBackground(new BitmapDrawable(getResources(), bitmap));
            }
        }
    }

    /**
     * A screen coming to the front is a change of the shown screen: the host refreshes its
     * history button and tab highlight.
     */
    @Override
    public void onStart() {
        super.onStart();
        if (fragmentChange != null) {
            fragmentChange.onFragmentChange();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        if (fragmentStopListener != null) {
            fragmentStopListener.onFragmentStop();
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        fragmentStopListener = null;
        fragmentChange = null;
    }

    /**
     * Writes the screen's current state to the history, so that back and forward can
     * bring it again.
     */
    public abstract void saveInHistory();
}
