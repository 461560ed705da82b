package com.brimero.kiwitheparrot.e0;

/**
 * The outcome of a billing operation: a response code (0 is success) and a message.
 */
public class ErrorInfo
{
	int response;
	String message;

	public ErrorInfo(int response, String message)
	{
		this.response = response;
		this.message = message;
	}

	public String getMessage()
	{
		return message;
	}

	public boolean isSuccess()
	{
		return response == 0;
	}

	public boolean isFailure()
	{
		return !isSuccess();
	}

	@Override
	public String toString()
	{
		return "ErrorInfo: " + message + " (response " + response + ")";
	}
}
