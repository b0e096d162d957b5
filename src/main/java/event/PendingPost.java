/*
 * A node of a singly linked list; next is null at the end.
 */
package event;

final class PendingPost {
    PendingPost next;
}
