package coroutines;

/**
 * A node of a circular doubly linked list; a lone node points at itself.
 */
public class LinkedListNode {
    LinkedListNode next = this;
    LinkedListNode prev = this;

    void addLast(LinkedListNode node) {
        node.prev = prev;
        node.next = this;
        prev.next = node;
        prev = node;
    }

    boolean remove() {
        if (next == this) {
            return false;
        }
        prev.next = next;
        next.prev = prev;
        next = this;
        prev = this;
        return true;
    }
}
