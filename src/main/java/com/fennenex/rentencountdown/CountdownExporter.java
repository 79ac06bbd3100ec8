package com.fennenex.rentencountdown;

import android.Manifest;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.util.Log;
import android.view.View;

import java.io.OutputStream;

public class CountdownExporter {
    public static Uri exportLayoutAsImage(View layout, Context context, String fileName) {
        // Prüfen, ob WRITE_EXTERNAL_STORAGE notwendig ist (API < 29)
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q && context.checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            // Returns null without rendering anything. Null is also returned when the insert or the
            // write below fails.
            return null;
        }

        // Bitmap erzeugen und View rendern
        Bitmap bitmap = Bitmap.createBitmap(layout.getWidth(), layout.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        layout.draw(canvas);

        // ContentValues setzen
        ContentValues values = new ContentValues();
        values.put(MediaStore.Images.Media.TITLE, fileName);
        values.put(MediaStore.Images.Media.MIME_TYPE, "image/png");
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            values.put(MediaStore.Images.Media.RELATIVE_PATH, "Pictures/Countdowns");
            // Keeps the entry hidden from other apps until the PNG is written and the flag is
            // cleared below.
            values.put(MediaStore.Images.Media.IS_PENDING, 1); // Pending markieren
        }

        // Richtige Collection-URI und Uri holen
        Uri collection;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            collection = MediaStore.Images.Media.getContentUri(MediaStore.VOLUME_EXTERNAL_PRIMARY);
        } else {
            collection = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
        }
        Uri uri = context.getContentResolver().insert(collection, values);

        // Bild in die Uri speichern
        if (uri != null) {
            boolean written = false;
            try (OutputStream out = context.getContentResolver().openOutputStream(uri)) {
                if (out != null) {
                    written = bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
                }
            } catch (Exception e) {
                written = false;
                Log.e("CountdownExporter", "Error exporting image", e);
            }
            if (!written) {
                // The empty entry is removed, so that no broken image is published or shared.
                context.getContentResolver().delete(uri, null, null);
                return null;
            }

            // Mark as not pending
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                // Cleared so that the update touches only IS_PENDING.
                values.clear();
                values.put(MediaStore.Images.Media.IS_PENDING, 0);
                context.getContentResolver().update(uri, values, null, null);
            }
        }
        return uri;
    }

    /**
     * imageUri is sent as EXTRA_STREAM along with the share text. The context must be able to
     * start an activity, as MainActivity does.
     */
    public static void shareContent(Uri imageUri, Context context) {
        Intent shareIntent = new Intent(Intent.ACTION_SEND);
        shareIntent.setType("image/*");
        String shareText = context.getString(R.string.share_your_retirement_countdown);
        shareIntent.putExtra(Intent.EXTRA_TEXT, shareText);
        shareIntent.putExtra(Intent.EXTRA_STREAM, imageUri);
        Intent chooserIntent = Intent.createChooser(shareIntent, context.getString(R.string.share_via));
        context.startActivity(chooserIntent);
    }
}
