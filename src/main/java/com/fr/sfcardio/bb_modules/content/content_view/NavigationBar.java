/*
 * Builds a navigation header as a vertical LinearLayout: a top row split into a left group, a
 * weighted middle holding the custom button and the title, and a right group of tool buttons,
 * stacked above one level bar for each node from the shown node up through its ancestors. Most
 * setters store their value in a field and then redraw only the part it affects, through
 * layoutBars, showFlipPdfImage or updateNoteBookmarkView. Those three repost themselves to the UI
 * thread when called from another thread. layoutBars rebuilds the level bars from scratch on every
 * call and reattaches back, next and the client logo wherever the current flags put them. Button
 * clicks read contentNode at the moment of the tap, while each level bar passes the node it was
 * built for.
 */
package com.fr.sfcardio.bb_modules.content.content_view;

import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fr.sfcardio.bb_modules.toc.toclib.TreeViewNode;
import com.fr.sfcardio.behavior.appbehavior.Constants;
import com.fr.sfcardio.supporting_modules.dialog.Callback;

import java.io.File;
import java.util.ArrayList;

/**
 * The bar above a content page. Its top row holds the home (or back) button, a title or custom
 * button and the page's tool buttons (email, notes, bookmark, glossary, PFlicht, flip to PDF,
 * client logo). Below it one level bar per level of the shown node: the guideline (when
 * {@link #setGuideLineExist(boolean)}), the chapters and the page itself. Tapping a level bar
 * hands that level's node to the {@link NavigationBarEventListener}; the other buttons are handed
 * to it as well, except notes and bookmark, which go to
 * {@link #setOnNotesBookmarkEventListener(Callback)} (2 for notes, 1 for bookmark).
 * <p>
 * Setters take effect at once; {@link #commit()} applies the whole state again.
 */
public class NavigationBar extends LinearLayout {

    /** {@link #setFlipPdfStatus(int)}: the PDF-style page is shown. */
    private static final int FLIP_STATUS_PDF = 3;
    /** {@link #setWhichToc(int)}: the tools' table of contents, as ContentView.TOOL_TOC. */
    private static final int TOOL_TOC = 2;
    /**
     * Type string handed to the notes and bookmark handler: "2" while whichToc is TOOL_TOC, "1"
     * for any other value.
     */
    private static final String TOOL_TYPE = "2";
    private static final String CONTENT_TYPE = "1";

    private final LinearLayout topBar;
    private final LinearLayout topLeft;
    private final LinearLayout topRight;
    private final LinearLayout levelBars;
    private final NavigationButton homeButton;
    private final NavigationButton backButton;
    private final NavigationButton nextButton;
    private final NavigationButton emailButton;
    private final NavigationButton notesButton;
    private final NavigationButton bookmarkButton;
    private final NavigationButton glossarButton;
    private final NavigationButton pfLitchButton;
    private final NavigationButton flipPdfButton;
    private final NavigationButton clientLogoButton;
    private final View sticker;
    private final Button customButton;
    private final TextView titleView;
    /**
     * Text views of the level bars, in top-down order. The list is cleared and refilled on every
     * rebuild, and getTextViews returns this same list rather than a copy.
     */
    private final ArrayList<View> textViews = new ArrayList<>();

    private TreeViewNode contentNode;
    /**
     * Bar colours indexed by bar position. setColors may replace this with null, and getColorsAt
     * treats that the same as an empty list.
     */
    private ArrayList<NavigationBarColors> colors = new ArrayList<>();
    private NavigationBarEventListener eventListener;
    private OnAfterBarClickListener afterBarClickListener;
    private Callback notesBookmarkEventListener;
    /**
     * Queried by updateNoteBookmarkView to decide which of the two notes images and which of the
     * two bookmark images to show.
     */
    private ContentView.NoteBookmarkInteface notesBookmarkHandler;

    private boolean guideLineExist;
    private boolean pageNavigation;
    private boolean relativeButtonScheme;
    private boolean relativeButtonSchemeForTopBar;
    private boolean relativeTitleScheme;
    private boolean interactiveNavigation;
    private boolean secondryLevel;
    private boolean clientLogo;
    private boolean notesVisible;
    private boolean bookmarkVisible;
    private boolean flipPdfVisible;
    private boolean fullScreen;
    private String interactiveTitle;
    /**
     * Only ever compared with TOOL_TOC. Every other value is treated as the content table of
     * contents.
     */
    private int whichToc;
    /**
     * Stored and read back through getHomeButtonType only. It has no effect on what the home
     * button's click does in this class.
     */
    private int homeButtonType;
    /**
     * Only the value FLIP_STATUS_PDF selects the flipped image. Any other value selects the normal
     * flip image.
     */
    private int flipPdfStatus;

    /**
     * Image file paths for the buttons. Each resource setter sets the matching path to null, so
     * the next setImage call receives a null path together with that resource.
     */
    private String homeBtnPath, nextBtnPath, backBtnPath, emailBtnPath, glossarBtnPath, pfLitchBtnPath,
            clientLogoPath, notesBtnPath, notedBtnPath, bookmarkBtnPath, bookmarkedBtnPath,
            flipPdfBtnPath, flippedPdfBtnPath;
    private int homeBtnResource, notesBtnResource, notedBtnResource, bookmarkBtnResource,
            bookmarkedBtnResource, flipPdfBtnResource, pfLitchBtnResource;

    public NavigationBar(Context context) {
        this(context, null);
    }

    public NavigationBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Vertical, so that the top row sits above the level bars, which are added second.
        setOrientation(VERTICAL);

        topBar = new LinearLayout(context);
        topBar.setOrientation(HORIZONTAL);
        topBar.setGravity(Gravity.CENTER_VERTICAL);
        topLeft = new LinearLayout(context);
        topLeft.setGravity(Gravity.CENTER_VERTICAL | Gravity.START);
        topRight = new LinearLayout(context);
        topRight.setGravity(Gravity.CENTER_VERTICAL | Gravity.END);
        levelBars = new LinearLayout(context);
        levelBars.setOrientation(VERTICAL);

        // Each of these listeners reads the contentNode field when it runs. A tap therefore refers
        // to the node shown at that moment, not the one shown when the button was built.
        homeButton = newButton(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (eventListener != null) {
                    eventListener.onHomeClickListener(contentNode, NavigationBar.this);
                }
            }
        });
        backButton = newButton(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (eventListener != null) {
                    eventListener.onBackClickListener(contentNode, NavigationBar.this);
                }
            }
        });
        nextButton = newButton(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (eventListener != null) {
                    eventListener.onNextClickListener(contentNode, NavigationBar.this);
                }
            }
        });
        emailButton = newButton(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (eventListener != null) {
                    eventListener.onSendEmailClickListener(contentNode, NavigationBar.this);
                }
            }
        });
        notesButton = newButton(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (notesBookmarkEventListener != null) {
                    // Notes report 2 to the callback; the page's icon is refreshed later, through
                    // updateNoteBookmarkView calls from elsewhere.
                    notesBookmarkEventListener.callback(2);
                }
            }
        });
        bookmarkButton = newButton(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (notesBookmarkEventListener != null) {
                    notesBookmarkEventListener.callback(1);
                    // Re-queries the handler straight after the callback, so the bookmark icon
                    // reflects the state the callback may just have changed.
                    updateNoteBookmarkView();
                }
            }
        });
        glossarButton = newButton(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (eventListener != null) {
                    eventListener.onGlossarClickListener(contentNode, NavigationBar.this);
                }
            }
        });
        pfLitchButton = newButton(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (eventListener != null) {
                    eventListener.onPFLitchClickListener(contentNode, NavigationBar.this);
                }
            }
        });
        flipPdfButton = newButton(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (eventListener != null) {
                    // Passes the flip button itself rather than the bar. Its tag holds the colour
                    // code that showFlipPdfImage stored, so the listener can read it.
                    eventListener.onFlipPdfClickListener(contentNode, flipPdfButton);
                }
            }
        });
        // Created without a click listener. One can be attached through
        // setOnClientLogoClickListener.
        clientLogoButton = newButton(null);

        // A narrow strip, 8dp wide and 32dp high, placed after the home button. layoutBars fills
        // it with the background colour of the deepest level bar.
        int stickerSize = dp(8);
        sticker = new View(context);
        sticker.setLayoutParams(new LayoutParams(stickerSize, dp(32)));

        customButton = new Button(context);
        customButton.setAllCaps(false);
        titleView = new TextView(context);
        titleView.setGravity(Gravity.CENTER);
        titleView.setMaxLines(2);
        titleView.setEllipsize(TextUtils.TruncateAt.END);

        // Back, next and the client logo are not added here. layoutBars attaches them on every
        // pass, according to the scheme flags.
        topLeft.addView(homeButton);
        topLeft.addView(sticker);
        topRight.addView(emailButton);
        topRight.addView(notesButton);
        topRight.addView(bookmarkButton);
        topRight.addView(glossarButton);
        topRight.addView(pfLitchButton);
        topRight.addView(flipPdfButton);
        LinearLayout middle = new LinearLayout(context);
        middle.setGravity(Gravity.CENTER);
        middle.addView(customButton);
        // Width 0 with weight 1 lets the title take whatever width the custom button leaves in the
        // middle group.
        middle.addView(titleView, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        topBar.addView(topLeft, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        // The weighted middle fills the space between the two wrap-content side groups, so those
        // sides keep their natural width unless layoutBars fixes it.
        topBar.addView(middle, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        topBar.addView(topRight, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        addView(topBar, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        addView(levelBars, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        // Every control starts hidden, and the setters reveal the ones a screen needs. The commit
        // that follows lays out the bars with all flags still false.
        for (View view : new View[]{homeButton, sticker, emailButton, notesButton, bookmarkButton, glossarButton,
                pfLitchButton, flipPdfButton, clientLogoButton, customButton}) {
            view.setVisibility(GONE);
        }
        titleView.setVisibility(GONE);
        commit();
    }

    private NavigationButton newButton(OnClickListener listener) {
        NavigationButton button = new NavigationButton(getContext());
        // Buttons are 40dp squares with 6dp padding on every side, which leaves 28dp for the
        // image.
        int size = dp(40);
        button.setLayoutParams(new LayoutParams(size, size));
        button.setPadding(dp(6), dp(6), dp(6), dp(6));
        button.setOnClickListener(listener);
        return button;
    }

    private int dp(int value) {
        // Converts dp to pixels using the display density and truncates toward zero. For example,
        // dp(40) at density 2.0 gives 80 px, and dp(8) at density 1.5 gives 12 px.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    /**
     * Applies the whole state: the layout of the buttons, the level bars, the images and the
     * notes and bookmark marks.
     */
    public void commit() {
        // The level bars come first, because they reattach back, next and the client logo before
        // their images are set. The flip image and the note and bookmark marks each repost
        // themselves when called off the UI thread.
        layoutBars();
        homeButton.setImage(homeBtnPath, homeBtnResource);
        nextButton.setImage(nextBtnPath, 0);
        backButton.setImage(backBtnPath, 0);
        emailButton.setImage(emailBtnPath, 0);
        glossarButton.setImage(glossarBtnPath, 0);
        pfLitchButton.setImage(pfLitchBtnPath, pfLitchBtnResource);
        clientLogoButton.setImage(clientLogoPath, 0);
        showFlipPdfImage();
        updateNoteBookmarkView();
    }

    /**
     * ContentView sets the node, colours and buttons from its background task: there a change of
     * the views is posted to the UI thread (true) instead of run (false).
     */
    private boolean postedToUiThread(Runnable change) {
        // On the main looper this returns false, so the caller goes on to change the views itself.
        // Otherwise the change is queued with View.post, and when it runs on the UI thread this
        // check lets it through.
        if (Looper.myLooper() == Looper.getMainLooper())
            return false;
        post(change);
        return true;
    }

    /**
     * Builds the level bars for the shown node and places the page buttons and client logo.
     */
    private void layoutBars() {
        // A call from a background thread is requeued as a whole. The method then runs once, in
        // full, on the UI thread.
        if (postedToUiThread(this::layoutBars))
            return;
        // A view can have only one parent, and addView throws IllegalStateException for a child
        // that already has one. These three buttons are therefore taken out of wherever the
        // previous pass put them.
        detach(backButton);
        detach(nextButton);
        detach(clientLogoButton);
        levelBars.removeAllViews();
        textViews.clear();

        ArrayList<TreeViewNode> path = getLevelNodes();
        LinearLayout firstBar = null;
        LinearLayout lastBar = null;
        for (int i = 0; i < path.size(); i++) {
            // Colours are chosen by position in the path, not by tree level. With the guideline
            // bar shown, entry 0 colours the guideline; without it, entry 0 colours the level-1
            // bar.
            LinearLayout bar = makeLevelBar(path.get(i), getColorsAt(i));
            levelBars.addView(bar, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
            NavigationBarColors barColors = getColorsAt(i);
            // A divider colour of 0 means no divider line is added under that bar.
            if (barColors != null && barColors.getDividerColor() != 0) {
                View divider = new View(getContext());
                divider.setBackgroundColor(barColors.getDividerColor());
                levelBars.addView(divider, new LayoutParams(LayoutParams.MATCH_PARENT, dp(1)));
            }
            if (firstBar == null) {
                firstBar = bar;
            }
            lastBar = bar;
        }
        // The bars are hidden in full screen, and also when the path is empty, for instance when
        // no node is set.
        levelBars.setVisibility(fullScreen || path.isEmpty() ? GONE : VISIBLE);

        // Back and next sit on the page's own bar in the relative scheme, otherwise in the top row.
        boolean showPageButtons = pageNavigation && (whichToc != TOOL_TOC || interactiveNavigation);
        if (relativeButtonScheme && lastBar != null) {
            // Index 0 puts back to the left of the page title, and next is appended after it. When
            // there are no bars, the buttons fall back to the top row.
            lastBar.addView(backButton, 0);
            lastBar.addView(nextButton);
        } else {
            topLeft.addView(backButton);
            topRight.addView(nextButton);
        }
        backButton.setVisibility(showPageButtons ? VISIBLE : GONE);
        nextButton.setVisibility(showPageButtons ? VISIBLE : GONE);

        // On the secondary level the client logo sits on the first level bar.
        if (secondryLevel && firstBar != null) {
            // With no level bars the logo goes to the top row, even on the secondary level.
            firstBar.addView(clientLogoButton);
        } else {
            topRight.addView(clientLogoButton);
        }
        clientLogoButton.setVisibility(clientLogo ? VISIBLE : GONE);

        // The interactive title names the tools' page in the top row.
        if (whichToc == TOOL_TOC && interactiveTitle != null) {
            titleView.setText(interactiveTitle);
            titleView.setVisibility(VISIBLE);
        } else {
            titleView.setVisibility(GONE);
        }
        NavigationBarColors topColors = getColorsAt(0);
        if (topColors != null) {
            titleView.setTextColor(topColors.getNavigationBarTextColor());
            // For an empty path, size minus one is -1, which getColorsAt clamps to entry 0. The
            // sticker then takes the first colour entry.
            sticker.setBackgroundColor(getColorsAt(path.size() - 1).getNavigationBarBgColor());
        }

        // With the relative scheme for the top bar both sides are equally wide, so that the
        // title stays in the middle.
        topLeft.measure(0, 0);
        topRight.measure(0, 0);
        if (relativeButtonSchemeForTopBar) {
            int width = Math.max(topLeft.getMeasuredWidth(), topRight.getMeasuredWidth());
            topLeft.getLayoutParams().width = width;
            topRight.getLayoutParams().width = width;
        } else {
            topLeft.getLayoutParams().width = LayoutParams.WRAP_CONTENT;
            topRight.getLayoutParams().width = LayoutParams.WRAP_CONTENT;
        }
        // The top row is hidden when neither side has a visible child and neither the custom
        // button nor the title is visible. The sticker counts as a child of the left side.
        topBar.setVisibility(hasVisibleChild(topLeft) || hasVisibleChild(topRight)
                || customButton.getVisibility() == VISIBLE || titleView.getVisibility() == VISIBLE ? VISIBLE : GONE);
        // The widths were changed directly on the existing layout params, not through
        // setLayoutParams, so a new layout pass is requested explicitly.
        topBar.requestLayout();
    }

    /**
     * True as soon as one direct child is VISIBLE. INVISIBLE children count as not shown.
     */
    private static boolean hasVisibleChild(ViewGroup group) {
        for (int i = 0; i < group.getChildCount(); i++) {
            if (group.getChildAt(i).getVisibility() == VISIBLE) {
                return true;
            }
        }
        return false;
    }

    private static void detach(View view) {
        if (view.getParent() != null) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
    }

    /**
     * The nodes that get a level bar, from the top down: the guideline (level 0) when it is
     * shown, then every level down to the shown node.
     */
    ArrayList<TreeViewNode> getLevelNodes() {
        // Walks up through getParent from the shown node, inserting each node at the front so that
        // the list ends with that node. Example: the node is at level 3 with ancestors at levels
        // 2, 1 and 0; without the guideline this gives [L1, L2, L3], and with it [L0, L1, L2, L3].
        ArrayList<TreeViewNode> path = new ArrayList<>();
        int topLevel = guideLineExist ? 0 : 1;
        TreeViewNode node = contentNode;
        // The walk stops at a null parent or at the first node above the top level. If contentNode
        // is null, or its own level is below topLevel, the list is empty.
        while (node != null && node.getLevel() >= topLevel) {
            path.add(0, node);
            node = node.getParent();
        }
        return path;
    }

    /**
     * The colours of the i-th bar; the last configured entry serves all deeper bars.
     */
    private NavigationBarColors getColorsAt(int i) {
        if (colors == null || colors.isEmpty()) {
            return null;
        }
        // Clamps the index into the list. Example: with 2 entries, bar 4 uses entry 1 and an index
        // of -1 uses entry 0.
        return colors.get(Math.max(0, Math.min(i, colors.size() - 1)));
    }

    /**
     * Builds one clickable bar for a single level, with its name in a weighted text view. The node
     * is captured, so a tap reports this level's node, not contentNode.
     */
    private LinearLayout makeLevelBar(final TreeViewNode node, NavigationBarColors barColors) {
        LinearLayout bar = new LinearLayout(getContext());
        bar.setGravity(Gravity.CENTER_VERTICAL);
        bar.setMinimumHeight(dp(36));
        TextView text = new TextView(getContext());
        text.setText(node.getNameTree());
        text.setPadding(dp(8), dp(6), dp(8), dp(6));
        int gravity = Gravity.CENTER;
        if (barColors != null) {
            bar.setBackgroundColor(barColors.getNavigationBarBgColor());
            text.setTextColor(barColors.getNavigationBarTextColor());
            // A text size of 0 or below keeps the TextView's default size.
            if (barColors.getTextSize() > 0) {
                text.setTextSize(TypedValue.COMPLEX_UNIT_SP, barColors.getTextSize());
            }
            // getFontWeight is passed as the Typeface style. When a family name is set, the font
            // is created from that name; otherwise the default typeface in that style is used.
            text.setTypeface(barColors.getTextFontFamily() != null
                    ? Typeface.create(barColors.getTextFontFamily(), barColors.getFontWeight())
                    : Typeface.defaultFromStyle(barColors.getFontWeight()));
            // getLeftPadding is in dp and is added to the base 8dp. Example: 16 gives 24dp on the
            // left.
            text.setPadding(dp(8) + dp(barColors.getLeftPadding()), dp(6), dp(8), dp(6));
            gravity = barColors.getTextGravity();
        }
        // In the relative title scheme the text is centred between the page buttons.
        text.setGravity(relativeTitleScheme ? Gravity.CENTER : gravity);
        bar.addView(text, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        bar.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (eventListener != null) {
                    // The main listener runs first and the after-click listener second, and both
                    // receive the same level node.
                    eventListener.onNavigationBarClickListener(node, NavigationBar.this);
                }
                if (afterBarClickListener != null) {
                    afterBarClickListener.onAfterBarClickListener(node, NavigationBar.this);
                }
            }
        });
        textViews.add(text);
        return bar;
    }

    /**
     * Shows whether the shown page has a note and a bookmark, as the notes and bookmarks
     * handler tells.
     */
    public void updateNoteBookmarkView() {
        if (postedToUiThread(this::updateNoteBookmarkView))
            return;
        boolean noted = false;
        boolean bookmarked = false;
        if (notesBookmarkHandler != null && contentNode != null) {
            // The type string, the top-level guideline id, the page name and the app language
            // together form the lookup for both queries.
            String type = whichToc == TOOL_TOC ? TOOL_TYPE : CONTENT_TYPE;
            String guidelineId = getGuidelineId(contentNode);
            noted = notesBookmarkHandler.isNoted(contentNode.getHtmlPage(), guidelineId, type, Constants.LANGUAGE_NAME);
            bookmarked = notesBookmarkHandler.isBookmark(contentNode.getHtmlPage(), guidelineId, type, Constants.LANGUAGE_NAME);
        }
        // Both images are set even while a button is hidden, so they are already correct when it
        // is shown.
        if (noted) {
            notesButton.setImage(notedBtnPath, notedBtnResource);
        } else {
            notesButton.setImage(notesBtnPath, notesBtnResource);
        }
        if (bookmarked) {
            bookmarkButton.setImage(bookmarkedBtnPath, bookmarkedBtnResource);
        } else {
            bookmarkButton.setImage(bookmarkBtnPath, bookmarkBtnResource);
        }
        // Each button is shown only when its flag is set and a node is present; without a node,
        // both stay hidden whatever the flags say.
        notesButton.setVisibility(notesVisible && contentNode != null ? VISIBLE : GONE);
        bookmarkButton.setVisibility(bookmarkVisible && contentNode != null ? VISIBLE : GONE);
    }

    /**
     * The guideline id of the node's top-level ancestor (the child of the root).
     */
    private static String getGuidelineId(TreeViewNode node) {
        // Climbs until the node's parent is the root, meaning a parent with no parent of its own.
        // Example: for root → G → C → P, starting from P this stops at G and returns G's id. A
        // node with no parent returns its own id.
        while (node.getParent() != null && node.getParent().getParent() != null) {
            node = node.getParent();
        }
        return node.getGuidelineId();
    }

    private void showFlipPdfImage() {
        if (postedToUiThread(this::showFlipPdfImage))
            return;
        // The colour code comes from the colours of the deepest bar. Storing it as the tag lets
        // the flip listener read it from the button.
        String colorCode = getFlipColorCode();
        flipPdfButton.setTag(colorCode);
        // Both states share one resource id. Only the path varies, between the normal and the
        // flipped image.
        if (flipPdfStatus == FLIP_STATUS_PDF) {
            flipPdfButton.setImage(getFlippedPdfImage(colorCode), flipPdfBtnResource);
        } else {
            flipPdfButton.setImage(getFlipPdfImage(colorCode), flipPdfBtnResource);
        }
        flipPdfButton.setVisibility(flipPdfVisible ? VISIBLE : GONE);
    }

    private String getFlipColorCode() {
        NavigationBarColors barColors = getColorsAt(getLevelNodes().size() - 1);
        // Returns "" when there are no colours or no code. getColorVariant then returns the path
        // unchanged.
        return barColors != null && barColors.getColorCode() != null ? barColors.getColorCode() : "";
    }

    /**
     * The image of the flip button while the page is shown: the variant for the colour code
     * ("name_code.png") when there is one, otherwise the configured image.
     */
    public String getFlipPdfImage(String colorCode) {
        return getColorVariant(flipPdfBtnPath, colorCode);
    }

    /**
     * The image of the flip button while the PDF-style page is shown.
     */
    public String getFlippedPdfImage(String colorCode) {
        return getColorVariant(flippedPdfBtnPath, colorCode);
    }

    private static String getColorVariant(String path, String colorCode) {
        // The path is returned as it is when it is null, when there is no colour code, or when it
        // has no dot.
        if (path == null || colorCode == null || colorCode.isEmpty() || !path.contains(".")) {
            return path;
        }
        // The code is inserted before the last dot. Example: "/img/flip.png" with code "red"
        // becomes "/img/flip_red.png".
        String variant = path.substring(0, path.lastIndexOf('.')) + "_" + colorCode + path.substring(path.lastIndexOf('.'));
        // The variant is used only if that file exists on disk; otherwise the configured image
        // stays.
        return new File(variant).exists() ? variant : path;
    }

    public NavigationButton getFlipButton() {
        return flipPdfButton;
    }

    /**
     * The text views of the level bars, e.g. to animate them with a page change.
     */
    public ArrayList<View> getTextViews() {
        return textViews;
    }

    /** Hides the level bars, e.g. in landscape. */
    public void fullScreen() {
        fullScreen = true;
        // Only the level bars are hidden, and the top row stays. The flag makes later calls to
        // layoutBars keep the bars hidden as well.
        levelBars.setVisibility(GONE);
    }

    public void disableFullScreen() {
        fullScreen = false;
        // Uses the same emptiness rule as layoutBars to restore the bars, without rebuilding them.
        levelBars.setVisibility(getLevelNodes().isEmpty() ? GONE : VISIBLE);
    }

    public void toggleFullScreen() {
        if (fullScreen) {
            disableFullScreen();
        } else {
            fullScreen();
        }
    }

    public boolean isFullScreen() {
        return fullScreen;
    }

    public void setContentNode(TreeViewNode contentNode) {
        // A new node changes the bars, the colour code of the flip image, and the note and
        // bookmark lookup, so all three are refreshed.
        this.contentNode = contentNode;
        layoutBars();
        showFlipPdfImage();
        updateNoteBookmarkView();
    }

    /**
     * @param colors one entry per level bar, from the top; the last entry serves deeper levels
     */
    public void setColors(ArrayList<NavigationBarColors> colors) {
        // The flip image and the note marks are not refreshed here, so they keep the old colour
        // code until the next call that redraws them.
        this.colors = colors;
        layoutBars();
    }

    public void setWhichToc(int whichToc) {
        this.whichToc = whichToc;
        // whichToc decides whether page buttons show, whether the title appears, and which type
        // string the note lookup uses, so both the bars and the marks are refreshed.
        layoutBars();
        updateNoteBookmarkView();
    }

    public void setNavigationBarEventListener(NavigationBarEventListener eventListener) {
        this.eventListener = eventListener;
    }

    public void setOnAfterBarClickLIstener(OnAfterBarClickListener afterBarClickListener) {
        this.afterBarClickListener = afterBarClickListener;
    }

    /**
     * @param listener called with 2 when the notes button and with 1 when the bookmark button is
     *                 tapped
     */
    public void setOnNotesBookmarkEventListener(Callback listener) {
        this.notesBookmarkEventListener = listener;
    }

    public void setNotesBookmarkHandler(ContentView.NoteBookmarkInteface notesBookmarkHandler) {
        this.notesBookmarkHandler = notesBookmarkHandler;
        updateNoteBookmarkView();
    }

    /**
     * Whether the guideline itself gets the top level bar.
     */
    public void setGuideLineExist(boolean guideLineExist) {
        this.guideLineExist = guideLineExist;
        layoutBars();
    }

    public boolean isGuideLineExist() {
        return guideLineExist;
    }

    /**
     * Whether the back and next buttons are shown.
     */
    public void setPageNavigation(boolean pageNavigation) {
        this.pageNavigation = pageNavigation;
        layoutBars();
    }

    /**
     * true places back and next on the page's own level bar, false in the top row.
     */
    public void setRelativeButtonScheme(boolean relativeButtonScheme) {
        this.relativeButtonScheme = relativeButtonScheme;
        layoutBars();
    }

    /**
     * true makes both sides of the top row equally wide, so that its title is centred.
     */
    public void setRelativeButtonSchemeForTopBar(boolean relativeButtonSchemeForTopBar) {
        this.relativeButtonSchemeForTopBar = relativeButtonSchemeForTopBar;
        layoutBars();
    }

    /**
     * true centres the level bars' texts, false uses the gravity of their colours.
     */
    public void setRelativeTitleScheme(boolean relativeTitleScheme) {
        this.relativeTitleScheme = relativeTitleScheme;
        layoutBars();
    }

    /**
     * Whether the tools' pages can be paged with back and next.
     */
    public void setInteractiveNavigation(boolean interactiveNavigation) {
        this.interactiveNavigation = interactiveNavigation;
        layoutBars();
    }

    public boolean isInteractiveNavigation() {
        return interactiveNavigation;
    }

    /**
     * The title of the top row on the tools' pages.
     */
    public void setInteractiveTitle(String interactiveTitle) {
        this.interactiveTitle = interactiveTitle;
        layoutBars();
    }

    /**
     * true puts the client logo on the first level bar instead of the top row.
     */
    public void setSecondryLevel(boolean secondryLevel) {
        this.secondryLevel = secondryLevel;
        layoutBars();
    }

    public void setClientLogo(boolean clientLogo) {
        this.clientLogo = clientLogo;
        // Sets the visibility directly. layoutBars applies the same rule whenever it runs.
        clientLogoButton.setVisibility(clientLogo ? VISIBLE : GONE);
    }

    public void setClientLogoImgDrawable(String path) {
        clientLogoPath = path;
        clientLogoButton.setImage(path, 0);
    }

    public void setOnClientLogoClickListener(OnClickListener listener) {
        clientLogoButton.setOnClickListener(listener);
    }

    /**
     * @param homeButtonType what the home button does, as the screen reads it back: 3 home,
     *                       4 back, 5 client
     */
    public void setHomeButtonType(int homeButtonType) {
        // Only stored here. The home click always goes to onHomeClickListener, whatever the type.
        this.homeButtonType = homeButtonType;
    }

    public int getHomeButtonType() {
        return homeButtonType;
    }

    public void setHomeVisible(boolean visible) {
        homeButton.setVisibility(visible ? VISIBLE : GONE);
        // Forces the top row visible even when hiding home. The next layoutBars pass recomputes it
        // from the row's children.
        topBar.setVisibility(VISIBLE);
    }

    public void setHomeBtnImgDrawable(String path) {
        homeBtnPath = path;
        homeButton.setImage(homeBtnPath, homeBtnResource);
    }

    public void setHomeBtnImgResource(int resource) {
        // Clearing the path leaves the resource as the only image source handed to the button.
        homeBtnPath = null;
        homeBtnResource = resource;
        homeButton.setImage(null, resource);
    }

    public void setNextBtnDrawable(String path) {
        nextBtnPath = path;
        nextButton.setImage(path, 0);
    }

    public void setBackBtnDrawable(String path) {
        backBtnPath = path;
        backButton.setImage(path, 0);
    }

    public void setStickerVisible(boolean visible) {
        sticker.setVisibility(visible ? VISIBLE : GONE);
    }

    public void setNotesVisible(boolean notesVisible) {
        this.notesVisible = notesVisible;
        updateNoteBookmarkView();
    }

    public void setBookmarkVisible(boolean bookmarkVisible) {
        this.bookmarkVisible = bookmarkVisible;
        updateNoteBookmarkView();
    }

    public void setNotesBtnDrawable(String path) {
        notesBtnPath = path;
        updateNoteBookmarkView();
    }

    public void setNotedBtnDrawable(String path) {
        notedBtnPath = path;
        updateNoteBookmarkView();
    }

    public void setBookmarkBtnDrawable(String path) {
        bookmarkBtnPath = path;
        updateNoteBookmarkView();
    }

    public void setBookmarkedBtnDrawable(String path) {
        bookmarkedBtnPath = path;
        updateNoteBookmarkView();
    }

    public void setNotesBtnResource(int resource) {
        notesBtnPath = null;
        notesBtnResource = resource;
        updateNoteBookmarkView();
    }

    public void setNotedBtnResource(int resource) {
        notedBtnPath = null;
        notedBtnResource = resource;
        updateNoteBookmarkView();
    }

    public void setBookmarkBtnResource(int resource) {
        bookmarkBtnPath = null;
        bookmarkBtnResource = resource;
        updateNoteBookmarkView();
    }

    public void setBookmarkedBtnResource(int resource) {
        bookmarkedBtnPath = null;
        bookmarkedBtnResource = resource;
        updateNoteBookmarkView();
    }

    public void setSendEmailVisible(boolean visible) {
        // When called off the UI thread, the same call is posted again and does its work there.
        if (postedToUiThread(() -> setSendEmailVisible(visible)))
            return;
        emailButton.setVisibility(visible ? VISIBLE : GONE);
    }

    public void setEmailBtnDrawable(String path) {
        emailBtnPath = path;
        emailButton.setImage(path, 0);
    }

    public void setGlosserVisible(boolean visible) {
        if (postedToUiThread(() -> setGlosserVisible(visible)))
            return;
        glossarButton.setVisibility(visible ? VISIBLE : GONE);
    }

    public void setGlossarBtnDrawable(String path) {
        if (postedToUiThread(() -> setGlossarBtnDrawable(path)))
            return;
        glossarBtnPath = path;
        glossarButton.setImage(path, 0);
    }

    public void setPFLitchVisible(boolean visible) {
        pfLitchButton.setVisibility(visible ? VISIBLE : GONE);
    }

    public void setPfLitchBtnDrawable(String path) {
        pfLitchBtnPath = path;
        pfLitchButton.setImage(path, pfLitchBtnResource);
    }

    public void setPfLItchBtnImgResource(int resource) {
        pfLitchBtnPath = null;
        pfLitchBtnResource = resource;
        pfLitchButton.setImage(null, resource);
    }

    public void setFlipPdfVisible(boolean flipPdfVisible) {
        // The flag is stored before the thread check, so isFlipPdfVisible and showFlipPdfImage see
        // the new value at once, even while the view change is still queued.
        this.flipPdfVisible = flipPdfVisible;
        if (postedToUiThread(() -> setFlipPdfVisible(flipPdfVisible)))
            return;
        flipPdfButton.setVisibility(flipPdfVisible ? VISIBLE : GONE);
    }

    public boolean isFlipPdfVisible() {
        return flipPdfVisible;
    }

    /**
     * @param flipPdfStatus 3 while the PDF-style page is shown, 4 while the page itself is
     */
    public void setFlipPdfStatus(int flipPdfStatus) {
        this.flipPdfStatus = flipPdfStatus;
        // Redraws the flip image: status 3 selects the flipped path, and any other value the
        // normal one.
        showFlipPdfImage();
    }

    public void setFlipPdfBtnDrawable(String path) {
        flipPdfBtnPath = path;
        showFlipPdfImage();
    }

    public void setFlippedPdfBtnDrawable(String path) {
        flippedPdfBtnPath = path;
        showFlipPdfImage();
    }

    public void setFlipPdfBtnImgResource(int resource) {
        // Both paths are cleared, so the single resource serves both the PDF and the page state.
        flipPdfBtnPath = null;
        flippedPdfBtnPath = null;
        flipPdfBtnResource = resource;
        showFlipPdfImage();
    }

    public void setCustomButtonVisible(boolean visible) {
        customButton.setVisibility(visible ? VISIBLE : GONE);
        // Forces the top row visible. The next layoutBars pass recomputes this from the row's
        // children.
        topBar.setVisibility(VISIBLE);
    }

    public void setCustonButonText(String text) {
        customButton.setText(text);
    }

    public void setCustomButtonDrawable(Drawable drawable) {
        customButton.setBackground(drawable);
    }

    public void setCustomButtonTextColor(int color) {
        customButton.setTextColor(color);
    }

    public void setCustomButtonClickListener(OnClickListener listener) {
        customButton.setOnClickListener(listener);
    }
}
