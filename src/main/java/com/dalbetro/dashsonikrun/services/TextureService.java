/*
 * Requests one page of textures as JSON and delivers them as a Texture list to a callback. The
 * constructor computes the page URL and onPreExecute makes the list. doInBackground only queues a
 * Volley GET, so the AsyncTask completes while the request is still pending. When the reply
 * arrives, each array element's title, image, post and url strings become a Texture, and the full
 * list reaches onCompleteResponse in a single call.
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
import com.dalbetro.dashsonikrun.models.Texture;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

public class TextureService extends AsyncTask<Void, Void, Void> {

    public static String url;
    private String pageUrl;
    /**
     * Created only in onPreExecute, so the task has to be started with execute for parsing to have
     * a list.
     */
    private List<Texture> textures;
    private Context context;
    private OnCompleteResponse<Texture> onCompleteResponse;

    public TextureService(Context context, int page, OnCompleteResponse<Texture> onCompleteResponse) {
        this.context = context;
        this.onCompleteResponse = onCompleteResponse;
        // Asks for the page under the shared url, which stays as initConfig set it.
        pageUrl = url + page;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        textures = new ArrayList<>();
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

        // A fresh Volley queue is built for each run.
        RequestQueue queue = Volley.newRequestQueue(context);
        StringRequest stringRequest = new StringRequest(Request.Method.GET, url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try {
                            // JSONException from a bad body, or from an element lacking one of the
                            // four keys, stops parsing without calling the callback. Textures
                            // parsed before the failure remain in the list.
                            JSONArray res = new JSONArray(response);
                            for (int i = 0; i < res.length(); i++) {
                                Texture texture = new Texture(
                                        res.getJSONObject(i).getString("title"),
                                        res.getJSONObject(i).getString("image"),
                                        res.getJSONObject(i).getString("post"),
                                        res.getJSONObject(i).getString("url")
                                );
                                textures.add(texture);
                            }
                            onCompleteResponse.onComplete(textures);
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
