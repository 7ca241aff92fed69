/*
 * Wraps a SequenceListener for a RemoteQueue and forwards progress and results to it. Before
 * forwarding a result with status 2001, it logs a warning that includes the queue's local sequence
 * number and calls clear on the queue's callback.
 */
package app.cast.internal;

import android.util.Log;

final class SequenceMismatchListener implements SequenceListener {
   final RemoteQueue queue;
   final SequenceListener delegate;

   SequenceMismatchListener(RemoteQueue queue, SequenceListener delegate) {
      this.queue = queue;
      this.delegate = delegate;
   }

   @Override
   public final void onProgress(long first, long second, long third, String message) {
      if(this.delegate != null) {
         this.delegate.onProgress(first, second, third, message);
      }

   }

   @Override
   public final void onResult(String message, long requestId, int status, QueueItem item, long start, long end) {
      // With no delegate the method does nothing at all, so the 2001 warning and the clear happen
      // only when a delegate is set.
      if(this.delegate != null) {
         if(status == 2001) {
            Object[] args = new Object[1];
            RemoteQueue queue = this.queue;
            args[0] = RemoteQueue.getLocalSequenceNumber(queue);
            Logger logger = queue.logger;
            Log.w(logger.tag,
                  logger.format("Possibility of local queue out of sync with receiver queue. Refetching sequence number. Current Local Sequence Number = %d",
                  args));
            RemoteQueue.getCallback(queue).clear();
            status = 2001;
         }

         this.delegate.onResult(message, requestId, status, item, start, end);
      }

   }
}
