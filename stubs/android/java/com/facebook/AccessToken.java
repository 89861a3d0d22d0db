// Plain stand-in for the Facebook SDK's AccessToken (not the real SDK): the token of one finished
// sign-in and the Facebook user id it was issued for.
package com.facebook;

public final class AccessToken {

    private final String token;
    private final String userId;

    /**
     * The Facebook SDK's constructor also needs the app id, permissions and dates.
     */
    public AccessToken(String token, String userId) {
        this.token = token;
        this.userId = userId;
    }

    public String getToken() {
        return token;
    }

    public String getUserId() {
        return userId;
    }
}
