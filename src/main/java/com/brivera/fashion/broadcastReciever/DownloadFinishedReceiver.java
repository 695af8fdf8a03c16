/*
 * Extracts a downloaded zip archive into the app's files directory, then announces it with a local
 * "themeUpdate" broadcast. onReceive reacts to download-complete broadcasts and looks the download
 * up in DownloadManager by the ID in the intent. Only for a successful status does it hand the
 * local file path to unzipTheme. Any exception in onReceive is swallowed, and unzipTheme's result
 * is not used.
 */
package com.brivera.fashion.broadcastReciever;

import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.util.Log;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.brivera.fashion.application.BriveraApplication;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

public class DownloadFinishedReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        try {
            if (DownloadManager.ACTION_DOWNLOAD_COMPLETE.equals(action) && intent.getExtras() != null) {

                final Bundle extras = intent.getExtras();
                DownloadManager.Query query = new DownloadManager.Query();
                query.setFilterById(extras.getLong(DownloadManager.EXTRA_DOWNLOAD_ID));
                DownloadManager manager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
                // The query filters by a single ID, so the cursor holds at most that download's
                // row; an empty cursor means nothing is done.
                Cursor cursor = manager.query(query);

                try {
                    if (cursor.moveToFirst()) {
                        int status = cursor.getInt(cursor.getColumnIndex(DownloadManager.COLUMN_STATUS));

                        if (status == DownloadManager.STATUS_SUCCESSFUL) {
                            String path = cursor.getString(cursor.getColumnIndex(DownloadManager.COLUMN_LOCAL_URI)).replace("file://", "");
                            cursor.close();

                            unzipTheme(context, path);

                        }
                    }
                } finally {
                    cursor.close();
                }

            }
        } catch (Exception e) {

        }

    }

    private boolean unzipTheme(Context context, String zipFile) {

        try {
            FileInputStream fis = new FileInputStream(zipFile);
            ZipInputStream zis = new ZipInputStream(new BufferedInputStream(fis));
            try {
            ZipEntry entry;
            int count;
            byte[] buffer = new byte[3072];

            final String extractPath = context.getApplicationContext().getFilesDir().getPath();

            while ((entry = zis.getNextEntry()) != null) {
                String filename = entry.getName();

                // skip entries whose path would leave the extraction folder
                if (!new File(extractPath + "/" + filename).getCanonicalPath()
                        .startsWith(new File(extractPath).getCanonicalPath() + File.separator)) {
                    // Example: with the files directory at /f, an entry named ../x.txt resolves to
                    // /x.txt and is skipped. The appended separator also rejects ../f2/x.txt,
                    // whose path /f2/x.txt starts with /f but not with /f/.
                    continue;
                }

                // Directory entries only create folders. A file entry whose parent folder no
                // earlier entry created makes FileOutputStream throw, which aborts the whole
                // extraction and returns false without sending the broadcast.
                if (entry.isDirectory()) {
                    File directory = new File(extractPath + "/" + filename);
                    directory.mkdirs();
                    continue;
                }

                // false means an existing file of the same name is overwritten, not appended to.
                FileOutputStream fout = new FileOutputStream(extractPath + "/" + filename, false);
                BufferedOutputStream bufferOut = new BufferedOutputStream(fout);

                try {
                    while ((count = zis.read(buffer)) != -1) {
                        bufferOut.write(buffer, 0, count);
                    }
                } finally {
                    bufferOut.close();
                }
                zis.closeEntry();
            }
            } finally {
                zis.close();
            }

            // Sent only after every entry has been handled without an IOException, so receivers
            // see a complete extraction.
            Intent broadcastIntent = new Intent("themeUpdate");
            LocalBroadcastManager.getInstance(BriveraApplication.getCurrentInstance()).sendBroadcast(broadcastIntent);
            return true;

        } catch (IOException e) {
            e.printStackTrace();
            Log.e("timer unzip ex", e.getMessage());
            return false;
        }

    }
}
