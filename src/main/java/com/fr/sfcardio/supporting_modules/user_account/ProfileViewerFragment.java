/*
 * Builds a read-only text of the profile kept on the device, one non-empty field per line, and
 * passes the two button clicks to the host activity's loader. The base class calls init,
 * setInitConfig, setDrawConfig and setEvents in that order, so the info manager exists before the
 * text is built.
 */
package com.fr.sfcardio.supporting_modules.user_account;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.fr.sfcardio.guidelines.R;
import com.fr.sfcardio.supporting_modules.user_account.util.UserAccountInfoManager;

/**
 * Shows the logged-in user's profile as kept on the device, with the ways on: edit the profile
 * (4004) or open the account settings (4007).
 */
public class ProfileViewerFragment extends UserAccountScreenFragment {
    private UserAccountInfoManager info;
    private TextView textProfile;
    private Button btnEditProfile, btnAccountSettings;

    public ProfileViewerFragment() {
        super(R.layout.layout_profile_viewer);
    }

    @Override
    public void init(View view) {
        textProfile = (TextView) view.findViewById(R.id.textProfile);
        btnEditProfile = (Button) view.findViewById(R.id.btnEditProfile);
        btnAccountSettings = (Button) view.findViewById(R.id.btnAccountSettings);
    }

    @Override
    public void setInitConfig() {
        // Created here because setDrawConfig, which runs next, reads the stored profile and
        // address through it.
        info = new UserAccountInfoManager(getActivity());
    }

    @Override
    public void setDrawConfig() {
        setHeader(R.string.start_profile_title);
        UserDetails details = info.getProfileDataFromDevice();
        StringBuilder profile = new StringBuilder();
        line(profile, info.getEmailAddress());
        line(profile, join(details.getTitel(), details.getVorName(), details.getName()));
        line(profile, details.getArbeitKlinic());
        line(profile, details.getArbeitAbteilung());
        line(profile, details.getArbeitStrabeHausnummer());
        // A zip of 0 means none and becomes an empty part, so zip 0 with city C gives just "C",
        // and zip 0 with no city drops the line.
        line(profile, join(details.getArbeitPostleitzahl() == 0 ? "" : String.valueOf(details.getArbeitPostleitzahl()),
                details.getArbeitOrt()));
        line(profile, details.getTelefon1());
        line(profile, details.getTelefon2());
        textProfile.setText(profile.toString());
    }

    /**
     * Joins the non-empty parts with single spaces; join("Dr.", null, "B") gives "Dr. B", and
     * all-empty parts give "".
     */
    private static String join(String... parts) {
        StringBuilder joined = new StringBuilder();
        for (String part : parts) {
            if (part == null || part.isEmpty())
                continue;
            if (joined.length() > 0)
                joined.append(' ');
            joined.append(part);
        }
        return joined.toString();
    }

    /**
     * Skips null or empty lines, so the text has no blank rows; each kept line ends in a newline,
     * the last one too.
     */
    private static void line(StringBuilder text, String line) {
        if (line != null && !line.isEmpty())
            text.append(line).append('\n');
    }

    @Override
    public void setEvents() {
        btnEditProfile.setOnClickListener(this);
        btnAccountSettings.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // The edit screen receives the stored address as its data.
        if (v.getId() == R.id.btnEditProfile)
            loadFragment.onLoadFragment(UserAccountActivity.USER_PROFILE, info.getEmailAddress());
        else if (v.getId() == R.id.btnAccountSettings)
            loadFragment.onLoadFragment(UserAccountActivity.USER_ACCOUNT_SETTING_SCREEN);
    }
}
