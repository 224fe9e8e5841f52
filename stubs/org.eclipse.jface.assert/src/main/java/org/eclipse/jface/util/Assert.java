/* Stand-in for the JFace Assert class (org.eclipse.jface.util) that GEF 3.2 still calls and current JFace no longer has, written from GEF's calls. */
package org.eclipse.jface.util;

/**
 * Argument checks: each throws org.eclipse.core.runtime.AssertionFailedException when the
 * condition does not hold.
 */
public final class Assert {

	private Assert() {
	}

	public static void isNotNull(Object object) {
		org.eclipse.core.runtime.Assert.isNotNull(object);
	}

	public static void isNotNull(Object object, String message) {
		org.eclipse.core.runtime.Assert.isNotNull(object, message);
	}

	public static boolean isTrue(boolean expression) {
		return org.eclipse.core.runtime.Assert.isTrue(expression);
	}

	public static boolean isTrue(boolean expression, String message) {
		return org.eclipse.core.runtime.Assert.isTrue(expression, message);
	}
}
