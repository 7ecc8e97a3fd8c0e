// Stand-in for the Facebook SDK's Sharer: the Result type a share callback is handed.
package com.facebook.share;

public interface Sharer {
    class Result {
    }
}
