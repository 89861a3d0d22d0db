// Plain stand-in for the Facebook SDK's AccessToken (not the real SDK): it only marks a finished sign-in.
package com.facebook;

public final class AccessToken {
}
