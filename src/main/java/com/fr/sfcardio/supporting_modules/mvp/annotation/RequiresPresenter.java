/*
 * Runtime, inherited class annotation: MVPFragment.onCreate instantiates the named presenter and
 * gives it the fragment as its view.
 */
package com.fr.sfcardio.supporting_modules.mvp.annotation;

import com.fr.sfcardio.supporting_modules.mvp.presenter.Presenter;

import java.lang.annotation.ElementType;
import java.lang.annotation.Inherited;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Names the presenter class that an MVPFragment creates for itself.
 */
@Inherited
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface RequiresPresenter {
    /**
     * Created with newInstance, so it needs an accessible no-argument constructor.
     */
    Class<? extends Presenter> value();
}
