/*
 * Checked exception whose toString prints a fixed end-of-guideline text; getMessage is not
 * overridden.
 */
package com.fr.sfcardio.bb_modules.content.content_view;

public class EndOfGuidelineContentException extends Exception {
	private final String message;
	private static final long serialVersionUID = 1L;
	public EndOfGuidelineContentException(){
		message="End of Guideline has been reached.";
	}
	@Override
	public String toString() {
		return "Exception: "+message;
	}
	
}
