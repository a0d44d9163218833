/*
 * Builds the network stack afresh on each provideApiRepo or provideApiHelper call: a new OkHttp
 * client, Gson instance, Retrofit and Api proxy, wrapped in an ApiRepo. Each request first gets a
 * JSON content type and a bearer token, then passes through a body-level logger that masks
 * Authorization.
 */
package com.misano.arzongram.repository

import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.misano.arzongram.App
import com.misano.arzongram.commons.getBaseUrl
import com.misano.arzongram.repository.api.Api
import com.misano.arzongram.repository.api.ApiHelper
import com.misano.arzongram.repository.api.ApiRepo
import com.misano.arzongram.repository.pref.PrefHelper

import ir.misano.basemodule.baseViews.BaseActivity
import ir.misano.basemodule.baseViews.BaseFragment

import java.io.IOException
import java.util.concurrent.TimeUnit

import okhttp3.ConnectionPool
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response
import okhttp3.logging.HttpLoggingInterceptor

import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory

object Provider {
    fun provideApiRepo(): ApiRepo {
        return ApiRepo(provideApi())
    }

    private fun provideApi(): Api {
        return provideRetrofit().create(Api::class.java)
    }

    /**
     * Needs the fragment attached to a BaseActivity host: requireActivity throws when it is
     * detached, and the cast throws for any other activity type.
     */
    fun provideApiHelper(fragment: BaseFragment): ApiHelper {
        return ApiHelper(
            fragment.requireActivity() as BaseActivity,
            fragment,
            provideApiRepo())
    }

    /**
     * The activity fills both arguments, where the fragment overload passes its host and then
     * itself.
     */
    fun provideApiHelper(activity: BaseActivity): ApiHelper {
        return ApiHelper(activity, activity, provideApiRepo())
    }


    private fun provideRetrofit(): Retrofit {
        return Retrofit.Builder()
            .baseUrl(getBaseUrl())
            .addConverterFactory(GsonConverterFactory.create(provideGson()))
            .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
            .client(provideOkHttpClient())
            .build()
    }

    private fun provideGson(): Gson {
        return GsonBuilder()
            .setLenient()
            .create()
    }

    /**
     * Interceptors run in the order added, so the logger sees the headers set here; the pool keeps
     * no idle connections, so a finished connection is closed rather than reused.
     */
    private fun provideOkHttpClient(): OkHttpClient {
        return OkHttpClient.Builder()
            .addInterceptor(object : Interceptor {
                @Throws(IOException::class)
                override fun intercept(chain: Interceptor.Chain): Response {
                    // PrefHelper and its token are read inside intercept, so this happens on every
                    // request, not once when the client is built.
                    val original: Request = chain.request()
                    val requestBuilder: Request.Builder =
                        original.newBuilder().header("Content-Type", "application/json")

                    requestBuilder.header(
                        "Authorization",
                        "Bearer " + PrefHelper(App.instance.applicationContext).token
                    )

                    // Keeps the original method and body; header() replaces any header with the
                    // same name rather than adding a duplicate.
                    val request: Request = requestBuilder.method(original.method, original.body).build()
                    return chain.proceed(request)
                }
            })
            .addInterceptor(HttpLoggingInterceptor().setLevel(HttpLoggingInterceptor.Level.BODY)
                .apply { redactHeader("Authorization") })
            .connectionPool(ConnectionPool(0, 1, TimeUnit.NANOSECONDS))
            .build()
    }
}
