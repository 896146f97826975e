/*
 * Base class for completion-handler nodes that a JobSupport keeps in its lock-free list. As an
 * Incomplete state it always reports active and has no NodeList of its own. dispose, getJob and
 * toString all depend on the owning job having been set first.
 */
package coroutines;

import kotlin.jvm.internal.Intrinsics;
import kotlinx.coroutines.DisposableHandle;
import kotlinx.coroutines.Incomplete;
import kotlinx.coroutines.NodeList;
import kotlinx.coroutines.internal.LockFreeLinkedListNode;

public abstract class JobNode extends LockFreeLinkedListNode implements DisposableHandle, Incomplete {
    public JobSupport job;

    @Override
    public boolean isActive() {
        return true;
    }

    @Override
    public NodeList getList() {
        return null;
    }

    @Override
    public void dispose() {
        // Removal is handed to the owning job, which holds the list this node belongs to.
        getJob().removeNode(this);
    }

    /**
     * setJob must run before dispose or toString; an unset job fails through
     * throwUninitializedPropertyAccessException.
     */
    public final JobSupport  getJob() {
        JobSupport job = this.job;
        if (job != null) {
            return job;
        }
        Intrinsics.throwUninitializedPropertyAccessException("job");
        // throwUninitializedPropertyAccessException always throws, so this return is never reached
        // and exists only to satisfy the compiler.
        return null;
    }

    @Override
    public String toString() {
        // Yields text of the form "Node@1a2b[job@3c4d]", with the node's simple class name and
        // both identity hashes in hex.
        return DebugUtils.getClassSimpleName(this) + '@' + DebugUtils.getHexIdentity(this) +"[job@" + DebugUtils.getHexIdentity(getJob()) + ']';
    }

    public final void setJob(JobSupport job) {
        this.job = job;
    }
}
