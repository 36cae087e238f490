/*
 * Client for the UserAccountRequestHandler SOAP service, covering existence checks, registration,
 * activation, login, profile read and write, password change and the subject-area list. Each call
 * builds a fresh SoapWebserviceManager and packs its arguments into a JSON string sent as the
 * single "Data" SOAP parameter. The outcome goes to the supplied OnSoapResponse, and the service
 * URL is re-read from the base behavioral file on every call. IOException and
 * XmlPullParserException are printed and swallowed, so these methods return normally with no
 * failure signal beyond the stack trace. decodeProfileInfo maps a JSON object with the same field
 * names that saveProfileInfo sends back into a UserDetails.
 */
package com.fr.sfcardio.supporting_modules.user_account;

import android.content.ContentValues;

import com.fr.sfcardio.behavior.appbehavior.Constants;
import com.fr.sfcardio.supporting_modules.utils.network.OnSoapResponse;
import com.fr.sfcardio.supporting_modules.utils.network.SoapWebserviceManager;

import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;
import org.xmlpull.v1.XmlPullParserException;

public class UserAccountManager {

	public final static String RESULT_QUERY_STATUS = "QueryStatus";

	/**
	 * Address of the UserAccountRequestHandler service: the "userAccountServiceUrl" setting of the
	 * base behavioural file.
	 */
	private static String getServiceUrl() {
		// optString yields an empty string rather than throwing when the setting is missing, so
		// the problem only shows up when the request is made.
		return Constants.BaseBehavioralFileObject.optString("userAccountServiceUrl");
	}

	public void isUsernameAlreasyExist(String value, OnSoapResponse onSoapResponse) {
		// Every method here uses this namespace, and the SOAPAction it passes is this namespace
		// plus "#" and the method name.
		SoapWebserviceManager soapWebserviceManager = new SoapWebserviceManager("urn:UserAccountRequestHandler");
		// JSONObject.quote wraps the value in quotes and escapes it, so input such as a"b becomes
		// {"emailAddress":"a\"b"} and the payload stays valid JSON.
		String Data = "{\"emailAddress\":" + JSONObject.quote(value) + "}";
		ContentValues soap_params = new ContentValues();
		soap_params.put("Data", Data);
		try {
			soapWebserviceManager.executeWebservice(getServiceUrl(),
					"CheckUserExistance", "urn:UserAccountRequestHandler#CheckUserExistance", soap_params, onSoapResponse);
		} catch (IOException | XmlPullParserException e) {
			// The failure is only printed; the caller receives no exception or return value to act
			// on.
			e.printStackTrace();
		}
	}

	public void registerAccount(String value, String password, OnSoapResponse onSoapResponse) {
		SoapWebserviceManager soapWebserviceManager = new SoapWebserviceManager("urn:UserAccountRequestHandler");
		// The payload keys, including the capitalised "Password", are sent exactly as written, so
		// renaming one changes the request the service receives.
		String Data = "{\"emailAddress\":" + JSONObject.quote(value) + ",\"Password\":" + JSONObject.quote(password) + "}";
		ContentValues soap_params = new ContentValues();
		soap_params.put("Data", Data);
		try {
			soapWebserviceManager.executeWebservice(getServiceUrl(),
					"RegisterUserAccount", "urn:UserAccountRequestHandler#RegisterUserAccount", soap_params, onSoapResponse);
		} catch (IOException | XmlPullParserException e) {
			e.printStackTrace();
		}
	}

	public void resendActivationMail(String email, OnSoapResponse onSoapResponse) {
		SoapWebserviceManager soapWebserviceManager = new SoapWebserviceManager("urn:UserAccountRequestHandler");
		// Carries the same single-field payload shape as the existence and activation-status
		// checks.
		String Data = "{\"emailAddress\":" + JSONObject.quote(email) + "}";
		ContentValues soap_params = new ContentValues();
		soap_params.put("Data", Data);

		try {
			soapWebserviceManager.executeWebservice(getServiceUrl(),
					"SendActivationKeyEmail", "urn:UserAccountRequestHandler#SendActivationKeyEmail", soap_params, onSoapResponse);
		} catch (IOException | XmlPullParserException e) {
			e.printStackTrace();
		}
	}

	public void checkAccountActivation(String user, OnSoapResponse onSoapResponse) {
		SoapWebserviceManager soapWebserviceManager = new SoapWebserviceManager("urn:UserAccountRequestHandler");
		// Takes the account email as user, sent under the same key as the other lookups.
		String Data = "{\"emailAddress\":" + JSONObject.quote(user) + "}";
		ContentValues soap_params = new ContentValues();
		soap_params.put("Data", Data);
		try {
			soapWebserviceManager.executeWebservice(getServiceUrl(),
					"AccountActivationStatus", "urn:UserAccountRequestHandler#AccountActivationStatus", soap_params, onSoapResponse);
		} catch (IOException | XmlPullParserException e) {
			e.printStackTrace();
		}
	}

	public void activateAccount(String user, String key, OnSoapResponse onSoapResponse) {
		SoapWebserviceManager soapWebserviceManager = new SoapWebserviceManager("urn:UserAccountRequestHandler");
		// The key "ActivaionKey" is sent as spelled here; changing it changes the request the
		// service receives.
		String Data = "{\"emailAddress\":" + JSONObject.quote(user) + ",\"ActivaionKey\":" + JSONObject.quote(key) + "}";
		ContentValues soap_params = new ContentValues();
		soap_params.put("Data", Data);
		try {
			soapWebserviceManager.executeWebservice(getServiceUrl(),
					"ActivateMyaccount", "urn:UserAccountRequestHandler#ActivateMyaccount", soap_params, onSoapResponse);
		} catch (IOException | XmlPullParserException e) {
			e.printStackTrace();
		}
	}

	/**
	 * "user_name" comes from the username argument, while "email_id" is taken from
	 * the user argument.
	 */
	public void saveProfileInfo(String username, String user, UserDetails details, OnSoapResponse onSoapResponse) {
		SoapWebserviceManager soapWebserviceManager = new SoapWebserviceManager("urn:UserAccountRequestHandler");
		// Numeric profile fields are sent as quoted strings through String.valueOf; for example a
		// zip code of 10115 becomes "10115". decodeProfileInfo still reads them with getInt, which
		// org.json accepts for numeric strings.
		String Data = "{\"title\":" + JSONObject.quote(details.getTitel()) + ",\"first_name\":" + JSONObject.quote(details.getVorName()) +
				",\"last_name\":" + JSONObject.quote(details.getName()) + ",\"email_id\": " + JSONObject.quote(user) +
				",\"user_name\":" + JSONObject.quote(username) + ",\"subject_area\":" + JSONObject.quote(String.valueOf(details.getFachrichtung())) +
				",\"hospital\":" + JSONObject.quote(details.getArbeitKlinic()) + ",\"department\":" + JSONObject.quote(details.getArbeitAbteilung()) +
				",\"hospital_address\":" + JSONObject.quote(details.getArbeitStrabeHausnummer()) + ",\"hospital_city\" : " + JSONObject.quote(details.getArbeitOrt()) +
				",\"hospital_zip_code\": " + JSONObject.quote(String.valueOf(details.getArbeitPostleitzahl())) + ",\"home_address\": " + JSONObject.quote(details.getZuhauseStrabeHausnummer()) +
				",\"home_city\":" + JSONObject.quote(details.getZuhauseOrt()) + ",\"home_zip_code\": " + JSONObject.quote(String.valueOf(details.getZuhausePostleitzahl())) +
				",\"telephone_1\":" + JSONObject.quote(details.getTelefon1()) +
				",\"telephone_2\":" + JSONObject.quote(details.getTelefon2()) + "}";

		ContentValues soap_params = new ContentValues();
		// The whole profile travels as one JSON string in the "Data" parameter.
		soap_params.put("Data", Data);
		try {
			soapWebserviceManager.executeWebservice(getServiceUrl(),
					"UpdateUserInformation", "urn:UserAccountRequestHandler#UpdateUserInformation", soap_params, onSoapResponse);
		} catch (IOException | XmlPullParserException e) {
			e.printStackTrace();
		}
	}

	public void fetchProfileInfo(String user, OnSoapResponse onSoapResponse) {
		// Sends only the email, and the profile comes back through the callback rather than as a
		// return value.
		SoapWebserviceManager soapWebserviceManager = new SoapWebserviceManager("urn:UserAccountRequestHandler");
		String Data = "{\"emailAddress\":" + JSONObject.quote(user) + "}";
		ContentValues soap_params = new ContentValues();
		soap_params.put("Data", Data);
		try {
			soapWebserviceManager.executeWebservice(getServiceUrl(),
					"GetUserDetails", "urn:UserAccountRequestHandler#GetUserDetails", soap_params, onSoapResponse);
		} catch (IOException | XmlPullParserException e) {
			e.printStackTrace();
		}
	}

	public void changePassword(String email, String oldPassword, String newPassword, OnSoapResponse onSoapResponse) {
		SoapWebserviceManager soapWebserviceManager = new SoapWebserviceManager("urn:UserAccountRequestHandler");
		// The old and new passwords are sent together in one payload.
		String Data = "{\"emailAddress\":" + JSONObject.quote(email) + ",\"oldPassword\":" + JSONObject.quote(oldPassword) + ",\"newPassword\":" + JSONObject.quote(newPassword) + "}";
		ContentValues soap_params = new ContentValues();
		soap_params.put("Data", Data);
		try {
			soapWebserviceManager.executeWebservice(getServiceUrl(),
					"UpdateMyPassword", "urn:UserAccountRequestHandler#UpdateMyPassword", soap_params, onSoapResponse);
		} catch (IOException | XmlPullParserException e) {
			e.printStackTrace();
		}

	}

	/**
	 * Every key is required; getString or getInt throw JSONException when any field is absent or,
	 * for getInt, not numeric, so one bad field fails the whole decode.
	 */
	public UserDetails decodeProfileInfo(JSONObject jsonObject) throws JSONException {

		UserDetails userDetails = new UserDetails();
		userDetails.setTitel(jsonObject.getString("title"));
		userDetails.setVorName(jsonObject.getString("first_name"));
		userDetails.setName(jsonObject.getString("last_name"));
		userDetails.setUsername(jsonObject.getString("user_name"));
		userDetails.setEmailId(jsonObject.getString("email_id"));
		// subject_area and both zip codes are read as ints, matching the int values
		// saveProfileInfo converts to strings.
		userDetails.setFachrichtung(jsonObject.getInt("subject_area"));
		userDetails.setArbeitKlinic(jsonObject.getString("hospital"));
		userDetails.setArbeitAbteilung(jsonObject.getString("department"));
		userDetails.setArbeitStrabeHausnummer(jsonObject.getString("hospital_address"));
		userDetails.setArbeitOrt(jsonObject.getString("hospital_city"));
		userDetails.setArbeitPostleitzahl(jsonObject.getInt("hospital_zip_code"));
		userDetails.setZuhauseStrabeHausnummer(jsonObject.getString("home_address"));
		userDetails.setZuhauseOrt(jsonObject.getString("home_city"));
		userDetails.setZuhausePostleitzahl(jsonObject.getInt("home_zip_code"));
		userDetails.setTelefon1(jsonObject.getString("telephone_1"));
		userDetails.setTelefon2(jsonObject.getString("telephone_2"));
		return userDetails;
	}

	/**
	 * The only method that returns executeWebservice's result, and the only one sending no "Data"
	 * parameter.
	 */
	public Object getSubjectAreaList(OnSoapResponse onSoapResponse) {
		SoapWebserviceManager soapWebserviceManager = new SoapWebserviceManager("urn:UserAccountRequestHandler");
		ContentValues soap_params = new ContentValues();
		try {
			return soapWebserviceManager.executeWebservice(getServiceUrl(),
					"ListOFsubjectAreaForUser", "urn:UserAccountRequestHandler#ListOFsubjectAreaForUser", soap_params, onSoapResponse);
		} catch (IOException | XmlPullParserException e) {
			e.printStackTrace();
		}
		// Reached only after a swallowed exception, so null means the request could not be made.
		return null;
	}

	public void doLogin(String user, String password, OnSoapResponse onSoapResponse) {
		SoapWebserviceManager soapWebserviceManager = new SoapWebserviceManager("urn:UserAccountRequestHandler");
		// Carries the same payload shape as registerAccount, under a different SOAP method.
		String Data = "{\"emailAddress\":" + JSONObject.quote(user) + ",\"Password\":" + JSONObject.quote(password) + "}";
		ContentValues soap_params = new ContentValues();
		soap_params.put("Data", Data);
		try {
			soapWebserviceManager.executeWebservice(getServiceUrl(),
					"VerifyLoginDetails", "urn:UserAccountRequestHandler#VerifyLoginDetails", soap_params, onSoapResponse);
		} catch (IOException | XmlPullParserException e) {
			e.printStackTrace();
		}
	}
}
