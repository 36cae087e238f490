/*
 * Shows the welcome screen, with a message and login and registration buttons, styled from the
 * shared WelcomePageBehavior. onCreateView inflates the layout, looks up the views and fetches the
 * behavior. It then applies the background, the view styles and the header bar. A click on either
 * button asks the host activity, through OnLoadFragment, to load another screen by a numeric id.
 */
package com.fr.sfcardio.supporting_modules.user_account;

import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.fr.sfcardio.guidelines.R;
import com.fr.sfcardio.supporting_modules.graphics.ResourceManager;
import com.fr.sfcardio.supporting_modules.modules.OnLoadFragment;
import com.fr.sfcardio.supporting_modules.user_account.view.HeaderBarHandler;

public class WelcomeScreenFragment extends Fragment implements View.OnClickListener, InitMathodsInterface {

    private OnLoadFragment loadFragment;
    private WelcomePageBehavior behavior;

    private View navigationContainer;
    private TextView welcomeText;
    private Button btnLogin;
    private Button btnRegistration;
    private View backgroundView;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host activity must implement OnLoadFragment, or this cast throws ClassCastException
        // when the fragment attaches.
        loadFragment = (OnLoadFragment) context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.layout_welcom_screen, container, false);
        init(view);
        // The root view itself gets the background drawable in setDrawConfig.
        backgroundView = view;
        // Must run before setDrawConfig, which reads behavior and would throw NullPointerException
        // while it is still null.
        setInitConfig();
        setDrawConfig();
        setEvents();
        return view;
    }

    @Override
    public void init(View view) {
        navigationContainer = view.findViewById(R.id.layoutNavigationBar);
        welcomeText = view.findViewById(R.id.textWelcomeText);
        btnLogin = view.findViewById(R.id.btnLogin);
        btnRegistration = view.findViewById(R.id.btnRegister);
        btnLogin.setOnClickListener(this);
        btnRegistration.setOnClickListener(this);

    }


    @Override
    public void setDrawConfig() {
        ResourceManager.setDrawable(backgroundView, behavior.getBackgroundColor());
        behavior.getMessageTextView().apply(getActivity(), welcomeText);
        behavior.getLoginButton().apply(getActivity(), btnLogin);
        behavior.getRegistrationButton().apply(getActivity(), btnRegistration);
        // HeaderBarHandler accepts the behavior as its header-bar configuration and adds the
        // configured left and right items into the freshly inflated navigation bar.
        HeaderBarHandler handler = new HeaderBarHandler(getActivity(), behavior);
        handler.generateViews((ViewGroup) navigationContainer, behavior.getTitle());
    }

    @Override
    public void setInitConfig() {
        behavior = WelcomePageBehavior.getInstance(getActivity());
    }

    @Override
    public void setEvents() {

    }


    @Override
    public void onClick(View v) {
        final int id = v.getId();
        // Clicks from any other view are ignored; each of the two numbers is handed unchanged to
        // the host's onLoadFragment.
        if (id == R.id.btnRegister) {
            loadFragment.onLoadFragment(4008);
        } else if (id == R.id.btnLogin) {
            loadFragment.onLoadFragment(4006);
        }
    }
}
