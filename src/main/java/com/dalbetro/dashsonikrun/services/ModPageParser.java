/*
 * Downloads an HTML page in the background with Jsoup. For each element of class attachment, it
 * appends a pair of that element's anchor text and href to the caller's list. onComplete.success
 * then runs on the UI thread even when the download failed, so the list may be empty or partial.
 * Read it only after success.
 */
package com.dalbetro.dashsonikrun.services;

import android.os.AsyncTask;
import android.util.Log;

import com.dalbetro.dashsonikrun.listeners.OnComplete;

import java.io.IOException;
import java.util.List;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;

public class ModPageParser extends AsyncTask<Void, Void, Void> {

    private List<Object[]> attachments;
    private String url;
    private OnComplete onComplete;

    public ModPageParser(String url, List<Object[]> attachments, OnComplete onComplete) {
        this.url = url;
        this.attachments = attachments;
        this.onComplete = onComplete;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
    }

    @Override
    protected Void doInBackground(Void... voids) {
        try {
            Document doc = Jsoup.connect(url).get();
            Log.d("Debug", url);
            Log.d("Debug", "" + doc.select(".attachment").size());
            Log.d("Debug", doc.select(".attachment a").attr("href"));
            for (int i = 0; i < doc.select(".attachment").size(); i++) {
                // attr gives the href of the first anchor that has one, or an empty string if none
                // has one. html joins the inner HTML of all anchors in the element.
                attachments.add(new Object[]{
                        doc.select(".attachment").get(i).getElementsByTag("a").html(),
                        doc.select(".attachment").get(i).getElementsByTag("a").attr("href")
                });
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    protected void onPostExecute(Void aVoid) {
        super.onPostExecute(aVoid);
        onComplete.success();
    }
}
