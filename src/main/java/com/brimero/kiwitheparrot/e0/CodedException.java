/*
 * Checked exception carrying an ErrorInfo with a code and message; every constructor ends in the
 * two-argument ErrorInfo one, which uses info.getMessage() as the exception message.
 */
package com.brimero.kiwitheparrot.e0;

/**
 * Exception carrying additional
 * information about the error.
 */
public class CodedException extends Exception
{
	ErrorInfo info;

	public CodedException(int code, String message)
	{
		this(new ErrorInfo(code, message));
	}

	public CodedException(int code, String message, Exception cause)
	{
		this(new ErrorInfo(code, message), cause);
	}

	/**
	 * Passes a null cause, so getCause returns null.
	 */
	public CodedException(ErrorInfo info)
	{
		this(info, null);
	}

	public CodedException(ErrorInfo info, Exception cause)
	{
		super(info.getMessage(), cause);
		this.info = info;
	}

	public ErrorInfo getInfo()
	{
		return info;
	}
}
