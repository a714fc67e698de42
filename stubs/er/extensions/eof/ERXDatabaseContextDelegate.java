// Stand-in for the Project Wonder class ERXDatabaseContextDelegate, written from this project's callers.
package er.extensions.eof;

import com.webobjects.eoaccess.EODatabaseChannel;
import com.webobjects.eoaccess.EODatabaseContext;
import com.webobjects.eocontrol.EOFetchSpecification;

public class ERXDatabaseContextDelegate {

    public boolean databaseContextShouldSelectObjects(EODatabaseContext dbCtxt, EOFetchSpecification fetchSpec, EODatabaseChannel dbChannel) {
        return true;
    }

    public void databaseContextDidSelectObjects(EODatabaseContext dbCtxt, EOFetchSpecification fetchSpec, EODatabaseChannel dbChannel) {
    }
}
