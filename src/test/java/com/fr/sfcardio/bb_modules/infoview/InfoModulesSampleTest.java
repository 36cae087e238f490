/*
 * Installs the shipped sample resource tree, clears the cached instance of each info and extra
 * module behaviour listed below, then builds each one again and checks a few of the values it
 * read. The resets must come after the install and before the first getInstance call. Otherwise an
 * instance built from another configuration earlier in the same run would be reused. After the
 * behaviours are built, the test checks that the HTML pages named by three of them exist under the
 * extra HTML folder. Last, it checks that the video manager narrows its list by guideline id.
 */
package com.fr.sfcardio.bb_modules.infoview;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Context;

import com.fr.sfcardio.app_start_modules.disclaimer.DisclaimerBehavior;
import com.fr.sfcardio.app_start_modules.rate_pop_up.RatePopupBehavior;
import com.fr.sfcardio.app_start_modules.subject_area_popup.SubjectAreaPopupViewBehavior;
import com.fr.sfcardio.bb_modules.infoview.bbtools.BBAppsBehaviour;
import com.fr.sfcardio.bb_modules.infoview.calendar.CalendarTocBehaviour;
import com.fr.sfcardio.bb_modules.infoview.extra.ValdoxanBehaviour;
import com.fr.sfcardio.bb_modules.infoview.how_to_use.HowToUseBehaviour;
import com.fr.sfcardio.bb_modules.infoview.jumping.CrossAppBehaviour;
import com.fr.sfcardio.bb_modules.infoview.jumping.EmailConfigurationBehaviour;
import com.fr.sfcardio.bb_modules.newstool.NewsContentBehaviour;
import com.fr.sfcardio.bb_modules.toc.SampleResources;
import com.fr.sfcardio.behavior.appbehavior.Constants;
import com.fr.sfcardio.behavior.appbehavior.SocialMediaPopupViewBehavior;
import com.fr.sfcardio.behavior.appbehavior.VideoViewBehaviour;
import com.fr.sfcardio.extra_modules.ad_slider.SponsorImageBehaviour;
import com.fr.sfcardio.extra_modules.sponsor.SponsorBehavior;
import com.fr.sfcardio.extra_modules.video_list.VideoManagerBehavior;
import com.fr.sfcardio.supporting_modules.utils.io.JSONReader;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;

/**
 * The info and extra modules read the shipped sample configuration and its files.
 */
@RunWith(RobolectricTestRunner.class)
public class InfoModulesSampleTest {

    /**
     * One test covers all the modules, so the first failing assertion hides every check after it.
     */
    @Test
    public void modulesLoadFromTheSampleConfiguration() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // Copies the assets into the app's resource folder and loads the behavioural files, so the
        // behaviours below are built from the sample configuration.
        SampleResources.install(context);
        // Other tests may have built these from their own configuration.
        BBAppsBehaviour.reset();
        CalendarTocBehaviour.reset();
        HowToUseBehaviour.reset();
        ValdoxanBehaviour.reset();
        SponsorBehavior.reset();
        NewsContentBehaviour.reset();
        DisclaimerBehavior.reset();
        SubjectAreaPopupViewBehavior.reset();
        RatePopupBehavior.reset();
        CrossAppBehaviour.reset();
        EmailConfigurationBehaviour.reset();
        SocialMediaPopupViewBehavior.reset();
        VideoViewBehaviour.reset();
        VideoManagerBehavior.reset();

        // Each behaviour throws when a key it needs is missing from the shipped file.
        BBAppsBehaviour.getInstance(context);
        CalendarTocBehaviour.getInstance(context);
        HowToUseBehaviour.getInstance(context);
        ValdoxanBehaviour.getInstance(context);
        SponsorBehavior.getInstance(context);
        NewsContentBehaviour.getInstance(context);
        DisclaimerBehavior.getInstance(context);
        SubjectAreaPopupViewBehavior.getInstance(context);
        // The sample configuration is expected to give the rate popup an occurrence of 5.
        assertEquals(5, RatePopupBehavior.getInstance(context).getOccurrence());
        // Package names are looked up by app id. Id 1 is listed in the sample, while id 2 is not
        // and gives null rather than an exception.
        assertEquals("com.example.guidelines.pneumology", CrossAppBehaviour.getInstance().getPackageName(1));
        assertNull(CrossAppBehaviour.getInstance().getPackageName(2));
        // The first e-mail configuration is expected to hold exactly one recipient address.
        assertArrayEquals(new String[]{"feedback@example.com"},
                EmailConfigurationBehaviour.getInstance(context).getEmailConfigurationList().get(0).getToEmailId());
        assertEquals(2, SocialMediaPopupViewBehavior.getInstance().getPopupItemFromHashMap("socialMedia").size());
        // The arrays are compared in order, so the view ids must come as "1" and then "6".
        assertArrayEquals(new String[]{"1", "6"}, SponsorImageBehaviour.init().getListOfViews());
        assertEquals(2, VideoViewBehaviour.getInstance(context).getVideoItemList().size());

        // The pages the modules show are shipped.
        String html = Constants.getExtraHtmlFilePath(context).substring("file://".length());
        assertEquals(true, new File(html + "/HowToUse/" + HowToUseBehaviour.getInstance(context).getHtmlPageName()).exists());
        assertEquals(true, new File(html + "/Sponsor/" + SponsorBehavior.getInstance(context).getHtmlPageName()).exists());
        assertEquals(true, new File(html + "/Valdoxan/" + ValdoxanBehaviour.getInstance(context).getHtmlPageName()).exists());

        // The video manager lists a guideline's own videos, and all videos for no guideline.
        VideoManagerBehavior videoManager = VideoManagerBehavior.getInstance(context);
        // Each call is given its own freshly read copy of the list file. With GL1 one entry is
        // expected, and with null two are expected.
        assertEquals(1, videoManager.videoListForIndividualGuideline(
                JSONReader.readJsonFileToObject(Constants.getVideoManagerListJsonFilePath(context)), "GL1").size());
        assertEquals(2, videoManager.videoListForIndividualGuideline(
                JSONReader.readJsonFileToObject(Constants.getVideoManagerListJsonFilePath(context)), null).size());
    }
}
