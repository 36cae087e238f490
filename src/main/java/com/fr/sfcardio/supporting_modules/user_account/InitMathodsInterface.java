/*
 * Setup steps a screen implements: binding views, configuring state and styling, and attaching
 * listeners.
 */
package com.fr.sfcardio.supporting_modules.user_account;

import android.view.View;

public interface InitMathodsInterface {
	public void init(View view);
	public void setDrawConfig();
	public void setInitConfig();
	public void setEvents();
}
