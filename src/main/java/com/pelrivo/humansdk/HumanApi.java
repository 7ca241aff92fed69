/*
 * Declares Retrofit GET calls for a URL given per call, one returning the body as a String and one
 * as a raw ResponseBody, sharing one Retrofit built at interface initialization on
 * HKServices.baseUrl.
 */
package com.pelrivo.humansdk;

import converters.ConverterFactory;

import http.Get;
import http.Url;

import okhttp3.ResponseBody;

import retrofit2.Retrofit;

interface HumanApi {
    Retrofit retrofit = createRetrofit();

    static Retrofit createRetrofit() {
        Retrofit.Builder builder = new Retrofit.Builder();
        builder.baseUrl(HKServices.baseUrl);
        builder.a(new ConverterFactory());
        return builder.c();
    }

    @Get
    retrofit2.Call<String> fetchText(@Url String url);

    @Get
    retrofit2.Call<ResponseBody> fetchResponse(@Url String url);
}
