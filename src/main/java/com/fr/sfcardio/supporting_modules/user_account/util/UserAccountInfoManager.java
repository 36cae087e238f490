/*
 * Persists the user's account flags and profile on the device, in a TemporaryDataManager store
 * named "userAccountInfo". Each flag or email setter writes its one key and commits straight
 * after. saveProfileDataOnDevice writes every UserDetails field to its own key and commits once at
 * the end; getProfileDataFromDevice reads the same keys back into a new UserDetails. The key
 * strings are the stored names, so changing one leaves values saved under the old name unread.
 */
package com.fr.sfcardio.supporting_modules.user_account.util;

import android.content.Context;

import com.fr.sfcardio.supporting_modules.user_account.UserDetails;
import com.fr.sfcardio.supporting_modules.utils.io.TemporaryDataManager;

public class UserAccountInfoManager {

    private static final String PREFERENCE_NAME = "userAccountInfo";
    private static final String USER_ACC_LOGIN = "login";
    private static final String REMEMBER_ME = "rememberMe";
    private static final String DOC_CHECK_LOGIN = "docCheckLogin";
    private static final String SPONSOR_CONTENT = "sponsorContentEnable";

    private static final String EMAIL_ADDRESS = "emailAddress";
    private static final String TITLE = "title";
    private static final String FIRST_NAME = "firstName";
    private static final String LAST_NAME = "lastName";
    private static final String SUBJECT_AREA = "subjectArea";

    private static final String WORK_PLACE_CLINIC = "workPlaceClinic";
    private static final String WORK_PLACE_STREET_HOUSE_NO = "workPlaceSteetHouse";
    private static final String WORK_PLACE_CITY = "workPlaceCity";
    private static final String WORK_PLACE_POSTAL_CODE = "workPlacePostalCode";
    private static final String WORK_PLACE_DEPARTMENT = "workPlaceDepartment";

    private static final String HOME_PLACE_STREET_HOUSE_NO = "homePlaceStreetHouseNo";
    private static final String HOME_PLACE_CITY = "homePlaceCity";
    private static final String HOME_PLACE_POSTAL_CODE = "homePlacePostalcode";

    private static final String TELEPHONE1 = "telephone1";
    private static final String TELEPHONE2 = "telephone2";

    private final TemporaryDataManager db;


    public UserAccountInfoManager(Context context) {
        db = new TemporaryDataManager(context, PREFERENCE_NAME);
    }

    /**
     * The flag getters return whatever TemporaryDataManager.getBoolean gives for the key,
     * including before the flag was ever set.
     */
    public boolean isSponsorContentEnable() {
        return db.getBoolean(SPONSOR_CONTENT);
    }

    public void setSponsorContentEnable(boolean value) {
        db.setBoolean(SPONSOR_CONTENT, value);
        db.commit();
    }

    public boolean isDocCheckEnable() {
        return db.getBoolean(DOC_CHECK_LOGIN);
    }

    public void setDocCheckEnable(boolean value) {
        db.setBoolean(DOC_CHECK_LOGIN, value);
        db.commit();
    }

    public boolean isLoggedIn() {
        return db.getBoolean(USER_ACC_LOGIN);
    }

    public void setLoggedIn(Boolean value) {
        db.setBoolean(USER_ACC_LOGIN, value);
        db.commit();
    }

    public boolean getRemenberMeStatus() {
        return db.getBoolean(REMEMBER_ME);
    }

    public void setRemenberMeStatus(boolean value) {
        db.setBoolean(REMEMBER_ME, value);
        db.commit();
    }

    /**
     * The email address is kept apart from the profile keys, so it is neither written by
     * saveProfileDataOnDevice nor returned by getProfileDataFromDevice.
     */
    public String getEmailAddress() {
        return db.getString(EMAIL_ADDRESS);
    }

    public void setEmailAddress(String value) {
        db.setString(EMAIL_ADDRESS, value);
        db.commit();
    }

    /**
     * The subject area and both postal codes are stored as ints and every other field as a string.
     * getProfileDataFromDevice must read each key with the same type it was written with.
     */
    public void saveProfileDataOnDevice(UserDetails details) {
        db.setString(TITLE, details.getTitel());
        db.setString(FIRST_NAME, details.getVorName());
        db.setString(LAST_NAME, details.getName());
        db.setInt(SUBJECT_AREA, details.getFachrichtung());
        //work place
        db.setString(WORK_PLACE_CLINIC, details.getArbeitKlinic());
        db.setString(WORK_PLACE_DEPARTMENT, details.getArbeitAbteilung());
        db.setString(WORK_PLACE_STREET_HOUSE_NO, details.getArbeitStrabeHausnummer());
        db.setString(WORK_PLACE_CITY, details.getArbeitOrt());
        db.setInt(WORK_PLACE_POSTAL_CODE, details.getArbeitPostleitzahl());

        //home place
        db.setString(HOME_PLACE_CITY,  details.getZuhauseOrt());
        db.setString(HOME_PLACE_STREET_HOUSE_NO, details.getZuhauseStrabeHausnummer());
        db.setInt(HOME_PLACE_POSTAL_CODE, details.getZuhausePostleitzahl());

        //Telephone No
        db.setString(TELEPHONE1, details.getTelefon1());
        db.setString(TELEPHONE2, details.getTelefon2());

        // One commit covers all fourteen writes, so the profile is committed as a batch rather
        // than field by field.
        db.commit();
    }

    /**
     * Returns a new object built only from stored values. A field that was never saved gets
     * whatever TemporaryDataManager returns for a missing key. The login, remember-me, check and
     * sponsor flags are not part of this object.
     */
    public UserDetails getProfileDataFromDevice() {
        final UserDetails details = new UserDetails();
        details.setTitel(db.getString(TITLE));
        details.setVorName(db.getString(FIRST_NAME));
        details.setName(db.getString(LAST_NAME));

        details.setFachrichtung(db.getInt(SUBJECT_AREA));

        details.setArbeitKlinic(db.getString(WORK_PLACE_CLINIC));

        details.setArbeitStrabeHausnummer(db.getString(WORK_PLACE_STREET_HOUSE_NO));

        details.setArbeitOrt(db.getString(WORK_PLACE_CITY));

        details.setArbeitPostleitzahl(db.getInt(WORK_PLACE_POSTAL_CODE));

        details.setArbeitAbteilung(db.getString(WORK_PLACE_DEPARTMENT));

        details.setZuhauseStrabeHausnummer(db.getString(HOME_PLACE_STREET_HOUSE_NO));

        details.setZuhauseOrt(db.getString(HOME_PLACE_CITY));

        details.setZuhausePostleitzahl(db.getInt(HOME_PLACE_POSTAL_CODE));


        details.setTelefon1(db.getString(TELEPHONE1));
        details.setTelefon2(db.getString(TELEPHONE2));

        return details;
    }
}
