/*
 * Shows the dialog supplied through the public dialog field and forwards cancel events to an
 * optional listener.
 */
package unnamed;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;

import androidx.annotation.RecentlyNonNull;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.DialogFragment;

public class CancelableDialogFragment extends DialogFragment {
    /**
     * Set this before the fragment creates its dialog. Left null, onCreateDialog falls back to
     * defaultDialog.
     */
    public Dialog dialog = null;
    public DialogInterface.OnCancelListener cancelListener = null;
    public Dialog defaultDialog;

    @Override
    public void onCancel(@RecentlyNonNull DialogInterface dialogInterface) {
        DialogInterface.OnCancelListener onCancelListener = this.cancelListener;
        if (onCancelListener != null) {
            // Without a listener, a cancel is not forwarded anywhere from here.
            onCancelListener.onCancel(dialogInterface);
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle bundle) {
        Dialog dialog = this.dialog;
        if (dialog == null) {
            // With no dialog supplied, mShowsDialog is cleared and one empty AlertDialog is built.
            // It is then reused on later calls.
            this.mShowsDialog = false;
            if (this.defaultDialog == null) {
                this.defaultDialog = new AlertDialog.Builder(getActivity()).create();
            }
            dialog = this.defaultDialog;
        }
        return dialog;
    }

    @Override
    public void show(@RecentlyNonNull FragmentManager fragmentManager, String tag) {
        // Passes straight to DialogFragment.show with the same manager and tag.
        super.show(fragmentManager, tag);
    }
}
