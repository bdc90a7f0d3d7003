/*
 * Holds the callback body returned by an Alibaba OSS upload and extracts the uploaded resource's
 * fields from it. The constructor or setServerCallback stores the raw JSON, and then
 * parseReturnBody or parseReturnBodyPDF must run. Until a parse fills them, the getters return
 * null, or 0 for the duration.
 */
package com.pelnemex.ossupload.api;

import android.text.TextUtils;

import com.alibaba.sdk.android.oss.model.PutObjectResult;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public class WXUploadResult implements Serializable {
    private String serverCallback;

    private String resourceId;
    private String status;
    private String fileName;
    private String fileUrl;
    private String fileType;
    private int fileDuration;

    public WXUploadResult(PutObjectResult putObjectResult) {
        // A null upload result leaves serverCallback null, so both parse methods return at once.
        if (putObjectResult != null) {
            this.serverCallback = putObjectResult.getServerCallbackReturnBody();
        }
    }

    public void parseReturnBody() {
        if (TextUtils.isEmpty(serverCallback)) {
            return;
        }

        try {
            JSONObject jsonObject = new JSONObject(serverCallback);
            status = jsonObject.optString("status");

            // Only a status of exactly "1" fills the file fields; any other status is still stored
            // for getStatus.
            if ("1".equals(status)) {
                JSONObject data = jsonObject.optJSONObject("data");
                if (data != null) {
                    JSONObject resource = data.optJSONObject("resource");
                    // The resource may arrive as a nested object or as a JSON string. For
                    // "resource":"{\"resource_id\":\"7\"}" the string is parsed again and
                    // resourceId becomes "7". If the key is absent, parsing the empty string
                    // throws and the fields stay unset.
                    if (resource == null) {
                        resource = new JSONObject(data.optString("resource"));
                    }

                    resourceId = resource.optString("resource_id");
                    fileName = resource.optString("filename");
                    fileUrl = resource.optString("url");
                    fileType = resource.optString("type");
                    // Missing keys give "" for the strings and 0 here, not null.
                    fileDuration = resource.optInt("duration");
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public void parseReturnBodyPDF() {
        if (TextUtils.isEmpty(serverCallback)) {
            return;
        }

        try {
            JSONObject jsonObject = new JSONObject(serverCallback);
            status = jsonObject.optString("status");

            if ("1".equals(status)) {
                JSONObject data = jsonObject.optJSONObject("data");
                if (data != null) {
                    // This format reads url and id straight from data, with no resource level.
                    fileUrl = data.optString("url");
                    resourceId = data.optString("id");
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public int getFileDuration() {
        return fileDuration;
    }

    public String getFileName() {
        return fileName;
    }

    public String getFileType() {
        return fileType;
    }

    public String getFileUrl() {
        return fileUrl;
    }

    public String getResourceId() {
        return resourceId;
    }

    public String getServerCallback() {
        return serverCallback;
    }

    public String getStatus() {
        return status;
    }

    public void setServerCallback(String serverCallback) {
        this.serverCallback = serverCallback;
    }
}
