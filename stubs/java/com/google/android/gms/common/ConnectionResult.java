// Stand-in for Play services' ConnectionResult: only the type GoogleApiClient's listener is handed.
package com.google.android.gms.common;

public class ConnectionResult {
}
