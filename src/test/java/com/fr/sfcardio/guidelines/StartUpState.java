package com.fr.sfcardio.guidelines;

import android.app.Application;
import android.content.ContentProvider;
import android.content.Context;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;

import com.fr.sfcardio.app_start_modules.gdpr.GDPR;
import com.fr.sfcardio.app_start_modules.gdpr.GDPRConsent;
import com.fr.sfcardio.app_start_modules.gdpr.GDPRConsentState;
import com.fr.sfcardio.app_start_modules.gdpr.GDPRLocation;
import com.fr.sfcardio.behavior.appbehavior.Constants;
import com.google.firebase.FirebaseApp;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.List;

/**
 * Test-only states the start-up begins from: a fresh process (the app's singletons dropped, as
 * Robolectric keeps classes loaded from one test to the next) and the state a passed licence
 * check leaves behind.
 */
public final class StartUpState {
    private static List<Field> singletons;

    private StartUpState() {
    }

    /**
     * Drops every singleton of the app (static field of the class's own type or named "instance")
     * and the process's FirebaseApp, creates the content providers that the manifest declares (as
     * Android does when it starts the app's process, which Robolectric leaves out), and counts the
     * background tasks from here on (BackgroundWork).
     */
    public static void freshProcess() throws Exception {
        BackgroundWork.count();
        if (singletons == null) {
            singletons = new ArrayList<>();
            collect(new File("target/classes/com/fr/sfcardio"), "com.fr.sfcardio");
        }
        for (Field f : singletons)
            f.set(null, null);
        Constants.clearBehaviorStaticData();
        Constants.splashVisible = false;
        Constants.appFirstDialogStatus = false;
        FirebaseApp.clearInstancesForTest();
        Application app = RuntimeEnvironment.getApplication();
        for (ProviderInfo provider : app.getPackageManager().getPackageInfo(app.getPackageName(), PackageManager.GET_PROVIDERS).providers)
            Robolectric.setupContentProvider(Class.forName(provider.name).asSubclass(ContentProvider.class), provider.authority);
        Constants.TAKE_SCREEN_SHOTS = false;
    }

    private static void collect(File dir, String pkg) {
        File[] files = dir.listFiles();
        if (files == null)
            return;
        for (File f : files) {
            if (f.isDirectory()) {
                collect(f, pkg + "." + f.getName());
            } else if (f.getName().endsWith(".class")) {
                try {
                    Class<?> c = Class.forName(pkg + "." + f.getName().replace(".class", ""), false, StartUpState.class.getClassLoader());
                    for (Field field : c.getDeclaredFields()) {
                        int m = field.getModifiers();
                        if (Modifier.isStatic(m) && !Modifier.isFinal(m) && !field.getType().isPrimitive()
                                && (field.getType() == c || field.getName().equals("instance"))) {
                            field.setAccessible(true);
                            singletons.add(field);
                        }
                    }
                } catch (Throwable ignored) {
                    // a class that cannot load holds no singleton yet
                }
            }
        }
    }

    /** Consent given and stored, and the licence check result stored as MainActivity.displayResult stores it. */
    public static void passedLicenceCheck(Context context) {
        GDPR.getInstance().init(context);
        GDPR.getInstance().setConsent(new GDPRConsentState(GDPRConsent.PERSONAL_CONSENT, GDPRLocation.IN_EAA_OR_UNKNOWN, 1L, 1));
        new SecuredSharedPreferences(context, "bb_pocket_app", "YOUR_PREFS_SECRET", true).put("isLicenseChecked", String.valueOf(true));
    }
}
