/*
 * Builds the Retrofit on the first ApiInterface call and reuses it on later calls, while each call
 * makes a new ApiService over it. Every request's path is just the method argument resolved
 * against Constants.rootUrl. Gson turns the answers into Stream, Contact or a raw JsonObject.
 */
package rax.hlsplayerdemo.listeners

import com.google.gson.JsonObject
import retrofit2.Call
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path
import rax.hlsplayerdemo.base.Constants
import rax.hlsplayerdemo.networkModel.Contact
import rax.hlsplayerdemo.networkModel.Stream

/**
 * The app's web service client: one Retrofit for Constants.rootUrl; method names the service's
 * method, the last part of the path.
 */
object Api_Hitter {
    var retrofit: Retrofit? = null

    /**
     * AppRun reads retrofit once this has run, to reach its OkHttp dispatcher and wait for calls
     * to finish.
     */
    fun ApiInterface(): ApiService {
        if (retrofit == null) {
            retrofit = Retrofit.Builder()
                .baseUrl(Constants.rootUrl)
                .addConverterFactory(GsonConverterFactory.create())
                .build()
        }
        return retrofit!!.create(ApiService::class.java)
    }

    interface ApiService {
        @GET("{method}")
        fun getStreamUrl(@Path("method") method: String): Call<Stream>

        @GET("{method}")
        fun getContactText(@Path("method") method: String): Call<Contact>

        /**
         * startDate and endDate go as form fields in the body, while drawType is fixed in the
         * query: 0 here and 4 in getLuckyDrawList.
         */
        @FormUrlEncoded
        @POST("{method}?drawType=0")
        fun getDrawList(@Field("startDate") startDate: String, @Field("endDate") endDate: String, @Path("method") method: String): Call<JsonObject>

        @FormUrlEncoded
        @POST("{method}?drawType=4")
        fun getLuckyDrawList(@Field("startDate") startDate: String, @Field("endDate") endDate: String, @Path("method") method: String): Call<JsonObject>
    }
}
