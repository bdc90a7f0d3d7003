/*
 * Deserializes an upload token from JSON with Gson into a three-level tree: a callback section,
 * and an OSS section with a nested path section. Each class offers objectFromData to parse its own
 * level alone, plus plain getters and setters, so a token can also be assembled by hand through
 * the constructor. Gson matches JSON keys to field names, which is why OssBean keeps snake_case
 * names such as access_id; renaming a field silently leaves it null.
 */
package com.pelnemex.ossupload.bean;

import com.google.gson.Gson;

import java.io.Serializable;

public class WXUploadToken implements Serializable {

    /**
     * callback : {"callbackBody":"","callbackBodyType":"","callbackUrl":""}
     * oss : {"access_id":"","access_secret":"","bucket":"","cdn_domain":"","endpoint":"","expires_in":0,"folder":"","path":{"audios":"","images":"","resources":"","videos":""},"region":"","region_id":"","security_token":"","video_folder":""}
     */

    private CallbackBean callback;
    /**
     * Fields whose keys are absent from the JSON stay null, so callers should check getOss and
     * getCallback before use.
     */
    private OssBean oss;

    public static WXUploadToken objectFromData(String str) {

        // A fresh Gson is created on each call; malformed JSON makes fromJson throw a
        // JsonSyntaxException.
        return new Gson().fromJson(str, WXUploadToken.class);
    }

    /**
     * The arguments come in the order oss then callback, the reverse of the field declarations.
     */
    public WXUploadToken(OssBean oss, CallbackBean callback) {
        this.oss = oss;
        this.callback = callback;
    }

    public CallbackBean getCallback() {
        return callback;
    }

    public OssBean getOss() {
        return oss;
    }

    public void setCallback(CallbackBean callback) {
        this.callback = callback;
    }

    public void setOss(OssBean oss) {
        this.oss = oss;
    }

    /**
     * Carries the three callback strings unchanged; nothing in this class reads or checks them.
     */
    public static class CallbackBean implements Serializable {
        /**
         * callbackBody :
         * callbackBodyType :
         * callbackUrl :
         */

        private String callbackBody;
        private String callbackBodyType;
        private String callbackUrl;

        public static CallbackBean objectFromData(String str) {

            // Parses just a callback object: {"callbackUrl":"u"} yields a bean with callbackUrl
            // "u" and the other two null.
            return new Gson().fromJson(str, CallbackBean.class);
        }

        public String getCallbackBody() {
            return callbackBody;
        }

        public String getCallbackBodyType() {
            return callbackBodyType;
        }

        public String getCallbackUrl() {
            return callbackUrl;
        }

        public void setCallbackBody(String callbackBody) {
            this.callbackBody = callbackBody;
        }

        public void setCallbackBodyType(String callbackBodyType) {
            this.callbackBodyType = callbackBodyType;
        }

        public void setCallbackUrl(String callbackUrl) {
            this.callbackUrl = callbackUrl;
        }
    }

    /**
     * Carries the storage settings read from the oss object; each value is stored as given,
     * without validation.
     */
    public static class OssBean implements Serializable {
        /**
         * access_id :
         * access_secret :
         * bucket :
         * cdn_domain :
         * endpoint :
         * expires_in : 0
         * folder :
         * path : {"audios":"","images":"","resources":"","videos":""}
         * region :
         * region_id :
         * security_token :
         * video_folder :
         */

        private String access_id;
        private String access_secret;
        private String bucket;
        private String cdn_domain;
        private String endpoint;
        /**
         * Because this is an int, a missing expires_in key reads as 0, which cannot be told apart
         * from an explicit 0.
         */
        private int expires_in;
        private String folder;
        /**
         * The nested object is parsed into PathBean; if the path key is absent, this stays null.
         */
        private PathBean path;
        private String region;
        private String region_id;
        private String security_token;
        private String video_folder;

        public static OssBean objectFromData(String str) {

            // Parses an oss object on its own, without the outer wrapper.
            return new Gson().fromJson(str, OssBean.class);
        }

        public String getAccess_id() {
            return access_id;
        }

        public String getAccess_secret() {
            return access_secret;
        }

        public String getBucket() {
            return bucket;
        }

        public String getCdn_domain() {
            return cdn_domain;
        }

        public String getEndpoint() {
            return endpoint;
        }

        public int getExpires_in() {
            return expires_in;
        }

        public String getFolder() {
            return folder;
        }

        public PathBean getPath() {
            return path;
        }

        public String getRegion() {
            return region;
        }

        public String getRegion_id() {
            return region_id;
        }

        public String getSecurity_token() {
            return security_token;
        }

        public String getVideo_folder() {
            return video_folder;
        }

        public void setAccess_id(String access_id) {
            this.access_id = access_id;
        }

        public void setAccess_secret(String access_secret) {
            this.access_secret = access_secret;
        }

        public void setBucket(String bucket) {
            this.bucket = bucket;
        }

        public void setCdn_domain(String cdn_domain) {
            this.cdn_domain = cdn_domain;
        }

        public void setEndpoint(String endpoint) {
            this.endpoint = endpoint;
        }

        public void setExpires_in(int expires_in) {
            this.expires_in = expires_in;
        }

        public void setFolder(String folder) {
            this.folder = folder;
        }

        public void setPath(PathBean path) {
            this.path = path;
        }

        public void setRegion(String region) {
            this.region = region;
        }

        public void setRegion_id(String region_id) {
            this.region_id = region_id;
        }

        public void setSecurity_token(String security_token) {
            this.security_token = security_token;
        }

        public void setVideo_folder(String video_folder) {
            this.video_folder = video_folder;
        }

        /**
         * Holds four strings from the path object, keyed audios, images, resources and videos;
         * like the other beans, it only stores and returns them.
         */
        public static class PathBean implements Serializable {
            /**
             * audios :
             * images :
             * resources :
             * videos :
             */

            private String audios;
            private String images;
            private String resources;
            private String videos;

            public static PathBean objectFromData(String str) {

                // Parses a bare path object: {"images":"img/"} makes getImages return "img/" and
                // the other three null.
                return new Gson().fromJson(str, PathBean.class);
            }

            public String getAudios() {
                return audios;
            }

            public String getImages() {
                return images;
            }

            public String getResources() {
                return resources;
            }

            public String getVideos() {
                return videos;
            }

            public void setAudios(String audios) {
                this.audios = audios;
            }

            public void setImages(String images) {
                this.images = images;
            }

            public void setResources(String resources) {
                this.resources = resources;
            }

            public void setVideos(String videos) {
                this.videos = videos;
            }
        }
    }
}
