package com.renrevia.foundation.utilities;

import java.io.IOException;
import java.io.StringReader;

import org.apache.commons.lang.StringEscapeUtils;
import org.apache.log4j.Logger;
import org.apache.xerces.parsers.SAXParser;
import org.apache.xerces.xni.Augmentations;
import org.apache.xerces.xni.XMLString;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;

public class SAXParserUtil
{
	private static final Logger logger = Logger.getLogger(SAXParserUtil.class);

	/**
	 * Collects the character content of the parsed document, collapsing runs of whitespace into single spaces.
	 */
	private class HTMLSAXParser
	extends SAXParser
	{
		private final String space = " ";
		private StringBuffer outputBuffer = new StringBuffer();
		
		public void characters(XMLString text, Augmentations aug)
		{
			boolean lastCharWasSpace = false;
			for(char c : text.toString().toCharArray())
			{
				if(!Character.isWhitespace(c))
				{
					if(lastCharWasSpace)
					{
						this.outputBuffer.append(this.space);
					}
					this.outputBuffer.append(c);
					lastCharWasSpace = false;
				}
				else
				{
					lastCharWasSpace = true;
				}
			}
			if(lastCharWasSpace)
			{
				this.outputBuffer.append(this.space);
			}
		}

		@Override
		public String toString()
		{
			return this.outputBuffer.toString().trim();
		}
	}
	
    /**
     * Returns the plain text portions of the passed in html and strips 
     * out the html.  This can be used when indexing html content.
     *     
     * @param html
     * @return plain text.
     */
    public String parseTextFromHTML( String html )
    {
		// &amp; and &lt;, named or numeric, are unescaped once only, so they reach the XML parser still escaped
		String doc = "<p>"+StringEscapeUtils.unescapeHtml(html.replaceAll("&(amp|#0*38|#[xX]0*26);", "&amp;amp;")
				.replaceAll("&(lt|#0*60|#[xX]0*3[cC]);", "&amp;lt;"))+"</p>";

		HTMLSAXParser parser = new HTMLSAXParser();
		InputSource inputSource = new InputSource(new StringReader(doc));
		try
		{
			parser.parse(inputSource);
		}
		catch (SAXException e)
		{
			logger.error(e,e);
		}
		catch (IOException e)
		{
			logger.error(e,e);
		}

		return parser.toString();
    }
}
