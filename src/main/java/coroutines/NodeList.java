package coroutines;

/**
 * The head of a job's list of completion nodes.
 */
public final class NodeList extends LinkedListNode {
}
