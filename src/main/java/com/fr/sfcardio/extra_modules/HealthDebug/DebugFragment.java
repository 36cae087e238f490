package com.fr.sfcardio.extra_modules.HealthDebug;

import android.app.Activity;
import android.app.Fragment;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.fr.sfcardio.behavior.appbehavior.AppInfoManager;
import com.fr.sfcardio.behavior.appbehavior.Constants;
import com.fr.sfcardio.guidelines.R;
import com.fr.sfcardio.supporting_modules.utils.io.LogCatManager;

import java.io.File;

/**
 * The health check (view code 1035): a report on the installed app and its content files, which
 * the user can send by mail, and a switch into debug mode (the host marks it with a red bar, and
 * the next content page opened starts the screenshot run).
 * The argument "reportType" 1 adds the list of the content folders to the report.
 */
public class DebugFragment extends Fragment {

    /**
     * Implemented by the host activity to be told that debug mode was switched on.
     */
    public interface DebugDataPassingInterface {
        void transferData(boolean appDebug);
    }

    /**
     * The host given through getInstance; the report is made with it while the fragment is not
     * attached.
     */
    private Activity hostActivity;
    private String report;

    /**
     * Hands the fragment its host activity, which must implement DebugDataPassingInterface to
     * offer debug mode.
     */
    public void getInstance(Activity activity) {
        hostActivity = activity;
    }

    /**
     * Builds the health report and writes it to the log.
     *
     * @return the report
     */
    public String doDebug() {
        Context context = getActivity() != null ? getActivity() : hostActivity;
        int reportType = getArguments() != null ? getArguments().getInt("reportType") : 0;
        report = buildReport(context, reportType);
        LogCatManager.printLog(report);
        return report;
    }

    static String buildReport(Context context, int reportType) {
        StringBuilder builder = new StringBuilder();
        String versionName;
        try {
            versionName = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            LogCatManager.printLog(e);
            versionName = "?";
        }
        AppInfoManager appInfoManager = AppInfoManager.getInstance(context);
        builder.append("App: ").append(context.getPackageName()).append(' ').append(versionName).append('\n');
        builder.append("Device: ").append(Build.MANUFACTURER).append(' ').append(Build.MODEL)
                .append(", Android ").append(Build.VERSION.RELEASE).append('\n');
        builder.append("Language: ").append(appInfoManager.getCurrentLanguage()).append('\n');
        builder.append("App starts: ").append(appInfoManager.getAppOpenCount()).append('\n');
        appendFileState(builder, "Base behavioural file", Constants.getBaseBehaviouralFilePath(context));
        appendFileState(builder, "Behavioural file", Constants.getBehavioralFilePath(context));
        appendFileState(builder, "Licence behavioural file", Constants.getLicenseBehaviouralFilePath(context));
        File resources = new File(Constants.getResoursePath(context));
        builder.append("Free space: ").append(context.getFilesDir().getFreeSpace() / (1024 * 1024)).append(" MB\n");
        if (reportType == 1) {
            String[] folders = resources.list();
            builder.append("Content folders: ");
            if (folders == null) {
                builder.append("none");
            } else {
                for (int i = 0; i < folders.length; i++) {
                    builder.append(i > 0 ? ", " : "").append(folders[i]);
                }
            }
            builder.append('\n');
        }
        return builder.toString();
    }

    private static void appendFileState(StringBuilder builder, String name, String path) {
        builder.append(name).append(": ").append(new File(path).exists() ? "present" : "MISSING").append('\n');
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.layout_debug, container, false);
        ((TextView) view.findViewById(R.id.txtDebugReport)).setText(doDebug());
        Button debugMode = (Button) view.findViewById(R.id.btnDebugMode);
        final Activity activity = getActivity();
        if (activity instanceof DebugDataPassingInterface) {
            debugMode.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // the next content page opened starts the screenshot run through the pages
                    Constants.TAKE_SCREEN_SHOTS = true;
                    ((DebugDataPassingInterface) activity).transferData(true);
                }
            });
        } else {
            debugMode.setVisibility(View.GONE);
        }
        view.findViewById(R.id.btnDebugSendReport).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Intent.ACTION_SEND);
                intent.setType("text/plain");
                intent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.debug_report_subject));
                intent.putExtra(Intent.EXTRA_TEXT, report);
                try {
                    startActivity(Intent.createChooser(intent, getString(R.string.debug_send_report)));
                } catch (ActivityNotFoundException e) {
                    LogCatManager.printLog(e);
                }
            }
        });
        return view;
    }
}
