/*
 * Builds the settings screen from SettingBehaviour. Four switches show their stored state and
 * write each change at once: content update, analytics, cellular download and automatic backup.
 * Two buttons back up or restore the databases through SettingBackup and report the result in a
 * toast. A row of language buttons appears only for a multilingual app whose host activity listens
 * for language changes. The host activity may also save the screen in the history.
 */
package com.fr.sfcardio.bb_modules.infoview.settings;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.Toast;

import com.fr.sfcardio.bb_modules.google_analytics.FirebaseAnalyticsTracker;
import com.fr.sfcardio.bb_modules.history.HistoryBase;
import com.fr.sfcardio.bb_modules.history.listener.OnSaveHistoryListener;
import com.fr.sfcardio.bb_modules.infoview.extra.LanguageChangeListener;
import com.fr.sfcardio.behavior.appbehavior.AppInfoManager;
import com.fr.sfcardio.behavior.appbehavior.BaseBehavior;
import com.fr.sfcardio.behavior.appbehavior.ResourceNotFoundOrCorruptException;
import com.fr.sfcardio.extra_modules.adobe_analytics.AdobeAnalyticsTracker;
import com.fr.sfcardio.guidelines.R;
import com.fr.sfcardio.supporting_modules.animations.fragments.BaseFragment;
import com.fr.sfcardio.supporting_modules.update.ContentUpdateManager;
import com.fr.sfcardio.supporting_modules.utils.io.LogCatManager;
import com.fr.sfcardio.supporting_modules.utils.io.TemporaryDataManager;
import com.fr.sfcardio.supporting_modules.views.NavigationBarFragment;

/**
 * The settings screen: automatic content update, analytics, downloads over the cellular network,
 * automatic backup (each a switch written at once), backup and restore of the databases now, and
 * the language when the app has several.
 */
public class SettingFragment extends BaseFragment {

    /** History type of the settings screen. */
    private static final int HISTORY_TYPE = 110;
    /**
     * Same key SettingBackup reads, so this switch decides whether getDbDateTimeStamp copies
     * anything when the app stops.
     */
    static final String AUTO_BACKUP = "is_auto_backup";

    /**
     * Stays null when the host activity does not implement the interface; saveInHistory checks for
     * that.
     */
    private OnSaveHistoryListener historyListener;
    /**
     * Stays null when the host activity does not implement the interface; then no language buttons
     * are built.
     */
    private LanguageChangeListener languageChangeListener;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        if (activity instanceof OnSaveHistoryListener) {
            historyListener = (OnSaveHistoryListener) activity;
        }
        if (activity instanceof LanguageChangeListener) {
            languageChangeListener = (LanguageChangeListener) activity;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_settings, container, false);
        // Throws an unchecked exception when the "Settings" object is missing or broken, so the
        // screen cannot be built without it.
        final SettingBehaviour behaviour = SettingBehaviour.getInstance(getActivity());
        new NavigationBarFragment(behaviour).onCreateView(getActivity(), view, R.id.layoutSettingsNavigationBar);

        final ContentUpdateManager contentUpdateManager = new ContentUpdateManager(getActivity());
        // The switch starts from the stored mode, not from byDefaultOn; that value only matters on
        // the first start.
        prepareSwitch(view, R.id.switchContentUpdate, behaviour.getContentUpdateSwitch(),
                contentUpdateManager.isUpdateAutoMode(), new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                        contentUpdateManager.setUpdateAutoMode(isChecked);
                    }
                });

        final FirebaseAnalyticsTracker firebaseAnalyticsTracker = new FirebaseAnalyticsTracker(getActivity());
        final AdobeAnalyticsTracker adobeAnalyticsTracker = new AdobeAnalyticsTracker(getActivity());
        // Shows on when either tracker is on; a change sets both trackers, so afterwards they
        // agree.
        prepareSwitch(view, R.id.switchAnalytics, behaviour.getAnalyticsSwitchBehavior(),
                firebaseAnalyticsTracker.isOn() || adobeAnalyticsTracker.isOn(), new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                        firebaseAnalyticsTracker.On(isChecked);
                        adobeAnalyticsTracker.On(isChecked);
                    }
                });

        final AppInfoManager appInfoManager = AppInfoManager.getInstance(getActivity());
        prepareSwitch(view, R.id.switchCellularDownload, behaviour.getNetworkSelectionSwitch(),
                appInfoManager.canDownloadOverCellular(), new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                        appInfoManager.setDownloadOverCellular(isChecked);
                    }
                });

        // Each write closes the store straight after, so no connection stays open between taps.
        final TemporaryDataManager temporaryDataManager = new TemporaryDataManager(getActivity());
        prepareSwitch(view, R.id.switchAutoBackup, behaviour.getBackupSwitchBehavior(),
                temporaryDataManager.getBoolean(AUTO_BACKUP), new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                        temporaryDataManager.setBoolean(AUTO_BACKUP, isChecked);
                        temporaryDataManager.closeDB();
                    }
                });

        // The copy runs inside the click handler, and the toast appears once it has finished.
        view.findViewById(R.id.btnBackupNow).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                runBackup(true);
            }
        });
        // Same path as the backup button, but copies the backup files over the app's databases.
        view.findViewById(R.id.btnRestoreBackup).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                runBackup(false);
            }
        });

        prepareLanguages((LinearLayout) view.findViewById(R.id.layoutSettingsLanguages), behaviour);
        return view;
    }

    /**
     * Sets the checked state before attaching the listener, so the initial value does not fire the
     * listener and write itself back.
     */
    private static void prepareSwitch(View root, int id, SettingBehaviour.SettingSwitchBehavior behavior, boolean on,
                                      CompoundButton.OnCheckedChangeListener listener) {
        Switch switchView = root.findViewById(id);
        behavior.apply(root.getContext(), switchView);
        // The configuration can hide a switch; its stored setting then keeps whatever value it
        // already had.
        switchView.setVisibility(behavior.isVisible() ? View.VISIBLE : View.GONE);
        switchView.setChecked(on);
        switchView.setOnCheckedChangeListener(listener);
    }

    /**
     * Backs the databases up (true) or restores them (false) and tells the result.
     */
    private void runBackup(boolean backup) {
        boolean done;
        try {
            // A settings object that cannot be read fails in the SettingBackup constructor and is
            // reported as a failed run, not thrown.
            SettingBackup settingBackup = new SettingBackup(getActivity());
            // backup() is true only when every existing database was copied; restore() is true
            // when at least one was.
            done = backup ? settingBackup.backup() : settingBackup.restore();
        } catch (ResourceNotFoundOrCorruptException e) {
            LogCatManager.printLog(e);
            done = false;
        }
        Toast.makeText(getActivity(), done ? R.string.content_settings_done : R.string.content_settings_failed,
                Toast.LENGTH_SHORT).show();
    }

    /**
     * One button per language of a multilingual app; the current one is disabled.
     */
    private void prepareLanguages(LinearLayout languages, SettingBehaviour behaviour) {
        // Without a listener, a tap would have nowhere to go, so the whole row is hidden.
        if (!BaseBehavior.getInstance().isMultilingual() || languageChangeListener == null) {
            languages.setVisibility(View.GONE);
            return;
        }
        String current = AppInfoManager.getInstance(getActivity()).getCurrentLanguage();
        // Names are read at the same index as their codes; both lists are filled pair by pair from
        // one entry.
        for (int i = 0; i < behaviour.getLanguageCodes().size(); i++) {
            final String code = behaviour.getLanguageCodes().get(i);
            Button button = new Button(getActivity());
            button.setText(behaviour.getLanguageNames().get(i));
            // The button for the language already in use is disabled, so only other languages can
            // be chosen.
            button.setEnabled(!code.equals(current));
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    languageChangeListener.onLanguageChange(code);
                }
            });
            languages.addView(button);
        }
    }

    @Override
    public void saveInHistory() {
        // Without a history listener the screen is simply not recorded.
        if (historyListener != null) {
            historyListener.onSaveHistory(new HistoryBase(HISTORY_TYPE));
        }
    }
}
