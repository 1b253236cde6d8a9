package io.drasavia.ui.comic.unlock;

/**
 * Runs one step on the stored UnlockDialogView; index 3 closes the dialog (the end of its closing
 * slide), and every other index runs the offer wall state step.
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
            case 3: 
                view.dismiss();
                break;
            default: 
                view.unlockOfferwallState();
        }
    }
}
