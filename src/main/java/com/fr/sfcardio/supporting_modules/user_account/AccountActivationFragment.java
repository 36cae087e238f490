/*
 * A screen where the user types the activation code for the account given in the "userName"
 * argument, then either verifies it or asks for the mail to be resent. onCreateView binds the
 * views, reads the argument and styling, applies the styling, then wires the listeners. That order
 * matters because setDrawConfig uses the behavior object that setInitConfig creates. Server
 * replies are SOAP bodies whose first property is a JSON string, and a QueryStatus of 200 counts
 * as success. UI work from a reply is posted to the code field. A successful activation asks the
 * host, through OnLoadFragment, to load screen 4002 with the username.
 */
package com.fr.sfcardio.supporting_modules.user_account;

import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.fr.sfcardio.behavior.appbehavior.CommonStringBehavior;
import com.fr.sfcardio.behavior.appbehavior.Constants;
import com.fr.sfcardio.guidelines.R;
import com.fr.sfcardio.supporting_modules.dialog.Callback;
import com.fr.sfcardio.supporting_modules.dialog.ProgressDialog;
import com.fr.sfcardio.supporting_modules.modules.OnLoadFragment;
import com.fr.sfcardio.supporting_modules.user_account.view.HeaderBarHandler;
import com.fr.sfcardio.supporting_modules.utils.io.BackgroundTaskRunner;
import com.fr.sfcardio.supporting_modules.utils.network.OnSoapResponse;

import org.json.JSONException;
import org.json.JSONObject;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;

public class AccountActivationFragment extends Fragment implements View.OnClickListener {

	/**
	 * #Desc - <b>userName</b> as String param used to receive username.
	 */
	public static final String ARGUMENT_USER_NAME = "userName";

	private TextView			textMessage;
	private ViewGroup			navigationContainer;
	private EditText			editActivationCode;
	private String				username;
	private UserAccountManager	manager;
	private Button				btnNext;
	private OnLoadFragment		loadFragment;
	private UserActivationBehavior behavior;
	private Button btnResendEmail;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.layout_user_activation, container, false);

		// The four steps must run in this order. Styling and events use fields that the earlier
		// steps assign.
		init(view);
		setInitConfig();
		setDrawConfig();
		setEvents();
		return view;
	}

	private void init(View view) {
		textMessage = (TextView) view.findViewById(R.id.textMessage);
		navigationContainer = (ViewGroup) view.findViewById(R.id.layoutNavigationBar);
		editActivationCode = (EditText) view.findViewById(R.id.editActivationCode);
		btnNext = (Button) view.findViewById(R.id.btnNextNavigationBar);
		btnResendEmail = (Button)view.findViewById(R.id.btnResendEmail);
	}

	private void setInitConfig() {
		manager = new UserAccountManager();
		// getArguments() must be set when the fragment is created, or this line throws
		// NullPointerException.
		username = getArguments().getString(ARGUMENT_USER_NAME);
		behavior = UserActivationBehavior.getInstance(getActivity());
	}

	private void setDrawConfig() {
		behavior.getMessageLabel().apply(getActivity(), textMessage);
		behavior.getActivationCodeTextBox().apply(getActivity(), editActivationCode);
		behavior.getNextButton().apply(getActivity(), btnNext);
		behavior.getResendButton().apply(getActivity(), btnResendEmail);

		HeaderBarHandler headerBarHandler = new HeaderBarHandler(getActivity(), behavior);
		headerBarHandler.generateViews(navigationContainer, behavior.getTitle());
	}

	private void setEvents() {
		btnNext.setOnClickListener(this);
		btnResendEmail.setOnClickListener(this);

		editActivationCode.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				// Inserts a dash after the third character of the code
				StringBuffer code = new StringBuffer(s.toString());
				if (code.length() > 3 && !s.toString().contains("-")) {
					code.insert(3, "-");
					editActivationCode.setText(code);
					editActivationCode.setSelection(code.length());
				}
			}
		});
		// Any editor action, such as the keyboard's done key, acts as a tap on Next. Returning
		// false leaves the default handling in place.
		editActivationCode.setOnEditorActionListener(new TextView.OnEditorActionListener() {
			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				btnNext.performClick();
				return false;
			};
		});
	}

	@Override
	public void onAttach(Context context) {
		super.onAttach(context);
		// The host activity must implement OnLoadFragment, or attaching throws ClassCastException.
		loadFragment = (OnLoadFragment)context;
	}

	@Override
	public void onClick(View v) {
		// A new dialog is made on each click and shared by the three callbacks below, which show
		// it, run the request and dismiss it.
		final ProgressDialog dialog = new ProgressDialog(getActivity(), 0, null, CommonStringBehavior.getInstance().getPleaseWaitMsg());
		int id = v.getId();
		if (id == R.id.btnNextNavigationBar) {
			new BackgroundTaskRunner(new Callback() {
				@Override
				public Object callback(Object... params) {
					dialog.show();
					return null;
				}
			}, new Callback() {
				@Override
				public Object callback(Object... params) {
					verifyCode();
					return null;
				}
			}, new Callback() {
				@Override
				public Object callback(Object... params) {
					dialog.dismiss();
					return null;
				}
			}).execute();
		} else if (id == R.id.btnResendEmail) {
			new BackgroundTaskRunner(new Callback() {
				@Override
				public Object callback(Object... params) {
					dialog.show();
					return null;
				}
			}, new Callback() {
				@Override
				public Object callback(Object... params) {
					// The reply's QueryStatus picks the toast text. A missing or malformed
					// QueryStatus makes getInt throw JSONException, which is only printed, so no
					// toast appears.
					manager.resendActivationMail(username, new OnSoapResponse() {
						@Override
						public Object OnResponseComplete(SoapSerializationEnvelope objectResult) {
							SoapObject soapObject = (SoapObject) objectResult.bodyIn;
							String jsonStr = soapObject.getPropertyAsString(0);
							try {
								JSONObject json = new JSONObject(jsonStr);
								final boolean status = (json.getInt("QueryStatus") == 200 ? true : false);
								// The toast is posted through the view so it runs on the UI
								// thread.
								editActivationCode.post(new Runnable() {
									@Override
									public void run() {
										if (status) 
											Constants.showToast(getActivity(), "Sent! Check you mail box.");
										else
											Constants.showToast(getActivity(), "Not sent");
									}
								});
							} catch (JSONException e) {
								e.printStackTrace();
							}
							return null;
						}
					});
					return null;
				}
			}, new Callback() {
				@Override
				public Object callback(Object... params) {
					dialog.dismiss();
					return null;
				}
			}).execute();
		}
	}

	private void verifyCode() {
		// The code is sent exactly as shown, including the dash inserted by the watcher.
		String accountActivationKey = editActivationCode.getText().toString();
		manager.activateAccount(username, accountActivationKey, new OnSoapResponse() {
			@Override
			public Object OnResponseComplete(SoapSerializationEnvelope objectResult) {
				SoapObject soapObject = (SoapObject) objectResult.bodyIn;
				final String jsonStr = soapObject.getPropertyAsString(0);
				// Parsing and the result handling both run inside the posted runnable. A 200 moves
				// on to screen 4002; any other status shows the invalid-code message. Unparsable
				// JSON is only printed.
				editActivationCode.post(new Runnable() {
					@Override
					public void run() {
						JSONObject json;
						try {
							json = new JSONObject(jsonStr);
							boolean status = (json.getInt("QueryStatus") == 200 ? true : false);
							if (status) {
								loadFragment.onLoadFragment(4002, username);
							} else {
								Constants.showOkButtonText(behavior.getInvalidActivationCodeMessage(), getActivity());
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}
				});
				return null;
			}
		});
	}
}
