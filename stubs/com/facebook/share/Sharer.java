/* Stand-in for the Facebook SDK's Sharer (not available here): only the members this SDK calls. */
package com.facebook.share;

/**
 * Something that shares content; only its result type is used.
 */
public interface Sharer {

    /**
     * A finished share: the id of the new post.
     */
    final class Result {
        private final String postId;

        public Result(String postId) {
            this.postId = postId;
        }

        @Override
        public String toString() {
            return "Sharer.Result{postId=" + postId + "}";
        }
    }
}
