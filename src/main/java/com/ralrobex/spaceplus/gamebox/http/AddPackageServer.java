/*
 * Retrofit interface that POSTs a raw request body to the add-packages endpoint; the response
 * class declares no fields.
 */
package com.ralrobex.spaceplus.gamebox.http;

import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

public interface AddPackageServer {

    class AddPackageResponse {

    }

    @POST("api/v1/pushPackages/addPackages")
    Call<AddPackageResponse> add(@Body RequestBody body);
}
