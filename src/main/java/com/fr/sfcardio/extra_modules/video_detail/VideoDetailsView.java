/*
 * Shows the details of one video, picked by its position in a guideline's video list, in a WebView
 * page, with a navigation bar above it. Once the page finishes loading, the list is fetched or
 * reused from a static cache shared by all instances, and the chosen entry's title, thumbnail,
 * link and description are passed to a script in the page as escaped string literals. Clicks on
 * video files start playback of the local copy through the activity's fragment loader, or report
 * that the file is missing. "www" links open as a web fragment. Pausing records the sequence id
 * and guideline in history, so the host activity must provide both listeners.
 */
package com.fr.sfcardio.extra_modules.video_detail;

import android.app.Activity;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import com.fr.sfcardio.bb_modules.history.HistoryBase;
import com.fr.sfcardio.bb_modules.history.listener.OnSaveHistoryListener;
import com.fr.sfcardio.bb_modules.history.pieces.VideoDetailsViewHistoryDataNode;
import com.fr.sfcardio.behavior.appbehavior.CommonStringBehavior;
import com.fr.sfcardio.behavior.appbehavior.Constants;
import com.fr.sfcardio.extra_modules.video_list.VideoManagerBehavior;
import com.fr.sfcardio.extra_modules.video_list.VideoManagerListAdapter;
import com.fr.sfcardio.guidelines.R;
import com.fr.sfcardio.supporting_modules.animations.fragments.BaseFragment;
import com.fr.sfcardio.supporting_modules.dialog.Callback;
import com.fr.sfcardio.supporting_modules.modules.OnLoadFragment;
import com.fr.sfcardio.supporting_modules.user_account.InitMathodsInterface;
import com.fr.sfcardio.supporting_modules.views.NavigationBarFragment;

import java.io.File;
import java.util.ArrayList;

/**
 * This class is used to render the detail view of a video from the video list.
 * It populates the navigation panel based on the criteria provided in the Behavior class, and
 * and in the Center it loads the Details of selected video from a HTML.
 */

public class VideoDetailsView extends BaseFragment implements InitMathodsInterface {
    /**
     * Bundle keys shared by newInstance and onCreate.
     */
    private static final String ARG_SEQUENCE_ID = "sequenceId";
    private static final String ARG_GUIDELINE_ID = "guidelineID";
    /**
     * Position of the video in the guideline's list; it is checked against the list size before
     * use.
     */
    private int vSequenceId;
    private String vGuidelineId;
/** webview showing the video details **/

    private WebView webview;
    /**
     * listener for activity
     */
    private OnSaveHistoryListener historyListener;
    /**
     * Filled by the navigation bar in setDrawConfig.
     */
    private ViewGroup containerNavigation;
    private NavigationBarFragment navigationBarHandlerl;
    /**
     * Set in onAttach; used to open a local video or a web link.
     */
    private OnLoadFragment loadFragment;
    /**
     * Static, so the list is shared by every instance. It is rebuilt when the server flags
     * updates, when no list is cached yet, or when the cached list belongs to another guideline.
     */
    public static ArrayList<VideoManagerListAdapter.VideoManagerListNode> list;
    /**
     * Guideline the static list was built for, compared in onPageFinished to decide whether the
     * cached list can be reused.
     */
    private static String listGuidelineId;

    /**
     * The framework recreates fragments through this no-argument constructor, so arguments travel
     * only in the Bundle.
     */
    public VideoDetailsView() {
        // Required empty public constructor
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param sequenceId  video clip data unique identifier
     * @param guidelineId of mother-guideline
     * @return A new instance of fragment VideoDetailsView.
     */
    public static VideoDetailsView newInstance(int sequenceId, String guidelineId) {
        // Arguments are stored in a Bundle so they survive recreation; onCreate reads them back.
        VideoDetailsView fragment = new VideoDetailsView();
        Bundle args = new Bundle();
        args.putInt(ARG_SEQUENCE_ID, sequenceId);
        args.putString(ARG_GUIDELINE_ID, guidelineId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments the sequence id stays 0 and the guideline id stays null.
        if (getArguments() != null) {
            vSequenceId = getArguments().getInt(ARG_SEQUENCE_ID);
            vGuidelineId = getArguments().getString(ARG_GUIDELINE_ID);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View v = inflater.inflate(R.layout.fragment_video_content_view, container, false);
        // Order matters: init creates the WebView and the bar handler that setDrawConfig and
        // setInitConfig use, and the client must be set before the page loads so onPageFinished
        // runs.
        init(v);
        setDrawConfig();
        setInitConfig();
        setEvents();
        return v;
    }

    @Override
    public void setEvents() {

    }

    @Override
    public void init(View v) {
        VideoDetailsViewBehavior videoDetailViewBehaviour = VideoDetailsViewBehavior.getInstance(getActivity());

        containerNavigation = (ViewGroup) v.findViewById(R.id.navigation_bar);
        webview = (WebView) v.findViewById(R.id.webviewVideoDetails);
        webview.getSettings().setJavaScriptEnabled(true);
        // The client is a field, initialised before init runs, so it is never null here.
        webview.setWebViewClient(webViewClient);
        navigationBarHandlerl = new NavigationBarFragment(videoDetailViewBehaviour);
    }

    @Override
    public void setDrawConfig() {
        navigationBarHandlerl.onCreateView(getActivity(), containerNavigation);
    }

    @Override
    public void setInitConfig() {
        // Path is extra HTML folder, then VideoManager, then the page name, which gets ".html"
        // appended when it lacks one.
        String basePath = Constants.getExtraHtmlFilePath((AppCompatActivity) getActivity())
                + "/VideoManager/" + VideoDetailsViewBehavior.getInstance(getActivity()).getHtmlPageName();

        webview.loadUrl(basePath);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Both casts throw ClassCastException if the host activity lacks the listener.
        historyListener = (OnSaveHistoryListener) activity;
        loadFragment = (OnLoadFragment) activity;
    }

    @Override
    public void saveInHistory() {
        // Id 156 marks this screen; the data node keeps the sequence id so the same video can be
        // found again.
        HistoryBase<VideoDetailsViewHistoryDataNode> infoviewHistoryPiece = new HistoryBase<>(156);
        VideoDetailsViewHistoryDataNode videoManagerHistoryDataNode = new VideoDetailsViewHistoryDataNode(vSequenceId);
        // An empty or null guideline id is left off the node.
        if (vGuidelineId != null && !vGuidelineId.isEmpty()) {
            videoManagerHistoryDataNode.setGuidelineId(vGuidelineId);
        }
        infoviewHistoryPiece.setDataNode(videoManagerHistoryDataNode);
        historyListener.onSaveHistory(infoviewHistoryPiece);
    }

    @Override
    public void onPause() {
        super.onPause();
        // History is saved on every pause, not only when leaving the screen.
        saveInHistory();
    }

    /**
     * Encodes a value for use inside a single-quoted JavaScript string literal.
     */
    private static String toJsStringContent(Object value) {
        // String.valueOf turns a null value into the text "null".
        String text = String.valueOf(value);
        StringBuilder sb = new StringBuilder(text.length());
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            // Letters, digits, space, period, comma, underscore and hyphen pass through unchanged.
            // Every other char, including quotes, backslashes and line breaks, is escaped.
            if ((c >= 'a' && c <= 'z') || (c >= 'A' && c <= 'Z') || (c >= '0' && c <= '9')
                    || c == ' ' || c == '.' || c == ',' || c == '_' || c == '-') {
                sb.append(c);
            } else {
                sb.append(String.format("\\u%04x", (int) c));
            }
        }
        return sb.toString();
    }

    /**
     * Client that fills the loaded page with the details of the selected video
     * and handles the links clicked in it.
     */
    private final WebViewClient webViewClient = new WebViewClient() {

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            VideoManagerBehavior videoManagerBehavior = VideoManagerBehavior.getInstance(getActivity());
            // The list is rebuilt when the server flag is set, or when no list is cached or it
            // belongs to another guideline and the fragment is still attached. Otherwise the
            // shared list is reused.
            if (VideoManagerBehavior.anyUpdatesOnserver || ((list == null || !TextUtils.equals(listGuidelineId, vGuidelineId)) && getActivity() != null)) {
                list = videoManagerBehavior
                        .videoListForIndividualGuideline(videoManagerBehavior
                                        .loadListFromDevice((AppCompatActivity) getActivity()),
                                vGuidelineId);
                // Recorded so that a later instance for the same guideline can reuse the list.
                listGuidelineId = vGuidelineId;
            }
            // The bounds check skips the script call when the sequence id is past the end of the
            // list.
            if (list != null && list.size() > 0 && list.size() > vSequenceId) {
                VideoManagerListAdapter.VideoManagerListNode nodeModel = list.get(vSequenceId);
                // Each %s sits inside single quotes in the script call, which is why every
                // argument is escaped first.
                String url1 = "javascript:initilaizeVideoDescription('%s','%s','%s','%s')";
                view.loadUrl(String.format(url1, toJsStringContent(nodeModel.getTitle()),
                        toJsStringContent(nodeModel.getImageThumbBase64()),
                        toJsStringContent(nodeModel.getVideoLink()),
                        toJsStringContent(nodeModel.getDesc())));
            }
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            return overrideClicks(url);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
            return overrideClicks(request.getUrl().toString());
        }


        // Always returns true, so the WebView never follows a link itself. File links are matched
        // by extension with exact case, so ".mov" or ".MP4" falls through to the other checks.
        boolean overrideClicks(String url) {
            if (url.contains(".mp4") || url.contains(".MOV") || url.contains(".mkv") || url.contains(".avi")) {
                // A one-element array lets the nested callback store the node, since captured
                // locals must be effectively final.
                final VideoManagerListAdapter.VideoManagerListNode[] node = new VideoManagerListAdapter.VideoManagerListNode[1];
                // The list is requested again for this guideline with the third argument set to
                // false; the result arrives in the callback below.
                VideoManagerBehavior.getInstance(getActivity()).getVideoList((AppCompatActivity) getActivity(), vGuidelineId, false, new Callback<Void, ArrayList<VideoManagerListAdapter.VideoManagerListNode>>() {
                    @Override
                    public Void callback(final ArrayList<VideoManagerListAdapter.VideoManagerListNode>... params) {
                        // If the fragment is detached by then, nothing is shown.
                        final Activity activity = getActivity();
                        if (activity == null) {
                            return null;
                        }
                        // Work moves to the UI thread because it opens fragments and dialogs.
                        // Attachment, a null list and the list size are checked again there.
                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if (getActivity() == null || params[0] == null || params[0].size() <= vSequenceId) {
                                    return;
                                }
                                node[0] = params[0].get(vSequenceId);
                                // Playback needs the file in the local video folder; code 2001
                                // carries its full path.
                                if (new File(Constants.getVideoManagerViewVideoPath(getActivity()) + "/" + node[0].getVideoFileName()).exists()) {
                                    loadFragment.onLoadFragment(2001, Constants.getVideoManagerViewVideoPath(getActivity()) + "/" + node[0].getVideoFileName());
                                } else {
                                    // The missing-video message is rendered from HTML, with the
                                    // mode flag from API 24. The dialog callback does nothing
                                    // beyond closing.
                                    if (Build.VERSION.SDK_INT >= 24) {
                                        Constants.showOkButtonText(String.valueOf(Html.fromHtml(CommonStringBehavior.getInstance().getVideoMissingMessage(), Html.FROM_HTML_MODE_LEGACY)), (AppCompatActivity) getActivity(), new Callback<Boolean, Object>() {
                                            @Override
                                            public Boolean callback(Object... params) {
                                                return null;
                                            }
                                        });
                                    } else {
                                        Constants.showOkButtonText(String.valueOf(Html.fromHtml(CommonStringBehavior.getInstance().getVideoMissingMessage())), (AppCompatActivity) getActivity(), new Callback<Boolean, Object>() {
                                            @Override
                                            public Boolean callback(Object... params) {
                                                return null;
                                            }
                                        });
                                    }

                                }
                            }
                        });


                        return null;
                    }
                });
            } else if (url.contains("www")) {
                // Passes the url from its first "www" onward, so any scheme prefix before it is
                // dropped.
                loadFragment.onLoadFragment(1006, url.substring(url.indexOf("www"), url.length()));
            } else {
                // Any other link only shows a short toast.
                Toast.makeText(getActivity(), "Unsupported type", Toast.LENGTH_SHORT).show();
            }
            return true;
        }
    };
}
