/*
 * Static helpers for an Android app cover several jobs: distance between coordinates and its
 * display in metres or kilometres, showing and hiding the soft keyboard, dp-to-pixel and screen
 * size, image and file I/O through Glide, ImageDecoder and the content resolver, turning a content
 * or file Uri into a filesystem path, picking a support phone number, encoding credentials, and
 * linear interpolation of floats and ARGB colours. The class keeps no state apart from the tel:
 * prefix, so the methods can be called in any order. rotatePicture relies on getPathFromUri to
 * find the file it overwrites. saveFile passes its decoded bitmap to writeBitmapIntoFile, which
 * recycles it.
 */
package app.util;

import android.app.Activity;
import android.content.ContentUris;
import android.content.Context;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.ImageDecoder;
import android.graphics.Point;
import android.graphics.drawable.Drawable;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.DocumentsContract;
import android.provider.MediaStore;
import android.util.Base64;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.R;
import app.dto.LocationDTO;
import app.model.UserAccount;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.google.android.gms.maps.model.LatLng;
import com.sysarel.businesscomponents.util.FleetFormat;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.security.NoSuchAlgorithmException;

import timber.log.Timber;

public class Util {
    /**
     * getSupportPhoneNumberUri adds this prefix when it is missing, so the parsed Uri is a dial
     * target.
     */
    private static final String TEL = "tel:";

    /**
     * Builds two Location objects from the LatLngs and returns Location.distanceTo in metres. The
     * int cast truncates toward zero, so 12.9 m becomes 12. A null argument throws
     * IllegalArgumentException before any Location is built.
     */
    public static int latLngDistance(LatLng p1, LatLng p2) {
        if (p1 == null || p2 == null) {
            throw new IllegalArgumentException("None of the locations can be null");
        }
        Location location1 = new Location(LocationManager.NETWORK_PROVIDER);
        location1.setLatitude(p1.latitude);
        location1.setLongitude(p1.longitude);

        Location location2 = new Location(LocationManager.NETWORK_PROVIDER);
        location2.setLatitude(p2.latitude);
        location2.setLongitude(p2.longitude);

        return (int) location1.distanceTo(location2);
    }

    /**
     * A negative meters value means no position and shows the no-GPS string. Values from 0 to 999
     * are formatted as metres. From 1000 up the value is divided by 1000 as a double, so 2500
     * becomes 2.5 and goes through formatKilometers.
     */
    public static void setDistanceText(TextView textView, int meters) {
        FleetFormat fleetFormat = FleetFormat.INSTANCE;
        if (meters < 0) {
            textView.setText(R.string.error_message_no_gps);
            return;
        }
        if (meters < 1000) {
            textView.setText(fleetFormat.formatMeters(meters));
        } else {
            double kilometers = (double) meters / (double) 1000;
            textView.setText(fleetFormat.formatKilometers(kilometers));
        }
    }


    /**
     * Returns quietly on a null activity or view group. If a focused child exists, its focus is
     * cleared and the keyboard is hidden from its window. The keyboard is then hidden again with
     * the group's own window token, which covers the case where nothing inside had focus.
     */
    public static void hideKeyboard(Activity activity, ViewGroup viewGroup) {
        if (activity == null) {
            return;
        }
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Activity.INPUT_METHOD_SERVICE);
        if (viewGroup == null) {
            return;
        }
        View view = viewGroup.findFocus();
        if (view != null && imm != null) {
            view.clearFocus();
            imm.hideSoftInputFromWindow(view.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
        if (imm != null) {
            imm.hideSoftInputFromWindow(viewGroup.getWindowToken(), 0);
        }
    }

    /**
     * Toggles the soft input for the view's application window with SHOW_FORCED. A missing manager
     * is logged and ignored. The activity must not be null.
     */
    public static void showKeyboard(Activity activity, View view) {
        final InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm == null) {
            Timber.e("Keyboard could not be shown. InputMethodManager is null.");
            return;
        }
        imm.toggleSoftInputFromWindow(view.getApplicationWindowToken(), InputMethodManager.SHOW_FORCED, 0);
    }

    /**
     * Scales by densityDpi over the 160 dpi baseline. At 480 dpi the factor is 3, so 16 dp gives
     * 48 px.
     */
    public static float convertDpToPixel(float dp, Context context) {
        Resources resources = context.getResources();
        DisplayMetrics metrics = resources.getDisplayMetrics();
        return dp * ((float) metrics.densityDpi / DisplayMetrics.DENSITY_DEFAULT);
    }

    public static Point getScreenSize(Activity activity) {
        Display display = activity.getWindowManager().getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);
        return size;
    }

    /**
     * Sizes the buffer from file.length(), fills it with a single read call and returns it as
     * Base64 without line breaks. The finally block closes the stream whether or not the read
     * succeeds.
     */
    public static String loadFileAsBase64(File file) {
        FileInputStream fis = null;
        byte[] bytes = null;
        try {
            bytes = new byte[(int) file.length()];
            fis = new FileInputStream(file);
            fis.read(bytes);
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (fis != null) {
                try {
                    fis.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

        return Base64.encodeToString(bytes, Base64.NO_WRAP);
    }

    /**
     * Resolves the Uri to a path first and does nothing if no path is found. Glide then decodes
     * the image asynchronously. When the bitmap is ready, the file at that path is deleted and
     * rewritten as JPEG at quality 50, so the original content is replaced in place.
     */
    public static void rotatePicture(Uri photoUrl, Context context) {
        final String picturePath = getPathFromUri(photoUrl, context);
        if (StringUtils.isNullOrEmpty(picturePath)) return;

        Glide.with(context)
                .asBitmap()
                .load(photoUrl)
                .into(new CustomTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                        try {
                            File file = new File(picturePath);
                            if (file.exists()) file.delete();

                            OutputStream fileOutputStream = new BufferedOutputStream(new FileOutputStream(file));
                            resource.compress(Bitmap.CompressFormat.JPEG, 50, fileOutputStream);
                            fileOutputStream.close();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onLoadCleared(@Nullable Drawable placeholder) {

                    }
                });
    }

    /**
     * Returns a filesystem path or null. For document Uris, external storage documents are
     * answered directly from the document id. Downloads documents become the public downloads
     * content Uri with the numeric id appended. Media documents map to the image, video or audio
     * table with an _id selection. The resulting Uri is then queried for the DATA column if its
     * scheme is content, or read with getPath if its scheme is file.
     */
    public static String getPathFromUri(Uri photoUri, Context context) {
        String res = null;
        String[] proj = { MediaStore.Images.Media.DATA };
        String selection = null;
        String[] selectionArgs = null;

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP && DocumentsContract.isDocumentUri(context.getApplicationContext(), photoUri)) {
            if (isExternalStorageDocument(photoUri)) {
                String docId = DocumentsContract.getDocumentId(photoUri);
                // Document ids here have the form volume:relative path, so "primary:DCIM/a.jpg"
                // yields the external storage directory plus "/DCIM/a.jpg".
                String[] split = docId.split(":");
                return Environment.getExternalStorageDirectory() + "/" + split[1];
            } else if (isDownloadsDocument(photoUri)) {
                String id = DocumentsContract.getDocumentId(photoUri);
                try {
                    // An id that is not numeric cannot be appended, and the method returns null.
                    photoUri = ContentUris.withAppendedId(Uri.parse("content://downloads/public_downloads"), Long.parseLong(id));
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                    return null;
                }
            } else if (isMediaDocument(photoUri)) {
                String docId = DocumentsContract.getDocumentId(photoUri);
                String[] split = docId.split(":");
                String type = split[0];

                if ("image".equals(type)) {
                    photoUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
                } else if ("video".equals(type)) {
                    photoUri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
                } else if ("audio".equals(type)) {
                    photoUri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
                }
                // The id after the colon selects the row. For a type other than image, video or
                // audio, the Uri stays the document Uri but this selection is still applied.
                selection = "_id=?";
                selectionArgs = new String[]{
                        split[1]
                };
            }
        }

        if ("content".equalsIgnoreCase(photoUri.getScheme())) {
            // try-with-resources closes the cursor. Any failure, including a missing DATA column,
            // leaves the result null. Only the first row is read.
            try (Cursor cursor = context.getContentResolver().query(photoUri, proj, selection, selectionArgs, null)) {
                if (cursor != null) {
                    int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
                    if (cursor.moveToFirst()) {
                        res = cursor.getString(column_index);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
                res = null;
            }
        } else if ("file".equalsIgnoreCase(photoUri.getScheme())) {
            res = photoUri.getPath();
        }

        return res;
    }

    /**
     * These three authority checks decide which branch getPathFromUri takes.
     */
    private static boolean isExternalStorageDocument(Uri uri) {
        return "com.android.externalstorage.documents".equals(uri.getAuthority());
    }

    private static boolean isDownloadsDocument(Uri uri) {
        return "com.android.providers.downloads.documents".equals(uri.getAuthority());
    }

    private static boolean isMediaDocument(Uri uri) {
        return "com.android.providers.media.documents".equals(uri.getAuthority());
    }

    /**
     * Deletes only the direct children of the cache directory. File.delete fails on a non-empty
     * subdirectory, so such directories remain. A null listing ends the method.
     */
    public static void clearDataCache(Context context) {
        if (context == null) return;

        File dir = context.getCacheDir();
        File[] files = dir.listFiles();
        if (files == null) return;

        for (File child : files) {
            child.delete();
        }
    }

    /**
     * Glide loads the file into the view with AUTOMATIC disk caching and handles the threading and
     * the view's lifecycle.
     */
    public static void loadFileIntoImageView(Context context, File imageFile, ImageView imageView) {
        RequestOptions requestOptions = new RequestOptions();
        Glide.with(context)
                .load(imageFile)
                .apply(requestOptions.diskCacheStrategy(DiskCacheStrategy.AUTOMATIC))
                .into(imageView);
    }

    /**
     * Writes JPEG at quality 100, then flushes and closes the stream. The bitmap is recycled
     * afterwards, so the caller must not use it again. An exception while writing propagates and
     * skips the recycle.
     */
    public static void writeBitmapIntoFile(Bitmap bitmap, File targetFile) throws IOException {
        FileOutputStream outputStream = new FileOutputStream(targetFile);
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, outputStream);
        outputStream.flush();
        outputStream.close();
        bitmap.recycle();
    }

    /**
     * Decodes the content with ImageDecoder above API 27 and with BitmapFactory otherwise. The
     * bitmap is then written to the path given in filename through writeBitmapIntoFile.
     * IOExceptions are printed and swallowed, so the caller gets no signal of failure.
     */
    public static void saveFile(Uri imagePath, String filename, Context context) {
        try {
            final Bitmap bitmap;
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.O_MR1) {
                ImageDecoder.Source source = ImageDecoder.createSource(context.getContentResolver(), imagePath);
                bitmap = ImageDecoder.decodeBitmap(source);
            } else {
                InputStream inputStream = context.getContentResolver().openInputStream(imagePath);
                bitmap = BitmapFactory.decodeStream(inputStream);
            }
            File file = new File(filename);
            writeBitmapIntoFile(bitmap, file);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Adds the tel: prefix only when it is absent, so "123" and "tel:123" both give tel:123.
     */
    public static Uri getSupportPhoneNumberUri(String defaultSupportPhoneNumber, UserAccount signedInUser, LocationDTO selectedLocation) {
        final String supportPhoneNumber = getSupportPhoneNumber(defaultSupportPhoneNumber, signedInUser, selectedLocation);
        return Uri.parse(supportPhoneNumber.startsWith(TEL) ? supportPhoneNumber : TEL + supportPhoneNumber);
    }

    /**
     * Without a signed-in user or a selected location, the default number is returned. Otherwise
     * the location's number is used unless it is empty.
     */
    public static String getSupportPhoneNumber(String defaultSupportPhoneNumber, UserAccount signedInUser, LocationDTO selectedLocation) {
        if (signedInUser == null || selectedLocation == null) return defaultSupportPhoneNumber;

        final String locationSupportPhoneNumber = selectedLocation.getSupportPhoneNumber();
        return locationSupportPhoneNumber.isEmpty() ? defaultSupportPhoneNumber : locationSupportPhoneNumber;
    }

    /**
     * Joins the lowercased email and the HashUtil.encrypt result with a colon, then Base64-encodes
     * the platform-charset bytes without wrapping. A NoSuchAlgorithmException is logged rather
     * than thrown.
     */
    public static String encryptCredentials(final String email, final String rawPassword, final Context context) {
        String authenticationString = null;

        try {
            authenticationString = HashUtil.encrypt(context, email, rawPassword);
        } catch (NoSuchAlgorithmException e) {
            Timber.e(e);
        }

        final String contentString = email.toLowerCase() + ":" + authenticationString;

        return Base64.encodeToString(contentString.getBytes(), Base64.NO_WRAP);
    }

    /**
     * Returns start at amount 0 and stop at amount 1. Amount is not clamped, so values outside
     * 0..1 extrapolate. With start 10, stop 20 and amount 0.25, the result is 20*0.25 + 10*0.75 =
     * 12.5.
     */
    public static float lerp(final float start, final float stop, final float amount) {
        final float amount2 = 1.0f - amount;
        return (stop * amount) + (start * amount2);
    }

    /**
     * Interpolates each 8-bit ARGB channel separately and truncates toward zero. Blending
     * 0xFF000000 with 0xFFFFFFFF at 0.5 gives 127 for each colour channel and 255 for alpha.
     */
    public static int lerpColors(int color1, int color2, float ratio) {
        final float ratio1 = 1f - ratio;

        int a = (int) (((color1 >> 24) & 255) * ratio1 + ((color2 >> 24) & 255) * ratio);
        int r = (int) (((color1 >> 16) & 255) * ratio1 + ((color2 >> 16) & 255) * ratio);
        int g = (int) (((color1 >> 8) & 255) * ratio1 + ((color2 >> 8) & 255) * ratio);
        int b = (int) (((color1) & 255) * ratio1 + (color2 & 255) * ratio);

        // Masking each channel with 255 keeps only its low 8 bits before it is shifted back into
        // place.
        return (a & 255) << 24 | (r & 255) << 16 | (g & 255) << 8 | (b & 255);
    }
}
