/*
 * Downloads a file over HTTP with Volley and saves it under the external storage download folder,
 * plus an optional subfolder. download shows a progress dialog and queues a GET request whose
 * success and error listeners are this same object. onResponse takes the file name from the
 * request's Content-Disposition header, writes the bytes, then replaces the progress dialog with a
 * completion dialog. Failures while saving go to onErrorResponse, which dismisses the progress
 * dialog and shows a toast. download must run first, since both callbacks use the progressDialog
 * and request fields it sets.
 */
package com.dalbetro.dashsonikrun.util;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Environment;
import android.util.Log;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.HurlStack;
import com.android.volley.toolbox.Volley;
import com.dalbetro.dashsonikrun.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class DownloadUtil implements Response.Listener<byte[]>, Response.ErrorListener {
    private Context context;
    private InputStreamVolleyRequest request;
    private String folderPath = "/Download/MasterMCPE/";
    private String subFolderPath = "";

    private ProgressDialog progressDialog;

    public DownloadUtil(Context context) {
        this.context = context;
    }

    public DownloadUtil(Context context, String subFolderPath) {
        this.context = context;
        this.subFolderPath = subFolderPath;
    }

    public void download(String path) {
        progressDialog = new ProgressDialog(context);
        progressDialog.show();
        progressDialog.setContentView(R.layout.progress_dialog);
        progressDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        request = new InputStreamVolleyRequest(Request.Method.GET, path,this, this,null);
        // A new request queue is built on each call rather than shared between downloads.
        RequestQueue mRequestQueue = Volley.newRequestQueue(context.getApplicationContext(), new HurlStack());
        mRequestQueue.add(request);
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        progressDialog.dismiss();
        Toast.makeText(context, R.string.download_failed, Toast.LENGTH_LONG).show();
    }

    @Override
    public void onResponse(byte[] response) {
        if (response != null) {
            try {
                // If the header is absent, the exception from the following lines is caught by the
                // outer catch and reported as a failed download.
                String val = request.responseHeaders.get("Content-Disposition");
                Log.d("Debug", val);
                // For example, a header of attachment; filename="pack.zip" becomes pack.zip.
                String fileName = val.replace("attachment; filename=\"", "").replace("\"", "");
                Log.d("DEBUG::RESUME FILE NAME", fileName);
                try {
                    String fpath = Environment.getExternalStorageDirectory().getAbsolutePath() + folderPath + File.separator + subFolderPath;
                    File f = new File(fpath);
                    if (!f.exists()) {
                        f.mkdirs();
                    }
                    // getName drops any directory part of the server-supplied name, so "a/b.zip"
                    // is saved as b.zip.
                    File file = new File(fpath, new File(fileName).getName());
                    // Guards against names like "..", which survive getName but resolve outside
                    // the target folder and are rejected here.
                    if (!file.getCanonicalPath().startsWith(f.getCanonicalPath() + File.separator)) {
                        throw new IOException("Invalid file name: " + fileName);
                    }
                    // An existing file of the same name is kept here and then overwritten by the
                    // stream below.
                    file.createNewFile();
                    try (FileOutputStream outputStream = new FileOutputStream(file)) {
                        outputStream.write(response);
                    }
                    progressDialog.dismiss();

                    final Dialog dialog = new Dialog(context);
                    dialog.setContentView(R.layout.dialog_download_completed);
                    dialog.setCancelable(true);
                    dialog.show();
                } catch (IOException e) {
                    e.printStackTrace();
                    onErrorResponse(new VolleyError(e));
                }
            } catch (Exception e) {
                Log.d("KEY_ERROR","UNABLE TO DOWNLOAD FILE");
                e.printStackTrace();
                onErrorResponse(new VolleyError(e));
            }
        }
    }
}
