/*
 * Background job for a review list that votes on or deletes a review through MarketApi, then posts
 * the outcome to the fragment's UI thread. Voting changes the review's counts and voteState in
 * place, and only when the API call succeeds. Choosing the state already held withdraws the vote.
 * Both paths drop the result if the fragment is detached or has no view. Exceptions post a
 * ReviewErrorUpdate instead.
 */
package unnamed;

public final class VoteRunnable implements Runnable {
   public final int kind;
   public final Review review;
   public final ReviewListFragment owner;
   public final int value;

   @Override
   public void run() {
      // Kind 0 casts or withdraws the vote in value; the default kind (1, after the user
      // confirmed) deletes the review, which sits at list position value.
      switch (kind) {
         default -> {
            var controller = owner;
            var review = this.review;
            var position = value;

            try {
               boolean success = MarketApi.deleteReview(review.id);
               // Checked after the API call, since the fragment can be detached while the call
               // runs; the result is then dropped.
               if (!controller.isAdded() || controller.getView() == null) {
                  return;
               }
               // A failed delete still posts, carrying success false with the list position.
               controller.getActivity().runOnUiThread(new ReviewDeleteUpdate(controller, success, position, 2));
            } catch (Exception e) {
               e.printStackTrace();
               if (!controller.isAdded() || controller.getView() == null) {
                  return;
               }
               controller.getActivity().runOnUiThread(new ReviewErrorUpdate(controller, 3));
            }
         }
         case 0 -> {
            var controller = owner;
            var review = this.review;
            var vote = value;

            try {
               boolean success;
               // Picking the vote already held withdraws it. With voteState 1 and vote 1, a
               // successful cancel lowers upvotes by one and resets voteState to 0.
               if (review.voteState == vote) {
                  success = MarketApi.cancelVote(review.id);
                  if (success) {
                     if (vote == 1) {
                        review.upvotes--;
                     } else {
                        review.downvotes--;
                     }
                     review.voteState = 0;
                  }
               } else {
                  success = MarketApi.vote(vote, review.id);
                  if (success) {
                     // Switching drops the old count before adding the new one. voteState 1 with
                     // vote -1 gives upvotes - 1, downvotes + 1 and voteState -1. Any vote other
                     // than 1 counts as down.
                     if (review.voteState == 1) {
                        review.upvotes--;
                     } else if (review.voteState == -1) {
                        review.downvotes--;
                     }

                     if (vote == 1) {
                        review.upvotes++;
                     } else {
                        review.downvotes++;
                     }
                     review.voteState = vote;
                  }
               }
               if (!controller.isAdded() || controller.getView() == null) {
                  return;
               }
               // The review object is already updated here, so only the success flag is passed on.
               controller.getActivity().runOnUiThread(new UiUpdateRunnable(controller, success, 3));
            } catch (Exception e) {
               e.printStackTrace();
               if (!controller.isAdded() || controller.getView() == null) {
                  return;
               }
               // Error code 2 is the vote path's error; the delete path posts 3.
               controller.getActivity().runOnUiThread(new ReviewErrorUpdate(controller, 2));
            }
         }
      }
   }

   /**
    * For kind 0, value is the vote: 1 means up and any other value counts as down. For other
    * kinds, value is the review's list position.
    */
   public VoteRunnable(final ReviewListFragment owner, final Review review, final int value, final int kind) {
      this.kind = kind;
      this.owner = owner;
      this.review = review;
      this.value = value;
   }
}
