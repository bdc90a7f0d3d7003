/*
 * Adds two token fields, mapped from the api_token and identity_token JSON keys, to the base user
 * record. Its string form is built from the parent's toString by rewriting the prefix.
 */
package com.dratalor.commondata.bean;

import com.google.gson.annotations.SerializedName;

public class BaseUserInfo extends BaseUser {

    @SerializedName("api_token")
    private String api_token;

    @Override
    public String toString() {
        String userToString = super.toString();
        // String.replace rewrites every "BaseUser{" and puts the token right after the new prefix.
        // For example "BaseUser{nickname='a'..." becomes
        // "BaseUserInfo{api_token='t'nickname='a'...". If the parent prefix changes, the token
        // silently disappears from the output.
        userToString = userToString.replace("BaseUser{", "BaseUserInfo{api_token='" + api_token + '\'');
        return userToString;
    }

    public String getApi_token() {
        return api_token;
    }

    public void setApi_token(String api_token) {
        this.api_token = api_token;
    }

    /** The account server's identity token (the web account pages take it as identity_token). */
    @SerializedName("identity_token")
    private String identity_token;

    public String getIdentity_token() {
        return identity_token;
    }

    public void setIdentity_token(String identity_token) {
        this.identity_token = identity_token;
    }
}
