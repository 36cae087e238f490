/*
 * A dialog for changing the signed-in user's password, with fields for the old password, the new
 * one and its repeat. onCreateDialog binds and styles the views with LoginBehavior, then builds an
 * AlertDialog. The dialog's title and two button labels come from
 * behavior.getChangePasswordDialog(). The positive button runs changePassword. It checks the
 * inputs locally, then sends the change request with the stored email address. The reply sets the
 * status field, and the last callback reads it to choose the message.
 */
package com.fr.sfcardio.supporting_modules.user_account;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.fr.sfcardio.behavior.appbehavior.CommonStringBehavior;
import com.fr.sfcardio.behavior.appbehavior.Constants;
import com.fr.sfcardio.behavior.appbehavior.MessageDialog;
import com.fr.sfcardio.guidelines.R;
import com.fr.sfcardio.supporting_modules.dialog.Callback;
import com.fr.sfcardio.supporting_modules.dialog.ProgressDialog;
import com.fr.sfcardio.supporting_modules.graphics.ResourceManager;
import com.fr.sfcardio.supporting_modules.user_account.util.UserAccountInfoManager;
import com.fr.sfcardio.supporting_modules.utils.io.BackgroundTaskRunner;
import com.fr.sfcardio.supporting_modules.utils.network.OnSoapResponse;

import org.json.JSONException;
import org.json.JSONObject;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;

public class ChangePasswordFragment extends DialogFragment implements InitMathodsInterface
{
	private View backgroundView;
	private EditText editOldPassword;
	private EditText editNewPass;
	private EditText editNewRePass;
	private TextView textOldPassword;
	private TextView textNewPass;
	private TextView textNewRePass;
	private UserAccountManager manager;
	private LoginBehavior behavior;
	
	/**
	 * Set by the SOAP reply handler and read by the last callback in changePassword. It keeps its
	 * previous value when the reply's JSON can't be parsed.
	 */
	private boolean status;

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState)
	{
		LayoutInflater inflater = getActivity().getLayoutInflater();
		// This local shadows the field; init() stores the inflated view into the field.
		View backgroundView = inflater.inflate(R.layout.layout_change_password, null, false);

		init(backgroundView);
		// setDrawConfig must run before the builder below because it is where behavior is
		// assigned.
		setDrawConfig();
		setInitConfig();
		setEvents();

		MessageDialog dialog = behavior.getChangePasswordDialog();
		// Button 0 is the positive action and button 1 the negative, so getButtons() needs at
		// least two entries.
		return new AlertDialog.Builder(getActivity()).setTitle(dialog.getTitle().getText()).setView(backgroundView).setPositiveButton(dialog.getButtons()[0].getText(), new DialogInterface.OnClickListener()
		{
			@Override
			public void onClick(DialogInterface dialog, int which)
			{
				changePassword();
			}
		}).setNegativeButton(dialog.getButtons()[1].getText(), new DialogInterface.OnClickListener()
		{
			@Override
			public void onClick(DialogInterface dialog, int which)
			{
				dialog.dismiss();
			}
		}).create();
	}

	@Override
	public void init(View view)
	{
		backgroundView = view;
		textOldPassword = (TextView)view.findViewById(R.id.textOldPassword);
		textNewPass = (TextView)view.findViewById(R.id.textNewPassword);
		textNewRePass = (TextView)view.findViewById(R.id.textNewRePassword);
		editOldPassword = (EditText)view.findViewById(R.id.editOldPassword);
		editNewPass = (EditText)view.findViewById(R.id.editNewPassword);
		editNewRePass = (EditText)view.findViewById(R.id.editNewRePassword);
		manager = new UserAccountManager();
	}

	@Override
	public void setDrawConfig()
	{
		behavior = LoginBehavior.getInstance(getActivity());
		ResourceManager.setDrawable(backgroundView, behavior.getBackgroundColor());
		behavior.getOldPasswordLabel().apply(getActivity(), textOldPassword);
		behavior.getOldPasswordTextBox().apply(getActivity(), editOldPassword);
		behavior.getNewPasswordLabel().apply(getActivity(), textNewPass);
		behavior.getNewPasswordTextBox().apply(getActivity(), editNewPass);
		behavior.getReNewPasswordLabel().apply(getActivity(), textNewRePass);
		behavior.getReNewPasswordTextBox().apply(getActivity(), editNewRePass);
	}

	@Override
	public void setInitConfig()
	{
	}

	@Override
	public void setEvents()
	{
	}

	private void changePassword()
	{
		// Both the old and the new password need at least 8 characters. A 7-character entry, or a
		// repeat that differs, simply closes the dialog with no request and no message.
		if (editOldPassword.getText().length() > 7 && editNewPass.getText().length() > 7) { 
			if (editNewPass.getText().toString().equals(editNewRePass.getText().toString())) {
				final ProgressDialog dialog = new ProgressDialog(getActivity(), 0, null, CommonStringBehavior.getInstance().getPleaseWaitMsg());
				new BackgroundTaskRunner(new Callback() {
					@Override
					public Object callback(Object... params) {
						dialog.show();
						return null;
					}
				}, new Callback() {
					@Override
					public Object callback(Object... params) {
						// The account is the email address stored by UserAccountInfoManager, not
						// anything typed in this dialog.
						UserAccountInfoManager infoManager = new UserAccountInfoManager(getActivity());
						manager.changePassword(infoManager.getEmailAddress(), editOldPassword
								.getText().toString(), editNewPass.getText().toString(),
								new OnSoapResponse()
								{
							@Override
							public Object OnResponseComplete(SoapSerializationEnvelope objectResult)
							{
								SoapObject soapObject = (SoapObject)objectResult.bodyIn;
								String jsonStr = soapObject.getPropertyAsString(0);
								try
								{
									JSONObject json = new JSONObject(jsonStr);
									System.out.println(jsonStr + "===============");
									// Only QueryStatus 200 counts as a successful change.
									status = (json.getInt("QueryStatus") == 200 ? true : false);
								}
								catch (JSONException e)
								{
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
						// The result is shown in an OK dialog after the progress dialog is
						// dismissed.
						if (status) {
							Constants.showOkButtonText(getActivity(), "Password Changed");
						} else {
							Constants.showOkButtonText(getActivity(), "Something went wrong");
						}
						return null;
					}
				}).execute();
			}
		}
	}
}
