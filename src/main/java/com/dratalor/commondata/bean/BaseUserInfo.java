package com.dratalor.commondata.bean;

import v9.b_2;

public class BaseUserInfo extends BaseUser {

    @b_2("api_token")
    private String api_token;

    @Override
    public String toString() {
        String userToString = super.toString();
        // Inserts the token directly after the renamed prefix. If the parent output stops starting
        // with "BaseUser{", the token is not inserted at all.
        userToString = userToString.replace("BaseUser{", "BaseUserInfo{api_token='" + api_token + '\'');
        return userToString;
    }

    public String getApi_token() {
        return api_token;
    }

    public void setApi_token(String api_token) {
        this.api_token = api_token;
    }
}
