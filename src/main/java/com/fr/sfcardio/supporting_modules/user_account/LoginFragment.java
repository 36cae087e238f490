/*
 * Shows the login form, or, in mode 1, a read-only username with a change-password icon, styled
 * from the shared LoginBehavior. onCreateView runs init, setDrawConfig, setInitConfig and
 * setEvents in that order; later steps rely on fields the earlier ones set, such as behavior,
 * which setInitConfig reads. The "userName" and "mode" arguments choose the layout, and outside
 * mode 1 a remembered, logged-in user is forwarded at once to fragment 4005 through the host's
 * OnLoadFragment. A login is handed to BackgroundTaskRunner as three callbacks: show a progress
 * dialog, call the account manager and record the result in a shared flag, then store the session
 * and navigate or show a failure popup.
 */
package com.fr.sfcardio.supporting_modules.user_account;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.InputType;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.fr.sfcardio.behavior.appbehavior.CommonStringBehavior;
import com.fr.sfcardio.behavior.appbehavior.Constants;
import com.fr.sfcardio.guidelines.R;
import com.fr.sfcardio.supporting_modules.dataholders.BitmapsHolder;
import com.fr.sfcardio.supporting_modules.dialog.Callback;
import com.fr.sfcardio.supporting_modules.dialog.MessageAlertDialog;
import com.fr.sfcardio.supporting_modules.dialog.ProgressDialog;
import com.fr.sfcardio.supporting_modules.modules.OnLoadFragment;
import com.fr.sfcardio.supporting_modules.user_account.util.UserAccountInfoManager;
import com.fr.sfcardio.supporting_modules.user_account.view.HeaderBarHandler;
import com.fr.sfcardio.supporting_modules.utils.io.BackgroundTaskRunner;
import com.fr.sfcardio.supporting_modules.utils.network.OnSoapResponse;

import org.json.JSONException;
import org.json.JSONObject;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;

public class LoginFragment extends Fragment implements View.OnClickListener, UserAccountSettingMode, InitMathodsInterface {

    /**
     * Holds the header bar; hidden in mode 1, where no header is generated.
     */
    private ViewGroup navigationContainer;

    /**
     * Rows whose visibility is switched by mode in setInitConfig.
     */
    private View linearRememberMeForgotPass, linearPassword, linearPasswordChange;

    private EditText editUserName, editPassword;

    private TextView textForgotPass;

    private ImageView imgShowPassword, imgChangePass;

    private CheckBox checkBoxRememberMe;

    private Button btnLogin;

    private UserAccountManager manager;

    /**
     * Persists the logged-in flag, remember-me choice and email address read at start-up and
     * written after a successful login.
     */
    private UserAccountInfoManager info;

    /**
     * The host activity, cast in onAttach; setInitConfig already uses it, so the host must
     * implement OnLoadFragment or attaching fails with a ClassCastException.
     */
    private OnLoadFragment loadFragment;

    private LoginBehavior behavior;

    private String username;

    /**
     * Stays 2 when no arguments are given; with arguments lacking "mode", Bundle.getInt yields 0.
     * Both values differ from 1 and so show the normal login form.
     */
    private int mode = 2;

    private BitmapsHolder bitmapsHolder;

    /**
     * Written by the SOAP response callback and read afterwards by the completion callback of the
     * same login run.
     */
    private boolean success;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // attachToRoot is false because the fragment framework attaches the returned view itself.
        View view = inflater.inflate(R.layout.layout_login_fragment, container, false);

        // This order is required: setDrawConfig fills behavior, which setInitConfig reads, and
        // init must find every view first.
        init(view);
        setDrawConfig();
        setInitConfig();
        setEvents();

        return view;
    }


    @Override
    public void init(View view) {

        bitmapsHolder = BitmapsHolder.findOrCreateBitmapHolder(getActivity());

        navigationContainer = (ViewGroup) view.findViewById(R.id.layoutNavigationBar);

        linearRememberMeForgotPass = view.findViewById(R.id.linearRememberMeForgotPass);
        linearPassword = view.findViewById(R.id.linearPassword);

        textForgotPass = (TextView) view.findViewById(R.id.textForgetPassword);

        imgShowPassword = (ImageView) view.findViewById(R.id.imgShowPassword);

        checkBoxRememberMe = (CheckBox) view.findViewById(R.id.checkRememberMe);

        btnLogin = (Button) view.findViewById(R.id.btnLogin);

        editPassword = (EditText) view.findViewById(R.id.editPassword);
        editUserName = (EditText) view.findViewById(R.id.editUsername);

        linearPasswordChange = view.findViewById(R.id.linearPasswordChange);

        imgChangePass = (ImageView) view.findViewById(R.id.imgChangePassword);

        // The login button and change-password icon get listeners here; the show-password icon is
        // wired in setEvents.
        imgChangePass.setOnClickListener(this);

        btnLogin.setOnClickListener(this);

        manager = new UserAccountManager();

        info = new UserAccountInfoManager(getActivity());

        // Without arguments username stays null and mode keeps its default.
        if (getArguments() != null) {
            username = getArguments().getString("userName");

            mode = getArguments().getInt("mode");

        }
    }


    @Override
    public void setDrawConfig() {

        // The first call in the process parses the behavioral JSON and throws an unchecked
        // exception if the resource is missing or corrupt.
        behavior = LoginBehavior.getInstance(getActivity());

        behavior.getEmailAddressTextBox().apply(getActivity(), editUserName);
        behavior.getPasswordTextBox().apply(getActivity(), editPassword);
        behavior.getRememberMeCheckBox().apply(getActivity(), checkBoxRememberMe);
        behavior.getForgotPassworkLink().apply(getActivity(), textForgotPass);
        behavior.getLoginButton().apply(getActivity(), btnLogin);

        // Mode 1 gets no header, since setInitConfig hides its container anyway.
        if (mode != 1) {
            HeaderBarHandler header = new HeaderBarHandler(getActivity(), behavior);

            header.generateViews(navigationContainer,behavior.getTitle());

        }
    }


    @Override
    public void setInitConfig() {

        editUserName.setText(username);

        // Mode 1 hides the password row, login button, remember-me row and header, shows the
        // change-password row and locks the username field.
        if (mode == 1) {
            navigationContainer.setVisibility(View.GONE);
            linearPassword.setVisibility(View.GONE);
            btnLogin.setVisibility(View.GONE);
            linearPasswordChange.setVisibility(View.VISIBLE);
            linearRememberMeForgotPass.setVisibility(View.GONE);
            btnLogin.setVisibility(View.GONE);
            editUserName.setEnabled(false);

            // getImageOnRightSide returns an array; index 0 holds the icon shown here, and nothing
            // is set when it is null.
            if (behavior.getChangePassworkTextBox().getImageOnRightSide() != null)

                bitmapsHolder.setBitmap(imgChangePass, Constants.getCommonImagesPath((AppCompatActivity) getActivity()) + "/" + behavior.getChangePassworkTextBox().getImageOnRightSide()[0]);

        } else {
            // Both flags must be true; a logged-in user who did not tick remember-me still sees
            // the form.
            if (info.getRemenberMeStatus() && info.isLoggedIn()) {
                loadFragment.onLoadFragment(4005, info.getEmailAddress());
            }

            // Index 0 is the icon for a masked password; onClick swaps to index 1 when the text is
            // shown.
            if (behavior.getPasswordTextBox().getImageOnRightSide() != null)

                bitmapsHolder.setBitmap(imgShowPassword, Constants.getCommonImagesPath((AppCompatActivity) getActivity()) + "/" + behavior.getPasswordTextBox().getImageOnRightSide()[0]);

        }

    }


    @Override
    public void setEvents() {
        imgShowPassword.setOnClickListener(this);
        // Any editor action on the password field, such as pressing done on the keyboard, runs the
        // same path as tapping login, and returning true consumes the event.
        editPassword.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                btnLogin.performClick();
                return true;
            }
        });
    }


    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.btnLogin) {

            doLogin();

        } else if (id == R.id.imgShowPassword || id == R.id.imgChangePassword) {
            // the change-password icon opens the dialog and then also toggles password visibility
            if (id == R.id.imgChangePassword) {
                changePassword();
            }
            // Toggles visibility: a visible password becomes masked with icon 0, anything else
            // becomes visible with icon 1. Moving the selection to the end keeps the cursor after
            // the text once the input type changes.
            if (editPassword.getInputType() == InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD) {
                editPassword.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                editPassword.setSelection(editPassword.getText().length());
                if (behavior.getPasswordTextBox().getImageOnRightSide() != null)
                    bitmapsHolder.setBitmap(imgShowPassword, Constants.getCommonImagesPath((AppCompatActivity) getActivity()) + "/" + behavior.getPasswordTextBox().getImageOnRightSide()[0]);
            } else {
                editPassword.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                editPassword.setSelection(editPassword.getText().length());
                if (behavior.getPasswordTextBox().getImageOnRightSide() != null)
                    bitmapsHolder.setBitmap(imgShowPassword, Constants.getCommonImagesPath((AppCompatActivity) getActivity()) + "/" + behavior.getPasswordTextBox().getImageOnRightSide()[1]);
            }
        }

    }

    /**
     * The fragment is added with no container, only under the tag "changePass";
     * commitAllowingStateLoss lets the commit go ahead even after the activity's state has been
     * saved.
     */
    private void changePassword() {

        ChangePasswordFragment fragment = new ChangePasswordFragment();

        getActivity().getFragmentManager()
                .beginTransaction()
                .add(fragment, "changePass")
                .commitAllowingStateLoss();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Hides the keyboard once the view exists, so the form opens without it.
        Constants.hideKeyboard(getActivity());
    }

    /**
     * Runs only when both fields are non-empty; otherwise it just hides the keyboard. The username
     * is sent as typed but the password is trimmed, so " pw " goes out as "pw", and the stored
     * email is trimmed too.
     */
    private void doLogin() {

        if (editUserName.getText().toString().length() > 0
                &&
                editPassword.getText().toString().length() > 0)

        {

            // Declared final so the first and third callbacks can show and dismiss the same
            // dialog.
            final ProgressDialog dialog = new ProgressDialog(getActivity(), 0, null, CommonStringBehavior.getInstance().getPleaseWaitMsg());
            // Callbacks are passed in order: the first shows the progress dialog, the second
            // performs the request, the third handles the result.
            new BackgroundTaskRunner(new Callback() {
                @Override
                public Object callback(Object... params) {
                    dialog.show();


                    return null;
                }
            }, new Callback() {
                @Override
                public Object callback(Object... params) {
                    manager.doLogin(editUserName.getText().toString(), editPassword.getText().toString().trim(), new OnSoapResponse() {
                        @Override
                        public Object OnResponseComplete(SoapSerializationEnvelope SoapResult) {
                            // The response body's first property holds a JSON string that is
                            // parsed below.
                            SoapObject soapObject = (SoapObject) SoapResult.bodyIn;
                            String response = soapObject.getPropertyAsString(0);

                            try {
                                JSONObject jsonObject = new JSONObject(response);
                                // Only a QueryStatus of exactly 200 counts. A bad body or a
                                // missing key is logged and counts as a failure.
                                success = jsonObject.getInt("QueryStatus") == 200 ? true : false;
                            } catch (JSONException e) {
                                e.printStackTrace();
                                success = false;


                            }
                            return null;
                        }
                    });

                    return null;
                }
            }, new Callback() {
                @Override
                public Object callback(Object... params) {
                    if (dialog != null)
                        dialog.dismiss();
                    // On success the session flags and trimmed email are saved before requesting
                    // fragment 4005 with the username as typed.
                    if (success) {
                        info.setLoggedIn(true);
                        info.setRemenberMeStatus(checkBoxRememberMe.isChecked());
                        info.setEmailAddress(editUserName.getText().toString().trim());

                        loadFragment.onLoadFragment(4005, editUserName.getText().toString());

                    } else {
                        showWrongCrendentialPopUp();
                    }

                    return null;
                }
            }).execute();

        }

        Constants.hideKeyboard(getActivity());
    }

    private void showWrongCrendentialPopUp() {

        // Both button callbacks do nothing and just return null.
        MessageAlertDialog alertDialog = new MessageAlertDialog("Sie haben ein ung\ufffdltiges Passwort eingegeben.", new Callback() {
            @Override
            public Object callback(Object... params) {

                return null;
            }
        }, new Callback() {
            @Override
            public Object callback(Object... params) {
                return null;
            }
        });

        alertDialog.setPositiveButtonText("Abbrechen");

        alertDialog.setNegativeButtonText("Passwort vergessen?");

        // Shown with an empty tag through a new transaction on the activity's fragment manager.
        alertDialog.show(getActivity().getFragmentManager().beginTransaction(), "", true);

    }

    @Override
    public void onAttach(Activity activity) {
        // Overload called on older platform versions; it sets the same host callback as the
        // Context overload below.
        super.onAttach(activity);

        loadFragment = (OnLoadFragment) activity;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // On newer platforms both overloads may run; each assigns the same host, so the result is
        // unchanged.
        loadFragment = (OnLoadFragment) context;
    }

}
