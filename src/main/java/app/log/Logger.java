/*
 * Accepts log messages and discards them, so calls have no effect.
 */
package app.log;

public class Logger {

	public final static void log(String content){
	}
}
