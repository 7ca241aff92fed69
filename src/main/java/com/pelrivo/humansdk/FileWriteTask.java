/*
 * AsyncTask that writes data to a file on a background thread and prints an error afterwards if
 * the write failed. fileName and data must be set before execute.
 */
package com.pelrivo.humansdk;

import android.os.AsyncTask;

import java.io.File;
import java.io.FileOutputStream;

final class FileWriteTask extends AsyncTask {
    String fileName;
    byte[] data;
    boolean success;

    public FileWriteTask() {
    }

    @Override
    protected final void onPostExecute(Object obj) {
        Integer num = (Integer) obj;
        if (!this.success) {
            StringBuilder sb = new StringBuilder();
            sb.append("PelriVo SDK ERROR writing file ");
            sb.append(this.fileName);
            System.out.println(sb.toString());
        }
    }

    @Override
    protected final Object doInBackground(Object[] objArr) {
        File[] fileArr = (File[]) objArr;
        try {
            // Only the first File passed to execute is used, and opening with append false
            // replaces any existing content.
            File file = fileArr[0];
            FileOutputStream fileOutputStream = new FileOutputStream(file, false);
            try {
                fileOutputStream.write(this.data);
            } finally {
                fileOutputStream.close();
            }
            this.success = true;
        } catch (Exception e) {
            e.printStackTrace();
            this.success = false;
        }
        // The result is always 0, so the outcome travels through success instead.
        return Integer.valueOf(0);
    }
}
