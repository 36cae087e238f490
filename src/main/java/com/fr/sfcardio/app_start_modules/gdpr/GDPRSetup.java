package com.fr.sfcardio.app_start_modules.gdpr;

/**
 * How the consent dialog is shown: the parties it names, whether "no consent" may be chosen,
 * whether a choice is forced (the dialog cannot be cancelled), the short or the long question, and
 * whether it is shown as a bottom sheet.
 */
public class GDPRSetup {
    private final GDPRDefinitions[] definitions;
    private boolean allowNoConsent = false;
    private boolean forceSelection = false;
    private boolean shortQuestion = false;
    private boolean bottomSheet = false;

    public GDPRSetup(GDPRDefinitions... definitions) {
        this.definitions = definitions;
    }

    public GDPRSetup withAllowNoConsent(boolean allowNoConsent) {
        this.allowNoConsent = allowNoConsent;
        return this;
    }

    public GDPRSetup withForceSelection(boolean forceSelection) {
        this.forceSelection = forceSelection;
        return this;
    }

    public GDPRSetup withShortQuestion(boolean shortQuestion) {
        this.shortQuestion = shortQuestion;
        return this;
    }

    public GDPRSetup withBottomSheet(boolean bottomSheet) {
        this.bottomSheet = bottomSheet;
        return this;
    }

    public GDPRDefinitions[] getDefinitions() {
        return definitions;
    }

    public boolean isAllowNoConsent() {
        return allowNoConsent;
    }

    public boolean isForceSelection() {
        return forceSelection;
    }

    public boolean isShortQuestion() {
        return shortQuestion;
    }

    public boolean isBottomSheet() {
        return bottomSheet;
    }
}
