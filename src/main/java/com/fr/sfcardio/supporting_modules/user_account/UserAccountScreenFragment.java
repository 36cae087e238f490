package com.fr.sfcardio.supporting_modules.user_account;

import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.fr.sfcardio.guidelines.R;
import com.fr.sfcardio.supporting_modules.modules.OnLoadFragment;
import com.fr.sfcardio.supporting_modules.utils.io.LogCatManager;

import org.json.JSONException;
import org.json.JSONObject;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;

/**
 * Base of the registration and profile screens of the user-account activity: inflates the
 * screen's layout, which holds the navigation bar "layoutNavigationBar", and runs the
 * InitMathodsInterface steps in the order init, setInitConfig, setDrawConfig, setEvents.
 */
public abstract class UserAccountScreenFragment extends Fragment implements View.OnClickListener, InitMathodsInterface {
    protected OnLoadFragment loadFragment;
    protected View navigationContainer;
    private final int layout;

    protected UserAccountScreenFragment(int layout) {
        this.layout = layout;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        loadFragment = (OnLoadFragment) context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(layout, container, false);
        navigationContainer = view.findViewById(R.id.layoutNavigationBar);
        init(view);
        setInitConfig();
        setDrawConfig();
        setEvents();
        return view;
    }

    /**
     * Shows the text in the navigation bar's header.
     */
    protected void setHeader(int text) {
        ((TextView) navigationContainer.findViewById(R.id.textHeader)).setText(text);
    }

    /**
     * The "QueryStatus" of the user-account service's JSON answer; -1 when the answer cannot be read.
     */
    protected static int queryStatus(SoapSerializationEnvelope envelope) {
        try {
            return new JSONObject(((SoapObject) envelope.bodyIn).getPropertyAsString(0))
                    .getInt(UserAccountManager.RESULT_QUERY_STATUS);
        } catch (JSONException e) {
            LogCatManager.printLog(e);
            return -1;
        }
    }
}
