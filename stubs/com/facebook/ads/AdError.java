// Stand-in for the Facebook Audience Network SDK: the error handed to AdListener.onError. The
// stand-in never fails, so none is ever created.
package com.facebook.ads;

/**
 * Empty here, whereas the SDK's AdError carries an error code and an error message.
 */
public class AdError {
}
