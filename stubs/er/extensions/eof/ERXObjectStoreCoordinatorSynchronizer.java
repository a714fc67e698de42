// Stand-in for the Project Wonder class ERXObjectStoreCoordinatorSynchronizer, written from this project's callers.
package er.extensions.eof;

public class ERXObjectStoreCoordinatorSynchronizer {

    /**
     * Does nothing: the stand-in coordinators keep no snapshots to pass between them.
     */
    public static void initialize() {
    }
}
