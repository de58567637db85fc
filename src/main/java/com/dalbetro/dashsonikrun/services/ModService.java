/*
 * Fetches one page of mod entries as JSON and passes them as a Mod list to a callback. The
 * constructor fixes the page URL, onPreExecute creates the list, and doInBackground merely
 * enqueues a Volley GET, so the task ends well before the reply. On a reply, each array element
 * becomes a Mod built from its title, image, post and url strings, and the filled list goes to
 * onCompleteResponse in one call.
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
import com.dalbetro.dashsonikrun.models.Mod;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

public class ModService extends AsyncTask<Void, Void, Void> {

    public static String url;
    private String pageUrl;
    /**
     * Only exists after onPreExecute, which runs when the task is started through execute.
     */
    private List<Mod> mods;
    private Context context;
    private OnCompleteResponse<Mod> onCompleteResponse;

    public ModService(Context context, int page, OnCompleteResponse<Mod> onCompleteResponse) {
        this.context = context;
        this.onCompleteResponse = onCompleteResponse;
        // Asks for the page under the shared url, which stays as initConfig set it.
        pageUrl = url + page;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        mods = new ArrayList<>();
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

        // Each run builds its own Volley request queue.
        RequestQueue queue = Volley.newRequestQueue(context);
        StringRequest stringRequest = new StringRequest(Request.Method.GET, url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try {
                            // Malformed JSON, or an element without one of the four keys, raises
                            // JSONException, which skips the callback. Mods parsed before the
                            // failure remain in the list.
                            JSONArray res = new JSONArray(response);
                            for (int i = 0; i < res.length(); i++) {
                                Mod mod = new Mod(
                                        res.getJSONObject(i).getString("title"),
                                        res.getJSONObject(i).getString("image"),
                                        res.getJSONObject(i).getString("post"),
                                        res.getJSONObject(i).getString("url")
                                );
                                mods.add(mod);
                            }
                            onCompleteResponse.onComplete(mods);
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
