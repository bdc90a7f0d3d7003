/*
 * Carries what an object-storage upload needs: endpoint, region, bucket, folders for files and
 * videos, a temporary access id, secret and security token with their lifetime, a CDN domain, and
 * callback and path settings whose types are nested classes of WXUploadToken. Fields are set and
 * read through plain accessors. No method here validates, combines or checks any of them.
 */
package com.pelnemex.documentscan.bean;

import com.pelnemex.ossupload.bean.WXUploadToken;

import java.io.Serializable;

public class WXPDFPDFUploadToken implements Serializable {
    /**
     * region_id and region are separate fields, each with its own accessors, and nothing here
     * keeps them in step.
     */
    private String region_id;
    private String endpoint;
    private String bucket;
    private String folder;
    private String video_folder;
    private String access_id;
    private String access_secret;
    private String security_token;
    /**
     * Stored as received. Nothing in this class compares it with the clock, so deciding when the
     * credentials are stale falls to the caller.
     */
    private int expires_in;
    private String cdn_domain;
    private String region;
    /**
     * Java serialization of this bean succeeds only if the WXUploadToken nested types held here
     * are themselves Serializable, or these fields are null.
     */
    private WXUploadToken.CallbackBean callback;
    private WXUploadToken.OssBean.PathBean path;

    public String getRegion_id() {
        return region_id;
    }

    public void setRegion_id(String region_id) {
        this.region_id = region_id;
    }

    public String getEndpoint() {
        return endpoint;
    }

    public void setEndpoint(String endpoint) {
        this.endpoint = endpoint;
    }

    public String getBucket() {
        return bucket;
    }

    public void setBucket(String bucket) {
        this.bucket = bucket;
    }

    public String getFolder() {
        return folder;
    }

    public void setFolder(String folder) {
        this.folder = folder;
    }

    public String getVideo_folder() {
        return video_folder;
    }

    public void setVideo_folder(String video_folder) {
        this.video_folder = video_folder;
    }

    public String getAccess_id() {
        return access_id;
    }

    public void setAccess_id(String access_id) {
        this.access_id = access_id;
    }

    public String getAccess_secret() {
        return access_secret;
    }

    public void setAccess_secret(String access_secret) {
        this.access_secret = access_secret;
    }

    public String getSecurity_token() {
        return security_token;
    }

    public void setSecurity_token(String security_token) {
        this.security_token = security_token;
    }

    public int getExpires_in() {
        return expires_in;
    }

    public void setExpires_in(int expires_in) {
        this.expires_in = expires_in;
    }

    public String getCdn_domain() {
        return cdn_domain;
    }

    public void setCdn_domain(String cdn_domain) {
        this.cdn_domain = cdn_domain;
    }

    public String getRegion() {
        return region;
    }

    public void setRegion(String region) {
        this.region = region;
    }

    public WXUploadToken.CallbackBean getCallback() {
        return callback;
    }

    public void setCallback(WXUploadToken.CallbackBean callback) {
        this.callback = callback;
    }

    public WXUploadToken.OssBean.PathBean getPath() {
        return path;
    }

    public void setPath(WXUploadToken.OssBean.PathBean path) {
        this.path = path;
    }
}
