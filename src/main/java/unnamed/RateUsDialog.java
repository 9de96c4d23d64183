/*
 * Wraps one AlertDialog, built at construction from the activity given to the Builder; show only
 * displays it. Later has no listener, so tapping it just dismisses the dialog.
 */
package unnamed;

import android.app.Activity;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;

import com.valtetor.mania.photoeditor.blurimagebackground.R;

/**
 * Asks the user to rate the app. Rate opens the store page and records "SetRateUs" as true, so
 * ShareActivity asks no more; Later only closes the dialog.
 */
public class RateUsDialog {

    private final AlertDialog dialog;

    private RateUsDialog(final Activity activity) {
        dialog = new AlertDialog.Builder(activity)
                .setTitle(R.string.share_rate_title)
                .setMessage(R.string.share_rate_message)
                .setPositiveButton(R.string.share_rate, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int which) {
                        // This key must match the one ShareActivity reads; it is written as soon
                        // as Rate is tapped, before rateApp runs.
                        PreferenceHelper.putBoolean(activity, "SetRateUs", true);
                        AdHelper.rateApp(activity);
                    }
                })
                .setNegativeButton(R.string.share_later, null)
                .create();
    }

    public void show() {
        dialog.show();
    }

    /**
     * Holds only the activity; each call to build creates a new dialog.
     */
    public static class Builder {
        private final Activity activity;

        public Builder(Activity activity) {
            this.activity = activity;
        }

        public RateUsDialog build() {
            return new RateUsDialog(activity);
        }
    }
}
