/*
 * Decides whether a content update check may run, based on the network type and the whole days
 * since a stored date. That date is kept at midnight and held in the "SettingPreference" store.
 * The class also keeps the auto-update flag and a D/M/YYYY last-update string. init() fills
 * NO_OF_DAYS and iteration from the store, so canCheckUpdate and getLastUpdateCheckDaysCount both
 * call it before reading them.
 */
package com.fr.sfcardio.supporting_modules.update;

import android.content.Context;
import android.net.ConnectivityManager;

import com.fr.sfcardio.supporting_modules.utils.io.TemporaryDataManager;
import com.fr.sfcardio.supporting_modules.utils.network.NetworkManager;

import java.util.Calendar;

public class ContentUpdateManager
{
	private final NetworkManager	netManager;
	private final TemporaryDataManager		tempdataManager;

	private static final String		DATE				= "Date";
	private static final String		ITERATION			= "Iteration";
	/**
	 * Static, so all instances share it; each init() call overwrites it.
	 */
	private static int				NO_OF_DAYS;
	/**
	 * Set once in the constructor to today at 00:00:00, so an instance kept past midnight still
	 * measures from the earlier day.
	 */
	private final Calendar			cal;
	private int						iteration;
	private static final String LAST_UPDATE_DATE = "lastUpdateDate";
	private static final String UPDATE_AUTO_MODE = "updateAutoMode";

	public ContentUpdateManager(final Context context)
	{
		netManager = new NetworkManager(context);
		tempdataManager = new TemporaryDataManager(context, "SettingPreference");
		cal = Calendar.getInstance();
		cal.set(Calendar.HOUR_OF_DAY, 0);
		cal.set(Calendar.MINUTE, 0);
		cal.set(Calendar.SECOND, 0);
	}

	private void init()
	{
		long currentTime = cal.getTimeInMillis();
		long savedTime = tempdataManager.getLong(DATE);
		// A saved value of 0 means no date is stored yet. Today is saved and the day count is
		// forced to 1.
		if ( savedTime == 0 )
		{
			tempdataManager.setLong(DATE, cal.getTimeInMillis());
			tempdataManager.setInt(ITERATION, 0);

			NO_OF_DAYS = 1;
		}
		else
		{
			// Whole days by integer division. A date saved two midnights earlier gives 172800000 /
			// 86400000 = 2. A future saved date gives a negative count.
			NO_OF_DAYS = (int)((currentTime - savedTime) / (1000 * 60 * 60 * 24));
			iteration = tempdataManager.getInt(ITERATION);
		}
		tempdataManager.commit();
	}

	public boolean canCheckUpdate()
	{
		init();

		if ( netManager.isConnectedToInternet() )
		{
			if ( netManager.getConnectedNetworkType() == ConnectivityManager.TYPE_WIFI )
			{
				// On Wi-Fi a check is allowed when the count is 0 or more. Allowing it restarts
				// the count from today.
				if ( NO_OF_DAYS > -1 )
				{
					tempdataManager.setInt(ITERATION, 0);
					tempdataManager.setLong(DATE, cal.getTimeInMillis());
					tempdataManager.commit();

					return true;
				}
				else
				{
					// Reached only when the saved date lies in the future. It counts the refused
					// attempts.
					tempdataManager.setInt(ITERATION, ++iteration);
					tempdataManager.commit();
				}
			}
			else if ( netManager.getConnectedNetworkType() == ConnectivityManager.TYPE_MOBILE )
			{
				// On mobile data the bound is -1, so a date one day ahead is still accepted.
				if ( NO_OF_DAYS >= -1 )
				{
					tempdataManager.setInt(ITERATION, 0);
					tempdataManager.setLong(DATE, cal.getTimeInMillis());
					tempdataManager.commit();

					return true;
				}
			}
		}
		return false;
	}

	public int getLastUpdateCheckDaysCount()
	{
		// On first use this also saves today's date as a side effect.
		init();
		return NO_OF_DAYS;
	}

	public boolean isUpdateAutoMode()
	{
		return tempdataManager.getBoolean(UPDATE_AUTO_MODE);
	}

	public void setUpdateAutoMode(final boolean mode) {
		tempdataManager.setBoolean(UPDATE_AUTO_MODE, mode);
		tempdataManager.commit();
	}


	/**
	 * @Desc   stores the current date as last update date.
	 */
	public void setCurrentUpdateDate() {
		Calendar cal = Calendar.getInstance();
		tempdataManager.setString(LAST_UPDATE_DATE, cal.get(Calendar.DATE) + "/" +
				(cal.get(Calendar.MONTH) + 1) + "/" + cal.get(Calendar.YEAR));
		tempdataManager.commit();
	}


	/**
	 * @Desc get last update date.
	 * @return last update date in format D/M/YYYY, or null if no date is stored.
	 */
	public String getLastUpdateDate() {
		return tempdataManager.getString(LAST_UPDATE_DATE).equals("") ? null : tempdataManager.getString(LAST_UPDATE_DATE);
	}
}
