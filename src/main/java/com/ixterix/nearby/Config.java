/*
 * Holds the Instagram OAuth client settings: the redirect URI AuthenticationActivity watches for,
 * plus client credentials.
 */
package com.ixterix.nearby;

/**
 * The Instagram client config.
 */
public class Config {

    public static final String REDIRECT_URI = "nearby://authenticated";
    public static final String API_SECRET = "YOUR_API_SECRET";
    public static final String CLIENT_ID = "YOUR_CLIENT_ID";

}
