package com.simplemobiletools.commons.views;

/** Stand-in for the outside views library's listener of a security tab: gets a hash and its type. */
public interface HashListener {
    void receivedHash(String hash, int type);
}
