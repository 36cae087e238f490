/*
 * Shows the sponsor-content and DocCheck-login preferences as two switches, styled from
 * UserAccountSponsorBehavior and stored through UserAccountInfoManager. onCreateView runs init,
 * setInitConfig, setDrawConfig and setEvents in that order. Because the switches get their stored
 * state before their listeners are attached, those first setChecked calls write nothing back.
 * Turning DocCheck on while unverified opens a dialog and then the DocCheckLogin activity (request
 * 11001), and onActivityResult completes the switch. The Next button asks the host activity, held
 * as OnLoadFragment since onAttach, to show the user profile.
 */
package com.fr.sfcardio.supporting_modules.user_account;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.LayerDrawable;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.Switch;
import android.widget.TextView;

import com.fr.sfcardio.bb_modules.login.docheck.DocCheckBehavior;
import com.fr.sfcardio.bb_modules.login.docheck.DocCheckLogin;
import com.fr.sfcardio.behavior.appbehavior.AppInfoManager;
import com.fr.sfcardio.behavior.appbehavior.MessageDialog;
import com.fr.sfcardio.guidelines.R;
import com.fr.sfcardio.supporting_modules.animations.fragments.BaseFragment;
import com.fr.sfcardio.supporting_modules.dialog.Callback;
import com.fr.sfcardio.supporting_modules.dialog.MessageAlertDialog;
import com.fr.sfcardio.supporting_modules.graphics.ResourceManager;
import com.fr.sfcardio.supporting_modules.modules.OnLoadFragment;
import com.fr.sfcardio.supporting_modules.user_account.util.UserAccountInfoManager;
import com.fr.sfcardio.supporting_modules.user_account.view.HeaderBarHandler;

public class SponsorInfoFragment extends BaseFragment implements View.OnClickListener, UserAccountSettingMode, InitMathodsInterface {
	private View backgroundView;
	private Button btnNext;
	private OnLoadFragment loadFragment;
	// mode 1 hides the navigation bar and the profile texts
	private int mode = 2;
	private Switch switchSponsorContent, switchDocCheckLogin;
	private TextView textUserEmail, textSubTitle, textSponsorDetails;
	private UserAccountSponsorBehavior behavior;
	private AppInfoManager appInfoManager;
	private UserAccountInfoManager userAccountInfoManager;
	private String username;
	private Activity activity;
	private ViewGroup navigationContainer;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Stored first because init and setDrawConfig read this field.
		activity = getActivity();
		View view = inflater.inflate(R.layout.layout_sponsor_profile, container, false);
		init(view);
		setInitConfig();
		setDrawConfig();
		setEvents();
		return view;
	}

	@Override
	public void init(View view) {
		backgroundView = view;
		appInfoManager = AppInfoManager.getInstance(activity);
		userAccountInfoManager = new UserAccountInfoManager(getActivity());
		navigationContainer = (ViewGroup) view.findViewById(R.id.layoutNavigationBar);
		textUserEmail = (TextView) view.findViewById(R.id.textUserEmail);
		textSubTitle = (TextView) view.findViewById(R.id.textPageSubTitle);
		textSponsorDetails = (TextView) view.findViewById(R.id.textSponsorDetails);
		switchDocCheckLogin = (Switch) view.findViewById(R.id.switchDocCheckLogin);
		switchSponsorContent = (Switch) view.findViewById(R.id.switchSponsorContent);
		btnNext = (Button) view.findViewById(R.id.btnNextNavigationBar);
		// Without arguments, username stays null and mode stays 2. With a bundle that has no
		// "mode" key, getInt returns 0, as with the bundle built by
		// UserAccountActivity.loadSponsorProfile; 0 is not 1, so every full-screen branch applies.
		if (getArguments() != null) {
			username = getArguments().getString("userName");
			mode = getArguments().getInt("mode");
		}
	}

	@SuppressWarnings("deprecation")
	@Override
	public void setDrawConfig() {
		behavior = UserAccountSponsorBehavior.getInstance(getActivity());
		LayerDrawable switchBorder = (LayerDrawable) ContextCompat.getDrawable(activity, R.drawable.layer_list_switch_border);
		GradientDrawable switchBackground = (GradientDrawable) switchBorder
				.findDrawableByLayerId(R.id.item_switch_background);
		// setColors needs API 16. Two or more colours on an older device, or an empty array, match
		// neither branch, so the switch background keeps the drawable's own colour.
		if (behavior.getBackgroundColor().length > 1 && Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
			switchBackground.setColors(behavior.getBackgroundColor());
		} else if (behavior.getBackgroundColor().length == 1) {
			switchBackground.setColor(behavior.getBackgroundColor()[0]);
		}
		ResourceManager.setDrawable(backgroundView, behavior.getBackgroundColor());
		behavior.getUsernameLabel().apply(getActivity(), textUserEmail);
		behavior.getSponsorContentSubHeading().apply(getActivity(), textSubTitle);
		behavior.getSponsorTextLabel().apply(getActivity(), textSponsorDetails);
		// The same LayerDrawable object is set as the background of both switches.
		behavior.getSponsroContentSwitch().setBackgroundDrawable(switchBorder).apply(getActivity(), switchSponsorContent);
		behavior.getDocCheckLoginSwitch().setBackgroundDrawable(switchBorder).apply(getActivity(), switchDocCheckLogin);
		behavior.getNextButton().apply(getActivity(), btnNext);
		if (mode == 1) {
			navigationContainer.setVisibility(View.GONE);
			textUserEmail.setVisibility(View.GONE);
			textSubTitle.setVisibility(View.GONE);
			textSponsorDetails.setVisibility(View.GONE);
			btnNext.setVisibility(View.GONE);
		} else {
			new HeaderBarHandler(getActivity(), behavior)
					.generateViews(navigationContainer, behavior.getTitle());
			// In full mode the DocCheck switch only shows while sponsor content is on. The sponsor
			// listener keeps this rule when the user toggles.
			if (!userAccountInfoManager.isSponsorContentEnable())
				switchDocCheckLogin.setVisibility(View.GONE);
		}
	}

	@Override
	public void setInitConfig() {
		// username is null when the fragment got no arguments.
		textUserEmail.setText(username);
		switchSponsorContent.setChecked(userAccountInfoManager.isSponsorContentEnable());
		switchDocCheckLogin.setChecked(userAccountInfoManager.isDocCheckEnable());
	}

	@Override
	public void setEvents() {
		btnNext.setOnClickListener(this);
		switchSponsorContent.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				userAccountInfoManager.setSponsorContentEnable(isChecked);
				// Mode 1 keeps the DocCheck switch in place but disables it. Other modes hide it,
				// matching setDrawConfig.
				if (mode == 1) {
					if (!isChecked)
						switchDocCheckLogin.setEnabled(false);
					else
						switchDocCheckLogin.setEnabled(true);
				} else {
					if (!isChecked)
						switchDocCheckLogin.setVisibility(View.GONE);
					else
						switchDocCheckLogin.setVisibility(View.VISIBLE);
				}

			}
		});
		switchDocCheckLogin.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				// Turning the switch on before DocCheck is verified does not store the choice. It
				// turns the switch back off and opens the dialog; the switch is checked again in
				// onActivityResult once the login succeeds.
				if (isChecked && !AppInfoManager.getInstance(getActivity()).isDocCheckVerified()) {
					// setChecked(false) fires this listener again with isChecked false, so the
					// else branch stores false through setDocCheckEnable.
					buttonView.setChecked(false);
					showDocCheckDialog();
				} else {
					userAccountInfoManager.setDocCheckEnable(isChecked);
				}
			}
		});
	}

	@SuppressWarnings("deprecation")
	private void showDocCheckDialog() {
		// Reads button 0 as the negative text and button 1 as the positive, so the dialog
		// definition needs at least two buttons. The callback starts the DocCheck login with "DE".
		MessageDialog docCheckDialog = behavior.getDocCheckDialog();
		MessageAlertDialog dialog = new MessageAlertDialog(docCheckDialog.getMessage(), new Callback() {
			@Override
			public Object callback(Object... params) {
				docCheckLogin("DE");
				return null;
			}
		});
		dialog.setTitle(docCheckDialog.getTitle().getText());
		dialog.setNegativeButton(true);
		dialog.setNegativeButtonText(docCheckDialog.getButtons()[0].getText());
		dialog.setPositiveButtonText(docCheckDialog.getButtons()[1].getText());
		dialog.show(getActivity().getFragmentManager().beginTransaction(), "docCheckDialog");

	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		loadFragment = (OnLoadFragment) activity;
	}

	/**
	 * Returns true only when the login activity was started: DocCheck not yet verified, language
	 * "DE" and DocCheckBehavior enabled. Otherwise nothing happens and the switch stays off.
	 */
	private boolean docCheckLogin(String language) {
		DocCheckBehavior instance = DocCheckBehavior.getInstance(getActivity());
		if (!appInfoManager.isDocCheckVerified()
				&& (language.equals("DE"))) {
			if (instance.isEnable()) {
				Intent intent = new Intent(activity, DocCheckLogin.class);
				intent.putExtra("loginId", instance.getId());
				intent.putExtra("templateName", "s_mobile");
				intent.putExtra("countryCode", "de");
				// 11001 is the code onActivityResult matches.
				startActivityForResult(intent, 11001);
				return true;
			}
		}
		return false;
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == 11001) {
			// -1 and 0 are Activity.RESULT_OK and RESULT_CANCELED. On OK with LOGIN_RESULT true,
			// the verified flag is set before setChecked(true) re-enters the DocCheck listener, so
			// that call now takes the else branch and stores true. On OK with a false result the
			// switch simply stays off.
			if (resultCode == -1) {
				boolean loginResult = data.getBooleanExtra("LOGIN_RESULT", false);
				if (loginResult) {
					appInfoManager.setDocCheckVarified(true);
					appInfoManager.setCurrentLanguage("DE");
					switchDocCheckLogin.setChecked(true);
				}
			} else {
				if (resultCode == 0) {
					switchDocCheckLogin.setChecked(false);
				}
			}
		}
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.btnNextNavigationBar) {
			// username goes as params[0]; UserAccountActivity.loadView casts it to String for the
			// profile screen.
			loadFragment.onLoadFragment(UserAccountActivity.USER_PROFILE, username);
		}
	}

	@Override
	public void saveInHistory() {

	}

}
