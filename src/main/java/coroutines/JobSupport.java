package coroutines;

import kotlinx.coroutines.NodeList;

/**
 * Keeps the completion nodes of a job; a disposed node leaves the list.
 */
public class JobSupport {
    final NodeList list = new NodeList();

    final void removeNode(JobNode node) {
        node.remove();
    }
}
