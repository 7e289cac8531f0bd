/*
 * Builds a request for one folder's listing and runs it asynchronously through Retrofit. The
 * Builder takes the screen and an optional prefix; execute reads the saved token and userId from
 * the "userDateSet" preferences, enqueues getFileList1 and returns before any reply arrives. Only
 * a reply whose code is "1" reaches updateList; an empty body, any other code or a network failure
 * leaves the screen's list as it was, with a failure only logged.
 */
package com.calderio.lty.web;

import android.content.Context;
import android.util.Log;

import androidx.fragment.app.Fragment;

import com.calderio.lty.absolute.iQueryList;
import com.calderio.lty.modle.CloudFile;
import com.calderio.lty.modle.Result;
import com.calderio.lty.network.ApiManager;
import com.calderio.lty.util.SharedPreferencesHelper;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Lists one cloud folder (the prefix) for the signed-in user and hands the rows to the screen's
 * updateList on the main thread. The screen is an activity or a fragment; its context gives the
 * saved token and userId.
 */
public class QueryList {
    private final iQueryList target;
    private final String prefix;

    private QueryList(Builder builder) {
        this.target = builder.target;
        this.prefix = builder.prefix;
    }

    public void execute() {
        // A Fragment target gives its host through requireContext, which throws when the fragment
        // is not attached; any other target must itself be a Context, or this cast throws.
        Context context = target instanceof Fragment ? ((Fragment) target).requireContext() : (Context) target;
        SharedPreferencesHelper prefs = new SharedPreferencesHelper(context, "userDateSet");
        String token = prefs.getSharedPreference("token", "").toString();
        // Both values are "" when nothing has been saved, and they are sent as they are.
        String userId = prefs.getSharedPreference("userId", "").toString();
        ApiManager.getInstance().getApiService().getFileList1(token, userId, "0", prefix, "1", "10000", "0", "0")
                .enqueue(new Callback<Result<List<CloudFile>>>() {
                    @Override
                    public void onResponse(Call<Result<List<CloudFile>>> call, Response<Result<List<CloudFile>>> response) {
                        Result<List<CloudFile>> result = response.body();
                        if (result != null && "1".equals(result.code)) {
                            target.updateList(result.content);
                        }
                    }

                    @Override
                    public void onFailure(Call<Result<List<CloudFile>>> call, Throwable t) {
                        Log.d("QueryList", t.toString());
                    }
                });
    }

    public static class Builder {
        private final iQueryList target;
        /**
         * Without setPrefix, the root folder "/" is listed.
         */
        private String prefix = "/";

        public Builder(iQueryList target) {
            this.target = target;
        }

        public Builder setPrefix(String prefix) {
            this.prefix = prefix;
            return this;
        }

        public QueryList build() {
            return new QueryList(this);
        }
    }
}
