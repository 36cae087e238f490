/*
 * Each test starts from setUp, which clears the cached UI and TOC behaviour instances and then
 * installs the sample. The tests read the TocView flags and load the FAQ, FachInfo and Ratgeber
 * trees from their stored web-service files. They also parse timestamps and build the guideline
 * and library design files.
 */
package com.fr.sfcardio.bb_modules.toc;

import android.content.Context;
import android.graphics.Color;

import com.fr.sfcardio.bb_modules.content.content_view.ContentNode;
import com.fr.sfcardio.bb_modules.toc.fach_info_toc.FachInfoTocBehavior;
import com.fr.sfcardio.bb_modules.toc.faq_toc.FAQDataNode;
import com.fr.sfcardio.bb_modules.toc.faq_toc.FAQTocBehavior;
import com.fr.sfcardio.bb_modules.toc.ratgeber_multilevel_toc.RatgeberMultiTocBehavior;
import com.fr.sfcardio.bb_modules.toc.ratgeber_multilevel_toc.RatgeberMultiTocDataNode;
import com.fr.sfcardio.bb_modules.toc.toclib.TreeView;
import com.fr.sfcardio.behavior.appbehavior.AppCommonUI;
import com.fr.sfcardio.behavior.appbehavior.Constants;
import com.fr.sfcardio.behavior.appbehavior.GuidelineTOCItemDesign;
import com.fr.sfcardio.behavior.appbehavior.LibraryTOCItemDesign;
import com.fr.sfcardio.behavior.appbehavior.ResourceNotFoundOrCorruptException;
import com.fr.sfcardio.behavior.appbehavior.TocViewBehaviour;
import com.fr.sfcardio.supporting_modules.DataBase.DataBaseTestSupport;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

/**
 * The TOC behaviours reading their keys of the shipped behavioural file, and the TOC files of the
 * shipped sample.
 */
@RunWith(RobolectricTestRunner.class)
public class TocBehavioursTest {

    private Context context;

    @Before
    public void setUp() throws Exception {
        context = RuntimeEnvironment.getApplication();
        AppCommonUI.reset();
        TocViewBehaviour.reset();
        DataBaseTestSupport.resetSingleton(FAQTocBehavior.class);
        DataBaseTestSupport.resetSingleton(FachInfoTocBehavior.class);
        DataBaseTestSupport.resetSingleton(RatgeberMultiTocBehavior.class);
        SampleResources.install(context);
    }

    @Test
    public void tocViewReadsItsFlagsAndFailsWithoutItsEntry() {
        TocViewBehaviour behaviour = TocViewBehaviour.getInstance(context);
        assertTrue(behaviour.isShowGuidelineTOC());
        assertFalse(behaviour.isShowSplashBeforeTOC());
        assertFalse(behaviour.isShowSubjectAreaTOC());

        // Reset first, so the next getInstance reads the configuration again and meets the missing
        // entry instead of returning the instance built above.
        TocViewBehaviour.reset();
        // This changes the shared configuration object; setUp installs the sample again before
        // each test.
        Constants.BehaviouralAppModuleObject.remove("TocView");
        try {
            TocViewBehaviour.getInstance(context);
            fail();
        } catch (RuntimeException expected) {
            // the entry is required
        }
    }

    @Test
    public void webServiceListsAreReadFromTheirStoredFiles() {
        FAQTocBehavior faq = FAQTocBehavior.getInstance(context);
        assertEquals(2, faq.getTabsTitle().length);
        // The two tabs must point at different stored result files.
        assertFalse(faq.getResultPath(0).equals(faq.getResultPath(1)));
        // getChildAt(1) is the root's second child. The test expects the pathogen Masern there,
        // with a question as its own second child whose HTML starts with the question as an h3
        // heading.
        TreeView<ContentNode> pathogen = FAQTocBehavior.loadFAQPathogenToc(context);
        assertEquals("Masern", pathogen.getRootNode().getChildAt(1).getNameTree());
        FAQDataNode question = (FAQDataNode) pathogen.getRootNode().getChildAt(1).getChildAt(1);
        assertTrue(question.makeQAHtmlData().startsWith("<h3>Wer sollte geimpft werden?</h3>"));
        // After FAQ file 1 is deleted, its general loader is expected to return null rather than
        // throw.
        assertTrue(new File(FAQTocBehavior.getFAQFilePath(context, 1)).delete());
        assertNull(FAQTocBehavior.loadFAQGeneralToc(context));

        FachInfoTocBehavior.getInstance(context);
        // The trade-name tree marks this entry as a PDF and keeps the PDF file name as its page.
        // The pathogen tree reaches the same file one level deeper.
        ContentNode tradeName = (ContentNode) FachInfoTocBehavior.loadTradeNameFachInfoTocTree(context).getRootNode().getChildAt(1);
        assertTrue(tradeName.isHasPDF());
        assertEquals("sample_vaccine.pdf", tradeName.getHtmlPage());
        assertEquals("sample_vaccine.pdf",
                FachInfoTocBehavior.loadPathogenFachInfoTocTree(context).getRootNode().getChildAt(1).getChildAt(1).getHtmlPage());

        RatgeberMultiTocBehavior.getInstance(context);
        TreeView<ContentNode> ratgeber = RatgeberMultiTocBehavior.loadRatgeberToc(context);
        assertTrue(ratgeber.getRootNode().getChildAt(1).getChildAt(1) instanceof RatgeberMultiTocDataNode);
        // ISO UTC text parses to epoch milliseconds: 31 January 2020 at 10:00 UTC is 1580428800
        // seconds for the day plus 36000, giving 1580464800000 ms. Text in any other form gives 0
        // instead of an exception.
        assertEquals(1580464800000L, FAQTocBehavior.getTimestampFromStr("2020-01-31T10:00:00.000Z"));
        assertEquals(0L, FAQTocBehavior.getTimestampFromStr("31.01.2020"));
    }

    @Test
    public void designFilesGiveOneLookPerLevel() throws Exception {
        GuidelineTOCItemDesign design = new GuidelineTOCItemDesign(context, "1");
        // Six entries are expected. The first is blue, with the single background colour #1E5AA0
        // stored as a parsed int.
        assertEquals(6, design.getNavigationBarColorsArrayList().size());
        assertEquals("blue", design.getNavigationBarColorsArrayList().get(0).getColorCode());
        assertArrayEquals(new int[]{Color.parseColor("#1E5AA0")}, design.getNavigationBarColorsArrayList().get(0).getListItemBgColor());
        assertEquals(6, new LibraryTOCItemDesign(context, "Professional").getNavigationBarColorsArrayList().size());
        try {
            // A missing design file is reported by an exception from the constructor, not by an
            // empty list.
            new GuidelineTOCItemDesign(context, "99");
            fail();
        } catch (ResourceNotFoundOrCorruptException expected) {
            // no design file for this guideline
        }
    }
}
