// Stand-in for the Oracle JDBC driver's class of this name, written from this project's callers: an in-memory Clob.
package oracle.sql;

import java.io.Writer;
import java.sql.SQLException;
import javax.sql.rowset.serial.SerialClob;

public class CLOB extends SerialClob {
    private static final long serialVersionUID = 1L;

    public CLOB(char[] text) throws SQLException {
        super(text);
    }

    public static CLOB empty_lob() throws SQLException {
        return new CLOB(new char[0]);
    }

    public Writer getCharacterOutputStream() throws SQLException {
        return setCharacterStream(1);
    }

    public int getChunkSize() {
        return 8192;
    }

    public int putString(long position, String text) throws SQLException {
        return setString(position, text);
    }
}
