/*
 * Plain stand-in for Facebook Audience Network's banner AdView, not Facebook's code: the type alone,
 * as the activity only declares a field of it.
 */
package com.facebook.ads;

public class AdView {
}
