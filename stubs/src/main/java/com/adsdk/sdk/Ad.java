// Stand-in for the MobFox ad SDK (com.adsdk.sdk.Ad): the ad handed to AdListener callbacks. This
// stand-in never has an ad, so none is ever made.
package com.adsdk.sdk;

public interface Ad {
}
