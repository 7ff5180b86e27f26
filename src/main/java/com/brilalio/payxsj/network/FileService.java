/*
 * Declares multipart uploads to the server's file endpoint, with one part or a list of parts per
 * request.
 */
package com.brilalio.payxsj.network;

import com.google.gson.JsonObject;
import com.dralalia.xldutils.bean.ResultData;

import java.util.List;

import okhttp3.MultipartBody;

import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;

import rx.Observable;

/**
 * Both methods post to the same path. The list form sends every part in a single request body.
 */
public interface FileService {
    // 文件上传(单张)
    @Multipart
    @POST("app/district/uploadFile")
    Observable<ResultData<JsonObject>> uploadFilesWithPart(@Part MultipartBody.Part file);

    // 文件上传(多张)
    @Multipart
    @POST("app/district/uploadFile")
    Observable<ResultData<JsonObject>> uploadFilesWithParts(@Part List<MultipartBody.Part> file);
}
