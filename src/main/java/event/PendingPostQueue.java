/*
 * A synchronized singly linked FIFO of PendingPost nodes: enqueue appends at the tail and wakes
 * waiting threads, poll takes from the head, and the timed poll waits once for an enqueue when the
 * queue is empty.
 */
package event;

final class PendingPostQueue {
    private PendingPost head;
    private PendingPost tail;

    synchronized void enqueue(PendingPost pendingPost) {
        if (pendingPost == null) {
            throw new NullPointerException("null cannot be enqueued");
        }
        // head and tail are either both null or both set, so a head without a tail means a broken
        // list and is rejected.
        if (this.tail != null) {
            this.tail.next = pendingPost;
            this.tail = pendingPost;
        } else if (this.head == null) {
            this.tail = pendingPost;
            this.head = pendingPost;
        } else {
            throw new IllegalStateException("Head present, but no tail");
        }
        notifyAll();
    }

    synchronized PendingPost poll() {
        PendingPost pendingPost;
        pendingPost = this.head;
        if (this.head != null) {
            this.head = this.head.next;
            if (this.head == null) {
                this.tail = null;
            }
        }
        return pendingPost;
    }

    synchronized PendingPost poll(int maxMillisToWait) throws InterruptedException {
        // Waits at most once, so a timeout or an early wake-up still returns null; a value of 0
        // waits until notified.
        if (this.head == null) {
            wait(maxMillisToWait);
        }
        return poll();
    }
}
