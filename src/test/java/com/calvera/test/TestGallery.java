/*
 * Serves a content provider whose every query, whatever its URI, selection or sort, returns a
 * cursor with one row holding the static path, or no rows while that path is null. Writes change
 * nothing: insert gives null, and delete and update report zero rows.
 */
package com.calvera.test;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;

/** The gallery app's media store: every picture is the file a test made, or none while it is null. */
public class TestGallery extends ContentProvider {

    public static String path;

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
        // The row has one value, so a projection of any other length makes addRow throw.
        MatrixCursor cursor = new MatrixCursor(projection);
        if (path != null) {
            cursor.addRow(new Object[]{path});
        }
        return cursor;
    }

    @Override
    public String getType(Uri uri) {
        return "image/png";
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] args) {
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] args) {
        return 0;
    }
}
