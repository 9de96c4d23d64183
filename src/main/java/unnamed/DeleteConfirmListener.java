/*
 * Handles the confirm button of the delete dialog. It either shows a ready interstitial first or
 * deletes at once. deleteImage removes the file's MediaStore row and its path from
 * GalleryAdapter's list, then refreshes the grid.
 */
package unnamed;

import android.content.ContentUris;
import android.content.DialogInterface;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.widget.Toast;

class DeleteConfirmListener implements DialogInterface.OnClickListener {
    final DeleteClickListener clickListener;

    DeleteConfirmListener(DeleteClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // A ready interstitial defers the delete to AfterAdDeleteCallback, which runs it only
        // after the ad closes.
        if (clickListener.adapter.interstitialAd.isLoaded()) {
            clickListener.adapter.interstitialAd.setAdListener(new AfterAdDeleteCallback(this));
            clickListener.adapter.interstitialAd.show();
        } else {
            deleteImage(clickListener.position);
        }
    }

    final void deleteImage(int position) {
        long imageId;
        String[] projection = {MediaStore.Images.Media._ID};
        // Looks up the MediaStore row whose file path column equals the stored path. Only the
        // first match is deleted, through its id-based content URI.
        String selection = MediaStore.Images.Media.DATA + " = ?";
        String[] selectionArgs = {clickListener.adapter.imagePaths.get(position)};
        Cursor cursor = clickListener.adapter.activity.getContentResolver().query(
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                projection,
                selection,
                selectionArgs,
                null);

        if (cursor.moveToFirst()) {
            imageId = cursor.getLong(cursor.getColumnIndexOrThrow(MediaStore.Images.Media._ID));
            Uri deleteUri = ContentUris.withAppendedId(
                    MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                    imageId);
            clickListener.adapter.activity.getContentResolver().delete(deleteUri, null, null);

        }
        cursor.close();
        // The path is removed even when no MediaStore row matched, so the row always leaves the
        // grid and later rows shift down one position.
        clickListener.adapter.imagePaths.remove(position);
        clickListener.adapter.notifyDataSetChanged();
        if (clickListener.adapter.imagePaths.size() == 0) {
            Toast.makeText(clickListener.adapter.activity, "No Image Found..", Toast.LENGTH_LONG)
                    .show();
        }
    }
}
