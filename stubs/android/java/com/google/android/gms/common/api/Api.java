// Plain stand-in for Google Play services' Api (not the real SDK).
package com.google.android.gms.common.api;

public final class Api<O> {
}
