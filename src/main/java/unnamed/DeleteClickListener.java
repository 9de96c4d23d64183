/*
 * Opens a cancelable confirmation dialog for deleting one gallery row. Its positive button hands
 * this listener to DeleteConfirmListener, and its negative button hands it to
 * DeleteCancelListener.
 */
package unnamed;

import android.support.v7.app.AlertDialog;
import android.view.View;

class DeleteClickListener implements View.OnClickListener {

    final GalleryAdapter adapter;

    /**
     * Fixed when GalleryAdapter binds the row. A rebind after a delete creates new listeners that
     * carry the current positions.
     */
    final int position;

    DeleteClickListener(GalleryAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        AlertDialog.Builder builder = new AlertDialog.Builder(adapter.activity);

        builder.setMessage("Are you sure you want to delete.");
        builder.setCancelable(true);
        builder.setPositiveButton("Delete", new DeleteConfirmListener(this));
        builder.setNegativeButton("Cancle", new DeleteCancelListener(this));

        AlertDialog alert = builder.create();
        alert.show();
    }
}
