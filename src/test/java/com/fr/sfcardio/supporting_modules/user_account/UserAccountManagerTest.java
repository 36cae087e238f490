/*
 * Checks that UserAccountManager's SOAP login reports 200 or 401 against a ContentServerStandIn
 * that serves one account from a temporary folder. The helper login runs doLogin with a callback
 * that turns the reply into a status code. The test points the "userAccountServiceUrl" behaviour
 * setting at that server before the manager is built, then tries three credential pairs.
 */
package com.fr.sfcardio.supporting_modules.user_account;

import static org.junit.Assert.assertEquals;

import com.fr.sfcardio.behavior.appbehavior.Constants;
import com.fr.sfcardio.supporting_modules.ContentServerStandIn;
import com.fr.sfcardio.supporting_modules.utils.network.OnSoapResponse;

import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

/**
 * The SOAP login of the user account against the user-account stand-in, at the address of the
 * "userAccountServiceUrl" setting.
 */
@RunWith(RobolectricTestRunner.class)
public class UserAccountManagerTest {
    /**
     * Gives each test new temporary folders, which JUnit deletes after the test, so the account
     * file and server state don't carry over between runs.
     */
    @Rule
    public TemporaryFolder temp = new TemporaryFolder();

    /**
     * Returns the status the callback stored. It reads the array right after doLogin returns, so
     * it gets a real code only if doLogin has run the callback by then; otherwise it returns -1.
     */
    private static int login(UserAccountManager manager, String user, String password) {
        // A one-element array lets the anonymous callback write a value back. -1 means no reply
        // was parsed.
        final int[] status = {-1};
        manager.doLogin(user, password, new OnSoapResponse() {
            @Override
            public Object OnResponseComplete(SoapSerializationEnvelope envelope) {
                try {
                    // The first body property is a JSON string, and the status code is its
                    // RESULT_QUERY_STATUS field.
                    status[0] = new JSONObject(((SoapObject) envelope.bodyIn).getPropertyAsString(0))
                            .getInt(UserAccountManager.RESULT_QUERY_STATUS);
                } catch (Exception e) {
                    // A reply with no parsable status fails the test here instead of leaving -1 to
                    // be compared.
                    throw new AssertionError(e);
                }
                return null;
            }
        });
        return status[0];
    }

    @Test
    public void soapLoginAcceptedAndRefused() throws Exception {
        File root = temp.newFolder("root");
        // One activated account keyed by its e-mail, written into the root folder the server is
        // built on.
        Files.write(new File(root, "accounts.json").toPath(),
                "{\"doc@clinic.example\": {\"password\": \"s3cret\", \"activated\": true, \"activationKey\": \"1\", \"profile\": {}}}"
                        .getBytes(StandardCharsets.UTF_8));
        // try-with-resources closes the server even when an assertion fails. The second folder
        // holds the server's own state.
        try (ContentServerStandIn server = new ContentServerStandIn(root, temp.newFolder("state"))) {
            // Replaces the whole behaviour object with one that holds only the service address, so
            // the manager sends its requests to this server.
            Constants.BaseBehavioralFileObject = new JSONObject().put("userAccountServiceUrl",
                    server.url("ap2015/ws/userAccount/UserAccountRequestHandler.php"));
            UserAccountManager manager = new UserAccountManager();
            // The right password gives 200. A wrong password and an unknown user both give 401.
            assertEquals(200, login(manager, "doc@clinic.example", "s3cret"));
            assertEquals(401, login(manager, "doc@clinic.example", "wrong"));
            assertEquals(401, login(manager, "nobody@clinic.example", "s3cret"));
        }
    }
}
