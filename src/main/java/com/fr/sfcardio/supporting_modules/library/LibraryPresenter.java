/*
 * Empty presenter named by LibraryFragment's RequiresPresenter annotation; adds nothing to
 * Presenter.
 */
package com.fr.sfcardio.supporting_modules.library;

import com.fr.sfcardio.supporting_modules.mvp.presenter.Presenter;

public class LibraryPresenter extends Presenter {
}
