package com.fr.sfcardio.bb_modules.home.home_screen_pharma;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;

import com.fr.sfcardio.bb_modules.content.content_view.TouchActionDetector;
import com.fr.sfcardio.bb_modules.infoview.extra.WebManager;
import com.fr.sfcardio.behavior.appbehavior.CommonStringBehavior;
import com.fr.sfcardio.guidelines.R;
import com.fr.sfcardio.supporting_modules.dialog.Callback;
import com.fr.sfcardio.supporting_modules.dialog.MessageAlertDialog;
import com.fr.sfcardio.supporting_modules.modules.OnLoadFragment;

public class DialogWebView extends Fragment {

  /**
   * Set from getActivity() in onCreateView before inititalize runs, because WebManager is built
   * from it.
   */
  private Context context;
  private WebManager webManager;
  private OnLoadFragment loadFragment;
  String REQUEST_FROM = "requestFrom";
  /**
   * Only created in vision-test mode, where the WebView's touch listener uses it.
   */
  private GestureDetector detector;

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    View view = inflater.inflate(R.layout.zoom_content_view, container, false);
    context = getActivity();
    inititalize(view);
    return view;
  }

  private void inititalize(View view) {

    // Needs an arguments Bundle; the "htmlPage" value is passed straight to loadUrl, so it must be
    // a loadable URL.
    String htmlData = getArguments().getString("htmlPage");
    boolean isVisionTest = getArguments().getBoolean("isVisionTest");
    webManager = new WebManager(context);

    WebView webview = (WebView) view.findViewById(R.id.webviewTocZoom);
    webview.getSettings().setJavaScriptEnabled(true);
    webview.loadUrl(htmlData);

    ImageView btnClose = (ImageView) view.findViewById(R.id.btnClosePopup);
    btnClose.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        // close Dialog fragment
        closeFragment();
      }
    });
    // handle hyperlink clicks inside the page
    webview.setWebViewClient(new WebViewClient() {
      // Both overloads send the URL to overrideClicks, so link handling is the same whichever one
      // the WebView calls.
      @Override
      public boolean shouldOverrideUrlLoading(WebView view, String url) {
        return overrideClicks(url);
      }

      @Override
      public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
        return overrideClicks(request.getUrl().toString());
      }

      boolean overrideClicks(String url) {
        String siteUrl = url;
        if (siteUrl.contains("www.")) {
          // Case - 1
          if (webManager.isConnected()) {
            loadFragment.onLoadFragment(1006, siteUrl);
          } else {
            MessageAlertDialog alertDialog = new MessageAlertDialog(CommonStringBehavior.getInstance().getInternetConnErrorMsg());
            alertDialog.setPositiveButton(true);
            alertDialog.setPositiveButtonText(CommonStringBehavior.getInstance().getOkButtonTitle());
            alertDialog.show(getFragmentManager().beginTransaction(), "popUp", true);
          }
        } else if (siteUrl.contains("ref_")) {
          // Case - 2
          String ref[] = siteUrl.split("ref_");
          if (ref[1] != null) {
            if (ref[1].contains(".html")) {
              loadFragment.onLoadFragment(9, ref[1]);
            } else {
              loadFragment.onLoadFragment(9, ref[1] + ".html");
            }
            closeFragment();
          }
        }
        return true;
      }
    });

    if (isVisionTest) {
      btnClose.setVisibility(View.GONE);
      TouchActionDetector touchActionDetector = new TouchActionDetector();
      detector = new GestureDetector(getActivity(), touchActionDetector);

      touchActionDetector.setAction(new Callback() {
        @Override
        public Object callback(Object... object) {
          // The detector's first callback argument is parsed as an int; any value other than 100
          // is ignored.
          int i = Integer.parseInt(object[0].toString());
          if (i == 100)
            closeFragment();
          return null;
        }
      });

      webview.setOnTouchListener(new View.OnTouchListener() {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
          // Returning the detector's result consumes the touch when the detector handles it, so
          // the WebView does not also get the event.
          return detector.onTouchEvent(event);
        }
      });
    }
  }

  @Override
  public void onAttach(Activity activity) {
    // Both onAttach overloads assign loadFragment, so it is set whichever one the platform calls;
    // a host that is not an OnLoadFragment throws ClassCastException here.
    super.onAttach(activity);
    loadFragment = (OnLoadFragment) activity;
  }

  @Override
  public void onAttach(Context context) {
    super.onAttach(context);
    loadFragment = (OnLoadFragment) context;
  }

  private void closeFragment() {
    // Uses slide_out for both the enter and exit animation while removing this fragment.
    getFragmentManager().beginTransaction().setCustomAnimations(R.animator.slide_out, R.animator.slide_out).remove(this).commit();
  }
}
