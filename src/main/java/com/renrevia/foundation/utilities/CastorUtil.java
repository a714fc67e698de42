package com.renrevia.foundation.utilities;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.Closeable;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.Reader;
import java.io.Writer;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import org.apache.log4j.Logger;
import org.exolab.castor.mapping.Mapping;
import org.exolab.castor.mapping.MappingException;
import org.exolab.castor.xml.MarshalException;
import org.exolab.castor.xml.Marshaller;
import org.exolab.castor.xml.ResolverException;
import org.exolab.castor.xml.Unmarshaller;
import org.exolab.castor.xml.ValidationException;
import org.exolab.castor.xml.XMLContext;
import org.xml.sax.InputSource;

/**
 * CastorUtil
 * <p>
 *   Castor Utility to write objects to XML and to read objects 
 *   from XML, using a Castor mapping file or Java annotated classes the reference its classes for marshalling and unmarshalling
 * </p>
 */
public class CastorUtil
{
	private static Logger logger = Logger.getLogger(CastorUtil.class);

	/**
	 * Keyed by mapping file name or unique mapping id, which share one map. Every access goes
	 * through a static synchronized method, so only one instance is built per key.
	 */
	private static Map<String, CastorUtil> castorUtilByName = new HashMap<String, CastorUtil>();

	/**
	 * After clearing, the next getOrCreateCastorUtil call builds a fresh instance and reloads its
	 * mapping.
	 */
	public static synchronized void clear()
	{
		castorUtilByName.clear();
	}

	/**
	 * getOrCreateCastorUtil
	 * <p>
	 * get or create Castor for a particular mapping file
	 * </p>
	 * @param mappingFileName  the mapping file name, (e.g. MappingHelper.MAPPING_FILE)
	 * @param inputStream the stream to read the mapping from
	 * @param encoding the encoding of data in the stream
	 * @return instance of CastorUtil
	 */	
	public static synchronized CastorUtil getOrCreateCastorUtil(String mappingFileName, InputStream inputStream, String encoding) throws IllegalArgumentException
	{

		// The key is the name alone. Once an instance is cached, later calls with the same name
		// get it back, and their stream and encoding are not used.
		CastorUtil util = castorUtilByName.get(mappingFileName);
		if (util == null)
		{
			try
			{
				util = new CastorUtil(mappingFileName, inputStream, encoding);
				castorUtilByName.put(mappingFileName, util);
			}
			catch (Exception e)
			{
				// Nothing is cached on failure, so a later call with the same name tries again. A
				// null stream also surfaces here as IllegalArgumentException.
				throw new IllegalArgumentException("ERROR: Cannot create CastorUtil for mapping mappingFileName:" + mappingFileName, e);
			}

		}
		return util;
	}

	/**
	 * getOrCreateCastorUtil
	 * <p>
	 * get or create Castor for a particular mapping file
	 * </p>
	 * @param mappingFileName  the mapping file name, (e.g. MappingHelper.MAPPING_FILE)
	 * @return instance of CastorUtil
	 */	
	public static synchronized CastorUtil getOrCreateCastorUtil(String mappingFileName) throws IllegalArgumentException
	{

		CastorUtil util = castorUtilByName.get(mappingFileName);
		if (util == null)
		{
			try
			{
				util = new CastorUtil(mappingFileName);
				castorUtilByName.put(mappingFileName, util);
			}
			catch (Exception e)
			{
				throw new IllegalArgumentException("ERROR: Cannot create CastorUtil for mapping mappingFileName:" + mappingFileName, e);
			}
		}
		return util;
	}	

	/**
	 * getOrCreateCastorUtil
	 * <p>
	 * get or create Castor for a set of annotated classes
	 * </p>
	 * @param uniqueMappingId a unique name to identify the mapping
	 * @param clazzes the Java "annotated" class objects
	 * @return instance of CastorUtil
	 */
	public static synchronized CastorUtil getOrCreateCastorUtil(String uniqueMappingId, Class<? extends Object>... clazzes)
		throws IllegalArgumentException
	{
		// The same caching rule applies: later class lists for this id are not used. An id equal
		// to a mapping file name returns that file's instance.
		CastorUtil util = castorUtilByName.get(uniqueMappingId);
		if (util == null)
		{
			try
			{
				util = new CastorUtil(uniqueMappingId, clazzes);
				castorUtilByName.put(uniqueMappingId, util);
			}
			catch (Exception e)
			{
				throw new IllegalArgumentException("ERROR: Cannot create CastorUtil for mapping uniqueMappingId:" + uniqueMappingId + " with classes {"
						+ (clazzes != null ? Arrays.asList(clazzes) : null) + "}", e);
			}
		}
		return util;
	}

	/**
	 * getCastorUtilForUniqueMappingId
	 * @param uniqueMappingId a unique name to identify the mapping
	 * @return  instance of castor util
	 * @throws IllegalArgumentException if a CastorUtil was not previously created
	 */
	public static synchronized CastorUtil getCastorUtilForUniqueMappingId(String uniqueMappingId) throws IllegalArgumentException
	{
		// Lookup only; this never creates an instance.
		CastorUtil util = castorUtilByName.get(uniqueMappingId);
		if (util != null)
		{
			return util;
		}

		throw new IllegalArgumentException("ERROR: CastorUtil for uniqueMappingId: [" + uniqueMappingId
				+ "] was not previously created!");
	}

	/**
	 * CastorUtil
	 * <p>
	 * Constructor takes a set of classes and builds a Castor marshaller/unmarshaller directly from them
	 * </p>
	 * @param uniqueMappingId a unique name to identify the mapping
	 * @param clazzes the Java "annotated" class objects
	 * @throws MappingException
	 * @throws IOException
	 * @throws ResolverException 
	 */
	public CastorUtil(String uniqueMappingId, Class<? extends Object>... clazzes) throws IOException, MappingException, ResolverException
	{
		// Each instance owns its own XMLContext, so the mappings of different keys stay separate.
		XMLContext context = new XMLContext();
		context.setProperty("org.exolab.castor.xml.naming", "mixed");
		context.addClasses(clazzes);
		this.context = context;
		// mappingFileName stays null for instances built from classes.
		this.uniqueMappingId = uniqueMappingId;
	}

	/**
	 * CastorUtil
	 * <p>
	 * Constructor that loads the mapping from the given mapping file location
	 * </p>
	 * @param mappingFileName
	 * @throws MappingException
	 * @throws IOException
	 */
	
	public CastorUtil(String mappingFileName) throws IOException, MappingException
	{

		Mapping mapping = new Mapping();
		// Here the name is loaded as a mapping location. In the stream constructor it serves only
		// as the system id.
		mapping.loadMapping(mappingFileName);
		
		init(mapping,mappingFileName);		
	}

	/**
	 * CastorUtil
	 * <p>
	 * Constructor that takes an explicit mapping file
	 * </p>
	 * @param mappingFileName the filename of the mapping file
	 * @param inputStream the stream to read the mapping from
	 * @param encoding the encoding of data in the stream
	 * @throws IOException
	 * @throws MappingException
	 */
	public CastorUtil(String mappingFileName, InputStream inputStream, String encoding) throws IOException, MappingException
	{
		if (inputStream == null)
		{
			// Checked here so the error names the mapping file.
			throw new IllegalArgumentException("ERROR: inputStream is null for mappingFileName = [" + mappingFileName + "]");
		}

		InputSource inputSource = this.asInputSource(inputStream, mappingFileName, encoding);

		Mapping mapping = new Mapping();
		mapping.loadMapping(inputSource);
		
		init(mapping,mappingFileName);		
		
	}

	
	private InputSource asInputSource(InputStream inputStream, String mappingFileName, String encoding)
	{

		InputSource inputSource = new InputSource(inputStream);
		// The system id gives the parser a base for resolving relative references in the mapping
		// and labels parse errors.
		inputSource.setSystemId(mappingFileName);
		// Without an encoding, the parser determines it from the document.
		if (encoding != null)
		{
			inputSource.setEncoding(encoding);
		}
		return inputSource;

	}

	private void init(Mapping mapping, String mappingFileName) throws IOException, MappingException
	{

		XMLContext context = new XMLContext();
		context.addMapping(mapping);
		this.context = context;
		this.mappingFileName = mappingFileName;
		// For file-based instances, the file name doubles as the unique id.
		this.uniqueMappingId = mappingFileName;

	}

	
	/**
	 * marshal
	 * <p>
	 * Marshal an object to an XML file
	 * </p>
	 * @param obj the object to marshal
	 * @param xmlFileName the name of the file to write to
	 * @param indent whether or not the generated writer should render prettified
	 * @throws IOException
	 * @throws MarshalException
	 * @throws ValidationException
	 */
	public <T> void marshal(Object obj, String xmlFileName, boolean indent) throws IOException, MarshalException, ValidationException
	{
		FileWriter fw = null;
		BufferedWriter bw = null;
		try
		{
			fw = new FileWriter(xmlFileName);
			bw = new BufferedWriter(fw);
			this.marshal(obj, bw, indent);
			bw.close();
		}
		finally
		{
			// The buffered writer is closed first so its pending output is flushed into the
			// FileWriter before that is closed.
			close(bw, "ERROR: When closing " + xmlFileName);
			close(fw, "ERROR: When closing " + xmlFileName);
		}
	}

	public <T> void marshal(Object obj, Writer writer, boolean indent) throws IOException, MarshalException, ValidationException
	{
		// A new Marshaller is created per call; the XMLContext is the only state reused.
		Marshaller marshaller = context.createMarshaller();
		marshaller.setProperty("org.exolab.castor.indent", Boolean.toString(indent));
		marshaller.setWriter(writer);
		marshaller.marshal(obj);
	}

	/**
	 * unmarshal
	 * <p>
	 * Create an object from XML in a file<br>
	 * This will throw a ValidationException if the file does not pass validation 
	 * </p>
	 * @param clazz the class
	 * @param xmlFileName the name of the file to read from
	 * @throws FileNotFoundException
	 * @throws MarshalException
	 * @throws ValidationException
	 * @return T
	 */
	public <T> T unmarshal(Class<T> clazz, String xmlFileName) throws FileNotFoundException, MarshalException, ValidationException
	{
		FileReader fr = null;
		BufferedReader br = null;
		try
		{
			fr = new FileReader(xmlFileName);
			br = new BufferedReader(fr);
			// Both readers are closed in the finally block whether unmarshalling returns or
			// throws.
			return this.unmarshal(clazz, br);
		}
		finally
		{
			close(br, "ERROR: When closing " + xmlFileName);
			close(fr, "ERROR: When closing " + xmlFileName);
		}

	}

	/**
	 * unmarshal
	 * <p>
	 * create an object from XML<br>
	 * This will throw a ValidationException if the XML does not pass validation 
	 * </p>
	 * @param clazz the class to create
	 * @param reader the reader to read XML from
	 * @return T 
	 * @throws MarshalException
	 * @throws ValidationException
	 */
	public <T> T unmarshal(Class<T> clazz, Reader reader) throws MarshalException, ValidationException
	{

		Unmarshaller unmarshaller = context.createUnmarshaller();
		unmarshaller.setClass(clazz);
		// The cast is unchecked. If the result does not match clazz, the caller gets a
		// ClassCastException on assignment.
		T t = (T) unmarshaller.unmarshal(reader);
		return t;

	}

	public String getMappingFileName()
	{
		return mappingFileName;
	}

	public String getUniqueMappingId()
	{
		return uniqueMappingId;
	}

	private String uniqueMappingId;

	private String mappingFileName;

	private XMLContext context;

	/**
	 * Close errors are logged, not thrown, so they cannot replace an exception already leaving the
	 * try block.
	 */
	private static void close(Closeable closeable, String errorMessage)
	{
		if (closeable != null)
		{
			try
			{
				closeable.close();
			}
			catch (IOException e)
			{
				logger.error(errorMessage, e);
			}
		}
	}

}
