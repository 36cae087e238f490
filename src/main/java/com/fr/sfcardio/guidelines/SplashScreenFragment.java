package com.fr.sfcardio.guidelines;

import android.app.Fragment;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.fr.sfcardio.behavior.appbehavior.BaseBehavior;
import com.fr.sfcardio.behavior.appbehavior.Constants;

import java.io.File;

/**
 * The splash shown over the app in layoutSplashContainer, for SPLASH_DURATION ms. Arguments:
 * "guidelineNO" (null for the app's start splash) and "splashType" (-1 at start, 1-3 before a
 * guideline's table of contents).
 * <p>
 * The start splash, when the base behaviour turns it on, then continues the start through the
 * activity's ContinueButtonListener; the activity removes it later. A guideline's splash removes
 * itself.
 */
public class SplashScreenFragment extends Fragment {
    static final long SPLASH_DURATION = 2000;
    private static final String APP_SPLASH_IMAGE = "splash.png";
    private static final String GUIDELINE_SPLASH_IMAGE = "splash_%1$s.png";
    private final Handler handler = new Handler();
    private String guidelineNO;
    /**
     * Set once the splash has run its course, so a later resume does not run it again.
     */
    private boolean finished;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.layout_splash_screen, container, false);
        guidelineNO = getArguments() == null ? null : getArguments().getString("guidelineNO");
        String imageName = guidelineNO == null ? APP_SPLASH_IMAGE : String.format(GUIDELINE_SPLASH_IMAGE, guidelineNO);
        File image = new File(Constants.getCommonImagesPath(getActivity()), imageName);
        if (image.exists()) {
            Bitmap bitmap = BitmapFactory.decodeFile(image.getPath());
            if (bitmap != null)
                ((ImageView) view.findViewById(R.id.imgSplash)).setImageBitmap(bitmap);
        }
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        if (!finished)
            handler.postDelayed(finishSplash, SPLASH_DURATION);
    }

    @Override
    public void onPause() {
        handler.removeCallbacks(finishSplash);
        super.onPause();
    }

    private final Runnable finishSplash = new Runnable() {
        @Override
        public void run() {
            if (getActivity() == null || !isAdded())
                return;
            finished = true;
            if (guidelineNO == null) {
                if (BaseBehavior.getInstance().isLoadSplashScreen())
                    ((ContinueButtonListener) getActivity()).onContinueButtonListener();
            } else {
                View container = getActivity().findViewById(R.id.layoutSplashContainer);
                if (container != null)
                    container.setVisibility(View.GONE);
                getFragmentManager().beginTransaction().remove(SplashScreenFragment.this).commitAllowingStateLoss();
                Constants.splashVisible = false;
            }
        }
    };
}
