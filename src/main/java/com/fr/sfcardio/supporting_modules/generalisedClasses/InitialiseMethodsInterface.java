/*
 * Declares view setup steps for implementers: init with a view, configs, data and events.
 */
package com.fr.sfcardio.supporting_modules.generalisedClasses;

import android.view.View;

public interface InitialiseMethodsInterface {
    void init(View view);

    void setInitConfig();

    void setDrawConfig();

    void initializeData();

    void setEvents();


}
