/*
 * Rebuilds a TocFragment from a saved TocHistoryPiece by passing its id, tocType, workspace and
 * activeItemNumTree to TocFragment.newInstance. The second overload also hands an Activity to the
 * matching newInstance overload.
 */
package com.fr.sfcardio.supporting_modules.fragment_operation;

import android.app.Activity;

import com.fr.sfcardio.bb_modules.history.pieces.TocHistoryPiece;
import com.fr.sfcardio.bb_modules.toc.main_toc.TocFragment;

public class FragmentLoader {

    public static TocFragment getTocFragment(TocHistoryPiece piece){
        TocFragment fragment =TocFragment.newInstance(piece.id,piece.tocType,piece.workspace,piece.activeItemNumTree);
        return fragment;
    }


    public static TocFragment getTocFragment(TocHistoryPiece piece,Activity activity){
        return TocFragment.newInstance(activity,
                piece.id,
                piece.tocType,
                piece.workspace,
                piece.activeItemNumTree);
    }
}
