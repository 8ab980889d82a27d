// Stand-in for Play services (not served here): an API that a GoogleApiClient is built for (a token only).
package com.google.android.gms.common.api;

public final class Api {
}
