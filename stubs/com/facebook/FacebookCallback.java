/* Stand-in for the Facebook SDK's FacebookCallback (not available here): only the members this SDK calls. */
package com.facebook;

/**
 * The outcome of a login or share, delivered through CallbackManager.onActivityResult.
 */
public interface FacebookCallback<T> {
    void onSuccess(T result);

    void onCancel();

    void onError(FacebookException error);
}
