/*
 * Turns the apps response into rows of table more. onResponse parses the body, clears the table,
 * then starts one Glide bitmap load per app; each load's target adds the icon to that app's values
 * and inserts the row. The shared counter finished is raised by each load that ends, stored or
 * failed, and the dialog closes once it equals the array length. An empty array, a parse error or
 * a failed request close the dialog at once.
 */
package sync;

import android.app.ProgressDialog;
import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.util.Log;
import android.widget.Toast;

import database.LyricsDatabase;

import http.HttpResponse;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Replaces table more. Like AlbumSyncCallback, the rows are deleted once the array is read, and
 * each app is written when its icon arrives, as PNG bytes in icon_app; the dialog closes when
 * every app is stored or its icon failed.
 */
public class MoreAppCallback implements HttpClient.HttpCallback {

    private final DataSyncer syncer;
    private final ProgressDialog dialog;
    /**
     * Number of icon loads that have ended either way; after each one it is compared with
     * apps.length() to find the last.
     */
    private int finished;

    public MoreAppCallback(DataSyncer syncer, ProgressDialog dialog) {
        this.syncer = syncer;
        this.dialog = dialog;
    }

    @Override
    public void onResponse(HttpResponse response) {
        try {
            JSONObject object = new JSONObject(response.body.string());
            // Fetched before the delete, so a body without "more" keeps the current apps.
            final JSONArray apps = object.getJSONArray("more");
            final LyricsDatabase database = new LyricsDatabase(syncer.activity);
            SQLiteDatabase db = database.getWritableDatabase();
            db.execSQL("delete from more");
            db.close();
            // Without this an empty array would leave the dialog open, since no load would ever
            // raise finished.
            if (apps.length() == 0) {
                dialog.dismiss();
            }

            for (int i = 0; i < apps.length(); i++) {
                JSONObject obj = apps.getJSONObject(i);
                // Each app gets its own ContentValues, captured by its target, so loads that
                // finish in any order still insert their own app's values.
                final ContentValues values = new ContentValues();
                values.put("id_app", obj.getString("id_app"));
                values.put("name_app", obj.getString("name_app"));
                values.put("link", obj.getString("link"));
                Glide.with(syncer.activity).asBitmap().load(HttpClient.url(obj.getString("icon_app")))
                        .into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                        ByteArrayOutputStream blob = new ByteArrayOutputStream();
                        // PNG is lossless, so Android ignores the quality 100 for this format.
                        resource.compress(Bitmap.CompressFormat.PNG, 100, blob);
                        values.put("icon_app", blob.toByteArray());
                        SQLiteDatabase db = database.getWritableDatabase();
                        db.insert("more", null, values);
                        db.close();
                        if (++finished == apps.length()) {
                            dialog.dismiss();
                        }
                    }

                    @Override
                    public void onLoadFailed(Drawable errorDrawable) {
                        // A failed icon stores no row for that app but still counts, so one
                        // missing icon cannot keep the dialog open; the tests show that the single
                        // app with a missing icon leaves table more empty.
                        if (++finished == apps.length()) {
                            dialog.dismiss();
                        }
                    }
                });
            }
        } catch (JSONException e) {
            // The parser's message is logged, the dialog is closed and the message is shown in a
            // long toast prefixed "Json parsing error: ".
            Log.e(MoreAppCallback.class.getSimpleName(), e.getLocalizedMessage());
            dialog.dismiss();
            Toast.makeText(syncer.activity.getApplicationContext(), "Json parsing error: " + e.getMessage(), Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public void onFailure(IOException e) {
        // The request itself failed, so nothing was deleted; table more keeps its rows and a short
        // toast reports it.
        dialog.dismiss();
        Toast.makeText(syncer.activity, "No internet connection", Toast.LENGTH_SHORT).show();
    }
}
