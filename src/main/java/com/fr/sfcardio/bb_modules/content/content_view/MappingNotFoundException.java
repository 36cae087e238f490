/*
 * Checked exception holding a default or given text, which toString prefixes with "Exception: ".
 */
package com.fr.sfcardio.bb_modules.content.content_view;

public class MappingNotFoundException extends Exception {
	private final String Message;
	
	public MappingNotFoundException(){
		Message="Mapping Not found.";
	}
	
	public MappingNotFoundException(String message){
		Message=message;
	}
	
	
	@Override
	public String toString() {
		return "Exception: "+Message;	
	}
}
