package com.fenlavo.tivit.data.model;

/**
 * Response keys.
 * <br>
 * 
 */

public enum ResponseKey {

	/**
	 * Each constant holds the key string used in responses, which differs from the constant name.
	 */
	CAS_STATUS("ca_status"),
	
	EMM_SERVICE("emm_service"),
	
	ECM_SERVICE("ecm_service"),
	
	PRODUCT("product"),
	
	COMP_VER("comp_ver"),
	
	UA("ua");
	
	
	
	private String key;
	
	private ResponseKey(String key) {
		this.key = key;
	}
	
	/**
	 * Gets the key.
	 *
	 * @return the key
	 */
	public String getKey() {
		return key;
	}
}
