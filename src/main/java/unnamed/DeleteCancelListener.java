/*
 * Handles the negative button of the delete dialog by cancelling the dialog, leaving the image and
 * the list untouched.
 */
package unnamed;

import android.content.DialogInterface;

class DeleteCancelListener implements DialogInterface.OnClickListener {

    final DeleteClickListener clickListener;

    DeleteCancelListener(DeleteClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.cancel();
    }
}
