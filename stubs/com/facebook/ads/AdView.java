package com.facebook.ads;

// SKELETON: stand-in to be written (issue 6)
public class AdView {
}
