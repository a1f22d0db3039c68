/*
 * Checked exception that carries only a message string.
 */
package com.yc.liaolive.live.util;

@SuppressWarnings("serial")
public class HttpStatusException extends Exception
{
	public HttpStatusException( String msg)
	{
		super(msg);
	}
}
