package io.drasavia.ui.comic.unlock;

/**
 * Runs one step on the stored UnlockDialogView; index picks the step, and any value above 4 runs
 * the unlock offer wall state step.
 */
public final class UnlockDialogRunnable implements Runnable {

    public final int index;
    public final UnlockDialogView view;

    public UnlockDialogRunnable(UnlockDialogView view, int index) {
        this.index = index;
        this.view = view;
    }

    @Override
    public final void run() {
        switch (index) {
            case 0: 
                UnlockDialogView.refreshOfferWallLayout$lambda$4(view);
                break;
            case 1: 
                UnlockDialogView.updateOfferWallLayout$lambda$3(view);
                break;
            case 2: 
                UnlockDialogView.updateOfferwallState$lambda$0(view);
                break;
            case 3: 
                UnlockDialogView.unlockComplete$lambda$6(view);
                break;
            case 4: 
                UnlockDialogView.refreshOfferwallState$lambda$1(view);
                break;
            default: 
                UnlockDialogView.runUnlockOfferwallState$lambda$2(view);
        }
    }
}
