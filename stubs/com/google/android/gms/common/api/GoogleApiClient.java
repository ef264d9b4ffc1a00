/*
 * Plain stand-in for Play services' GoogleApiClient, not Google's code: a client the game's Unity
 * side hands to UnityPlayerActivity; a run or a test makes one with new GoogleApiClient().
 */
package com.google.android.gms.common.api;

public class GoogleApiClient {
}
