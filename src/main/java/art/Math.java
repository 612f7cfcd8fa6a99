/*
 * Absolute values for double and int; unqualified Math calls in package art resolve here.
 */
package art;

import java.io.Serializable;

public class Math implements Serializable {

	public static double abs(double a) {
		if(a < 0)
			a *= -1;
		return a;
	}
	
	public static int abs(int a) {
		if(a < 0)
			a *= -1;
		return a;
	}
	
	
}
