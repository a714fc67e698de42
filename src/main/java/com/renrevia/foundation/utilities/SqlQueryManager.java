/*
 * Loads named SQL statements from XML resource files into a single shared registry and returns
 * their text, optionally with `#{...}` or `${...}` placeholders filled in. `getInstance` runs
 * `init` once under the instance lock. `init` builds a Castor unmarshaller from the mapping file,
 * reads each configured file into `SqlQueries`, and registers every `SqlQuery` by id. While
 * registering, it sorts ids into a with-parameter set or a without-parameter set, depending on
 * whether the text contains a placeholder. The two `getSql` overloads look up text by id and check
 * it against those sets; the parameterized overload fills each placeholder from the caller's map
 * or from a system-token handler. Any load failure is logged as fatal and rethrown, leaving
 * `initialized` false so that the next call retries from a cleared state.
 */
package com.renrevia.foundation.utilities;

import com.renrevia.foundation.database.DataBaseTypes;
import com.renrevia.foundation.database.Order;
import com.webobjects.appserver.WOResourceManager;

import java.io.BufferedReader;
import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.log4j.Logger;
import org.exolab.castor.xml.MarshalException;
import org.exolab.castor.xml.ValidationException;

/**
 * Handles loading of sql queries from the configuration files and provides
 * method to return custom formatted sql queries
 * 
 */
public class SqlQueryManager {

	public enum QueryType {
		SELECT, INSERT, UPDATE, DELETE
	}

	public static Logger logger = Logger.getLogger(SqlQueryManager.class);

	/**
	 * Matches `#{name}` or `${name}`, and group 1 captures the name, which cannot contain a
	 * closing brace; for example, "WHERE id = #{userId}" yields "userId".
	 */
	private static final String TOKEN_STR = "[#\\$]\\{([^\\}]+)}";
	private static final Pattern TOKEN_RX = Pattern.compile(TOKEN_STR);

	/**
	 * These placeholder names are resolved by `getReplacementForSystemToken` rather than by a
	 * plain map lookup.
	 */
	public static final String _SQL_SYSDATE_ = "_SQL_SYSDATE_";
	public static final String _SQL_ASCDESC_ = "_SQL_ASCDESC_";

	private static final String DEFAULT_FRAMEWORK_NAME = "IMModel";
	private static final String castorMappingFileName = "sql/sql_query_map.xml";
	/**
	 * Each row pairs a WebObjects framework name with a resource path; files load in this order,
	 * and an id repeated across files fails `init`.
	 */
	private static String[][] sqlFileNames = new String[][] { { DEFAULT_FRAMEWORK_NAME, "sql/immodel_sql.xml" },
			{ DEFAULT_FRAMEWORK_NAME, "sql/content_search_results_sql.xml" } };
	/**
	 * Created eagerly but empty; no file is read until the first `getInstance` call.
	 */
	private static SqlQueryManager instance = new SqlQueryManager();

	private Map<String, SqlQuery> globalSqlQueryMap = new HashMap<String, SqlQuery>();
	/**
	 * Every registered id goes into one of these two sets, and the `getSql` overloads use them to
	 * refuse a call of the wrong kind.
	 */
	private Set<String> idsOfQueriesWithoutParameters = new HashSet<String>();
	private Set<String> idsOfQueriesWithParameters = new HashSet<String>();

	/**
	 * Set only after every file has loaded, and read and written under the instance lock in
	 * `init`.
	 */
	private boolean initialized = false;

	/**
	 * Method to get SqlQueryManager instance. The Sql files defined for sqlFileNames are loaded
	 * first time the instance is called. Subsequent calls will not do any further processing to
	 * load the Sql files.
	 */
	public static SqlQueryManager getInstance() {
		// `init` is synchronized and returns at once after a successful load, so each call still
		// takes the lock briefly.
		instance.init();
		return instance;
	}

	public synchronized void init() {
		if (initialized) {
			return;
		}
		try {
			// Clearing first matters because a failed earlier attempt may have left queries
			// registered from the files it read before failing.
			globalSqlQueryMap.clear();
			idsOfQueriesWithParameters.clear();
			idsOfQueriesWithoutParameters.clear();
			CastorUtil castorUtil = getCastorUtil();
			for (String[] fileLocation : sqlFileNames) {
				String woFrameworkName = fileLocation[0];
				String sqlFileName = fileLocation[1];
				String fileID = woFrameworkName + " : " + sqlFileName;
				SqlQueries sqlFileQueries = loadSqlFile(castorUtil, woFrameworkName, sqlFileName, fileID);
				List<SqlQuery> sqlQueries = sqlFileQueries.getSqlQueries();
				// A file that yields no queries fails the whole load rather than being skipped.
				if (sqlQueries == null || sqlQueries.isEmpty()) {
					throw new IllegalStateException("ERROR: sqlQueries is null or empty in " + fileID);
				}
				for (SqlQuery sqlQuery : sqlQueries) {
					add(sqlQuery, fileID);
				}
			}
			initialized = true;
			if (logger.isDebugEnabled()) {
				logger.debug("Successfully initialized SqlQueryManager!");
			}
		} catch (RuntimeException e) {
			logger.fatal("SqlQueryManager is not initialized properly, Application is in inconsistent state!", e);
			throw e;
		}

	}

	/**
	 * Rejects a null entry, validates the entry, then registers it. A duplicate id throws after
	 * `put`, so the map briefly holds the newer query, but `init` then fails and a retry clears
	 * the map.
	 */
	private void add(SqlQuery sqlQuery, String fileID) {
		if (sqlQuery == null) {
			throw new IllegalArgumentException("ERROR: sqlQuery cannot be null in " + fileID);
		}
		sqlQuery.validate(fileID);
		SqlQuery old = globalSqlQueryMap.put(sqlQuery.getId(), sqlQuery);
		if (old != null) {
			throw new IllegalArgumentException("ERROR: Found duplicate sqlQuery [" + sqlQuery + "] with id as [" + old
					+ "] in " + fileID);
		}
		// A single placeholder anywhere in the text is enough to mark the query as parameterized.
		Matcher matcher = TOKEN_RX.matcher(sqlQuery.getSqlText());
		if (matcher.find()) {
			idsOfQueriesWithParameters.add(sqlQuery.getId());
		} else {
			idsOfQueriesWithoutParameters.add(sqlQuery.getId());
		}
	}

	/**
	 * Builds the Castor helper from the mapping resource; the stream is closed in `finally`
	 * whether or not the helper is created.
	 */
	private CastorUtil getCastorUtil() {
		String fileID = DEFAULT_FRAMEWORK_NAME + " : " + castorMappingFileName;
		InputStream mappingFileInputStream = getInputStream(DEFAULT_FRAMEWORK_NAME, castorMappingFileName, fileID);
		if (mappingFileInputStream == null) {
			throw new IllegalStateException("ERROR: Cannot load file [" + fileID + "] as inputStream!");
		}
		CastorUtil castorUtil = null;
		try {
			castorUtil = CastorUtil.getOrCreateCastorUtil(castorMappingFileName, mappingFileInputStream, null);
		} finally {
			close(mappingFileInputStream, fileID);
		}
		if (castorUtil != null) {
			if (logger.isDebugEnabled()) {
				logger.debug("Loaded CastorUtil for " + fileID);
			}
			return castorUtil;
		}
		throw new IllegalStateException("ERROR: Cannot load CastorUtil for " + fileID);
	}

	/**
	 * Decodes the resource as UTF-8 and unmarshals it into `SqlQueries`; `errorMessage` is
	 * switched just before unmarshalling so that a wrapped failure names the step that failed.
	 */
	private SqlQueries loadSqlFile(CastorUtil castorUtil, String woFrameworkName, String sqlFileName, String fileID) {
		InputStream instream = getInputStream(woFrameworkName, sqlFileName, fileID);
		if (instream == null) {
			throw new IllegalArgumentException("ERROR: Cannot load input stream for [" + fileID + "]");
		}
		BufferedReader br = null;
		InputStreamReader isr = null;
		String errorMessage = "ERROR: While reading from input stream for [" + fileID + "]";
		try {
			isr = new InputStreamReader(instream, Charset.forName("UTF-8"));
			br = new BufferedReader(isr);
			errorMessage = "ERROR: While unmarshalling [" + fileID + "]: using mapping [" + castorMappingFileName + "]";
			return (SqlQueries) castorUtil.unmarshal(SqlQueries.class, br);
		} catch (MarshalException e) {
			throw new IllegalArgumentException(errorMessage, e);
		} catch (ValidationException e) {
			throw new IllegalArgumentException(errorMessage, e);
		} finally {
			// `close` logs an `IOException` instead of throwing it, so a close failure cannot hide
			// an exception raised in the `try` block.
			close(br, fileID);
			close(isr, fileID);
		}
	}

	/**
	 * Returns null when the resource is not found; both callers turn that into an exception.
	 */
	private InputStream getInputStream(String woFrameworkName, String sqlFileName, String fileID) {
		InputStream inStream = null;
		// Outside a servlet container, files are found through the WebObjects resource manager by
		// framework name; inside one, through the class loader.
		boolean runningAsServlet = Application.appInstance().isRunningAsServlet();
		if (!runningAsServlet) {
			if (logger.isDebugEnabled()) {
				logger.debug("Loading [" + fileID + "] by WebObjects resourceManager!");
			}
			WOResourceManager resourceMgr = Application.appInstance().resourceManager();
			inStream = resourceMgr.inputStreamForResourceNamed(sqlFileName, woFrameworkName, null);
		} else {
			inStream = getResourceAsStream(woFrameworkName, sqlFileName);
		}
		if (logger.isDebugEnabled()) {
			logger.debug("Running As Servlet:" + runningAsServlet + ", InputStream for [" + woFrameworkName + " : "
					+ sqlFileName + "] is [ " + inStream + "]");
		}
		return inStream;
	}

	/**
	 * Looks up the path on the class loader alone; the framework name is not part of the lookup.
	 */
	@SuppressWarnings("unused")
	private InputStream getResourceAsStream(String woFrameworkName, String sqlFileName) {
		if (logger.isDebugEnabled()) {
			logger.debug("Loading [" + sqlFileName + "] by ClassLoader.getResourceAsStream().");
		}
		InputStream resourceStream = this.getClass().getClassLoader().getResourceAsStream(sqlFileName);
		return resourceStream;
	}

	private static void close(Closeable closeable, String fileID) {
		try {
			if (closeable != null) {
				closeable.close();
			}
		} catch (IOException e) {
			logger.error("ERROR: While closing " + fileID, e);
		}
	}

	/**
	 * Provides the query that does not need any parameters.
	 */
	public String getSql(String id) {
		// The text comes back trimmed of surrounding whitespace.
		String sqlText = getSqlText(id);
		// Calling this overload for a query that has placeholders fails, rather than returning
		// unfilled text.
		if (!idsOfQueriesWithoutParameters.contains(id)) {
			throw new IllegalStateException("ERROR: This query id:[" + id + "], query:[" + sqlText
					+ "] may need parameters.");
		}
		return sqlText;
	}

	/**
	 * Provides query where placesholders are replaced by parameters passed in the parameter map.
	 */
	public String getSql(String id, Map<String, String> parameterMap) {
		// An empty or null map is refused before the id is even checked.
		if (parameterMap == null || parameterMap.isEmpty()) {
			throw new IllegalArgumentException("ERROR: parameterMap is null or empty!");
		}
		String sqlText = getSqlText(id);
		if (!idsOfQueriesWithParameters.contains(id)) {
			throw new IllegalStateException("ERROR: This query id:[" + id + "], query:[" + sqlText
					+ "] may not need parameters: [" + parameterMap + "]");
		}
		return replaceParameters(id, sqlText, parameterMap);
	}

	private String getSqlText(String id) {
		if (id == null || id.trim().length() == 0) {
			throw new IllegalArgumentException("ERROR: id is null!");
		}
		SqlQuery sqlQuery = globalSqlQueryMap.get(id);
		if (sqlQuery == null) {
			throw new IllegalArgumentException("ERROR: sqlQuery cannot be found for id:[" + id + "]");
		}
		// Trimming here means both overloads return text without the leading or trailing
		// whitespace it had in the file.
		return sqlQuery.getSqlText().trim();
	}

	/**
	 * Builds the result with `appendReplacement` and `appendTail`. For example, "SELECT * FROM t
	 * WHERE a = #{x}" with `x` mapped to "5" gives "SELECT * FROM t WHERE a = 5".
	 */
	private String replaceParameters(String id, String sqlText, Map<String, String> parameterMap) {
		Matcher matcher = TOKEN_RX.matcher(sqlText);
		StringBuffer sb = new StringBuffer();
		// Tokens are replaced left to right, and a repeated token is looked up each time it
		// appears. A $ or \ inside a value is inserted as written.
		while (matcher.find()) {
			String token = matcher.group(1);
			String replacement = getReplacement(token, parameterMap);
			if (replacement == null) {
				// Tells apart a key mapped to null from a key absent from the map, so that the
				// error names the actual cause.
				if (parameterMap.containsKey(token)) {
					throw new IllegalArgumentException("ERROR: null parameter value cannot be handled for parameter ["
							+ token + "] in query id:[" + id + "], [" + sqlText + "]");
				}
				throw new IllegalArgumentException("ERROR: missing value for parameter [" + token + "] in query id:["
						+ id + "], [" + sqlText + "]");
			}
			matcher.appendReplacement(sb, Matcher.quoteReplacement(replacement));
		}

		// The buffer is still empty here when no placeholder matched, in which case `getSql(id)`
		// was the right call.
		if (sb.length() == 0) {
			throw new IllegalArgumentException("ERROR: No parameters in query id:[" + id + "], [" + sqlText
					+ "]. Use getSql(id) method instead!");
		}
		// `appendTail` adds the text after the last placeholder; without it, the query would end
		// at that placeholder.
		matcher.appendTail(sb);
		return sb.toString();
	}

	/**
	 * Any name beginning with "_SQL" goes to the system handler, even if the caller's map holds a
	 * value under that name.
	 */
	private String getReplacement(String token, Map<String, String> parameterMap) {
		if (token.startsWith("_SQL")) {
			return getReplacementForSystemToken(token, parameterMap);
		}
		return parameterMap.get(token);
	}

	private String getReplacementForSystemToken(String token, Map<String, String> parameterMap) {
		// The sysdate token ignores the map and uses whatever `DataBaseTypes.sqlDate()` returns.
		if (token.equals(_SQL_SYSDATE_)) {
			return DataBaseTypes.sqlDate();
		} else if (token.equals(_SQL_ASCDESC_)) {
			// The caller supplies an `Order` constant name, such as "ASCENDING", which is parsed
			// with `valueOf` and replaced by that constant's `getSQL()` text.
			String ascOrDesc = parameterMap.get(token);
			Order order = Order.valueOf(ascOrDesc);
			if (order != null) {
				return order.getSQL();
			}
			throw new IllegalArgumentException("ERROR: Replacement [" + ascOrDesc
					+ "] supplied for _SQL_ASC_DESC_ parameter is invalid. It should be [" + Order.ASCENDING + "] or ["
					+ Order.DESCENDING + "]");
		} else {
			// Any "_SQL"-prefixed name other than the two known tokens fails here.
			throw new IllegalArgumentException("ERROR: Unknown system token [" + token + "]");
		}
	}

	/**
	 * Object that represents <sqlQuery> tag in our sql file.
	 * 
	 */
	public static class SqlQuery {
		private String id;
		private String description;
		private String sqlText;
		private QueryType queryType;

		/**
		 * Leaves every field null; `validate` catches a query whose setters were never called.
		 */
		public SqlQuery() {
		}

		public SqlQuery(String id, QueryType queryType, String sqlText) {
			setId(id);
			setQueryType(queryType);
			setSqlText(sqlText);
		}

		public String getId() {
			return id;
		}

		/**
		 * The setters reject blank or null values at the moment of assignment, while `validate`
		 * re-checks the finished object.
		 */
		public void setId(String id) {
			if (id == null || id.trim().length() == 0) {
				throw new IllegalArgumentException("id cannot be null or empty!");
			}
			this.id = id;
		}

		public String getDescription() {
			return description;
		}

		public void setDescription(String description) {
			this.description = description;
		}

		public String getSqlText() {
			return sqlText;
		}

		public void setSqlText(String sqlText) {
			if (sqlText == null || sqlText.trim().length() == 0) {
				throw new IllegalArgumentException("sqlText cannot be null or empty!");
			}
			this.sqlText = sqlText;
		}

		public QueryType getQueryType() {
			return queryType;
		}

		public void setQueryType(QueryType queryType) {
			if (queryType == null) {
				throw new IllegalArgumentException("queryType cannot be null!");
			}
			this.queryType = queryType;
		}

		/**
		 * Called by `add` for every query before registration, so that a bad entry names its
		 * source file in the error.
		 */
		public void validate(String fileID) {
			if (getId() == null || getId().trim().length() == 0) {
				throw new IllegalArgumentException("ERROR: Found null or blank Sql ID:" + getId() + " in " + fileID);
			}
			if (getSqlText() == null || getSqlText().trim().length() == 0) {
				throw new IllegalArgumentException("ERROR: Found null or blank Sql Query for ID:" + getId() + " in "
						+ fileID);
			}
			if (getQueryType() == null) {
				throw new IllegalArgumentException("ERROR: Found null QueryType for ID:" + getId() + " in " + fileID);
			}
		}
	}

	/**
	 * This is container object for multiple SqlQuery objects in castor mapping file.
	 * 
	 */
	public static class SqlQueries {

		/**
		 * Stays null until `setSqlQueries` or the first `add`; `init` treats a null or empty list
		 * as an error.
		 */
		private ArrayList<SqlQuery> sqlQueries;

		public ArrayList<SqlQuery> getSqlQueries() {
			return sqlQueries;
		}

		/**
		 * Allows only one assignment; a second call throws, so a list already built by `add`
		 * cannot be replaced.
		 */
		public void setSqlQueries(ArrayList<SqlQuery> sqlQueries) {
			if (this.sqlQueries != null) {
				throw new IllegalStateException("ERROR: sqlQueries is already assigned to [" + this.sqlQueries + "]");
			}
			if (sqlQueries == null) {
				throw new IllegalArgumentException("sqlQueries cannot be null!");
			}
			this.sqlQueries = sqlQueries;
		}

		/**
		 * Creates the list on first use, then appends; nulls are refused.
		 */
		public void add(SqlQuery sqlQuery) {
			if (sqlQuery == null) {
				throw new IllegalArgumentException("ERROR: null sqlQuery cannot added!");
			}
			if (sqlQueries == null) {
				setSqlQueries(new ArrayList<SqlQuery>());
			}
			sqlQueries.add(sqlQuery);
		}

	}

	/**
	 * Returns a `HashMap` whose `get` throws on a null key and whose `put` throws on a null key or
	 * value.
	 */
	public static <K, V> Map<K, V> newNullFreeMap() {
		return new NullFreeMap<K, V>();
	}

	/**
	 * Only `get` and `put` are overridden, so every other `HashMap` method keeps its usual null
	 * handling.
	 */
	private static final class NullFreeMap<K, V> extends HashMap<K, V> {

		public V get(Object key) {
			if (key == null) {
				throw new IllegalArgumentException("ERROR: Key cannot be null!");
			}
			return super.get(key);
		}

		public V put(K key, V value) {
			if (key == null || value == null) {
				throw new IllegalArgumentException("ERROR: Neither Key [" + key + "] nor value [" + value
						+ "] can be null!");
			}
			return super.put(key, value);
		}
	}

}
