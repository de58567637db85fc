/*
 * Loads one page of skins from a JSON endpoint and returns them as a Skin list through a callback.
 * The page URL is fixed at construction, and the list is created in onPreExecute. doInBackground
 * does no network work itself: it enqueues a Volley GET and returns, so onPostExecute runs before
 * the response. Volley's listener later maps each array element's title, image, post and url
 * strings to a Skin and hands the complete list to onCompleteResponse.
 */
package com.dalbetro.dashsonikrun.services;

import android.content.Context;
import android.os.AsyncTask;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.dalbetro.dashsonikrun.listeners.OnCompleteResponse;
import com.dalbetro.dashsonikrun.models.Skin;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

public class SkinService extends AsyncTask<Void, Void, Void> {

    public static String url;
    private String pageUrl;
    /**
     * Set up in onPreExecute, so the task must be run with execute before the listener can add to
     * it.
     */
    private List<Skin> skins;
    private Context context;
    private OnCompleteResponse<Skin> onCompleteResponse;

    public SkinService(Context context, int page, OnCompleteResponse<Skin> onCompleteResponse) {
        this.context = context;
        this.onCompleteResponse = onCompleteResponse;
        // Asks for the page under the shared url, which stays as initConfig set it.
        pageUrl = url + page;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        skins = new ArrayList<>();
    }

    @Override
    protected Void doInBackground(Void... voids) {
        findAll(pageUrl);
        return null;
    }

    @Override
    protected void onPostExecute(Void aVoid) {
        super.onPostExecute(aVoid);
    }

    private void findAll(String url) {

        // Every run creates a separate Volley request queue.
        RequestQueue queue = Volley.newRequestQueue(context);
        StringRequest stringRequest = new StringRequest(Request.Method.GET, url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try {
                            // A non-array body, or any element missing one of the four keys,
                            // throws JSONException. The callback is then skipped, and skins added
                            // earlier stay in the list.
                            JSONArray res = new JSONArray(response);
                            for (int i = 0; i < res.length(); i++) {
                                Skin skin = new Skin(
                                        res.getJSONObject(i).getString("title"),
                                        res.getJSONObject(i).getString("image"),
                                        res.getJSONObject(i).getString("post"),
                                        res.getJSONObject(i).getString("url")
                                );
                                skins.add(skin);
                            }
                            onCompleteResponse.onComplete(skins);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
            }
        });

        queue.add(stringRequest);
    }

}
