package com.fr.sfcardio.bb_modules.login;

import com.fr.sfcardio.bb_modules.home.home_screen_association.guideline.GuidelineItem;
import com.fr.sfcardio.bb_modules.login.appLogin.AppLogin;
import com.fr.sfcardio.supporting_modules.get_more_view.OnSelectedGLDownload;

import java.util.ArrayList;

/**
 * The login asked before guidelines are downloaded (the list under "GLItem", from the get-more
 * view): once the user is accepted, the download of the selected guidelines starts.
 */
public class LoginFragment extends AppLogin {

    @Override
    @SuppressWarnings("unchecked")
    protected void onLoginSuccess() {
        ArrayList<GuidelineItem> guidelines = getArguments() == null ? null
                : (ArrayList<GuidelineItem>) (ArrayList<?>) getArguments().getParcelableArrayList("GLItem");
        if (guidelines != null)
            ((OnSelectedGLDownload) getActivity()).downloadSelectedGuideline(guidelines);
        else
            super.onLoginSuccess();
    }
}
