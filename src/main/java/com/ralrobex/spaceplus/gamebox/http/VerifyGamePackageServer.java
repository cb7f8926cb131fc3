/*
 * Retrofit interface that POSTs a list of package names for verification and reads back a JSON
 * object whose "data" field maps each package name to a result string.
 */
package com.ralrobex.spaceplus.gamebox.http;

import com.google.gson.annotations.SerializedName;

import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

public interface VerifyGamePackageServer {
    @POST("api/v1/verifyGamePackage")
    Call<VerifyResponse> verify(@Body List packages);

    class VerifyResponse {

        /**
         * 包名 -> 验证结果
         */
        @SerializedName("data")
        private Map<String, String> data;

        public Map<String, String> getData() {
            return data;
        }
    }
}
