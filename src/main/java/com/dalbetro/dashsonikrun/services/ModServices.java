/*
 * Queries a mods API for pages or search results and delivers them as Mod lists through a
 * callback. Both findAll overloads only build a query URL from the static base url and pass it to
 * findByQuery, which enqueues a Volley GET on a new queue. The listener logs the raw body, reads a
 * JSON array and builds each Mod from twelve string fields, then calls back once with the full
 * list. Calls return at once and need no execute step.
 */
package com.dalbetro.dashsonikrun.services;

import android.content.Context;
import android.net.Uri;
import android.util.Log;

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

public class ModServices {

    public static String url = "https://api.example";

    private Context context;

    public ModServices(Context context) {
        this.context = context;
    }

    public void findAll(int page, String orderBy, OnCompleteResponse<Mod> onCompleteResponse) {

        // A negative page becomes 1, while 0 passes through. With page -2 and orderBy null, the
        // query ends in "/mods?page=1&sort=ASC".
        page = (page < 0) ? 1 : page;
        String sort = (orderBy == null || orderBy.equals("")) ? "ASC" : orderBy;

        findByQuery(url + "/mods?page=" + page + "&sort=" + sort, onCompleteResponse);
    }

    public void findAll(String search, int page, int offset, OnCompleteResponse<Mod> onCompleteResponse) {
        // Uri.encode percent-escapes the search text, so "red car" is sent as "red%20car". page
        // and offset are inserted unchecked.
        findByQuery(url + "/search?s=" + Uri.encode(search) + "&page=" + page + "&offset=" + offset, onCompleteResponse);
    }

    /**
     * The url parameter shadows the static base url inside this method.
     */
    private void findByQuery(String url, OnCompleteResponse<Mod> onCompleteResponse) {

        RequestQueue queue = Volley.newRequestQueue(context);
        StringRequest stringRequest = new StringRequest(Request.Method.GET, url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        Log.d("Debug", response);
                        List<Mod> res = new ArrayList<>();
                        try {
                            // If the body is not a JSON array, or any element lacks one of the
                            // twelve keys, a JSONException skips the callback entirely.
                            JSONArray output = new JSONArray(response);
                            for (int i = 0; i < output.length(); i++) {
                                res.add(
                                        new Mod(
                                                output.getJSONObject(i).getString("title"),
                                                output.getJSONObject(i).getString("image"),
                                                output.getJSONObject(i).getString("category"),
                                                output.getJSONObject(i).getString("support"),
                                                output.getJSONObject(i).getString("post"),
                                                output.getJSONObject(i).getString("views"),
                                                output.getJSONObject(i).getString("rates"),
                                                output.getJSONObject(i).getString("url"),
                                                output.getJSONObject(i).getString("cookie"),
                                                output.getJSONObject(i).getString("text"),
                                                output.getJSONObject(i).getString("downloads"),
                                                output.getJSONObject(i).getString("images")
                                        )
                                );
                                Log.d("Debug", "" + res.size());
                            }

                            onCompleteResponse.onComplete(res);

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
