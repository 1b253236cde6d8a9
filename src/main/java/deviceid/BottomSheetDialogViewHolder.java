package deviceid;

/**
 * The lock under which the push SDK reads, creates and stores the device id, so that concurrent
 * token registrations store one id.
 */
public final class BottomSheetDialogViewHolder {
    private BottomSheetDialogViewHolder() {
    }
}
