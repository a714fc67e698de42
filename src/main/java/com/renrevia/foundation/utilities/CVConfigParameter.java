package com.renrevia.foundation.utilities;

import com.renrevia.infra.security.OKEncryptionException;
import com.renrevia.infra.security.OKResourceEncryption;

import org.apache.log4j.Logger;

public class CVConfigParameter
{
	public static Logger logger = Logger.getLogger(CVConfigParameter.class);

	private String key = null;
	private String value = null;
	private boolean isEditable = false;
	private boolean isEncrypted = false;
	private boolean isDefault = false;
	private CVConfiguration cvConfiguration = null;

	/** 
	 * constructor used by CVConfiguration to create the configuration (CVConfigParameter)
	 * for default and custom configurations
	 */
	public CVConfigParameter(String key, String value, boolean isDefault, CVConfiguration conf)
	{
		// A default value is split into its flags and its payload, and decrypted if needed; a
		// custom value is parsed only if the default config knows its key.
		this.key = key;
		this.isDefault = isDefault;
		this.cvConfiguration = conf;

		if (isDefault)
		{
			processDefaultValue(value);
		}
		else
		{
			this.value = value;
			processCustomValues();
		}
	}

	/**
	 * use this constructor to dynamically create config parameters
	 */
	public CVConfigParameter(String key, String value, CVConfiguration conf)
	{
		// The value is stored exactly as given and both flags stay false, so no prefix is parsed
		// or removed.
		this.key = key;
		this.cvConfiguration = conf;
		this.value = value;
	}
	
	public CVConfigParameter(String key, String value)
	{
		// No configuration is attached, so removeProperty and saveProperty do nothing for this
		// instance.
		this.key = key;
		this.isDefault = true;
		processDefaultValue(value);
	}


	/**
	 * remove this config parameter
	 */
	public void removeProperty(boolean store) throws Exception
	{
		if (this.cvConfiguration != null)
		{
			this.cvConfiguration.removeAndStoreConfigParameter(this.key, store);
		}
	}

	/**
	 * save the configuration parameter
	 */
	public boolean saveProperty() throws Exception
	{
		boolean result = false;
		// If the key, the value, the configuration or its Properties is null, nothing is written.
		if (this.key != null && this.value != null && this.cvConfiguration != null && 
				this.cvConfiguration.getJavaProperties() != null)
		{
			try {
				this.cvConfiguration.getJavaProperties().setProperty(this.key, formatValue(this.value));
				result = true;
			}
			catch (Exception e)
			{
				throw e;
			}
		}		
		return result;
	}

	/**
	 * format the value in the following way :
	 * [editable][encrypted];value
	 * isEditable = 0 -> not editable
	 * isEditable = 1 -> editable
	 * isEncrypted = 0 -> not encrypted
	 * isEncrypted = 1 -> encrypted
	 */
	private String formatValue(String val)
	{
		StringBuilder sb = new StringBuilder();
		// A null value is written as an empty payload, for example "00;".
		if (val == null)
		{
			val = "";
		}
		
		// editable flag
		if (isEditable)
		{
			sb.append("1");
		}
		else
		{
			sb.append("0");
		}

		// encrypted flag, followed by the value
		if (isEncrypted)
		{
			sb.append("1;");
			// If encryption fails, the error is logged and only the flags are written, for example
			// "11;" with no payload.
			try {
				sb.append(OKResourceEncryption.encryptResource(val.trim()));
			} catch (OKEncryptionException e) {
				logger.error(e,e);
			}
		}
		else
		{
			sb.append("0;");
			sb.append(val.trim());
		}

		return sb.toString();
	}

	/**
	 * analyze the default value for the parameter
	 */
	private void processDefaultValue(String val)
	{
		String delimiter = ";";
		// The two flags and a ';' must be there, e.g. "10;" gives "" with isEditable true.
		// Otherwise the value becomes "" and both flags keep their current values.
		if (val != null && val.indexOf(delimiter) > -1 && val.length() > 2)
		{
			// The flags are always read from positions 0 and 1, wherever the ';' is.
			isEditable = analyzeVal(val.charAt(0));
			isEncrypted = analyzeVal(val.charAt(1));
			
			this.value = val.substring(val.indexOf(delimiter) + 1);
			
			// An empty payload is not passed to decryption.
			if (isEncrypted && this.value.length() > 0)
			{
				try {
					this.value = OKResourceEncryption.decryptResource(this.value);
				} catch (OKEncryptionException e) {
					// If decryption fails, the value keeps the payload text as stored.
					logger.error(e,e);
				}
			}
		}
		else
		{
			this.value = "";
		}
	}

	/**
	 * process the custom values from the user 
	 */
	private void processCustomValues()
	{
		CVConfiguration defaultValues = CVConfiguration.getDefaultConfig();
		
		if (defaultValues != null)
		{
			CVConfigParameter defaultParam = defaultValues.getParameterForKey(this.key);
			if (defaultParam != null)
			{
				// The value must not be null; a value shorter than three characters is kept as given.
				// The payload always starts at offset 3: "10;abc" gives editable, not encrypted, value "abc".
				if (this.value.length() < 3)
				{
					return;
				}
				isEditable = analyzeVal(this.value.charAt(0));
				isEncrypted = analyzeVal(this.value.charAt(1));
				
				this.value = this.value.substring(3);
				// An empty payload is not passed to decryption.
				if (this.value.length() > 0 && isEncrypted)
				{
					try {
						this.value = OKResourceEncryption.decryptResource(this.value);
					} catch (OKEncryptionException e) {
						logger.error(e,e);
					}
				}
			}
			else
			{
				logger.info("DEFAULT PARAMETER NOT FOUND FOR KEY : " + this.key);
			}
		}
		else
		{
			logger.error("NO DEFAULT PROPERTIES SET FOR APPLICATION");
		}
	}

	/**
	 * return true if val equals 1
	 * return false else
	 */
	private boolean analyzeVal(char val)
	{
		// Any character other than '1', including '0', counts as false.
		if (val == '1')
		{
			return true;
		}
		return false;
	}

	
	/* GETTERS and SETTERS  */
	
	public boolean getIsEditable() {
		return isEditable;
	}

	public void setIsEditable(boolean isEditable) {
		this.isEditable = isEditable;
	}

	public boolean isEncrypted() {
		return isEncrypted;
	}

	public void setEncrypted(boolean isEncrypted) {
		this.isEncrypted = isEncrypted;
	}

	public String getKey() {
		return key;
	}

	public void setKey(String key) {
		this.key = key;
	}

	public String getValue() {
		return value;
	}

	public void setValue(String value) {
		this.value = value;
	}

	public boolean getIsDefault() {
		return isDefault;
	}

	public void setIsDefault(boolean isDefault) {
		this.isDefault = isDefault;
	}

	@Override
	public String toString(){
		StringBuilder sb = new StringBuilder();
		sb.append("CVConfigParameter[");
		sb.append("key = ").append(this.key);
		sb.append(", value = ").append(this.value);
		sb.append(", isEditable = ").append(this.isEditable);
		sb.append(", isEncrypted = ").append(this.isEncrypted);
		sb.append(", isDefault = ").append(this.isDefault);
		sb.append("]");
		return sb.toString();
	}

	@Override
	public boolean equals(Object objectForComparison)
	{
		// Keys are compared ignoring case, and this object's key must not be null.
		return objectForComparison != null
				&& objectForComparison instanceof CVConfigParameter
				&& this.getKey().equalsIgnoreCase(((CVConfigParameter)objectForComparison).getKey());
	}

	@Override
	public int hashCode()
	{
		int h = 0;
		if (this.key != null)
		{
			for (int i = 0; i < this.key.length(); i++)
			{
				h = 31 * h + Character.toLowerCase(Character.toUpperCase(this.key.charAt(i)));
			}
		}
		return h;
	}
}
