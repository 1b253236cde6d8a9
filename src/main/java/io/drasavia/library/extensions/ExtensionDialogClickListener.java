/*
 * Routes a dialog button or list click to one of the Kotlin dialog handlers, chosen by the index
 * fixed at construction, passing along the stored Pair, the dialog and the clicked position
 * unchanged.
 */
package io.drasavia.library.extensions;

import android.content.DialogInterface;

import kotlin.Pair;

public final class ExtensionDialogClickListener implements DialogInterface.OnClickListener {

    public final int index;
    public final Pair pair;

    public ExtensionDialogClickListener(Pair pair, int index) {
        this.index = index;
        this.pair = pair;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // Indexes 0 to 2 reach the openDialog handlers, 3 the negative, 4 the pair and 5 the
        // neutral action; every other value, negative ones included, is treated as a list item
        // click.
        switch (index) {
            case 0:
                ExtensionViewKt$openDialog$1$3$1.onClick(pair, dialog, which);
                break;
            case 1:
                ExtensionViewKt$openDialog$1$4$1.onClick(pair, dialog, which);
                break;
            case 2:
                ExtensionViewKt$openDialog$1$5$1.onClick(pair, dialog, which);
                break;
            case 3:
                ExtensionDialogKt.invokeNegativeAction$lambda$5(pair, dialog, which);
                break;
            case 4:
                ExtensionDialogKt.invokePairAction$lambda$4(pair, dialog, which);
                break;
            case 5:
                ExtensionDialogKt.invokeNeutralAction$lambda$6(pair, dialog, which);
                break;
            default:
                ExtensionDialogKt.onListItemClick$lambda$2(pair, dialog, which);
                break;
        }
    }
}
