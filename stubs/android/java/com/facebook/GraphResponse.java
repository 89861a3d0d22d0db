// Plain stand-in for the Facebook SDK's GraphResponse (not the real SDK).
package com.facebook;

/**
 * Empty here, unlike the Facebook SDK's GraphResponse, which carries the Graph API reply and any
 * error.
 */
public class GraphResponse {
}
