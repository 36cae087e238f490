package com.fr.sfcardio.extra_modules.ad_slider;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.fr.sfcardio.supporting_modules.dialog.Callback;

/**
 * The sponsor ad slider laid over the screens: a button that opens and closes it, and the
 * sponsor image under the button, shown only while the slider is open. It can open by itself
 * when loaded and close again after a number of seconds.
 */
public class OverlaySponsorView extends LinearLayout {

    private final ImageView openCloseButton;
    private final ImageView contentImage;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable autoClose = new Runnable() {
        @Override
        public void run() {
            closeSlider();
        }
    };

    private Drawable openSliderImage;
    private Drawable closeSliderImage;
    private boolean manualOpen;
    private boolean automaticOpen;
    private boolean automaticClose = true;
    private boolean automaticOpenAndCloseWithNoneDuration;
    private int counter;
    private boolean open;
    private Callback onViewOpenListener;
    private Callback onViewCloseListener;

    public OverlaySponsorView(Context context) {
        this(context, null);
    }

    public OverlaySponsorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        openCloseButton = new ImageView(context);
        openCloseButton.setContentDescription("Sponsor");
        openCloseButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!manualOpen) {
                    return;
                }
                if (open) {
                    closeSlider();
                } else {
                    openSlider();
                }
            }
        });
        contentImage = new ImageView(context);
        contentImage.setAdjustViewBounds(true);
        addView(openCloseButton, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        addView(contentImage, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        contentImage.setVisibility(GONE);
    }

    public void setContentImageDrawable(Drawable drawable) {
        contentImage.setImageDrawable(drawable);
    }

    /**
     * Height of the open/close button in pixels.
     */
    public void setOpenCloseButtonHeight(int height) {
        LayoutParams params = (LayoutParams) openCloseButton.getLayoutParams();
        params.height = height;
        params.width = LayoutParams.WRAP_CONTENT;
        openCloseButton.setLayoutParams(params);
        openCloseButton.setAdjustViewBounds(true);
    }

    /**
     * Image of the button while the slider is open (tapping it closes the slider).
     */
    public void setCloseSliderImageDrawable(Drawable drawable) {
        closeSliderImage = drawable;
    }

    /**
     * Image of the button while the slider is closed (tapping it opens the slider).
     */
    public void setOpenSliderImageDrawable(Drawable drawable) {
        openSliderImage = drawable;
    }

    /**
     * Whether the user may open and close the slider with its button.
     */
    public void setManualOpen(boolean manualOpen) {
        this.manualOpen = manualOpen;
    }

    /**
     * Whether loadAdSlider opens the slider by itself.
     */
    public void setAutomaticOpen(boolean automaticOpen) {
        this.automaticOpen = automaticOpen;
    }

    public boolean isAutomaticOpen() {
        return automaticOpen;
    }

    /**
     * Whether an open slider closes by itself once the counter has run out.
     */
    public void setAutomaticClose(boolean automaticClose) {
        this.automaticClose = automaticClose;
    }

    /**
     * When set, a slider that opened by itself stays open until the user closes it.
     */
    public void setAutomaticOpenAndCloseWithNoneDuration(boolean automaticOpenAndCloseWithNoneDuration) {
        this.automaticOpenAndCloseWithNoneDuration = automaticOpenAndCloseWithNoneDuration;
    }

    /**
     * Seconds an open slider stays open; 0 keeps it open until closed.
     */
    public void setCounter(int counter) {
        this.counter = counter;
    }

    /**
     * Called with no arguments each time the slider opens.
     */
    public void setOnViewOpenListener(Callback listener) {
        this.onViewOpenListener = listener;
    }

    /**
     * Called with no arguments each time the slider closes.
     */
    public void setOnViewCloseListener(Callback listener) {
        this.onViewCloseListener = listener;
    }

    /**
     * Shows the slider closed, or opens it at once when it is set to open by itself.
     */
    public void loadAdSlider() {
        handler.removeCallbacks(autoClose);
        open = false;
        contentImage.setVisibility(GONE);
        openCloseButton.setImageDrawable(openSliderImage);
        if (automaticOpen) {
            openSlider();
        }
    }

    private void openSlider() {
        open = true;
        contentImage.setVisibility(VISIBLE);
        openCloseButton.setImageDrawable(closeSliderImage);
        if (onViewOpenListener != null) {
            onViewOpenListener.callback();
        }
        // The open listener may change the counter and the close flags, so they are read after it.
        handler.removeCallbacks(autoClose);
        if (automaticClose && counter > 0 && !automaticOpenAndCloseWithNoneDuration) {
            handler.postDelayed(autoClose, counter * 1000L);
        }
    }

    private void closeSlider() {
        handler.removeCallbacks(autoClose);
        open = false;
        contentImage.setVisibility(GONE);
        openCloseButton.setImageDrawable(openSliderImage);
        if (onViewCloseListener != null) {
            onViewCloseListener.callback();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        handler.removeCallbacks(autoClose);
        super.onDetachedFromWindow();
    }
}
