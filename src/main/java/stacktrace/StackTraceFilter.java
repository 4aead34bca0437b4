/*
 * Maps one array of stack trace elements to another through filter.
 */
package stacktrace;

public interface StackTraceFilter {

	StackTraceElement[] filter(StackTraceElement[] aStack);

}
