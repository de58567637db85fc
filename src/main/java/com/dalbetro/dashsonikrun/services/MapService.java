/*
 * Fetches one page of map entries from a JSON endpoint and hands them to a callback. The task
 * builds its URL in the constructor and creates the list in onPreExecute. doInBackground only
 * enqueues a Volley GET, so the task itself finishes before any response arrives. Volley then runs
 * the listener, which turns each array element into a Map from its title, image, post and url
 * strings and passes the whole list to onCompleteResponse.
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
import com.dalbetro.dashsonikrun.models.Map;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

public class MapService extends AsyncTask<Void, Void, Void> {

    public static String url;
    private String pageUrl;
    /**
     * Created in onPreExecute, so the task must be started with execute for the listener to have a
     * list to fill.
     */
    private List<Map> maps;
    private Context context;
    private OnCompleteResponse<Map> onCompleteResponse;

    public MapService(Context context, int page, OnCompleteResponse<Map> onCompleteResponse) {
        this.context = context;
        this.onCompleteResponse = onCompleteResponse;
        // Asks for the page under the shared url, which stays as initConfig set it.
        pageUrl = url + page;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        maps = new ArrayList<>();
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

        // A new request queue is made on each run of the task.
        RequestQueue queue = Volley.newRequestQueue(context);
        StringRequest stringRequest = new StringRequest(Request.Method.GET, url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try {
                            // A body that is not a JSON array, or any element missing one of the
                            // four keys, throws JSONException. The callback is then never called,
                            // and elements added before the failure stay in the list.
                            JSONArray res = new JSONArray(response);
                            for (int i = 0; i < res.length(); i++) {
                                Map map = new Map(
                                        res.getJSONObject(i).getString("title"),
                                        res.getJSONObject(i).getString("image"),
                                        res.getJSONObject(i).getString("post"),
                                        res.getJSONObject(i).getString("url")
                                );
                                maps.add(map);
                            }
                            onCompleteResponse.onComplete(maps);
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
