/*
 * Runs setup when a bottom sheet dialog is shown, picked by index: expanding the
 * MdCustomSheetDialog or NovelCustomSheetDialog, the PurchaseTypeSelectSheetDialog shown step, or
 * NovelViewerSettingViewFragment.setupBottomSheet.
 */
package io.drasavia.ui.chapter.contentviewer.fragment.magazine;

import android.app.Dialog;
import android.content.DialogInterface;
import android.view.View;

import io.drasavia.ui.chapter.contentviewer.view.NovelViewerSettingViewFragment;
import io.drasavia.ui.main.account.puchasecoin.item.PurchaseTypeSelectSheetDialog;

import org.readium.r2.navigator.epub.NovelCustomSheetDialog;

public final class MagazineDialogShowListener implements DialogInterface.OnShowListener {

    public final int index;
    public final View.OnCreateContextMenuListener listener;

    /**
     * listener is stored under a wider type but cast on show, to Dialog for indexes 0 to 4 and to
     * NovelViewerSettingViewFragment otherwise, so passing any other object throws
     * ClassCastException when the dialog shows.
     */
    public MagazineDialogShowListener(View.OnCreateContextMenuListener listener, int index) {
        this.index = index;
        this.listener = listener;
    }

    @Override
    public final void onShow(DialogInterface dialog) {
        switch (index) {
            case 0:
                MdCustomSheetDialog.expandOnShow((Dialog) listener, dialog);
                break;
            // Indexes 1, 2 and 3 run the same PurchaseTypeSelectSheetDialog step.
            case 1:
                PurchaseTypeSelectSheetDialog.onBottomSheetShown((Dialog) listener, dialog);
                break;
            case 2:
                PurchaseTypeSelectSheetDialog.onBottomSheetShown((Dialog) listener, dialog);
                break;
            case 3:
                PurchaseTypeSelectSheetDialog.onBottomSheetShown((Dialog) listener, dialog);
                break;
            case 4:
                NovelCustomSheetDialog.expandOnShow((Dialog) listener, dialog);
                break;
            default: 
                ((NovelViewerSettingViewFragment) listener).setupBottomSheet(dialog);
                break;
        }
    }
}
