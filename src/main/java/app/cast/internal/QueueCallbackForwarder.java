/*
 * Wraps a SequenceListener for a RemoteQueue. Progress passes straight through to the delegate.
 * Each result first calls RemoteQueue.onRequestFinished for the queue and then reaches the
 * delegate, if one is set.
 */
package app.cast.internal;

final class QueueCallbackForwarder implements SequenceListener {
   final RemoteQueue queue;
   final SequenceListener delegate;

   QueueCallbackForwarder(RemoteQueue queue, SequenceListener delegate) {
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
      // This runs before the null check, so the queue is notified even when there is no delegate.
      RemoteQueue.onRequestFinished(this.queue);
      if(this.delegate != null) {
         this.delegate.onResult(message, requestId, status, item, start, end);
      }

   }
}
