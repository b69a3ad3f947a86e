package unnamed;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;

import androidx.annotation.RecentlyNonNull;
import androidx.fragment.app.FragmentManager;

public class CancelableDialogFragment extends ka0 {
    public Dialog dialog = null;
    public DialogInterface.OnCancelListener cancelListener = null;
    public Dialog defaultDialog;

    @Override
    public void onCancel(@RecentlyNonNull DialogInterface dialogInterface) {
        // With no listener set, a cancel is ignored here.
        DialogInterface.OnCancelListener onCancelListener = this.cancelListener;
        if (onCancelListener != null) {
            onCancelListener.onCancel(dialogInterface);
        }
    }

    @Override
    public Dialog t0(Bundle bundle) {
        Dialog dialog = this.dialog;
        if (dialog == null) {
            // With no dialog supplied, s0 is cleared and one empty AlertDialog is built. It is
            // then reused on later calls.
            this.s0 = false;
            if (this.defaultDialog == null) {
                this.defaultDialog = new AlertDialog.Builder(h()).create();
            }
            dialog = this.defaultDialog;
        }
        return dialog;
    }

    @Override
    public void w0(@RecentlyNonNull FragmentManager fragmentManager, String str) {
        // Only forwards to super.
        super.w0(fragmentManager, str);
    }
}
