/*
 * Fragment for the account settings screen that inflates its layout, embeds three child fragments
 * and builds a header bar from UserAccountSettingBehavior. The sponsor-info, user-profile and
 * login fragments each receive the stored email as "userName" and mode 1. Header-bar clicks whose
 * target extras contain "save" ask the profile fragment to save, and any other target is forwarded
 * to the host activity through OnLoadFragment. The host must implement OnLoadFragment and be an
 * AppCompatActivity, since onAttach and addFragments cast it.
 */
package com.fr.sfcardio.supporting_modules.user_account;

import android.app.Fragment;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.fr.sfcardio.behavior.appbehavior.Constants;
import com.fr.sfcardio.behavior.appbehavior.Target;
import com.fr.sfcardio.guidelines.R;
import com.fr.sfcardio.supporting_modules.dialog.Callback;
import com.fr.sfcardio.supporting_modules.modules.OnLoadFragment;
import com.fr.sfcardio.supporting_modules.user_account.util.UserAccountInfoManager;
import com.fr.sfcardio.supporting_modules.user_account.view.HeaderBarEventListener;
import com.fr.sfcardio.supporting_modules.user_account.view.HeaderBarHandler;

import java.util.Arrays;

public class UserAccountSetting extends Fragment {

	private UserAccountSettingBehavior behavior;

	private View linearSeparate1;
	private View linearSeparate2;
	private OnLoadFragment loadFragment;
	private ViewGroup navigationContainer;
	private UserAccountInfoManager uaInfo;
	private UserProfileFragment userProfileFragment;

	/**
	 * Holds the email address read from UserAccountInfoManager, which the child fragments receive
	 * as "userName".
	 */
	private String usrename;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.layout_user_acc_setting, container, false);
		init(view);
		// The order matters: init creates uaInfo and behavior, setInitConfig reads the email into
		// usrename, and setDrawConfig puts it in the child bundle, so reordering would pass null.
		setInitConfig();
		setDrawConfig();
		return view;
	}

	/**
	 * to initialize the layout components
	 *
	 * @param view
	 */
	private void init(View view) {
		linearSeparate1 = view.findViewById(R.id.linearSaperater1);
		linearSeparate2 = view.findViewById(R.id.linearSaperater2);
		navigationContainer = view.findViewById(R.id.layoutNavigationBar);
		behavior = UserAccountSettingBehavior.getInstance(getActivity());
		uaInfo = new UserAccountInfoManager(getActivity());

	}

	/**
	 * to set the layout components initial behavior level
	 */
	private void setInitConfig() {
		linearSeparate1.setBackgroundColor(Color.GRAY);
		linearSeparate2.setBackgroundColor(Color.GRAY);
		usrename = uaInfo.getEmailAddress();
	}

	/**
	 * to set draw configurations after the initial level is set
	 */
	private void setDrawConfig() {
		// Runs before the listener is attached so userProfileFragment is set by the time a save
		// click arrives.
		addFragments();
		HeaderBarHandler headerBarHandler = new HeaderBarHandler(getActivity(), behavior);
		headerBarHandler.generateViews(navigationContainer, behavior.getTitle());
		headerBarHandler.setEventListener(new HeaderBarEventListener() {
			@Override
			public void onItemClickListener(Target target) {
				// Matches the exact string "save" among the extras; for example extras {"save"}
				// triggers a save, while {"profile"} is forwarded to the host.
				if (target != null && target.getExtras() != null && Arrays.asList(target.getExtras()).contains("save")){
					// The save result is ignored; the callback does nothing and returns null.
					userProfileFragment.saveDetails(new Callback() {
						@Override
						public Object callback(Object... object) {
							return null;
						}
					});
				}else if (target != null) {
					// The cast makes the extras array itself the varargs argument list rather than
					// a single element of it.
					loadFragment.onLoadFragment(target.getId(), (Object[]) target.getExtras());
				}
			}
		});
	}

	/**
	 * hides the keyboard once the view is created
	 * @param view
	 * @param savedInstanceState
	 */
	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		// Runs after the view exists, so the keyboard is hidden once the screen is shown.
		Constants.hideKeyboard(getActivity());
	}


	/**
	 * add used fragments
	 */
	private void addFragments() {
		SponsorInfoFragment sponsorInfoFragment = new SponsorInfoFragment();
		// add the user name to extra
		Bundle bundle = new Bundle();
		// The same Bundle object is handed to all three child fragments.
		bundle.putString("userName", usrename);
		bundle.putInt("mode", 1);
		sponsorInfoFragment.setArguments(bundle);
		userProfileFragment = new UserProfileFragment();
		userProfileFragment.setArguments(bundle);
		LoginFragment loginFragment = new LoginFragment();
		loginFragment.setArguments(bundle);
		// Each child goes into its own container in this fragment's layout.
		Constants.loadFragment((AppCompatActivity) getActivity(), R.id.linearSponsorContainer, sponsorInfoFragment);
		Constants.loadFragment((AppCompatActivity) getActivity(), R.id.linearUserProfileContainer, userProfileFragment);
		Constants.loadFragment((AppCompatActivity) getActivity(), R.id.linearLoginCredentials, loginFragment);
	}

	@Override
	public void onAttach(Context context) {
		// The cast runs before super.onAttach and throws ClassCastException if the host does not
		// implement OnLoadFragment.
		loadFragment = (OnLoadFragment) context;
		super.onAttach(context);
	}
}
