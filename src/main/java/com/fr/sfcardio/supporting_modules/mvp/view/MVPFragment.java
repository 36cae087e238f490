package com.fr.sfcardio.supporting_modules.mvp.view;

import android.os.Bundle;
import android.view.View;

import com.fr.sfcardio.supporting_modules.animations.fragments.BaseFragment;
import com.fr.sfcardio.supporting_modules.generalisedClasses.InitMethodsInterface;
import com.fr.sfcardio.supporting_modules.mvp.annotation.RequiresPresenter;
import com.fr.sfcardio.supporting_modules.mvp.presenter.Presenter;
import com.fr.sfcardio.supporting_modules.utils.io.LogCatManager;

/**
 * A screen with a presenter: the presenter named by the class's {@link RequiresPresenter} is
 * created with the fragment. The screen's view is set up in the steps of
 * {@link InitMethodsInterface}.
 *
 * @param <P> the presenter type
 */
public abstract class MVPFragment<P extends Presenter> extends BaseFragment implements InitMethodsInterface {

    private P presenter;

    @SuppressWarnings("unchecked")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        RequiresPresenter annotation = getClass().getAnnotation(RequiresPresenter.class);
        if (annotation != null) {
            try {
                presenter = (P) annotation.value().newInstance();
                presenter.takeView(this);
            } catch (java.lang.InstantiationException | IllegalAccessException e) {
                LogCatManager.printLog(e);
            }
        }
    }

    @Override
    public void onDestroy() {
        if (presenter != null) {
            presenter.dropView();
        }
        super.onDestroy();
    }

    public P getPresenter() {
        return presenter;
    }

    /**
     * Sets up the inflated view: {@link #init(View)}, then {@link #initData()}.
     *
     * @return the view, for the fragment's onCreateView
     */
    public View onCreateView(View view) {
        init(view);
        initData();
        return view;
    }

    /**
     * Loads the screen's data and shows it: {@link #initializeData()}, {@link #setDrawConfig()},
     * {@link #setInitConfig()}, {@link #setEvents()}. Called again to reload, e.g. after a tab
     * change.
     */
    public void initData() {
        initializeData();
        setDrawConfig();
        setInitConfig();
        setEvents();
    }
}
