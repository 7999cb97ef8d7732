/*
 * Stand-in for the support library's activity base class, which no registry serves as a jar.
 * Both screens extend it; here it is a plain android.app.Activity.
 */
package a.b.k;

import android.app.Activity;

public class h extends Activity {
}
