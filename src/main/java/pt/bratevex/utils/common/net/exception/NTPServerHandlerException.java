/*
 * Checked exception for NTP server handling failures; its constructors pass a message, a cause, or
 * both straight to Exception, keeping the cause chain.
 */
package pt.bratevex.utils.common.net.exception;

public class NTPServerHandlerException extends Exception {

	private static final long	serialVersionUID	= -6199768685862055912L;

	/**
	 * @param message
	 */
	public NTPServerHandlerException(String message) {
		super(message);
	}

	/**
	 * @param message
	 * @param cause
	 */
	public NTPServerHandlerException(String message, Throwable cause) {
		super(message, cause);

	}

	/**
	 * @param cause
	 */
	public NTPServerHandlerException(Throwable cause) {
		super(cause);
	}


}
