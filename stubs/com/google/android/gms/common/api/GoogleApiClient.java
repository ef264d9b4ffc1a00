package com.google.android.gms.common.api;

// SKELETON: stand-in to be written (issue 8)
public abstract class GoogleApiClient {
}
