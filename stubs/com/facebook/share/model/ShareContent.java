/* Stand-in for the Facebook SDK's ShareContent (not available here): only the members this SDK calls. */
package com.facebook.share.model;

/**
 * Content for a share dialog: a link or photos.
 */
public abstract class ShareContent {
}
