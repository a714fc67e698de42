// Stand-in for the Project Wonder class ERXEC, written from this project's callers.
package er.extensions.eof;

import com.webobjects.eocontrol.EOEditingContext;
import com.webobjects.eocontrol.EOObjectStore;
import com.webobjects.eocontrol.EOObjectStoreCoordinator;

public class ERXEC extends EOEditingContext {

    private static DefaultFactory factory;

    public ERXEC(EOObjectStore parent) {
        super(parent);
    }

    public static synchronized DefaultFactory factory() {
        if (factory == null) {
            factory = new DefaultFactory();
        }
        return factory;
    }

    public static synchronized void setFactory(DefaultFactory aFactory) {
        factory = aFactory;
    }

    public static EOEditingContext newEditingContext() {
        return factory()._newEditingContext();
    }

    public static EOEditingContext newEditingContext(EOObjectStore parent) {
        return factory()._newEditingContext(parent);
    }

    /**
     * Makes editing contexts, on the default coordinator when no parent is given. The stand-in
     * editing contexts do no validation, so validationEnabled changes nothing.
     */
    public static class DefaultFactory {

        private boolean useSharedEditingContext = true;

        public void setUseSharedEditingContext(boolean useSharedEditingContext) {
            this.useSharedEditingContext = useSharedEditingContext;
        }

        public EOEditingContext _newEditingContext() {
            return _newEditingContext(true);
        }

        public EOEditingContext _newEditingContext(boolean validationEnabled) {
            return _newEditingContext(EOObjectStoreCoordinator.defaultCoordinator(), validationEnabled);
        }

        public EOEditingContext _newEditingContext(EOObjectStore parent) {
            return _newEditingContext(parent, true);
        }

        public EOEditingContext _newEditingContext(EOObjectStore parent, boolean validationEnabled) {
            // Wonder's factory then sets its default delegate on the new context, using
            // validationEnabled. This stub returns the context with no delegate.
            EOEditingContext ec = _createEditingContext(parent);
            if (!useSharedEditingContext) {
                ec.setSharedEditingContext(null);
            }
            return ec;
        }

        protected EOEditingContext _createEditingContext(EOObjectStore parent) {
            return new ERXEC(parent == null ? EOObjectStoreCoordinator.defaultCoordinator() : parent);
        }
    }
}
