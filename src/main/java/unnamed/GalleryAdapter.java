/*
 * Backs a gallery of saved image files, one row per path. Each row has a thumbnail plus share,
 * set-as-wallpaper and delete buttons. Tapping a thumbnail shows a loaded interstitial first; once
 * the ad closes, a new interstitial is loaded and a fullscreen dialog opens with a banner ad and
 * per-app share buttons. Delete goes through DeleteClickListener and DeleteConfirmListener, which
 * read activity, imagePaths and interstitialAd straight from this adapter and call
 * loadInterstitialAd and notifyDataSetChanged on it. interstitialAd is replaced on each load, so a
 * listener set on an older instance no longer applies.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.app.WallpaperManager;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.support.v4.content.FileProvider;
import android.util.DisplayMetrics;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.Toast;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.valtetor.mania.photoeditor.blurimagebackground.R;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

public class GalleryAdapter extends BaseAdapter {
    Activity activity;
    ArrayList<String> imagePaths = new ArrayList<String>();
    AdView adView;
    SparseBooleanArray checkedItems;
    Dialog fullscreenDialog;
    InterstitialAd interstitialAd;
    ImageView instagramButton, whatsappButton, facebookButton, shareMoreButton;
    Intent shareIntent;

    public GalleryAdapter(Activity activity, ArrayList<String> imagePaths) {
        this.activity = activity;
        // Keeps the caller's list itself, so the deletes done by DeleteConfirmListener shrink that
        // same list.
        this.imagePaths = imagePaths;
        checkedItems = new SparseBooleanArray(this.imagePaths.size());
        // Starts loading right away so an interstitial may be ready by the first thumbnail or
        // delete tap. Until then isLoaded is false, and both callers act at once without an ad.
        loadInterstitialAd();
    }

    @Override
    public int getCount() {
        return imagePaths.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the position itself, not the path, so paths must be read from imagePaths.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        View view;
        GalleryViewHolder holder;
        int screenWidth = activity.getResources().getDisplayMetrics().widthPixels;
        if (convertView == null) {
            view = LayoutInflater.from(activity).inflate(R.layout.list_item_gallary, parent, false);
            holder = new GalleryViewHolder();
            // Only freshly inflated rows get the full-screen-width params and 8 px padding.
            // Recycled rows keep these from their first bind.
            view.setLayoutParams(new AbsListView.LayoutParams(screenWidth, ViewGroup.LayoutParams.WRAP_CONTENT));
            view.setPadding(8, 8, 8, 8);
            holder.frame = (FrameLayout) view.findViewById(R.id.frm);
            holder.thumbnail = (ImageView) view.findViewById(R.id.imgIcon);
            holder.deleteButton = (ImageView) view.findViewById(R.id.imgDelete);
            holder.shareButton = (ImageView) view.findViewById(R.id.imgShare);
            holder.setAsButton = (ImageView) view.findViewById(R.id.imgSetAs);
            view.setTag(holder);
        } else {
            view = convertView;
            holder = (GalleryViewHolder) view.getTag();
        }

        // Listeners are set on every bind, not only on inflation. A recycled row now shows a
        // different position, and each closure captures that position.
        holder.thumbnail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (interstitialAd.isLoaded()) {
                    // The new listener replaces any earlier one on the current interstitial. After
                    // the ad closes, it loads a replacement, because a shown interstitial cannot
                    // be shown again, and then opens the dialog.
                    interstitialAd.setAdListener(new AdListener() {
                        @Override
                        public void onAdClosed() {
                            super.onAdClosed();
                            loadInterstitialAd();
                            showFullscreenDialog(position);
                        }
                    });
                    interstitialAd.show();
                } else {
                    showFullscreenDialog(position);
                }
            }
        });

        holder.shareButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Shares the row's file through a FileProvider content URI, with the app name as
                // extra text. The authority is the package name plus a fixed suffix, and
                // getUriForFile throws if no provider with that authority covers the file.
                Intent sendIntent = new Intent(android.content.Intent.ACTION_SEND);
                sendIntent.setType("image/*");
                sendIntent.putExtra(android.content.Intent.EXTRA_TEXT,
                        activity.getResources().getString(R.string.app_name));
                sendIntent.putExtra(android.content.Intent.EXTRA_STREAM,
                        FileProvider.getUriForFile(activity,
                                activity.getPackageName() + ".my.package.name.provider",
                                new File(imagePaths.get(position))));

                activity.startActivity(Intent.createChooser(sendIntent, "Share Image using"));
            }
        });

        holder.setAsButton.setOnClickListener(new View.OnClickListener() {
            @SuppressLint("ResourceType")
            @Override
            public void onClick(View v) {
                setAsWallpaper("Photo Funia", imagePaths.get(position));
            }
        });

        // The listener holds this adapter and the bound position. After a delete, the rebind gives
        // recycled rows fresh listeners with shifted positions.
        holder.deleteButton.setOnClickListener(new DeleteClickListener(this, position));
        ImageLoader.with(activity).load(imagePaths.get(position)).centerCrop().crossFade().into(holder.thumbnail);
        System.gc();
        return view;
    }

    private void showFullscreenDialog(int position) {
        fullscreenDialog = new Dialog(activity, android.R.style.Theme_Translucent);

        // full screen transparent dialog
        DisplayMetrics displayMetrics = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        // The factor 1.00 sizes the window to the full display. For example, 1080 x 1920 px
        // metrics give a 1080 x 1920 window.
        int dialogHeight = (int) (displayMetrics.heightPixels * 1.00);
        int dialogWidth = (int) (displayMetrics.widthPixels * 1.00);

        // Must run before setContentView, because Android throws if a window feature is requested
        // after content is added.
        fullscreenDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        fullscreenDialog.getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        fullscreenDialog.setContentView(R.layout.layout_fullscreen_image);
        fullscreenDialog.getWindow().setLayout(dialogWidth, dialogHeight);
        fullscreenDialog.setCanceledOnTouchOutside(true);

        ImageView displayImage = (ImageView) fullscreenDialog.findViewById(R.id.imgDisplay);
        // The position indexes CropImageHolder.savedImages rather than this adapter's list, so both
        // lists must hold the same order.
        displayImage.setImageURI(Uri.parse(CropImageHolder.savedImages.get(position)));

        // adView must be assigned before loadBannerAd, which reads it. Each dialog replaces the
        // field.
        adView = (AdView) fullscreenDialog.findViewById(R.id.mAdView);
        loadBannerAd();

        instagramButton = (ImageView) fullscreenDialog.findViewById(R.id.iv_instagram);
        whatsappButton = (ImageView) fullscreenDialog.findViewById(R.id.iv_whatsapp);
        facebookButton = (ImageView) fullscreenDialog.findViewById(R.id.iv_facebook);
        shareMoreButton = (ImageView) fullscreenDialog.findViewById(R.id.iv_Share_More);

        // One intent is shared by the four buttons. Each app button sets its target package on it
        // before starting; More clears it.
        shareIntent = new Intent(Intent.ACTION_SEND);

        shareIntent.setType("image/*");
        shareIntent.putExtra(Intent.EXTRA_STREAM
                ,
                FileProvider.getUriForFile(activity,
                        activity.getPackageName() + ".my.package.name.provider",
                        new File(CropImageHolder.savedImages.get(position))));

        instagramButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // setPackage limits the intent to that one app. If the app is not installed,
                    // startActivity throws ActivityNotFoundException, which is caught here and
                    // shown as a toast.
                    shareIntent.setPackage("com.instagram.android");
                    activity.startActivity(shareIntent);
                } catch (Exception e) {
                    Toast.makeText(activity, "Instagram doesn't installed",
                            Toast.LENGTH_LONG).show();
                }
            }
        });

        whatsappButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    shareIntent.setPackage("com.whatsapp");
                    activity.startActivity(shareIntent);
                } catch (Exception e) {
                    Toast.makeText(activity, "WhatsApp doesn't installed",
                            Toast.LENGTH_LONG).show();
                }
            }
        });

        facebookButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    shareIntent.setPackage("com.facebook.katana");
                    activity.startActivity(shareIntent);
                } catch (Exception e) {
                    Toast.makeText(activity, "Facebook doesn't installed",
                            Toast.LENGTH_LONG).show();
                }
            }
        });

        shareMoreButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing matters because the intent is shared. After an app button tap, the
                // package would stay set and the chooser would offer only that app.
                shareIntent.setPackage(null);
                activity.startActivity(Intent.createChooser(shareIntent,
                        "Share Image using"));
            }
        });
        fullscreenDialog.show();
    }

    /**
     * Decodes the file at full size in ARGB_8888, installs it as the system wallpaper, then
     * suggests half the screen size; for example, a 1080 x 1920 px screen gives 540 x 960. An
     * IOException from setBitmap is only logged and skips the toast. setBitmap needs the
     * SET_WALLPAPER permission.
     */
    private void setAsWallpaper(String fileName, String imgPath) {
        WallpaperManager myWallpaperManager = WallpaperManager.getInstance(activity);
        DisplayMetrics displayMetrics = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        int height = displayMetrics.heightPixels;
        int width = displayMetrics.widthPixels;
        try {
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inPreferredConfig = Bitmap.Config.ARGB_8888;
            Bitmap bitmap = BitmapFactory.decodeFile(imgPath, options);
            myWallpaperManager.setBitmap(bitmap);
            myWallpaperManager.suggestDesiredDimensions(width / 2, height / 2);
            Toast.makeText(activity, "Wallpaper Set", Toast.LENGTH_LONG).show();
        } catch (IOException e1) {
            e1.printStackTrace();
        }
    }

    /**
     * Hides the banner when AdHelper reports no network. Otherwise it loads the banner with a
     * request built the same way as the interstitial's.
     */
    private void loadBannerAd() {
        if (AdHelper.isNetworkAvailable(activity)) {
            // The request marks a fixed test device id and, in a debuggable build, this device's id
            // as test devices.
            AdRequest adRequest = new AdRequest.Builder()
                    .addTestDevice("B3EEABB8EE11C2BE770B684D95219ECB")
                    .addTestDevice(AdHelper.getTestDeviceId(activity))
                    .build();
            adView.loadAd(adRequest);
        } else {
            adView.setVisibility(View.GONE);
        }
    }

    /**
     * Each call creates a new InterstitialAd with the unit id from resources and starts loading
     * it. The previous instance and its listener are dropped, so a listener must be set on the
     * instance current at the time of the show.
     */
    final void loadInterstitialAd() {
        interstitialAd = new InterstitialAd(activity);
        interstitialAd.setAdUnitId(activity.getResources()
                .getString(R.string.interstitial_ad_unit_id));
        AdRequest adRequest = new AdRequest.Builder()
                .addTestDevice("B3EEABB8EE11C2BE770B684D95219ECB")
                .addTestDevice(AdHelper.getTestDeviceId(activity)).build();
        interstitialAd.loadAd(adRequest);
    }

    /**
     * Caches each row's views so recycled rows skip findViewById.
     */
    static class GalleryViewHolder {
        ImageView thumbnail, deleteButton, shareButton, setAsButton;
        public FrameLayout frame;
    }
}
