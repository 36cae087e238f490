/*
 * Resets the app's static singletons and copies the shipped resource assets before every test,
 * then drives Constants.initInitialData and the behaviour singletons built from what it loads.
 * Tests change the loaded JSON in memory or overwrite the behavioural file on disk. A reload needs
 * clearBehaviorStaticData before initInitialData runs again. Target parsing is checked apart from
 * any file.
 */
package com.fr.sfcardio.behavior.appbehavior;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.content.Context;

import com.fr.sfcardio.extra_modules.glossar.GlossarBehavior;
import com.fr.sfcardio.supporting_modules.utils.io.AssetsManager;
import com.fr.sfcardio.supporting_modules.utils.io.JSONReader;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileWriter;
import java.lang.reflect.Field;

/**
 * The shipped behavioural files as the start-up copies and loads them, and the behaviours built
 * from them.
 */
@RunWith(RobolectricTestRunner.class)
public class ConfigurationCoreTest {

    private Context context;

    @Before
    public void setUp() throws Exception {
        com.fr.sfcardio.guidelines.StartUpState.freshProcess();
        context = RuntimeEnvironment.getApplication();
        // A fresh app: no stored language, no loaded objects or behaviours.
        Field instance = AppInfoManager.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
        Constants.clearBehaviorStaticData();
        GlossarBehavior.reset();
        // Copies the files under the assets folder resource into the base resource path, so that
        // initInitialData finds the shipped files as it would after a first start's copy.
        new AssetsManager(context).copyfilesFromAssets("resource", context.getAssets().list("resource"),
                Constants.getBaseResoursePath(context), false);
    }

    @Test
    public void firstStartLoadsTheShippedFilesInTheDefaultLanguage() throws Exception {
        Constants.initInitialData(context);

        // With no language stored, the default DE is chosen.
        assertEquals("DE", Constants.LANGUAGE_NAME);
        assertTrue(new File(Constants.getBehavioralFilePath(context)).exists());
        BaseBehavior base = BaseBehavior.getInstance();
        assertTrue(base.isPaidApp());
        assertTrue(base.isLanguageAvailable("de"));
        assertFalse(base.isLanguageAvailable("fr"));
        // The licence file ships without a key.
        assertEquals("", JSONReader.readJsonFileToObject(Constants.getLicenseBehaviouralFilePath(context))
                .getJSONObject("License").getString("publicKey"));
        assertEquals("OK", CommonStringBehavior.getInstance().getOkButtonTitle());
        assertEquals("SF Cardio", AppCommonUI.getInstance(context).getGeneralInformation().getAppName());
        assertTrue(Constants.BehaviouralAppModuleExtraObject.has("Glossary"));
    }

    @Test
    public void aScreenBehaviourReadsItsObjectAndItsHeader() throws Exception {
        Constants.initInitialData(context);
        // Edits the loaded Glossary object in memory before the behaviour is first built, so the
        // behaviour reads these values in place of the shipped ones.
        JSONObject glossary = Constants.BehaviouralAppModuleExtraObject.getJSONObject("Glossary");
        glossary.put("htmlPageName", "terms");
        glossary.put("navigationBarContains", new JSONObject("{\"leftViews\": [\"home\", \"client\"], \"rightViews\": [\"back\"]}"));

        GlossarBehavior behavior = GlossarBehavior.getInstance(context);
        // The htmlPageName "terms" comes back with .html added.
        assertEquals("terms.html", behavior.getHtmlPageName());
        assertEquals("Glossar", behavior.getTitle());
        // With home first among the left views, the left button type is 0; once home and back are
        // removed, it becomes -1.
        assertEquals(0, behavior.getNavigationLeftButtonType());
        assertEquals("client.png", behavior.getClientIconInfo().getImage());
        assertNull(behavior.getBgImage(1));

        behavior.removeNavigationHomeBackObjects();
        // Of home and client, only client stays, and the name list and the view list shrink
        // together; back was the only right view.
        assertEquals(1, behavior.getLeftViewsNames().size());
        assertEquals(behavior.getLeftViewsNames().size(), behavior.getLeftViews().size());
        assertTrue(behavior.getRightViewsNames().isEmpty());
        assertEquals(-1, behavior.getNavigationLeftButtonType());
    }

    @Test
    public void aMissingOrBrokenFileFailsTheBehavioursReadingIt() throws Exception {
        Constants.initInitialData(context);
        Constants.BehaviouralAppModuleExtraObject.remove("Glossary");
        try {
            // Without its object in the extras, building the screen's behaviour fails with an
            // unchecked exception.
            GlossarBehavior.getInstance(context);
            fail("a screen without its object");
        } catch (RuntimeException expected) {
            // ResourceNotFoundOrCorruptException, rethrown unchecked
        }

        // Overwrites the behavioural file with truncated JSON; the static data is then cleared so
        // that the next initInitialData reads the file again.
        FileWriter writer = new FileWriter(Constants.getBehavioralFilePath(context));
        writer.write("{\"appCommonStrings\": ");
        writer.close();
        Constants.clearBehaviorStaticData();
        Constants.initInitialData(context);
        try {
            CommonStringBehavior.getInstance();
            fail("a corrupt behavioral file");
        } catch (RuntimeException expected) {
            // ResourceNotFoundOrCorruptException, rethrown unchecked
        }
        // The base behaviour lies in another file and still loads.
        assertTrue(BaseBehavior.getInstance().isPaidApp());
    }

    @Test
    public void aLanguageChangeKeepsThePreviousLanguageForItsCleanUp() {
        AppInfoManager appInfoManager = AppInfoManager.getInstance(context);
        // Storing DE and then EN makes DE the previous language, which is kept so its files can be
        // found for clean-up.
        appInfoManager.setCurrentLanguage("DE");
        appInfoManager.setCurrentLanguage("EN");
        Constants.initInitialData(context);

        assertEquals("EN", Constants.LANGUAGE_NAME);
        // The previous path is the base resource path plus the previous language's folder.
        assertEquals(Constants.getBaseResoursePath(context) + File.separator + "DE", Constants.getPreviousResoursePath(context));
        assertTrue(Constants.getBehavioralFilePath(context).contains(File.separator + "EN" + File.separator));
    }

    @Test
    public void targetsAreReadFromTheObjectOrItsOnClickParts() throws Exception {
        // id is read at the top level in one case and under onClick.android in the other; Extra
        // becomes the first extra, and with no Extra key the first extra is empty.
        Target direct = Target.init(new JSONObject("{\"id\": 16, \"Extra\": \"x\"}"));
        Target nested = Target.init(new JSONObject("{\"onClick\": {\"android\": {\"id\": 24}}}"));
        assertEquals(16, direct.getId());
        assertEquals("x", direct.getExtras()[0]);
        assertEquals(24, nested.getId());
        assertEquals("", nested.getExtras()[0]);
    }
}
